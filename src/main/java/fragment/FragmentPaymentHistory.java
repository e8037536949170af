/*
 * Fetches the signed-in user's payment history from a remote service and lists it in a
 * RecyclerView, switching between no-internet, timeout, no-data and list panels. onCreateView
 * resolves the host activity, builds the views, then requests data if the device is online. The
 * retry, try-again and back buttons share one click timestamp for debouncing. The request's
 * callback decides which panel shows, and setParentBackground swaps the container background
 * between a plain color and a drawable once data arrives.
 */
package fragment;

import adapter.AdapterPaymentHistory;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvora.MenuActivity;
import com.selvora.R;

import java.util.ArrayList;

import model.ModelPaymentHistory;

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

public class FragmentPaymentHistory extends BaseFragment implements View.OnClickListener {
    private static final String TAG = FragmentTourHistory.class.getSimpleName();
    private MenuActivity activity;
    private CustomLoaderDialog customLoaderDialog = null;
    private Toolbar toolbar;
    private View view;


    private LinearLayoutManager mLayoutManager;

    ImageView imgBack;
    TextView txtTitle;
    RelativeLayout rlPaymentHistoryMain;
    RecyclerView rvPaymentHistory;
    private RelativeLayout rlNoInternet, rlNoDataFound, rlTimeOut;
    private TextView btnTryAgain, btnRetry;
    ArrayList<ModelPaymentHistory> arrayListPaymentHistory = new ArrayList<>();
    AdapterPaymentHistory mAdapterPaymentHistory;
    private AppBarLayout appBarLayout;
    /**
     * Shared by all three buttons, so a press on one also blocks the others for the debounce
     * window.
     */
    private long mLastClickTime = 0L;

    public FragmentPaymentHistory() {

    }

    @SuppressLint("ValidFragment")
    public FragmentPaymentHistory(MenuActivity activity_) {
        activity = activity_;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_payment_history, null);
        // Null after the no-argument constructor; getActivity() is then cast to MenuActivity, so
        // the host must be a MenuActivity.
        if (activity == null) {
            activity = (MenuActivity) getActivity();
        }
        // initializeViews replaces this dialog with one built on activity, so the instance created
        // here is not the one used afterwards.
        customLoaderDialog = new CustomLoaderDialog(getActivity());
        initializeViews();

        // When offline, no request is sent; only the no-internet panel and its retry button show,
        // with the app bar hidden.
        if (isOnline(activity)) {
            getPaymentHistoryList();
        } else {
            rlNoInternet.setVisibility(View.VISIBLE);
            rlTimeOut.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
        }

        return view;
    }


    /**
     * Must run before any request, since the callback and click handlers use every field assigned
     * here.
     */
    private void initializeViews() {
        customLoaderDialog = new CustomLoaderDialog(activity);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        txtTitle = (TextView) toolbar.findViewById(R.id.txtTitle);
        imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);
        rlNoInternet = (RelativeLayout) view.findViewById(R.id.rlNoInternet);
        rlTimeOut = (RelativeLayout) view.findViewById(R.id.rlTimeOut);
        rlNoDataFound = (RelativeLayout) view.findViewById(R.id.rlNoDataFound);
        // Each button is looked up inside its own panel, so btnTryAgain belongs to the timeout
        // panel and btnRetry to the no-internet panel.
        btnTryAgain = (TextView) rlTimeOut.findViewById(R.id.btnTryAgain);
        btnRetry = (TextView) rlNoInternet.findViewById(R.id.btnRetry);
        rlPaymentHistoryMain = (RelativeLayout) view.findViewById(R.id.rlPaymentHistoryMain);
        rvPaymentHistory = (RecyclerView) view.findViewById(R.id.rvPaymentHistory);

        mLayoutManager = new LinearLayoutManager(activity);
        rvPaymentHistory.setHasFixedSize(true);
        rvPaymentHistory.setLayoutManager(mLayoutManager);

        txtTitle.setText(getResources().getString(R.string.payment_history_title));

        // Plain color while loading; the top padding equal to getStatusBarHeight() keeps the
        // content below the status bar.
        setParentBackground(false);
        rlPaymentHistoryMain.setPadding(0, getStatusBarHeight(), 0, 0);


        arrayListPaymentHistory = new ArrayList<>();

        imgBack.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRetry:
                // Debounce using elapsedRealtime: a press at 10000 ms followed by one at 11500 ms
                // gives 1500 < 2000, so the second is ignored and mLastClickTime keeps 10000.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }

                mLastClickTime = SystemClock.elapsedRealtime();
                if (isOnline(activity)) {
                    getPaymentHistoryList();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                    setParentBackground(false);
                }
                break;
            case R.id.btnTryAgain:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }

                mLastClickTime = SystemClock.elapsedRealtime();
                if (isOnline(activity)) {
                    getPaymentHistoryList();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                    setParentBackground(false);
                }
                break;
            case R.id.imgBack:
                // Back uses a shorter 1800 ms window but the same timestamp.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Does nothing if the host's resideMenu is null; otherwise it toggles between open
                // and closed.
                if (((MenuActivity) getActivity()).resideMenu != null) {
                    if (((MenuActivity) getActivity()).resideMenu.isOpened()) {
                        ((MenuActivity) getActivity()).resideMenu.closeMenu();
                    } else {
                        ((MenuActivity) getActivity()).resideMenu.openMenu(0);
                    }
                }
                break;
        }
    }


    /**
     * Builds a new Retrofit instance on every call, with the client from getTimeOut() and
     * ToStringConverter, and sends the user ID as a JSON string. The answer arrives asynchronously
     * through the Callback below.
     */
    public void getPaymentHistoryList() {
        // Prevents a second show when a retry starts while the loader is still visible.
        if (!customLoaderDialog.isShowing()) {
            customLoaderDialog.show(false);
        }

        Retrofit retrofit = new Retrofit.Builder()
                .client(getTimeOut())
                .baseUrl("https://api.travel-service.example/App.svc/")
                .addConverterFactory(new ToStringConverter())
                .build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The "" + prefix turns whatever getHistry returns into a String, so a null stored
            // value is sent as "null".
            jsonObject.put("UserID", "" + Preferences.getHistry(activity, Preferences.UserId));

        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<String> call = apiInterface.getPaymentList("" + jsonObject.toString());
        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // change views directly.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                // Any HTTP response first hides the loader and both error panels and restores the
                // app bar, before the code is checked.
                if (customLoaderDialog.isShowing())
                    customLoaderDialog.hide();
                rlTimeOut.setVisibility(View.GONE);
                rlNoInternet.setVisibility(View.GONE);
                appBarLayout.setVisibility(View.VISIBLE);
                // Only HTTP codes 200 and 500 are handled further; any other code, such as 404,
                // leaves the reset panels with no list change.
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // Separate from the HTTP code: a body status of 200 fills the list, 404
                        // shows no data, and any other value changes nothing more.
                        if (jsonObject.getInt("status") == 200) {

                            // getString throws if CurrencyImage is absent, which jumps to the
                            // catch block just like a missing data array.
                            String currencyImage = jsonObject.getString("CurrencyImage");
                            // A missing "data" array makes this throw, so control jumps to the
                            // catch block below before any panel changes.
                            jsonObject.getJSONArray("data");

                            rlTimeOut.setVisibility(View.GONE);
                            rvPaymentHistory.setVisibility(View.VISIBLE);

                            arrayListPaymentHistory.clear();

                            customLoaderDialog.show(false);
                            Gson gson = new Gson();
                            // Gson parses the array's JSON text into the model list, replacing the
                            // cleared list object rather than refilling it.
                            arrayListPaymentHistory = gson.fromJson("" + jsonObject.getJSONArray("data"),
                                    new TypeToken<ArrayList<ModelPaymentHistory>>() {
                                    }.getType());

                            LogUtil.d(TAG, "------Size:::" + arrayListPaymentHistory.size());
                            // An empty "data" array ends here with the no-data panel and a hidden
                            // list.
                            if (arrayListPaymentHistory != null && arrayListPaymentHistory.size() > 0) {
                                rlNoDataFound.setVisibility(View.GONE);
                                mAdapterPaymentHistory = new AdapterPaymentHistory(activity, arrayListPaymentHistory,
                                        currencyImage);
                                rvPaymentHistory.setAdapter(mAdapterPaymentHistory);
                            } else {
                                rlNoDataFound.setVisibility(View.VISIBLE);
                                rvPaymentHistory.setVisibility(View.GONE);
                                customLoaderDialog.hide();
                            }

                            // The drawable background is set for both the filled list and the
                            // empty result.
                            setParentBackground(true);
                            customLoaderDialog.hide();
                        } else if (jsonObject.getInt("status") == 404) {
                            rvPaymentHistory.setVisibility(View.GONE);
                            rlNoDataFound.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (response.code() == 500) {
                    rlTimeOut.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.GONE);
                    if (customLoaderDialog.isShowing())
                        customLoaderDialog.hide();
                }
            }

            // Covers network errors and timeouts, and shows the same panel as a 500.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                rlTimeOut.setVisibility(View.VISIBLE);
                appBarLayout.setVisibility(View.GONE);
                if (customLoaderDialog.isShowing())
                    customLoaderDialog.hide();
            }
        });

    }

    /**
     * Does nothing until initializeViews has assigned the container. On SDK below 16 it uses
     * setBackgroundDrawable, because setBackground exists only from API 16.
     */
    private void setParentBackground(boolean show) {
        if (rlPaymentHistoryMain != null) {
            if (show) {
                if (Build.VERSION.SDK_INT < 16) {
                    rlPaymentHistoryMain.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_profile));
                } else {
                    rlPaymentHistoryMain.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_profile));
                }
            } else {
                rlPaymentHistoryMain.setBackgroundResource(R.color.colorHomeBG);
            }
        }
    }


}
