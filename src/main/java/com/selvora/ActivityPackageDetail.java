/*
 * Shows one holiday package's detail screen. onCreate measures the display and wires the views. If
 * the device is online it posts the user id and package id to a Retrofit service, parses each
 * section of the JSON reply on a worker thread, and then fills the header, tabs and banner back on
 * the UI thread. A Timer auto-advances the banner pages, reading pageBanner, which the banner's
 * page listener keeps current. The like, photo and share buttons act on the first PackageDetails
 * entry, so they do nothing useful until a load succeeds; share downloads that entry's image
 * before building a send intent. initializeViews must run before any online check or load, because
 * it sets context, the loader dialogs and the timer that the later steps use.
 */
package com.selvora;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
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
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import customview.CustomViewPager;
import customview.HeaderView;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.File;
import java.io.FileOutputStream;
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
import model.FAQ;
import model.Facility;
import model.HotelListDestination;
import model.InclusionExclusionList;
import model.Itinerary;
import model.PackageDetails;
import model.PackageRateType;
import model.PhotoDetail;
import model.Support;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import utils.LogUtil;
import utils.Preferences;
import utils.Util;

import webservice.ApiInterface;
import webservice.ToStringConverter;

/**
 * ActivityPackageDetail - Show Package Detail Page
 * -- implement CollapsingToolbarLayout
 * -- implement TabLayout with ViewPager
 * -- Share social
 * -- Like and Unlike Package
 */

public class ActivityPackageDetail extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    /**
     * Log tag passed to every LogUtil call in this activity.
     */
    private static final String TAG = "ActivityPackageDetail";
    /**
     * Public static, so the value outlives any single activity instance; onCreate resets both of
     * these to -1 each time the screen opens.
     */
    public static int PREVIOUS_ITEM_FAQ = -1;
    public static int PREVIOUS_ITEM_INCLUSION = -1;
    /**
     * Two separate loaders: this one covers the package-detail request and the other covers the
     * share-image download, so hiding one never dismisses the other.
     */
    public CustomLoaderDialog customLoaderDialog = null;
    public CustomLoaderDialog customLoaderDialogImage = null;
    /**
     * Assigned only in initializeViews; it is null before that, so isOnline(context) and the
     * Preferences reads must come after initializeViews has run.
     */
    private Context context;
    private ImageView imgBack, imgShare, imgPhoto;
    private Toolbar toolbar;
    private TextView txtTitleDestination, btnRetry, btnTryAgain;
    private HeaderView headerView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RelativeLayout rlPackageDetail, rlCalendarRate, rlNoInternet, rlTimeOut;
    private ViewPager viewPagerBanner;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ImageView imgBackPackage, imgPhotoPackage, imgLikePackage, imgSharePackage;
    private TextView txtWeather, txtPackageName, txtDay, txtNight, txtPriceStrike, txtPrice;
    private RelativeLayout rlWeather;
    private AppBarLayout appBarLayoutPackage;
    private CoordinatorLayout coordinatorPackage;
    private TextView tvBookNow, tvGetQuote;

    /**
     * Index of the banner page now shown. The page listener writes it and RemindTaskBanner reads
     * it, so the auto-advance continues from wherever the user last swiped.
     */
    private int pageBanner = 0;
    /**
     * Defaults to "0"; getPackageDetails replaces it with the stored user id whenever that
     * preference is not empty.
     */
    private String UserId = "0";
    /**
     * Set from the first package entry's currency image just before setPackageData, which prefixes
     * it to both price labels.
     */
    private String mCurrencySign = "";
    /**
     * This field and mItineraryDocument are filled on the parsing thread from the first
     * PackageDetails entry, when one exists.
     */
    private String mOverviewContent = "";
    private String mItineraryDocument = "";
    /**
     * Sent as the NAME extra when the photo screen is opened.
     */
    private String mDestinationName = "";
    /**
     * One debounce timestamp shared by retry, try-again, photo, share, book and quote. A click
     * within 2000 ms of the last accepted click on any of them is dropped; for example, retry at
     * 10000 ms and then share at 11500 ms means the share is ignored.
     */
    private long mLastClickTime = 0;
    /**
     * Created in initializeViews, scheduled after a successful load, and cancelled and nulled in
     * onDestroy; the delayed load runnable checks for null so it never schedules on a cancelled
     * timer.
     */
    private Timer timer;
    /**
     * Display size in pixels, filled in onCreate; used for the banner height (35% of y), the
     * weather padding (25% of y) and the Glide target size.
     */
    private Point size = new Point();
    /**
     * True while the toolbar and header are hidden. onOffsetChanged flips it on each transition,
     * so show and hide run once per state change instead of on every scroll callback.
     */
    private boolean isHideToolbarView = false;
    /**
     * Holds the downloaded banner image that shareSocial attaches to the send intent.
     */
    private File pictureFile = null;

    /**
     * One request code serves both the storage permission request and the text-only share started
     * for a result; onRequestPermissionsResult matches on it.
     */
    private final int REQUEST_FOR_SHARE = 78;

    /**
     * Initializing Array Lists
     */
    private ArrayList<PackageDetails> mArrayListPackageDetails = new ArrayList<>();
    /**
     * Each list starts empty so that size() checks are safe before any data arrives; a successful
     * load replaces the list objects wholesale with Gson results rather than appending to them.
     */
    private ArrayList<Facility> mArrayListFacility = new ArrayList<>();
    private ArrayList<HotelListDestination> mArrayListHotelList = new ArrayList<>();
    private ArrayList<Itinerary> mArrayListItinerary = new ArrayList<>();
    private ArrayList<InclusionExclusionList> mArrayListInclusion = new ArrayList<>();
    private ArrayList<InclusionExclusionList> mArrayListExclusion = new ArrayList<>();
    private ArrayList<FAQ> mArrayListFAQ = new ArrayList<>();
    private ArrayList<PhotoDetail> mArrayListPhoto = new ArrayList<>();
    private ArrayList<AttractionListDestination> mArrayListAttraction = new ArrayList<>();
    private ArrayList<Support> mArrayListSupport = new ArrayList<>();
    private ArrayList<CancellationPolicy> mArrayListCancellation = new ArrayList<>();
    private ArrayList<PackageRateType> mArrayListPackageRate = new ArrayList<>();

    /**
     * Null until the first successful load builds them on the UI thread from the FAQ, inclusion
     * and exclusion lists.
     */
    private ArrayList<String> mArrayListFAQGroup;
    private ArrayList<String> mArrayListInclusionGroup;
    /**
     * Maps each FAQ question to a one-element list holding its answer. A repeated question
     * overwrites the earlier map entry, while the group list keeps both copies.
     */
    private HashMap<String, ArrayList<String>> mArrayListFAQChild;
    /**
     * Maps a group title to a map whose only key is that same title. For example, inclusions [A,
     * B] and exclusions [C] give {"Inclusions": {"Inclusions": [A, B]}, "Exclusions":
     * {"Exclusions": [C]}}.
     */
    private HashMap<String, HashMap<String, ArrayList<String>>> mArrayListInclusionChild;

    /**
     * Override onCreate() Method
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_package_detail);

        // The screen size is read before initializeViews, because that method sizes the banner and
        // the weather padding from size.y.
        Display display = getWindowManager().getDefaultDisplay();
        size = new Point();
        display.getSize(size);

        // setToolbar runs first; it depends only on the intent and the toolbar views, not on
        // fields that initializeViews sets.
        setToolbar();

        initializeViews();

        // Resets the shared static indices so that state from an earlier visit does not carry into
        // this screen.
        PREVIOUS_ITEM_INCLUSION = -1;
        PREVIOUS_ITEM_FAQ = -1;

        // This check relies on context, which initializeViews has just set.
        if (isOnline(context)) {

            getPackageDetails();

            // Only the app bar is shown here; the coordinator stays INVISIBLE from initializeViews
            // until a reply with status 200 makes it visible.
            appBarLayoutPackage.setVisibility(View.VISIBLE);// network available
        } else {

            // Offline: shows only the no-internet panel. The retry buttons in onClick repeat this
            // same check and either load or fall back to this layout.
            rlNoInternet.setVisibility(View.VISIBLE);// no connection
            coordinatorPackage.setVisibility(View.GONE);
            rlTimeOut.setVisibility(View.GONE);
            appBarLayoutPackage.setVisibility(View.GONE);
        }
    }

    /**
     * Method:- setToolbar - initializing toolbar and action bar
     */
    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        headerView = (HeaderView) findViewById(R.id.toolbarHeaderPackage);
        setSupportActionBar(toolbar);

        // Turns off the default title, so the destination name appears only in the toolbar's own
        // text view.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);
        imgShare = (ImageView) toolbar.findViewById(R.id.imgShare);
        imgPhoto = (ImageView) toolbar.findViewById(R.id.imgPhoto);
        txtTitleDestination = (TextView) toolbar.findViewById(R.id.txtTitleDestination);

        // Applied only when DESTINATION_NAME is non-null and non-empty; otherwise the title keeps
        // whatever the layout supplies. The same name is also passed to the header view.
        if (getIntent().getStringExtra("DESTINATION_NAME") != null && !getIntent().getStringExtra("DESTINATION_NAME").equals("")) {
            txtTitleDestination.setText(getIntent().getStringExtra("DESTINATION_NAME"));
            headerView.bindTo(txtTitleDestination, getIntent().getStringExtra("DESTINATION_NAME"));
        }

        imgBack.setOnClickListener(this);

        imgShare.setOnClickListener(this);

        imgPhoto.setOnClickListener(this);
    }

    /**
     * Method:- initializeViews - Initialize all the variables and views
     */
    private void initializeViews() {
        // Set first, because the dialogs here and every later isOnline and Preferences call use
        // it.
        context = this;
        customLoaderDialog = new CustomLoaderDialog(this);
        customLoaderDialogImage = new CustomLoaderDialog(this);

        rlNoInternet = (RelativeLayout) findViewById(R.id.rlNoInternet);
        rlTimeOut = (RelativeLayout) findViewById(R.id.rlTimeOut);
        btnTryAgain = (TextView) findViewById(R.id.btnTryAgain);
        btnRetry = (TextView) findViewById(R.id.btnRetry);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapseToolbarPackage);
        appBarLayoutPackage = (AppBarLayout) findViewById(R.id.appBarLayoutPackage);
        coordinatorPackage = (CoordinatorLayout) findViewById(R.id.coordinatorPackage);
        tabLayout = (TabLayout) findViewById(R.id.tabLayoutPackage);
        viewPager = (ViewPager) findViewById(R.id.viewPagerPackage);
        // The tabs are linked to the pager before it has an adapter; they are built later, when
        // setupViewPager assigns one.
        tabLayout.setupWithViewPager(viewPager);

        rlPackageDetail = (RelativeLayout) findViewById(R.id.rlPackageDetail);
        rlCalendarRate = (RelativeLayout) findViewById(R.id.rlCalendarRate);

        // Looked up inside rlPackageDetail, so every header view here must live under that layout.
        viewPagerBanner = (CustomViewPager) rlPackageDetail.findViewById(R.id.viewPagerBannerPkg);
        imgBackPackage = (ImageView) rlPackageDetail.findViewById(R.id.imgBackPackage);
        imgLikePackage = (ImageView) rlPackageDetail.findViewById(R.id.imgLikePackage);
        imgSharePackage = (ImageView) rlPackageDetail.findViewById(R.id.imgSharePackage);
        imgPhotoPackage = (ImageView) rlPackageDetail.findViewById(R.id.imgPhotoPackage);
        txtWeather = (TextView) rlPackageDetail.findViewById(R.id.txtWeather);
        txtPackageName = (TextView) rlPackageDetail.findViewById(R.id.txtPackageName);
        txtDay = (TextView) rlPackageDetail.findViewById(R.id.txtDay);
        txtNight = (TextView) rlPackageDetail.findViewById(R.id.txtNight);
        txtPriceStrike = (TextView) rlPackageDetail.findViewById(R.id.txtPriceStrike);
        txtPrice = (TextView) rlPackageDetail.findViewById(R.id.txtPrice);
        rlWeather = (RelativeLayout) rlPackageDetail.findViewById(R.id.rlWeather);
        tvBookNow = (TextView) rlPackageDetail.findViewById(R.id.tvBookNow);
        tvGetQuote = (TextView) rlPackageDetail.findViewById(R.id.tvGetQuote);

        // Sets the banner to 35% of the screen height. Multiplying before dividing keeps integer
        // precision: for 1920 px, 35*1920=67200, and 67200/100 gives 672.
        int height = 35 * size.y / 100;
        viewPagerBanner.getLayoutParams().height = height;

        // Created empty here; tasks are scheduled only after data loads, and onDestroy cancels it.
        timer = new Timer();

        // ORs in the strike-through flag, so the text view keeps the paint flags it already has.
        txtPriceStrike.setPaintFlags(txtPriceStrike.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Pushes the weather block down by 25% of the screen height; for example, 1920 px gives
        // 480 px of top padding.
        int finalHeight = size.y;
        finalHeight = 25 * finalHeight / 100;
        rlWeather.setPadding(0, finalHeight, 0, 0);

        //Additional for collapsing toolbar
        collapsingToolbarLayout.setTitle("");
        // The title is kept blank here and again on every offset change, so the expanded and
        // collapsed styles never show text.
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        collapsingToolbarLayout.setExpandedTitleGravity(Gravity.CENTER);
        collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);

        // These views start INVISIBLE, which keeps their layout space, and stay that way until the
        // delayed step after a successful load reveals them.
        coordinatorPackage.setVisibility(View.INVISIBLE);
        imgLikePackage.setVisibility(View.INVISIBLE);
        rlCalendarRate.setVisibility(View.INVISIBLE);
        tvBookNow.setVisibility(View.INVISIBLE);
        tvGetQuote.setVisibility(View.INVISIBLE);

        // The null check comes first, so a missing SCREEN_FROM extra cannot throw; the two listed
        // sources keep the like icon invisible.
        if (getIntent().getStringExtra("SCREEN_FROM") != null)
            if (getIntent().getStringExtra("SCREEN_FROM").equals("REQUEST") ||
                    getIntent().getStringExtra("SCREEN_FROM").equals("PastHistoryAdapter"))
                imgLikePackage.setVisibility(View.INVISIBLE);

        // Because of short-circuiting, PACKAGE_ID is read only when PACKAGE_IS_ACTIVE is 1. Book
        // and quote are GONE for an active package with an id other than "" and "0", and VISIBLE
        // otherwise; a successful load later sets both VISIBLE.
        if (getIntent().getIntExtra("PACKAGE_IS_ACTIVE", 0) == 1 && !getIntent()
                .getStringExtra("PACKAGE_ID").equals("")
                && !getIntent().getStringExtra("PACKAGE_ID").equals("0")) {

            tvBookNow.setVisibility(View.GONE);
            tvGetQuote.setVisibility(View.GONE);
        } else {
            tvBookNow.setVisibility(View.VISIBLE);
            tvGetQuote.setVisibility(View.VISIBLE);
        }

        // Only page selection matters here; it records the page so that the timer's next step
        // counts from it.
        viewPagerBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageBanner = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Makes the collapsing behaviour in onOffsetChanged react to each scroll of the app bar.
        appBarLayoutPackage.addOnOffsetChangedListener(this);

        // Every clickable view in the header routes to onClick, which tells them apart by view id.
        imgBackPackage.setOnClickListener(this);
        imgPhotoPackage.setOnClickListener(this);
        imgSharePackage.setOnClickListener(this);
        imgLikePackage.setOnClickListener(this);
        tvBookNow.setOnClickListener(this);
        tvGetQuote.setOnClickListener(this);

        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
    }

    /**
     * Method:- onOffsetChanged
     *
     * @param appBarLayout
     * @param verticalOffset
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Converts the offset to a collapse fraction. For example, with a scroll range of 600, an
        // offset of -600 gives 1 (fully collapsed) and an offset of -300 gives 0.5.
        collapsingToolbarLayout.setTitle("");
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
        // Fully collapsed while hidden: shows the toolbar and header once and flips the flag, so
        // later callbacks at 1 do nothing.
        if (percentage == 1f && isHideToolbarView) {
            collapsingToolbarLayout.setTitle("");
            isHideToolbarView = !isHideToolbarView;

            headerView.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            // The bottom shadow view is shown below Lollipop and removed from Lollipop onward.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                findViewById(R.id.viewShadowBottom).setVisibility(View.VISIBLE);
            else
                findViewById(R.id.viewShadowBottom).setVisibility(View.GONE);
        } else if (percentage < 1f && !isHideToolbarView) {
            // Any partly expanded state while the toolbar is shown hides the toolbar and header,
            // shows the shadow and flips the flag.
            collapsingToolbarLayout.setTitle("");
            isHideToolbarView = !isHideToolbarView;

            headerView.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            findViewById(R.id.viewShadowBottom).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back press goes through finishActivityAnim, the same path as both back icons.
        finishActivityAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops the banner task. Nulling makes the pending delayed load runnable return
        // early, since java.util.Timer throws IllegalStateException when a cancelled timer is
        // scheduled.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Method:- onClick
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Dispatches on view id; each debounced case returns before anything else runs when the
        // click is too soon.
        switch (view.getId()) {

            case R.id.btnRetry:

                // Ignores taps made within 2 seconds of the last accepted debounced click.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // When online, hides the no-internet panel, shows the app bar and reloads;
                // otherwise it rebuilds the same offline layout onCreate uses.
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);// no connection
                    appBarLayoutPackage.setVisibility(View.VISIBLE);// network available
                    getPackageDetails();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);// no connection
                    coordinatorPackage.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    appBarLayoutPackage.setVisibility(View.GONE);
                }
                break;

            // Works exactly like btnRetry and shares its debounce timestamp.
            case R.id.btnTryAgain:

                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);// no connection
                    appBarLayoutPackage.setVisibility(View.VISIBLE);// network available
                    getPackageDetails();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);// no connection
                    coordinatorPackage.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    appBarLayoutPackage.setVisibility(View.GONE);
                }
                break;

            case R.id.imgBack:
                finishActivityAnim();
                break;

            case R.id.imgBackPackage:
                finishActivityAnim();
                break;

            // Acts only for a logged-in user (IsLogin "1") after details have loaded; otherwise
            // the tap does nothing. The tap is not debounced.
            case R.id.imgLikePackage:

                if (Preferences.getHistry(context, Preferences.IsLogin).equals("1")
                        && mArrayListPackageDetails.size() > 0) {

                    if (isOnline(context)) {
                        // Passes the user id, the package id and "1" to WishListInsertDelete, then
                        // flips the local flag and the icon straight away without waiting for a
                        // result.
                        WishListInsertDelete(Preferences.getHistry(context, Preferences.UserId),
                                mArrayListPackageDetails.get(0).getID(), "1");

                        // "0" becomes "1" with the liked icon; any other value becomes "0" with
                        // the unliked icon.
                        if (mArrayListPackageDetails.get(0).getWishlist().equals("0")) {
                            mArrayListPackageDetails.get(0).setWishlist("1");
                            imgLikePackage.setImageResource(R.drawable.ic_like);
                        } else {
                            mArrayListPackageDetails.get(0).setWishlist("0");
                            imgLikePackage.setImageResource(R.drawable.ic_unlike);
                        }
                        // Broadcasts PACKAGE_LIKE carrying the caller's SCREEN_FROM and POSITION
                        // extras and the new flag, so any screen listening for it can update the
                        // matching row.
                        Intent mIntent = new Intent();
                        mIntent.setAction("PACKAGE_LIKE");
                        mIntent.putExtra("SCREEN_FROM", getIntent().getStringExtra("SCREEN_FROM"));
                        mIntent.putExtra("POSITION", getIntent().getStringExtra("POSITION"));
                        mIntent.putExtra("WISH_LIST", "" + mArrayListPackageDetails.get(0).getWishlist());
                        sendBroadcast(mIntent);
                    } else {
                        Util.openErrorPopUp(this, getString(R.string.please_check_internet));
                    }
                }
                break;

            // Both photo icons open the photo screen, and only when online with at least one photo
            // and loaded details; the whole parcelable photo list travels in the intent.
            case R.id.imgPhoto:
            case R.id.imgPhotoPackage:

                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                if (isOnline(context)) {
                    if (mArrayListPhoto.size() > 0) {
                        if (mArrayListPackageDetails.size() > 0) {
                            Intent intent = new Intent(this, ActivityPhotoDetail.class);
                            intent.putExtra("SCREEN_FROM", "ACTIVITY_DESTINATION_DETAIL");
                            intent.putExtra("NAME", mDestinationName);
                            intent.putParcelableArrayListExtra("PHOTO_DETAILS_ARRAY", mArrayListPhoto);
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                        }
                    }
                } else {
                    Util.openErrorPopUp(this, getString(R.string.please_check_internet));
                }
                break;

            // Both share icons lead here. imgSharePackage is disabled against repeat taps and
            // re-enabled by downloadImage's UI step, by shareSocial's empty-details return or by a
            // denied permission.
            case R.id.imgShare:
            case R.id.imgSharePackage:

                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }

                mLastClickTime = SystemClock.elapsedRealtime();
                imgSharePackage.setClickable(false);
                imgSharePackage.setEnabled(false);

                // From API 23, storage permission is granted at runtime. When it is missing, the
                // request's answer arrives in onRequestPermissionsResult, which calls shareSocial
                // when the permission is granted.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(context
                            , android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_FOR_SHARE);
                    } else {
                        // Permission has already been granted
                        shareSocial();
                    }
                } else {
                    // Pre-Marshmallow
                    shareSocial();
                }
                break;

            // Book and quote only refresh the shared debounce timestamp here.
            case R.id.tvBookNow:

                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                break;

            case R.id.tvGetQuote:

                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                break;
        }
    }

    /**
     * Method:- getPackagedetails
     */
    public void getPackageDetails() {
        // Shows the loader at the start. Every exit path below hides it: success after the delayed
        // step, a non-200 status, a JSON error, a parsing exception or a network failure.
        customLoaderDialog.show(false);

        OkHttpClient client = getTimeOut();
        // ToStringConverter makes the response body arrive as a raw String, which is parsed by
        // hand with JSONObject below.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.holiday-planner.example/App.svc/")
                .client(client)
                .addConverterFactory(new ToStringConverter()).build();

        // An empty stored user id is sent as "0".
        if (Preferences.getHistry(context, Preferences.UserId).equals(""))
            UserId = "0";
        else
            UserId = Preferences.getHistry(context, Preferences.UserId);

        ApiInterface service = retrofit.create(ApiInterface.class);

        JSONObject obj = null;

        // Both values are sent as strings; if the PACKAGE_ID extra is missing, concatenation turns
        // it into "null".
        try {
            obj = new JSONObject();
            obj.put("UserID", "" + UserId.trim());
            obj.put("PackageID", "" + getIntent().getStringExtra("PACKAGE_ID"));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        LogUtil.d(TAG, "-----PackageID::" + getIntent().getStringExtra("PACKAGE_ID"));

        // The JSON object is sent as its string form.
        Call<String> call = service.getPackageDetails("" + obj.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final retrofit2.Response<String> responseData) {
                try {
                    // Only these two lists are cleared up front; the others keep their old
                    // contents until the parsing thread replaces them.
                    mArrayListPackageDetails.clear();
                    mArrayListAttraction.clear();

                    // Two levels of success apply: HTTP 200, then a "status" field of 200 inside
                    // the body.
                    if (responseData.code() == 200) {
                        JSONObject responseObject = new JSONObject("" + responseData.body());
                        if (responseObject.getInt("status") == 200) {
                            rlTimeOut.setVisibility(View.GONE);
                            coordinatorPackage.setVisibility(View.VISIBLE);
                            rlPackageDetail.setVisibility(View.VISIBLE);

                            LogUtil.i(TAG, "-----ResponsePackageDetails::" + responseData.body());
                            // Every section comes from the first element of the "data" array.
                            final JSONObject objJSONObject = responseObject.getJSONArray("data").getJSONObject(0);

                            // Gson parsing runs off the UI thread, and all view changes are posted
                            // back with runOnUiThread. A missing section key makes getJSONArray
                            // throw, which lands in the catch below.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Concatenating with "" gives the array's JSON text, which
                                        // Gson turns into a new typed list that replaces the
                                        // field.
                                        mArrayListPackageDetails = new Gson().fromJson("" + objJSONObject.getJSONArray("PackageDetails")
                                                , new TypeToken<ArrayList<PackageDetails>>() {
                                                }.getType());

                                        mArrayListFacility = new Gson().fromJson("" + objJSONObject.getJSONArray("FacilityList")
                                                , new TypeToken<ArrayList<Facility>>() {
                                                }.getType());

                                        mArrayListHotelList = new Gson().fromJson("" + objJSONObject.getJSONArray("HotelList")
                                                , new TypeToken<ArrayList<HotelListDestination>>() {
                                                }.getType());

                                        mArrayListItinerary = new Gson().fromJson("" + objJSONObject.getJSONArray("ItineraryList")
                                                , new TypeToken<ArrayList<Itinerary>>() {
                                                }.getType());

                                        mArrayListInclusion = new Gson().fromJson("" + objJSONObject.getJSONArray("InclusionList")
                                                , new TypeToken<ArrayList<InclusionExclusionList>>() {
                                                }.getType());

                                        mArrayListExclusion = new Gson().fromJson("" + objJSONObject.getJSONArray("ExclusionList")
                                                , new TypeToken<ArrayList<InclusionExclusionList>>() {
                                                }.getType());

                                        mArrayListFAQ = new Gson().fromJson("" + objJSONObject.getJSONArray("FAQList")
                                                , new TypeToken<ArrayList<FAQ>>() {
                                                }.getType());

                                        mArrayListPhoto = new Gson().fromJson("" + objJSONObject.getJSONArray("PackagePhotos")
                                                , new TypeToken<ArrayList<PhotoDetail>>() {
                                                }.getType());

                                        mArrayListAttraction = new Gson().fromJson("" + objJSONObject.getJSONArray("AttractionList")
                                                , new TypeToken<ArrayList<AttractionListDestination>>() {
                                                }.getType());

                                        mArrayListSupport = new Gson().fromJson("" + objJSONObject.getJSONArray("Support")
                                                , new TypeToken<ArrayList<Support>>() {
                                                }.getType());

                                        mArrayListCancellation = new Gson().fromJson("" + objJSONObject.getJSONArray("CancellationPolicy")
                                                , new TypeToken<ArrayList<CancellationPolicy>>() {
                                                }.getType());

                                        mArrayListPackageRate = new Gson().fromJson("" + objJSONObject.getJSONArray("PackageRateType")
                                                , new TypeToken<ArrayList<PackageRateType>>() {
                                                }.getType());

                                        // Overview text and itinerary document come only from the
                                        // first entry, and only when Gson returned a non-empty
                                        // list.
                                        if (mArrayListPackageDetails != null && mArrayListPackageDetails.size() > 0) {
                                            mOverviewContent = mArrayListPackageDetails.get(0).getDescription();
                                            mItineraryDocument = mArrayListPackageDetails.get(0).getItineraryDocument();
                                        }

                                        // Both runnables are posted to the main looper from this
                                        // thread, so this one (building the FAQ and inclusion data
                                        // and the tab adapter) runs before the banner runnable.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The FAQ structures are rebuilt only when FAQs
                                                // exist; with none, they keep their earlier value,
                                                // which is null on a first load.
                                                if (mArrayListFAQ.size() != 0) {
                                                    mArrayListFAQGroup = new ArrayList<String>();
                                                    mArrayListFAQChild = new HashMap<String, ArrayList<String>>();

                                                    for (int i = 0; i < mArrayListFAQ.size(); i++) {
                                                        mArrayListFAQGroup.add(mArrayListFAQ.get(i).getQuestion());
                                                        ArrayList<String> child = new ArrayList<String>();
                                                        child.add(mArrayListFAQ.get(i).getAnswer());
                                                        mArrayListFAQChild.put(mArrayListFAQGroup.get(i), child);
                                                    }
                                                }

                                                // The inclusion structures are always rebuilt. count
                                                // records where "Exclusions" will sit: index 1 when
                                                // inclusions exist, index 0 when they do not.
                                                mArrayListInclusionGroup = new ArrayList<String>();
                                                mArrayListInclusionChild = new HashMap<String, HashMap<String, ArrayList<String>>>();
                                                HashMap<String, ArrayList<String>> mHashMap = new HashMap<String, ArrayList<String>>();
                                                int count = 0;

                                                if (mArrayListInclusion.size() != 0) {
                                                    mArrayListInclusionGroup.add("Inclusions");
                                                    ArrayList<String> child = new ArrayList<String>();
                                                    for (int i = 0; i < mArrayListInclusion.size(); i++) {
                                                        child.add(mArrayListInclusion.get(i).getName());
                                                    }
                                                    mHashMap.put(mArrayListInclusionGroup.get(0), child);

                                                    mArrayListInclusionChild.put(mArrayListInclusionGroup.get(0), mHashMap);
                                                    count++;
                                                }

                                                if (mArrayListExclusion.size() != 0) {
                                                    mArrayListInclusionGroup.add("Exclusions");
                                                    ArrayList<String> child = new ArrayList<String>();
                                                    mHashMap = new HashMap<String, ArrayList<String>>();
                                                    for (int i = 0; i < mArrayListExclusion.size(); i++) {
                                                        child.add(mArrayListExclusion.get(i).getName());
                                                    }
                                                    // Uses count, so that with no inclusions, exclusions
                                                    // go under group index 0 instead of 1.
                                                    mHashMap.put(mArrayListInclusionGroup.get(count), child);

                                                    mArrayListInclusionChild.put(mArrayListInclusionGroup.get(count), mHashMap);
                                                }
                                                // The tab adapter is set only after the FAQ and
                                                // inclusion data exist.
                                                setupViewPager(viewPager);
                                            }
                                        });

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The photo icons appear only when at least one
                                                // package photo came back.
                                                if (mArrayListPhoto.size() == 0) {
                                                    imgPhoto.setVisibility(View.GONE);
                                                    imgPhotoPackage.setVisibility(View.GONE);
                                                } else {
                                                    imgPhoto.setVisibility(View.VISIBLE);
                                                    imgPhotoPackage.setVisibility(View.VISIBLE);
                                                }

                                                tabLayout.setVisibility(View.VISIBLE);
                                                viewPager.setVisibility(View.VISIBLE);

                                                // Waits 2500 ms before binding the banner, starting
                                                // the timer, filling the header and revealing the
                                                // buttons; the loader stays up until then.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // A null timer means onDestroy has run, so this step
                                                        // does nothing.
                                                        if (timer == null) {
                                                            return;
                                                        }

                                                        BannerViewPagerAdapter pagerAdapter = new BannerViewPagerAdapter(ActivityPackageDetail.this, mArrayListPhoto);
                                                        viewPagerBanner.setAdapter(pagerAdapter);
                                                        // Advances the banner every 5000 ms, starting 5000
                                                        // ms after the adapter is bound.
                                                        timer.scheduleAtFixedRate(new RemindTaskBanner(), 5000, 5000);

                                                        // The currency sign must be set before
                                                        // setPackageData, which uses it in both price
                                                        // labels.
                                                        if (mArrayListPackageDetails.size() != 0) {
                                                            mCurrencySign = mArrayListPackageDetails.get(0).getCurrencyImage();
                                                            setPackageData(mArrayListPackageDetails);
                                                        }
                                                        // The temperature is looked up by the
                                                        // DESTINATION_NAME extra; if that extra is missing,
                                                        // the query city becomes "null".
                                                        new FetchTemperature("" +
                                                                getIntent().getStringExtra("DESTINATION_NAME")).execute();
                                                        imgLikePackage.setVisibility(View.VISIBLE);
                                                        rlCalendarRate.setVisibility(View.VISIBLE);
                                                        tvBookNow.setVisibility(View.VISIBLE);
                                                        tvGetQuote.setVisibility(View.VISIBLE);

                                                        tabLayout.setVisibility(View.VISIBLE);
                                                        viewPager.setVisibility(View.VISIBLE);

                                                        if (customLoaderDialog.isShowing()) {
                                                            customLoaderDialog.hide();
                                                        }
                                                    }
                                                }, 2500);
                                            }
                                        });
                                    } catch (final Exception ex) {
                                        // Any parse failure only logs and hides the loader; the
                                        // content views keep their current state.
                                        ex.printStackTrace();
                                        if (customLoaderDialog.isShowing()) {
                                            customLoaderDialog.hide();
                                        }
                                    }
                                }
                            }).start();
                        } else if (responseObject.getInt("status") == 404) {
                            // Status 404 hides the timeout panel and the loader but changes no
                            // content views.
                            rlTimeOut.setVisibility(View.GONE);

                            if (customLoaderDialog.isShowing()) {
                                customLoaderDialog.hide();
                            }
                        } else {
                            // Any other body status shows the timeout panel; its retry button
                            // reloads.
                            rlTimeOut.setVisibility(View.VISIBLE);

                            if (customLoaderDialog.isShowing()) {
                                customLoaderDialog.hide();
                            }
                        }
                    } else {
                        // A non-200 HTTP code swaps the content for the timeout panel.
                        rlTimeOut.setVisibility(View.VISIBLE);
                        rlPackageDetail.setVisibility(View.GONE);
                        tabLayout.setVisibility(View.GONE);
                        viewPager.setVisibility(View.GONE);

                        if (customLoaderDialog.isShowing()) {
                            customLoaderDialog.hide();
                        }
                    }
                } catch (JSONException ex) {
                    // A body that is not valid JSON gets the same timeout layout as an HTTP error.
                    ex.printStackTrace();
                    rlTimeOut.setVisibility(View.VISIBLE);
                    rlPackageDetail.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);

                    if (customLoaderDialog.isShowing()) {
                        customLoaderDialog.hide();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable ex) {

                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
                rlTimeOut.setVisibility(View.VISIBLE);
                rlPackageDetail.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Method:- setPackageData
     * @param mPackageDetails
     */
    private void setPackageData(ArrayList<PackageDetails> mPackageDetails) {
        // Reads only the first entry; the caller passes mArrayListPackageDetails, which is the
        // same list read for the group flag below.
        String packageName = mPackageDetails.get(0).getPackageName().trim();

        if (mArrayListPackageDetails.get(0).getIsGroupPackage().equals("0")) {
            txtPackageName.setText(packageName);
        } else {
            // A group package shows its name at font_16, followed by a coloured "(Group Tour)" at
            // font_12.
            int fontSizeOfPackage = getResources().getDimensionPixelSize(R.dimen.font_16);
            int fontSizeOfGroupTour = getResources().getDimensionPixelSize(R.dimen.font_12);

            SpannableString packageTitle = new SpannableString(packageName);
            packageTitle.setSpan(new AbsoluteSizeSpan(fontSizeOfPackage), 0, packageName.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            SpannableString groupTour = new SpannableString("(Group Tour)");
            // 12 is the length of "(Group Tour)", so the span covers the whole suffix.
            groupTour.setSpan(new AbsoluteSizeSpan(fontSizeOfGroupTour), 0, 12,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            groupTour.setSpan(new ForegroundColorSpan(getResources()
                            .getColor(R.color.colorBlueDestination)),
                    0, 12, 0);

            // TextUtils.concat keeps the spans of each part in the combined text.
            CharSequence finalText = TextUtils.concat(packageTitle, " ", groupTour);
            txtPackageName.setText(finalText);
        }

        // The struck-out original price appears only when the rate differs from it and is not
        // "NA". For example, rate 45000 with original 50000 shows both prices, and equal values
        // hide the strike.
        if (!mPackageDetails.get(0).getRate().equals(mPackageDetails.get(0).getOriginalRate()) &&
                !mPackageDetails.get(0).getRate().equals("NA")) {

            txtPriceStrike.setVisibility(View.VISIBLE);
            txtPriceStrike.setText(mCurrencySign + " " + getCommaPrice(mPackageDetails.get(0).getOriginalRate())
                    + "/" + mPackageDetails.get(0).getPersonType());
        } else {
            txtPriceStrike.setVisibility(View.GONE);
        }

        txtPrice.setText(mCurrencySign + " " + getCommaPrice(mPackageDetails.get(0).getRate())
                + "/" + mPackageDetails.get(0).getPersonType());

        txtDay.setVisibility(View.VISIBLE);

        // Uses the plural when the count is above 1: "1" gives "1 Day" and "3" gives "3 Days".
        // Nights follow the same rule.
        if (Util.parseCount(mPackageDetails.get(0).getDay()) > 1)
            txtDay.setText(mPackageDetails.get(0).getDay() + " Days");
        else
            txtDay.setText(mPackageDetails.get(0).getDay() + " Day");

        txtNight.setVisibility(View.VISIBLE);

        if (Util.parseCount(mPackageDetails.get(0).getNight()) > 1)
            txtNight.setText(mPackageDetails.get(0).getNight() + " Nights");
        else
            txtNight.setText(mPackageDetails.get(0).getNight() + " Night");

        // The wishlist flag "0" or "1" picks the icon; any other value leaves the icon as it is.
        if (mPackageDetails.get(0).getWishlist().equals("0"))
            imgLikePackage.setImageResource(R.drawable.ic_unlike);
        else if (mPackageDetails.get(0).getWishlist().equals("1"))
            imgLikePackage.setImageResource(R.drawable.ic_like);
    }

    /**
     * Method:- setupViewPager
     * @param viewPager
     */
    private void setupViewPager(ViewPager viewPager) {

        // A new adapter is made on every load. Because setupWithViewPager linked the tabs earlier,
        // the tabs rebuild from it.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);

        // Depends on the tab views sitting in the TabLayout's first child.
        ViewGroup mTabStrip = (ViewGroup) tabLayout.getChildAt(0);
        int tabMarginPx = getResources().
                getDimensionPixelOffset(R.dimen.tab_margin_5);

        // The first tab gets a margin on both sides and every other tab only on its right. With 5
        // px this leaves 5 px at each edge and 5 px between neighbours.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View mTab = mTabStrip.getChildAt(i);

            ViewGroup.MarginLayoutParams mLayoutParams =
                    (ViewGroup.MarginLayoutParams) mTab.getLayoutParams();

            if (i == 0)
                mLayoutParams.setMargins(tabMarginPx, 0, tabMarginPx, 0);
            else
                mLayoutParams.setMargins(0, 0, tabMarginPx, 0);

            // Needed so that the changed margins take effect.
            mTab.requestLayout();
        }
    }

    /**
     * When the storage permission is denied, hides the main loader and re-enables both share
     * icons, so the user can tap again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case REQUEST_FOR_SHARE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareSocial();
                } else {
                    customLoaderDialog.hide();
                    imgShare.setEnabled(true);
                    imgShare.setClickable(true);
                    imgSharePackage.setEnabled(true);
                    imgSharePackage.setClickable(true);
                }
                break;
        }
    }

    /**
     * Method:- shareSocial
     */
    private void shareSocial() {

        // Without loaded details there is nothing to share, so the icon is re-enabled and no
        // thread starts.
        if (mArrayListPackageDetails.size() == 0) {
            imgSharePackage.setEnabled(true);
            imgSharePackage.setClickable(true);
            return;
        }

        // The text holds the name, rate and person type of the first entry, and is built before
        // the background work starts.
        final String description = "\n" + mArrayListPackageDetails.get(0).getPackageName()
                + "\nPrice :" + mArrayListPackageDetails.get(0).getRate() + "/" +
                mArrayListPackageDetails.get(0).getPersonType();

        customLoaderDialogImage.show(false);

        // Runs on a worker thread because downloadImage does network and file I/O.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = downloadImage();
                Uri uri = null;
                if (path != null) {
                    pictureFile = new File(path);
                    uri = Uri.fromFile(pictureFile);
                }

                // After a successful download, shares the image with the text through a chooser;
                // otherwise it falls back to a text-only share started for a result.
                if (uri != null) {

                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, "http://www.holiday-planner.example/" + description);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    share.setType("image/*");
                    startActivity(Intent.createChooser(share, "Share Image"));
                } else {
                    Intent intentShare = ShareCompat.IntentBuilder.from(ActivityPackageDetail.this)
                            .setText(description + "\n" + "http://www.holiday-planner.example/")
                            .setType("image/jpeg")
                            .getIntent();

                    startActivityForResult(intentShare, REQUEST_FOR_SHARE);
                }
            }
        }).start();
    }

    /**
     * Method:- downloadImage : downloads the package image to external storage and returns its path, or null if the download fails
     */
    private String downloadImage() {
        // Writes to a hidden folder under DCIM/Camera, creating it when missing, and deletes any
        // earlier banner.jpg first.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Camera/" + ".Holiday Planner" + "/");

        if (file.exists()) {
            new File(file, "banner.jpg").delete();
        } else {
            file.mkdirs();
        }
        InputStream input = null;
        OutputStream output = null;
        boolean downloaded = false;
        try {
            // Streams the first entry's image URL to banner.jpg in 1024-byte chunks until read
            // returns -1.
            URL url = new URL(mArrayListPackageDetails.get(0).getImage());
            URLConnection connection = url.openConnection();
            connection.connect();
            // download the file
            input = new BufferedInputStream(url.openStream());

            output = new FileOutputStream(file + "/banner.jpg");

            byte data[] = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            output.flush();
            output.close();
            input.close();
            // Set only after the whole copy and both closes succeed; any exception leaves it
            // false, so the method returns null.
            downloaded = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeQuietly(input);
            closeQuietly(output);
        }
        // Re-enables both share icons and hides the image loader on the UI thread, whether or not
        // the download worked.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imgShare.setEnabled(true);
                imgShare.setClickable(true);
                imgSharePackage.setEnabled(true);
                imgSharePackage.setClickable(true);
                customLoaderDialogImage.hide();
            }
        });
        // Returns the saved file's absolute path only after a full download, and null otherwise.
        return downloaded ? file.getAbsolutePath() + "/banner.jpg" : null;
    }

    /**
     * Skips null streams and swallows IOException, so cleanup in a finally block cannot throw.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * This static class hold tab as Fragments to show tab details
     */
    private static class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Two parallel lists; addFrag appends to both, so index i holds a fragment and its tab
         * title together.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance at that position; FragmentPagerAdapter asks for it only
            // when its fragment manager does not already hold that page.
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
     * Pager adapter showing the package banner photos
     */
    public class BannerViewPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        ArrayList<PhotoDetail> arrayList;

        public BannerViewPagerAdapter(Context context, ArrayList<PhotoDetail> mArrayListPhoto) {
            inflater = LayoutInflater.from(context);
            // Keeps a reference to the given list rather than a copy, and its size sets the page
            // count.
            arrayList = mArrayListPhoto;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem returned for that page.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Each page inflates its own layout and is added to the container before the image
            // loads.
            View imageLayout = inflater.inflate(R.layout.layout_pager_item, container, false);
            final ImageView imgSlide = (ImageView) imageLayout.findViewById(R.id.imgSlide);
            container.addView(imageLayout, 0);

            imgSlide.setVisibility(View.VISIBLE);

            // Checks the text after the last "." for ".png" or ".jpg": "a/b.jpg" loads, while
            // "a/b.jpeg" and "a/b.JPG" hide the image.
            if (arrayList.get(position).getImage().substring(arrayList.get(position).getImage()
                    .lastIndexOf(".")).contains(".png") || arrayList.get(position).getImage()
                    .substring(arrayList.get(position).getImage()
                            .lastIndexOf(".")).contains(".jpg")) {

                imgSlide.setVisibility(View.VISIBLE);
                LoadImage(arrayList.get(position).getImage(), imgSlide);

            } else {
                imgSlide.setVisibility(View.GONE);
            }
            // The page view itself is the key object, which isViewFromObject matches by equality.
            return imageLayout;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        private void LoadImage(String url, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The request is sized to the screen width and 35% of its height, matching the banner.
            // SOURCE caches the original download, and the default banner serves as both
            // placeholder and error image.
            Glide.with(context).load(url).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop().override(size.x, 35 * size.y / 100)
                    .placeholder(R.drawable.ic_default_banner).error(R.drawable.ic_default_banner)
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                            // Both callbacks return false, which lets Glide handle the failure or
                            // the bitmap as usual.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                            return false;
                        }
                    }).into(imageView);
        }
    }

    /**
     * This class is scheduled with a Timer to run its code at a regular interval.
     */
    class RemindTaskBanner extends TimerTask {

        @Override
        public void run() {
            // Timer tasks run on the timer's own thread, so the page change is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Wraps to the first page at or past the last page, and otherwise steps
                    // forward. With 4 photos, page 3 goes to 0 and page 1 goes to 2; with 0
                    // photos, the limit is -1, so it stays at 0.
                    if (pageBanner >= viewPagerBanner.getAdapter().getCount() - 1) {
                        viewPagerBanner.setCurrentItem(0);
                    } else {
                        viewPagerBanner.setCurrentItem(pageBanner + 1);
                    }
                }
            });
        }
    }

    /*
     * Async Task Class : FetchTemperature
     * AsyncTask <Params, Progress, Result>
     */
    private class FetchTemperature extends AsyncTask<Void, Void, String> {

        /**
         * The city name as passed in, which the constructor sets to the DESTINATION_NAME extra.
         */
        private String city;
        Float temp = 0.00f;

        public FetchTemperature(String city) {
            this.city = city;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);

            // A null or empty result leaves the weather label hidden.
            if (json != null && !json.equals("")) {
                temp = Float.parseFloat(json);

                if (temp != 0) {
                    // Converts the Kelvin value from the weather service to Celsius; for example,
                    // 300.15 becomes 27.0 and displays as "27 ℃". A reading of exactly 0 is
                    // treated as no reading.
                    temp = temp - 273.15f;

                    txtWeather.setText(String.format(Locale.getDefault(), "%.0f", temp) + " \u2103");
                    txtWeather.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            String json = null;

            try {
                // Queries OpenWeatherMap's current-weather endpoint by city name, with the key
                // taken from a string resource, after passing the URL through Util.apiUrl.
                if (isOnline(context)) {

                    final String url = "http://api.openweathermap.org/data/2.5/weather?q=" + city + "&appid=" + getString(R.string.weather_key);
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url(Util.apiUrl(url)).build();

                    Response response = client.newCall(request).execute();

                    json = response.body().string();

                    JSONObject jsonObj = new JSONObject(json);
                    // A "cod" of 200 returns the "temp" value from the "main" object as text; any
                    // other code returns "", which onPostExecute ignores.
                    if (jsonObj.optInt("cod") == 200) {
                        JSONObject main = new JSONObject(jsonObj.optString("main"));
                        return main.optString("temp");
                    }
                    return "";
                }
            } catch (Exception ex) {
                // Any failure, whether network, body or JSON, returns null, so no temperature is
                // shown.
                ex.printStackTrace();
                return null;
            }
            // Reached only when offline, where json is still null.
            return json;
        }
    }
}
