/*
 * Shows a tour package's itinerary one day at a time, with a horizontal strip of days at the top
 * and a fragment below it holding the selected day's details. onCreate binds the views and reads
 * the DAY and PACKAGE_ID intent extras. It scrolls the strip near the requested day and, if
 * online, posts the package ID to the itinerary service. The parsed response fills
 * mArrayListItinerary, and setItineraryDayWiseInfo indexes that list by day number to set the
 * header counts and swap in a FragmentItineraryDayInfo. The no-internet, timeout and no-data
 * layouts share the screen with the app bar and fragment container, and each outcome toggles their
 * visibility.
 */
package com.selvora;

import adapter.AdapterItineraryDayList;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import customview.RecyclerViewPositionHelper;

import fragment.FragmentItineraryDayInfo;

import java.util.ArrayList;

import model.Itinerary;

import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class ActivityItineraryView extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ActivityItinerary.class.getSimpleName();
    private Toolbar toolbar;
    private TextView txtTitle;
    private ImageView imgBack;
    private TextView btnRetry, btnTryAgain, tvHotelCount, tvFacilityCount, tvScheduleCount, tvDayLocation;
    private RelativeLayout rlNoInternet, rlTimeOut, rlNoDataFound;
    private ImageView imgPrevious, imgNext;
    private RecyclerView recyclerViewDayList;
    private AdapterItineraryDayList adapter;
    private FrameLayout frameContainer;
    private AppBarLayout appBarLayout;
    private Context context;
    private LinearLayout llDaysInfo;
    public CustomLoaderDialog customLoaderDialog = null;
    /**
     * Holds the days from the last successful response, in the order the service sent them; it
     * stays null until then.
     */
    private ArrayList<Itinerary> mArrayListItinerary;
    /**
     * This is a 1-based day number kept as text. It must parse as an integer, because
     * setItineraryDayWiseInfo subtracts one from it to index mArrayListItinerary.
     */
    private String mDay = "1";

    RecyclerViewPositionHelper mRecyclerViewHelper;
    LinearLayoutManager linearLayoutManager;
    /**
     * The strip's scroll listener refreshes the visible and total counters. mPositionNew starts at
     * 3 and is how many slots the target position is moved back, so the wanted day lands inside
     * the strip rather than at its left edge.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount, lastVisibleItem, mPositionNew = 3;
    /**
     * Holds the elapsedRealtime of the last accepted retry tap. Both retry buttons share this one
     * timestamp.
     */
    private long mLastClickTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itinerary_view);
        initializeViews();
    }

    /**
     * Initialize android view objects.
     */
    private void initializeViews() {
        context = this;
        customLoaderDialog = new CustomLoaderDialog(this);

        rlNoInternet = (RelativeLayout) findViewById(R.id.rlNoInternet);
        rlTimeOut = (RelativeLayout) findViewById(R.id.rlTimeOut);
        rlNoDataFound = (RelativeLayout) findViewById(R.id.rlNoDataFound);
        btnTryAgain = (TextView) findViewById(R.id.btnTryAgain);
        btnRetry = (TextView) findViewById(R.id.btnRetry);

        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txtTitle = (TextView) toolbar.findViewById(R.id.txtTitle);
        imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);

        imgPrevious = (ImageView) findViewById(R.id.imgPrevious);
        imgNext = (ImageView) findViewById(R.id.imgNext);
        llDaysInfo = (LinearLayout) findViewById(R.id.llDaysInfo);
        recyclerViewDayList = (RecyclerView) findViewById(R.id.recyclerViewDayList);
        frameContainer = (FrameLayout) findViewById(R.id.frameContainer);

        tvDayLocation = (TextView) findViewById(R.id.tvDayLocation);

        tvHotelCount = (TextView) findViewById(R.id.tvHotelCount);
        tvFacilityCount = (TextView) findViewById(R.id.tvFacilityCount);
        tvScheduleCount = (TextView) findViewById(R.id.tvScheduleCount);

        // Days run left to right. The arrow buttons and setSmoothScrollPosition scroll through
        // this same manager.
        linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        recyclerViewDayList.setLayoutManager(linearLayoutManager);
        recyclerViewDayList.setHasFixedSize(true);
        recyclerViewDayList.setNestedScrollingEnabled(false);


        // On API levels below 21, where elevation shadows are not drawn, a separate shadow view is
        // made visible instead.
        if (Build.VERSION.SDK_INT < 21) {
            findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
        }

        // A missing extra or the placeholder text falls back to day 1 at the start of the strip.
        // Any other value must be numeric, or parseInt throws. Example: DAY "5" with mPositionNew
        // at 3 scrolls to position 2 with a 100 pixel offset, which leaves day 5 two slots further
        // right.
        mDay = getIntent().getStringExtra("DAY");
        if (mDay == null || mDay.equals("No Values for Day")) {
            mDay = "1";
            linearLayoutManager.scrollToPositionWithOffset(0, 100);
        }else{
            int mPos = Integer.parseInt(mDay);
            linearLayoutManager.scrollToPositionWithOffset(mPos - mPositionNew, 100);
        }

        txtTitle.setText(getResources().getString(R.string.lbl_day) + " " + mDay);

        imgBack.setOnClickListener(this);
        imgPrevious.setOnClickListener(this);
        imgNext.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);

        // On each scroll, the listener recomputes the completely visible range and shows an arrow
        // only on a side that still has hidden days. Example: with 10 days and positions 0 to 3
        // fully visible, the first branch fails (3 is not 9) and the second matches, so Previous
        // hides and Next shows. Once the last day is fully visible with first above 0, only Next
        // is hidden and Previous keeps its current state.
        recyclerViewDayList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A new helper is created on every callback from the recyclerView passed in.
                mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mRecyclerViewHelper.getItemCount();
                firstVisibleItem = mRecyclerViewHelper.findFirstCompletelyVisibleItemPosition();
                lastVisibleItem = mRecyclerViewHelper.findLastCompletelyVisibleItemPosition();
                LogUtil.e(TAG, "---------recyclerViewDay --- totalItemCount:::" + totalItemCount);
                LogUtil.e(TAG, "---------recyclerViewDay --- visibleItemCount:::" + visibleItemCount);
                LogUtil.e(TAG, "---------recyclerViewDay --- firstVisibleItem:::" + firstVisibleItem);
                LogUtil.e(TAG, "---------recyclerViewDay --- lastVisibleItem:::" + lastVisibleItem);


                if (firstVisibleItem == 0 && lastVisibleItem == totalItemCount - 1) {
                    imgPrevious.setVisibility(View.GONE);
                    imgNext.setVisibility(View.GONE);
                } else if (firstVisibleItem == 0 && lastVisibleItem < totalItemCount - 1) {
                    imgPrevious.setVisibility(View.GONE);
                    imgNext.setVisibility(View.VISIBLE);
                } else if (firstVisibleItem > 0 && totalItemCount - 1 > lastVisibleItem) {
                    imgPrevious.setVisibility(View.VISIBLE);
                    imgNext.setVisibility(View.VISIBLE);
                } else if (totalItemCount - 1 == lastVisibleItem) {
                    imgNext.setVisibility(View.GONE);
                }
            }
        });

        // When offline, no request is sent. The no-internet layout replaces the app bar until a
        // retry tap succeeds.
        if (isOnline(context)) {
            getItineraryData();
        } else {
            rlNoInternet.setVisibility(View.VISIBLE);
            rlTimeOut.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        // Uses finishActivityAnim in place of the default finish; the toolbar back icon routes
        // here too.
        finishActivityAnim();
    }

    /**
     * onClick events
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;

            case R.id.imgPrevious:
                // The arrows step one item past the partly visible edge. They use
                // findFirstVisibleItemPosition and findLastVisibleItemPosition, which count partly
                // visible items, not the completely visible values the listener tracks.
                recyclerViewDayList.getLayoutManager().scrollToPosition(linearLayoutManager.findFirstVisibleItemPosition() - 1);
                break;
            case R.id.imgNext:
                recyclerViewDayList.getLayoutManager().scrollToPosition(linearLayoutManager.findLastVisibleItemPosition() + 1);
                break;

            case R.id.btnTryAgain:
                // A tap within 1800 ms of the last accepted one is dropped, so a quick double tap
                // cannot start two requests.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (isOnline(context)) {
                    getItineraryData();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.btnRetry:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (isOnline(context)) {
                    getItineraryData();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * Get Itinerary detail information form the server by calling the webservice.
     */
    private void getItineraryData() {
        // The loader is shown before the request and hidden in both onResponse and onFailure.
        customLoaderDialog.show(false);

        // A new Retrofit client is built for each call. With the string converter, the body
        // arrives as raw text, which JSONObject parses below.
        ApiInterface apiService = new Retrofit.Builder()
                .baseUrl("https://api.tour-service.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build().create(ApiInterface.class);

        JSONObject requestData = null;
        try {
            requestData = new JSONObject();
            // Prefixing with an empty string turns a missing extra into the text "null" rather
            // than a null value.
            requestData.put("PackageID", "" + getIntent().getStringExtra("PACKAGE_ID"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "-----PackageID::" + getIntent().getStringExtra("PACKAGE_ID"));

        Call<String> call = apiService.getItineraryListing("" + requestData.toString());
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Every response first resets the screen to its content state. The branches below
                // then reopen an error layout where needed.
                LogUtil.i(TAG, "-----response.code::+" + response.code());
                customLoaderDialog.hide();
                appBarLayout.setVisibility(View.VISIBLE);
                frameContainer.setVisibility(View.VISIBLE);

                rlNoInternet.setVisibility(View.GONE);
                rlTimeOut.setVisibility(View.GONE);
                rlNoDataFound.setVisibility(View.GONE);

                try {
                    // The status is checked at two levels. The HTTP code must be 200, and then the
                    // JSON status field decides: 200 parses the list, 404 shows the no-data
                    // layout, and any other value shows the timeout layout.
                    if (response.code() == 200) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getInt("status") == 200) {
                            rlTimeOut.setVisibility(View.GONE);
                            // Gson reads the ItineraryListing array, via its string form, into
                            // Itinerary objects.
                            mArrayListItinerary = new Gson().fromJson("" + jsonObject.getJSONArray("ItineraryListing"), new TypeToken<ArrayList<Itinerary>>() {
                            }.getType());

                            // An empty or null list shows the no-data layout while the app bar
                            // stays visible.
                            if (mArrayListItinerary != null && mArrayListItinerary.size() > 0) {

                                // The day panel is filled before the adapter is attached. The
                                // adapter also receives mDay.
                                setItineraryDayWiseInfo(mDay);

                                adapter = new AdapterItineraryDayList(ActivityItineraryView.this, mArrayListItinerary, mDay);
                                recyclerViewDayList.setAdapter(adapter);

                            } else {
                                rlNoDataFound.setVisibility(View.VISIBLE);
                            }

                        } else if (jsonObject.getInt("status") == 404) {
                            frameContainer.setVisibility(View.GONE);
                            rlNoDataFound.setVisibility(View.VISIBLE);
                        } else {
                            frameContainer.setVisibility(View.GONE);
                            appBarLayout.setVisibility(View.GONE);
                            rlTimeOut.setVisibility(View.VISIBLE);
                        }
                    } else {
                        frameContainer.setVisibility(View.GONE);
                        appBarLayout.setVisibility(View.GONE);
                        rlTimeOut.setVisibility(View.VISIBLE);
                        rlNoDataFound.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    frameContainer.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                    rlNoDataFound.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network errors and timeouts reach here. The loader is hidden after the timeout
                // layout is shown.
                frameContainer.setVisibility(View.GONE);
                appBarLayout.setVisibility(View.GONE);
                rlTimeOut.setVisibility(View.VISIBLE);
                customLoaderDialog.hide();
            }
        });
    }

    /**
     * Itinerary Day Wise information
     *
     * @param mDay - selected day number will display info.
     */
    public void setItineraryDayWiseInfo(String mDay) {
        // Day text is 1-based, so "3" reads index 2. A value above the list size makes get throw
        // IndexOutOfBoundsException. An empty or null day skips the title, counts and fragment,
        // but llDaysInfo is still shown.
        if (mArrayListItinerary != null && mArrayListItinerary.size() > 0) {

            if (mDay != null && !mDay.equals("")) {
                txtTitle.setText(getResources().getString(R.string.lbl_day) + " " + mDay);
                int selectedDay = Integer.parseInt(mDay) - 1;
                tvDayLocation.setText(mArrayListItinerary.get(selectedDay).getCityName());

                tvFacilityCount.setText(mArrayListItinerary.get(selectedDay).getFacilityCount());
                tvHotelCount.setText(mArrayListItinerary.get(selectedDay).getHotelCount());
                tvScheduleCount.setText(mArrayListItinerary.get(selectedDay).getScheduleCount());
                // Each call builds a new fragment that gets the whole list plus the 0-based index,
                // and it replaces whatever frameContainer held.
                Fragment fragment = new FragmentItineraryDayInfo(this, mArrayListItinerary, selectedDay);
                loadFragment(fragment);
            }
            llDaysInfo.setVisibility(View.VISIBLE);
        } else {
            // With no data loaded, only the no-data layout is shown under the app bar, and the
            // other error layouts are hidden.
            appBarLayout.setVisibility(View.VISIBLE);
            rlNoDataFound.setVisibility(View.VISIBLE);
            rlNoInternet.setVisibility(View.GONE);
            rlTimeOut.setVisibility(View.GONE);
        }
    }

    private void loadFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frameContainer, fragment);
            // Allowing state loss keeps the commit from throwing when it runs from a network
            // callback after the activity has saved its state.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }


    /**
     * Centers the given position in the strip, using the completely visible range from the last
     * scroll. Example: first 2 and last 6 give a difference of 4, halved to 2, so position 7
     * scrolls to 5 at offset 0. Before any scroll, both values are 0, so the position goes to the
     * left edge. The computed value is also kept in mPositionNew.
     */
    public void setSmoothScrollPosition(int mPositionActual) {
        mPositionNew = Math.abs(lastVisibleItem - firstVisibleItem);
        mPositionNew = mPositionNew / 2;
        linearLayoutManager.scrollToPositionWithOffset(mPositionActual - mPositionNew, 0);
    }

}
