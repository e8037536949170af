/*
 * Shows a month-by-month calendar of bookable dates for one package and passes the chosen date and
 * its per-traveller rates on to the traveller-count screen. onCreate, or either retry button,
 * calls getAvailableDatesWb. Its callback fills the package header through setPackageDetail and
 * builds headerArrayList (month keys in server order) and daysList (month key to that month's day
 * array), then setMonthAdapter shows the month at mPosition. Each GridCellAdapter encodes every
 * grid cell as a hyphen-separated string and refreshes the discount rows through printMonth and
 * showOfferList. Tapping a priced cell stores its day, month, year and rates in the activity's
 * selection fields, which the Book Now handler reads back together with the matching Price array.
 */
package com.selvora;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import customview.ExpandableHeightGridView;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import model.OfferList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;
import utils.Preferences;
import utils.SnackbarUtils;

import webservice.ApiInterface;
import webservice.ToStringConverter;

/**
 * The back image, both month arrows, Book Now and both retry buttons all route to this class's
 * onClick, which dispatches on view id.
 */
public class ActivityAvailableDates extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ActivityAvailableDates.class.getSimpleName();
    /**
     * Shown at the start of each fetch and hidden on every callback path, as well as in onPause.
     */
    private CustomLoaderDialog customLoaderDialog = null;
    private Context context;
    private RelativeLayout rlAvailableDates, rlNoInternet, rlTimeOut, rlNoDataFound, rlHeader;
    private TextView btnTryAgain, btnRetry;
    private ImageView imgBack, fabLike, imgPreviousMonth, imgNextMonth;
    private LinearLayout llMonthData;
    /**
     * Index into headerArrayList of the month on screen; the arrow handlers keep it between 0 and
     * MAX_SIZE-1.
     */
    private int mPosition = 0;
    /**
     * Overwritten from the first price entry of each month while parsing, so after the loop it
     * holds the last month's value; it is sent on as CURRENCY_IMAGE.
     */
    private String mCurrencySign = "";
    private ExpandableHeightGridView gridDays;
    private GridCellAdapter adapter;
    private TextView txtCurrentMonth;
    private ScrollView scrollViewAvailable;
    /**
     * headerArrayList holds the YearMonth keys in server order; daysList maps each key to a
     * one-element list that wraps that month's DayMonth array.
     */
    private ArrayList<String> headerArrayList;
    private HashMap<String, ArrayList<JSONArray>> daysList;
    /**
     * Selection fields are copied as text from a RED cell's encoded string, so month and year
     * carry no leading zeros and match the map keys built from integers.
     */
    public String mSelectedMonth = "";
    public String mSelectedYear = "";
    public String mSelectedDay = "";
    private int mSelectedPosition = -1;
    /**
     * The rates default to "0", and Book Now treats an adult rate of "0" as meaning no date is
     * selected.
     */
    private String mAdultRate = "0";
    private String mChildRate = "0";
    private String mChildWOBRate = "0";
    private String mInfantRate = "0";
    private LinearLayout llOfferList, llPackageInfo, linlaygroup, facLay, viewA, viewB;
    /**
     * Recreated by each GridCellAdapter constructor and filled by printMonth, so it holds only the
     * discounted days of the month on screen.
     */
    private ArrayList<OfferList> mArrayListOfferList;
    private TextView txtBookNow, tvoldPrice, txtpackageName, tvDay, tvNights, tvcountry, tvPkgPrice;
    private AppBarLayout appBarLayout;
    public ProgressBar progressBar;
    private ImageView pkgimg;
    private TextView txtJoinValue, txtLeaveValue;
    private int mSDKVersion, mScreenWidth, mScreenHeight;
    private String mPackageName = "", mCurrencyImage = "";
    /**
     * getWeekDay parses with this pattern the dd/MM/yyyy strings that printMonth builds.
     */
    SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");
    private Point size = new Point();
    /**
     * Book Now and both retry buttons share this timestamp, so a tap on any one of them blocks all
     * three for 2000 ms.
     */
    private long mLastClickTime = 0;
    /**
     * Static, so every instance of this activity shares it; it is set from headerArrayList.size()
     * after a successful parse and bounds the next-month arrow.
     */
    private static int MAX_SIZE;
    /**
     * Set in onCreate when the SCREEN_FROM extra names the comparison screen; it drives the
     * orientation changes in onCreate, onPause and onResume.
     */
    private boolean fromPackageCompare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hasExtra is checked first, so equals is never called on the null that getStringExtra
        // returns for a missing extra.
        if (getIntent().hasExtra("SCREEN_FROM") && getIntent().getStringExtra("SCREEN_FROM").equals("ACTIVITY_PACKAGE_COMPARISON")) {
            fromPackageCompare = true;
            LogUtil.e(TAG, "---------------- From : ACTIVITY_PACKAGE_COMPARISON ----------------");
        }
        // On API 27 and above, when opened from the comparison screen, the activity is forced to
        // portrait here and in onResume and switched to landscape in onPause.
        if (Build.VERSION.SDK_INT >= 27 && fromPackageCompare) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LogUtil.e(TAG, "---------------- onCreate ----------------");
        }
        hideStatusBar();
        setContentView(R.layout.activity_available_dates);
        mSDKVersion = Build.VERSION.SDK_INT;
        // Screen size in pixels; setPackageDetail later derives the 30% image heights and the 20%
        // and 4% widths from it.
        Display display = this.getWindowManager().getDefaultDisplay();
        size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;
        // Must run before isOnline(context) below, because it assigns context and registers
        // finishReceiver, which onDestroy unregisters.
        initializeViews();
        headerArrayList = new ArrayList<>();
        daysList = new HashMap<>();
        mPosition = 0;
        // A request is made only when online and when the preference read under
        // Preferences.IsLogin is "1"; in both other cases the no-internet panel is shown and
        // nothing is fetched. Both retry buttons repeat this same check.
        if (isOnline(context)) {
            if (Preferences.getHistry(this, Preferences.IsLogin).equals("1")) {
                rlNoInternet.setVisibility(View.GONE);
                getAvailableDatesWb();
            } else {
                rlNoInternet.setVisibility(View.VISIBLE);
                rlTimeOut.setVisibility(View.GONE);
            }
        } else {
            rlNoInternet.setVisibility(View.VISIBLE);
            rlTimeOut.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initializeViews, which onCreate always reaches.
        unregisterReceiver(finishReceiver);
    }

    private void initializeViews() {
        context = this;
        customLoaderDialog = new CustomLoaderDialog(this);
        appBarLayout = findViewById(R.id.appBarLayout);
        registerReceiver(finishReceiver, new IntentFilter("FinishActivity"));
        rlNoInternet = findViewById(R.id.rlNoInternet);
        rlTimeOut = findViewById(R.id.rlTimeOut);
        btnTryAgain = findViewById(R.id.btnTryAgain);
        btnRetry = findViewById(R.id.btnRetry);
        rlNoDataFound = findViewById(R.id.rlNoDataFound);
        rlAvailableDates = findViewById(R.id.rlAvailableDates);
        scrollViewAvailable = findViewById(R.id.scrollViewAvailable);
        rlHeader = findViewById(R.id.rlHeader);
        imgBack = findViewById(R.id.imgBack);
        llMonthData = findViewById(R.id.llMonthData);
        gridDays = findViewById(R.id.gridDays);
        txtCurrentMonth = findViewById(R.id.txtCurrentMonth);
        imgPreviousMonth = findViewById(R.id.imgPreviousMonth);
        imgNextMonth = findViewById(R.id.imgNextMonth);
        llOfferList = findViewById(R.id.llOfferList);
        txtBookNow = findViewById(R.id.txtBookNow);
        llPackageInfo = findViewById(R.id.llPackageInfo);
        tvoldPrice = llPackageInfo.findViewById(R.id.tvoldPrice);
        txtpackageName = llPackageInfo.findViewById(R.id.tvPkgName);
        tvDay = llPackageInfo.findViewById(R.id.tvDay);
        tvNights = llPackageInfo.findViewById(R.id.tvNight);
        tvcountry = llPackageInfo.findViewById(R.id.tvcountry);
        tvPkgPrice = llPackageInfo.findViewById(R.id.tvPkgPrice);
        tvoldPrice = llPackageInfo.findViewById(R.id.tvoldPrice);
        txtJoinValue = llPackageInfo.findViewById(R.id.txtJoinValue);
        txtLeaveValue = llPackageInfo.findViewById(R.id.txtLeaveValue);
        pkgimg = llPackageInfo.findViewById(R.id.pkgimg);
        fabLike = llPackageInfo.findViewById(R.id.fabLike);
        linlaygroup = llPackageInfo.findViewById(R.id.linlaygroup);
        facLay = llPackageInfo.findViewById(R.id.facLay);
        progressBar = llPackageInfo.findViewById(R.id.progressBar);
        viewA = llPackageInfo.findViewById(R.id.viewA);
        viewB = llPackageInfo.findViewById(R.id.viewB);
        // Top padding equal to the status bar height keeps the header content below that strip.
        rlHeader.setPadding(0, getStatusBarHeight(), 0, 0);
        // The scroll view stays invisible until setMonthAdapter makes it visible after the first
        // month is built.
        scrollViewAvailable.setVisibility(View.INVISIBLE);
        imgBack.setOnClickListener(this);
        imgPreviousMonth.setOnClickListener(this);
        imgNextMonth.setOnClickListener(this);
        txtBookNow.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finishActivityAnim();
                break;

            case R.id.imgPreviousMonth:
                // Steps back only while a previous month exists. After the step the right arrow
                // regains its active icon, and the left arrow turns grey on reaching 0; for
                // example, going from month 1 to month 0 greys it.
                if (mPosition > 0) {
                    mPosition--;
                    setMonthAdapter(mPosition, headerArrayList, daysList);
                    imgNextMonth.setImageResource(R.drawable.ic_arrow_right_cal);
                    if (mPosition == 0) {
                        imgPreviousMonth.setImageResource(R.drawable.ic_arrow_left_cal_grey);
                    } else {
                        imgPreviousMonth.setImageResource(R.drawable.ic_arrow_left_cal);
                    }
                }
                break;

            case R.id.imgNextMonth:
                // Steps forward only while a later month exists. For example, with MAX_SIZE 3,
                // going from 1 to 2 reaches MAX_SIZE-1 and greys the right arrow.
                if (MAX_SIZE-1 > mPosition) {
                    mPosition++;
                    setMonthAdapter(mPosition, headerArrayList, daysList);
                    imgPreviousMonth.setImageResource(R.drawable.ic_arrow_left_cal);
                    if (MAX_SIZE-1 == mPosition) {
                        imgNextMonth.setImageResource(R.drawable.ic_arrow_right_cal_grey);
                    } else {
                        imgNextMonth.setImageResource(R.drawable.ic_arrow_right_cal);
                    }
                }
                break;

            case R.id.txtBookNow:
                // Taps within 2000 ms of the last accepted tap return from onClick without doing
                // anything.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                LogUtil.e(TAG, "-----mSelectedDay:" + mSelectedDay + "::::mSelectedMonth:" + mSelectedMonth + "::::mSelectedYear:" + mSelectedYear);
                LogUtil.e(TAG, "-----mAdultRate:" + mAdultRate + "::::mChildRate:" + mChildRate + "::::mChildWOBRate:" + mChildWOBRate + "::::mInfantRate:" + mInfantRate);
                // Needs both a selected day and an adult rate other than "0". A cell's adult rate
                // comes from MinRate, so a date whose MinRate is "0" can be highlighted but not
                // booked.
                if (mSelectedDay != null && !mSelectedDay.equals("") && !mAdultRate.equals("0")) {

                    int i;
                    String data = "";
                    String dayPrice = "";
                    if (!daysList.isEmpty() && daysList != null) {
                        // Builds the key the same way printMonth does, e.g. month "3" of year Y
                        // gives "Y-3". For a missing key, get returns null, the call on it throws,
                        // and the catch leaves dayPrice as "".
                        List<JSONArray> array = daysList.get(mSelectedYear + "-" + mSelectedMonth);
                        try {
                            // Re-parses the stored array's text, so the loop reads a separate
                            // JSONArray instead of the one held in daysList.
                            JSONArray dayArray = new JSONArray(array.get(0) + "");
                            if (dayArray.length() > 0) {
                                // The loop does not stop at a match, so if two entries share a
                                // Day, the later one's Price array is the one sent.
                                for (i = 0; i < dayArray.length(); i++) {
                                    JSONObject jsonObject = dayArray.getJSONObject(i);
                                    data = jsonObject.getString("Day") + "";
                                    if (data.equals(mSelectedDay + "")) {
                                        JSONArray dayPriceArray = jsonObject.getJSONArray("Price");
                                        LogUtil.e(TAG, "-----PriceList:" + dayPriceArray);
                                        dayPrice = dayPriceArray.toString();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    Intent intent = new Intent(context, ActivityTravellersCount.class);
                    intent.putExtra("PACKAGE_TYPE", getIntent().getStringExtra("PACKAGE_TYPE"));
                    intent.putExtra("PACKAGE_NAME", getIntent().getStringExtra("PACKAGE_NAME"));
                    intent.putExtra("PACKAGE_IMAGE", getIntent().getStringExtra("PACKAGE_IMAGE"));
                    intent.putExtra("PACKAGE_RATE", getIntent().getStringExtra("PACKAGE_RATE"));
                    // The pairing is: CHILD_RATE receives mChildWOBRate (from ChildRate) and
                    // CHILD_BED_RATE receives mChildRate (from Childrate_bed).
                    intent.putExtra("ADULT_RATE", mAdultRate);
                    intent.putExtra("CHILD_RATE", mChildWOBRate);
                    intent.putExtra("CHILD_BED_RATE", mChildRate);
                    intent.putExtra("INFANT_RATE", mInfantRate);
                    intent.putExtra("CURRENCY_IMAGE", mCurrencySign);
                    intent.putExtra("DESTINATION_NAME", getIntent().getStringExtra("DESTINATION_NAME"));
                    intent.putExtra("PACKAGE_ID", getIntent().getStringExtra("PACKAGE_ID"));
                    intent.putExtra("PACKAGE_DAYS", getIntent().getStringExtra("PACKAGE_DAYS"));
                    intent.putExtra("SELECTED_DAY", mSelectedDay);
                    intent.putExtra("SELECTED_MONTH", mSelectedMonth);
                    intent.putExtra("SELECTED_YEAR", mSelectedYear);
                    intent.putExtra("SCREEN_FROM", "ACTIVITY_AVAILABLE_DATES");
                    // Holds the full Price array text of the selected day, or "" when no entry
                    // matched or parsing failed.
                    intent.putExtra("DAY_PRICE_JSON", dayPrice);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);

                } else {
                    SnackbarUtils.showCustomSnackBar(rlAvailableDates, "Please Select Date from Available Date");
                }
                break;

            case R.id.btnTryAgain:
                // Same debounce and the same online-and-login check as onCreate before the fetch
                // is repeated.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (isOnline(context)) {
                    if (Preferences.getHistry(this, Preferences.IsLogin).equals("1")) {
                        rlNoInternet.setVisibility(View.GONE);
                        getAvailableDatesWb();
                    } else {
                        rlNoInternet.setVisibility(View.VISIBLE);
                        rlTimeOut.setVisibility(View.GONE);
                    }
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                }
                break;

            case R.id.btnRetry:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (isOnline(context)) {
                    if (Preferences.getHistry(this, Preferences.IsLogin).equals("1")) {
                        rlNoInternet.setVisibility(View.GONE);
                        getAvailableDatesWb();
                    } else {
                        rlNoInternet.setVisibility(View.VISIBLE);
                        rlTimeOut.setVisibility(View.GONE);
                    }
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }

    public void getAvailableDatesWb() {
        customLoaderDialog.show(false);
        // Clears the header list before the request; on success the callback replaces both
        // collections with fresh ones anyway.
        headerArrayList.clear();
        // A new Retrofit client is built on every call, with getTimeOut's HTTP client and
        // ToStringConverter, so the body arrives as a String that the callback parses by hand.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.tours.example/App.svc/")
                .client(getTimeOut()).addConverterFactory(new ToStringConverter()).build();
        ApiInterface service = retrofit.create(ApiInterface.class);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The request body carries only PackageID. The concatenation with "" turns a missing
            // extra into the text null.
            jsonObject.put("PackageID", getIntent().getStringExtra("PACKAGE_ID") + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<String> call = service.getAvailableDates(jsonObject + "");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Every response scrolls the page back to the top before the outcome is handled.
                scrollViewAvailable.smoothScrollTo(0, 0);
                try {
                    JSONObject object = null;
                    // HTTP 200 is parsed, 500 shows the timeout panel, and any other code only
                    // hides the loader, leaving the panels as they were.
                    if (response.code() == 200) {
                        object = new JSONObject(response.body());
                        // The body's own status field decides the result: 200 builds the calendar,
                        // 404 shows the no-data panel, and other values change no panel.
                        if (object.getInt("status") == 200) {
                            rlTimeOut.setVisibility(View.GONE);
                            JSONArray jsonArray = object.getJSONArray("MainPackageList");
                            // The package header is filled only when MainPackageList has at least
                            // one entry.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                setPackageDetail(jsonArray);
                            }
                            String dateMonth = "";
                            // Fresh collections replace the old ones, so a retry never mixes
                            // months from an earlier response.
                            headerArrayList = new ArrayList<>();
                            daysList = new HashMap<>();
                            JSONArray array = object.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                // YearMonth becomes both the header and the map key.
                                // setMonthAdapter splits it on "-" with the year first, and
                                // printMonth looks it up with an integer month, so only a key
                                // without a leading zero on the month is found.
                                dateMonth = jsonObject.optString("YearMonth");
                                headerArrayList.add(dateMonth);
                                ArrayList<JSONArray> dayList = new ArrayList<>();
                                JSONArray dayArray = jsonObject.getJSONArray("DayMonth");
                                // An empty DayMonth array makes getJSONObject(0) throw a
                                // JSONException; the catch below then hides the loader and no
                                // calendar is built.
                                JSONArray array1 = dayArray.getJSONObject(0).getJSONArray("Price");
                                if (array1 != null && array1.length() > 0) {
                                    mCurrencySign = array1.getJSONObject(0).getString("CurrencyImage");
                                }
                                // The whole DayMonth array is stored as the single element of the
                                // list, and every reader uses get(0).
                                dayList.add(dayArray);
                                // If two entries share a YearMonth, the map keeps the later array
                                // while the header list keeps both keys.
                                daysList.put(dateMonth, dayList);
                            }
                            if (daysList.size() > 0) {
                                // The first drawn month is the one at mPosition, which is 0 after
                                // onCreate but keeps its current value on a retry.
                                MAX_SIZE = headerArrayList.size();
                                setMonthAdapter(mPosition, headerArrayList, daysList);
                                llMonthData.setVisibility(View.VISIBLE);
                                // With a single month both arrows are greyed; with more, this code
                                // leaves their icons unchanged.
                                if (daysList.size() == 1) {
                                    imgPreviousMonth.setImageResource(R.drawable.ic_arrow_left_cal_grey);
                                    imgNextMonth.setImageResource(R.drawable.ic_arrow_right_cal_grey);
                                }
                            } else {
                                rlNoDataFound.setVisibility(View.VISIBLE);
                            }

                        } else if (object.getInt("status") == 404) {
                            rlNoDataFound.setVisibility(View.VISIBLE);
                            rlTimeOut.setVisibility(View.GONE);
                        }

                    } else if (response.code() == 500) {
                        llMonthData.setVisibility(View.GONE);
                        rlTimeOut.setVisibility(View.VISIBLE);
                    }
                    // The loader is hidden after every outcome that does not throw; the catch
                    // below hides it for JSON errors.
                    if (customLoaderDialog.isShowing()) {
                        customLoaderDialog.hide();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (customLoaderDialog.isShowing()) {
                        customLoaderDialog.hide();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network or conversion failure hides the month area and shows the timeout
                // panel, whose retry button fetches again.
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
                llMonthData.setVisibility(View.GONE);
                rlTimeOut.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Each cell string has the form
     * "day-month-year-COLOR-adult-childBed-childNoBed-infant-isDiscount", and getView and onClick
     * split it on "-". RED marks a day with a price entry, WHITE a day of the month without one,
     * and GREY the padding cells before the 1st and after the last day.
     */
    public class GridCellAdapter extends BaseAdapter implements View.OnClickListener {
        /**
         * Added in the leading-cell formula so that the first leading cell starts on the right day
         * of the previous month.
         */
        private static final int DAY_OFFSET = 1;
        private final String[] weekdays = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        private final String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        /**
         * Non-leap month lengths with index 0 as January; printMonth adds one day for February in
         * leap years.
         */
        private final int[] daysOfMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        private final Context _context;
        private final List<String> list;
        private int currentDayOfMonth;
        private int currentWeekDay;
        private int daysInMonth;
        private RelativeLayout rlDayGrid;
        private ImageView imgOffer;
        private TextView gridcell;
        private TextView tvDayRate;
        private View viewLine;
        private OfferList offerListModel;
        /**
         * This is the activity's daysList object itself, not a copy.
         */
        private HashMap<String, ArrayList<JSONArray>> mapDayList;

        public GridCellAdapter(Context context, int month, int year, HashMap<String, ArrayList<JSONArray>> daysList) {
            super();
            this._context = context;
            this.list = new ArrayList<>();
            // Resets the activity's offer list, so building the adapter for another month drops
            // the previous month's offers before printMonth adds the new ones.
            mArrayListOfferList = new ArrayList<>();
            offerListModel = new OfferList();
            this.mapDayList = daysList;
            LogUtil.d(TAG, "==> Passed in Date FOR Month: " + month + " Year: " + year);
            Calendar calendar = Calendar.getInstance();
            // Today's day of month and weekday, which this class only writes to the log.
            setCurrentDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
            setCurrentWeekDay(calendar.get(Calendar.DAY_OF_WEEK));
            LogUtil.d(TAG, "New Calendar:= " + calendar.getTime().toString());
            LogUtil.d(TAG, "CurrentDayOfWeek :" + getCurrentWeekDay());
            LogUtil.d(TAG, "CurrentDayOfMonth :" + getCurrentDayOfMonth());
            // Fills the cell list and the offer rows before setMonthAdapter attaches the adapter
            // to the grid.
            printMonth(month, year);
            LogUtil.d(TAG, "New Calendar:= " + "month::" + month + ":::year::" + year);

        }

        private String getMonthAsString(int i) {
            return months[i];
        }

        private String getWeekDayAsString(int i) {
            return weekdays[i];
        }

        /**
         * Parses a dd/MM/yyyy string with the activity's formatDate and formats it with "EEEE",
         * which gives the full weekday name in the default locale.
         */
        private String getWeekDay(String strDate) {
            Date date = null;
            try {
                date = formatDate.parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String dayOfTheWeek = (String) DateFormat.format("EEEE", date);
            return dayOfTheWeek;
        }

        private int getNumberOfDaysOfMonth(int i) {
            return daysOfMonth[i];
        }

        @Override
        public String getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * mm is 1-based (1 is January); currentMonth turns it into the 0-based index that the
         * arrays and GregorianCalendar use.
         */
        private void printMonth(int mm, int yy) {
            LogUtil.d(TAG, "==> printMonth: mm: " + mm + " yy: " + yy);
            int trailingSpaces = 0;
            int daysInPrevMonth = 0;
            int prevMonth = 0;
            int prevYear = 0;
            int nextMonth = 0;
            int nextYear = 0;
            int currentMonth = mm - 1;
            String currentMonthName = getMonthAsString(currentMonth);
            daysInMonth = getNumberOfDaysOfMonth(currentMonth);
            LogUtil.d(TAG, "Current Month:  " + currentMonthName + " having " + daysInMonth + " days.");
            GregorianCalendar cal = new GregorianCalendar(yy, currentMonth, 1);
            LogUtil.d(TAG, "Gregorian Calendar:= " + cal.getTime().toString());
            // Works out the previous and next month with their year wrap. For example, mm 1 gives
            // prevMonth 11 (December, 31 days). Only prevMonth and daysInPrevMonth feed the cells
            // below.
            if (currentMonth == 11) {
                prevMonth = currentMonth - 1;
                daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
                nextMonth = 0;
                prevYear = yy;
                nextYear = yy + 1;
                LogUtil.d(TAG, "*->PrevYear: " + prevYear + " PrevMonth:" + prevMonth + " NextMonth: " + nextMonth + " NextYear: " + nextYear);
            } else if (currentMonth == 0) {
                prevMonth = 11;
                prevYear = yy - 1;
                nextYear = yy;
                daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
                nextMonth = 1;
                LogUtil.d(TAG, "**--> PrevYear: " + prevYear + " PrevMonth:" + prevMonth + " NextMonth: " + nextMonth + " NextYear: " + nextYear);
            } else {
                prevMonth = currentMonth - 1;
                daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
                nextMonth = currentMonth + 1;
                nextYear = yy;
                prevYear = yy;
                LogUtil.d(TAG, "***---> PrevYear: " + prevYear + " PrevMonth:" + prevMonth + " NextMonth: " + nextMonth + " NextYear: " + nextYear);
            }

            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives the
            // number of leading cells in a Sunday-first grid. For example, a 1st on a Wednesday
            // gives 4 - 1 = 3 cells.
            int currentWeekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
            LogUtil.d(TAG, "Week Day:" + currentWeekDay + " is " + getWeekDayAsString(currentWeekDay));
            trailingSpaces = currentWeekDay;
            LogUtil.d(TAG, "No. Trailing space to Add: " + trailingSpaces);
            LogUtil.d(TAG, "No. of Days in Previous Month: " + daysInPrevMonth);
            // Uses the displayed year. For mm 2 the month gets 29 days; for mm 3 the leading cells
            // count February as 29 days.
            if (cal.isLeapYear(cal.get(Calendar.YEAR))) {
                if (mm == 2) {
                    ++daysInMonth;
                } else if (mm == 3) {
                    ++daysInPrevMonth;
                }
            }
            for (int i = 0; i < trailingSpaces; i++) {
                String prevMonthName = getMonthAsString(prevMonth);
                // Example: 30 days in the previous month and 3 leading cells give 30 - 3 + 1 + i,
                // that is 28, 29 and 30. These cells carry the displayed month's mm and yy, so
                // their day number only serves as a label.
                int prevMonthStart = daysInPrevMonth - trailingSpaces + DAY_OFFSET + i;
                LogUtil.d(TAG, "PREV MONTH:= " + prevMonth + " => " + prevMonthName + " " + String.valueOf(prevMonthStart));
                list.add(String.valueOf(prevMonthStart) + "-" + mm + "-" + yy + "-" + "GREY" + "-" + 0 + "-" + 0 + "-" + 0 + "-" + 0 + "-" + 0);
            }
            for (int i = 1; i <= daysInMonth; i++) {
                int pos = i;
                LogUtil.d(TAG, "------" + currentMonthName + "::" + String.valueOf(i) + " " + getMonthAsString(currentMonth) + " " + yy);
                // When the map is empty, no cells for the month's own days are added, and the grid
                // holds only leading and padding cells.
                if (!mapDayList.isEmpty() && mapDayList != null) {
                    boolean isOffer = false;
                    // Builds the key from integers, e.g. "Y-3". A missing key returns null, the
                    // next line throws, and the catch means this day gets no cell.
                    List<JSONArray> array = mapDayList.get(yy + "-" + mm);
                    try {
                        JSONArray dayArray = new JSONArray(array.get(0) + "");
                        if (dayArray.length() > 0) {
                            for (int j = 0; j < dayArray.length(); j++) {
                                JSONObject jsonObject = dayArray.getJSONObject(j);
                                String day = jsonObject.optString("Day");
                                offerListModel = new OfferList();
                                OfferList object = offerListModel;
                                // isOffer lets only the first entry whose Day matches produce a
                                // cell. The comparison is against the unpadded day number, so a
                                // Day of "05" would not match 5.
                                if (day.equals(pos + "") && !isOffer) {
                                    // Only the first object of the Price array supplies the rates,
                                    // the discount flag and the discount values.
                                    JSONArray priceArray = jsonObject.getJSONArray("Price");
                                    JSONObject priceObject = priceArray.getJSONObject(0);
                                    String adultRate = priceObject.optString("MinRate");
                                    String childWithBedRate = jsonObject.getJSONArray("Price").getJSONObject(0).optString("Childrate_bed");
                                    String childWithOutBedRate = jsonObject.getJSONArray("Price").getJSONObject(0).optString("ChildRate");
                                    String infantRate = jsonObject.getJSONArray("Price").getJSONObject(0).optString("Infant");
                                    String isDiscount = jsonObject.getJSONArray("Price").getJSONObject(0).optString("PackageRateIsDiscount");
                                    String discountRate = jsonObject.getJSONArray("Price").getJSONObject(0).optString("PackageRateDiscount");
                                    String isRuppes = jsonObject.getJSONArray("Price").getJSONObject(0).optString("PackageRateIsRupees");
                                    // Builds the RED cell. The adult rate in field 4 comes from
                                    // MinRate and is the figure getView prints under the day.
                                    list.add(String.valueOf(pos) + "-" + mm + "-" + yy + "-" + "RED" + "-" + adultRate + "-" + childWithBedRate + "-" + childWithOutBedRate + "-" + infantRate + "-" + isDiscount);

                                    // Builds a zero-padded date in formatDate's pattern; for
                                    // example, day 5 of month 3 gives "05/03/" followed by the
                                    // year.
                                    String month1 = String.valueOf(String.format("%02d", i)) + "/" + String.format("%02d", mm) + "/" + yy;
                                    // Only days whose PackageRateIsDiscount is "1" get an offer
                                    // row; the other offer fields are copied as strings.
                                    if (isDiscount.equals("1")) {
                                        object.setDay("" + getWeekDay(month1));
                                        object.setDate("" + month1);
                                        object.setPackageRateIsDiscount("" + isDiscount);
                                        object.setPackageRateDiscount("" + discountRate);
                                        object.setPackageRateIsRupees("" + isRuppes);
                                        // The model's package name is a fixed literal;
                                        // showOfferList builds its text from mPackageName instead.
                                        object.setPackageName("Goa");
                                        mArrayListOfferList.add(object);
                                    }
                                    isOffer = true;
                                }
                            }
                        }
                        // When no entry matched this day, it becomes a WHITE cell with zero rates.
                        if (!isOffer) {
                            list.add(String.valueOf(pos) + "-" + mm + "-" + yy + "-" + "WHITE" + "-" + 0 + "-" + 0 + "-" + 0 + "-" + 0 + "-" + 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Pads the grid with following-month days until the last week is complete
            int nextMonthDay = 0;
            // list.size() grows on each pass and is checked again each time, so 30 cells give 30 %
            // 7 = 2 and the loop adds five cells to reach 35. A count that is already a multiple
            // of 7 adds none.
            while (nextMonthDay < list.size() % 7) {
                nextMonthDay++;
                list.add(nextMonthDay + "-" + mm + "-" + yy + "-" + "GREY" + "-" + 0 + "-" + 0 + "-" + 0 + "-" + 0 + "-" + 0);
            }
            LogUtil.d(TAG, "mArrayListOfferList: " + mArrayListOfferList.size());
            // Offer rows are rebuilt each time a month is built; with no discounted days,
            // showOfferList hides the container.
            showOfferList(_context, llOfferList, mArrayListOfferList);
        }

        /**
         * Returns a one-entry map from the month as text to the month number.
         */
        private HashMap<String, Integer> findNumberOfEventsPerMonth(int year, int month) {
            HashMap<String, Integer> map = new HashMap<>();
            map.put("" + month, month);
            return map;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = null;
            // Inflates a new row only when the grid has no recycled view to offer.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.adapter_grid_cell, parent, false);
            } else {
                row = convertView;
            }
            // These adapter fields are overwritten on every getView call, so they only ever refer
            // to the most recently bound row.
            rlDayGrid = row.findViewById(R.id.rlDayGrid);
            imgOffer = row.findViewById(R.id.imgOffer);
            gridcell = row.findViewById(R.id.tvDay);
            tvDayRate = row.findViewById(R.id.tvDayRate);
            viewLine = row.findViewById(R.id.viewLine);
            // The adapter handles taps, and the tag holds the position so that onClick can find
            // the cell string again.
            rlDayGrid.setOnClickListener(this);
            String[] day_color = list.get(position).split("-");
            String theday = day_color[0];
            String themonth = day_color[1];
            String theyear = day_color[2];
            LogUtil.d(TAG, "Current Day: " + getCurrentDayOfMonth() + "  ::list=>" + list.get(position));
            rlDayGrid.setTag(position);
            gridcell.setText(theday);
            // Field 8 is the discount flag: "1" shows the offer icon, and leading, WHITE and
            // padding cells carry 0.
            if (day_color[8].equals("1")) {
                imgOffer.setVisibility(View.VISIBLE);
            } else {
                imgOffer.setVisibility(View.GONE);
            }
            if (day_color[3].equals("RED")) {
                tvDayRate.setText(day_color[4]);
                tvDayRate.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                // A cell is highlighted when day, month and year all match the stored selection.
                // The selection fields survive month changes, so returning to that month shows the
                // highlight again.
                if (theday.equals(mSelectedDay) && themonth.equals(mSelectedMonth) && theyear.equals(mSelectedYear)) {
                    gridcell.setTextColor(Color.BLACK);
                    viewLine.setBackgroundColor(getResources().getColor(R.color.colorBlack));
                    // setBackground exists from API 16 (JELLY_BEAN); older versions use
                    // setBackgroundDrawable.
                    if (mSDKVersion < Build.VERSION_CODES.JELLY_BEAN) {
                        rlDayGrid.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_calendar_selected));
                    } else {
                        rlDayGrid.setBackground(getResources().getDrawable(R.drawable.bg_calendar_selected));
                    }
                } else {
                    gridcell.setTextColor(Color.WHITE);
                    rlDayGrid.setBackgroundColor(getResources().getColor(R.color.colorBlueAvailDate));
                    viewLine.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                }

            } else if (day_color[3].equals("WHITE")) {
                gridcell.setTextColor(Color.WHITE);
                viewLine.setVisibility(View.INVISIBLE);
                tvDayRate.setVisibility(View.INVISIBLE);
            } else if (day_color[3].equals("GREY")) {
                gridcell.setTextColor(getResources().getColor(R.color.colorBlueAvailDate));
                viewLine.setVisibility(View.INVISIBLE);
                tvDayRate.setVisibility(View.INVISIBLE);
            }
            return row;
        }

        /**
         * Only RED cells change the selection; other cells are just logged. notifyDataSetChanged
         * redraws the grid so the highlight moves to the new cell.
         */
        public void onClick(View v) {
            mSelectedPosition = (Integer) v.getTag();
            String[] day_color = list.get(mSelectedPosition).split("-");
            if (day_color[3].equals("RED")) {
                mSelectedDay = day_color[0];
                mSelectedMonth = day_color[1];
                mSelectedYear = day_color[2];
                // Fields 4 to 7 are, in order, MinRate, the child-with-bed rate, the
                // child-without-bed rate and the infant rate.
                mAdultRate = day_color[4];
                mChildRate = day_color[5];
                mChildWOBRate = day_color[6];
                mInfantRate = day_color[7];
                LogUtil.e(TAG, "-----Selected Position::" + mSelectedPosition + "-----Selected Date::" + mSelectedDay + "-" + mSelectedMonth + "-" + mSelectedYear);
                notifyDataSetChanged();
            } else {
                LogUtil.e(TAG, "-----Non-Selected Position::" + mSelectedPosition + "-----Selected Date::" + day_color[0] + "-" + day_color[1] + "-" + day_color[2]);
            }
        }

        public int getCurrentDayOfMonth() {
            return currentDayOfMonth;
        }

        private void setCurrentDayOfMonth(int currentDayOfMonth) {
            this.currentDayOfMonth = currentDayOfMonth;
        }

        public void setCurrentWeekDay(int currentWeekDay) {
            this.currentWeekDay = currentWeekDay;
        }

        public int getCurrentWeekDay() {
            return currentWeekDay;
        }
    }

    /**
     * This broadcast receiver is used finish current  activity on recieving broadcast
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The exit transition override below runs on every broadcast this receiver gets, after
            // finish has been called.
            if (intent.getAction().equals("FinishActivity")) {
                finish();
            }
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_in_right);
        }
    };

    /**
     * Maps 1 to 12 onto the default locale's month names, e.g. 3 gives March in an English locale;
     * any other value returns fixed text.
     */
    String getMonthName(int i) {
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (i >= 1 && i <= 12) {
            return months[i - 1];
        } else {
            return "wrong number";
        }
    }

    /**
     * position must index headerList. A key such as "Y-3" splits into year Y and month 3, and a
     * new adapter is built for it, which also rebuilds the offer rows.
     */
    private void setMonthAdapter(int position, ArrayList<String> headerList, HashMap<String, ArrayList<JSONArray>> data) {
        if (data.size() > 0) {
            String row = headerList.get(position);
            String[] date = row.split("-");
            int year = Integer.parseInt(date[0]);
            int month = Integer.parseInt(date[1]);
            txtCurrentMonth.setText(getMonthName(Integer.parseInt(date[1])) + ", " + year);
            adapter = new GridCellAdapter(context, month, year, data);
            gridDays.setAdapter(adapter);
            gridDays.setExpanded(true);
            scrollViewAvailable.setVisibility(View.VISIBLE);
        }
    }

    public void showOfferList(final Context context, LinearLayout llOfferList, ArrayList<OfferList> arrayList) {
        // Old rows are cleared only when there are offers to add; a null or empty list just hides
        // the container.
        if (arrayList != null && arrayList.size() > 0) {
            llOfferList.removeAllViews();
            int offerCount = arrayList.size();
            for (int i = 0; i < offerCount; i++) {
                View rowView = LayoutInflater.from(context).inflate(R.layout.layout_available_offers, llOfferList, false);
                LinearLayout llOfferData = rowView.findViewById(R.id.llOfferData);
                TextView txtOfferDay = rowView.findViewById(R.id.txtOfferDay);
                TextView txtOfferDate = rowView.findViewById(R.id.txtOfferDate);
                TextView txtOfferDescription = rowView.findViewById(R.id.txtOfferDescription);
                ImageView imgHalfIcon = rowView.findViewById(R.id.imgHalfIcon);
                View viewSeparatorBottom = rowView.findViewById(R.id.viewSeparatorBottom);

                txtOfferDay.setText(arrayList.get(i).getDay());
                txtOfferDate.setText(arrayList.get(i).getDate());
                // When PackageRateIsRupees is "0" the text is a percentage, e.g. "10% off on "
                // plus the package name; otherwise it is mCurrencyImage, the amount and " off on
                // ".
                String offerPers = arrayList.get(i).getPackageRateIsRupees().equals("0") ? arrayList.get(i).getPackageRateDiscount() + "% off on " + mPackageName :
                        mCurrencyImage + " " + arrayList.get(i).getPackageRateDiscount() + " off on " + mPackageName;
                txtOfferDescription.setText(offerPers);
                // Only the last row hides its bottom separator, so a single offer shows none.
                if (i == 0) {
                    if (i == offerCount - 1) {
                        viewSeparatorBottom.setVisibility(View.GONE);
                    } else {
                        viewSeparatorBottom.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (i == offerCount - 1) {
                        viewSeparatorBottom.setVisibility(View.GONE);
                    } else {
                        viewSeparatorBottom.setVisibility(View.VISIBLE);
                    }
                }
                // Even rows get the blue icon and odd rows the orange one.
                if (i % 2 == 0) {
                    imgHalfIcon.setImageResource(R.drawable.ic_available_view_blue);
                } else {
                    imgHalfIcon.setImageResource(R.drawable.ic_available_view_orange);
                }
                llOfferList.addView(rowView);
            }
            llOfferList.setVisibility(View.VISIBLE);
        } else {
            llOfferList.setVisibility(View.GONE);
        }
    }

    /**
     * Reads only the first package entry. An exception anywhere skips the final visibility line
     * and the rest of the fields.
     */
    private void setPackageDetail(JSONArray jsonArray) {
        try {
            JSONObject packObj2 = jsonArray.getJSONObject(0);
            mCurrencyImage = packObj2.optString("CurrencyImage");
            mPackageName = packObj2.optString("PackageName");
            // Sets both heights to 30% of the screen height, e.g. 1920 px gives 576 px.
            viewA.getLayoutParams().height = mScreenHeight * 30 / 100;
            pkgimg.getLayoutParams().height = mScreenHeight * 30 / 100;
            txtpackageName.setText(packObj2.optString("PackageName"));
            // A count greater than 1 is plural. A missing count reads as "", and parseInt then
            // throws NumberFormatException into the outer catch.
            String country = Integer.parseInt(packObj2.optString("CountryCount")) > 1 ? " Countries" : " Country";
            String city = Integer.parseInt(packObj2.optString("CityCount")) > 1 ? " Cities" : " City";
            tvcountry.setText(packObj2.optString("CountryCount") + country + " | " + packObj2.optString("CityCount") + city);
            // Sets both widths to 20% of the screen width, e.g. 1080 px gives 216 px.
            txtJoinValue.getLayoutParams().width = mScreenWidth * 20 / 100;
            txtLeaveValue.getLayoutParams().width = mScreenWidth * 20 / 100;
            txtJoinValue.setSelected(true);
            txtLeaveValue.setSelected(true);
            txtJoinValue.setText(packObj2.optString("Joining"));
            txtLeaveValue.setText(packObj2.optString("Leaving"));

            // With no image URL the progress bar is hidden here; otherwise LoadImage fetches the
            // picture into pkgimg.
            if (!packObj2.optString("Image").equals("")) {
                LoadImage(packObj2.optString("Image"), pkgimg, progressBar);
            } else {
                progressBar.setVisibility(View.GONE);
            }
            // A value other than "0" or "1" leaves the group indicator as it was.
            if (packObj2.optString("IsGroupPackage").equals("0")) {
                linlaygroup.setVisibility(View.GONE);
            } else if (packObj2.optString("IsGroupPackage").equals("1")) {
                linlaygroup.setVisibility(View.VISIBLE);
            }

            // Any value of 1 or less, including 0, gets the singular label.
            if (Integer.parseInt(packObj2.optString("Day")) > 1) {
                tvDay.setText((packObj2.optString("Day") + " Days"));
            } else {
                tvDay.setText((packObj2.optString("Day") + " Day"));
            }
            if (Integer.parseInt(packObj2.optString("Night")) > 1) {
                tvNights.setText((packObj2.optString("Night") + " Nights"));
            } else {
                tvNights.setText((packObj2.optString("Night") + " Night"));
            }

            if (packObj2.optJSONArray("FacilityList") != null && packObj2.optJSONArray("FacilityList").length() > 0) {
                // Old icons are removed before one ImageView is added per facility. Each is 4% of
                // the screen width, e.g. 1080 * 4 / 100 = 43 px after integer division, with a 12
                // px right margin.
                facLay.removeAllViews();
                ImageView[] facView = new ImageView[packObj2.optJSONArray("FacilityList").length()];
                for (int j = 0; j < packObj2.optJSONArray("FacilityList").length(); j++) {
                    facView[j] = new ImageView(this);
                    try {
                        JSONObject facObj = packObj2.optJSONArray("FacilityList").getJSONObject(j);
                        Glide.with(this)
                                .load(facObj.getString("FacilityImage"))
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .centerCrop()
                                .into(facView[j]);
                        int width = mScreenWidth * 4 / 100;
                        int height = mScreenWidth * 4 / 100;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                        params.setMargins(0, 0, 12, 0);
                        facLay.addView(facView[j], params);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            llPackageInfo.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void LoadImage(String url, ImageView image, final ProgressBar progressBar) {
        // Shows the default banner while loading and on error. Both listener methods return false,
        // so Glide still applies the loaded bitmap or the error drawable itself.
        Glide.with(this)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .placeholder(R.drawable.ic_default_banner)
                .error(R.drawable.ic_default_banner)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }

                })
                .into(image);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Switches to landscape when the activity leaves the foreground in the comparison flow on
        // API 27 and above.
        if (Build.VERSION.SDK_INT >= 27 && fromPackageCompare) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            LogUtil.e(TAG, "---------------- onPause ----------------");
        }

        // Hides the loader so it does not stay on screen while the activity is paused.
        if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
            customLoaderDialog.hide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores portrait each time the activity returns to the foreground in the comparison
        // flow.
        if (Build.VERSION.SDK_INT >= 27 && fromPackageCompare) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LogUtil.e(TAG, "---------------- onResume ----------------");
        }
    }
}
