/*
 * Shows a two-column grid of tour destinations loaded from a web service, either for a tour type
 * picked on the home screen or for a theme category picked elsewhere. The launching intent's
 * SCREEN_FROM extra decides which request is sent. onCreate, pull-to-refresh and both retry
 * buttons rebuild that choice and call getAllInternational, which posts a JSON body and, on a
 * status 200 reply, installs a fresh list and adapter. Other replies, parse exceptions and network
 * failures replace the content with a timeout panel. A broadcast receiver, registered in onCreate
 * and unregistered in onDestroy, updates one item's wishlist value when a like changes elsewhere.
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
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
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
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;
import utils.Preferences;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class ActivityExploreList extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ActivityExploreList";
    private Context context;
    /**
     * Created in initializeViews. It is shown only when getAllInternational is asked to show it,
     * and hidden on pause, on every error path, and two seconds after a successful load.
     */
    private CustomLoaderDialog customLoaderDialog = null;

    private ImageView imgBack, imgFilter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Toolbar toolbar;
    private TextView txtTitle, btnTryAgain, btnRetry;
    private RelativeLayout rlNoInternet, rlTimeOut;
    private RecyclerView recyclerViewExplore;
    private RecyclerView.LayoutManager mLayoutManager;
    private AdapterExploreList adapterExploreList;
    private AppBarLayout appBarLayout;

    private Bundle mBundle;
    /**
     * Starts as "1" when there are no extras. From the home screen "1" sets the international
     * title and "2" the domestic one. It is the request value when the theme endpoint is not used,
     * and it is passed to the filter screen.
     */
    private String TourTypeID = "1";
    /**
     * Stays empty until a launch from a screen other than home reads the CATEGORY_ID extra.
     */
    private String CategoryID = "";
    /**
     * True for any launch not from the home screen. It selects getAllTheme and the CategoryID key
     * instead of getAllInternational and TourTypeID.
     */
    private boolean mIsThemeAPI = false;
    /**
     * Replaced as a whole on each successful response. The like receiver indexes into whichever
     * list is current, so broadcast positions refer to the latest load.
     */
    private ArrayList<International> mArrayListInternational = new ArrayList<>();
    /**
     * Sent as "0" whenever no user id is stored.
     */
    private String UserId = "0";
    /**
     * Time of the last accepted filter tap, in SystemClock.elapsedRealtime milliseconds, used to
     * drop repeat taps.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_list);
        initializeViews();
        // Paired with the unregisterReceiver call in onDestroy. Unregistering a receiver that was
        // never registered throws IllegalArgumentException, so the two calls must stay matched.
        registerReceiver(broadcastReceiverLikeUnLike, new IntentFilter("DESTINATION_LIKE"));
    }

    private void initializeViews() {
        context = this;
        customLoaderDialog = new CustomLoaderDialog(this);
        appBarLayout = findViewById(R.id.appBarLayout);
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
        // Two spans, so items fill two columns per row.
        mLayoutManager = new GridLayoutManager(this, 2);
        recyclerViewExplore.setLayoutManager(mLayoutManager);
        recyclerViewExplore.setHasFixedSize(true);
        recyclerViewExplore.setNestedScrollingEnabled(false);

        // Elevation shadows need API 21 or later, so older devices show a separate shadow view
        // instead.
        if (Build.VERSION.SDK_INT < 21) {
            findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
        }

        // The filter icon is hidden, but its click handler is still attached below.
        imgFilter.setVisibility(View.GONE);
        imgBack.setOnClickListener(this);
        imgFilter.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark),
                getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));

        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // A home launch picks the title from TourTypeID. Values other than "1" and "2" leave
            // the layout's default title.
            if (getIntent().getStringExtra("SCREEN_FROM").equals("ACTIVITY_HOME")) {
                TourTypeID = getIntent().getStringExtra("TourTypeID");
                if (TourTypeID.equals("1"))
                    txtTitle.setText(getString(R.string.international));
                else if (TourTypeID.equals("2"))
                    txtTitle.setText(getString(R.string.domestic));
            } else {
                // Any other caller supplies both the tour type and a ready-made category title.
                TourTypeID = getIntent().getStringExtra("TourTypeID");
                txtTitle.setText(getIntent().getStringExtra("CATEGORY_NAME"));
            }
        }

        // When offline no request is sent: only the no-internet panel shows, and the list, timeout
        // panel and app bar are hidden.
        if (isOnline(context)) {
            rlNoInternet.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.VISIBLE);
            if (getIntent().getStringExtra("SCREEN_FROM").equals("ACTIVITY_HOME")) {
                mIsThemeAPI = false;
            } else {
                mIsThemeAPI = true;
                CategoryID = getIntent().getStringExtra("CATEGORY_ID");
            }
            // The first load passes true so the loader dialog covers the screen. Refresh passes
            // false because the swipe spinner already shows progress.
            getAllInternational(true, mIsThemeAPI, CategoryID);
        } else {
            rlNoInternet.setVisibility(View.VISIBLE);
            recyclerViewExplore.setVisibility(View.GONE);
            rlTimeOut.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(true);
                    if (getIntent().getStringExtra("SCREEN_FROM").equals("ACTIVITY_HOME")) {
                        mIsThemeAPI = false;
                    } else {
                        mIsThemeAPI = true;
                        CategoryID = getIntent().getStringExtra("CATEGORY_ID");
                    }
                    getAllInternational(false, mIsThemeAPI, CategoryID);
                } else {
                    // No request will stop the spinner when offline, so it is stopped here.
                    swipeRefreshLayout.setRefreshing(false);
                    rlNoInternet.setVisibility(View.VISIBLE);
                    recyclerViewExplore.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back follows the same exit path as the toolbar back icon.
        finishActivityAnim();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
            // Hiding the dialog on pause keeps it from staying up over another screen while a
            // response or the delayed hide is pending.
            customLoaderDialog.hide();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiverLikeUnLike);
    }

    /**
     * The mIsThemeAPI and CategoryID parameters shadow the fields of the same names, so the
     * request uses the argument values. mIsShowHideLoader only controls whether the loader dialog
     * is shown first.
     */
    public void getAllInternational(boolean mIsShowHideLoader, boolean mIsThemeAPI, String CategoryID) {
        // The dialog is shown only if asked for and not already visible, so a retry during a load
        // does not show it again.
        if (mIsShowHideLoader && customLoaderDialog != null && !customLoaderDialog.isShowing()) {
            customLoaderDialog.show(false);
        }
        // An empty stored id means no one is logged in, and the request then carries "0".
        if (Preferences.getHistry(context, Preferences.UserId).equals("")) {
            UserId = "0";
        } else {
            UserId = Preferences.getHistry(context, Preferences.UserId);
        }

        // A new Retrofit service is built on every call. The Callback<String> below receives the
        // body as plain text, which is parsed by hand with JSONObject.
        ApiInterface apiService = new Retrofit.Builder().baseUrl("https://api.tours.example/App.svc/").client(getTimeOut()).addConverterFactory(new ToStringConverter()).build().create(ApiInterface.class);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("UserID", UserId);
            // Example: a theme launch with CategoryID "7" and no login sends
            // {"UserID":"0","CategoryID":"7"}, and a home launch with type "2" sends
            // {"UserID":"0","TourTypeID":"2"}. The "" + prefix turns a null value into the text
            // "null".
            jsonObject.put(mIsThemeAPI ? "CategoryID" : "TourTypeID", "" + (mIsThemeAPI ? CategoryID : TourTypeID));
        } catch (Exception e) {
            e.printStackTrace();
        }
        (mIsThemeAPI ? apiService.getAllTheme(jsonObject.toString()) : apiService.getAllInternational(jsonObject.toString())).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.d(TAG, "---------ResponseInternational::" + response.body());
                // The spinner is stopped before any branch runs, so every HTTP outcome clears it.
                swipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    // isSuccessful accepts any 2xx code, but only exactly 200 is parsed. A 204,
                    // for example, falls through to the timeout screen.
                    if (response.code() == 200) {
                        rlTimeOut.setVisibility(View.GONE);
                        appBarLayout.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // The body carries its own status, separate from the HTTP code. If it
                            // is missing or not numeric, getInt throws and the catch below shows
                            // the timeout screen.
                            if (jsonObject.getInt("status") == 200) {

                                // the server reports the stored user as no longer valid: clear the login data
                                if (jsonObject.optString("IsUser").equals("1")) {

                                } else if (jsonObject.optString("IsUser").equals("0")) {
                                    // Clears the same nine login keys as the Ok button in
                                    // openDialogExit. An IsUser of "1" or no IsUser at all leaves
                                    // them unchanged.
                                    Preferences.setHistry(ActivityExploreList.this, Preferences.IsLogin, "0");
                                    Preferences.setHistry(ActivityExploreList.this, Preferences.LoginType, "");
                                    Preferences.setHistry(ActivityExploreList.this, Preferences.UserId, "");
                                    Preferences.setHistry(ActivityExploreList.this, Preferences.UserName, "");
                                    Preferences.setHistry(ActivityExploreList.this, Preferences.Email, "");
                                    Preferences.setHistry(ActivityExploreList.this, Preferences.MobileNo, "");
                                    Preferences.setHistry(ActivityExploreList.this, Preferences.ProfileImage, "");
                                    Preferences.setHistry(ActivityExploreList.this, Preferences.Password, "");
                                    Preferences.setHistry(ActivityExploreList.this, Preferences.DossierPin, "");
                                }
                                // Gson maps the data array onto International objects. A missing
                                // data array throws, and the catch ends at the timeout screen with
                                // the old list still held.
                                mArrayListInternational = new Gson().fromJson("" + jsonObject.getJSONArray("data"), new TypeToken<ArrayList<International>>() {
                                }.getType());

                                // CurrencyImage is optional. Only the first entry's name is stored
                                // as the currency sign, and an empty array keeps the previously
                                // stored sign.
                                if (jsonObject.has("CurrencyImage")) {
                                    ArrayList<Currency> currencies = new ArrayList<>();
                                    currencies = new Gson().fromJson("" + jsonObject.getJSONArray("CurrencyImage"), new TypeToken<ArrayList<Currency>>() {
                                    }.getType());
                                    if (currencies != null && !currencies.isEmpty()) {
                                        Preferences.setHistry(ActivityExploreList.this, Preferences.CurrencySign, "" + currencies.get(0).getName());
                                    }
                                }

                                // The receiver later edits mArrayListInternational and calls
                                // notifyDataSetChanged on this adapter, so both must come from the
                                // same response.
                                adapterExploreList = new AdapterExploreList(ActivityExploreList.this, mArrayListInternational);
                                recyclerViewExplore.setAdapter(adapterExploreList);
                                recyclerViewExplore.setVisibility(View.VISIBLE);

                                // After success the dialog stays up for another 2000 ms. A pause
                                // hides it sooner, and the isShowing check makes the delayed hide
                                // do nothing in that case.
                                new Handler().postDelayed(new Runnable() {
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
                        } catch (Exception ex) {
                            if (customLoaderDialog != null) {
                                customLoaderDialog.hide();
                            }
                            showTimeOutScreen();
                            ex.printStackTrace();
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

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                // Reached on connection errors and timeouts. The swipe spinner is not touched on
                // this path.
                showTimeOutScreen();
                if (customLoaderDialog != null) {
                    customLoaderDialog.hide();
                }
            }
        });
    }

    /**
     * Builds a single-button, non-cancelable dialog, so the user must tap Ok. Ok wipes the stored
     * login data and opens the login screen as the only activity in a new task.
     */
    public void openDialogExit() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_popup);
        TextView btnYes = dialog.findViewById(R.id.txt_yes);
        TextView btnNo = dialog.findViewById(R.id.txt_no);
        TextView txtDialogInfo = dialog.findViewById(R.id.dialog_info);
        // With No hidden, a weight of 1 and match_parent width let Ok take the whole button row.
        btnNo.setVisibility(View.GONE);
        btnYes.setText("Ok");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        btnYes.setLayoutParams(params);
        txtDialogInfo.setText("You are not longer with " + getResources().getString(R.string.app_name));
        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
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
                Intent intent = new Intent(ActivityExploreList.this, ActivityLogin.class);
                // NEW_TASK together with CLEAR_TASK removes every existing activity in the task,
                // so back cannot return here after the login is cleared.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finishActivityAnim();
                break;

            case R.id.btnRetry:
                // Both retry buttons repeat the onCreate load path with the loader dialog shown.
                // If still offline, they show the no-internet panel again.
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
                    appBarLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.btnTryAgain:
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
                    appBarLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.imgFilter:
                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                Intent intent = new Intent(context, ActivityFilter.class);
                // The filter screen receives the current tour type, not the category id.
                intent.putExtra("TourTypeID", TourTypeID);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
        }
    }

    /**
     * Does not touch rlNoInternet. Callers that reach here online have already hidden it.
     */
    private void showTimeOutScreen() {
        rlTimeOut.setVisibility(View.VISIBLE);
        appBarLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * Applies like and unlike changes sent from other screens to the current list without
     * reloading it.
     */
    BroadcastReceiver broadcastReceiverLikeUnLike = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("DESTINATION_LIKE")) {
                // Broadcasts that arrive before the first successful load are ignored.
                if (adapterExploreList == null) return;
                int mPosition;
                try {
                    // POSITION arrives as a string. A missing or non-numeric value makes parseInt
                    // throw NumberFormatException, and the broadcast is dropped.
                    mPosition = Integer.parseInt(intent.getStringExtra("POSITION"));
                } catch (NumberFormatException e) {
                    return;
                }
                // With four items loaded, position 3 is applied and position 4 is ignored, so a
                // broadcast for an older, longer list cannot index past the end.
                if (mPosition < 0 || mPosition >= mArrayListInternational.size()) return;
                String mWishList = intent.getStringExtra("WISH_LIST");
                LogUtil.i(TAG, "-----broadcastReceiverLikeUnLike - position:" + mPosition + "::mWishList:" + mWishList);
                // The WISH_LIST value is stored exactly as sent, and may be null if the extra is
                // absent.
                mArrayListInternational.get(mPosition).setWishlist(mWishList);
                adapterExploreList.notifyDataSetChanged();
            }
        }
    };
}
