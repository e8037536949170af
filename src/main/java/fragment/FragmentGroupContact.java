/*
 * Loads the group contacts for the stored user and tour booking from a remote service and shows
 * them in a vertical RecyclerView. It switches between the list and the no-internet, timeout and
 * no-data panels. initializeViews binds the views and starts the first request through
 * callGroupContact when the device is online, and pull-to-refresh and the two retry buttons repeat
 * that request. callGroupContact posts a JSON body asynchronously, and its callback picks the
 * visible panel from the HTTP code and the body's "status" field. setParentBackground uses an
 * image background only while contacts are listed and plain white otherwise, and the loader dialog
 * is hidden on pause and when the view is destroyed.
 */
package fragment;

import adapter.AdapterGroupContact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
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

import model.GroupContact;

import okhttp3.OkHttpClient;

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

public class FragmentGroupContact extends BaseFragment implements View.OnClickListener {
    private static final String TAG = FragmentGroupContact.class.getSimpleName();
    private View view;
    private Context context;
    private Toolbar toolbar;
    private TextView txtTitle;
    private ImageView imgBack;
    private AppBarLayout appBarLayout;
    /**
     * Created in initializeViews before any request, since callGroupContact and the lifecycle
     * methods query its showing state.
     */
    private CustomLoaderDialog customLoaderDialog = null;

    private RelativeLayout rlNoInternet, rlNoDataFound, rlTimeOut,rlMain;
    private RelativeLayout rlMainLayout;
    private TextView btnTryAgain;
    private TextView btnRetry;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced with the parsed list on every successful response.
     */
    private ArrayList<GroupContact> arrayGroupContact = null;

    private AdapterGroupContact adapterGroupContact = null;
    private RecyclerView listGroupContact;
    private LinearLayoutManager mLayoutManager;
    /**
     * Time of the last accepted menu-button tap, used to ignore rapid repeats.
     */
    private long mLastClickTime = 0;
    /**
     * Set only by the second constructor; onClick reaches the host through getActivity() instead.
     */
    private MenuActivity activity;

    public FragmentGroupContact() {
        //required constructor
    }

    @SuppressLint("ValidFragment")
    public FragmentGroupContact(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_group_contact, null);
        initializeViews();
        return view;
    }

    private void initializeViews() {
        customLoaderDialog = new CustomLoaderDialog(getActivity());

        rlMain = (RelativeLayout) view.findViewById(R.id.rlMain);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        rlMainLayout = (RelativeLayout) view.findViewById(R.id.rlMainLayout);
        rlNoInternet = (RelativeLayout) view.findViewById(R.id.rlNoInternet);
        rlTimeOut = (RelativeLayout) view.findViewById(R.id.rlTimeOut);
        rlNoDataFound = (RelativeLayout) view.findViewById(R.id.rlNoDataFound);
        btnTryAgain = (TextView) view.findViewById(R.id.btnTryAgain);
        btnRetry = (TextView) view.findViewById(R.id.btnRetry);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        txtTitle = (TextView) toolbar.findViewById(R.id.txtTitle);
        imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);
        listGroupContact = (RecyclerView) view.findViewById(R.id.listGroupContact);
        listGroupContact.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listGroupContact.setLayoutManager(mLayoutManager);
        listGroupContact.setHasFixedSize(true);
        listGroupContact.setNestedScrollingEnabled(false);


        // Elevation shadows exist only from API 21, so older devices show a drawn shadow view
        // instead.
        if (Build.VERSION.SDK_INT < 21) {
            view.findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
        }
        txtTitle.setText("Group Contact");
        imgBack.setImageResource(R.drawable.ic_menu_black);
        // Pad "rlMainLayout" below the status bar at run time
        rlMainLayout.setPadding(0, getStatusBarHeight(), 0, 0);

        // Click Listner
        imgBack.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        // Everything starts hidden on a white background until a response decides what to show.
        setParentBackground(false);
        appBarLayout.setVisibility(View.GONE);
        rlMain.setVisibility(View.GONE);
        listGroupContact.setVisibility(View.GONE);



        if (isOnline(getActivity())) {
            rlNoInternet.setVisibility(View.GONE);
            rlTimeOut.setVisibility(View.GONE);
            rlMain.setVisibility(View.VISIBLE);
            callGroupContact(true);
        } else {
            rlTimeOut.setVisibility(View.GONE);
            rlNoInternet.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.GONE);
            rlMain.setVisibility(View.GONE);
            listGroupContact.setVisibility(View.GONE);
        }


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh passes false because the swipe spinner already serves as the progress
                // indicator, so the dialog is not shown.
                if (isOnline(getActivity())) {
                    rlNoInternet.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    rlMain.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(true);
                    callGroupContact(false);
                } else {
                    // No request is made offline, so the spinner must be stopped here or it would
                    // keep spinning.
                    swipeRefreshLayout.setRefreshing(false);
                    rlNoInternet.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.GONE);
                    listGroupContact.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    setParentBackground(false);
                }
            }
        });
    }





    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                // Taps within 1800 ms of the last accepted one are ignored. Example: accepted at
                // 10000 ms, a tap at 11000 ms gives 1000 < 1800 and returns.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Toggles the side menu of the host, doing nothing if the menu is not set.
                if (((MenuActivity)getActivity()).resideMenu!= null) {
                    if (((MenuActivity)getActivity()).resideMenu.isOpened()) {
                        ((MenuActivity)getActivity()).resideMenu.closeMenu();
                    } else {
                        ((MenuActivity)getActivity()).resideMenu.openMenu(0);
                    }
                }
                break;

            // btnTryAgain and btnRetry run identical steps: reset the background, then request
            // again with the loader when online, or show the no-internet panel.
            case R.id.btnTryAgain:
                if (isOnline(getActivity())) {
                    rlNoInternet.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    rlMain.setVisibility(View.VISIBLE);
                    setParentBackground(false);
                    callGroupContact(true);
                } else {
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoInternet.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.GONE);
                    rlMain.setVisibility(View.GONE);
                    setParentBackground(false);
                }
                break;

            case R.id.btnRetry:

                if (isOnline(getActivity())) {
                    rlNoInternet.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    rlMain.setVisibility(View.VISIBLE);
                    setParentBackground(false);
                    callGroupContact(true);
                } else {
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoInternet.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.GONE);
                    rlMain.setVisibility(View.GONE);
                    setParentBackground(false);
                }
                break;

        }
    }

    /**
     * isLoderShow selects the blocking loader dialog for first loads and retries, while refreshes
     * rely on the swipe spinner.
     */
    private void callGroupContact(boolean isLoderShow) {
        // The isShowing check keeps repeated retries from showing the dialog twice.
        if (isLoderShow && !customLoaderDialog.isShowing()) {
            customLoaderDialog.show(false);
        }

        OkHttpClient builder = getTimeOut();

        // The converter makes the call return the raw body as a String, which the callback parses
        // with JSONObject itself.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.travel-app.example/App.svc/")
                .client(builder)
                .addConverterFactory(new ToStringConverter())
                .build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        JSONObject jsonObject = null;
        try {

            // Both IDs come from stored preferences; if building the object throws, the stack
            // trace is printed and the request still goes out.
            jsonObject = new JSONObject();
            jsonObject.put("UserID", Preferences.getHistry(getActivity(), Preferences.UserId));
            jsonObject.put("TourBookingID", Preferences.getHistry(getActivity(), Preferences.TOUR_BOOKINGID));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<String> myCall = apiInterface.getGroupContact("" + jsonObject.toString());

        // Runs asynchronously; Retrofit on Android delivers these callbacks on the main thread, so
        // views can be updated directly.
        myCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Both progress indicators stop first, whatever the outcome.
                swipeRefreshLayout.setRefreshing(false);

                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }

                rlTimeOut.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                appBarLayout.setVisibility(View.VISIBLE);

                // Success needs two checks: the HTTP code must be 200 and the body's own "status"
                // field must also be 200.
                if (response.code() == 200) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body());

                        if (jsonObject.getInt("status") == 200) {
                            Gson gson = new Gson();
                            // The "data" array is converted back to text and read by Gson into
                            // GroupContact objects.
                            arrayGroupContact = gson.fromJson("" + jsonObject.getJSONArray("data"), new TypeToken<ArrayList<GroupContact>>() {
                            }.getType());

                            if (arrayGroupContact != null) {
                                LogUtil.e(TAG, " :: listPackage :: " + arrayGroupContact.size());
                            }

                            // A new adapter is built on every successful load, all error panels
                            // are hidden and the image background is applied.
                            if (arrayGroupContact != null && arrayGroupContact.size() > 0) {
                                adapterGroupContact = new AdapterGroupContact(getActivity(), arrayGroupContact);
                                listGroupContact.setAdapter(adapterGroupContact);

                                rlTimeOut.setVisibility(View.GONE);
                                rlNoInternet.setVisibility(View.GONE);
                                rlNoDataFound.setVisibility(View.GONE);
                                rlMain.setVisibility(View.VISIBLE);

                                appBarLayout.setVisibility(View.VISIBLE);
                                listGroupContact.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                                setParentBackground(true);
                            } else {
                                rlTimeOut.setVisibility(View.GONE);
                                rlNoInternet.setVisibility(View.GONE);
                                rlNoDataFound.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setVisibility(View.GONE);
                            }
                        } else if (jsonObject.getInt("status") == 404) {
                            rlTimeOut.setVisibility(View.GONE);
                            rlNoInternet.setVisibility(View.GONE);
                            rlNoDataFound.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.GONE);
                        } else {
                            rlTimeOut.setVisibility(View.GONE);
                            rlNoInternet.setVisibility(View.GONE);
                            rlNoDataFound.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (customLoaderDialog != null && customLoaderDialog.isShowing())
                            customLoaderDialog.hide();
                        rlTimeOut.setVisibility(View.VISIBLE);
                        rlNoInternet.setVisibility(View.GONE);
                        appBarLayout.setVisibility(View.GONE);
                        rlMain.setVisibility(View.GONE);
                    }
                } else {
                    if (customLoaderDialog != null && customLoaderDialog.isShowing())
                        customLoaderDialog.hide();
                    rlTimeOut.setVisibility(View.VISIBLE);
                    rlNoInternet.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                    rlMain.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                if (customLoaderDialog != null && customLoaderDialog.isShowing())
                    customLoaderDialog.hide();
                rlTimeOut.setVisibility(View.VISIBLE);
                rlNoInternet.setVisibility(View.GONE);
                appBarLayout.setVisibility(View.GONE);
                rlMain.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The isAdded checks stop getResources from being called while the fragment is detached, which
     * would throw. setBackground only exists from API 16, so older versions use
     * setBackgroundDrawable.
     */
    private void setParentBackground(boolean isSetBackground) {
        if (isSetBackground) {
            if (Build.VERSION.SDK_INT < 16) {
                if (isAdded()) {
                    rlMainLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_profile));
                }
            } else {
                if (isAdded()) {
                    rlMainLayout.setBackground(getResources().getDrawable(R.drawable.bg_profile));
                }
            }
        } else {
            if (isAdded()) {
                rlMainLayout.setBackgroundResource(R.color.colorWhite);
            }
        }
    }

    /**
     * Hides the loader so it does not stay on screen over whatever comes next.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
            customLoaderDialog.hide();
        }
    }

    /**
     * Same hiding for when the view is torn down without a pause hiding the loader first.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
            customLoaderDialog.hide();
        }
    }
}
