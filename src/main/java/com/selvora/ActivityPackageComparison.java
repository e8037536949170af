/*
 * Loads a comparison of the packages whose ids arrive in the launching intent, and shows it in
 * three tabs: summary, hotels, and inclusions/exclusions. onCreate reads the intent extras, then
 * initializeViews binds the views and, when online, calls callComparisonPackage, which posts the
 * ids as JSON and parses the reply with Gson into comparePackageResponseModel. That model is the
 * shared state: selectedTab passes it to a new tab fragment, and loadFragment swaps that fragment
 * into frameContainer. The screen toggles between main content (app bar plus llMain), a
 * no-internet panel and a timeout panel, and every failed load shows the timeout panel and hides
 * the loader.
 */
package com.selvora;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import fragment.FragmentComparePackageHotels;
import fragment.FragmentComparePackageIncludeExclude;
import fragment.FragmentComparePackageSummary;

import model.compare_package.ComparePackageResponseModel;

import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class ActivityPackageComparison extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ActivityPackageComparison";

    private Context context;
    private ImageView imgBack, imgFilter;
    private Toolbar toolbar;
    private TextView txtTitle, btnTryAgain, btnRetry;
    private AppBarLayout appBarLayout;
    private LinearLayout llMain;
    private RelativeLayout rlNoInternet, rlTimeOut, tabSummary, tabHotels, tabInclude;
    /**
     * Created in initializeViews, shown when a request starts, and hidden on every response
     * outcome as well as in onPause and onDestroy.
     */
    private CustomLoaderDialog customLoaderDialog = null;

    /**
     * Holds the current tab, 1 to 3, and starts at 1 so the first successful load shows the
     * summary. It is kept across retries, so a reload redraws whichever tab was last chosen.
     */
    private int TAB_POSITION = 1;   //1:Summary, 2:Hotels, 3:Inclusive//
    /**
     * Sent unchanged as the PackageID value; if the extra is absent it stays an empty string and
     * the request still goes out with it.
     */
    private String packageIds = "";
    private String destinationNames = "";
    public TextView txtHeaderTitle;
    private FrameLayout frameContainer;

    /**
     * Null until a reply whose body status is 200 parses; while it is null, selectedTab only
     * recolours the tabs and loads no fragment.
     */
    private ComparePackageResponseModel comparePackageResponseModel = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_comparison);

        // Landscape is requested only on API 27 and above; onPause switches this activity to
        // portrait and onResume switches it back, so the three calls work as a set.
        if (Build.VERSION.SDK_INT >= 27) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            LogUtil.e(TAG, "---------------- onCreate ----------------");
        }

        // Each extra is read only when present, so a missing one keeps the empty-string default
        // declared with the field.
        if (getIntent().hasExtra("PACKAGE_ID")) {
            packageIds = getIntent().getStringExtra("PACKAGE_ID");
            LogUtil.e(TAG, "------------ packageIds : " + packageIds);
        }
        if (getIntent().hasExtra("DESTINATION_NAME")) {
            destinationNames = getIntent().getStringExtra("DESTINATION_NAME");
            LogUtil.e(TAG, "------------ destinationNames : " + destinationNames);
        }

        initializeViews();
    }


    private void initializeViews() {
        // context must be assigned first, because the loader dialog and the isOnline check both
        // take it.
        context = ActivityPackageComparison.this;
        customLoaderDialog = new CustomLoaderDialog(context);

        rlNoInternet = findViewById(R.id.rlNoInternet);
        rlTimeOut = findViewById(R.id.rlTimeOut);
        btnTryAgain = findViewById(R.id.btnTryAgain);
        btnRetry = findViewById(R.id.btnRetry);

        appBarLayout = findViewById(R.id.appBarLayout);
        toolbar = findViewById(R.id.toolbar);
        txtTitle = toolbar.findViewById(R.id.txtTitle);
        imgBack = toolbar.findViewById(R.id.imgBack);
        imgFilter = toolbar.findViewById(R.id.imgFilter);

        llMain = findViewById(R.id.llMain);
        tabSummary = findViewById(R.id.tabSummary);
        tabHotels = findViewById(R.id.tabHotels);
        tabInclude = findViewById(R.id.tabInclude);
        txtHeaderTitle = findViewById(R.id.txtHeaderTitle);
        frameContainer = findViewById(R.id.frameContainer);

        // Below API 21 the separate shadow view is made visible; on later versions it keeps
        // whatever visibility the layout gives it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
        }
        txtTitle.setText("Compare");
        imgBack.setImageResource(R.drawable.ic_back_btn_black);
        imgFilter.setVisibility(View.INVISIBLE);

        imgBack.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
        tabSummary.setOnClickListener(this);
        tabHotels.setOnClickListener(this);
        tabInclude.setOnClickListener(this);

        // The app bar and main content stay hidden until a successful reply, so only the loader or
        // an error panel is seen at first.
        appBarLayout.setVisibility(View.GONE);
        llMain.setVisibility(View.GONE);

        // With no connection the request is skipped entirely and only the no-internet panel shows,
        // until one of the retry buttons is pressed.
        if (isOnline(context)) {
            rlNoInternet.setVisibility(View.GONE);
            rlTimeOut.setVisibility(View.GONE);
            callComparisonPackage();
        } else {
            rlTimeOut.setVisibility(View.GONE);
            rlNoInternet.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.GONE);
            llMain.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // btnRetry and btnTryAgain run the same check-then-request path, so the no-internet
            // and timeout panels each retry the same way.
            case R.id.btnRetry:
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    callComparisonPackage();
                } else {
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoInternet.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.GONE);
                    llMain.setVisibility(View.GONE);
                }
                break;

            case R.id.btnTryAgain:
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    callComparisonPackage();
                } else {
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoInternet.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.GONE);
                    llMain.setVisibility(View.GONE);
                }
                break;

            case R.id.imgBack:
                onBackPressed();
                break;

            case R.id.tabSummary:
                // TAB_POSITION is updated before selectedTab runs. Tapping the tab that is already
                // selected only logs, so its fragment is not recreated.
                if (TAB_POSITION != 1) {
                    TAB_POSITION = 1;
                    selectedTab(TAB_POSITION);
                } else {
                    LogUtil.e(TAG, ".............. This Fragment Already Visible..! ");
                }
                break;

            case R.id.tabHotels:
                if (TAB_POSITION != 2) {
                    TAB_POSITION = 2;
                    selectedTab(TAB_POSITION);
                } else {
                    LogUtil.e(TAG, ".............. This Fragment Already Visible..! ");
                }
                break;

            case R.id.tabInclude:
                if (TAB_POSITION != 3) {
                    TAB_POSITION = 3;
                    selectedTab(TAB_POSITION);
                } else {
                    LogUtil.e(TAG, ".............. This Fragment Already Visible..! ");
                }
                break;
            default:
                break;
        }
    }

    /**
     * replace leaves a single comparison fragment in frameContainer. commitAllowingStateLoss lets
     * the commit go through even after state is saved, for example when a reply lands after
     * onPause, at the cost that the change can be lost if the activity is restored.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameContainer, fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Colours the chosen tab orange and the other two blue. Any position other than 1 to 3 changes
     * nothing. Each call builds a fresh fragment, so going from tab 1 to 2 and back to 1 creates a
     * new summary fragment.
     */
    private void selectedTab(int position) {
        if (position == 1) {
            tabSummary.setBackgroundColor((getResources().getColor(R.color.orange_light_low)));
            tabHotels.setBackgroundColor((getResources().getColor(R.color.blue_light_low)));
            tabInclude.setBackgroundColor((getResources().getColor(R.color.blue_light_low)));

            if (comparePackageResponseModel != null) {
                loadFragment(FragmentComparePackageSummary.newInstance(comparePackageResponseModel));
            }
        } else if (position == 2) {
            tabSummary.setBackgroundColor((getResources().getColor(R.color.blue_light_low)));
            tabHotels.setBackgroundColor((getResources().getColor(R.color.orange_light_low)));
            tabInclude.setBackgroundColor((getResources().getColor(R.color.blue_light_low)));

            if (comparePackageResponseModel != null) {
                loadFragment(FragmentComparePackageHotels.newInstance(comparePackageResponseModel));
            }
        } else if (position == 3) {
            tabSummary.setBackgroundColor((getResources().getColor(R.color.blue_light_low)));
            tabHotels.setBackgroundColor((getResources().getColor(R.color.blue_light_low)));
            tabInclude.setBackgroundColor((getResources().getColor(R.color.orange_light_low)));

            if (comparePackageResponseModel != null) {
                loadFragment(FragmentComparePackageIncludeExclude.newInstance(comparePackageResponseModel));
            }
        }
    }


    private void callComparisonPackage() {
        // The loader is shown only when it is not already showing, so a retry does not show it a
        // second time.
        if (!customLoaderDialog.isShowing()) {
            customLoaderDialog.show(false);
        }

        String app_response = "";

        // A new Retrofit client is built on every call. ToStringConverter makes the reply arrive
        // as a raw String, which is parsed by hand below, and getTimeOut supplies the HTTP client.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.vendor.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("PackageID", packageIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // app_response is empty, so the request body is just the JSON text; packageIds "7" gives
        // {"PackageID":"7"}.
        Call<String> call = apiInterface.getComparisonPackage(app_response + jsonObject.toString());

        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, which is why they can touch views directly.
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                rlTimeOut.setVisibility(View.GONE);

                // Success needs two checks: the HTTP code must be 200, and the JSON body's own
                // "status" field must also be 200.
                if (response.code() == 200) {
                    try {
                        JSONObject mainJsonObject = new JSONObject(response.body());
                        int statusCode = mainJsonObject.getInt("status");

                        if (statusCode == 200) {
                            try {
                                Gson gson = new Gson();
                                // The parsed JSONObject is turned back into a string so that Gson
                                // can map the whole body onto the response model.
                                comparePackageResponseModel = gson.fromJson(String.valueOf(mainJsonObject), ComparePackageResponseModel.class);

                                LogUtil.e(TAG, "....---------- comparePackageResponseModel : getMessage : " + comparePackageResponseModel.getMessage());
                                // These logs read the lists of the first package, so an empty
                                // package list, or a null list, throws here and falls into the
                                // catch below, which shows the timeout panel.
                                LogUtil.e(TAG, "....---------- comparePackageResponseModel : getPackage : " + comparePackageResponseModel.getPackage().size());
                                LogUtil.e(TAG, "....---------- comparePackageResponseModel : getExclusion : " + comparePackageResponseModel.getPackage().get(0).getExclusion().size());
                                LogUtil.e(TAG, "....---------- comparePackageResponseModel : getHotel : " + comparePackageResponseModel.getPackage().get(0).getHotel().size());
                                LogUtil.e(TAG, "....---------- comparePackageResponseModel : getInclusion : " + comparePackageResponseModel.getPackage().get(0).getInclusion().size());
                                LogUtil.e(TAG, "....---------- comparePackageResponseModel : getItineraryDayCity : " + comparePackageResponseModel.getPackage().get(0).getItineraryDayCity().size());


                                // The current tab is drawn before the content becomes visible, so
                                // the first frame already holds its fragment.
                                selectedTab(TAB_POSITION);

                                rlTimeOut.setVisibility(View.GONE);
                                rlNoInternet.setVisibility(View.GONE);
                                llMain.setVisibility(View.VISIBLE);
                                appBarLayout.setVisibility(View.VISIBLE);

                                // The loader is hidden 50 ms later through a Handler on the main
                                // looper, after the content has been made visible; the 2222 log
                                // therefore prints before the 1111 log.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
                                            customLoaderDialog.hide();
                                        }
                                        LogUtil.e(TAG, "-=-=-=-=-=-=-=:: 1111 :: Delayed ::=-=-=-=-=-=-=-=");
                                    }
                                }, 50);

                                LogUtil.e(TAG, "-=-=-=-=-=-=-=:: 2222 :: Delayed ::=-=-=-=-=-=-=-=");

                            } catch (Exception En) {
                                if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
                                    customLoaderDialog.hide();
                                }
                                En.printStackTrace();
                                rlTimeOut.setVisibility(View.VISIBLE);
                                rlNoInternet.setVisibility(View.GONE);
                                appBarLayout.setVisibility(View.GONE);
                                llMain.setVisibility(View.GONE);
                            }
                        } else {
                            if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
                                customLoaderDialog.hide();
                            }
                            rlTimeOut.setVisibility(View.VISIBLE);
                            rlNoInternet.setVisibility(View.GONE);
                            appBarLayout.setVisibility(View.GONE);
                            llMain.setVisibility(View.GONE);
                        }
                    } catch (Exception En) {
                        En.printStackTrace();
                        if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
                            customLoaderDialog.hide();
                        }
                        rlTimeOut.setVisibility(View.VISIBLE);
                        rlNoInternet.setVisibility(View.GONE);
                        appBarLayout.setVisibility(View.GONE);
                        llMain.setVisibility(View.GONE);
                    }
                } else {
                    if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
                        customLoaderDialog.hide();
                    }
                    rlTimeOut.setVisibility(View.VISIBLE);
                    rlNoInternet.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                    llMain.setVisibility(View.GONE);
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
                llMain.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onPause() {
        // Hiding the loader here keeps it from staying on screen while the activity is in the
        // background; a reply that arrives later still updates the views.
        super.onPause();
        if (Build.VERSION.SDK_INT >= 27) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LogUtil.e(TAG, "---------------- onPause ----------------");
        }
        if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
            customLoaderDialog.hide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 27) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            LogUtil.e(TAG, "---------------- onResume ----------------");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
            customLoaderDialog.hide();
        }
    }


    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }
}
