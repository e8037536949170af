/*
 * Lists general bookings in a RecyclerView, reusing the activity_dossier_flight layout. Binding
 * the views in initializeViews also starts the first load: it fetches right away when online and
 * otherwise shows the no-internet layout. getGeneralBookingList posts the stored user id and the
 * tour booking id from the intent, then the JSON "status" field picks between the list, the
 * no-data layout and the timeout layout. setParentBackground is the shared switch between the
 * decorated background with the app bar shown and a plain white background where the app bar is
 * shown only on request. Try-again and retry both repeat the online check and the fetch.
 */
package com.selvora;

import adapter.AdapterDossierGeneral;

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

import model.GeneralBooking;

import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.Preferences;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class ActivityDossierGeneral extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ActivityDossierGeneral.class.getSimpleName();
    private CustomLoaderDialog customLoaderDialog = null;
    private RelativeLayout rlNoInternet, rlTimeOut, rlNoDataFound, rlDossierFlightMain;
    private TextView btnTryAgain, btnRetry;
    private Context context;
    private Toolbar toolbar;
    private TextView txtTitle;
    private ImageView imgBack;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private AdapterDossierGeneral adapter;
    /**
     * Replaced with a new list from each successful response.
     */
    private ArrayList<GeneralBooking> mArrayList;
    private String TourBookingID = "";
    private AppBarLayout appBarLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flight dossier layout supplies every view bound in initializeViews.
        setContentView(R.layout.activity_dossier_flight);
        initializeViews();
    }

    /**
     * Besides binding views, this starts the first load or shows the no-internet state, so no
     * other setup may depend on data after onCreate.
     */
    private void initializeViews() {
        context = ActivityDossierGeneral.this;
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

        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // Fixed size lets the RecyclerView skip relayout of itself when adapter contents change.
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off, so the list does not pass its scroll events to parent
        // views.
        recyclerView.setNestedScrollingEnabled(false);

        // Starts with a white background and the app bar hidden until a successful response
        // switches to the decorated state.
        setParentBackground(false, false);

        txtTitle.setText(getResources().getString(R.string.header_general_booking));
        // Elevation shadows arrive only with Lollipop, so older devices show a separate shadow
        // view instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
        }


        imgBack.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);

        if (isOnline(context)) {
            rlNoInternet.setVisibility(View.GONE);
            getGeneralBookingList();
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

    /**
     * The back icon finishes the same way as the system back button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finishActivityAnim();
                break;
            // Try-again and retry run identical logic; when offline they hide the list and restore
            // the plain state without an app bar.
            case R.id.btnTryAgain:
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    getGeneralBookingList();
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
                    getGeneralBookingList();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoDataFound.setVisibility(View.GONE);
                    setParentBackground(false, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loader, builds a string-returning Retrofit client and posts UserID and
     * TourBookingID; the callback both hides the loader and sets the visible state.
     */
    public void getGeneralBookingList() {
        customLoaderDialog.show(false);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.travel-portal.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();
        ApiInterface mApiInterface = retrofit.create(ApiInterface.class);

        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject();
            // The user id is read from stored preferences, while the tour booking id comes from
            // the "TOUR_BOOKING_ID" intent extra.
            jsonObject.put("UserID", Preferences.getHistry(context, Preferences.UserId));
            jsonObject.put("TourBookingID", getIntent().getStringExtra("TOUR_BOOKING_ID"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<String> insertUser = mApiInterface.getGeneralBookingList(jsonObject.toString());
        insertUser.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
                // A 200 HTTP code first hides all three overlays so a retry after an error starts
                // from a clean state.
                if (response.code() == 200) {
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoInternet.setVisibility(View.GONE);
                    rlNoDataFound.setVisibility(View.GONE);
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // Status 200 fills the list and sets the decorated background, which also
                        // makes the RecyclerView and app bar visible.
                        if (jsonObject.getInt("status") == 200) {
                            Gson gson = new Gson();
                            mArrayList = gson.fromJson(jsonObject.getJSONArray("data") + "", new TypeToken<ArrayList<GeneralBooking>>() {
                            }.getType());
                            adapter = new AdapterDossierGeneral(ActivityDossierGeneral.this, mArrayList);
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

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Shows the timeout layout; unlike the other error paths, the RecyclerView's
                // visibility is left as it was.
                rlTimeOut.setVisibility(View.VISIBLE);
                setParentBackground(false, false);

                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
            }
        });
    }


    /**
     * set parent layout background
     */
    private void setParentBackground(boolean withBackground, boolean showAppBar) {
        // If the layout has no rlDossierFlightMain, the background and app bar are left unchanged.
        if (rlDossierFlightMain != null) {
            if (withBackground) {
                // set background
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    rlDossierFlightMain.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_profile));
                } else {
                    rlDossierFlightMain.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_profile));
                }
                // Only the background path makes the list visible; in the plain path, callers hide
                // the RecyclerView themselves when needed.
                recyclerView.setVisibility(View.VISIBLE);
                appBarLayout.setVisibility(View.VISIBLE);
            } else {
                // remove background
                rlDossierFlightMain.setBackgroundResource(R.color.colorWhite);
                // showAppBar is read only in the plain path; with a background the app bar is
                // always shown.
                if (showAppBar) {
                    appBarLayout.setVisibility(View.VISIBLE);
                } else {
                    appBarLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
