/*
 * Fetches and lists the flight bookings of one tour booking, switching between the list, a
 * no-internet pane, a timeout pane and a no-data pane. initializeViews checks connectivity and
 * starts getFlightBookingList. That method posts the user ID from Preferences and the
 * TOUR_BOOKING_ID intent extra as JSON, then fills the RecyclerView from the response's "data"
 * array. setParentBackground keeps the root background, the list and the app bar in line with the
 * chosen state, and both retry buttons repeat the connectivity check and fetch. Back behaves
 * differently when SCREEN_FROM is ACTIVITY_HOME.
 */
package com.selvora;

import adapter.AdapterDossierFlight;

import android.content.Context;
import android.content.Intent;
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

import model.FlightBooking;

import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.Preferences;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class ActivityDossierFlight extends BaseActivity implements View.OnClickListener {

    private Context context;
    private static final String TAG = "ActivityDossierFlight";
    private TextView btnTryAgain, btnRetry, txtTitle;
    private ImageView imgBack;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private RelativeLayout rlNoInternet, rlTimeOut, rlNoDataFound, rlDossierFlightMain;
    private CustomLoaderDialog customLoaderDialog = null;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private AdapterDossierFlight adapter;
    private String TourBookingID = "12";
    /**
     * Replaced on each successful fetch with the parsed "data" array and handed to a new adapter.
     */
    private ArrayList<FlightBooking> mArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dossier_flight);

        initializeViews();
    }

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
        // Vertical linear list. Fixed size means adapter changes do not resize the RecyclerView,
        // and nested scrolling is off so the list does not join a parent's nested scroll.
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Starts in the non-list state: white background and app bar hidden until data arrives.
        setParentBackground(false, false);

        txtTitle.setText(getResources().getString(R.string.header_flight_booking));

        // Below API 21, view elevation draws no shadow, so a separate shadow view is made visible
        // instead.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
        }
        imgBack.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);


        // Offline at start: only the no-internet pane is shown, and the app bar is hidden too.
        if (isOnline(context)) {
            rlNoInternet.setVisibility(View.GONE);
            getFlightBookingList();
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
        // When SCREEN_FROM is ACTIVITY_HOME, back starts MenuActivity and calls finishAffinity().
        // That finishes this activity and those below it in the task that share its affinity.
        // Otherwise the screen just closes with its animation.
        if (getIntent().getStringExtra("SCREEN_FROM").equals("ACTIVITY_HOME")) {
            Intent intent = new Intent(context, MenuActivity.class);
            startActivity(intent);
            this.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_in_right);
            finishAffinity();
        } else {
            finishActivityAnim();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            // Both retry buttons do the same thing: refetch if online, or else show only the
            // no-internet pane on a white background with no app bar.
            case R.id.btnTryAgain:
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    getFlightBookingList();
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
                    getFlightBookingList();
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

    /**
     * Builds the Retrofit service, posts the request JSON and switches state in the callbacks,
     * which Retrofit runs on the main thread on Android.
     */
    public void getFlightBookingList() {
        customLoaderDialog.show(false);
        ApiInterface apiService = new Retrofit.Builder().baseUrl("https://api.travel-app.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build().create(ApiInterface.class);
        JSONObject strContent=null;
        try{
            strContent=new JSONObject();
            strContent.put("UserID",Preferences.getHistry(context,Preferences.UserId));
            strContent.put("TourBookingID",getIntent().getStringExtra("TOUR_BOOKING_ID"));
        }catch (Exception ex){
            ex.printStackTrace();
        }

        Call<String> call = apiService.getFlightBooking(strContent.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // In both callbacks the loader is hidden only if it is still showing.
                if (customLoaderDialog.isShowing())
                    customLoaderDialog.hide();
                if (response.code() == 200) {
                    // All three error panes are cleared before the body is read, so a retry after
                    // a timeout or no-data result leaves no old pane visible.
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoInternet.setVisibility(View.GONE);
                    rlNoDataFound.setVisibility(View.GONE);

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body());
                        // Status 200: the "data" array is turned back into text and parsed by Gson
                        // into FlightBooking objects. Status 404 and 201 both mean no bookings and
                        // show the no-data pane with the app bar. Any other status changes nothing
                        // beyond the panes already cleared.
                        if (jsonObject.getInt("status") == 200) {
                            mArrayList = new Gson().fromJson(jsonObject.getJSONArray("data") + "", new TypeToken<ArrayList<FlightBooking>>() {
                            }.getType());

                            adapter = new AdapterDossierFlight(ActivityDossierFlight.this, mArrayList);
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
                        }

                    } catch (Exception ex) {
                        // A body that is not JSON, lacks "status" or has an unparsable "data"
                        // array is shown as a timeout.
                        ex.printStackTrace();
                        recyclerView.setVisibility(View.GONE);
                        rlTimeOut.setVisibility(View.VISIBLE);
                        setParentBackground(false, false);
                    }
                } else {
                    // Any HTTP code other than 200 also shows the timeout pane.
                    recyclerView.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.VISIBLE);
                    setParentBackground(false, false);

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Connection errors and timeouts show the timeout pane on a white background with
                // no app bar.
                rlTimeOut.setVisibility(View.VISIBLE);
                setParentBackground(false, false);
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
            }
        });
    }

    /**
     * When isListVisible is true, it sets the profile drawable as background and shows the list
     * and app bar, ignoring isAppbarVisible. When false, it sets a white background and shows the
     * app bar only if isAppbarVisible is true; the list's visibility is left to the caller.
     * Nothing happens if the root layout was not found.
     */
    private void setParentBackground(boolean isListVisible, boolean isAppbarVisible) {
        if (rlDossierFlightMain != null) {
            if (isListVisible) {
                // setBackground exists only from API 16, so older versions use
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                    rlDossierFlightMain.setBackgroundDrawable(ContextCompat.
                            getDrawable(context, R.drawable.bg_profile));
                else
                    rlDossierFlightMain.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_profile));
                recyclerView.setVisibility(View.VISIBLE);
                appBarLayout.setVisibility(View.VISIBLE);
            } else {
                rlDossierFlightMain.setBackgroundResource(R.color.colorWhite);
                if (isAppbarVisible)
                    appBarLayout.setVisibility(View.VISIBLE);
                else {
                    appBarLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
