/*
 * Lists the train bookings of one tour booking, sharing the activity_dossier_flight layout with
 * the road transport screen. On creation the views are bound; getTrainBooking is called when
 * isOnline reports a connection, and the no-internet panel is shown when it does not. The call
 * sends the user ID from Preferences and the TOUR_BOOKING_ID intent extra. Its callback chooses
 * between the list, the no-data panel and the time-out panel. setParentBackground sets the
 * matching root background and app bar visibility, and both retry buttons rerun the same check and
 * request.
 */
package com.selvora;

import adapter.AdapterDossierTrain;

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

import java.net.HttpURLConnection;
import java.util.ArrayList;

import model.TrainBooking;

import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.Preferences;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class ActivityDossierTrain extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ActivityDossierTrain";
    private RelativeLayout rlDossierFlightMain, rlNoInternet, rlNoDataFound, rlTimeOut;
    private AppBarLayout appBarLayout;
    private TextView txtTitle, btnTryAgain, btnRetry;
    private ImageView imgBack;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private Context context;

    private String TourBookingID = "";
    private CustomLoaderDialog customLoaderDialog = null;
    private AdapterDossierTrain adapter;
    /**
     * Each successful response builds a fresh list and a fresh adapter, so repeated loads replace
     * rather than extend the shown bookings.
     */
    private ArrayList<TrainBooking> mArrayList;
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dossier_flight);
        initializeViews();
    }

    /**
     * context is set before anything else because isOnline, Preferences and
     * ContextCompat.getDrawable later read it; the screen then starts empty and either loads or
     * shows the offline state.
     */
    private void initializeViews() {
        context = this;
        customLoaderDialog = new CustomLoaderDialog(this);
        rlNoInternet = (RelativeLayout) findViewById(R.id.rlNoInternet);
        rlTimeOut = (RelativeLayout) findViewById(R.id.rlTimeOut);
        rlNoDataFound = (RelativeLayout) findViewById(R.id.rlNoDataFound);
        btnTryAgain = (TextView) findViewById(R.id.btnTryAgain);
        btnRetry = (TextView) findViewById(R.id.btnRetry);
        rlDossierFlightMain = (RelativeLayout) findViewById(R.id.rlDossierFlightMain);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txtTitle = (TextView) toolbar.findViewById(R.id.txtTitle);
        imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mLayoutManager = new LinearLayoutManager(ActivityDossierTrain.this);
        recyclerView.setLayoutManager(mLayoutManager);
        // Fixed size avoids re-measuring the RecyclerView on content changes; disabling nested
        // scrolling stops it from passing nested scroll events to a parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Empty look until a result arrives: white root, app bar hidden.
        setParentBackground(false, false);

        txtTitle.setText(getResources().getString(R.string.header_train_booking));
        // Below API 21 there is no view elevation, so a separate shadow view is shown.
        if (Build.VERSION.SDK_INT < 21) {
            findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
        }

        imgBack.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);

        if (isOnline(context)) {
            rlNoInternet.setVisibility(View.GONE);
            getTrainBooking();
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
        // Both retry buttons share one rule: online hides the offline panel and reloads; offline
        // shows it and hides the list, time-out, no-data panels and the app bar.
        switch (v.getId()) {
            case R.id.btnTryAgain:
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    getTrainBooking();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoDataFound.setVisibility(View.GONE);
                    setParentBackground(false, false);
                }
                break;

            case R.id.btnRetry:
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    getTrainBooking();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoDataFound.setVisibility(View.GONE);
                    setParentBackground(false, false);
                }
                break;

            case R.id.imgBack:
                finishActivityAnim();
                break;
        }
    }

    /**
     * Get train booking list
     */
    public void getTrainBooking() {
        // Loader stays up until onResponse or onFailure hides it.
        customLoaderDialog.show(false);
        // Retrofit is rebuilt per call with the client from getTimeOut; ToStringConverter pairs
        // with the String request and Callback<String> response used below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.travel-app.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();
        ApiInterface mServices = retrofit.create(ApiInterface.class);
        JSONObject requestObject = null;
        try {
            // Request shape: {"UserID": ..., "TourBookingID": ...}; when the intent has no
            // TOUR_BOOKING_ID extra, JSONObject.put with null drops that key.
            requestObject = new JSONObject();
            requestObject.put("UserID", Preferences.getHistry(context, Preferences.UserId));
            requestObject.put("TourBookingID", getIntent().getStringExtra("TOUR_BOOKING_ID"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Asynchronous call; on Android, Retrofit runs these callbacks on the main thread, so
        // views are updated in place.
        mServices.getTrainBooking(requestObject.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
                // HTTP 200 is required first, then the JSON "status" picks the branch. A body of
                // {"status":200,"data":[...]} fills the list, {"status":201} shows no data, and
                // HTTP 503 shows the time-out panel.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoInternet.setVisibility(View.GONE);
                    rlNoDataFound.setVisibility(View.GONE);
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getInt("status") == HttpURLConnection.HTTP_OK) {
                            // Gson needs the TypeToken to know the list holds TrainBooking
                            // objects, because erasure removes that from ArrayList; the JSONArray
                            // is passed as its text form.
                            mArrayList = new Gson().fromJson("" + jsonObject.getJSONArray("data"),
                                    new TypeToken<ArrayList<TrainBooking>>() {
                                    }.getType());
                            adapter = new AdapterDossierTrain(ActivityDossierTrain.this, mArrayList);
                            recyclerView.setAdapter(adapter);
                            setParentBackground(true, false);
                        } else if (jsonObject.getInt("status") == HttpURLConnection.HTTP_NOT_FOUND) {
                            recyclerView.setVisibility(View.GONE);
                            rlNoDataFound.setVisibility(View.VISIBLE);
                            setParentBackground(false, true);
                        } else if (jsonObject.getInt("status") == HttpURLConnection.HTTP_CREATED) {
                            recyclerView.setVisibility(View.GONE);
                            rlNoDataFound.setVisibility(View.VISIBLE);
                            setParentBackground(false, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        recyclerView.setVisibility(View.GONE);
                        rlTimeOut.setVisibility(View.VISIBLE);
                        setParentBackground(false, false);
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.VISIBLE);
                    setParentBackground(false, false);
                }
            }

            // Called when no HTTP response arrived, for example on a connection error or time-out.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                rlTimeOut.setVisibility(View.VISIBLE);
                setParentBackground(false, false);
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
            }
        });
    }

    /**
     * Set main layout background
     *
     * @param isData  boolean
     * @param isNoDta boolean
     */
    private void setParentBackground(boolean isData, boolean isNoDta) {
        // Combinations used: (true, false) applies bg_profile and shows the list and app bar;
        // (false, true) applies white and keeps the app bar; (false, false) applies white and
        // hides the app bar.
        if (rlDossierFlightMain != null) {
            if (isData) {
                // API levels below 16 lack setBackground, so setBackgroundDrawable is used there.
                if (android.os.Build.VERSION.SDK_INT < 16) {
                    rlDossierFlightMain.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_profile));
                } else {
                    rlDossierFlightMain.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_profile));
                }
                recyclerView.setVisibility(View.VISIBLE);
                appBarLayout.setVisibility(View.VISIBLE);
            } else {
                rlDossierFlightMain.setBackgroundResource(R.color.colorWhite);
                // Consulted only on the empty path; the data path always shows the app bar.
                if (isNoDta) {
                    appBarLayout.setVisibility(View.VISIBLE);
                } else {
                    appBarLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
