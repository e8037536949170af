/*
 * Fetches the hotel bookings of one tour booking from a remote service and lists them, switching
 * among the list, a no-internet panel, a timeout panel and a no-data panel. onCreate inflates the
 * layout, and initializeViews wires the views and starts getHotelBookingList only when the device
 * is online; the two retry buttons repeat the same check. getHotelBookingList posts a JSON body
 * built from a stored user id and the TOUR_BOOKING_ID extra. Its asynchronous callback picks a
 * panel first from the HTTP code and then from the body's own status field. Every outcome ends in
 * setParentBackground, which controls the background and the app bar and, when there is data, the
 * list's visibility.
 */
package com.selvora;

import adapter.AdapterDossierHotel;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import model.HotelBooking;

import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.Preferences;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class ActivityDossierHotel extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ActivityDossierHotel";
    private Context context;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RelativeLayout rlNoInternet, rlTimeOut, rlNoDataFound, rlDossierFlightMain;
    private TextView btnTryAgain, btnRetry, txtTitle;
    private ImageView imgBack;
    /**
     * Created once in initializeViews and shown at the start of each request; both callbacks hide
     * it if it is showing, so every retry reuses the same dialog.
     */
    private CustomLoaderDialog customLoaderDialog = null;
    private AdapterDossierHotel adapter;
    /**
     * Replaced by a new list, with a new adapter, on every successful response; nothing else reads
     * or keeps the old ones.
     */
    private ArrayList<HotelBooking> mArrayList;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private String TourBookingID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dossier_flight);
        initializeViews();
    }

    private void initializeViews() {
        context = this;
        customLoaderDialog = new CustomLoaderDialog(ActivityDossierHotel.this);
        rlNoInternet = findViewById(R.id.rlNoInternet);
        rlTimeOut = findViewById(R.id.rlTimeOut);
        rlNoDataFound = findViewById(R.id.rlNoDataFound);
        btnTryAgain = findViewById(R.id.btnTryAgain);
        btnRetry = findViewById(R.id.btnRetry);
        rlDossierFlightMain = findViewById(R.id.rlDossierFlightMain);
        appBarLayout = findViewById(R.id.appBarLayout);
        toolbar = findViewById(R.id.toolbar);
        txtTitle = toolbar.findViewById(R.id.txtTitle);
        imgBack = toolbar.findViewById(R.id.imgBack);
        recyclerView = findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Starts with a white background and no app bar; the first response decides what becomes
        // visible.
        setParentBackground(false, false);
        txtTitle.setText(getResources().getString(R.string.header_hotel_booking));
        // Below API 21 views cast no elevation shadow, so a separate shadow view is made visible
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
        }
        imgBack.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
        // When offline at start, only the no-internet panel is shown, and the app bar is hidden
        // directly rather than through setParentBackground.
        if (isOnline(context)) {
            rlNoInternet.setVisibility(View.GONE);
            getHotelBookingList();
        } else {
            rlNoInternet.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            rlTimeOut.setVisibility(View.GONE);
            rlNoDataFound.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finishActivityAnim();
                break;
            // btnRetry and btnTryAgain run the same code: when online they hide the no-internet
            // panel and fetch again; otherwise they show it again and hide the list and the other
            // panels.
            case R.id.btnRetry:
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    getHotelBookingList();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoDataFound.setVisibility(View.GONE);
                    setParentBackground(false, false);
                }
                break;
            case R.id.btnTryAgain:
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    getHotelBookingList();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoDataFound.setVisibility(View.GONE);
                    setParentBackground(false, false);
                }
                break;
        }
    }

    public void getHotelBookingList() {
        // The loader is shown before the client and the request are built, so it covers the whole
        // round trip.
        customLoaderDialog.show(false);
        // A new client is built on every call, using the getTimeOut HTTP client and
        // ToStringConverter, so the response body arrives as a raw String that is parsed by hand
        // below.
        ApiInterface apiService = new Retrofit.Builder()
                .baseUrl("https://api.tourbook.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build().create(ApiInterface.class);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("UserID", Preferences.getHistry(context, Preferences.UserId));
            // TOUR_BOOKING_ID is the extra that ActivityDossierMenu puts on the intent when its
            // hotel tile is tapped.
            jsonObject.put("TourBookingID", getIntent().getStringExtra("TOUR_BOOKING_ID"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<String> userResponse;
        userResponse = apiService.getHotelBooking(jsonObject.toString());
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, which is why they can change views directly.
        userResponse.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (customLoaderDialog.isShowing())
                    customLoaderDialog.hide();
                // Status is checked on two levels: first the HTTP code, then, only for HTTP 200,
                // the integer status inside the JSON body.
                if (response.code() == 200) {
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoInternet.setVisibility(View.GONE);
                    rlNoDataFound.setVisibility(View.GONE);
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // For body status 200, the data array is turned back into text and read by
                        // Gson into HotelBooking objects. For example, a body with status 200 and
                        // a two-element data array gives a two-row list, with the list, the app
                        // bar and the profile background all shown.
                        if (jsonObject.getInt("status") == 200) {
                            mArrayList = new Gson().fromJson(jsonObject.getJSONArray("data") + "", new TypeToken<ArrayList<HotelBooking>>() {
                            }.getType());
                            adapter = new AdapterDossierHotel(ActivityDossierHotel.this, mArrayList);
                            recyclerView.setAdapter(adapter);
                            setParentBackground(true, false);
                        } else if (jsonObject.getInt("status") == 404) {
                            recyclerView.setVisibility(View.GONE);
                            rlNoDataFound.setVisibility(View.VISIBLE);
                            setParentBackground(false, true);
                        } else if (jsonObject.getInt("status") == 201) {
                            recyclerView.setVisibility(View.GONE);
                            rlNoDataFound.setVisibility(View.VISIBLE);
                            setParentBackground(false, true);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            rlTimeOut.setVisibility(View.VISIBLE);
                            setParentBackground(false, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        recyclerView.setVisibility(View.GONE);
                        rlTimeOut.setVisibility(View.VISIBLE);
                        setParentBackground(false, false);
                    }
                } else if (response.code() == 404) {
                    recyclerView.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.VISIBLE);
                    setParentBackground(false, false);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    rlNoInternet.setVisibility(View.GONE);
                    rlNoDataFound.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.VISIBLE);
                    setParentBackground(false, false);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                rlTimeOut.setVisibility(View.VISIBLE);
                setParentBackground(false, false);
                if (customLoaderDialog.isShowing())
                    customLoaderDialog.hide();
            }
        });
    }

    /**
     * With isData true it sets the profile drawable and shows both the list and the app bar,
     * ignoring isShowAppbar. With isData false it sets a white background, shows the app bar only
     * when isShowAppbar is true, and leaves the list's visibility to the caller. It does nothing
     * if the main layout was not found.
     */
    private void setParentBackground(boolean isData, boolean isShowAppbar) {
        if (rlDossierFlightMain != null) {
            if (isData) {
                // setBackground exists only from API 16, so older versions use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    rlDossierFlightMain.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_profile));
                } else {
                    rlDossierFlightMain.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_profile));
                }
                recyclerView.setVisibility(View.VISIBLE);
                appBarLayout.setVisibility(View.VISIBLE);
            } else {
                rlDossierFlightMain.setBackgroundResource(R.color.colorWhite);
                if (isShowAppbar) {
                    appBarLayout.setVisibility(View.VISIBLE);
                } else {
                    appBarLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
