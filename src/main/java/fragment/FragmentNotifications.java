/*
 * Fetches the current user's notifications from a web service and shows them in a RecyclerView
 * through AdapterNotification. onCreateView builds the loader dialog, wires up the views, then
 * either starts the request or shows the no-internet panel. The no-internet, timeout, no-data and
 * list panels, together with the app bar, are switched by the request callbacks and by the two
 * retry buttons, which repeat the same online check. The toolbar button opens or closes the host
 * MenuActivity's resideMenu, ignoring taps that come too close together. showNoData and
 * showSnackBar are public so other code, such as the adapter given this fragment, can change the
 * screen.
 */
package fragment;

import adapter.AdapterNotification;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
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

import model.GeneralNotification;

import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.Preferences;
import utils.SnackbarUtils;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class FragmentNotifications extends BaseFragment implements View.OnClickListener {
    private static final String TAG = FragmentNotifications.class.getSimpleName();
    private View view;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private TextView txtTitle, btnRetry, btnTryAgain;
    private ImageView imgBack;
    private RelativeLayout rlNotification, rlNoInternet, rlTimeOut, rlNoDataFound, rlRecyclerView;
    private RecyclerView recyclerView;
    /**
     * Replaced on each successful response by the list Gson parses from the response's data array,
     * then handed to a new adapter.
     */
    ArrayList<GeneralNotification> mArrayListNotification;
    /**
     * Created in onCreateView before any request; getNotificationListing shows it, so calling that
     * method before onCreateView would use a null dialog.
     */
    private CustomLoaderDialog customLoaderDialog = null;
    /**
     * elapsedRealtime value in milliseconds of the last accepted menu-button tap; starting at 0
     * lets the first tap through.
     */
    private long mLastClickTime = 0;
    private MenuActivity activity;

    public FragmentNotifications() {
    }

    @SuppressLint("ValidFragment")
    public FragmentNotifications(MenuActivity activity) {
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notifications, null);
        customLoaderDialog = new CustomLoaderDialog(getActivity());
        initializeViews();
        // isOnline and mActivity are inherited from BaseFragment; offline, the request is never
        // started.
        if (isOnline(mActivity)) {
            getNotificationListing();
            imgBack.setClickable(true);
        } else {
            // With the app bar hidden and the menu button unclickable, the retry button in
            // rlNoInternet is the only way forward.
            appBarLayout.setVisibility(View.GONE);
            rlNoInternet.setVisibility(View.VISIBLE);
            rlTimeOut.setVisibility(View.GONE);
            rlRecyclerView.setVisibility(View.GONE);
            imgBack.setClickable(false);
        }
        return view;
    }

    private void initializeViews() {

        //Initializing Toolbar
        toolbar = view.findViewById(R.id.toolbar);
        appBarLayout = view.findViewById(R.id.appBarLayout);
        txtTitle = toolbar.findViewById(R.id.txtTitle);
        imgBack = toolbar.findViewById(R.id.imgBack);
        rlRecyclerView = view.findViewById(R.id.rlRecyclerView);
        rlNotification = view.findViewById(R.id.rlNotification);
        rlNoInternet = view.findViewById(R.id.rlNoInternet);
        rlTimeOut = view.findViewById(R.id.rlTimeOut);
        rlNoDataFound = view.findViewById(R.id.rlNoDataFound);
        // Each retry button is looked up inside its own panel; onClick handles both the same way.
        btnRetry = rlNoInternet.findViewById(R.id.btnRetry);
        btnTryAgain = rlTimeOut.findViewById(R.id.btnTryAgain);

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity.getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Elevation shadows need API 21, so older devices show the separate viewShadow view
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            view.findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);

        txtTitle.setText("Notifications");
        imgBack.setImageResource(R.drawable.ic_menu_black);
        // getStatusBarHeight is inherited; padding by it moves the content down by the height of
        // the status bar.
        rlNotification.setPadding(0, getStatusBarHeight(), 0, 0);
        imgBack.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both retry ids fetch again when online; offline they also hide rlNoDataFound, which the
        // check in onCreateView leaves unchanged.
        switch (view.getId()) {
            case R.id.btnRetry:
                if (isOnline(mActivity)) {
                    getNotificationListing();
                    imgBack.setClickable(true);
                } else {
                    appBarLayout.setVisibility(View.GONE);
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoDataFound.setVisibility(View.GONE);
                    rlRecyclerView.setVisibility(View.GONE);
                    imgBack.setClickable(false);
                }
                break;

            case R.id.imgBack:
                // Ignore repeated taps within a short interval
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1800L) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Casts the host to MenuActivity; if resideMenu exists it is closed when open and
                // opened otherwise.
                if (((MenuActivity) getActivity()).resideMenu != null) {
                    if (((MenuActivity) getActivity()).resideMenu.isOpened())
                        ((MenuActivity) getActivity()).resideMenu.closeMenu();
                    else ((MenuActivity) getActivity()).resideMenu.openMenu(0);
                }
                break;

            case R.id.btnTryAgain:
                if (isOnline(mActivity)) {
                    getNotificationListing();
                    imgBack.setClickable(true);
                } else {
                    appBarLayout.setVisibility(View.GONE);
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoDataFound.setVisibility(View.GONE);
                    rlRecyclerView.setVisibility(View.GONE);
                    imgBack.setClickable(false);
                }
                break;
        }
    }

    public void getNotificationListing() {
        // A new Retrofit instance is built on each call, with the timeout client from getTimeOut
        // and a converter that returns the body as a String, which is parsed by hand below.
        Retrofit mRetrofit = new Retrofit.Builder().baseUrl("https://api.holiday-stays.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter()).build();

        ApiInterface apiInterface = mRetrofit.create(ApiInterface.class);

        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject();
            // The request body is a JSON object holding only UserID, read from Preferences; an
            // exception while building it is only printed.
            mJsonObject.put("UserID", Preferences.getHistry(mActivity, Preferences.UserId));

        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<String> call = apiInterface.getNotificationListing(mJsonObject.toString());
        // The loader is shown before enqueueing, and both onResponse and onFailure hide it.
        customLoaderDialog.show(false);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The panels are first reset to the list state, then changed for each outcome:
                // HTTP 200 with status 200 shows the list, status 404 shows no data, and any other
                // HTTP code or any parsing exception shows the timeout panel.
                if (customLoaderDialog.isShowing())
                    customLoaderDialog.hide();
                rlNoInternet.setVisibility(View.GONE);
                rlTimeOut.setVisibility(View.GONE);
                rlNoDataFound.setVisibility(View.GONE);
                rlRecyclerView.setVisibility(View.VISIBLE);
                appBarLayout.setVisibility(View.VISIBLE);
                try {
                    if (response.code() == 200) {
                        JSONObject mJsonResponseObject = new JSONObject(response.body());
                        // The JSON status field is checked separately from the HTTP code; a status
                        // other than 200 or 404 leaves the list panel showing whatever adapter the
                        // RecyclerView already had.
                        if (mJsonResponseObject.getInt("status") == 200) {
                            rlTimeOut.setVisibility(View.GONE);
                            Gson mGson = new Gson();
                            // The data array is turned into text and parsed by Gson; the TypeToken
                            // keeps the ArrayList<GeneralNotification> element type, which erasure
                            // would otherwise lose.
                            mArrayListNotification = mGson.fromJson(mJsonResponseObject.getJSONArray("data") + "", new TypeToken<ArrayList<GeneralNotification>>() {
                            }.getType());
                            AdapterNotification adapterNotification = new AdapterNotification(mActivity,mArrayListNotification,FragmentNotifications.this);
                            recyclerView.setAdapter(adapterNotification);

                            // With zero entries the empty adapter is still set and rlRecyclerView
                            // stays visible, and the no-data panel is shown as well.
                            if (mArrayListNotification.size()==0){
                                rlNoInternet.setVisibility(View.GONE);
                                rlNoDataFound.setVisibility(View.VISIBLE);
                            }

                        } else if (mJsonResponseObject.getInt("status") == 404) {
                            rlRecyclerView.setVisibility(View.GONE);
                            rlNoInternet.setVisibility(View.GONE);
                            rlNoDataFound.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any non-200 HTTP code is shown with the same timeout panel and hidden
                        // app bar as a parsing exception or a network failure.
                        rlTimeOut.setVisibility(View.VISIBLE);
                        rlNoInternet.setVisibility(View.GONE);
                        rlNoDataFound.setVisibility(View.GONE);
                        rlRecyclerView.setVisibility(View.GONE);
                        appBarLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rlTimeOut.setVisibility(View.VISIBLE);
                    rlNoInternet.setVisibility(View.GONE);
                    rlNoDataFound.setVisibility(View.GONE);
                    rlRecyclerView.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network errors, including timeouts from the getTimeOut client, end here and show
                // the timeout panel.
                rlTimeOut.setVisibility(View.VISIBLE);
                rlNoInternet.setVisibility(View.GONE);
                rlNoDataFound.setVisibility(View.GONE);
                rlRecyclerView.setVisibility(View.GONE);
                appBarLayout.setVisibility(View.GONE);
                if (customLoaderDialog.isShowing())
                    customLoaderDialog.hide();
            }
        });
    }

    /**
     * Leaves the app bar as it is; only the four content panels are switched.
     */
    public void showNoData() {
        rlNoDataFound.setVisibility(View.VISIBLE);
        rlTimeOut.setVisibility(View.GONE);
        rlNoInternet.setVisibility(View.GONE);
        rlRecyclerView.setVisibility(View.GONE);
    }

    public void showSnackBar(String msg) {
        // The snackbar is anchored to rlNotification, the root container that was padded for the
        // status bar.
        SnackbarUtils.showCustomSnackBar(rlNotification, msg);

    }
}
