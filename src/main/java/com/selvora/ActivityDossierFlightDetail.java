/*
 * Shows flight bookings as swipeable pages in a ViewPager under a header sized to part of the
 * screen. onCreate picks one of two paths from the launching intent. When it comes from the flight
 * adapter, the passed list is reordered so the chosen flight is the first page. Otherwise, if the
 * device is online, getFlightBookingDetails fetches the bookings for one booking id. The request
 * outcome, or the no-internet check, decides which of the header, no-internet, timeout and no-data
 * layouts are visible, and both retry buttons run the same check again.
 */
package com.selvora;

import adapter.AdapterDossierFlightDetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import model.FlightBooking;

import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;

import webservice.ApiInterface;
import webservice.ToStringConverter;

/**
 * Handles clicks for the back icon and both retry buttons, which are registered in initializeView.
 */
public class ActivityDossierFlightDetail extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ActivityDossierFlightDetail.class.getSimpleName();
    /**
     * Set in onCreate from the current hour (0 to 23).
     */
    int timeOfDay;
    private CustomLoaderDialog customLoaderDialog = null;
    private Context context;
    private Toolbar toolbar;
    private Point size = new Point();
    private ViewPager viewPagerFlight;
    private AdapterDossierFlightDetail adapterDossierFlightDetail;
    private RelativeLayout rlDossierFlightBG, rlHeaderBar, rlNoInternet, rlTimeOut, rlNoDataFound;
    private ImageView imgBack;
    private TextView txtTitle, btnRetry, btnTryAgain;
    private Calendar calendar = Calendar.getInstance();
    private SimpleDateFormat simpleDateFormat;
    private String strFormattedDate;
    /**
     * Index in the passed list of the flight that should open first; defaults to 0 when the intent
     * has no "POSITION" extra.
     */
    private int mPosition = 0;
    /**
     * Holds either the list passed in the intent or the list parsed from the server; cleared at
     * the start of each fetch.
     */
    public ArrayList<FlightBooking> mArrayListFlightBooking = new ArrayList<>();
    /**
     * Reordered copy used only on the adapter path; the server path gives the pager
     * mArrayListFlightBooking directly.
     */
    private ArrayList<FlightBooking> mArrayListFlightTemp = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_dossier_flight_detail);
        simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        strFormattedDate = simpleDateFormat.format(calendar.getTime());
        timeOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        // Views must be bound here before either path below touches the pager or the overlay
        // layouts.
        initializeView();

        if (getIntent().getStringExtra("SCREEN_FROM").equals("ADAPTER_DOSSIER_FLIGHT")) {
            mArrayListFlightBooking = getIntent().getParcelableArrayListExtra("ARRAY_LIST");
            mPosition = getIntent().getIntExtra("POSITION", 0);

            // rotate the list so the selected flight comes first
            for (int i = mPosition; i < mArrayListFlightBooking.size(); i++) {
                mArrayListFlightTemp.add(mArrayListFlightBooking.get(i));
            }
            // Appends the items that came before the chosen one, so with five bookings and
            // position 2 the pager order becomes 2, 3, 4, 0, 1 and page 0 is the tapped flight.
            for (int i = 0; i < mPosition; i++) {
                mArrayListFlightTemp.add(mArrayListFlightBooking.get(i));
            }
            // With an empty list no adapter is set and the header stays invisible as
            // initializeView left it.
            if (mArrayListFlightTemp != null && mArrayListFlightTemp.size() > 0) {
                adapterDossierFlightDetail = new AdapterDossierFlightDetail(context, mArrayListFlightTemp);
                viewPagerFlight.setAdapter(adapterDossierFlightDetail);
                rlDossierFlightBG.setVisibility(View.VISIBLE);
            }
        } else {
            if (isOnline(context)) {
                getFlightBookingDetails();
            } else {
                rlNoInternet.setVisibility(View.VISIBLE);
                rlTimeOut.setVisibility(View.GONE);
                rlHeaderBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds views, sizes the header from the display and registers the click listeners; onCreate
     * calls it before choosing a data path.
     */
    private void initializeView() {
        context = ActivityDossierFlightDetail.this;
        customLoaderDialog = new CustomLoaderDialog(this);
        rlDossierFlightBG = (RelativeLayout) findViewById(R.id.rlDossierFlightBG);
        rlHeaderBar = (RelativeLayout) findViewById(R.id.rlHeaderBar);

        rlNoInternet = (RelativeLayout) findViewById(R.id.rlNoInternet);
        rlTimeOut = (RelativeLayout) findViewById(R.id.rlTimeOut);
        rlNoDataFound = (RelativeLayout) findViewById(R.id.rlNoDataFound);
        btnTryAgain = (TextView) findViewById(R.id.btnTryAgain);
        btnRetry = (TextView) findViewById(R.id.btnRetry);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txtTitle = (TextView) toolbar.findViewById(R.id.txtTitle);
        imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);
        viewPagerFlight = (ViewPager) findViewById(R.id.viewPagerFlight);

        Display display = getWindowManager().getDefaultDisplay();
        size = new Point();
        display.getSize(size);
        toolbar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        txtTitle.setText(getResources().getString(R.string.header_flight_detail));
        txtTitle.setTextColor(getResources().getColor(R.color.colorWhite));
        imgBack.setImageResource(R.drawable.ic_back_btn);
        // INVISIBLE rather than GONE keeps the header's space in the layout until data is shown.
        rlDossierFlightBG.setVisibility(View.INVISIBLE);
        // Both the header and the separate header bar get top padding equal to the status bar
        // height, so their contents start below that area.
        rlDossierFlightBG.setPadding(0, getStatusBarHeight(), 0, 0);
        rlHeaderBar.setPadding(0, getStatusBarHeight(), 0, 0);
        // Header height is 42% of the display height, multiplied before dividing to keep integer
        // precision; a 1920 px tall display gives 1920 * 42 / 100 = 806 px.
        rlDossierFlightBG.getLayoutParams().height = (size.y * 42) / 100;

        imgBack.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }

    @Override
    public void onClick(View view) {
        // Try-again and retry share the same logic: refetch when online, otherwise show only the
        // no-internet layout and hide the rest.
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.btnTryAgain:
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    getFlightBookingDetails();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoDataFound.setVisibility(View.GONE);
                    rlHeaderBar.setVisibility(View.GONE);
                    rlDossierFlightBG.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.btnRetry:
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    getFlightBookingDetails();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoDataFound.setVisibility(View.GONE);
                    rlHeaderBar.setVisibility(View.GONE);
                    rlDossierFlightBG.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a Retrofit client that returns raw strings, posts the booking id and updates the UI
     * from the callback.
     */
    public void getFlightBookingDetails() {
        // Clearing first means a failed or empty fetch leaves no stale bookings in the list.
        mArrayListFlightBooking.clear();
        Retrofit retrofit;
        ApiInterface mApiInterface;
        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.travel-portal.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();
        mApiInterface = retrofit.create(ApiInterface.class);

        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject();
            // The id comes from the "FLIGHT_BOOKING_ID" intent extra; if it is absent,
            // JSONObject.put with a null value removes the key, so the body is sent without it.
            jsonObject.put("FlightBookingID", getIntent().getStringExtra("FLIGHT_BOOKING_ID"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<String> flightBookingCall = mApiInterface.getFlightDetails(jsonObject.toString());
        // The loader is shown before the call is queued, and both onResponse and onFailure hide it
        // if it is still showing.
        customLoaderDialog.show(false);
        flightBookingCall.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
                // HTTP 200 only means the call reached the server; the "status" field inside the
                // JSON body then chooses between showing data (200) and the no-data layout (404).
                if (response.code() == 200) {
                    LogUtil.d(TAG, "------ResponseFlightBooking::" + response.body());
                    try {
                        rlTimeOut.setVisibility(View.GONE);
                        rlHeaderBar.setVisibility(View.VISIBLE);
                        txtTitle.setTextColor(getResources().getColor(R.color.colorWhite));
                        imgBack.setImageResource(R.drawable.ic_back_btn);
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getInt("status") == 200) {
                            Gson gson = new Gson();
                            // Appending "" turns the JSONArray into its JSON text so Gson can
                            // parse it into a list of FlightBooking.
                            mArrayListFlightBooking = gson.fromJson(jsonObject.getJSONArray("data") + "", new TypeToken<ArrayList<FlightBooking>>() {
                            }.getType());
                            // An empty "data" array leaves the pager without an adapter and the
                            // header invisible.
                            if (mArrayListFlightBooking.size() > 0) {

                                AdapterDossierFlightDetail adapterDossierFlightDetail = new AdapterDossierFlightDetail(context, mArrayListFlightBooking);
                                viewPagerFlight.setAdapter(adapterDossierFlightDetail);
                                rlDossierFlightBG.setVisibility(View.VISIBLE);
                            }
                        } else if (jsonObject.getInt("status") == 404) {
                            rlNoDataFound.setVisibility(View.VISIBLE);
                            rlTimeOut.setVisibility(View.GONE);
                            // On no data the title and back icon switch to black variants while
                            // the no-data layout is shown.
                            txtTitle.setTextColor(getResources().getColor(R.color.colorBlack));
                            imgBack.setImageResource(R.drawable.ic_back_btn_black);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        rlTimeOut.setVisibility(View.VISIBLE);
                        rlHeaderBar.setVisibility(View.GONE);
                        rlDossierFlightBG.setVisibility(View.INVISIBLE);
                    }
                } else {// error
                    // A non-200 HTTP code is handled the same way as a parse error.
                    rlTimeOut.setVisibility(View.VISIBLE);
                    rlHeaderBar.setVisibility(View.GONE);
                    rlDossierFlightBG.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failure or timeout shows the timeout layout, whose retry button calls
                // this method again.
                rlTimeOut.setVisibility(View.VISIBLE);
                rlHeaderBar.setVisibility(View.GONE);
                rlDossierFlightBG.setVisibility(View.INVISIBLE);
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
            }
        });
    }


}
