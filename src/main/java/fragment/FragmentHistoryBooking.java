/*
 * Shows the signed-in user's history as two tabs, requests and bookings, loaded together from one
 * web-service call. onCreateView inflates the layout, then initializeView wires the listeners and,
 * when online, calls getHistoryBookingList. That call parses the reply into two cached lists and
 * uses TAB_POSITION to choose which child fragment loadFragment puts into frameContainer. Later
 * tab taps reuse the cached lists without another request. setParentBackground switches the root
 * to a gradient while a child list is shown and to white for the empty, offline and time-out
 * panels.
 */
package fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvora.MenuActivity;
import com.selvora.R;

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

/**
 * Holds the fetched lists between the network reply and later tab switches, and tracks the
 * selected tab in TAB_POSITION (1 = requests, 2 = bookings).
 */
public class FragmentHistoryBooking extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "FragmentHistoryBooking";

    /**
     * Null when the system creates this fragment through the no-arg constructor; onCreateView then
     * takes it from getActivity() if the host is a MenuActivity.
     */
    private MenuActivity activity;
    /**
     * Both lists stay null until a reply with status 200 parses, so a tab tap before then shows
     * the no-data panel.
     */
    private ArrayList<BookingHistory> mArrayListBooking;
    private ArrayList<RequestHistory> mArrayListRequest;
    private View view;
    private CustomLoaderDialog customLoaderDialog = null;
    /**
     * One timestamp is shared by the menu, try-again and retry buttons, so a tap on any of them
     * also starts the wait for the others.
     */
    private long mLastClickTime = 0;
    private AppBarLayout appBarLayout;
    private FrameLayout frameContainer;
    private ImageView imgFooterHome, imgFooterHistory, imgFooterProfile, imgBack;
    /**
     * Set in onCreateView and read only by changeTabColor.
     */
    private int mSDKVersion;
    private LinearLayout llHistoryTab, llFooterHome, llFooterWishList, llFooterProfile;
    private RelativeLayout rlHistoryBookingMain, rlNoDataFound, rlNoInternet, rlTimeOut;
    private TextView btnTryAgain, btnRetry, tvMyRequest, tvMyBooking, txtTitle;
    /**
     * Starts at 1 unless the constructor passes another value; tab taps change it and the response
     * handler reads it. For example, a value of 3 with both lists non-empty loads the bookings
     * child and leaves both tab buttons unselected.
     */
    private int TAB_POSITION = 1;
    private Toolbar toolbar;

    /**
     * Used when the system recreates the fragment; activity stays null and TAB_POSITION stays 1.
     */
    public FragmentHistoryBooking() {

    }

    /**
     * Lets the caller pick the host and the starting tab. When the system recreates the fragment
     * it uses the no-arg constructor, so these values are not restored.
     */
    @SuppressLint("ValidFragment")
    public FragmentHistoryBooking(MenuActivity activity, int TAB_POSITION) {
        this.activity = activity;
        this.TAB_POSITION = TAB_POSITION;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_history_booking, null);
        customLoaderDialog = new CustomLoaderDialog(getActivity());
        mSDKVersion = Build.VERSION.SDK_INT;
        // Covers the no-arg path so that isOnline, loadFragment and the child fragments receive a
        // host.
        if (activity == null && getActivity() instanceof MenuActivity) {
            activity = (MenuActivity) getActivity();
        }
        // Runs last because it needs view and activity, and it may start the network request right
        // away.
        initializeView();
        return view;
    }

    private void initializeView() {
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        rlNoInternet = (RelativeLayout) view.findViewById(R.id.rlNoInternet);
        rlTimeOut = (RelativeLayout) view.findViewById(R.id.rlTimeOut);
        rlNoDataFound = (RelativeLayout) view.findViewById(R.id.rlNoDataFound);
        btnTryAgain = (TextView) view.findViewById(R.id.btnTryAgain);
        btnRetry = (TextView) view.findViewById(R.id.btnRetry);

        rlHistoryBookingMain = (RelativeLayout) view.findViewById(R.id.rlHistoryBookingMain);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        txtTitle = (TextView) toolbar.findViewById(R.id.txtTitle);
        imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);

        llHistoryTab = (LinearLayout) view.findViewById(R.id.llHistoryTab);
        frameContainer = (FrameLayout) view.findViewById(R.id.frameContainer);

        tvMyRequest = (TextView) view.findViewById(R.id.tvMyRequest);
        tvMyBooking = (TextView) view.findViewById(R.id.tvMyBooking);

        llFooterHome = (LinearLayout) view.findViewById(R.id.llFooterHome);
        llFooterWishList = (LinearLayout) view.findViewById(R.id.llFooterWishList);
        llFooterProfile = (LinearLayout) view.findViewById(R.id.llFooterProfile);

        imgFooterHome = (ImageView) view.findViewById(R.id.imgFooterHome);
        imgFooterHistory = (ImageView) view.findViewById(R.id.imgFooterHistory);
        imgFooterProfile = (ImageView) view.findViewById(R.id.imgFooterProfile);

        // Below API 21 a separate shadow view under the toolbar is made visible.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            View viewShadow = view.findViewById(R.id.viewShadow);
            viewShadow.setVisibility(View.VISIBLE);
        }

        txtTitle.setText("History");
        imgBack.setImageResource(R.drawable.ic_menu_black);
        // Pushes the content down by the status bar height so the toolbar is not drawn under it.
        rlHistoryBookingMain.setPadding(0, getStatusBarHeight(), 0, 0);

        // Stays white until a child list is loaded.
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

        // When offline, no request is sent: the app bar is hidden and only the no-internet panel
        // shows.
        if (isOnline(activity)) {
            getHistoryBookingList();
        } else {
            rlNoInternet.setVisibility(View.VISIBLE);
            rlTimeOut.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                // Ignores a tap that comes within 1800 ms of the last accepted one, so the side
                // menu does not toggle twice.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                if (((MenuActivity) getActivity()).resideMenu != null) {
                    if (((MenuActivity) getActivity()).resideMenu.isOpened()) {
                        ((MenuActivity) getActivity()).resideMenu.closeMenu();
                    } else {
                        ((MenuActivity) getActivity()).resideMenu.openMenu(0);
                    }
                }
                break;

            // Try again and retry behave the same: they refetch when online and otherwise return
            // to the no-internet panel. Each ignores taps within 2000 ms of the last accepted one.
            case R.id.btnTryAgain:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (isOnline(activity)) {
                    getHistoryBookingList();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                    setParentBackground(false);
                }
                break;

            case R.id.btnRetry:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (isOnline(activity)) {
                    getHistoryBookingList();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                    setParentBackground(false);
                }
                break;

            // The footer items replace this whole screen through the host's changeFragment. If the
            // host is not a MenuActivity or relHeaderMain is null, the tap does nothing.
            case R.id.llFooterHome:
                if (getActivity() instanceof MenuActivity) {
                    MenuActivity act = (MenuActivity) getActivity();
                    if (act.relHeaderMain != null) {
                        act.relHeaderMain.setVisibility(View.GONE);
                        act.changeFragment(new FragmentHome(), "FRAGMENT_HOME");
                    }
                }
                break;

            case R.id.llFooterProfile:
                if (getActivity() instanceof MenuActivity) {
                    MenuActivity act = (MenuActivity) getActivity();
                    if (act.relHeaderMain != null) {
                        act.relHeaderMain.setVisibility(View.GONE);
                        act.changeFragment(new FragmentProfile(), "FRAGMENT");
                    }
                }
                break;

            case R.id.llFooterWishList:
                if (getActivity() instanceof MenuActivity) {
                    MenuActivity act = (MenuActivity) getActivity();
                    if (act.relHeaderMain != null) {
                        act.relHeaderMain.setVisibility(View.GONE);
                        act.changeFragment(new FragmentWishlist(), "FRAGMENT");
                    }
                }
                break;

            // Switching tabs uses the cached list and sends no new request. An empty or null list
            // shows the no-data panel and a white background instead.
            case R.id.tvMyRequest:
                TAB_POSITION = 1;
                changeTabColor(TAB_POSITION);

                if (mArrayListRequest != null && mArrayListRequest.size() > 0) {
                    rlNoDataFound.setVisibility(View.GONE);
                    frameContainer.setVisibility(View.VISIBLE);
                    loadFragment(new FragmentMyRequest(activity, mArrayListRequest));
                } else {
                    rlNoDataFound.setVisibility(View.VISIBLE);
                    frameContainer.setVisibility(View.GONE);
                    setParentBackground(false);
                }
                break;

            case R.id.tvMyBooking:
                TAB_POSITION = 2;
                changeTabColor(TAB_POSITION);

                if (mArrayListBooking != null && mArrayListBooking.size() > 0) {
                    rlNoDataFound.setVisibility(View.GONE);
                    frameContainer.setVisibility(View.VISIBLE);
                    loadFragment(new FragmentMyBooking(activity, mArrayListBooking));
                } else {
                    rlNoDataFound.setVisibility(View.VISIBLE);
                    frameContainer.setVisibility(View.GONE);
                    setParentBackground(false);
                }
                break;
        }
    }

    /**
     * Uses the host activity's fragment manager, so activity must be non-null by now.
     * commitAllowingStateLoss lets a late network reply commit after the state has been saved;
     * plain commit() would throw there. The background switches to the gradient only when a child
     * is actually placed.
     */
    private void loadFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameContainer, fragment);

            transaction.commitAllowingStateLoss();

            setParentBackground(true);
        }
    }

    /**
     * Public so the retry buttons and initializeView can both start a fetch. Each call builds a
     * new Retrofit client and sends a new request.
     */
    public void getHistoryBookingList() {
        // Guards against showing the loader twice when a retry comes while it is already visible.
        if (!customLoaderDialog.isShowing()) {
            customLoaderDialog.show(false);
        }

        // ToStringConverter makes the call return the raw body as a String, which the callback
        // parses by hand with org.json. getTimeOut() supplies the HTTP client.
        ApiInterface apiService = new Retrofit.Builder().baseUrl("https://api.travel.example/App.svc/").client(getTimeOut()).addConverterFactory(new ToStringConverter()).build().create(ApiInterface.class);
        JSONObject jRequest = null;
        try {
            jRequest = new JSONObject();
            // The stored user id is sent as a string under the key UserID.
            jRequest.put("UserID", "" + Preferences.getHistry(activity, Preferences.UserId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<String> call = apiService.getBookingHistory("" + jRequest.toString());
        // On Android, Retrofit delivers these callbacks on the main thread, which is why they can
        // change views directly.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
                // Resets to the list layout first; the branches below hide parts of it again when
                // there is nothing to show.
                llHistoryTab.setVisibility(View.VISIBLE);
                frameContainer.setVisibility(View.VISIBLE);
                appBarLayout.setVisibility(View.VISIBLE);
                rlTimeOut.setVisibility(View.GONE);
                rlNoInternet.setVisibility(View.GONE);
                // Any HTTP code other than 200 shows the time-out panel.
                if (response.code() == 200) {
                    try {
                        // Expects a JSON object with an int "status" and a "data" array. Only the
                        // first element of data is read, and it must hold both a "Bookings" and a
                        // "Request" array.
                        JSONObject jObjectMain = new JSONObject(response.body());
                        if (jObjectMain.getInt("status") == 200) {
                            JSONArray jArrayData = jObjectMain.getJSONArray("data");
                            JSONObject jObjectData = jArrayData.getJSONObject(0);
                            mArrayListBooking = new Gson().fromJson("" + jObjectData.getJSONArray("Bookings"), new TypeToken<ArrayList<BookingHistory>>() {
                            }.getType());
                            mArrayListRequest = new Gson().fromJson("" + jObjectData.getJSONArray("Request"), new TypeToken<ArrayList<RequestHistory>>() {
                            }.getType());

                            // Both lists have entries: the child for the selected tab is loaded.
                            // For example, with TAB_POSITION 2 the bookings child is loaded and
                            // the bookings tab is highlighted.
                            if (mArrayListBooking != null && !mArrayListBooking.isEmpty() && mArrayListRequest != null && !mArrayListRequest.isEmpty()) {
                                if (TAB_POSITION == 1) {
                                    loadFragment(new FragmentMyRequest(activity, mArrayListRequest));
                                } else {
                                    loadFragment(new FragmentMyBooking(activity, mArrayListBooking));
                                }

                                changeTabColor(TAB_POSITION);
                            } else if (mArrayListRequest != null && !mArrayListRequest.isEmpty()) {
                                if (TAB_POSITION == 1) {
                                    loadFragment(new FragmentMyRequest(activity, mArrayListRequest));
                                } else {
                                    rlNoDataFound.setVisibility(View.VISIBLE);
                                    setParentBackground(false);
                                }

                                changeTabColor(TAB_POSITION);
                            } else if (mArrayListBooking != null && !mArrayListBooking.isEmpty()) {
                                if (TAB_POSITION == 2) {
                                    loadFragment(new FragmentMyBooking(activity, mArrayListBooking));
                                } else {
                                    rlNoDataFound.setVisibility(View.VISIBLE);
                                    setParentBackground(false);
                                }

                                changeTabColor(TAB_POSITION);
                            } else {
                                // Neither list has entries: the tab bar is hidden along with the
                                // container.
                                llHistoryTab.setVisibility(View.GONE);
                                frameContainer.setVisibility(View.GONE);
                                rlNoDataFound.setVisibility(View.VISIBLE);
                                setParentBackground(false);
                            }
                        } else if (jObjectMain.getInt("status") == 404) {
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
                        // A missing key, an empty data array or a malformed body ends up here and
                        // shows the empty screen instead of crashing the callback.
                        e.printStackTrace();
                        llHistoryTab.setVisibility(View.GONE);
                        frameContainer.setVisibility(View.GONE);
                        rlNoDataFound.setVisibility(View.VISIBLE);
                        setParentBackground(false);
                    }
                } else {
                    rlTimeOut.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.GONE);
                    setParentBackground(false);
                    if (customLoaderDialog.isShowing()) {
                        customLoaderDialog.hide();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Connection errors and timeouts show the time-out panel and hide the app bar; the
                // list views are left as they were.
                rlTimeOut.setVisibility(View.VISIBLE);
                appBarLayout.setVisibility(View.GONE);
                setParentBackground(false);
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
            }
        });
    }

    /**
     * Gives the selected tab the orange gradient and white text, and the other tab the gray border
     * and black text. Padding is set again afterwards because setting a background drawable can
     * replace a view's padding with the drawable's own.
     */
    private void changeTabColor(int tabPosition) {
        Drawable drawableDefault = getResources().getDrawable(R.drawable.boder_gray_with_gray_half_circle);
        Drawable drawableSelected = getResources().getDrawable(R.drawable.gradient_orange_center_rounded);
        tvMyRequest.setTextColor(tabPosition == 1 ? Color.WHITE : Color.BLACK);
        tvMyBooking.setTextColor(tabPosition == 2 ? Color.WHITE : Color.BLACK);

        // setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (mSDKVersion < Build.VERSION_CODES.JELLY_BEAN) {
            tvMyRequest.setBackgroundDrawable(tabPosition == 1 ? drawableSelected : drawableDefault);
            tvMyBooking.setBackgroundDrawable(tabPosition == 2 ? drawableSelected : drawableDefault);
        } else {
            tvMyRequest.setBackground(tabPosition == 1 ? drawableSelected : drawableDefault);
            tvMyBooking.setBackground(tabPosition == 2 ? drawableSelected : drawableDefault);
        }

        int padding7 = (int) getResources().getDimension(com.intuit.sdp.R.dimen._7sdp);
        tvMyRequest.setPadding(padding7, padding7, padding7, padding7);
        tvMyBooking.setPadding(padding7, padding7, padding7, padding7);
    }

    // Gradient background while a list is shown, plain white otherwise
    private void setParentBackground(boolean isGradient) {
        // Callbacks can arrive after the fragment has left its host or before the view exists, so
        // a null host or null root makes this do nothing.
        if (getActivity() != null && rlHistoryBookingMain != null) {
            if (isGradient) {
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    rlHistoryBookingMain.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_profile));
                } else {
                    rlHistoryBookingMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_profile));
                }
            } else {
                rlHistoryBookingMain.setBackgroundResource(R.color.colorWhite);
            }
        }
    }
}
