/*
 * Shows a two-column grid of destinations, first from the list passed in the starting intent and
 * later from a server reload. The retry buttons use the intent's SCREEN_FROM extra to choose
 * between two requests: the tour-type request when it is "ACTIVITY_HOME", otherwise the theme
 * request with the intent's CATEGORY_ID. getAllInternational posts a JSON body holding the stored
 * user id, replaces mArrayListInternational with the parsed "data" array and rebuilds the adapter.
 * It may also store a currency sign or sign the user out. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, updates the wishlist value of one item in that shared
 * list and redraws the grid.
 */
package com.selvora;

import adapter.AdapterExploreList;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import model.Currency;
import model.International;

import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;
import utils.Preferences;

import webservice.ApiInterface;
import webservice.ToStringConverter;

/**
 * This Activity shows the Explore list as per the filtered results and API calls.
 */
public class ActivityFilterResult extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ActivityFilterResult.class.getSimpleName();
    private Context context;
    private RecyclerView recyclerViewExplore;
    private CustomLoaderDialog customLoaderDialog = null;
    private AdapterExploreList adapterExploreList;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView.LayoutManager mLayoutManager;
    private RelativeLayout rlNoInternet, rlTimeOut;
    private TextView btnTryAgain, btnRetry;
    private Toolbar toolbar;
    private TextView txtTitle;
    private ImageView imgBack, imgFilter;
    private Bundle mBundle;
    /**
     * TourTypeID is sent in the tour-type request and keeps its value of "1" throughout this
     * class; CategoryID is filled from the intent before a theme request.
     */
    private String TourTypeID = "1", CategoryID = "";

    /**
     * Set by the retry buttons to choose which request getAllInternational sends.
     */
    private boolean mIsThemeAPI = false;
    /**
     * Backs the grid and the like receiver; it is replaced first by the intent extra and then by
     * each successful response.
     */
    private ArrayList<International> mArrayListInternational = new ArrayList<>();
    private long mLastClickTime = 0;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_result);
        initializeViews();
        // Registration here pairs with the single unregister in onDestroy, so the receiver lives
        // exactly as long as the activity.
        registerReceiver(broadcastReceiverLikeUnLike, new IntentFilter("DESTINATION_LIKE"));
    }

    /**
     * To initialize views on page load.
     */
    private void initializeViews() {
        context = this;
        customLoaderDialog = new CustomLoaderDialog(ActivityFilterResult.this);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        rlNoInternet = findViewById(R.id.rlNoInternet);
        rlTimeOut = findViewById(R.id.rlTimeOut);
        btnTryAgain = findViewById(R.id.btnTryAgain);
        btnRetry = findViewById(R.id.btnRetry);
        toolbar = findViewById(R.id.toolbar);
        txtTitle = toolbar.findViewById(R.id.txtTitle);
        imgBack = toolbar.findViewById(R.id.imgBack);
        imgFilter = toolbar.findViewById(R.id.imgFilter);

        recyclerViewExplore = findViewById(R.id.recyclerViewExplore);
        // Two cells per row.
        mLayoutManager = new GridLayoutManager(this, 2);
        recyclerViewExplore.setLayoutManager(mLayoutManager);
        recyclerViewExplore.setHasFixedSize(true);
        recyclerViewExplore.setNestedScrollingEnabled(false);

        if (Build.VERSION.SDK_INT < 21) {
            findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
        }

        imgFilter.setVisibility(View.INVISIBLE);
        txtTitle.setText("Destinations");

        // The intent must carry FILTER_ARRAY, since size() is called on the result next.
        mArrayListInternational = getIntent().getParcelableArrayListExtra("FILTER_ARRAY");

        LogUtil.e("FILTER RESULT :: ", " :: ------------ mArrayListInternational size : " + mArrayListInternational.size());

        // The first display uses this passed list without a request; the server is asked only
        // after a retry button press.
        setFilterData(mArrayListInternational);

        imgBack.setOnClickListener(this);
        imgFilter.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);

        // The swipe gesture is turned off, so reloads here come only from the retry buttons.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark), getResources().
                getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
    }

    /**
     * To set filter data.
     *
     * @param aArrayListInternational filtered list to show
     */
    private void setFilterData(ArrayList<International> aArrayListInternational) {
        // The adapter is built from this list reference, and the like receiver later changes items
        // in mArrayListInternational by index.
        adapterExploreList = new AdapterExploreList(ActivityFilterResult.this, aArrayListInternational);
        recyclerViewExplore.setAdapter(adapterExploreList);
        recyclerViewExplore.setVisibility(View.VISIBLE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(broadcastReceiverLikeUnLike);
    }

    /**
     * Loads the destinations either by theme category or by tour type.
     *
     * @param isToShowDialog whether to show the loader
     * @param isThemeAPI     true to load by category, false to load by tour type
     * @param aCategoryID    category to load when isThemeAPI is true
     */
    public void getAllInternational(boolean isToShowDialog, final boolean isThemeAPI, String aCategoryID) {

        // When false, no loader is shown, but the response paths still hide it if it happens to be
        // showing.
        if (isToShowDialog) {
            customLoaderDialog.show(false);
        }
        Call<String> call = null;

        ApiInterface mApiService = new Retrofit.Builder().
                baseUrl("https://api.travel-app.example/App.svc/").
                client(getTimeOut()).
                addConverterFactory(new ToStringConverter()).
                build().
                create(ApiInterface.class);

        // Both branches build the same body except for the second key: CategoryID for the theme
        // request, TourTypeID for the tour-type request. Concatenating with an empty string sends
        // a null id as the text "null".
        if (isThemeAPI) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("UserID", Preferences.getHistry(context, Preferences.UserId));
                jsonObject.put("CategoryID", "" + aCategoryID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            call = mApiService.getAllTheme(jsonObject.toString());

        } else {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("UserID", Preferences.getHistry(context, Preferences.UserId));
                jsonObject.put("TourTypeID", "" + TourTypeID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            call = mApiService.getAllInternational(jsonObject.toString());
        }

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.d(TAG, "---------ResponseInternational::" + String.valueOf(response.body()));
                // The refresh spinner is stopped on any response, before its status is checked.
                swipeRefreshLayout.setRefreshing(false);

                if (response != null) {
                    if (response != null) {
                        if (response.code() == 200) {
                            rlTimeOut.setVisibility(View.GONE);
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());

                                // Two status checks must pass: the HTTP code and the "status"
                                // field inside the body. Any other body status, 404 included,
                                // hides the loader and shows the timeout screen.
                                if (jsonObject.getInt("status") == 200) {
                                    // IsUser "1" keeps the session. "0" clears every stored login
                                    // field and opens the sign-out dialog. A missing field reads
                                    // as an empty string through optString and changes nothing.
                                    // The list is still loaded after the dialog opens.
                                    if (!jsonObject.optString("IsUser").equals("1")) {
                                        if (jsonObject.optString("IsUser").equals("0")) {
                                            Preferences.setHistry(context, Preferences.IsLogin, "0");
                                            Preferences.setHistry(context, Preferences.LoginType, "");
                                            Preferences.setHistry(context, Preferences.UserId, "");
                                            Preferences.setHistry(context, Preferences.UserName, "");
                                            Preferences.setHistry(context, Preferences.Email, "");
                                            Preferences.setHistry(context, Preferences.MobileNo, "");
                                            Preferences.setHistry(context, Preferences.ProfileImage, "");
                                            Preferences.setHistry(context, Preferences.Password, "");
                                            Preferences.setHistry(context, Preferences.DossierPin, "");

                                            openDialogExit();
                                        }
                                    }

                                    String getData = "" + jsonObject.getJSONArray("data");
                                    mArrayListInternational = new Gson().fromJson(getData, new TypeToken<ArrayList<International>>() {
                                    }.getType());

                                    // Only the first currency entry is used, and its name is
                                    // stored as the currency sign; a null or empty array leaves
                                    // the stored value unchanged.
                                    if (jsonObject.has("CurrencyImage")) {
                                        ArrayList<Currency> mArrayListCurrency = new ArrayList<>();
                                        String getData1 = "" + jsonObject.getJSONArray("CurrencyImage");
                                        mArrayListCurrency = new Gson().fromJson(getData1, new TypeToken<ArrayList<Currency>>() {
                                        }.getType());
                                        if (mArrayListCurrency != null && !mArrayListCurrency.isEmpty()) {
                                            Preferences.setHistry(context, Preferences.CurrencySign, "" + mArrayListCurrency.get(0).getName());
                                        }
                                    }

                                    adapterExploreList = new AdapterExploreList(ActivityFilterResult.this, mArrayListInternational);
                                    recyclerViewExplore.setAdapter(adapterExploreList);
                                    recyclerViewExplore.setVisibility(View.VISIBLE);
                                    // The loader is hidden 2000 ms after the new adapter is set,
                                    // not at once; the null and isShowing checks cover a loader
                                    // that is already hidden.
                                    new Handler().postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
                                                        customLoaderDialog.hide();
                                                    }
                                                }
                                            }, 2000);

                                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                                } else if (jsonObject.getInt("status") == 404) {

                                    if (customLoaderDialog != null) {
                                        customLoaderDialog.hide();
                                    }
                                    showTimeOutScreen();

                                } else {

                                    if (customLoaderDialog != null) {
                                        customLoaderDialog.hide();
                                    }
                                    showTimeOutScreen();

                                }
                            } catch (Exception e) {
                                // Any parse error, such as a missing "status" or "data" key, hides
                                // the loader and shows the timeout screen.
                                if (customLoaderDialog != null) {
                                    customLoaderDialog.hide();
                                }
                                showTimeOutScreen();
                                e.printStackTrace();
                            }

                        } else {
                            if (customLoaderDialog != null) {
                                customLoaderDialog.hide();
                            }
                            showTimeOutScreen();
                        }
                    } else {
                        if (customLoaderDialog != null) {
                            customLoaderDialog.hide();
                        }
                        showTimeOutScreen();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failures end here; the timeout screen offers the retry button.
                t.printStackTrace();
                showTimeOutScreen();
                if (customLoaderDialog != null) {
                    customLoaderDialog.hide();
                }
            }
        });
    }

    /**
     * To redirect to login screen.
     */
    public void openDialogExit() {
        // The dialog cannot be cancelled, so the user must press Ok, which clears the stored login
        // fields and starts ActivityLogin.
        final Dialog dialog = new Dialog(ActivityFilterResult.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_popup);
        TextView btnYes = (TextView) dialog.findViewById(R.id.txt_yes);
        TextView btnNo = (TextView) dialog.findViewById(R.id.txt_no);
        TextView dialog_info = (TextView) dialog.findViewById(R.id.dialog_info);
        // Only the Ok button shows, and its weight of 1 lets it fill the row on its own.
        btnNo.setVisibility(View.GONE);
        btnYes.setText("Ok");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        btnYes.setLayoutParams(params);
        dialog_info.setText("You are not longer with " + getResources().getString(R.string.app_name));
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Preferences.setHistry(context, Preferences.IsLogin, "0");
                Preferences.setHistry(context, Preferences.LoginType, "");
                Preferences.setHistry(context, Preferences.UserId, "");
                Preferences.setHistry(context, Preferences.UserName, "");
                Preferences.setHistry(context, Preferences.Email, "");
                Preferences.setHistry(context, Preferences.MobileNo, "");
                Preferences.setHistry(context, Preferences.ProfileImage, "");
                Preferences.setHistry(context, Preferences.Password, "");
                Preferences.setHistry(context, Preferences.DossierPin, "");
                Intent intent = new Intent(ActivityFilterResult.this, ActivityLogin.class);
                // NEW_TASK together with CLEAR_TASK removes this activity and the rest of its
                // task, so back does not return here after sign-out.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;

            case R.id.btnTryAgain:
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    // SCREEN_FROM must be present because equals is called on it. "ACTIVITY_HOME"
                    // picks the tour-type request; any other value picks the theme request with
                    // CATEGORY_ID.
                    if (getIntent().getStringExtra("SCREEN_FROM").equals("ACTIVITY_HOME")) {
                        mIsThemeAPI = false;
                    } else {
                        mIsThemeAPI = true;
                        CategoryID = getIntent().getStringExtra("CATEGORY_ID");
                    }
                    getAllInternational(true, mIsThemeAPI, CategoryID);
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    recyclerViewExplore.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                }
                break;

            case R.id.btnRetry:
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    if (getIntent().getStringExtra("SCREEN_FROM").equals("ACTIVITY_HOME")) {
                        mIsThemeAPI = false;
                    } else {
                        mIsThemeAPI = true;
                        CategoryID = getIntent().getStringExtra("CATEGORY_ID");
                    }
                    getAllInternational(true, mIsThemeAPI, CategoryID);
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    recyclerViewExplore.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * To display the time out screen on page.
     */
    private void showTimeOutScreen() {
        // A successful response reverses both changes, hiding the timeout panel and showing the
        // swipe layout again.
        rlTimeOut.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * Updates the wishlist state of a destination when a like broadcast arrives.
     */
    BroadcastReceiver broadcastReceiverLikeUnLike = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("DESTINATION_LIKE") && adapterExploreList != null) {
                // POSITION arrives as a string and is parsed into an index into
                // mArrayListInternational, so it must be a number within the list's range; a
                // non-numeric value throws NumberFormatException.
                int position = Integer.parseInt(intent.getStringExtra("POSITION"));
                String mWishList = intent.getStringExtra("WISH_LIST");
                LogUtil.i(TAG, "-----broadcastReceiverLikeUnLike - position:" + position + "::mWishList:" + mWishList);
                mArrayListInternational.get(position).setWishlist(mWishList);

                // Redraws every cell, since only the list item changed and the adapter was built
                // from this list.
                adapterExploreList.notifyDataSetChanged();
            }
        }
    };
}
