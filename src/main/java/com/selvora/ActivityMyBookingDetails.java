/*
 * Shows the details of one tour booking, whose ID arrives as the TOUR_BOOKING_ID intent extra, and
 * lets the user list its passengers or ask to cancel it. onCreate binds the views and, when
 * online, starts getMyBookingDetails; its asynchronous callback fills the screen through setData
 * and rebuilds the passenger list from the raw JSON. Every click goes through one debounced
 * onClick, which retries the load, opens the passenger popup, or opens a yes/no dialog that leads
 * to callTourBookingCancel. The loader dialog and the screen states (content, no internet, time
 * out, no data) are shared fields that each network path toggles together.
 */
package com.selvora;

import adapter.AdapterMyBookingDetails;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.HashMap;

import model.BookingDetails;

import org.json.JSONArray;
import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;
import utils.SnackbarUtils;
import utils.Util;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class ActivityMyBookingDetails extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ActivityMyBookingDetails.class.getSimpleName();
    /**
     * Error panels that replace the content; the network callbacks switch them on and off together
     * with appBarLayout and scrollView.
     */
    private RelativeLayout rlNoInternet, rlTimeOut, rlNoDataFound;
    /**
     * Created once in initializeViews and reused by both requests; each callback and onPause hides
     * it if it is still showing.
     */
    private CustomLoaderDialog customLoaderDialog = null;
    private Context context;
    private TextView btnTryAgain, btnRetry;
    private Toolbar toolbar;
    private TextView txtTitle;
    private ImageView imgBack;
    private AppBarLayout appBarLayout;
    private ScrollView scrollView;
    private TextView txtPackageName, txtName, txtEmail, txtMobile, txtDestinationName,
            txtDaysCount, txtNightCount, txtDate, txtBudget, txtTotalPassenger,
            txtPassenger, txtRequestSent, txtCancelTour, txtChildWithBed;
    private ImageView imgFilter, imgGroupTour;
    private LinearLayout llViewDetails;
    /**
     * Gson mapping of the response's data array; only element 0 is ever shown.
     */
    private ArrayList<BookingDetails> arrayBookingDetails = null;
    /**
     * Start date of the booking, copied in setData and handed to the passenger popup's adapter.
     */
    private String mBookDate = "";
    /**
     * Name and DOB pairs, one map per traveller. The detail callback rebuilds this list, and the
     * view-details click reads its size to decide between the popup and a snackbar.
     */
    private ArrayList<HashMap<String, String>> arrayListPassenger = new ArrayList<>();
    /**
     * Time of the last accepted click from SystemClock.elapsedRealtime, used by onClick to drop
     * repeated taps.
     */
    private long mLastClickTime = 0;
    private View viewChildWithBed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_booking_details);


        // The extra is only logged here; both requests read it again from the intent when they
        // build their JSON body.
        if (getIntent().hasExtra("TOUR_BOOKING_ID")) {
            LogUtil.e(TAG, "TOUR_BOOKING_ID : " +
                    getIntent().getStringExtra("TOUR_BOOKING_ID"));
        }
        initializeViews();


        // Content stays hidden until the detail callback has data, so an empty layout never shows
        // while the request is in flight.
        scrollView.setVisibility(View.GONE);

        // isOnline comes from BaseActivity. When offline, no request is made and only the
        // no-internet panel is left, with the app bar hidden too.
        if (isOnline(ActivityMyBookingDetails.this)) {
            getMyBookingDetails(1);
        } else {
            rlTimeOut.setVisibility(View.GONE);
            rlNoInternet.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        }
    }

    //initialize view components
    private void initializeViews() {
        // Kept as a field so the click handler can pass the activity to isOnline.
        context = this;

        customLoaderDialog = new CustomLoaderDialog(this);

        rlNoInternet = (RelativeLayout) findViewById(R.id.rlNoInternet);
        rlTimeOut = (RelativeLayout) findViewById(R.id.rlTimeOut);
        rlNoDataFound = (RelativeLayout) findViewById(R.id.rlNoDataFound);

        btnTryAgain = (TextView) findViewById(R.id.btnTryAgain);
        btnRetry = (TextView) findViewById(R.id.btnRetry);

        //toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title and back button are looked up inside the toolbar view rather than the whole
        // layout.
        txtTitle = (TextView) toolbar.findViewById(R.id.txtTitle);
        imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);

        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        txtPackageName = (TextView) findViewById(R.id.txtPackageName);
        txtName = (TextView) findViewById(R.id.txtName);
        txtEmail = (TextView) findViewById(R.id.txtEmail);
        txtMobile = (TextView) findViewById(R.id.txtMobile);
        txtChildWithBed = (TextView) findViewById(R.id.txtChildWithBed);
        txtPassenger = (TextView) findViewById(R.id.txtPassenger);
        txtTotalPassenger = (TextView) findViewById(R.id.txtTotalPassenger);
        txtDestinationName = (TextView) findViewById(R.id.txtDestinationName);
        txtDaysCount = (TextView) findViewById(R.id.txtDaysCount);
        txtNightCount = (TextView) findViewById(R.id.txtNightCount);
        txtDate = (TextView) findViewById(R.id.txtDate);
        txtBudget = (TextView) findViewById(R.id.txtBudget);
        txtRequestSent = (TextView) findViewById(R.id.txtRequestSent);
        txtCancelTour = (TextView) findViewById(R.id.txtCancelTour);

        viewChildWithBed = (View) findViewById(R.id.viewChildWithBed);

        llViewDetails = (LinearLayout) findViewById(R.id.llViewDetails);


        imgGroupTour = (ImageView) findViewById(R.id.imgGroupTour);

        txtTitle.setText("Booking Details");

        // set click listener
        imgBack.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
        llViewDetails.setOnClickListener(this);
        txtCancelTour.setOnClickListener(this);
    }

    /**
     * One handler for the back button, both retry buttons, the cancel button and the details row.
     * A click within 1000 ms of the last accepted one is ignored without updating mLastClickTime.
     * Example: accepted at 5000 ms, a tap at 5600 is dropped, and a tap at 6100 passes because
     * 6100 - 5000 = 1100.
     */
    @Override
    public void onClick(View view) {
        // mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (view.getId()) {
            // btnTryAgain and btnRetry act the same: reload when online, otherwise fall back to
            // the no-internet panel.
            case R.id.btnTryAgain:
                if (isOnline(context)) {
                    getMyBookingDetails(1);
                } else {
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoInternet.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                }
                break;

            case R.id.imgBack:
                onBackPressed();
                break;

            case R.id.btnRetry:
                if (isOnline(context)) {
                    getMyBookingDetails(1);
                } else {
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoInternet.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                }
                break;

            // The confirmation dialog opens only when online; offline, an error popup is shown and
            // the current screen stays as it is.
            case R.id.txtCancelTour:
                if (isOnline(context)) {
                    openCancellationTourDialog();

                } else {
                    Util.openErrorPopUp(ActivityMyBookingDetails.this, getString(R.string.please_check_internet));
                }
                break;

            case R.id.llViewDetails:

                // The list is filled only by a successful detail response. Before that, or when
                // the booking has no Travelers, a snackbar is shown instead of an empty popup.
                if (arrayListPassenger.size() > 0) {
                    openPassengerDetail(mBookDate);
                } else {

                    SnackbarUtils.showCustomSnackBar(llViewDetails, "No passenger found");
                }
                break;

            default:
                break;
        }
    }


    //----------------- set booking details on the views
    private void setData(BookingDetails bookingP) {
        // Called only from the detail callback inside its try block. A NumberFormatException from
        // any parseInt below is caught there, and the time-out panel is shown in place of the
        // content.
        if (bookingP == null) {
            return;
        }
        // The group-tour badge shows only when the flag is exactly the string "1".
        if (bookingP.getIsGroupPackage().equals("1")) {
            imgGroupTour.setVisibility(View.VISIBLE);
        } else {
            imgGroupTour.setVisibility(View.GONE);
        }

        txtPackageName.setText(bookingP.getPackageName());
        txtName.setText(bookingP.getUserNAme());
        txtEmail.setText(bookingP.getEmail());
        txtMobile.setText(bookingP.getMobileNo());
        txtChildWithBed.setText("Child with bed : " + bookingP.getNoofChildrenwithBed());

        // The child-with-bed row and its divider are hidden together when the count is 0. The
        // count must parse as an integer, and an empty value throws.
        if (Integer.parseInt(bookingP.getNoofChildrenwithBed()) == 0) {
            txtChildWithBed.setVisibility(View.GONE);
            viewChildWithBed.setVisibility(View.GONE);
        } else {
            txtChildWithBed.setVisibility(View.VISIBLE);
            viewChildWithBed.setVisibility(View.VISIBLE);
        }

        if (bookingP.getPassengers().equals("1")) {
            txtPassenger.setText(bookingP.getPassengers() + " Passenger");
        } else {
            txtPassenger.setText(bookingP.getPassengers() + " Passengers");
        }

        // An empty three-sharing count is treated as "0". The adult and four-sharing counts get no
        // such default and must be numeric.
        String shareCount = "";

        if (TextUtils.isEmpty(bookingP.getNoofThreeSharing())) {
            shareCount = "0";
        } else {
            shareCount = bookingP.getNoofThreeSharing();
        }

        // Adults are the plain adults plus both sharing counts. Example: adults "2", three-sharing
        // "" and four-sharing "1" give 2 + 0 + 1 = 3, so the text starts "3 Adults, ".
        int totalAdult = Integer.parseInt(bookingP.getNoofAdults()) + Integer.parseInt(shareCount)
                + Integer.parseInt(bookingP.getNoofFourSharing());

        String passMsg = "";

        if (totalAdult < 2) {
            passMsg = totalAdult + " Adult, ";
        } else {
            passMsg = totalAdult + " Adults, ";
        }

        // The singular is used for "0" as well as "1", so no children reads "0 Child". Infants
        // below follow the same rule.
        if (bookingP.getNoofChildren().equals("1") || bookingP.getNoofChildren().equals("0")) {
            passMsg += bookingP.getNoofChildren() + " Child, ";
        } else {
            passMsg += bookingP.getNoofChildren() + " Children, ";
        }

        if (bookingP.getNoOfInfants().equals("1") || bookingP.getNoOfInfants().equals("0")) {
            passMsg += bookingP.getNoOfInfants() + " Infant ";

        } else {
            passMsg += bookingP.getNoOfInfants() + " Infants ";
        }

        // With the example above and 1 infant, the text reads "( 3 Adults, 0 Child, 1 Infant  )".
        txtTotalPassenger.setText("( " + passMsg + " )");

        txtDestinationName.setText(bookingP.getDestinationName());

        if (bookingP.getDayCount().equals("1")) {
            txtDaysCount.setText(bookingP.getDayCount() + " Day");
        } else {
            txtDaysCount.setText(bookingP.getDayCount() + " Days");
        }

        // A night count of "0" hides the row. The other branches only set text and do not change
        // visibility.
        if (bookingP.getNightCount().equals("0")) {
            txtNightCount.setVisibility(View.GONE);
        } else if (bookingP.getNightCount().equals("1")) {
            txtNightCount.setText(bookingP.getNightCount() + " Night");
        } else {
            txtNightCount.setText(bookingP.getNightCount() + " Nights");
        }

        // mBookDate keeps only the start date. The displayed range joins the start and end dates
        // with "  To  ".
        txtDate.setText(bookingP.getBookDate() + "" + "  To  " + bookingP.getEndDate());
        mBookDate = bookingP.getBookDate();

        // The amount goes through getCommaPrice, and the fixed ".00/-" suffix is appended after
        // grouping, e.g. "4500" becomes "Amount: <rupee sign> 4,500.00/-".
        txtBudget.setText("Amount: " + getResources().getString(R.string.rs_sign) + " " + getCommaPrice(bookingP.getPackageAmount()) + ".00/-");

        // An ongoing tour hides both cancel controls whatever its status. Otherwise the status
        // string picks one state. "Process" is the only state that shows the cancel button. For a
        // status matching none of these, both views keep their earlier visibility.
        if (bookingP.getTourOngoing().equalsIgnoreCase("1")) {
            txtRequestSent.setVisibility(View.GONE);
            txtCancelTour.setVisibility(View.GONE);
        } else if (bookingP.getTourStatus().equals("Cancel")) {
            txtRequestSent.setVisibility(View.VISIBLE);
            txtCancelTour.setVisibility(View.GONE);
            txtRequestSent.setText("Cancel request sent");
        } else if (bookingP.getTourStatus().equals("Process")) {
            txtRequestSent.setVisibility(View.GONE);
            txtCancelTour.setVisibility(View.VISIBLE);
        } else if (bookingP.getTourStatus().equals("Cancelled")) {
            txtRequestSent.setVisibility(View.VISIBLE);
            txtCancelTour.setVisibility(View.GONE);
            txtRequestSent.setText("Your tour has been Cancelled");
        }

    }


    /**
     * Overrides the BaseActivity version. Input that already contains a comma is returned
     * unchanged. Other input is parsed as a float and truncated to an int, so "2500.75" becomes
     * "2500". Commas then go in by digit count: three digits at the end, then groups of two.
     * Examples: 4 digits "1234" to "1,234"; 6 digits "123456" to "1,23,456"; 7 digits to
     * "12,34,567"; 8 digits "12345678" to "1,23,45,678". Shorter or longer results are returned
     * ungrouped. Non-numeric input throws NumberFormatException.
     */
    @Override
    public String getCommaPrice(String price) {

        if (!price.contains(",")) {
            price = String.valueOf((int) Float.parseFloat(price));
            if (price != null && price.length() > 3 && (price.length() == 4)) {
                StringBuilder priceBuilder = new StringBuilder(price);
                priceBuilder.insert(1, ",");
                price = String.valueOf(priceBuilder);
            } else if (price != null && price.length() > 4 && (price.length() == 5)) {
                StringBuilder priceBuilder = new StringBuilder(price);
                priceBuilder.insert(2, ",");
                price = String.valueOf(priceBuilder);
            } else if (price != null && price.length() > 5 && (price.length() == 6)) {
                // Each insert index counts the comma added by the step before it: after "1,23456",
                // index 4 falls between "23" and "456".
                StringBuilder priceBuilder = new StringBuilder(price);
                priceBuilder.insert(1, ",");
                price = String.valueOf(priceBuilder);
                priceBuilder = new StringBuilder(price);
                priceBuilder.insert(4, ",");
                price = String.valueOf(priceBuilder);
            } else if (price != null && price.length() > 6 && (price.length() == 7)) {
                StringBuilder priceBuilder = new StringBuilder(price);
                priceBuilder.insert(2, ",");
                price = String.valueOf(priceBuilder);
                priceBuilder = new StringBuilder(price);
                priceBuilder.insert(5, ",");
                price = String.valueOf(priceBuilder);
            } else if (price != null && price.length() > 7 && (price.length() == 8)) {
                // Three commas for eight digits: "1,2345678", then "1,23,45678", then index 7
                // gives "1,23,45,678".
                StringBuilder priceBuilder = new StringBuilder(price);
                priceBuilder.insert(1, ",");
                price = String.valueOf(priceBuilder);
                priceBuilder = new StringBuilder(price);
                priceBuilder.insert(4, ",");
                price = String.valueOf(priceBuilder);
                priceBuilder = new StringBuilder(price);
                priceBuilder.insert(7, ",");
                price = String.valueOf(priceBuilder);
            }

        }

        return price;
    }

    //--------------------Pop up
    private void openPassengerDetail(String bookDate) {
        // A title-less dialog with a transparent window background, so only the layout's own shape
        // shows. Tapping outside or back dismisses it, as does btnOk.
        final Dialog dialog = new Dialog(ActivityMyBookingDetails.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_popup_booking_details);
        ListView listPassenger = (ListView) dialog.findViewById(R.id.listPassenger);
        TextView btnOk = (TextView) dialog.findViewById(R.id.btnOk);

        // The adapter gets the shared passenger list itself and the booking start date. A reload
        // that clears the list changes the data under an open adapter.
        AdapterMyBookingDetails adapter = new AdapterMyBookingDetails(ActivityMyBookingDetails.this, arrayListPassenger, bookDate);
        listPassenger.setAdapter(adapter);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    //------------------Pop up for Cancellation Tour
    private void openCancellationTourDialog() {
        // Cancelable is false here, so the dialog closes only through Yes or No. This keeps a
        // stray tap from dismissing the cancel question.
        final Dialog dialog = new Dialog(ActivityMyBookingDetails.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_popup);

        TextView txtYes = (TextView) dialog.findViewById(R.id.txt_yes);
        TextView txtNo = (TextView) dialog.findViewById(R.id.txt_no);

        TextView dialogInfo = (TextView) dialog.findViewById(R.id.dialog_info);

        txtNo.setText("No");
        txtYes.setText("Yes");

        dialogInfo.setText("Do you want to cancel tour?");

        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the online check, so when offline the screen
                // switches to the no-internet panel without the dialog left on top.
                dialog.dismiss();

                if (isOnline(ActivityMyBookingDetails.this)) {
                    callTourBookingCancel();
                } else {
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoInternet.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                }
            }
        });

        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //--------------------------- API Call
    private void getMyBookingDetails(int i) {
        // The parameter is compared with 2 in the callback to open the passenger popup once data
        // arrives. The calls in this class pass 1, so that popup stays closed after a load.
        if (!customLoaderDialog.isShowing()) {
            customLoaderDialog.show(false);
        }
        // A new Retrofit client is built per call. Its timeouts come from BaseActivity's
        // getTimeOut, and the ToStringConverter lets the body be sent and received as a raw
        // String.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.booking-service.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();

        ApiInterface apiService = retrofit.create(ApiInterface.class);
        //Execute the request asynchronously.

        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject();
            // The body is {"TourBookingID": "<extra>"}. The "" + concatenation turns a missing
            // extra into the text "null" rather than a null value.
            jsonObject.put("TourBookingID", "" + getIntent().getStringExtra("TOUR_BOOKING_ID"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        String json = jsonObject.toString();

        Call<String> call = apiService.getTourBookingDetails(json + "");
        // The callback runs after the request finishes, so everything below uses the activity's
        // fields at that time, not when the call was made.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }

                // Content is made visible before the HTTP code is checked. For codes other than
                // 200 and 500 nothing else changes, and the content stays as it was.
                rlTimeOut.setVisibility(View.GONE);
                rlNoInternet.setVisibility(View.GONE);
                appBarLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                // The HTTP code and the body's own "status" field are separate: a 200 response can
                // still carry a 404 status that means no data.
                if (response.code() == 200) {

                    // Cleared first so a retry or reload does not append travellers twice.
                    arrayListPassenger.clear();
                    try {
                        JSONObject jsonObj = new JSONObject(response.body());

                        if (jsonObj.getInt("status") == 200) {

                            arrayBookingDetails = new Gson().fromJson("" + jsonObj.getJSONArray("data"), new TypeToken<ArrayList<BookingDetails>>() {//convert json array to array list object
                            }.getType());

                            // get(0) on an empty data array throws, which lands in the catch below
                            // and shows the time-out panel.
                            if (arrayBookingDetails.get(0) != null) {
                                setData(arrayBookingDetails.get(0));
                            }

                            // Travelers are read from the raw JSON, separately from the Gson
                            // mapping, and each becomes a map keyed PersonName and DOB, the keys
                            // the popup adapter receives.
                            JSONObject jsonObject = jsonObj.getJSONArray("data").getJSONObject(0);


                            LogUtil.e(TAG, " jsonObject : " + jsonObject);

                            if (jsonObject.has("Travelers")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Travelers");

                                LogUtil.e("Travellers", "" + jsonObject.getJSONArray("Travelers"));

                                // This loop's i shadows the method parameter only inside the loop.
                                // The i == 2 check after it reads the parameter again.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    LogUtil.e(TAG, "------Size::" + jsonArray.length());
                                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                                    LogUtil.e(TAG, "-------jsonobject::" + jsonArray.getJSONObject(i));

                                    HashMap<String, String> map = new HashMap<String, String>();

                                    map.put("PersonName", jsonobject.getString("PersonName"));
                                    map.put("DOB", jsonobject.getString("DOB"));

                                    arrayListPassenger.add(map);
                                }

                                LogUtil.e(TAG, " arrayListPassenger : Size :" + arrayListPassenger.size());
                            }

                            if (i == 2) {
                                if (arrayListPassenger.size() > 0) {
                                    openPassengerDetail(mBookDate);
                                }
                            }

                            rlTimeOut.setVisibility(View.GONE);
                            rlNoInternet.setVisibility(View.GONE);
                            rlNoDataFound.setVisibility(View.GONE);
                            scrollView.setVisibility(View.VISIBLE);
                            appBarLayout.setVisibility(View.VISIBLE);


                        } else if (jsonObj.getInt("status") == 404) {

                            rlTimeOut.setVisibility(View.GONE);
                            rlNoInternet.setVisibility(View.GONE);
                            appBarLayout.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.GONE);
                            rlNoDataFound.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                        if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
                            customLoaderDialog.hide();
                        }

                        rlTimeOut.setVisibility(View.VISIBLE);
                        rlNoInternet.setVisibility(View.GONE);
                        appBarLayout.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                    }

                } else if (response.code() == 500) {

                    if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
                        customLoaderDialog.hide();
                    }

                    rlTimeOut.setVisibility(View.VISIBLE);
                    rlNoInternet.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                }
            }

            // Network errors and timeouts end in the same time-out panel, whose retry button calls
            // getMyBookingDetails again.
            @Override
            public void onFailure(Call<String> call, Throwable t) {

                if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }

                rlTimeOut.setVisibility(View.VISIBLE);
                rlNoInternet.setVisibility(View.GONE);
                appBarLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
            }//onFailure
        });
    }


    //-----------------------------API Call For Tour-Booking-Cancel
    private void callTourBookingCancel() {
        if (!customLoaderDialog.isShowing()) {
            customLoaderDialog.show(false);
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.booking-service.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();

        ApiInterface apiService = retrofit.create(ApiInterface.class);
        //Execute the request asynchronously.

        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject();
            jsonObject.put("TourBookingID", "" + getIntent().getStringExtra("TOUR_BOOKING_ID"));
            jsonObject.put("IsCancel", "1");

        } catch (Exception e) {
            e.printStackTrace();
        }

        String json = jsonObject.toString();

        Call<String> call = apiService.TourBookingCancel(json + "");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }

                // Only the time-out panel is reset here, since the booking content is already on
                // screen when cancelling.
                rlTimeOut.setVisibility(View.GONE);

                if (response.code() == 200) {

                    try {
                        JSONObject jsonObj = new JSONObject(response.body());

                        // On success the cancel button is swapped for the request-sent label
                        // without reloading the booking. optString returns an empty string for a
                        // missing message, so the snackbar is skipped then.
                        if (jsonObj.getInt("status") == 200) {


                            txtCancelTour.setVisibility(View.GONE);
                            txtRequestSent.setVisibility(View.VISIBLE);
                            txtRequestSent.setText("Cancel Request has been sent");

                            if (!jsonObj.optString("message").isEmpty()) {
                                SnackbarUtils.showCustomSnackBar(scrollView, jsonObj.optString("message"));
                            }


                        } else if (jsonObj.getInt("status") == 404) {

                            rlTimeOut.setVisibility(View.GONE);
                            rlNoInternet.setVisibility(View.GONE);
                            appBarLayout.setVisibility(View.VISIBLE);

                            rlNoDataFound.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                        if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
                            customLoaderDialog.hide();
                        }

                        rlTimeOut.setVisibility(View.VISIBLE);
                        rlNoInternet.setVisibility(View.GONE);
                        appBarLayout.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                    }

                } else if (response.code() == 500) {

                    if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
                        customLoaderDialog.hide();
                    }

                    rlTimeOut.setVisibility(View.VISIBLE);
                    rlNoInternet.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }

                rlTimeOut.setVisibility(View.VISIBLE);
                rlNoInternet.setVisibility(View.GONE);
                appBarLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);

            }//onFailure
        });
    }

    /**
     * Hides the loader when the activity leaves the foreground, so it is not left on screen over
     * another window. A pending call can still run its callback later.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
            customLoaderDialog.hide();
        }

    }

    /**
     * Does not call super. Closing the screen is left to finishActivityAnim from BaseActivity,
     * which the toolbar back button also reaches through this method.
     */
    @Override
    public void onBackPressed() {

        finishActivityAnim();

    }
}
