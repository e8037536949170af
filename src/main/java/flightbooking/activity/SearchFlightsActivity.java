/*
 * Runs the flight search form. The origin and destination airports, departure and return dates,
 * trip type, traveller counts and cabin class are held in activity fields and mirrored in the
 * bound views. Tapping a form row opens the airport picker or the date calendar for a result,
 * which onActivityResult writes back into those fields. Other rows open one of two bottom sheets
 * that edit the traveller counts or the class in place. Trip type 1 is one way and 2 is round
 * trip, and one way disables the return date views. Search stores the form as a recent search
 * through DatabaseHelper and opens a result list chosen by the airports and trip type.
 */
package flightbooking.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvora.BaseActivity;
import com.selvora.R;

import flightbooking.database.DatabaseHelper;
import flightbooking.model.AirportModel;
import flightbooking.model.RecentSearchModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import utils.LogUtil;
import utils.Util;

public class SearchFlightsActivity extends BaseActivity {

    private static final String TAG = SearchFlightsActivity.class.getSimpleName();

    @BindView(R.id.imgFilter)
    ImageView imgFilter;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgSwap)
    ImageView imgSwap;
    @BindView(R.id.imgRoundTrip)
    ImageView imgRoundTrip;
    @BindView(R.id.imgOneWay)
    ImageView imgOneWay;
    @BindView(R.id.tvRoundTrip)
    TextView tvRoundTrip;
    @BindView(R.id.tvOneWay)
    TextView tvOneWay;
    @BindView(R.id.llFromCity)
    LinearLayout llFromCity;
    @BindView(R.id.llToCity)
    LinearLayout llToCity;
    @BindView(R.id.rlSwap)
    RelativeLayout rlSwap;
    @BindView(R.id.llRoundTrip)
    LinearLayout llRoundTrip;
    @BindView(R.id.llOneWay)
    LinearLayout llOneWay;
    @BindView(R.id.tvFromCityName)
    TextView tvFromCityName;
    @BindView(R.id.tvFromAirportCode)
    TextView tvFromAirportCode;
    @BindView(R.id.tvToCityName)
    TextView tvToCityName;
    @BindView(R.id.tvToAirportCode)
    TextView tvToAirportCode;
    @BindView(R.id.llDepart)
    LinearLayout llDepart;
    @BindView(R.id.tvDepartDay)
    TextView tvDepartDay;
    @BindView(R.id.tvDepartWeekDay)
    TextView tvDepartWeekDay;
    @BindView(R.id.tvDepartMonthYear)
    TextView tvDepartMonthYear;
    @BindView(R.id.llReturn)
    LinearLayout llReturn;
    @BindView(R.id.tvReturnDay)
    TextView tvReturnDay;
    @BindView(R.id.tvReturnWeekDay)
    TextView tvReturnWeekDay;
    @BindView(R.id.tvReturnMonthYear)
    TextView tvReturnMonthYear;
    @BindView(R.id.llTravellers)
    LinearLayout llTravellers;
    @BindView(R.id.btnSearchFlights)
    Button btnSearchFlights;
    @BindView(R.id.tvTravellersCount)
    TextView tvTravellersCount;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.rlFromTo)
    RelativeLayout rlFromTo;
    @BindView(R.id.llDepartReturn)
    LinearLayout llDepartReturn;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.llClass)
    LinearLayout llClass;
    @BindView(R.id.tvClass)
    TextView tvClass;
    @BindView(R.id.tvTravellersLbl)
    TextView tvTravellersLbl;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewShadow)
    View viewShadow;

    /**
     * Set to this activity in initializeViews and used as the Context for intents, toasts and both
     * bottom sheets.
     */
    private Context context;

    /**
     * Screen size in pixels, read from the default display and used to size the from-to panel.
     */
    private Point size = new Point();
    /**
     * Id of the class radio button last committed in ClassBottomSheet. A value of 0 means no class
     * has been chosen yet, and the sheet then preselects economy.
     */
    private int selectedRadioButtonID = 0;
    /**
     * Committed traveller counts, starting at one adult. They change only when Done is pressed in
     * TravellersBottomSheet.
     */
    private int ADULT_COUNT = 1;
    private int CHILD_COUNT = 0;
    private int INFANT_COUNT = 0;
    /**
     * Sum of the three counts as of the last getTotalTravellers call. Search sends this stored
     * value rather than recomputing it.
     */
    private int TOTAL_TRAVELLERS_COUNT = 0;
    /**
     * Upper limit for adults plus children in the travellers sheet. Infants do not count against
     * it.
     */
    private final int MAX_COUNT = 9;
    private int MIN_COUNT = 0;
    /**
     * Default route shown before any airport is picked. The code, airport, city and country names
     * for each end are kept in step by onActivityResult and swapFromToName.
     */
    private String mFromAirportCode = "AMD", mToAirportCode = "BOM";
    private String mFromAirportName = "Ahmedabad", mToAirportName = "Mumbai";
    private String mFromCityName = "Ahmedabad", mToCityName = "Mumbai";
    private String mFromCountryName = "India", mToCountryName = "India";
    /**
     * Departure and return dates as yyyy-MM-dd strings, first set to today and today plus two days
     * by setFromToDate.
     */
    private String mFromDate = "", mToDate = "";
    /**
     * 1 means one way and 2 means round trip, as set by the two tabs. The form starts as round
     * trip.
     */
    private int TRIP_TYPE = 2;
    public static ArrayList<AirportModel> mAirportArrayList = new ArrayList<>();

    /**
     * These request codes let onActivityResult tell the airport picker result apart from the
     * calendar result.
     */
    private final int REQUEST_CODE_AIRPORT = 100;
    private final int REQUEST_CODE_CALENDAR = 101;
    /**
     * Elapsed-realtime stamp of the last accepted date tap, used by the one-second guard.
     */
    private long mLastClickTime = 0;
    private DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the views
        // inside it.
        setContentView(R.layout.activity_search_flights);

        ButterKnife.bind(this);
        initializeViews();
    }

    private void initializeViews() {

        context = this;
        // The database helper is created here and is used only when a search is stored.
        databaseHelper = new DatabaseHelper(this);
        txtTitle.setText(getString(R.string.header_search_flights));
        // The filter icon is shown with the recent-search image, and tapping it opens
        // RecentSearchActivity.
        imgFilter.setVisibility(View.VISIBLE);
        imgFilter.setImageResource(R.drawable.ic_search_recent);

        // Gets the layout params that will allow you to resize the layout
        Display display = getWindowManager().getDefaultDisplay();
        size = new Point();
        display.getSize(size);
        // The from-to panel takes the full screen width and 40 percent of the height. On a 1080 by
        // 1920 screen, that is 1080 by 768 pixels.
        rlFromTo.getLayoutParams().width = size.x;
        rlFromTo.getLayoutParams().height = size.y * 40 / 100;

        // The shadow view is made visible only below Lollipop. On later versions it keeps the
        // visibility set by the layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
        }

        // Paints the tabs for the starting trip type, shows the starting traveller count and its
        // label, and then fills both dates.
        changeTabColor(TRIP_TYPE);
        tvTravellersCount.setText("" + getTotalTravellers());
        setFromToDate();
    }

    @Override
    public void onBackPressed() {
        // A system back press and a tap on imgBack both leave through finishActivityAnim.
        finishActivityAnim();
    }

    /**
     * One handler serves every form tap and picks its action by view id. The annotation ties each
     * listed id to this method.
     */
    @OnClick({R.id.llFromCity, R.id.llToCity, R.id.llDepart, R.id.llReturn,
            R.id.llTravellers, R.id.imgBack, R.id.imgSwap, R.id.btnSearchFlights,
            R.id.llOneWay, R.id.llRoundTrip, R.id.llClass, R.id.imgFilter})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // Both airport rows open the same picker, marked FROM or TO. onActivityResult reads
            // FROM_TO back from the result to decide which end to update.
            case R.id.llFromCity:
                intent = new Intent(context, AirportSearchActivity.class);
                intent.putExtra("FROM_TO", "FROM");
                startActivityForResult(intent, REQUEST_CODE_AIRPORT);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
            case R.id.llToCity:
                intent = new Intent(context, AirportSearchActivity.class);
                intent.putExtra("FROM_TO", "TO");
                startActivityForResult(intent, REQUEST_CODE_AIRPORT);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
            case R.id.llDepart:
                // Taps within 1000 ms of the last accepted date tap are dropped, so a double tap
                // does not open two calendars. mLastClickTime is updated only when a tap gets
                // through.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                intent = new Intent(context, SelectTravelDatesActivity.class);
                // Both date rows open the same calendar and pass it the current trip type.
                intent.putExtra("TRIP_TYPE", TRIP_TYPE);
                startActivityForResult(intent, REQUEST_CODE_CALENDAR);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
            case R.id.llReturn:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                intent = new Intent(context, SelectTravelDatesActivity.class);
                intent.putExtra("TRIP_TYPE", TRIP_TYPE);
                startActivityForResult(intent, REQUEST_CODE_CALENDAR);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
            case R.id.btnSearchFlights:  // for search Flights
                // When both ends are the same airport, only a toast is shown and nothing is stored.
                if (!mFromAirportCode.equals(mToAirportCode)) {
                    // The model takes every form field except the class and the total, and both
                    // dates are stored even for a one-way search.
                    RecentSearchModel recentSearchModel = new RecentSearchModel();
                    recentSearchModel.setFromAirportCode(mFromAirportCode);
                    recentSearchModel.setToAirportCode(mToAirportCode);
                    recentSearchModel.setFromAirportName(mFromAirportName);
                    recentSearchModel.setToAirportName(mToAirportName);
                    recentSearchModel.setFromCityName(mFromCityName);
                    recentSearchModel.setToCityName(mToCityName);
                    recentSearchModel.setFromCountryName(mFromCountryName);
                    recentSearchModel.setToCountryName(mToCountryName);
                    recentSearchModel.setTripType(TRIP_TYPE);
                    recentSearchModel.setDepartureDate(mFromDate);
                    recentSearchModel.setReturnDate(mToDate);
                    recentSearchModel.setAdultCount(ADULT_COUNT);
                    recentSearchModel.setChildCount(CHILD_COUNT);
                    recentSearchModel.setInfantCount(INFANT_COUNT);

                    // Every search that goes ahead is stored as a recent search.
                    long id = databaseHelper.insertNote(recentSearchModel);
                    LogUtil.e(TAG, "=====id====>" + id);

                    // A route with DXB at either end goes to the international list with the
                    // return date, whatever the trip type. Otherwise, one way (1) goes to the
                    // one-way list, and any other value goes to the round-trip list with the
                    // return date and both codes.
                    if (mFromAirportCode.equals("DXB") || mToAirportCode.equals("DXB")) {
                        intent = new Intent(context, RoundTripIntlListActivity.class);
                        intent.putExtra("TO_DATE", mToDate);
                    } else {
                        if (TRIP_TYPE == 1) {
                            intent = new Intent(context, OneWayTripListActivity.class);
                        } else {
                            intent = new Intent(context, RoundTripListActivity.class);
                            intent.putExtra("TO_DATE", mToDate);
                            intent.putExtra("FROM_AIRPORT_CODE", mFromAirportCode);
                            intent.putExtra("TO_AIRPORT_CODE", mToAirportCode);
                        }
                    }

                    // These extras are sent to every list screen. TRAVELLERS_COUNT is the total
                    // stored at the last getTotalTravellers call.
                    intent.putExtra("TRIP_TYPE", TRIP_TYPE);
                    intent.putExtra("FROM_CITY_NAME", mFromCityName);
                    intent.putExtra("TO_CITY_NAME", mToCityName);
                    intent.putExtra("FROM_DATE", mFromDate);
                    intent.putExtra("TRAVELLERS_COUNT", TOTAL_TRAVELLERS_COUNT);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                } else {
                    Toast.makeText(context, getString(R.string.cannot_be_same_location), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgSwap:
                // The current values are passed in and the fields are overwritten inside, so one
                // call swaps each pair exactly once.
                swapFromToName(mFromAirportCode, mFromCityName, mToAirportCode, mToCityName);
                // All four labels fade in from transparent over one second, and fillAfter keeps
                // them fully visible once the animation ends.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                alphaAnimation.setDuration(1000);
                alphaAnimation.setFillAfter(true);

                tvFromCityName.startAnimation(alphaAnimation);
                tvFromAirportCode.startAnimation(alphaAnimation);
                tvToCityName.startAnimation(alphaAnimation);
                tvToAirportCode.startAnimation(alphaAnimation);
                break;
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.llTravellers:
                // A new sheet object is made for each tap, and it copies the committed counts when
                // it opens.
                new TravellersBottomSheet().openBottomSheet();
                break;
            case R.id.llClass:
                // The last committed class id is passed so the sheet can mark it again.
                new ClassBottomSheet().openBottomSheet(selectedRadioButtonID);
                break;
            case R.id.llRoundTrip:
                TRIP_TYPE = 2;
                changeTabColor(TRIP_TYPE);
                // Round trip re-enables the return date row and every view inside it, while one
                // way below disables them.
                setEnableView(llReturn, true);
                break;
            case R.id.llOneWay:
                TRIP_TYPE = 1;
                changeTabColor(TRIP_TYPE);
                setEnableView(llReturn, false);
                break;
            case R.id.imgFilter:
                intent = new Intent(context, RecentSearchActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
        }
    }

    /**
     * Sets departure to today and return to two days later, and shows both dates.
     */
    private void setFromToDate() {
        mFromDate = getCurrentDate("", false);
        mToDate = getCurrentDate("", true);

        setDepartDate(mFromDate);
        setReturnDate(mToDate);
    }

    /**
     * Splits a yyyy-MM-dd date into the day of month, the full weekday name and the short month
     * with year, across the three depart labels.
     */
    private void setDepartDate(String startDate) {
        tvDepartDay.setText(Util.getFormatDate(startDate, "yyyy-MM-dd", "dd"));
        tvDepartWeekDay.setText(Util.getFormatDate(startDate, "yyyy-MM-dd", "EEEE"));
        tvDepartMonthYear.setText(Util.getFormatDate(startDate, "yyyy-MM-dd", "MMM, yyyy"));
    }

    /**
     * Same split as setDepartDate, applied to the return labels.
     */
    private void setReturnDate(String returnDate) {
        tvReturnDay.setText(Util.getFormatDate(returnDate, "yyyy-MM-dd", "dd"));
        tvReturnWeekDay.setText(Util.getFormatDate(returnDate, "yyyy-MM-dd", "EEEE"));
        tvReturnMonthYear.setText(Util.getFormatDate(returnDate, "yyyy-MM-dd", "MMM, yyyy"));
    }

    /**
     * Highlights the tab matching type. A value of 2 gives the round-trip tab white text, the
     * selected icon and the orange background, while 1 does the same for one way. The other tab
     * gets blue text, the blue icon and the normal background.
     */
    private void changeTabColor(int type) {
        Drawable mRoundedNormal = getResources().getDrawable(R.drawable.bg_search_bar);
        Drawable mRoundedSelected = getResources().getDrawable(R.drawable.boder_orage_with_orange_half_circle);

        tvRoundTrip.setTextColor(type == 2 ? Color.WHITE : getResources().getColor(R.color.blue_dark));
        tvOneWay.setTextColor(type == 1 ? Color.WHITE : getResources().getColor(R.color.blue_dark));

        imgRoundTrip.setImageResource(type == 2 ? R.drawable.ic_round_trip : R.drawable.ic_round_trip_blue);
        imgOneWay.setImageResource(type == 1 ? R.drawable.ic_one_way : R.drawable.ic_one_way_blue);

        // setBackground exists only from Jelly Bean onward, so older versions use
        // setBackgroundDrawable instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            llRoundTrip.setBackgroundDrawable(type == 2 ? mRoundedSelected : mRoundedNormal);
            llOneWay.setBackgroundDrawable(type == 1 ? mRoundedSelected : mRoundedNormal);
        } else {
            llRoundTrip.setBackground(type == 2 ? mRoundedSelected : mRoundedNormal);
            llOneWay.setBackground(type == 1 ? mRoundedSelected : mRoundedNormal);
        }
    }

    /**
     * Recomputes the stored total and shows the plural label when it is above one. For example, 2
     * adults, 1 child and 1 infant give 4 and the plural label, while 1 adult alone gives the
     * singular.
     */
    private int getTotalTravellers() {
        TOTAL_TRAVELLERS_COUNT = ADULT_COUNT + CHILD_COUNT + INFANT_COUNT;

        tvTravellersLbl.setText(getString(TOTAL_TRAVELLERS_COUNT > 1 ? R.string.travellers : R.string.traveller));
        return TOTAL_TRAVELLERS_COUNT;
    }

    /**
     * Swaps codes and city names on screen and in the fields, and the airport and country names.
     */
    private void swapFromToName(String fromAirportCode, String fromCityName, String toAirportCode, String toCityName) {
        tvFromAirportCode.setText(toAirportCode);
        tvFromCityName.setText(toCityName);
        tvToAirportCode.setText(fromAirportCode);
        tvToCityName.setText(fromCityName);

        mFromAirportCode = toAirportCode;
        mFromCityName = toCityName;
        mToAirportCode = fromAirportCode;
        mToCityName = fromCityName;
        // Airport and country names are not passed in, so they are swapped through local
        // temporaries.
        String fromAirportName = mFromAirportName, fromCountryName = mFromCountryName;
        mFromAirportName = mToAirportName;
        mFromCountryName = mToCountryName;
        mToAirportName = fromAirportName;
        mToCountryName = fromCountryName;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK from either screen are ignored.
        if (requestCode == REQUEST_CODE_AIRPORT && resultCode == Activity.RESULT_OK) {
            // FROM_TO decides which end is updated, and any value other than FROM or TO changes
            // nothing.
            String fromToName = data.getStringExtra("FROM_TO");

            if (fromToName.equals("FROM")) {
                // The code, city, airport and country names are all taken from the result, but
                // only the code and city are shown on screen.
                mFromAirportCode = data.getStringExtra("AIRPORT_CODE");
                mFromCityName = data.getStringExtra("CITY_NAME");
                mFromAirportName = data.getStringExtra("AIRPORT_NAME");
                mFromCountryName = data.getStringExtra("COUNTRY_NAME");
                tvFromAirportCode.setText(mFromAirportCode);
                tvFromCityName.setText(mFromCityName);
            } else if (fromToName.equals("TO")) {
                mToAirportCode = data.getStringExtra("AIRPORT_CODE");
                mToCityName = data.getStringExtra("CITY_NAME");
                mToAirportName = data.getStringExtra("AIRPORT_NAME");
                mToCountryName = data.getStringExtra("COUNTRY_NAME");
                tvToAirportCode.setText(mToAirportCode);
                tvToCityName.setText(mToCityName);
            }
        } else if (requestCode == REQUEST_CODE_CALENDAR && resultCode == Activity.RESULT_OK) {
            // The calendar returns "dd MMM yyyy" strings, which are converted to the yyyy-MM-dd
            // form used everywhere else here.
            // A result with no dates keeps the ones shown.
            String fromDate = data.getStringExtra("FROM_DATE");
            String toDate = data.getStringExtra("TO_DATE");
            int mTripType = data.getIntExtra("TRIP_TYPE", 0);
            LogUtil.e(TAG, "=====mFromDate====>" + fromDate + "======mToDate=====>" + toDate);

            // The departure side changes only when a non-empty departure date comes back. In that
            // case, an empty return date falls back to the departure date plus two days.
            if (fromDate != null && !fromDate.equals("")) {
                mFromDate = Util.getFormatDate(fromDate, "dd MMM yyyy", "yyyy-MM-dd");
                setDepartDate(mFromDate);

                if (toDate != null && !toDate.equals("")) {
                    mToDate = Util.getFormatDate(toDate, "dd MMM yyyy", "yyyy-MM-dd");
                } else {
                    mToDate = getCurrentDate(mFromDate, true);
                }
            }

            // The return view is refreshed whenever a return date exists. When the calendar
            // reports round trip (2), the form becomes round trip.
            if (mToDate != null && !mToDate.equals("")) {
                setReturnDate(mToDate);

                // This branch only ever moves the form to round trip. A one-way result (1) leaves
                // the current trip type as it is.
                if (mTripType == 2) {
                    TRIP_TYPE = 2;
                    changeTabColor(TRIP_TYPE);
                    setEnableView(llReturn, true);
                }
            }
        }
    }

    /**
     * Enables or disables the group and, by recursion, every view nested inside it. This way the
     * whole return row stops taking taps when one way is picked.
     */
    private void setEnableView(ViewGroup myViewGroup, boolean status) {
        myViewGroup.setEnabled(status);
        for (int idx = 0; idx < myViewGroup.getChildCount(); idx++) {
            View child = myViewGroup.getChildAt(idx);
            if (child instanceof ViewGroup) {
                setEnableView((ViewGroup) child, status);
            } else {
                child.setEnabled(status);
            }
        }
    }

    /**
     * Returns the given date (or today when empty) as yyyy-MM-dd, two days later when status is true
     */
    private String getCurrentDate(String fromDate, boolean status) {

        // Parsing and formatting use the same pattern, so the output can be passed back in, as
        // onActivityResult does with the departure date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();

        // A date that fails to parse is only printed, which leaves the calendar set to today.
        if (!fromDate.equals("") && fromDate != null) {
            try {
                cal.setTime(dateFormat.parse(fromDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The two days are added with Calendar.add, which rolls over month and year ends.
        if (status) {
            cal.add(Calendar.DATE, 2);
        }
        return dateFormat.format(cal.getTime());
    }

    /**
     * Edits the cabin class in a bottom sheet. A fresh instance is built for each opening and
     * writes the choice into selectedRadioButtonID and tvClass.
     */
    class ClassBottomSheet {
        BottomSheetDialog dialog;
        @BindView(R.id.imgCancel)
        ImageView imgCancel;
        @BindView(R.id.imgDone)
        ImageView imgDone;
        @BindView(R.id.rbEconomy)
        RadioButton rbEconomy;
        @BindView(R.id.rbPremiumEconomy)
        RadioButton rbPremiumEconomy;
        @BindView(R.id.rbBusiness)
        RadioButton rbBusiness;
        @BindView(R.id.rgClass)
        RadioGroup rgClass;

        private void openBottomSheet(int radioButtonID) {
            // Views are bound to this sheet object rather than the activity, so its @BindView
            // fields point into the inflated sheet layout.
            View view = getLayoutInflater().inflate(R.layout.bottom_sheet_class, null);
            ButterKnife.bind(this, view);
            dialog = new BottomSheetDialog(context);
            dialog.setContentView(view);
            dialog.show();

            // A value of 0 means no class has been committed yet, so economy is marked. Otherwise
            // the saved id is looked up in the dialog and marked, with type 0 so the sheet stays
            // open.
            if (radioButtonID == 0) {
                setCheckedClass(rbEconomy, 0);
            } else {
                // The lookup uses selectedRadioButtonID, which is the same value the caller passed
                // in as radioButtonID.
                RadioButton radioButton = (RadioButton) dialog.findViewById(selectedRadioButtonID);
                setCheckedClass(radioButton, 0);
            }
        }

        @OnClick({R.id.imgCancel, R.id.imgDone, R.id.rbEconomy, R.id.rbPremiumEconomy, R.id.rbBusiness})
        public void onViewClicked(View view) {
            RadioButton radioButton;
            switch (view.getId()) {
                case R.id.imgCancel:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                case R.id.imgDone:
                    if (dialog != null) {
                        dialog.dismiss();
                        // Done commits whatever button the radio group reports as checked and
                        // copies that button's text to the form.
                        selectedRadioButtonID = rgClass.getCheckedRadioButtonId();
                        radioButton = (RadioButton) dialog.findViewById(selectedRadioButtonID);
                        tvClass.setText(radioButton.getText());
                    }
                    break;
                case R.id.rbEconomy:
                    // Tapping a class marks it and, through type 1, also commits it and closes the
                    // sheet in one step.
                    setCheckedClass(rbEconomy, 1);
                    break;
                case R.id.rbPremiumEconomy:
                    setCheckedClass(rbPremiumEconomy, 1);
                    break;
                case R.id.rbBusiness:
                    setCheckedClass(rbBusiness, 1);
                    break;
            }
        }

        /**
         * Clears all three buttons and their selected icons, then marks the given one. Type 0 only
         * marks it, while type 1 also closes the dialog and commits the choice to
         * selectedRadioButtonID and tvClass.
         */
        private void setCheckedClass(RadioButton radioButton, int type) {
            rbEconomy.setChecked(false);
            rbPremiumEconomy.setChecked(false);
            rbBusiness.setChecked(false);

            // The left drawables are swapped by hand so the icon shows which class is marked.
            rbEconomy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
            rbPremiumEconomy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
            rbBusiness.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);

            radioButton.setChecked(true);
            radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_selected, 0, 0, 0);
            if (dialog != null && type == 1) {
                dialog.dismiss();
                selectedRadioButtonID = rgClass.getCheckedRadioButtonId();
                tvClass.setText(radioButton.getText());
            }
        }
    }

    /**
     * Edits traveller counts on working copies. The activity counts change only when Done is
     * pressed, so Cancel drops the edits.
     */
    class TravellersBottomSheet {
        BottomSheetDialog dialog;
        @BindView(R.id.imgCancel)
        ImageView imgCancel;
        @BindView(R.id.imgDone)
        ImageView imgDone;
        @BindView(R.id.tvAdultsCount)
        TextView tvAdultsCount;
        @BindView(R.id.imgMinusAdults)
        ImageView imgMinusAdults;
        @BindView(R.id.imgPlusAdults)
        ImageView imgPlusAdults;
        @BindView(R.id.llAdults)
        LinearLayout llAdults;
        @BindView(R.id.tvChildCount)
        TextView tvChildCount;
        @BindView(R.id.imgMinusChild)
        ImageView imgMinusChild;
        @BindView(R.id.imgPlusChild)
        ImageView imgPlusChild;
        @BindView(R.id.llChild)
        LinearLayout llChild;
        @BindView(R.id.tvInfantCount)
        TextView tvInfantCount;
        @BindView(R.id.imgMinusInfant)
        ImageView imgMinusInfant;
        @BindView(R.id.imgPlusInfant)
        ImageView imgPlusInfant;
        @BindView(R.id.llInfant)
        LinearLayout llInfant;

        /**
         * Working counts for the open sheet, loaded from the activity counts in openBottomSheet.
         */
        private int mAdultCount = 1;
        private int mChildCount = 0;
        private int mInfantCount = 0;

        private void openBottomSheet() {
            View view = getLayoutInflater().inflate(R.layout.bottom_sheet_travellers, null);
            ButterKnife.bind(this, view);
            dialog = new BottomSheetDialog(context);
            dialog.setContentView(view);
            dialog.show();

            // The copies are taken on each opening, so every opening starts from the last
            // committed values.
            mAdultCount = ADULT_COUNT;
            mChildCount = CHILD_COUNT;
            mInfantCount = INFANT_COUNT;

            tvAdultsCount.setText("" + mAdultCount);
            tvChildCount.setText("" + mChildCount);
            tvInfantCount.setText("" + mInfantCount);
        }

        @OnClick({R.id.imgCancel, R.id.imgDone,
                R.id.imgMinusAdults, R.id.imgPlusAdults,
                R.id.imgMinusChild, R.id.imgPlusChild,
                R.id.imgMinusInfant, R.id.imgPlusInfant})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                // Cancel only closes the sheet, and the working counts are dropped along with it.
                case R.id.imgCancel:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                case R.id.imgDone:
                    if (dialog != null) {
                        dialog.dismiss();
                        // Done writes the working counts back, then refreshes the total and its
                        // label.
                        ADULT_COUNT = mAdultCount;
                        CHILD_COUNT = mChildCount;
                        INFANT_COUNT = mInfantCount;
                        tvTravellersCount.setText("" + getTotalTravellers());
                    }
                    break;
                case R.id.imgMinusAdults:
                    // At least one adult is kept. If removing an adult leaves fewer adults than
                    // infants, one infant is removed too, so 3 adults and 3 infants become 2 and
                    // 2.
                    if (mAdultCount != 1) {
                        mAdultCount -= 1;
                        tvAdultsCount.setText("" + mAdultCount);
                        if (mAdultCount < mInfantCount) {
                            mInfantCount -= 1;
                            tvInfantCount.setText("" + mInfantCount);
                        }
                    }
                    break;
                case R.id.imgPlusAdults:
                    int adult = mAdultCount;
                    int child = mChildCount;
                    // Adults plus children must be below MAX_COUNT before one is added, so
                    // together they stop at 9. With 5 adults and 4 children, neither plus button
                    // adds anything.
                    if ((adult + child) < MAX_COUNT) {
                        mAdultCount += 1;
                        if (mAdultCount > mInfantCount) {
                            tvAdultsCount.setText("" + mAdultCount);
                        }
                    }
                    break;
                case R.id.imgMinusChild:
                    // Children can go down to zero.
                    if (mChildCount != 0) {
                        mChildCount -= 1;
                        tvChildCount.setText("" + mChildCount);
                    }
                    break;
                case R.id.imgPlusChild:
                    // Same limit as for adding an adult, so adults plus children never go above 9.
                    adult = mAdultCount;
                    child = mChildCount;
                    if ((adult + child) < MAX_COUNT) {
                        mChildCount += 1;
                        tvChildCount.setText("" + mChildCount);
                    }
                    break;
                case R.id.imgMinusInfant:
                    if (mInfantCount != 0) {
                        mInfantCount -= 1;
                        tvInfantCount.setText("" + mInfantCount);
                    }
                    break;
                case R.id.imgPlusInfant:
                    // Infants may not outnumber adults. With 2 adults, a tap that would add a
                    // third infant is ignored.
                    adult = mAdultCount;
                    if (adult > mInfantCount) {
                        mInfantCount += 1;
                        tvInfantCount.setText("" + mInfantCount);
                    }

                    break;
            }
        }

    }
}
