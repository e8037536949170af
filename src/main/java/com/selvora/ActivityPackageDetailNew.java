/*
 * Shows the detail screen for one tour package. On creation it checks connectivity and posts the
 * user id and package id to the package-details service. It then parses the reply on a worker
 * thread into model lists, which feed a banner pager, a price and title header, a route list and
 * nine tab fragments. The collapsing app bar switches the toolbar between a transparent style with
 * white text and a white style with black text. An overflow popup offers sharing, wishlist
 * toggling, the photo gallery and brochure download. A Timer advances the banner every five
 * seconds until onDestroy cancels it, and most click handlers share one debounce timestamp.
 */
package com.selvora;

import adapter.AdapterDestinationDetailPlaces;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import customview.CustomTabLayout;
import customview.HeaderView;

import fragment.FragmentAttractionsList;
import fragment.FragmentFAQ;
import fragment.FragmentHotelsList;
import fragment.FragmentInclusions;
import fragment.FragmentItinerary;
import fragment.FragmentOverview;
import fragment.FragmentSupport;
import fragment.FragmentTnC;
import fragment.FragmentTourCost;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import model.AttractionListDestination;
import model.CancellationPolicy;
import model.DestinationDetailPlaces;
import model.FAQ;
import model.Facility;
import model.HotelListDestination;
import model.InclusionExclusionList;
import model.Itinerary;
import model.ModelItineraryItem;
import model.PackageDetails;
import model.PackageRateType;
import model.PhotoDetail;
import model.Support;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;
import utils.Preferences;
import utils.SnackbarUtils;
import utils.Util;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class ActivityPackageDetailNew extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    private static final String TAG = "ActivityPackageDetailNew";
    private Context context;
    /**
     * customLoaderDialog covers the page load and the brochure download. customLoaderDialogImage
     * covers only the banner image download used for sharing, so each can be hidden on its own.
     */
    public CustomLoaderDialog customLoaderDialog = null, customLoaderDialogImage = null;

    private Toolbar toolbar;
    /**
     * Created in initializeViews, scheduled only after a successful load, and cancelled and nulled
     * in onDestroy. The null check before scheduling means a load that finishes after destruction
     * schedules nothing.
     */
    private Timer timer;
    private NonSwipeableViewPager viewPager, viewPagerBanner;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appBarLayoutPackage;
    private CoordinatorLayout coordinatorPackage;
    private CustomTabLayout tabLayout;
    private RelativeLayout rlTimeOut, rlPackageDetail, rlWeather;
    private TextView btnTryAgain, btnRetry, txtPriceStrike, txtPrice, txtDay, txtNight;
    TextView txtCountryCity;
    /**
     * Measured once from the footer's first layout pass and passed into most tab fragments. It
     * stays 0 if the tabs are built before that pass has run.
     */
    int footerHeight;

    /**
     * Index of the banner page now shown. The banner's page-change listener writes it and
     * RemindTaskBanner reads it to choose the next page.
     */
    private int pageBanner = 0;
    /**
     * UserId falls back to "0" when no user id is stored. PackageID is overwritten in onCreate
     * from the PACKAGE_ID extra.
     */
    private String UserId = "0", mCurrencySign = "", mOverviewContent = "", mItineraryDocument = "", mDestinationName = "", PackageID = "0";
    /**
     * Shared debounce timestamp for retry, popup, photo, quote, share and brochure taps, with a
     * 2000 ms window, or 1500 ms for the brochure. Example: a tap at 10000 ms followed by one at
     * 11500 ms gives 1500 < 2000, so the second tap is ignored.
     */
    private long mLastClickTime = 0;
    /**
     * Screen size in pixels, filled in onCreate before initializeViews. All the percentage-based
     * heights and the banner image size are derived from it.
     */
    private Point size = new Point();
    /**
     * Records which toolbar style onOffsetChanged applied last, so that colours change only on a
     * transition. true means the transparent style with white text is in place. false is both the
     * start state and the collapsed white style.
     */
    private boolean isHideToolbarView = false;
    /**
     * Set to the downloaded banner file by shareSocial, or to null when the download failed.
     */
    private File pictureFile = null;
    /**
     * Request codes that let onRequestPermissionsResult tell a share request apart from a brochure
     * request.
     */
    private final int REQUEST_FOR_SHARE = 78, REQUEST_FOR_DOCUMENT = 72;

    private HeaderView headerView;
    private RelativeLayout rlNoInternet;
    private RelativeLayout rlCalendarRate;

    RelativeLayout relContent, rlHeader;
    RecyclerView recyclerViewFlight;
    private RecyclerView.LayoutManager mLayoutManager;

    private ImageView imgMoreOptionsPackage, imgBackPackage;
    private TextView txtPackageName, txtWeather, txtTitleDestination, txtGetQuote;
    LinearLayout llFooter;
    private TextView txtBookNow;

    /**
     * Each of these lists is replaced wholesale by a Gson result on the worker thread in
     * getPackageDetails, not filled in place.
     */
    private ArrayList<PackageDetails> mArrayListPackageDetails = new ArrayList<>();
    private ArrayList<Facility> mArrayListFacility = new ArrayList<>();
    private ArrayList<HotelListDestination> mArrayListHotelList = new ArrayList<>();
    private ArrayList<Itinerary> mArrayListItinerary = new ArrayList<>();
    /**
     * Built by hand from the optional PackageItinerary array. It is reset to an empty list on
     * every successful parse.
     */
    private ArrayList<ModelItineraryItem> mArrayListItineraryPackage;

    private ArrayList<InclusionExclusionList> mArrayListInclusion = new ArrayList<>();
    private ArrayList<InclusionExclusionList> mArrayListExclusion = new ArrayList<>();
    private ArrayList<FAQ> mArrayListFAQ = new ArrayList<>();
    private ArrayList<PhotoDetail> mArrayListPhoto = new ArrayList<>();
    private ArrayList<AttractionListDestination> mArrayListAttraction = new ArrayList<>();
    private ArrayList<Support> mArrayListSupport = new ArrayList<>();
    private ArrayList<CancellationPolicy> mArrayListCancellation = new ArrayList<>();
    private ArrayList<PackageRateType> mArrayListPackageRate = new ArrayList<>();

    BannerViewPagerAdapter bannerViewPagerAdapter;
    private LinearLayout pager_indicator;
    /**
     * The indicator dots, one per banner page. This array stays null until setUiPageViewController
     * runs, and the page listener checks for that.
     */
    private ImageView[] dots;
    private int dotsCount;

    /**
     * Route rows built from the optional Packagewaytoreach array and shown horizontally in
     * recyclerViewFlight.
     */
    private ArrayList<DestinationDetailPlaces> destinationDetailPlaces = new ArrayList<>();
    private String DestinationID = "";
    AdapterDestinationDetailPlaces adapterplaces;
    /**
     * Group lists and child maps for the expandable FAQ and Inclusions tabs. The FAQ children are
     * keyed by question text. The inclusion children are keyed twice by the group name,
     * "Inclusions" or "Exclusions".
     */
    private ArrayList<String> mArrayListFAQGroup, mArrayListInclusionGroup;
    private HashMap<String, ArrayList<String>> mArrayListFAQChild;
    private HashMap<String, HashMap<String, ArrayList<String>>> mArrayListInclusionChild;

    /**
     * Static, so every instance shares them; onCreate resets both to 0 each time the screen opens.
     */
    public static int PREVIOUS_ITEM_INCLUSION, PREVIOUS_ITEM_FAQ;
    /**
     * Mirrors the package's wishlist flag ("1" gives true). It picks the popup label and is
     * flipped by the wishlist item.
     */
    boolean addtowishlist = false;
    /**
     * Description of the first cancellation policy, or "" when that list is empty or missing.
     */
    String mTermsContent = "";

    private PopupWindow popupWindow;
    /**
     * Styled titles set only for group packages. They stay null otherwise, so onOffsetChanged
     * keeps the plain text it already has.
     */
    private CharSequence mTitleWhite, mTitleBlack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No tab fragment is restored: their data comes only through their constructors, and the
        // tabs are built again once the package is loaded again.
        super.onCreate(null);
        hideStatusBar();
        setContentView(R.layout.activity_package_detail_new);


        //Get Device Screen Size
        Display display = getWindowManager().getDefaultDisplay();
        // Measured before initializeViews, because that method sizes the tabs, the banner and the
        // header from these numbers.
        size = new Point();
        display.getSize(size);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The package id sent in the request body; the quote and itinerary screens read the same
        // extra again.
        PackageID = getIntent().getStringExtra("PACKAGE_ID");
        initializeViews();
        // Resets the shared static selection indexes so that a new screen does not inherit
        // positions from an earlier one.
        PREVIOUS_ITEM_INCLUSION = 0;
        PREVIOUS_ITEM_FAQ = 0;

        // Offline at start, only the no-internet layout is visible; the retry buttons can call
        // getPackageDetails later.
        if (isOnline(context)) {
            getPackageDetails();
        } else {
            rlNoInternet.setVisibility(View.VISIBLE);
            coordinatorPackage.setVisibility(View.GONE);
            rlTimeOut.setVisibility(View.GONE);
            appBarLayoutPackage.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the toolbar, the header view and the title text, and turns off the action bar's own
     * title.
     */
    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        headerView = (HeaderView) findViewById(R.id.toolbarHeaderPackage);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txtTitleDestination = (TextView) toolbar.findViewById(R.id.txtTitleDestination);
    }

    private void initializeViews() {
        // Assigned first, because the loaders, the layout manager and the isOnline checks in
        // onCreate all use context.
        context = ActivityPackageDetailNew.this;
        customLoaderDialog = new CustomLoaderDialog(this);
        customLoaderDialogImage = new CustomLoaderDialog(this);

        rlNoInternet = (RelativeLayout) findViewById(R.id.rlNoInternet);
        relContent = (RelativeLayout) findViewById(R.id.relContent);
        llFooter = (LinearLayout) findViewById(R.id.llFooter);

        // Removes itself in its first callback, so footerHeight is measured exactly once after the
        // footer has been laid out. Versions before Jelly Bean only have the older, deprecated
        // removal method.
        llFooter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    llFooter.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    llFooter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                footerHeight = llFooter.getMeasuredHeight();
            }
        });

        rlTimeOut = (RelativeLayout) findViewById(R.id.rlTimeOut);
        btnTryAgain = (TextView) findViewById(R.id.btnTryAgain);
        btnRetry = (TextView) findViewById(R.id.btnRetry);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapseToolbarPackage);
        appBarLayoutPackage = (AppBarLayout) findViewById(R.id.appBarLayoutPackage);
        coordinatorPackage = (CoordinatorLayout) findViewById(R.id.coordinatorPackage);
        tabLayout = (CustomTabLayout) findViewById(R.id.tabLayoutPackage);
        // Tab height is 8% of screen height and minimum tab width is 6%. Example: on a screen 1920
        // px tall, 1920*8/100 = 153 px high and 1920*6/100 = 115 px wide, after integer division.
        tabLayout.getLayoutParams().height = ((size.y * 8) / 100);
        tabLayout.initTabMinWidth((size.y * 6) / 100);
        viewPager = (NonSwipeableViewPager) findViewById(R.id.viewPagerPackage);
        // Bound before any adapter exists; the tabs appear when setupViewPager gives the pager its
        // adapter.
        tabLayout.setupWithViewPager(viewPager);

        rlPackageDetail = (RelativeLayout) findViewById(R.id.rlPackageDetail);
        rlHeader = (RelativeLayout) findViewById(R.id.rlHeader);
        rlCalendarRate = (RelativeLayout) findViewById(R.id.rlCalendarRate);
        viewPagerBanner = (NonSwipeableViewPager) rlPackageDetail.findViewById(R.id.viewPagerBannerPkg);
        imgBackPackage = (ImageView) findViewById(R.id.imgBackPackage);
        imgMoreOptionsPackage = (ImageView) findViewById(R.id.imgMoreOptionsPackage);
        txtWeather = (TextView) rlPackageDetail.findViewById(R.id.txtWeather);
        txtPackageName = (TextView) findViewById(R.id.txtPackageName);
        txtCountryCity = (TextView) rlPackageDetail.findViewById(R.id.txtCountryCity);
        txtDay = (TextView) rlPackageDetail.findViewById(R.id.txtDay);
        txtNight = (TextView) rlPackageDetail.findViewById(R.id.txtNight);
        txtPriceStrike = (TextView) rlPackageDetail.findViewById(R.id.txtPriceStrike);
        // ORs in the strike-through flag so that the paint flags already set are kept.
        txtPriceStrike.setPaintFlags(txtPriceStrike.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        txtPrice = (TextView) rlPackageDetail.findViewById(R.id.txtPrice);
        rlWeather = (RelativeLayout) rlPackageDetail.findViewById(R.id.rlWeather);
        txtGetQuote = (TextView) findViewById(R.id.txtGetQuote);

        // The collapsing header, the banner and the content overlay all take 37% of screen height.
        // Example: 1920*37/100 = 710 px.
        collapsingToolbarLayout.getLayoutParams().height = (size.y * 37) / 100;
        viewPagerBanner.getLayoutParams().width = size.x;
        viewPagerBanner.getLayoutParams().height = (size.y * 37) / 100;
        relContent.getLayoutParams().height = (size.y * 37) / 100;
        timer = new Timer();
        // Top padding equal to the status bar height keeps the overlay content below the status
        // bar area.
        relContent.setPadding(0, getStatusBarHeight(), 0, 0);

        // Pushes the weather block down by 25% of screen height, which is 480 px on a screen 1920
        // px tall.
        int marginWeather = (size.y * 25) / 100;
        rlWeather.setPadding(0, marginWeather, 0, 0);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        collapsingToolbarLayout.setExpandedTitleGravity(Gravity.CENTER);
        collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
        // The content and the rate area stay invisible until a successful load makes them visible.
        coordinatorPackage.setVisibility(View.INVISIBLE);
        rlCalendarRate.setVisibility(View.INVISIBLE);

        txtGetQuote.setVisibility(View.INVISIBLE);

        // Opened from the request or tour-history lists, the screen hides the booking footer
        // entirely.
        if (getIntent().getStringExtra("SCREEN_FROM") != null && (getIntent().getStringExtra("SCREEN_FROM").equals("ADAPTER_MY_REQUEST") || getIntent().getStringExtra("SCREEN_FROM").equals("ADAPTER_TOUR_HISTORY"))) {
            llFooter.setVisibility(View.GONE);
        }

        // The quote button is hidden only when the package is flagged active (1) and has an id
        // that is neither empty nor "0". After a successful load, getPackageDetails shows it again
        // in any case.
        if (getIntent().getIntExtra("PACKAGE_IS_ACTIVE", 0) == 1 && !getIntent().getStringExtra("PACKAGE_ID").equals("") && !getIntent().getStringExtra("PACKAGE_ID").equals("0")) {
            txtGetQuote.setVisibility(View.GONE);
        } else {
            txtGetQuote.setVisibility(View.VISIBLE);
        }

        // On each page change, records the index and repaints every dot as unselected, then marks
        // the dot for the selected page. Dots may not exist yet, hence the null check.
        viewPagerBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageBanner = position;
                if (dots != null) {
                    for (int i = 0; i < dotsCount; i++) {
                        dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
                    }
                    dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        appBarLayoutPackage.addOnOffsetChangedListener(this);
        imgBackPackage.setOnClickListener(this);
        imgMoreOptionsPackage.setOnClickListener(this);
        txtGetQuote.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
        // Header location text comes straight from the caller's COUNTRY_CITY extra.
        txtCountryCity.setText(getIntent().getStringExtra("COUNTRY_CITY"));
        recyclerViewFlight = (RecyclerView) rlPackageDetail.findViewById(R.id.recyclerViewFlight);
        recyclerViewFlight.setHasFixedSize(true);
        // A horizontal list of route rows. Nested scrolling is off so that the header does not
        // take vertical scroll from the app bar.
        mLayoutManager = new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false);
        recyclerViewFlight.setLayoutManager(mLayoutManager);
        recyclerViewFlight.setNestedScrollingEnabled(false);
    }


    /**
     * Public so that other classes holding this activity can hide or show the booking footer.
     */
    public void HideFooter() {
        llFooter.setVisibility(View.GONE);
    }


    public void ShowFooter() {
        llFooter.setVisibility(View.VISIBLE);
    }

    /**
     * Runs after the current layout pass. percentage is |offset| divided by the total scroll
     * range. Example: with a range of 500, an offset of -500 gives 1.0 (fully collapsed), which
     * applies the white toolbar with black text and icons and no elevation on Lollipop and later.
     * An offset of -200 gives 0.4, which restores the transparent toolbar with white text and
     * icons. The flag allows one switch per crossing.
     */
    @Override
    public void onOffsetChanged(final AppBarLayout appBarLayout, final int offset) {
        appBarLayoutPackage.post(new Runnable() {
            @Override
            public void run() {
                //Clear the collapsing toolbar title
                collapsingToolbarLayout.setTitle("");

                int maxScroll = appBarLayout.getTotalScrollRange();
                float percentage = (float) Math.abs(offset) / (float) maxScroll;
                LogUtil.e(TAG, "-----maxScroll::" + maxScroll + "-------percentage::" + percentage);
                if (percentage == 1f && isHideToolbarView) {
                    isHideToolbarView = !isHideToolbarView;
                    toolbar.setBackgroundColor(Color.WHITE);
                    txtPackageName.setTextColor(Color.BLACK);
                    if (mTitleBlack != null)
                        txtPackageName.setText(mTitleBlack);
                    imgBackPackage.setColorFilter(ContextCompat.getColor(context, R.color.colorBlack), PorterDuff.Mode.SRC_IN);
                    imgMoreOptionsPackage.setColorFilter(ContextCompat.getColor(context, R.color.colorBlack), PorterDuff.Mode.SRC_IN);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        appBarLayoutPackage.setElevation(0F);
                    }
                } else if (percentage < 1f && !isHideToolbarView) {
                    isHideToolbarView = !isHideToolbarView;
                    toolbar.setBackgroundColor(Color.TRANSPARENT);
                    txtPackageName.setTextColor(Color.WHITE);
                    if (mTitleWhite != null)
                        txtPackageName.setText(mTitleWhite);
                    imgBackPackage.setColorFilter(ContextCompat.getColor(context, R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                    imgMoreOptionsPackage.setColorFilter(ContextCompat.getColor(context, R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back press uses the same finishActivityAnim path as the toolbar back icon.
        finishActivityAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the banner auto-scroll. Nulling the field makes a load callback that
        // runs later skip scheduling.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Retry and try-again behave the same way: debounce, then reload if online, or else show
        // only the no-internet layout.
        switch (v.getId()) {
            case R.id.btnRetry:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                if (isOnline(context)) {
                    getPackageDetails();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    coordinatorPackage.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    appBarLayoutPackage.setVisibility(View.GONE);
                }
                break;

            case R.id.btnTryAgain:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                if (isOnline(context)) {
                    getPackageDetails();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    coordinatorPackage.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    appBarLayoutPackage.setVisibility(View.GONE);
                }
                break;

            case R.id.imgBackPackage:
                finishActivityAnim();
                break;

            case R.id.imgMoreOptions:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                popupWindow = showPopUpMore();
                popupWindow.showAsDropDown(v, 0, 0);
                break;

            // Builds a new popup on each tap and anchors it directly below the icon.
            case R.id.imgMoreOptionsPackage:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                popupWindow = showPopUpMore();
                popupWindow.showAsDropDown(v, 0, 0);
                break;

            case R.id.imgPhotoPackage:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Opens the gallery only once both photos and package details are loaded;
                // otherwise the tap does nothing.
                if (isOnline(context)) {
                    if (mArrayListPhoto.size() > 0 && mArrayListPackageDetails.size() > 0) {
                        Intent intent = new Intent(ActivityPackageDetailNew.this, ActivityPhotoDetail.class);
                        intent.putExtra("SCREEN_FROM", "ACTIVITY_DESTINATION_DETAIL");
                        intent.putExtra("NAME", mDestinationName);
                        intent.putParcelableArrayListExtra("PHOTO_DETAILS_ARRAY", mArrayListPhoto);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                    }
                } else {
                    Util.openErrorPopUp(ActivityPackageDetailNew.this, getString(R.string.please_check_internet));
                }
                break;
            case R.id.txtGetQuote:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Passes on the caller's PACKAGE_ID and DESTINATION_NAME extras, not values from
                // the loaded package.
                Intent intent = new Intent(context, ActivityAskQuote.class);
                intent.putExtra("SCREEN_FROM", "ACTIVITY_PACKAGE_DETAIL");
                intent.putExtra("PACKAGE_ID", getIntent().getStringExtra("PACKAGE_ID"));
                intent.putExtra("DESTINATION_NAME", getIntent().getStringExtra("DESTINATION_NAME"));
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the overflow menu on each call. The wishlist entry is hidden for request and
     * tour-history callers, and its label follows addtowishlist. The brochure entry and its
     * divider appear only when a document path is present, and the photos entry only when photos
     * are loaded. The popup is 60% of screen width, e.g. 1080*0.6 = 648 px.
     */
    public PopupWindow showPopUpMore() {
        final PopupWindow popupWindow = new PopupWindow(context);
        LayoutInflater lay = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView_sort_group = lay.inflate(R.layout.layout_more_pkg_detail, null);

        TextView txtShare = (TextView) inflatedView_sort_group.findViewById(R.id.txtShare);
        TextView txtAddWishlist = (TextView) inflatedView_sort_group.findViewById(R.id.txtWishList);
        TextView txtTourGuid = (TextView) inflatedView_sort_group.findViewById(R.id.txtTourGuide);
        TextView txtPhotos = (TextView) inflatedView_sort_group.findViewById(R.id.txtPhotos);
        View view1 = (View) inflatedView_sort_group.findViewById(R.id.view1);
        View view2 = (View) inflatedView_sort_group.findViewById(R.id.view2);
        View view3 = (View) inflatedView_sort_group.findViewById(R.id.view3);


        if (getIntent().getStringExtra("SCREEN_FROM") != null && (getIntent().getStringExtra("SCREEN_FROM").equals("ADAPTER_MY_REQUEST") || getIntent().getStringExtra("SCREEN_FROM").equals("ADAPTER_TOUR_HISTORY"))) {
            view1.setVisibility(View.GONE);
            txtAddWishlist.setVisibility(View.GONE);
        }

        if (addtowishlist)
            txtAddWishlist.setText("Remove from wishlist");
        else
            txtAddWishlist.setText("Add to wishlist");

        if (mItineraryDocument != null && mItineraryDocument.length() > 0) {
            txtTourGuid.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
        } else {
            txtTourGuid.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        }
        if (mArrayListPhoto != null && mArrayListPhoto.size() > 0) {
            txtPhotos.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
        } else {
            txtPhotos.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
        }

        // Reset to 0 so that the first item tap is not swallowed by the 2 s window the icon tap
        // has just started.
        mLastClickTime = 0;

        // The popup is dismissed before the debounce check. On Android M and later without storage
        // permission, the share continues in onRequestPermissionsResult under REQUEST_FOR_SHARE.
        txtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    popupWindow.dismiss();
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_FOR_SHARE);
                    } else {
                        shareSocial();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });

        txtPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    popupWindow.dismiss();
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    if (isOnline(context)) {
                        if (mArrayListPhoto.size() > 0 && mArrayListPackageDetails.size() > 0) {
                            Intent intent = new Intent(ActivityPackageDetailNew.this, ActivityPhotoDetail.class);
                            intent.putExtra("SCREEN_FROM", "ACTIVITY_DESTINATION_DETAIL");
                            intent.putExtra("NAME", mDestinationName);
                            intent.putParcelableArrayListExtra("PHOTO_DETAILS_ARRAY", mArrayListPhoto);
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                        }
                    } else {
                        Util.openErrorPopUp(ActivityPackageDetailNew.this, getString(R.string.please_check_internet));
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });

        // Uses a shorter 1500 ms window and leaves the popup open. Without storage permission on M
        // and later, the same steps run from onRequestPermissionsResult.
        txtTourGuid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e(TAG, "---------Doc::" + mItineraryDocument);
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_FOR_DOCUMENT);
                } else {
                    // The local file name is the last path segment of the document path. Example:
                    // "docs/tours/guide.pdf" gives "guide.pdf".
                    String[] strings = mItineraryDocument.split("/");
                    String fileName = strings[strings.length - 1];

                    // A copy already saved under the brochure folder is opened directly; the
                    // download runs only when no such file exists.
                    File file = getFileInfo(fileName);
                    if (file.exists()) {
                        openBrochureIntent(file, fileName);
                    } else {
                        if (Util.isOnline(context)) {
                            new AsyncDownloadBrochure(mItineraryDocument, fileName).execute();
                        } else {
                            Util.openErrorPopUp(ActivityPackageDetailNew.this, getString(R.string.please_check_internet));
                        }
                    }
                }
            }
        });

        // Does anything only for a logged-in user (IsLogin "1"). It calls WishListInsertDelete,
        // then flips the local flag, "0" to "1" or anything else to "0", and shows a matching
        // message. The PACKAGE_LIKE broadcast carries the caller's SCREEN_FROM and POSITION with
        // the new flag, so that listeners can update their own list row.
        txtAddWishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    popupWindow.dismiss();
                    if (Preferences.getHistry(context, Preferences.IsLogin).equals("1")) {
                        if (isOnline(context)) {
                            WishListInsertDelete(Preferences.getHistry(context, Preferences.UserId), mArrayListPackageDetails.get(0).getID(), "1");
                            if (mArrayListPackageDetails.get(0).getWishlist().equals("0")) {
                                mArrayListPackageDetails.get(0).setWishlist("1");
                                addtowishlist = true;
                                SnackbarUtils.showCustomSnackBar(coordinatorPackage, "Package added to your wishlist!");
                            } else {
                                mArrayListPackageDetails.get(0).setWishlist("0");
                                addtowishlist = false;
                                SnackbarUtils.showCustomSnackBar(coordinatorPackage, "Package removed from your wishlist!");
                            }

                            Intent intent = new Intent();
                            intent.setAction("PACKAGE_LIKE");
                            intent.putExtra("SCREEN_FROM", getIntent().getStringExtra("SCREEN_FROM"));
                            intent.putExtra("POSITION", getIntent().getStringExtra("POSITION"));
                            intent.putExtra("WISH_LIST", "" + mArrayListPackageDetails.get(0).getWishlist());
                            sendBroadcast(intent);
                        } else {
                            Util.openErrorPopUp(ActivityPackageDetailNew.this, getString(R.string.please_check_internet));
                        }
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });

        // Makes sure the overflow icon is enabled and clickable again whenever the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgMoreOptionsPackage.setEnabled(true);
                imgMoreOptionsPackage.setClickable(true);
            }
        });

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;


        // A background drawable together with focusable lets a touch outside or the back key
        // dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setWidth((int) (width * .6f));
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(inflatedView_sort_group);
        return popupWindow;
    }

    /**
     * Loads the package and rebuilds the screen from it. The body sent is {"UserID": ...,
     * "PackageID": ...}, and ToStringConverter returns the reply as a raw string. HTTP 200 with
     * body status 200 shows the content and parses data[0] on a new thread. Status 404 hides the
     * timeout layout and leaves the content hidden, any other status shows the timeout layout, and
     * a non-200 successful code or a JSONException shows the timeout layout and hides the header
     * and tabs.
     */
    public void getPackageDetails() {
        customLoaderDialog.show(false);

        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.travel-app.example/App.svc/").client(getTimeOut()).addConverterFactory(new ToStringConverter()).build();

        // An empty stored user id is sent as "0".
        if (Preferences.getHistry(context, Preferences.UserId).equals("")) {
            UserId = "0";
        } else {
            UserId = Preferences.getHistry(context, Preferences.UserId);
        }

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("UserID", UserId);
            jsonObject.put("PackageID", PackageID);
        } catch (Exception er) {
            er.printStackTrace();
        }
        LogUtil.d(TAG, "-----PackageID::" + getIntent().getStringExtra("PACKAGE_ID"));

        apiInterface.getPackageDetails("" + jsonObject.toString()).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> responseVal) {
                try {
                    // These two lists are cleared on the UI thread before the worker replaces
                    // every list.
                    mArrayListPackageDetails.clear();
                    mArrayListAttraction.clear();
                    if (responseVal.isSuccessful()) {
                        if (responseVal.code() == 200) {
                            JSONObject jsonObject = new JSONObject("" + responseVal.body());
                            if (jsonObject.getInt("status") == 200) {
                                rlTimeOut.setVisibility(View.GONE);
                                rlNoInternet.setVisibility(View.GONE);
                                coordinatorPackage.setVisibility(View.VISIBLE);
                                rlPackageDetail.setVisibility(View.VISIBLE);
                                appBarLayoutPackage.setVisibility(View.VISIBLE);

                                LogUtil.i(TAG, "-----ResponsePackageDetails::" + responseVal.body());

                                // Only the first element of data is used; an empty array throws
                                // JSONException, which is caught below.
                                final JSONObject jsonObjectData = jsonObject.getJSONArray("data").getJSONObject(0);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Each getJSONArray throws if its key is missing. The
                                            // catch at the end of this thread then hides the
                                            // loader, and no UI runnable has been posted yet if
                                            // the failure happens here.
                                            mArrayListPackageDetails = new Gson().fromJson("" + jsonObjectData.getJSONArray("PackageDetails"), new TypeToken<ArrayList<PackageDetails>>() {
                                            }.getType());
                                            mArrayListFacility = new Gson().fromJson("" + jsonObjectData.getJSONArray("FacilityList"), new TypeToken<ArrayList<Facility>>() {
                                            }.getType());
                                            mArrayListHotelList = new Gson().fromJson("" + jsonObjectData.getJSONArray("HotelList"), new TypeToken<ArrayList<HotelListDestination>>() {
                                            }.getType());
                                            mArrayListItinerary = new Gson().fromJson("" + jsonObjectData.getJSONArray("ItineraryList"), new TypeToken<ArrayList<Itinerary>>() {
                                            }.getType());
                                            mArrayListInclusion = new Gson().fromJson("" + jsonObjectData.getJSONArray("InclusionList"), new TypeToken<ArrayList<InclusionExclusionList>>() {
                                            }.getType());
                                            mArrayListExclusion = new Gson().fromJson("" + jsonObjectData.getJSONArray("ExclusionList"), new TypeToken<ArrayList<InclusionExclusionList>>() {
                                            }.getType());
                                            mArrayListFAQ = new Gson().fromJson("" + jsonObjectData.getJSONArray("FAQList"), new TypeToken<ArrayList<FAQ>>() {
                                            }.getType());
                                            mArrayListPhoto = new Gson().fromJson("" + jsonObjectData.getJSONArray("PackagePhotos"), new TypeToken<ArrayList<PhotoDetail>>() {
                                            }.getType());
                                            mArrayListAttraction = new Gson().fromJson("" + jsonObjectData.getJSONArray("AttractionList"), new TypeToken<ArrayList<AttractionListDestination>>() {
                                            }.getType());
                                            mArrayListSupport = new Gson().fromJson("" + jsonObjectData.getJSONArray("Support"), new TypeToken<ArrayList<Support>>() {
                                            }.getType());
                                            mArrayListCancellation = new Gson().fromJson("" + jsonObjectData.getJSONArray("CancellationPolicy"), new TypeToken<ArrayList<CancellationPolicy>>() {
                                            }.getType());
                                            mArrayListPackageRate = new Gson().fromJson("" + jsonObjectData.getJSONArray("PackageRateType"), new TypeToken<ArrayList<PackageRateType>>() {
                                            }.getType());

                                            mArrayListItineraryPackage = new ArrayList<>();
                                            // Optional section. Each entry needs Day,
                                            // FacilityCount, HotelCount, ScheduleCount and
                                            // DaySchedule, or parsing stops at the outer catch.
                                            if (jsonObjectData.has("PackageItinerary")) {
                                                JSONArray jsonArrayPackageItinerary = jsonObjectData.getJSONArray("PackageItinerary");
                                                for (int iii = 0; iii < jsonArrayPackageItinerary.length(); iii++) {
                                                    JSONObject jsonObjectItinerary = jsonArrayPackageItinerary.getJSONObject(iii);
                                                    ModelItineraryItem modelItineraryItem = new ModelItineraryItem();
                                                    modelItineraryItem.setDay(jsonObjectItinerary.getString("Day"));
                                                    modelItineraryItem.setFacility(jsonObjectItinerary.getString("FacilityCount"));
                                                    modelItineraryItem.setHotel(jsonObjectItinerary.getString("HotelCount"));
                                                    modelItineraryItem.setSchedule(jsonObjectItinerary.getString("ScheduleCount"));
                                                    modelItineraryItem.setJsonDaySchedule(jsonObjectItinerary.getJSONArray("DaySchedule"));
                                                    mArrayListItineraryPackage.add(modelItineraryItem);
                                                }
                                            }

                                            destinationDetailPlaces = new ArrayList<>();
                                            // Optional section. Each entry needs FromDestination,
                                            // ID, ToDestination and Waytoreach.
                                            if (jsonObjectData.has("Packagewaytoreach")) {
                                                JSONArray jsonArrayReach = jsonObjectData.getJSONArray("Packagewaytoreach");
                                                for (int ii = 0; ii < jsonArrayReach.length(); ii++) {
                                                    JSONObject jsonObjectSchedule = jsonArrayReach.getJSONObject(ii);
                                                    DestinationDetailPlaces detailPlaces = new DestinationDetailPlaces();
                                                    detailPlaces.setFromDestination(jsonObjectSchedule.getString("FromDestination"));
                                                    detailPlaces.setID(jsonObjectSchedule.getString("ID"));
                                                    detailPlaces.setToDestination(jsonObjectSchedule.getString("ToDestination"));
                                                    detailPlaces.setWaytoreach(jsonObjectSchedule.getString("Waytoreach"));
                                                    destinationDetailPlaces.add(detailPlaces);
                                                }
                                            }

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The route list is attached only when routes exist,
                                                    // so the list keeps any earlier adapter otherwise.
                                                    if (destinationDetailPlaces != null && destinationDetailPlaces.size() > 0) {
                                                        adapterplaces = new AdapterDestinationDetailPlaces(ActivityPackageDetailNew.this, destinationDetailPlaces);
                                                        recyclerViewFlight.setAdapter(adapterplaces);
                                                        adapterplaces.notifyDataSetChanged();
                                                    }
                                                }
                                            });

                                            // These fields must be assigned before the
                                            // tab-building runnable below is posted, because
                                            // FragmentOverview receives mOverviewContent and
                                            // mItineraryDocument in its constructor.
                                            if (mArrayListPackageDetails != null && mArrayListPackageDetails.size() > 0) {
                                                mOverviewContent = mArrayListPackageDetails.get(0).getDescription();
                                                mItineraryDocument = mArrayListPackageDetails.get(0).getItineraryDocument();
                                                mDestinationName = mArrayListPackageDetails.get(0).getPackageName().trim();
                                            }

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // One group per question, with the answer as its
                                                    // single child. With no FAQs the group and child
                                                    // fields keep their earlier values, which are null
                                                    // on the first load.
                                                    if (mArrayListFAQ.size() != 0) {
                                                        //Add Header Data
                                                        mArrayListFAQGroup = new ArrayList<>();
                                                        mArrayListFAQChild = new HashMap<>();

                                                        for (int i = 0; i < mArrayListFAQ.size(); i++) {
                                                            mArrayListFAQGroup.add(mArrayListFAQ.get(i).getQuestion());
                                                            ArrayList<String> answer = new ArrayList<>();
                                                            answer.add(mArrayListFAQ.get(i).getAnswer());
                                                            mArrayListFAQChild.put(mArrayListFAQGroup.get(i), answer);
                                                        }
                                                    }

                                                    // count holds the index of the group being added.
                                                    // Example: 3 inclusions and 2 exclusions give groups
                                                    // ["Inclusions", "Exclusions"], with each key mapped
                                                    // to a one-entry map of itself and its names. With
                                                    // only exclusions, count stays 0 and "Exclusions"
                                                    // sits at index 0.
                                                    int count = 0;
                                                    mArrayListInclusionGroup = new ArrayList<>();
                                                    mArrayListInclusionChild = new HashMap<>();
                                                    HashMap<String, ArrayList<String>> child = new HashMap<>();
                                                    ArrayList<String> inclusion = new ArrayList<>();
                                                    ArrayList<String> exclusion = new ArrayList<>();

                                                    if (mArrayListInclusion.size() != 0) {
                                                        mArrayListInclusionGroup.add("Inclusions");
                                                        for (int i = 0; i < mArrayListInclusion.size(); i++) {
                                                            inclusion.add(mArrayListInclusion.get(i).getName());
                                                        }

                                                        child.put(mArrayListInclusionGroup.get(count), inclusion);
                                                        mArrayListInclusionChild.put(mArrayListInclusionGroup.get(0), child);

                                                        count++;
                                                    }

                                                    if (mArrayListExclusion.size() != 0) {
                                                        mArrayListInclusionGroup.add("Exclusions");
                                                        HashMap<String, ArrayList<String>> child1 = new HashMap<>();
                                                        for (int i = 0; i < mArrayListExclusion.size(); i++) {
                                                            exclusion.add(mArrayListExclusion.get(i).getName());
                                                        }

                                                        child1.put(mArrayListInclusionGroup.get(count), exclusion);
                                                        mArrayListInclusionChild.put(mArrayListInclusionGroup.get(count), child1);
                                                    }
                                                    // Tabs are built only after both group structures
                                                    // exist, since the fragments take them in their
                                                    // constructors.
                                                    setupViewPager(viewPager);
                                                }
                                            });

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    int adsLength = mArrayListPhoto.size();

                                                    tabLayout.setVisibility(View.VISIBLE);
                                                    viewPager.setVisibility(View.VISIBLE);

                                                    Handler handler = new Handler();
                                                    // Banner setup is delayed 2.5 s. It attaches the
                                                    // adapter, starts auto-scroll (first after 5 s, then
                                                    // every 5 s), builds the dots, fills the header and
                                                    // requests the temperature. The loader closes only
                                                    // when this delayed step ends.
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            bannerViewPagerAdapter = new BannerViewPagerAdapter(ActivityPackageDetailNew.this, mArrayListPhoto);
                                                            viewPagerBanner.setAdapter(bannerViewPagerAdapter);

                                                            if (timer != null) {
                                                                timer.scheduleAtFixedRate(new RemindTaskBanner(), 5 * 1000, 5 * 1000);
                                                            }

                                                            pager_indicator = (LinearLayout) findViewById(R.id.viewPagerCountDots);
                                                            setUiPageViewController();

                                                            // The currency sign must be set before
                                                            // setPackageData, which uses it in the price text.
                                                            if (mArrayListPackageDetails.size() != 0) {
                                                                mCurrencySign = mArrayListPackageDetails.get(0).getCurrencyImage();

                                                                setPackageData(mArrayListPackageDetails);
                                                            }
                                                            // Concatenating with "" turns a missing
                                                            // DESTINATION_NAME extra into the text "null" as the
                                                            // city.
                                                            new FetchTemperature("" + getIntent().getStringExtra("DESTINATION_NAME")).execute();

                                                            rlCalendarRate.setVisibility(View.VISIBLE);
                                                            txtGetQuote.setVisibility(View.VISIBLE);
                                                            tabLayout.setVisibility(View.VISIBLE);
                                                            viewPager.setVisibility(View.VISIBLE);

                                                            if (customLoaderDialog.isShowing())
                                                                customLoaderDialog.hide();
                                                        }
                                                    }, 2500);
                                                }
                                            });

                                            // An empty cancellation list makes get(0) throw, and
                                            // the catch then stores "".
                                            try {
                                                mTermsContent = mArrayListCancellation.get(0).getDescription();
                                            } catch (Exception ex) {
                                                mTermsContent = "";
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (customLoaderDialog.isShowing())
                                                customLoaderDialog.hide();
                                        }
                                    }
                                }).start();

                            } else if (jsonObject.getInt("status") == 404) {
                                rlTimeOut.setVisibility(View.GONE);
                                if (customLoaderDialog.isShowing())
                                    customLoaderDialog.hide();
                            } else {
                                rlTimeOut.setVisibility(View.VISIBLE);
                                if (customLoaderDialog.isShowing())
                                    customLoaderDialog.hide();
                            }
                        } else {
                            rlTimeOut.setVisibility(View.VISIBLE);
                            rlPackageDetail.setVisibility(View.GONE);
                            tabLayout.setVisibility(View.GONE);
                            viewPager.setVisibility(View.GONE);
                            appBarLayoutPackage.setVisibility(View.GONE);
                            if (customLoaderDialog.isShowing())
                                customLoaderDialog.hide();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    rlTimeOut.setVisibility(View.VISIBLE);
                    rlPackageDetail.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    appBarLayoutPackage.setVisibility(View.GONE);
                    if (customLoaderDialog.isShowing())
                        customLoaderDialog.hide();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or conversion failure: the loader is hidden and only the timeout layout
                // remains.
                if (customLoaderDialog.isShowing())
                    customLoaderDialog.hide();
                rlTimeOut.setVisibility(View.VISIBLE);
                rlPackageDetail.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                appBarLayoutPackage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds one dot per banner page, at most five because of the adapter's cap, with 10 px side
     * margins, and marks the first dot as selected to match page 0. Dots are appended to
     * pager_indicator on each call.
     */
    private void setUiPageViewController() {
        dotsCount = bannerViewPagerAdapter.getCount();
        dots = new ImageView[dotsCount];
        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 10, 0);
            pager_indicator.addView(dots[i], params);
        }

        if (dots != null && dots.length > 0) {
            dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
        }
    }

    //Set package data
    private void setPackageData(ArrayList<PackageDetails> array) {
        String packageName = array.get(0).getPackageName().trim();

        txtPackageName.setSelected(true);
        if (mArrayListPackageDetails.get(0).getIsGroupPackage().equals("0")) {
            txtPackageName.setText(packageName);
            collapsingToolbarLayout.setTitle(packageName);
        } else {
            int textSizeNormal = getResources().getDimensionPixelSize(R.dimen.font_16);
            int textSizeSmall = getResources().getDimensionPixelSize(R.dimen.font_12);

            SpannableString spannableStringTestNormal = new SpannableString(packageName);
            spannableStringTestNormal.setSpan(new AbsoluteSizeSpan(textSizeNormal), 0, packageName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            SpannableString spannableStringWhiteSmall = new SpannableString("(Group Tour)");
            spannableStringWhiteSmall.setSpan(new AbsoluteSizeSpan(textSizeSmall), 0, "(Group Tour)".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringWhiteSmall.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorWhite)), 0, "(Group Tour)".length(), 0);

            SpannableString spannableStringBlackSmall = new SpannableString("(Group Tour)");
            spannableStringBlackSmall.setSpan(new AbsoluteSizeSpan(textSizeSmall), 0, "(Group Tour)".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBlackSmall.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlack)), 0, "(Group Tour)".length(), 0);

            CharSequence textWhite = TextUtils.concat(spannableStringTestNormal, " ", spannableStringWhiteSmall);
            CharSequence textBlack = TextUtils.concat(spannableStringTestNormal, " ", spannableStringBlackSmall);
            mTitleWhite = textWhite;
            mTitleBlack = textBlack;

            txtPackageName.setText(textWhite);
            collapsingToolbarLayout.setTitle(textWhite);
        }

        // The struck-out original price appears only when the rate differs from the original rate
        // and is not "NA". Both prices read as the currency sign, the comma-formatted amount, "/"
        // and the person type.
        if (!array.get(0).getRate().equals(array.get(0).getOriginalRate()) && !array.get(0).getRate().equals("NA")) {
            txtPriceStrike.setVisibility(View.VISIBLE);
            txtPriceStrike.setText(mCurrencySign + " " + getCommaPrice(array.get(0).getOriginalRate()) + "/" + array.get(0).getPersonType());

        } else {
            txtPriceStrike.setVisibility(View.GONE);
        }
        txtPrice.setText(mCurrencySign + " " + getCommaPrice(array.get(0).getRate()) + "/" + array.get(0).getPersonType());

        txtDay.setVisibility(View.VISIBLE);
        // Example: Day "5" and Night "4" show as "5 D" and "4 N".
        txtDay.setText(array.get(0).getDay() + " D");

        txtNight.setVisibility(View.VISIBLE);
        txtNight.setText(array.get(0).getNight() + " N");


        // Only "0" and "1" are recognised; any other value leaves addtowishlist unchanged.
        if (array.get(0).getWishlist().equals("0")) {
            addtowishlist = false;
        } else if (array.get(0).getWishlist().equals("1")) {
            addtowishlist = true;
        }
    }

    /**
     * Adds the nine tabs in a fixed order and gives the pager a new adapter. It then spaces the
     * tab views: child 0 of the tab layout holds the tab views, the first tab gets _10sdp on both
     * sides and the others only on the right. The spacing must follow setAdapter, because the tabs
     * are created from the adapter.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new FragmentOverview(ActivityPackageDetailNew.this, mOverviewContent, mItineraryDocument, footerHeight), "Overview");
        adapter.addFrag(new FragmentItinerary(ActivityPackageDetailNew.this, mArrayListItinerary, mArrayListItineraryPackage, getIntent().getStringExtra("DESTINATION_NAME"), getIntent().getStringExtra("PACKAGE_ID"), footerHeight), "Itinerary");
        adapter.addFrag(new FragmentAttractionsList(ActivityPackageDetailNew.this, mArrayListAttraction, mArrayListPhoto, footerHeight), "Attractions");
        adapter.addFrag(new FragmentInclusions(ActivityPackageDetailNew.this, mArrayListInclusionGroup, mArrayListInclusionChild, footerHeight), "Inclusions");
        adapter.addFrag(new FragmentTnC(ActivityPackageDetailNew.this, mArrayListPackageDetails, footerHeight), "Notes");
        adapter.addFrag(new FragmentHotelsList(ActivityPackageDetailNew.this, mArrayListHotelList, "ACTIVITY_PACKAGE_DETAIL"), "Hotels");
        adapter.addFrag(new FragmentTourCost(ActivityPackageDetailNew.this, mArrayListPackageRate, footerHeight), "Tour Cost");
        adapter.addFrag(new FragmentFAQ(ActivityPackageDetailNew.this, mArrayListFAQGroup, mArrayListFAQChild, footerHeight), "FAQ");
        adapter.addFrag(new FragmentSupport(ActivityPackageDetailNew.this, mArrayListSupport, footerHeight), "Support");
        viewPager.setAdapter(adapter);

        int distanceBetweenTabs = getResources().getDimensionPixelOffset(R.dimen._10sdp);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            if (i == 0) {
                p.setMargins(distanceBetweenTabs, 0, distanceBetweenTabs, 0);
            } else {
                p.setMargins(0, 0, distanceBetweenTabs, 0);
            }
            tab.requestLayout();
        }
    }

    /**
     * Share: when granted, it shares; when denied, it hides the page loader. Document: when
     * granted, it runs the same open-or-download steps as the brochure menu item; when denied,
     * nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_FOR_SHARE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareSocial();
                } else {
                    customLoaderDialog.hide();
                }
                break;
            case REQUEST_FOR_DOCUMENT:
                if (requestCode == REQUEST_FOR_DOCUMENT) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        String[] strings = mItineraryDocument.split("/");
                        String fileName = strings[strings.length - 1];

                        File file = getFileInfo(fileName);
                        if (file.exists()) {
                            openBrochureIntent(file, fileName);
                        } else {
                            if (Util.isOnline(context)) {
                                new AsyncDownloadBrochure(mItineraryDocument, fileName).execute();
                            } else {
                                Util.openErrorPopUp(ActivityPackageDetailNew.this, getString(R.string.please_check_internet));
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds "name\nPrice: sign rate/personType" and shows the image loader. On a new thread it
     * downloads the banner. With an image, it opens a chooser for an image share, with the site
     * address before the text. Without one, it falls back to a text share started for a result
     * under REQUEST_FOR_SHARE.
     */
    private void shareSocial() {
        String msgString = mArrayListPackageDetails.get(0).getPackageName() + "\n" + "Price: " + mCurrencySign + " " + mArrayListPackageDetails.get(0).getRate() + "/" + mArrayListPackageDetails.get(0).getPersonType();
        final String description = "\n" + msgString;
        customLoaderDialogImage.show(false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                String imagePath = downloadImage();
                pictureFile = imagePath != null ? new File(imagePath) : null;
                String packageDescription = description;
                Uri imageUri = pictureFile != null ? Uri.fromFile(pictureFile) : null;
                if (imageUri != null) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "http://www.travel-app.example/" + description);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    sendIntent.setType("image/*");
                    startActivity(Intent.createChooser(sendIntent, "Share Image"));
                } else {
                    Intent shareIntent = ShareCompat.IntentBuilder.from(ActivityPackageDetailNew.this).setText(description + "\n" + "http://www.travel-app.example/").setType("image/jpeg").getIntent();
                    startActivityForResult(shareIntent, REQUEST_FOR_SHARE);
                }
            }
        }).start();
    }

    /**
     * Saves the package's main image as banner.jpg in a hidden folder. An old copy is deleted
     * first, or the folder is created, and the data is streamed in 1 KB chunks. It returns the
     * file path only when the whole copy succeeded, and otherwise null. The image loader is hidden
     * on the UI thread in both cases.
     */
    private String downloadImage() {
        File files = null;
        files = new File("/mnt/sdcard/DCIM/Camera/.Travel App/");
        if (files.exists())
            new File(files, "banner.jpg").delete();
        else {
            files.mkdirs();
        }
        boolean downloaded = false;
        InputStream input = null;
        OutputStream output = null;
        try {
            URL url = new URL(mArrayListPackageDetails.get(0).getImage());
            URLConnection conection = url.openConnection();
            conection.connect();
            input = new BufferedInputStream(url.openStream());
            output = new FileOutputStream(files + "/banner.jpg");
            byte data[] = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();
            downloaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after the explicit closes as well; closing an already closed stream has no
            // effect, so this only matters when copying fails part way.
            closeQuietly(input);
            closeQuietly(output);
        }
        runOnUiThread(new Runnable() {
            public void run() {
                customLoaderDialogImage.hide();
            }
        });
        return downloaded ? files.getAbsolutePath() + "/banner.jpg" : null;
    }

    /**
     * Closes if non-null and swallows any IOException, so cleanup never throws.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Streams the document into the same folder that getBrochurePath reads, so a later tap finds
     * the cached copy. It returns 200 on success and 0 on any exception, after hiding the page
     * loader.
     */
    private int downloadBrochure(String url, String filename) {
        File files = null;
        files = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + getString(R.string.documents));
        if (!files.exists()) {
            files.mkdirs();
        }
        InputStream input = null;
        OutputStream output = null;
        try {
            URL urlFinal = new URL(url);
            URLConnection conection = urlFinal.openConnection();
            conection.connect();
            input = new BufferedInputStream(urlFinal.openStream());
            output = new FileOutputStream(files + "/" + filename);
            byte data[] = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();
            return 200;
        } catch (Exception e) {
            e.printStackTrace();
            if (customLoaderDialog.isShowing())
                customLoaderDialog.hide();
            return 0;
        } finally {
            closeQuietly(input);
            closeQuietly(output);
        }
    }

    //Async to download temperature data
    private class FetchTemperature extends AsyncTask<Void, Void, String> {
        Float temp = 0.0f;

        private String city;

        public FetchTemperature(String city) {
            this.city = city;
        }

        @Override
        protected void onPostExecute(String x) {
            super.onPostExecute(x);

            // Converts the Kelvin value to Celsius and rounds it. Example: 300.15 gives 27.0,
            // shown as "27 ℃". A parsed 0 is treated as no data, and the weather text stays
            // hidden.
            if (x != null && !x.equals("")) {
                temp = Float.parseFloat(x);
                if (temp != 0) {
                    temp = temp - 273.15f;
                    txtWeather.setText(String.format(Locale.getDefault(), "%.0f", temp) + " \u2103");
                    txtWeather.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // This local String shadows the Float field of the same name.
                String temp = "";

                if (isOnline(context)) {
                    String url = "http://api.openweathermap.org/data/2.5/weather?q=" + city + "&appid=" + getString(R.string.weather_key);
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder().url(Util.apiUrl(url)).build();
                    okhttp3.Response response = client.newCall(request).execute();
                    String difficultyJson = response.body().string();

                    JSONObject object = new JSONObject(difficultyJson);

                    if (object.optInt("cod") == 200) {
                        if (object != null && object.has("main")) {
                            JSONObject objectTemp = new JSONObject(object.optString("main"));
                            temp = objectTemp.optString("temp");
                        }
                    }
                    return temp;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * true when at least one installed activity accepts ACTION_VIEW for application/pdf.
     */
    public static boolean canDisplayPdf(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setType("application/pdf");
        List list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    private File getFileInfo(String fileName) {
        File file = new File(getBrochurePath(fileName));
        return file;
    }

    /**
     * Brochures live at external storage / app name / documents / file name, the folder
     * downloadBrochure writes to.
     */
    private String getBrochurePath(String fileName) {
        File pdfFile = new File(Environment.getExternalStorageDirectory().toString() + "/"
                + getString(R.string.app_name) + "/"
                + getString(R.string.documents) + "/"
                + fileName);

        LogUtil.e(TAG, "---------Doc path::" + pdfFile.getAbsolutePath());
        return pdfFile.getAbsolutePath();
    }

    /**
     * Chooses a viewer by substring matching on the lower-cased name, so "Guide.PDF" counts as a
     * PDF. A PDF needs an installed viewer or the user sees a message, and png, jpg and jpeg open
     * as images. Any other type only reports the saved path. FLAG_ACTIVITY_NO_HISTORY keeps the
     * viewer out of the back stack.
     */
    private void openBrochureIntent(File file, String fileName) {
        if (fileName.toLowerCase().contains(".pdf")) {
            if (canDisplayPdf(context)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            } else {
                SnackbarUtils.showCustomSnackBar(coordinatorPackage, getString(R.string.install_pdf_for_view_brochure));
            }
        } else if (fileName.toLowerCase().contains(".png") ||
                fileName.toLowerCase().contains(".jpg") || fileName.toLowerCase().contains(".jpeg")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "image/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        } else {
            SnackbarUtils.showCustomSnackBar(coordinatorPackage, "Your brochure downloaded successfully and path is:" + file.getAbsolutePath());
        }
    }

    //Async to download the brochure
    private class AsyncDownloadBrochure extends AsyncTask<Void, Void, Integer> {
        private String urlLink, fileName;
        private int status = 0;

        public AsyncDownloadBrochure(String urlLink, String fileName) {
            this.urlLink = urlLink;
            this.fileName = fileName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customLoaderDialog.show(false);
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                status = downloadBrochure(urlLink, fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer i) {
            super.onPostExecute(i);
            if (customLoaderDialog.isShowing())
                customLoaderDialog.hide();
            if (i == 200) {
                File file = new File(getBrochurePath(fileName));
                openBrochureIntent(file, fileName);
            } else {
                SnackbarUtils.showCustomSnackBar(coordinatorPackage, "Please try again");
            }
        }
    }

    /**
     * Pages the package photos into the banner, at most five: 8 photos give 5 pages and 3 give 3.
     * The extension is taken from the last "." in the image path. Only .png and .jpg load into the
     * view; for example, ".jpeg" does not contain ".jpg", so the image view for such a page is
     * hidden.
     */
    public class BannerViewPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        ArrayList<PhotoDetail> arrayList;

        public BannerViewPagerAdapter(Context context, ArrayList<PhotoDetail> arrayList) {
            this.inflater = LayoutInflater.from(context);
            this.arrayList = arrayList;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = inflater.inflate(R.layout.layout_pager_item, container, false);
            ImageView imageViewBanner = (ImageView) view.findViewById(R.id.imgSlide);

            container.addView(view, 0);
            imageViewBanner.setVisibility(View.VISIBLE);
            String imageFormat = arrayList.get(position).getImage().substring(arrayList.get(position).getImage().lastIndexOf("."));
            if (imageFormat.contains(".png") || imageFormat.contains(".jpg")) {
                imageViewBanner.setVisibility(View.VISIBLE);
                LoadImage(arrayList.get(position).getImage(), imageViewBanner);
            } else {
                imageViewBanner.setVisibility(View.GONE);
            }
            return view;
        }

        @Override
        public int getCount() {
            return (arrayList.size() <= 5) ? arrayList.size() : 5;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        /**
         * Decodes as a bitmap, caches the source on disk and crops to the screen width by 35% of
         * its height. The same default banner serves as placeholder and error image. The listener
         * returns false in both callbacks, so Glide's normal handling still runs.
         */
        private void LoadImage(String url, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(url).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .override(size.x, (size.y * 35) / 100)
                    .placeholder(R.drawable.ic_default_banner)
                    .error(R.drawable.ic_default_banner)
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists indexed by position. addFrag must be called
     * before the adapter is set on the pager, since the count is read from the list size.
     */
    private static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Runs on the Timer thread and moves to the UI thread to change the page. At the last page it
     * wraps to the first. Example: with 5 pages and pageBanner 4, it goes to page 0; at page 2, it
     * goes to page 3. The adapter is already set, because the task is scheduled after setAdapter.
     */
    class RemindTaskBanner extends TimerTask {

        @Override
        public void run() {

            runOnUiThread(new Runnable() {
                public void run() {
                    if (pageBanner >= viewPagerBanner.getAdapter().getCount() - 1) {
                        viewPagerBanner.setCurrentItem(0);
                    } else {
                        viewPagerBanner.setCurrentItem(pageBanner + 1);
                    }
                }
            });

        }
    }
}
