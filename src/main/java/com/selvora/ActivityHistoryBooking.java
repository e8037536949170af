/*
 * Shows the user's history in two tabs, requests (position 1) and bookings (position 2), and swaps
 * a fragment for the selected tab into frameContainer. onCreate reads the starting tab from the
 * TAB_POSITION extra. initializeViews then wires the views and, when online, calls
 * getHistoryBookingList, which posts the stored user ID and parses one response into both
 * mArrayListRequest and mArrayListBooking. Later tab taps reuse those cached lists without a new
 * request, so they reflect the last successful load. Overlays for no internet, time-out and no
 * data are toggled by visibility, and setParentBackground switches the page background between the
 * data and empty states.
 */
package com.selvora;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fragment.FragmentMyBooking;
import fragment.FragmentMyRequest;

import java.util.ArrayList;

import model.BookingHistory;
import model.RequestHistory;

import org.json.JSONArray;
import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.Preferences;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class ActivityHistoryBooking extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ActivityExploreList.class.getSimpleName();
    private CustomLoaderDialog customLoaderDialog = null;
    //A variable that will hold the previous time if a click event just performed
    private long mLastClickTime = 0;
    private Context context;
    private RelativeLayout rlHistoryBookingMain, rlNoInternet, rlNoDataFound,rlTimeOut;
    private Toolbar toolbar;
    private TextView txtTitle;
    private ImageView imgBack;
    private LinearLayout llHistoryTab;
    private TextView tvMyRequest, tvMyBooking;
    private FrameLayout frameContainer;
    /**
     * 1 selects requests and 2 selects bookings. Other values from the extra are not rejected:
     * when both lists are filled, the response handler loads bookings for them, and changeTabColor
     * highlights neither tab.
     */
    private int TAB_POSITION = 1;

    private ImageView imgFooterHome, imgFooterHistory, imgFooterProfile;
    private LinearLayout llFooterHome, llFooterWishList, llFooterProfile;
    private TextView btnTryAgain,btnRetry;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_booking);
        // Cached here so that changeTabColor can pick the background setter for versions below API
        // 16.
        mSDKVersion = Build.VERSION.SDK_INT;

        // Defaults to the requests tab when the launching intent carries no TAB_POSITION.
        TAB_POSITION = getIntent().getIntExtra("TAB_POSITION", 1);
        initializeViews();

    }

    private void initializeViews() {
        context = this;
        customLoaderDialog = new CustomLoaderDialog(this);
        rlNoInternet = findViewById(R.id.rlNoInternet);
        rlTimeOut = findViewById(R.id.rlTimeOut);
        rlNoDataFound = findViewById(R.id.rlNoDataFound);
        btnTryAgain = findViewById(R.id.btnTryAgain);
         btnRetry = findViewById(R.id.btnRetry);
        rlHistoryBookingMain = findViewById(R.id.rlHistoryBookingMain);
        toolbar = findViewById(R.id.toolbar);
        txtTitle =  toolbar.findViewById(R.id.txtTitle);
        imgBack =  toolbar.findViewById(R.id.imgBack);
        llHistoryTab = findViewById(R.id.llHistoryTab);
        frameContainer = findViewById(R.id.frameContainer);

        tvMyRequest = findViewById(R.id.tvMyRequest);
        tvMyBooking = findViewById(R.id.tvMyBooking);

        llFooterHome = findViewById(R.id.llFooterHome);
        llFooterWishList = findViewById(R.id.llFooterWishList);
        llFooterProfile = findViewById(R.id.llFooterProfile);

        imgFooterHome = findViewById(R.id.imgFooterHome);
        imgFooterHistory = findViewById(R.id.imgFooterHistory);
        imgFooterProfile = findViewById(R.id.imgFooterProfile);

        // Elevation shadows exist only from API 21, so older versions show a separate shadow view
        // instead.
        if (Build.VERSION.SDK_INT < 21){
            findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
        }
        txtTitle.setText("History");
        // Shown as a menu icon; a tap on it opens MenuActivity, the same as the back key.
        imgBack.setImageResource(R.drawable.ic_menu_black);

        // The screen starts on the plain white background until a response with data arrives.
        setParentBackground(false);

        imgFooterHome.setImageResource(R.drawable.ic_f_home);
        imgFooterHistory.setImageResource(R.drawable.ic_f_history_blue);
        imgFooterProfile.setImageResource(R.drawable.ic_f_profile);


        imgBack.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
        tvMyRequest.setOnClickListener(this);
        tvMyBooking.setOnClickListener(this);
        llFooterHome.setOnClickListener(this);
        llFooterWishList.setOnClickListener(this);
        llFooterProfile.setOnClickListener(this);

        // When offline, the no-internet overlay is shown and the time-out overlay is hidden, so
        // only one error view is visible. No request is made until a retry button finds a
        // connection.
        if (isOnline(context)) {
            rlNoInternet.setVisibility(View.GONE);
            getHistoryBookingList();
        } else {
            rlNoInternet.setVisibility(View.VISIBLE);
            rlTimeOut.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it in the task with the same
        // affinity, so back leads to MenuActivity rather than to whatever was below this screen.
        Intent intent = new Intent(context, MenuActivity.class);
        startActivity(intent);
        finishAffinity();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_in_right);
    }

    @Override
    public void onClick(View view) {
        int Id = view.getId();
        switch (Id) {
            case R.id.btnRetry:
                // mis-clicking prevention, using threshold of 2 seconds
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
                    return;
                }
                // Only accepted taps update the timestamp, and btnTryAgain shares it. After an
                // accepted tap at 10000 ms, a tap on either button at 11500 ms gives 1500 < 2000
                // and is dropped, while a tap at 12000 ms goes through.
                mLastClickTime = SystemClock.elapsedRealtime();

                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    getHistoryBookingList();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                    setParentBackground(false);
                }
                break;
            // Runs exactly the same steps as btnRetry and shares its click timestamp.
            case R.id.btnTryAgain:
                // mis-clicking prevention, using threshold of 2 seconds
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    getHistoryBookingList();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                    setParentBackground(false);
                }
                break;

            case R.id.imgBack: {
                Intent intent = new Intent(context, MenuActivity.class);
                startActivity(intent);
                finishAffinity();
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_in_right);
                break;
            }
            case R.id.tvMyRequest: {
                TAB_POSITION = 1;
                changeTabColor(TAB_POSITION);
                // Uses the lists cached by the last response. Before any successful parse they are
                // null, so the no-data view is shown and no request is made.
                if (mArrayListRequest != null && mArrayListRequest.size() > 0) {
                    rlNoDataFound.setVisibility(View.GONE);
                    frameContainer.setVisibility(View.VISIBLE);
                    loadFragment(new FragmentMyRequest(ActivityHistoryBooking.this, mArrayListRequest));
                } else {
                    rlNoDataFound.setVisibility(View.VISIBLE);
                    frameContainer.setVisibility(View.GONE);

                }
                break;
            }
            case R.id.tvMyBooking: {
                TAB_POSITION = 2;
                changeTabColor(TAB_POSITION);
                if (mArrayListBooking != null && mArrayListBooking.size() > 0) {
                    rlNoDataFound.setVisibility(View.GONE);
                    frameContainer.setVisibility(View.VISIBLE);
                    loadFragment(new FragmentMyBooking(ActivityHistoryBooking.this, mArrayListBooking));
                } else {
                    rlNoDataFound.setVisibility(View.VISIBLE);
                    frameContainer.setVisibility(View.GONE);
                }
                break;
            }

            case R.id.llFooterHome:
                Intent intent1 = new Intent(context, MenuActivity.class);
                startActivity(intent1);
                finishAffinity();
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
            case R.id.llFooterProfile:

                Intent intent = new Intent(context, ActivityEditProfile.class);
                startActivity(intent);
                // Unlike home and back, this finishes only this activity and leaves the earlier
                // activities of the task in place.
                finish();
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);

                break;


        }
    }

    private void loadFragment(Fragment fragment) {
        // The new fragment replaces whatever is in frameContainer, so only one tab's fragment is
        // attached at a time.
        if (fragment != null) {
            // get the FragmentManager
            FragmentManager fm = getSupportFragmentManager();
            // create a FragmentTransaction to begin the transaction and replace the Fragment
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // replace the FrameLayout with new Fragment
            fragmentTransaction.replace(R.id.frameContainer, fragment);
            // commitAllowingStateLoss lets the commit run from a network callback even after the
            // activity state has been saved. The cost is that this change can be lost if the
            // activity is later restored.
            fragmentTransaction.commitAllowingStateLoss(); // save the changes
        }
    }

    /**
     * Filled only by getHistoryBookingList and read by the tab click handlers; they stay null
     * until a response with status 200 parses.
     */
    private ArrayList<BookingHistory> mArrayListBooking;
    private ArrayList<RequestHistory> mArrayListRequest;


    /*   getting booking History  */
    public void getHistoryBookingList() {
        // The guard avoids showing the loader again when a retry starts while it is still visible.
        if (!customLoaderDialog.isShowing()) {
            customLoaderDialog.show(false);
        }
        // A new Retrofit instance is built per call, with the getTimeOut client and
        // ToStringConverter handling the body as a String.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.travel-app.example/App.svc/")
                .client(this.getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();
        ApiInterface service = retrofit.create(ApiInterface.class);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The ID read with Preferences.getHistry becomes a string through the empty-string
            // prefix, so the body is {"UserID":"..."} with a quoted value.
            jsonObject.put("UserID", "" + Preferences.getHistry(context, Preferences.UserId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<String> call = service.getBookingHistory(jsonObject + "");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
                // The tab bar and fragment area are shown and the time-out overlay hidden before
                // branching; later branches hide the tab bar and frame again when there is nothing
                // to show.
                llHistoryTab.setVisibility(View.VISIBLE);
                frameContainer.setVisibility(View.VISIBLE);
                rlTimeOut.setVisibility(View.GONE);
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(response.body());
                        if (jsonObject1.getInt("status") == 200) {
                            JSONArray jsonArray = jsonObject1.getJSONArray("data");
                            // Only the first element of data is read. An empty data array makes
                            // getJSONObject(0) throw, which falls into the catch below and shows
                            // the no-data view.
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            // Gson builds each list from the JSONArray's text. A missing Bookings
                            // or Request key throws JSONException, which also ends in the no-data
                            // view.
                            mArrayListBooking = new Gson().fromJson("" + jsonObject.getJSONArray("Bookings"), new TypeToken<ArrayList<BookingHistory>>() {
                            }.getType());

                            mArrayListRequest = new Gson().fromJson("" + jsonObject.getJSONArray("Request"), new TypeToken<ArrayList<RequestHistory>>() {
                            }.getType());

                            // When both lists are filled, the selected tab is loaded. When only
                            // one list is filled, it loads only if TAB_POSITION already points at
                            // it. Otherwise the no-data view is shown for the selected tab.
                            if (mArrayListBooking != null && !mArrayListBooking.isEmpty() && mArrayListRequest != null && !mArrayListRequest.isEmpty()) {

                                if (TAB_POSITION == 1) {
                                    loadFragment(new FragmentMyRequest(ActivityHistoryBooking.this, mArrayListRequest));
                                } else {
                                    loadFragment(new FragmentMyBooking(ActivityHistoryBooking.this, mArrayListBooking));
                                }
                                changeTabColor(TAB_POSITION);
                                setParentBackground(true);

                            } else if (mArrayListRequest != null && !mArrayListRequest.isEmpty()) {
                                if (TAB_POSITION == 1) {
                                    loadFragment(new FragmentMyRequest(ActivityHistoryBooking.this, mArrayListRequest));
                                } else {
                                    // The tab bar stays visible here so the user can switch tabs.
                                    // With TAB_POSITION 2, no bookings and three requests, the
                                    // no-data view shows; tapping the requests tab then loads the
                                    // three cached requests.
                                    rlNoDataFound.setVisibility(View.VISIBLE);
                                    frameContainer.setVisibility(View.GONE);
                                }
                                changeTabColor(TAB_POSITION);
                                setParentBackground(true);

                            } else if (mArrayListBooking != null && !mArrayListBooking.isEmpty()) {
                                if (TAB_POSITION == 2) {
                                    loadFragment(new FragmentMyBooking(ActivityHistoryBooking.this, mArrayListBooking));
                                } else {
                                    rlNoDataFound.setVisibility(View.VISIBLE);
                                    frameContainer.setVisibility(View.GONE);
                                }
                                changeTabColor(TAB_POSITION);
                                setParentBackground(true);

                            } else {
                                llHistoryTab.setVisibility(View.GONE);
                                frameContainer.setVisibility(View.GONE);
                                rlNoDataFound.setVisibility(View.VISIBLE);
                                setParentBackground(false);
                            }
                        } else if (jsonObject1.getInt("status") == 404) {
                            llHistoryTab.setVisibility(View.GONE);
                            frameContainer.setVisibility(View.GONE);
                            rlNoDataFound.setVisibility(View.VISIBLE);
                            setParentBackground(false);

                        } else {
                            llHistoryTab.setVisibility(View.GONE);
                            frameContainer.setVisibility(View.GONE);
                            rlNoDataFound.setVisibility(View.VISIBLE);
                            setParentBackground(false);
                        }
                    } catch (Exception e) {
                        // Any parse failure, such as a non-JSON body, missing keys or a Gson
                        // mapping error, falls back to the same no-data state.
                        e.printStackTrace();
                        llHistoryTab.setVisibility(View.GONE);
                        frameContainer.setVisibility(View.GONE);
                        rlNoDataFound.setVisibility(View.VISIBLE);
                        setParentBackground(false);
                    }
                } else {
                    // A non-200 HTTP code gets the same time-out overlay and white background as
                    // onFailure below, shown over the tab bar and frame made visible above.
                    setParentBackground(false);
                    rlTimeOut.setVisibility(View.VISIBLE);
                    if (customLoaderDialog.isShowing()) {
                        customLoaderDialog.hide();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call1, Throwable t) {
                // Failures leave the cached lists untouched, so tab taps still show the data of an
                // earlier successful load.
                setParentBackground(false);
                rlTimeOut.setVisibility(View.VISIBLE);
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
            }
        });
    }

    private int mSDKVersion;

    /**
     * Position 1 gives the request tab white text on the orange gradient and the booking tab black
     * text on the gray border; position 2 swaps them. Both drawables are loaded anew on each call.
     */
    private void changeTabColor(int position) {
        Drawable grayBorder = getResources().getDrawable(R.drawable.boder_gray_with_gray_half_circle);
        Drawable orangeGradient = getResources().getDrawable(R.drawable.gradient_orange_center_rounded);

        tvMyRequest.setTextColor(position == 1 ? Color.WHITE : Color.BLACK);
        tvMyBooking.setTextColor(position == 2 ? Color.WHITE : Color.BLACK);
        // The dimension is converted to pixels and truncated by the int cast, so 10.5 becomes 10;
        // only the booking tab gets this padding.
        int padding = (int) getResources().getDimension(R.dimen._7sdp);
        tvMyBooking.setPadding(padding, padding, padding, padding);


        // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
        if (mSDKVersion < 16) {
            tvMyRequest.setBackgroundDrawable(position == 1 ? orangeGradient : grayBorder);
            tvMyBooking.setBackgroundDrawable(position == 2 ? orangeGradient : grayBorder);
        } else {
            tvMyRequest.setBackground(position == 1 ? orangeGradient : grayBorder);
            tvMyBooking.setBackground(position == 2 ? orangeGradient : grayBorder);
        }
    }

    private void setParentBackground(boolean isDataPresent){
        // The null check skips the change if the layout did not provide this view.
        if(rlHistoryBookingMain != null){
            if(isDataPresent){
                if(Build.VERSION.SDK_INT < 16) {
                    rlHistoryBookingMain.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_profile));
                } else{
                    rlHistoryBookingMain.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_profile));
                }
            } else {
                // The empty state uses a plain white color resource instead of the profile
                // drawable.
                rlHistoryBookingMain.setBackgroundResource(R.color.colorWhite);
            }
        }
    }

}
