/*
 * Shows one quote request fetched from a web service and lets the user go on to booking or go
 * back. onCreate binds the views, checks connectivity, and either starts the request or shows a
 * no-internet panel. It also hides the Book action when the launching intent marks the package
 * inactive. The response callback switches panels, fills the card from the first record, and
 * stores the quote ID, day count and tour-type list in fields that onClick later reads to build
 * the booking intent or the tour-type dialog. Failures swap the card for a retry panel whose
 * buttons send the request again, and several handlers share one timestamp to drop rapid repeat
 * taps.
 */
package com.selvora;

import adapter.AdapterTourTypesList;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import model.AskQuoteView;

import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;
import utils.Util;

import webservice.ApiInterface;
import webservice.ToStringConverter;

/**
 * The activity is its own click listener, so the single onClick switch on view id handles every
 * view registered in initializeViews.
 */
public class ActivityAskQuoteView extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ActivityAskQuoteView";

    /**
     * Set to this activity in initializeViews and used where a Context is passed, such as the
     * connectivity check on Try Again and the booking intent.
     */
    private Context context;
    /**
     * Created in initializeViews; shown when a request starts and hidden in each callback path
     * before the panels change.
     */
    public CustomLoaderDialog customLoaderDialog = null;

    private AppBarLayout appBarLayout;
    private CardView cardViewAskQuote,cardViewTourTypes;
    private LinearLayout llChildWithBed;
    private TextView btnRetry, btnTryAgain, txtBook, txtUserName, txtEmail, txtPhone, txtChildWithBed,
                            txtTotalPassenger, txtPassenger,txtDeparture, txtDestination, txtDay, txtNight, txtStartDate,
                            txtEndDate, txtBudget, txtFlight, txtSightseen, txtHotel, txtTourNameTitle, txtTour, txtTitle;
    private TextView txtQuotes;
    private RelativeLayout rlscroll,rlNoInternet, rlTimeOut;
    private ScrollView scrollQuoteView;
    private ImageView imgBack,imgTourTypeMultiple;
    private Toolbar toolbar;

    /**
     * Replaced wholesale on each successful response with the parsed "data" array; only index 0 is
     * read, both when filling the card and when building the booking intent.
     */
    private ArrayList<AskQuoteView> arrayViewQuote = new ArrayList<>();
    /**
     * mAskQuoteID is taken from the first record and later sent as the TourBookingID extra when
     * booking.
     */
    private String mCurrencySign = "",mAskQuoteID = "";
    /**
     * Holds the record's DayCount string as received and is forwarded as PACKAGE_DAYS.
     */
    private String mPackageDays = "";

    /**
     * Filled only when the tour type string contains a comma, one map per part under the key
     * TourTypeName; the tour-types dialog shows this list.
     */
    private ArrayList<HashMap<String, String>> arrayListTourTypes = new ArrayList<>();

    /**
     * Shared by the debounced handlers, so a tap on one of those views also blocks taps on the
     * others during the window. For example, Try Again at 10000 ms and Back at 11000 ms gives 1000
     * < 1800, so Back is ignored.
     */
    private long mLastClickTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_quote_view);

        initializeViews();

        // The scroll content stays hidden until a response arrives; onResponse makes it visible
        // whatever the outcome.
        scrollQuoteView.setVisibility(View.GONE);
        // Offline at launch, only the no-internet panel remains, and its retry button repeats this
        // check.
        if (isOnline(this)) {
            getAskQuoteDetails();
        } else {
            cardViewAskQuote.setVisibility(View.GONE);
            rlNoInternet.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.GONE);;
            rlTimeOut.setVisibility(View.GONE);
        }

        // A missing extra reads as 0, so the Book action is hidden unless the caller passes a
        // non-zero PackageIsActive.
        if (getIntent().getIntExtra("PackageIsActive", 0) == 0) {
            txtBook.setVisibility(View.GONE);
            // With Book gone, the quotes view gets new params that fill the row's width with
            // wrap-content height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            txtQuotes.setLayoutParams(params);
        } else {
            txtBook.setVisibility(View.VISIBLE);
        }
    }

    private void initializeViews() {
        // Must run before anything that reads context, including the dialogs and the connectivity
        // check in onClick.
        context = this;

        customLoaderDialog = new CustomLoaderDialog(this);

        appBarLayout = findViewById(R.id.appBarLayout);
        cardViewAskQuote = findViewById(R.id.cardViewAskQuote);
        llChildWithBed = findViewById(R.id.llChildWithBed);
        btnRetry = findViewById(R.id.btnRetry);
        btnTryAgain = findViewById(R.id.btnTryAgain);
        rlNoInternet = findViewById(R.id.rlNoInternet);
        rlTimeOut = findViewById(R.id.rlTimeOut);
        rlscroll = findViewById(R.id.rlscroll);
        scrollQuoteView = findViewById(R.id.scrollQuoteView);
        txtUserName = findViewById(R.id.txtUserName);
        txtEmail = findViewById(R.id.txtEmail);
        txtPhone = findViewById(R.id.txtPhone);
        txtChildWithBed = findViewById(R.id.txtChildWithBed);
        txtPassenger = findViewById(R.id.txtPassenger);
        txtTotalPassenger = findViewById(R.id.txtTotalPassenger);
        txtDeparture = findViewById(R.id.txtDeparture);
        txtDestination = findViewById(R.id.txtDestination);
        txtDay = findViewById(R.id.txtDay);
        txtNight = findViewById(R.id.txtNight);
        txtStartDate = findViewById(R.id.txtStartDate);
        txtEndDate = findViewById(R.id.txtEndDate);
        txtBudget = findViewById(R.id.txtBudget);
        txtFlight = findViewById(R.id.txtFlight);
        txtSightseen = findViewById(R.id.txtSightseen);
        txtHotel = findViewById(R.id.txtHotel);
        txtTourNameTitle = findViewById(R.id.txtTourNameTitle);
        txtTour = findViewById(R.id.txtTour);
        txtQuotes = findViewById(R.id.txtQuotes);
        txtBook = findViewById(R.id.txtBook);
        txtTitle = findViewById(R.id.txtTitle);
        imgBack = findViewById(R.id.imgBack);
        imgTourTypeMultiple = findViewById(R.id.imgTourTypeMultiple);
        cardViewTourTypes = findViewById(R.id.cardViewTourTypes);

        // Elevation shadows need API 21 (Lollipop), so older devices show a separate shadow view
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            View viewShadow = findViewById(R.id.viewShadow);
            viewShadow.setVisibility(View.VISIBLE);
        }

        txtTitle.setText("Ask Quote View");
        // Every listener is this activity; onClick tells the sources apart by view id.
        imgBack.setOnClickListener(this);
        cardViewTourTypes.setOnClickListener(this);
        txtQuotes.setOnClickListener(this);
        txtBook.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);

    }

    private void getAskQuoteDetails() {
        // The ToStringConverter factory makes the call yield the raw body as a String, which is
        // then parsed by hand with JSONObject below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.tour-quotes.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        JSONObject params = null;
        try {
            // The request body is a JSON object with one AskQuoteID field copied from the
            // launching intent, sent as its string form.
            params = new JSONObject();
            params.put("AskQuoteID", "" + getIntent().getStringExtra("AskQuoteID"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Call<String> call = apiInterface.getAskQuoteDetails("" + params.toString());

        customLoaderDialog.show(false);
        // Retrofit on Android delivers enqueue callbacks on the main thread, so the views are
        // changed directly inside them.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Every response first resets the panels to the content state; the branches below
                // switch to the timeout panel when they cannot show data.
                scrollQuoteView.setVisibility(View.VISIBLE);
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
                rlTimeOut.setVisibility(View.GONE);
                rlNoInternet.setVisibility(View.GONE);
                appBarLayout.setVisibility(View.VISIBLE);
                cardViewAskQuote.setVisibility(View.VISIBLE);
                try {
                    // The HTTP status is checked first, then the status field inside the JSON
                    // body: 200 fills the card and 201 shows the message dialog. Other values of
                    // either code change nothing more.
                    if (response.code() == 200) {
                        rlTimeOut.setVisibility(View.GONE);
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getInt("status") == 200) {
                            // Gson maps each element of the "data" array to an AskQuoteView; the
                            // TypeToken keeps the ArrayList element type for the conversion.
                            arrayViewQuote = new Gson().fromJson("" + jsonObject.getJSONArray("data"), new TypeToken<ArrayList<AskQuoteView>>() {
                            }.getType());

                            // Only the first element of "data" is used. An empty array throws
                            // here, and the catch below shows the timeout panel instead of the
                            // card.
                            mAskQuoteID = arrayViewQuote.get(0).getAskQuoteID();

                            txtUserName.setText(arrayViewQuote.get(0).getUserNAme());
                            txtEmail.setText(arrayViewQuote.get(0).getEmail());
                            txtPhone.setText(arrayViewQuote.get(0).getMobileNo());
                            // The row is hidden when the text ends in a count of 0 and shown
                            // otherwise, so it is decided by comparing the built string.
                            txtChildWithBed.setText("Child with bed : " + arrayViewQuote.get(0).getWithBadChild());
                            if(txtChildWithBed.getText().toString().equals("Child with bed : 0")){
                                llChildWithBed.setVisibility(View.GONE);
                            }else{
                                llChildWithBed.setVisibility(View.VISIBLE);
                            }
                            // Only the exact string "1" takes the singular; "0" and every other
                            // value read as plural.
                            if (arrayViewQuote.get(0).getPassengernumber().equals("1")) {
                                txtPassenger.setText("" + arrayViewQuote.get(0).getPassengernumber() + " Passenger");
                            } else {
                                txtPassenger.setText("" + arrayViewQuote.get(0).getPassengernumber() + " Passengers");
                            }


                            // Builds the breakdown in the order adults, children, infants. "0" and
                            // "1" take the singular noun. For example, adults "2", children "1"
                            // and infants "0" give "( 2 Adults, 1 Child, 0 Infant )".
                            String caption = "";
                            if (arrayViewQuote.get(0).getNoofAdults().equals("1") || arrayViewQuote.get(0).getNoofAdults().equals("0")) {
                                caption = caption + arrayViewQuote.get(0).getNoofAdults() + " Adult, ";
                            } else {
                                caption = caption + arrayViewQuote.get(0).getNoofAdults() + " Adults, ";
                            }

                            if (arrayViewQuote.get(0).getNoofChildren().equals("1") || arrayViewQuote.get(0).getNoofChildren().equals("0")) {
                                caption = caption + arrayViewQuote.get(0).getNoofChildren() + " Child, ";
                            } else {
                                caption = caption + arrayViewQuote.get(0).getNoofChildren() + " Children, ";
                            }

                            if (arrayViewQuote.get(0).getInfants().equals("1") || arrayViewQuote.get(0).getInfants().equals("0")) {
                                caption = caption + arrayViewQuote.get(0).getInfants() + " Infant ";
                            } else {
                                caption = caption + arrayViewQuote.get(0).getInfants() + " Infants ";
                            }

                            txtTotalPassenger.setText("" + "( " + caption + " )");
                            txtDeparture.setText(arrayViewQuote.get(0).getPickupDestination());
                            txtDestination.setText(arrayViewQuote.get(0).getDestinationName());

                            // Stored before display because the booking intent sends this raw
                            // string, not the label text.
                            mPackageDays = arrayViewQuote.get(0).getDayCount();
                            if (arrayViewQuote.get(0).getDayCount().equals("1")) {
                                txtDay.setText(arrayViewQuote.get(0).getDayCount() + " Day");
                            } else {
                                txtDay.setText(arrayViewQuote.get(0).getDayCount() + " Days");
                            }

                            // A count of "0" hides the nights label rather than showing zero
                            // nights; "1" gets the singular suffix.
                            if (arrayViewQuote.get(0).getNightCount().equals("0")) {
                                txtNight.setVisibility(View.GONE);
                            } else if (arrayViewQuote.get(0).getNightCount().equals("1")) {
                                txtNight.setText(arrayViewQuote.get(0).getNightCount() + " Night");
                            } else {
                                txtNight.setText(arrayViewQuote.get(0).getNightCount() + " Nights");
                            }

                            txtStartDate.setText(arrayViewQuote.get(0).getStartDate());
                            txtEndDate.setText(arrayViewQuote.get(0).getEndDate());

                            // The budget is shown with a rupee sign and a trailing "/-"; the
                            // booking handler builds its own price string from the same field.
                            txtBudget.setText("Budget: \u20B9 " + arrayViewQuote.get(0).getBudget() + "/-");
                            // Only "2" shows No for flights; every other value, including "0",
                            // shows Yes. Sightseeing uses "0" for No instead.
                            if (arrayViewQuote.get(0).getIsFlight().equals("2")) {
                                txtFlight.setText("No");
                            } else {
                                txtFlight.setText("Yes");
                            }

                            if (arrayViewQuote.get(0).getIsSightseen().equals("0")) {
                                txtSightseen.setText("No");
                            } else {
                                txtSightseen.setText("Yes");
                            }

                            // A rating of "0" means no hotel; any other value is shown followed by
                            // " Star Hotel".
                            if (arrayViewQuote.get(0).getHotelRating().equals("0")) {
                                txtHotel.setText("Not Required");
                            } else {
                                txtHotel.setText("" + arrayViewQuote.get(0).getHotelRating() + " Star Hotel");
                            }

                            // A comma-separated tour type fills the dialog list and shows only the
                            // first part plus the icon for more. For example, "Beach,Hill" adds
                            // two maps, shows "Beach", and makes the icon visible.
                            if(arrayViewQuote.get(0).getTourType().contains(",")){
                                String[] tourType = arrayViewQuote.get(0).getTourType().split(",");
                                if(tourType.length > 0){
                                    for(int i=0; i<tourType.length; i++){
                                        LogUtil.e(TAG , "------Size::"+tourType.length);
                                        HashMap<String, String> mapData = new HashMap<>();
                                        mapData.put("TourTypeName", tourType[i]);
                                        arrayListTourTypes.add(mapData);
                                    }
                                    txtTourNameTitle.setText("Tour Types");
                                    txtTour.setText(""+tourType[0]);
                                    imgTourTypeMultiple.setVisibility(View.VISIBLE);
                                }
                            }else{
                                txtTourNameTitle.setText("Tour Type");
                                txtTour.setText(""+arrayViewQuote.get(0).getTourType());
                                imgTourTypeMultiple.setVisibility(View.GONE);
                            }

                        } else if (jsonObject.getInt("status") == 201) {
                            cardViewAskQuote.setVisibility(View.GONE);
                            String message = jsonObject.getString("message");
                            dialogPackageExpired(ActivityAskQuoteView.this, message);

                        }
                    } else if (response.code() == 500) {
                        if (customLoaderDialog.isShowing()) {
                            customLoaderDialog.hide();
                        }
                        rlTimeOut.setVisibility(View.VISIBLE);
                        cardViewAskQuote.setVisibility(View.GONE);
                        appBarLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rlTimeOut.setVisibility(View.VISIBLE);
                    cardViewAskQuote.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
                rlTimeOut.setVisibility(View.VISIBLE);
                cardViewAskQuote.setVisibility(View.GONE);
                appBarLayout.setVisibility(View.GONE);
            }
        });

    }//end-getAskQuoteDetails

    /**
     * Shows the message in a dialog that cannot be cancelled, with one Ok button that dismisses it
     * and finishes the activity, so leaving the screen is the only way out.
     */
    private void dialogPackageExpired(final ActivityAskQuoteView activity, String message) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_popup);

        TextView txtYes = dialog.findViewById(R.id.txt_yes);
        TextView txtNo = dialog.findViewById(R.id.txt_no);

        TextView dialogInfo = dialog.findViewById(R.id.dialog_info);
        View viewDivider = dialog.findViewById(R.id.view2);

        // The shared popup layout has two buttons and a divider; hiding the second button and the
        // divider leaves a single Ok action.
        txtNo.setVisibility(View.GONE);
        viewDivider.setVisibility(View.GONE);
        txtYes.setText("Ok");

        dialogInfo.setText(message);

        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                activity.finish();
            }
        });

        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry is not debounced, so each tap while online sends a new request.
            case R.id.btnRetry: {
                if (isOnline(this)) {
                    getAskQuoteDetails();
                } else {
                    cardViewAskQuote.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                }
            }
            break;

            case R.id.btnTryAgain: {
                // Taps within 2000 ms of the last debounced tap are dropped before the timestamp
                // is updated, so repeated taps cannot queue several requests.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (isOnline(context)) {
                    getAskQuoteDetails();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    cardViewAskQuote.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                }
            }
            break;

            case R.id.txtQuotes:{
                // Quotes and Back share a 1800 ms window and both close the screen through
                // finishActivityAnim.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                finishActivityAnim();
            }
            break;

            case R.id.txtBook:{
                 // Offline, nothing is sent and a popup with the internet-check message appears;
                 // online, booking needs at least one loaded record.
                 if (isOnline(context)) {

                if (arrayViewQuote != null && arrayViewQuote.size() > 0) {

                    // Children without a bed are total children minus those with a bed. For
                    // example, 3 children with 1 bed gives 2. Both counts are parsed from the
                    // first record's strings.
                    int childWithoutBed = Integer.parseInt(arrayViewQuote.get(0).getNoofChildren()) - Integer.parseInt(arrayViewQuote.get(0).getWithBadChild());
                    String itemPrice = "";
                    // The price text stays empty when the budget is null; otherwise it is the
                    // rupee string resource, the budget and "/-".
                    if(arrayViewQuote.get(0).getBudget() != null) {
                        itemPrice = getString(R.string.rs_sign)+" "+arrayViewQuote.get(0).getBudget()+"/-";
                    }

                    // The start date is read back from the label and reordered from day/month/year
                    // to year/month/day for TravelDate; if parsing fails, finalDate keeps its
                    // initial value.
                    String date = txtStartDate.getText().toString();
                    String finalDate = "";
                    try {
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");//dd/MM/yyyy
                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy/MM/dd");

                        Date date1 = simpleDateFormat.parse(date);
                        calendar.setTime(date1);
                        finalDate = simpleDateFormat1.format(new Date(calendar.getTimeInMillis()));
                    } catch (ParseException pe) {
                        pe.printStackTrace();
                    }

                    // The booking intent combines extras from the launching intent, values from
                    // the first record and the date labels. The triple, four and rate-type extras
                    // are fixed values for bookings started from this screen.
                    Intent intentBookHotel = new Intent(context, ActivityAddTraveler.class);
                    intentBookHotel.putExtra("RequestID", getIntent().getStringExtra("RequestID"));
                    intentBookHotel.putExtra("ChildCount", arrayViewQuote.get(0).getWithBadChild());
                    intentBookHotel.putExtra("InfantCount", arrayViewQuote.get(0).getInfants());
                    intentBookHotel.putExtra("AdultCount", arrayViewQuote.get(0).getNoofAdults());
                    intentBookHotel.putExtra("ChildWOB", "" +childWithoutBed);
                    intentBookHotel.putExtra("PACKAGE_NAME", getIntent().getStringExtra("PackageName"));
                    intentBookHotel.putExtra("PACKAGE_RATE", getIntent().getStringExtra("PackageRate"));
                    intentBookHotel.putExtra("PACKAGE_ID", getIntent().getStringExtra("PackageID"));
                    intentBookHotel.putExtra("PACKAGE_DAYS", "" +mPackageDays);
                    intentBookHotel.putExtra("TourTypeID", getIntent().getStringExtra("TourTypeID"));
                    intentBookHotel.putExtra("TourBookingID", "" +mAskQuoteID);
                    intentBookHotel.putExtra("PackageStartDate", txtStartDate.getText().toString());
                    intentBookHotel.putExtra("PackageEndDate", txtEndDate.getText().toString());
                    intentBookHotel.putExtra("SCREEN_FROM", "ACTIVITY_VIEW_ASK_QUOTE");
                    intentBookHotel.putExtra("AdultTripleCount", "0");
                    intentBookHotel.putExtra("AdultFourCount", "0");
                    intentBookHotel.putExtra("PackageRateTypeID", "1");
                    intentBookHotel.putExtra("TravelDate", "" +finalDate);
                    intentBookHotel.putExtra("TOTAL_AMOUNT", "" +itemPrice);
                    context.startActivity(intentBookHotel);
                    // The custom animation replaces the default transition for the new screen.
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                }
            } else {
                     Util.openErrorPopUp(this, getString(R.string.please_check_internet));
            }
            }
            break;

            case R.id.cardViewTourTypes: {
                // This handler uses a 1500 ms window, and the dialog opens only when the response
                // gave a comma-separated tour type.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if(arrayListTourTypes.size() > 0){
                    openTourTypesList();
                }
            }
            break;

            case R.id.imgBack:{
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                finishActivityAnim();
                }
            break;
        }//end-switch-case

    }//end-onClick

    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }

    private void openTourTypesList(){
        // Unlike the expiry dialog, this one can be cancelled, and Ok only dismisses it, leaving
        // the screen open.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_popup_booking_details);

        ListView listPassenger = dialog.findViewById(R.id.listPassenger);
        TextView btnOk = dialog.findViewById(R.id.btnOk);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);

        tvTitle.setText("Tour Types");
        // The adapter gets the field's list of maps built in onResponse, one row per tour type
        // part.
        listPassenger.setAdapter(new AdapterTourTypesList(this, arrayListTourTypes));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}//end-ActivityAskQuoteView
