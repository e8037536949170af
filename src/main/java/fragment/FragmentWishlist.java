/*
 * Shows the signed-in user's saved travel packages grouped by destination, lets the user mark up
 * to two of them for comparison, and removes single packages through a server call. Each resume
 * rebuilds the view references and listeners and, when online, fetches the list again into a fresh
 * AdapterWishlist. The adapter is handed this fragment, and onClick handles the row ids
 * cbAddToCompare and imgDelete by reading a position and a package model from the tapped view's
 * tags. The shared count field tracks how many packages carry the selected flag "1", and
 * updateCompareCount shows the compare bar only when count reaches two. Panels for no connection,
 * time-out, no data and the list itself are switched on and off by each response path.
 */
package fragment;

import adapter.AdapterWishlist;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.ActivityPackageComparison;
import com.selvora.MenuActivity;
import com.selvora.R;

import java.util.ArrayList;

import model.wishlist.WishListPackageListModel;
import model.wishlist.WishListPackageModel;

import org.json.JSONArray;
import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;
import utils.Preferences;
import utils.SnackbarUtils;

import webservice.ApiInterface;
import webservice.ToStringConverter;

/**
 * Implements View.OnClickListener so that a single onClick, switching on view id, serves the
 * toolbar, footer tabs, retry buttons, compare panel and the per-row controls.
 */
public class FragmentWishlist extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "FragmentWishlist";
    private RecyclerView listWish;
    private LinearLayout llFooterHome, llFooterHistory, llFooterWishList, llFooterProfile;
    private ImageView footerHomeBtn, imgFooterHistory, imgFooterWishList, footerprofileBtn;
    /**
     * Blocking progress dialog shown during network calls; a new one is created on every resume by
     * initializeViews, and the lifecycle methods at the end hide it.
     */
    private CustomLoaderDialog customLoaderDialog = null;
    private View view;
    private Context context;
    /**
     * Destination groups parsed from the last fetch that found a Package array; null until then,
     * and replaced by a new list on each such parse, after which the adapter holds the same list.
     */
    private ArrayList<WishListPackageListModel> listPackage = null;
    private RelativeLayout rlTimeOut, rlNoInternet, rlNoDataFound, rlMainLayout, rlMain, rlBottom, rlComparePackage;
    private TextView btnTryAgain, btnRetry;
    private AppBarLayout appBarLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView.LayoutManager mLayoutManager;
    private AdapterWishlist adapterWishlist = null;
    /**
     * Positions read from the tags of the last tapped compare checkbox and delete icon; here they
     * are only stored and logged.
     */
    private int lastSubPos = -1, lastSubPosDelete = -1;
    /**
     * Number of packages currently flagged "1" for comparison, held between 0 and 2 by the
     * cbAddToCompare branch; reset to 0 with each newly built adapter and by delete-all, and
     * lowered when a selected package is deleted.
     */
    private int count = 0;
    /**
     * Reused buffers cleared and refilled on each compare tap with the IDs and destination names
     * of selected packages in list order, so the two joined strings sent to the comparison screen
     * line up index by index.
     */
    private ArrayList<String> arrayPackageID = new ArrayList<>(),
            arrayDestinationName = new ArrayList<>();
    private Toolbar toolbar;
    private TextView txtTitle, txtCount;
    private ImageView imgDeleteAll, imgBack, imgFilter;
    private MenuActivity activity;
    public FragmentWishlist() {
    }
    /**
     * Time of the last accepted menu-button tap, taken from elapsedRealtime so that changes to the
     * wall clock cannot affect the 1800 ms gap check.
     */
    private long mLastClickTime = 0;

    /**
     * Keeps the host passed in by the caller. The framework recreates fragments through the
     * no-argument constructor, which leaves this field null; onClick reads the host through
     * getActivity instead.
     */
    @SuppressLint("ValidFragment")
    public FragmentWishlist(MenuActivity activity) {
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        // Inflated with a null parent, so layout_ attributes on the layout's root are not applied;
        // the root and the host context are kept in fields because initializeViews looks up every
        // child through view.
        view = inflater.inflate(R.layout.fragment_wishlist, null);
        context = getActivity();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(TAG, "---------- :: Call onResume :: ----------");
        // Setup lives here rather than in onCreateView, so every return to this fragment (for
        // example back from the comparison screen) repeats the view lookups and listener wiring
        // and reloads the list when online.
        initializeViews();
    }

    private void initializeViews() {
        // A new loader dialog is created on each call, replacing the one from any earlier resume.
        customLoaderDialog = new CustomLoaderDialog(getActivity());
        appBarLayout = view.findViewById(R.id.appBarLayout);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        rlMainLayout = view.findViewById(R.id.rlMainLayout);
        rlNoInternet = view.findViewById(R.id.rlNoInternet);
        rlTimeOut = view.findViewById(R.id.rlTimeOut);
        rlNoDataFound = view.findViewById(R.id.rlNoDataFound);
        btnTryAgain = view.findViewById(R.id.btnTryAgain);
        btnRetry = view.findViewById(R.id.btnRetry);
        toolbar = view.findViewById(R.id.toolbar);
        txtTitle = toolbar.findViewById(R.id.txtTitle);
        imgBack = toolbar.findViewById(R.id.imgBack);
        imgFilter = toolbar.findViewById(R.id.imgFilter);
        listWish = view.findViewById(R.id.listWish);
        llFooterHome = view.findViewById(R.id.llFooterHome);
        llFooterHistory = view.findViewById(R.id.llFooterHistory);
        llFooterWishList = view.findViewById(R.id.llFooterWishList);
        llFooterProfile = view.findViewById(R.id.llFooterProfile);
        footerHomeBtn = view.findViewById(R.id.imgFooterHome);
        imgFooterHistory = view.findViewById(R.id.imgFooterHistory);
        imgFooterWishList = view.findViewById(R.id.imgFooterWishList);
        footerprofileBtn = view.findViewById(R.id.imgFooterProfile);
        appBarLayout = view.findViewById(R.id.appBarLayout);
        rlMain = view.findViewById(R.id.rlMain);
        rlBottom = view.findViewById(R.id.rlBottom);
        rlComparePackage = view.findViewById(R.id.rlComparePackage);
        imgDeleteAll = view.findViewById(R.id.imgDeleteAll);
        txtCount = view.findViewById(R.id.txtCount);
        // Vertical linear list; setHasFixedSize tells the RecyclerView that adapter changes do not
        // alter its own size, and nested scrolling is turned off for the list.
        mLayoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        listWish.setLayoutManager(mLayoutManager);
        listWish.setHasFixedSize(true);
        listWish.setNestedScrollingEnabled(false);
        //if version less than lollipop then show shadow
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            view.findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
        }
        // The menu icon replaces the back arrow on the toolbar's imgBack, and the filter icon
        // keeps its space but is hidden.
        txtTitle.setText("Wishlist Packages");
        imgBack.setImageResource(R.drawable.ic_menu_black);
        // Top padding equal to the status bar height keeps the toolbar content clear of the status
        // bar.
        rlMainLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        imgFilter.setVisibility(View.INVISIBLE);
        //======== set footer images
        footerHomeBtn.setImageResource(R.drawable.ic_f_home);
        imgFooterHistory.setImageResource(R.drawable.ic_f_history);
        // Only the wishlist icon uses the highlighted variant to mark the current tab;
        // llFooterWishList gets no click listener, so tapping the current tab does nothing.
        imgFooterWishList.setImageResource(R.drawable.ic_f_favorite_blue);
        footerprofileBtn.setImageResource(R.drawable.ic_f_profile);
        imgBack.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
        imgDeleteAll.setOnClickListener(this);
        rlComparePackage.setOnClickListener(this);
        llFooterHome.setOnClickListener(this);
        llFooterHistory.setOnClickListener(this);
        llFooterProfile.setOnClickListener(this);
        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.colorPrimaryDark),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark)
        );
        // Start from the white background with every content panel hidden; which panel appears is
        // decided by the connectivity check below and then by the fetch response.
        setParentBackground(false);
        appBarLayout.setVisibility(View.GONE);
        rlMain.setVisibility(View.GONE);
        listWish.setVisibility(View.GONE);
        rlBottom.setVisibility(View.GONE);
        // Online: show the main area and fetch with the blocking loader. Offline: only the
        // no-internet panel shows, and nothing is requested until a retry button or
        // pull-to-refresh.
        if (isOnline(getActivity())) {
            rlNoInternet.setVisibility(View.GONE);
            rlTimeOut.setVisibility(View.GONE);
            rlMain.setVisibility(View.VISIBLE);
            getWishList(true);
        } else {
            rlTimeOut.setVisibility(View.GONE);
            rlNoInternet.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.GONE);
            rlMain.setVisibility(View.GONE);
            listWish.setVisibility(View.GONE);
        }
        // Pull-to-refresh fetches without the blocking loader because the swipe spinner already
        // shows progress; offline it stops the spinner at once, since no network callback will run
        // to clear it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isOnline(getActivity())) {
                    rlNoInternet.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    rlMain.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(true);
                    getWishList(false);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    rlNoInternet.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.GONE);
                    listWish.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    setParentBackground(false);
                }
            }
        });
    }

    /**
     * One handler for every view registered in initializeViews and for the row controls the
     * adapter wires to this fragment; the branch is chosen by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Gathers every package flagged "1" across all groups and opens the comparison screen
            // with comma-joined lists. For example, selected packages with IDs 12 and 40 in
            // destinations A and B give PACKAGE_ID "12,40" and DESTINATION_NAME "A,B". With
            // nothing selected both extras are empty strings.
            case R.id.rlComparePackage:
                if (arrayPackageID != null) {
                    arrayPackageID.clear();
                }
                if (arrayDestinationName != null) {
                    arrayDestinationName.clear();
                }
                // Any exception, such as a null adapter before the first successful load, is
                // printed and the tap then has no effect.
                try {
                    if (adapterWishlist.getList().size() > 0) {
                        for (int i = 0; i < adapterWishlist.getList().size(); i++) {
                            if (adapterWishlist.getList().get(i).PackageList.size() > 0) {
                                for (int j = 0; j < adapterWishlist.getList().get(i).PackageList.size(); j++) {
                                    if (adapterWishlist.getList().get(i).PackageList.get(j).getIsSelected().equalsIgnoreCase("1")) {
                                        arrayPackageID.add(adapterWishlist.getList().get(i).PackageList.get(j).getID());
                                        arrayDestinationName.add(adapterWishlist.getList().get(i).PackageList.get(j).getDestinationName());
                                    }
                                }
                            }
                        }
                    }
                    LogUtil.e(TAG, " ::: arrayPackageID : " + arrayPackageID.size() + " ::: arrayDestinationName : " + arrayDestinationName.size());
                    LogUtil.e(TAG, " ID : " + TextUtils.join(",", arrayPackageID));
                    LogUtil.e(TAG, " DestinationName : " + TextUtils.join(",", arrayDestinationName));
                    startActivity(new Intent(getActivity(), ActivityPackageComparison.class)
                            .putExtra("PACKAGE_ID", TextUtils.join(",", arrayPackageID))
                            .putExtra("DESTINATION_NAME", TextUtils.join(",", arrayDestinationName)));
                    // Slide transition applied to the screen just started; it has to follow
                    // startActivity to take effect for that screen.
                    getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Clears the selection flag on every package in every group and redraws the list, then
            // resets count to 0, which hides the compare bar through updateCompareCount.
            case R.id.imgDeleteAll:
                try {
                    if (adapterWishlist.getList().size() > 0) {
                        for (int i = 0; i < adapterWishlist.getList().size(); i++) {
                            if (adapterWishlist.getList().get(i).PackageList.size() > 0) {
                                for (int j = 0; j < adapterWishlist.getList().get(i).PackageList.size(); j++) {
                                    adapterWishlist.getList().get(i).PackageList.get(j).setIsSelected("0");
                                }
                            }
                        }
                        adapterWishlist.notifyDataSetChanged();
                    }
                    // Count is reset even when the list is empty, so the bar is hidden in every
                    // case that reaches here.
                    count = 0;
                    updateCompareCount(count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // btnRetry and btnTryAgain do the same thing: online they refetch with the blocking
            // loader, offline they keep the no-internet panel and the white background.
            case R.id.btnRetry:
                if (isOnline(getActivity())) {
                    rlNoInternet.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    rlMain.setVisibility(View.VISIBLE);
                    setParentBackground(false);
                    getWishList(true);
                } else {
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoInternet.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.GONE);
                    rlMain.setVisibility(View.GONE);
                    setParentBackground(false);
                }
                break;
            case R.id.btnTryAgain:
                if (isOnline(getActivity())) {
                    rlNoInternet.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    rlMain.setVisibility(View.VISIBLE);
                    setParentBackground(false);
                    getWishList(true);
                } else {
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoInternet.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.GONE);
                    rlMain.setVisibility(View.GONE);
                    setParentBackground(false);
                }
                break;
            // Footer tabs swap the host's content fragment only when the host is MenuActivity and
            // its header view exists; the header is hidden before the swap.
            case R.id.llFooterHome:
                if (getActivity() instanceof MenuActivity) {
                    MenuActivity activity = ((MenuActivity) getActivity());
                    if (activity.relHeaderMain != null) {
                        activity.relHeaderMain.setVisibility(View.GONE);
                        activity.changeFragment(new FragmentHome(), "FRAGMENT_HOME");
                    }
                }
                break;
            case R.id.imgBack:
                // ignore repeated taps while the menu animates
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                    return;
                }
                // Only accepted taps update the time, so a tap 1000 ms after the last accepted one
                // is dropped while one at 1800 ms or later passes and resets the window.
                mLastClickTime = SystemClock.elapsedRealtime();
                // Toggles the host's side menu: closes it when open, otherwise opens it.
                if (((MenuActivity) getActivity()).resideMenu != null) {
                    if (((MenuActivity) getActivity()).resideMenu.isOpened()) {
                        ((MenuActivity) getActivity()).resideMenu.closeMenu();
                    } else {
                        ((MenuActivity) getActivity()).resideMenu.openMenu(0);
                    }
                }
                break;
            case R.id.llFooterHistory:
                if (getActivity() instanceof MenuActivity) {
                    MenuActivity activity = ((MenuActivity) getActivity());
                    if (activity.relHeaderMain != null) {
                        activity.relHeaderMain.setVisibility(View.GONE);
                        activity.changeFragment(new FragmentHistoryBooking(activity, 1), "FRAGMENT");
                    }
                }
                break;
            case R.id.llFooterProfile:
                if (getActivity() instanceof MenuActivity) {
                    MenuActivity activity = ((MenuActivity) getActivity());
                    if (activity.relHeaderMain != null) {
                        activity.relHeaderMain.setVisibility(View.GONE);
                        activity.changeFragment(new FragmentProfile(), "FRAGMENT");
                    }
                }
                break;
            // Toggles one package's compare flag. The plain tag holds the row position as text,
            // and the tag keyed by R.string.app_name holds the package model itself, which the
            // adapter's list also holds. With two packages already chosen, tapping a third shows
            // the snackbar and leaves count at 2; deselecting lowers count only while it is above
            // 0.
            case R.id.cbAddToCompare:
                int pos = Integer.parseInt(view.getTag().toString());
                lastSubPos = pos;
                WishListPackageModel model = (WishListPackageModel) view.getTag(R.string.app_name);
                LogUtil.e(TAG, "___________________ Clicked.. : lastSubPos : " + lastSubPos + " : getPackageName : " + model.getPackageName());
                if (model.getIsSelected().equalsIgnoreCase("1")) {
                    if (count > 0) {
                        count = count - 1;
                        model.setIsSelected("0");
                    }
                } else {
                    if (count < 2) {
                        count = count + 1;
                        model.setIsSelected("1");
                    } else {
                        SnackbarUtils.showCustomSnackBar(imgBack, "Select a maximum of 2 packages to compare");
                    }
                }
                // Redraws every row so the checkboxes follow the model flags, then refreshes the
                // bar: reaching 2 shows it, dropping back to 1 hides it.
                adapterWishlist.notifyDataSetChanged();
                LogUtil.e(TAG, " ================= COUNT : " + count);
                updateCompareCount(count);
                break;
            // Delete icon rows use the same two tags as the checkbox; removal waits for
            // confirmation in showRemoveDialog, which calls the server only after Yes.
            case R.id.imgDelete:
                int posDelete = Integer.parseInt(view.getTag().toString());
                lastSubPosDelete = posDelete;
                WishListPackageModel modelDelete = (WishListPackageModel) view.getTag(R.string.app_name);
                showRemoveDialog(modelDelete);
                LogUtil.e(TAG, "___________________ Clicked.. : lastSubPosDelete : " + lastSubPosDelete + " : getPackageName : " + modelDelete.getPackageName() + " \n\n : getID : " + modelDelete.getID());
                break;
        }
    }

    /**
     * Fetches the user's wishlist and rebuilds the list. isLoaderShow is true for the first load
     * and the retry buttons, false for pull-to-refresh. Each call builds its own Retrofit instance
     * with the HTTP client from getTimeOut and the ToStringConverter, so the body arrives as a raw
     * string that is parsed with org.json.
     */
    private void getWishList(boolean isLoaderShow) {
        if (isLoaderShow) {
            if (!customLoaderDialog.isShowing()) {
                customLoaderDialog.show(false);
            }
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.travel-portal.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();
        ApiInterface apiService = retrofit.create(ApiInterface.class);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The request body is a JSON object holding only UserID, read from stored preferences
            // and turned into a string by the "" prefix.
            jsonObject.put("UserID", "" + Preferences.getHistry(getActivity(), Preferences.UserId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<String> call = apiService.getWishList("" + jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> res) {
                // Every response, whatever its code, stops the refresh spinner, hides the loader,
                // clears the time-out panel and shows the refresh container and app bar before the
                // code is examined.
                swipeRefreshLayout.setRefreshing(false);
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
                rlTimeOut.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                appBarLayout.setVisibility(View.VISIBLE);
                // Status is checked at two levels: the HTTP code and the "status" field in the
                // body. Only HTTP 200 with body status 200 can show the list; HTTP 500 shows the
                // time-out panel, and any other HTTP code leaves the panels as set just above.
                if (res.code() == 200) {
                    try {
                        JSONObject jsonRootObject = new JSONObject(res.body());
                        if (jsonRootObject.getInt("status") == 200) {
                            // Expected shape: data is an array whose first element holds Package,
                            // an array of destination groups; each group carries DestinationName
                            // and its own Package array of items. optString turns any missing
                            // field into an empty string.
                            JSONArray jsonArray = jsonRootObject.getJSONArray("data");
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            if (!jsonObject.isNull("Package")) {
                                listPackage = new ArrayList<>();
                                JSONArray jsonArrayCategory = jsonObject.getJSONArray("Package");
                                for (int i = 0; i < jsonArrayCategory.length(); i++) {
                                    JSONObject jsonCategory = jsonArrayCategory.getJSONObject(i);
                                    WishListPackageListModel model = new WishListPackageListModel();
                                    model.setDestinationName(jsonCategory.optString("DestinationName"));
                                    // A group whose inner Package is null or absent is still
                                    // added, with nothing put into its PackageList.
                                    if (!jsonCategory.isNull("Package")) {
                                        JSONArray subArray = jsonCategory.getJSONArray("Package");
                                        for (int j = 0; j < subArray.length(); j++) {
                                            JSONObject jsonObjectSub = subArray.getJSONObject(j);
                                            WishListPackageModel subModel = new WishListPackageModel();
                                            subModel.setChildRate(jsonObjectSub.optString("ChildRate"));
                                            subModel.setChildrate_bed(jsonObjectSub.optString("Childrate_bed"));
                                            subModel.setCurrencyImage(jsonObjectSub.optString("CurrencyImage"));
                                            subModel.setDay(jsonObjectSub.optString("Day"));
                                            subModel.setDestinationID(jsonObjectSub.optString("DestinationID"));
                                            subModel.setDestinationName(jsonObjectSub.optString("DestinationName"));
                                            subModel.setDiscountedAmount(jsonObjectSub.optString("DiscountedAmount"));
                                            subModel.setID(jsonObjectSub.optString("ID"));
                                            subModel.setImage(jsonObjectSub.optString("Image"));
                                            subModel.setInfant(jsonObjectSub.optString("Infant"));
                                            subModel.setIsGroupPackage(jsonObjectSub.optString("IsGroupPackage"));
                                            subModel.setIsRupees(jsonObjectSub.optString("IsRupees"));
                                            subModel.setNight(jsonObjectSub.optString("Night"));
                                            subModel.setOriginalRate(jsonObjectSub.optString("OriginalRate"));
                                            subModel.setPackageName(jsonObjectSub.optString("PackageName"));
                                            subModel.setPersonType(jsonObjectSub.optString("PersonType"));
                                            subModel.setRate(jsonObjectSub.optString("Rate"));
                                            subModel.setRating(jsonObjectSub.optString("Rating"));
                                            subModel.setCountryCount(jsonObjectSub.optString("CountryCount"));
                                            subModel.setCityCount(jsonObjectSub.optString("CityCount"));
                                            model.PackageList.add(subModel);
                                        }
                                    }
                                    listPackage.add(model);
                                }
                                // The adapter is replaced only when at least one group arrived.
                                // With an empty outer array, the no-data panel is shown instead.
                                if (listPackage != null && listPackage.size() > 0) {
                                    adapterWishlist = new AdapterWishlist(getActivity(), listPackage, FragmentWishlist.this);
                                    listWish.setAdapter(adapterWishlist);
                                    // Count resets to 0 along with the new adapter, which hides
                                    // the compare bar until the user selects again.
                                    count = 0;
                                    updateCompareCount(count);
                                } else {
                                    count = 0;
                                    updateCompareCount(count);
                                    rlTimeOut.setVisibility(View.GONE);
                                    rlNoInternet.setVisibility(View.GONE);
                                    rlNoDataFound.setVisibility(View.VISIBLE);
                                    swipeRefreshLayout.setVisibility(View.GONE);
                                    return;
                                }
                                // Success: error panels hidden, list and app bar visible, and the
                                // profile drawable drawn behind the content.
                                rlTimeOut.setVisibility(View.GONE);
                                rlNoInternet.setVisibility(View.GONE);
                                rlNoDataFound.setVisibility(View.GONE);
                                rlMain.setVisibility(View.VISIBLE);
                                appBarLayout.setVisibility(View.VISIBLE);
                                listWish.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                                setParentBackground(true);

                            } else {
                                // A null top-level Package means an empty wishlist and shows the
                                // no-data panel; listPackage and the adapter keep whatever they
                                // held before.
                                rlTimeOut.setVisibility(View.GONE);
                                rlNoInternet.setVisibility(View.GONE);
                                rlNoDataFound.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setVisibility(View.GONE);
                            }
                            LogUtil.e(TAG, " :: listPackage :: " + (listPackage != null ? listPackage.size() : 0));

                        } else if (jsonRootObject.getInt("status") == 404) {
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
                        // A parse failure, such as a non-JSON body, a missing data key or an empty
                        // data array, is shown as a time-out with the main area hidden.
                        e.printStackTrace();
                        if (customLoaderDialog != null) {
                            if (customLoaderDialog.isShowing()) {
                                customLoaderDialog.hide();
                            }
                        }
                        rlTimeOut.setVisibility(View.VISIBLE);
                        rlNoInternet.setVisibility(View.GONE);
                        appBarLayout.setVisibility(View.GONE);
                        rlMain.setVisibility(View.GONE);
                    }

                } else if (res.code() == 500) {
                    if (customLoaderDialog != null) {
                        if (customLoaderDialog.isShowing()) {
                            customLoaderDialog.hide();
                        }
                    }
                    rlTimeOut.setVisibility(View.VISIBLE);
                    rlNoInternet.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                    rlMain.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (customLoaderDialog != null) {
                    if (customLoaderDialog.isShowing()) {
                        customLoaderDialog.hide();
                    }
                }
                rlTimeOut.setVisibility(View.VISIBLE);
                rlNoInternet.setVisibility(View.GONE);
                appBarLayout.setVisibility(View.GONE);
                rlMain.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Removes one package from the server wishlist, then mirrors the removal in the adapter's list
     * without refetching. The request carries UserID, PackageID and IsPackage "1" to
     * wishlistInsertDelete, and the blocking loader is shown whenever it is not already showing.
     */
    private void callRemoveWishlist(WishListPackageModel modelDelete) {
        if (!customLoaderDialog.isShowing()) {
            customLoaderDialog.show(false);
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.travel-portal.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();
        ApiInterface apiService = retrofit.create(ApiInterface.class);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("UserID", "" + Preferences.getHistry(getActivity(), Preferences.UserId));
            jsonObject.put("PackageID", modelDelete.getID());
            jsonObject.put("IsPackage", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<String> call = apiService.wishlistInsertDelete("" + jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> res) {
                // As with the fetch, every response stops the spinner and hides the loader before
                // its code is checked.
                swipeRefreshLayout.setRefreshing(false);
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
                if (res.code() == 200) {
                    try {
                        JSONObject jsonRootObject = new JSONObject(res.body());
                        if (jsonRootObject.getInt("status") == 200) {

                            // Scans the groups for the package whose ID matches, ignoring case,
                            // and removes it; if it was selected, count drops by one so the
                            // compare bar stays consistent. A group left empty is removed too.
                            // Example: one group holding one package; after removal the package
                            // list and then the group list reach size 0, and the no-data panel is
                            // shown below. The break ends only the scan of the current group.
                            try {
                                if (adapterWishlist.getList().size() > 0) {
                                    for (int i = 0; i < adapterWishlist.getList().size(); i++) {
                                        if (adapterWishlist.getList().get(i).PackageList.size() > 0) {
                                            for (int j = 0; j < adapterWishlist.getList().get(i).PackageList.size(); j++) {
                                                if (modelDelete.getID().equalsIgnoreCase(adapterWishlist.getList().get(i).PackageList.get(j).getID())) {
                                                    if (adapterWishlist.getList().get(i).PackageList.get(j).getIsSelected().equalsIgnoreCase("1")) {
                                                        LogUtil.e(TAG, " ::::::::::::: YES Deleted Item Already Selected, BEFORE COUNT : " + count);
                                                        if (count > 0) {
                                                            count = count - 1;
                                                            LogUtil.e(TAG, " ::::::::::::: YES Deleted Item Already Selected, Now minus 1 COUNT  : " + count);
                                                        }
                                                    }
                                                    adapterWishlist.getList().get(i).PackageList.remove(j);
                                                    if (adapterWishlist.getList().get(i).PackageList.size() == 0) {
                                                        LogUtil.e(TAG, " Also Delete Main Item..... : " + adapterWishlist.getList().get(i).getDestinationName());
                                                        if (adapterWishlist.getList().size() > 0) {
                                                            adapterWishlist.getList().remove(i);
                                                        }
                                                    }
                                                    adapterWishlist.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Runs after the scan so the bar reflects the possibly lowered
                                // count: deleting one of two selected packages drops count to 1
                                // and hides the bar.
                                updateCompareCount(count);
                                // An emptied list shows the no-data panel while keeping the app
                                // bar, so the toolbar and menu button stay reachable.
                                if (adapterWishlist.getList().size() <= 0) {
                                    rlTimeOut.setVisibility(View.GONE);
                                    rlNoInternet.setVisibility(View.GONE);
                                    rlNoDataFound.setVisibility(View.VISIBLE);
                                    appBarLayout.setVisibility(View.VISIBLE);
                                    swipeRefreshLayout.setVisibility(View.GONE);
                                    setParentBackground(false);
                                }
                            } catch (Exception exception) {
                                // If the local update throws, the panels are chosen by how many
                                // groups remain in the adapter's list rather than by the step that
                                // failed.
                                exception.printStackTrace();
                                LogUtil.e(TAG, " :: ------ :: ------:: Handle Exception :: ------:: ------ :: ------ ");
                                if (adapterWishlist.getList().size() <= 0) {
                                    rlTimeOut.setVisibility(View.GONE);
                                    rlNoInternet.setVisibility(View.GONE);
                                    rlNoDataFound.setVisibility(View.VISIBLE);
                                    appBarLayout.setVisibility(View.VISIBLE);
                                    swipeRefreshLayout.setVisibility(View.GONE);
                                    setParentBackground(false);
                                } else {
                                    rlTimeOut.setVisibility(View.GONE);
                                    rlNoInternet.setVisibility(View.GONE);
                                    rlNoDataFound.setVisibility(View.GONE);
                                    rlMain.setVisibility(View.VISIBLE);
                                    appBarLayout.setVisibility(View.VISIBLE);
                                    listWish.setVisibility(View.VISIBLE);
                                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                                    setParentBackground(true);
                                }
                            }
                        } else {
                            // A body status other than 200 leaves the list unchanged and only
                            // clears the error panels.
                            rlTimeOut.setVisibility(View.GONE);
                            rlNoInternet.setVisibility(View.GONE);
                            rlNoDataFound.setVisibility(View.GONE);
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // A body that cannot be parsed is shown as a time-out, the same way the
                        // fetch handles it.
                        e.printStackTrace();
                        if (customLoaderDialog != null) {
                            if (customLoaderDialog.isShowing()) {
                                customLoaderDialog.hide();
                            }
                        }
                        rlTimeOut.setVisibility(View.VISIBLE);
                        rlNoInternet.setVisibility(View.GONE);
                        appBarLayout.setVisibility(View.GONE);
                        rlMain.setVisibility(View.GONE);
                    }

                } else if (res.code() == 500) {
                    if (customLoaderDialog != null) {
                        if (customLoaderDialog.isShowing()) {
                            customLoaderDialog.hide();
                        }
                    }
                    rlTimeOut.setVisibility(View.VISIBLE);
                    rlNoInternet.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                    rlMain.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (customLoaderDialog != null) {
                    if (customLoaderDialog.isShowing()) {
                        customLoaderDialog.hide();
                    }
                }
                rlTimeOut.setVisibility(View.VISIBLE);
                rlNoInternet.setVisibility(View.GONE);
                appBarLayout.setVisibility(View.GONE);
                rlMain.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the compare bar with its count text only at exactly two selections; 0 or 1 hides it.
     * txtCount is written only when the bar is shown, so it reads 2 whenever it is visible.
     */
    private void updateCompareCount(int count) {
        if (count == 2) {
            rlBottom.setVisibility(View.VISIBLE);
            txtCount.setText(String.valueOf(count));
        } else {
            rlBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Confirmation dialog built anew on each delete tap; setCancelable(false) blocks back and
     * outside touches, so only Yes or No closes it. modelDelete is captured by the Yes listener.
     */
    private void showRemoveDialog(WishListPackageModel modelDelete) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_popup);
        TextView txt_yes = (TextView) dialog.findViewById(R.id.txt_yes);
        TextView txt_no = (TextView) dialog.findViewById(R.id.txt_no);
        TextView dialog_info = (TextView) dialog.findViewById(R.id.dialog_info);
        txt_no.setText("No");
        txt_yes.setText("Yes");
        dialog_info.setText("Are you sure want to remove?");
        txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Connectivity is checked when Yes is tapped; offline, nothing is sent and the
                // no-internet panel replaces the list.
                if (isOnline(getActivity())) {
                    callRemoveWishlist(modelDelete);
                } else {
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoInternet.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.GONE);
                    rlMain.setVisibility(View.GONE);
                }
            }
        });
        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Profile drawable behind loaded content, plain white otherwise. setBackground exists only
     * from API 16, so setBackgroundDrawable is used below it. Each branch checks isAdded because
     * resources are read through the fragment, and this method is also reached from network
     * callbacks that can run after the fragment is detached.
     */
    private void setParentBackground(boolean isDataFound) {
        if (isDataFound) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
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

    @Override
    public void onPause() {
        super.onPause();
        // The loader is hidden rather than dismissed when the fragment leaves the foreground; the
        // next onResume creates a new one anyway.
        if (customLoaderDialog != null) {
            if (customLoaderDialog.isShowing()) {
                customLoaderDialog.hide();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides any loader still showing as the view is destroyed.
        if (customLoaderDialog != null) {
            if (customLoaderDialog.isShowing()) {
                customLoaderDialog.hide();
            }
        }
    }

}
