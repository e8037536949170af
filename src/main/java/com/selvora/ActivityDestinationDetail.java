/*
 * Shows the detail screen for one destination whose ID arrives in the launching intent.
 * getDestinationDetails posts that ID with the user ID through Retrofit, parses six lists from the
 * first element of the reply's data array with Gson, then after a three second delay fills the
 * header, an auto-scrolling photo banner and five tabs. Like taps, the More popup's share action
 * and a weather lookup all read the first entry of mArrayListDestination, so they depend on a
 * completed load. The Timer, the receiver and the loader dialog are created in onCreate and
 * released or checked again in onDestroy and the delayed setup runnable.
 */
package com.selvora;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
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
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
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

import fragment.FragmentAttractionsList;
import fragment.FragmentDocument;
import fragment.FragmentHotelsList;
import fragment.FragmentPackagesList;
import fragment.FragmentReviewsList;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import model.AttractionListDestination;
import model.DestinationDetails;
import model.HotelListDestination;
import model.PackageDetailsDestination;
import model.PhotoDetail;
import model.ReviewListDestination;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;
import utils.Preferences;
import utils.Util;

import webservice.ApiInterface;
import webservice.ToStringConverter;

/**
 * Handles every click on the screen in its own onClick, switched on view ID, and reacts to app-bar
 * collapse through onOffsetChanged; both listeners are registered in setToolbar and
 * initializeViews.
 */
public class ActivityDestinationDetail extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    /**
     * One loader dialog is reused for the detail request, the permission prompt and image sharing;
     * each of those paths hides it again on every outcome it handles.
     */
    public CustomLoaderDialog customLoaderDialog = null;
    private static final String TAG = ActivityDestinationDetail.class.getSimpleName();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private Context context;
    /**
     * Index of the banner page last selected, written by the banner's page listener and read by
     * RemindTaskBanner to choose the next page.
     */
    private int pageBanner = 0;
    /**
     * Sent as UserID in the detail request; it stays "0" when no user ID is stored in Preferences.
     */
    private String UserId = "0";
    /**
     * Drives the banner auto-scroll; onDestroy cancels it and sets it to null, and the delayed
     * setup runnable returns early on null so it never touches a destroyed screen.
     */
    private Timer timer;
    private RelativeLayout rlNoInternet, rlTimeOut;
    private AppBarLayout appBarLayout;
    private CoordinatorLayout coordinatorDestination;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Both are copied from the first destination record after a load and passed to the Packages
     * and Documents tabs and to the photo screen; they also go into the saved instance state.
     */
    private String mDestinationDocument = "", mDestinationName = "";
    private TextView btnTryAgain, btnRetry;
    private Toolbar toolbar, toolbarHeaderDestination;
    private HeaderView headerView;
    private ImageView imgBack, imgPhoto, imgMore;
    private TextView txtTitleDestination;
    /**
     * Shared by every guarded button in onClick, so a tap on one guarded button also blocks the
     * others for two seconds.
     */
    private long mLastClickTime = 0;
    private RelativeLayout rlDestinationDetail, rlCalendarRate;
    private ViewPager viewPagerBanner;
    private ImageView imgBackDestination, imgLikeDestination, imgPhotoDestination, imgMoreDestination;
    private TextView txtDestinationName, txtTimeToVisit, txtPrice, txtPriceStrike;
    private TextView txtWeather;
    private RelativeLayout rlRatingBar;
    private RatingBar ratingBar;
    private TextView btnRequestQuote;
    /**
     * Screen size in pixels, filled in onCreate before initializeViews, and used for the banner
     * height, the header paddings and Glide's target size.
     */
    private Point size = new Point();
    /**
     * True while the collapsed toolbar and header view are hidden; onOffsetChanged flips it only
     * on a change, so the views are not reset on every scroll pixel.
     */
    private boolean isHideToolbarView = false;
    private PopupWindow popupWindow;
    /**
     * Written by the share thread with the downloaded banner file, or set to null when the
     * download fails.
     */
    private File pictureFile = null;
    /**
     * Used both as the storage permission request code and as the request code of the text-only
     * share activity.
     */
    private final int REQUEST_FOR_SHARE = 78;
    private RelativeLayout rlWeather;
    /**
     * These lists are replaced by new Gson lists on each successful load, so a reference taken
     * before a reload keeps the emptied old list.
     */
    private ArrayList<PackageDetailsDestination> mArrayListPackage = new ArrayList<>();
    private ArrayList<DestinationDetails> mArrayListDestination = new ArrayList<>();
    private ArrayList<PhotoDetail> mArrayListPhoto = new ArrayList<>();
    private ArrayList<HotelListDestination> mArrayListHotel = new ArrayList<>();
    private ArrayList<AttractionListDestination> mArrayListAttraction = new ArrayList<>();
    private ArrayList<ReviewListDestination> mArrayListReview = new ArrayList<>();

    RelativeLayout rlHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No tab fragment is restored: their data comes only through their constructors, and
        // onRestoreInstanceState builds the tabs again from the saved lists.
        super.onCreate(null);

        // Runs before setContentView so the layout is inflated with the status bar already
        // handled.
        hideStatusBar();
        setContentView(R.layout.activity_destination_detail);

        //get size in pixel(point)
        Display display = getWindowManager().getDefaultDisplay();
        // The size must be known before initializeViews, which derives the banner height and the
        // paddings from size.y.
        size = new Point();
        display.getSize(size);

        // setToolbar runs first but does not use context; initializeViews assigns context, which
        // isOnline needs just below, so these two calls must stay ahead of the online check.
        setToolbar();
        initializeViews();

        //Setup receiver for update on wish list
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PACKAGE_LIKE");
        // Listens for PACKAGE_LIKE broadcasts from the packages list; the matching
        // unregisterReceiver is in onDestroy, so the two must stay paired.
        registerReceiver(broadcastReceiverLikeUnLike, intentFilter);

        // Only with a connection is the request started; otherwise the no-internet layout is shown
        // and the retry buttons in onClick repeat this same check.
        if (isOnline(context)) {
            getDestinationDetails();
            appBarLayout.setVisibility(View.VISIBLE);
        } else {
            //set no internet screen visible
            rlNoInternet.setVisibility(View.VISIBLE);
            //set other screen visibility false
            coordinatorDestination.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
            rlTimeOut.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the collapsed toolbar's views. The title shown here is provisional and comes from the
     * intent; getDestinationDetails later rebinds the header with the server's name.
     */
    private void setToolbar() {
        //get toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        headerView = (HeaderView) findViewById(R.id.toolbarHeaderDestination);

        //set setSupportActionBar
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //set toolbar item
        imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);
        imgPhoto = (ImageView) toolbar.findViewById(R.id.imgPhoto);
        imgMore = (ImageView) toolbar.findViewById(R.id.imgMore);
        txtTitleDestination = (TextView) toolbar.findViewById(R.id.txtTitleDestination);

        // The name is used only when the extra exists and is not empty, so a missing extra leaves
        // the title blank until the data arrives.
        if ((getIntent().getStringExtra("DESTINATION_NAME") != null) && !(getIntent().getStringExtra("DESTINATION_NAME").equals(""))) {
            txtTitleDestination.setText(getIntent().getStringExtra("DESTINATION_NAME"));
            headerView.bindTo(txtTitleDestination, getIntent().getStringExtra("DESTINATION_NAME"));
        }

        //setonClick on toolbar
        imgBack.setOnClickListener(this);
        imgPhoto.setOnClickListener(this);
        imgMore.setOnClickListener(this);
    }

    /**
     * Looks up the layout's views, sets sizes from the screen height, hides the data-driven views
     * and wires the listeners. Nothing here waits for the network.
     */
    private void initializeViews() {
        //initialize views
        context = ActivityDestinationDetail.this;

        // Created once here and reused by every request and share path.
        customLoaderDialog = new CustomLoaderDialog(ActivityDestinationDetail.this);

        rlNoInternet = (RelativeLayout) findViewById(R.id.rlNoInternet);
        rlTimeOut = (RelativeLayout) findViewById(R.id.rlTimeOut);
        btnTryAgain = (TextView) findViewById(R.id.btnTryAgain);
        btnRetry = (TextView) findViewById(R.id.btnRetry);

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapseToolbarDestination);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);

        coordinatorDestination = (CoordinatorLayout) findViewById(R.id.coordinatorDestination);

        tabLayout = (TabLayout) findViewById(R.id.tabLayoutDestination);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Linking the tabs to the pager before it has an adapter lets the tabs be built from the
        // adapter's page titles when setupViewPager later sets one.
        tabLayout.setupWithViewPager(viewPager);

        rlDestinationDetail = (RelativeLayout) findViewById(R.id.rlDestinationDetail);
        rlCalendarRate = (RelativeLayout) findViewById(R.id.rlCalendarRate);

        // The layout holds a CustomViewPager; it is kept in a plain ViewPager field because only
        // ViewPager methods are used on it.
        viewPagerBanner = (CustomViewPager) rlDestinationDetail.findViewById(R.id.viewPagerBanner);

        imgBackDestination = (ImageView) rlDestinationDetail.findViewById(R.id.imgBackDestination);
        imgLikeDestination = (ImageView) rlDestinationDetail.findViewById(R.id.imgLikeDestination);
        imgPhotoDestination = (ImageView) rlDestinationDetail.findViewById(R.id.imgPhotoDestination);
        imgMoreDestination = (ImageView) rlDestinationDetail.findViewById(R.id.imgMoreDestination);

        rlHeader = (RelativeLayout) rlDestinationDetail.findViewById(R.id.rlHeader);
        // Top padding equal to the status bar height keeps the header's buttons clear of the
        // status bar area.
        rlHeader.setPadding(0, getStatusBarHeight(), 0, 0);

        txtWeather = (TextView) rlDestinationDetail.findViewById(R.id.txtWeather);

        txtDestinationName = (TextView) rlDestinationDetail.findViewById(R.id.txtDestinationName);
        txtTimeToVisit = (TextView) rlDestinationDetail.findViewById(R.id.txtTimeToVisit);

        txtPriceStrike = (TextView) rlDestinationDetail.findViewById(R.id.txtPriceStrike);
        txtPrice = (TextView) rlDestinationDetail.findViewById(R.id.txtPrice);

        rlRatingBar = (RelativeLayout) rlDestinationDetail.findViewById(R.id.rlRatingBar);

        rlWeather = (RelativeLayout) rlDestinationDetail.findViewById(R.id.rlWeather);

        ratingBar = (RatingBar) rlDestinationDetail.findViewById(R.id.ratingBar);

        btnRequestQuote = (TextView) rlDestinationDetail.findViewById(R.id.btnRequestQuote);

        //setHeight of viewPager
        viewPagerBanner.getLayoutParams().height = (size.y * 35) / 100;

        //get instance of timer
        timer = new Timer();

        //set line there is strick rate
        txtPriceStrike.setPaintFlags(txtPriceStrike.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        //set layout params of current date and rating bar
        rlRatingBar.setPadding(0, (size.y * 26) / 100, 0, 0);
        // Both paddings scale with screen height; on a 1920 px tall screen the rating bar gets
        // 1920*26/100 = 499 px and the weather row gets (int)(1920*25.5)=48960, then /100 = 489
        // px. The banner height is 1920*35/100 = 672 px.
        rlWeather.setPadding(0, ((int) (size.y * 25.5)) / 100, 0, 0);

        // The collapsing layout's own title is kept empty; the visible title comes from
        // txtTitleDestination and the HeaderView, and onOffsetChanged clears this title again on
        // every offset.
        collapsingToolbarLayout.setTitle("");

        //set expand and collapse title style
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        collapsingToolbarLayout.setExpandedTitleGravity(Gravity.CENTER);
        collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);

        //set visibilty on item on screen
        coordinatorDestination.setVisibility(View.INVISIBLE);
        // INVISIBLE rather than GONE keeps the views' space in the layout, so the header does not
        // jump when the delayed setup shows them.
        imgLikeDestination.setVisibility(View.INVISIBLE);
        ratingBar.setVisibility(View.INVISIBLE);
        rlCalendarRate.setVisibility(View.INVISIBLE);
        btnRequestQuote.setVisibility(View.INVISIBLE);

        //set page change listener on viewPager
        viewPagerBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeping pageBanner in step with swipes means the auto-scroll continues from the page
            // the user chose instead of an old index.
            @Override
            public void onPageSelected(int position) {
                //get current pager position
                pageBanner = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //set onclickListener on view
        appBarLayout.addOnOffsetChangedListener(this);
        // All these views call this activity's onClick, which tells them apart by ID.
        imgBackDestination.setOnClickListener(this);
        imgPhotoDestination.setOnClickListener(this);
        imgMoreDestination.setOnClickListener(this);
        imgLikeDestination.setOnClickListener(this);
        btnRequestQuote.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
    }

    /**
     * Shows the toolbar and header view only when the app bar is fully collapsed and hides them as
     * soon as it opens even slightly, switching once per change through isHideToolbarView.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        collapsingToolbarLayout.setTitle("");

        int maxScroll = appBarLayout.getTotalScrollRange();
        // For example, a scroll range of 600 px and an offset of -600 give 1.0 (collapsed), while
        // -300 gives 0.5. With a range of 0 the result is NaN, which matches neither branch, so
        // the views stay as they are.
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;

        //show toolbar view when fully collapsed
        if (percentage == 1f && isHideToolbarView) {
            //set collapsingToolbarLayout title
            collapsingToolbarLayout.setTitle("");
            //toggleVisibility title
            isHideToolbarView = !isHideToolbarView;
            //set header view visibility visible on collapse
            headerView.setVisibility(View.VISIBLE);
            //set toolbar visibility visible
            toolbar.setVisibility(View.VISIBLE);

            //set various shadow in lolipop down device
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // Below Lollipop the bottom shadow view stays visible when collapsed; on newer
                // versions it is hidden in the collapsed state.
                findViewById(R.id.viewShadowBottom).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.viewShadowBottom).setVisibility(View.GONE);
            }

        } else if (percentage < 1f && !isHideToolbarView) {
            // Leaving the fully collapsed state hides the toolbar and header view and always shows
            // the shadow view.
            collapsingToolbarLayout.setTitle("");
            isHideToolbarView = !isHideToolbarView;
            headerView.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);

            //set various shadow in lolipop down device
            findViewById(R.id.viewShadowBottom).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishActivityAnim instead of the default finish, so it uses the same
        // exit as the back icons.
        finishActivityAnim();
    }

    //destroyed broadcastReceiverLikeUnLike
    @Override
    protected void onDestroy() {
        // The receiver registered in onCreate is removed here; cancelling the Timer stops
        // RemindTaskBanner from posting page changes after the screen is gone.
        super.onDestroy();
        unregisterReceiver(broadcastReceiverLikeUnLike);
        //stop the autoplay of banner and destroyed timer object
        if (timer != null) {
            timer.cancel();
            // The null value is the signal the delayed setup runnable checks before it builds the
            // tabs and schedules the banner task.
            timer = null;
        }
    }

    //Setup tabs and fragments on viewPager
    private void setupViewPager(ViewPager viewPager) {
        // Builds the five tabs from the lists as they are now; each fragment receives its data
        // through its constructor, so the tabs must be rebuilt to show new data.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), context);
        adapter.addFrag(new FragmentPackagesList(ActivityDestinationDetail.this, mArrayListPackage, mDestinationName), "All Packages");
        adapter.addFrag(new FragmentAttractionsList(ActivityDestinationDetail.this, mArrayListAttraction, mArrayListPhoto), "Attractions");
        adapter.addFrag(new FragmentHotelsList(ActivityDestinationDetail.this, mArrayListHotel, "ACTIVITY_DESTINATION_DETAIL"), "Hotels");
        adapter.addFrag(new FragmentReviewsList(ActivityDestinationDetail.this, mArrayListReview), "Reviews");
        adapter.addFrag(new FragmentDocument(ActivityDestinationDetail.this, mDestinationDocument), "Documents");
        viewPager.setAdapter(adapter);

        //add margin between tabs
        int tabMargin = getResources().getDimensionPixelOffset(R.dimen.tab_margin_5);

        // getChildAt(0) is the tab strip, and its children are the tab views. This loop runs after
        // setAdapter, so the tabs built from the adapter's titles already exist.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            // The first tab gets margins on both sides and every later tab only on the right, so
            // with a 5 px margin all gaps, including the outer edges, come out at 5 px.
            if (i == 0) {
                p.setMargins(tabMargin, 0, tabMargin, 0);
            } else {
                p.setMargins(0, 0, tabMargin, 0);
            }
            tab.requestLayout();
        }
    }

    //view pager adapter
    private static class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * The fragments and titles are kept in two parallel lists indexed by page position, so
         * addFrag must always add to both together.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private Context context;

        public ViewPagerAdapter(FragmentManager manager, Context context) {
            super(manager);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Pages must be added before the adapter is set on the pager; the adapter does not notify
         * the pager of later additions.
         */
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
     * Routes every click on the screen by view ID. The guarded cases return at once during the
     * two-second window, which has the same effect as break here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            //go back on previous screen
            case R.id.imgBack:
                finishActivityAnim();
                break;

            //go back on previous screen
            case R.id.imgBackDestination:
                finishActivityAnim();
                break;

            //Like functionality
            case R.id.imgLikeDestination:
                // Only a logged-in user (IsLogin "1") can like; for anyone else the tap does
                // nothing. The icon is visible only after a load, so index 0 exists here.
                if ((Preferences.getHistry(context, Preferences.IsLogin)).equals("1")) {
                    if (isOnline(context)) {
                        // The request is sent with the current user ID, the destination ID and
                        // "0", and the local state and icon flip right away without waiting for
                        // the server's reply.
                        WishListInsertDelete(Preferences.getHistry(context, Preferences.UserId), mArrayListDestination.get(0).getID(), "0");

                        //change like icon on click
                        if (mArrayListDestination.get(0).getWishlist().equals("0")) {
                            // A wishlist value of "0" becomes "1" with the liked icon, and any
                            // other value becomes "0" with the unliked icon.
                            mArrayListDestination.get(0).setWishlist("1");
                            //changed like icon on click
                            imgLikeDestination.setImageResource(R.drawable.ic_like);
                        } else {
                            mArrayListDestination.get(0).setWishlist("0");
                            //change unlike icon on click
                            imgLikeDestination.setImageResource(R.drawable.ic_unlike);
                        }

                        //send broadcast for update like/unlike function
                        Intent intent = new Intent();
                        // The SCREEN_FROM and POSITION values are copied from the launching intent
                        // so the screen that opened this one can find and update its own row.
                        intent.setAction("DESTINATION_LIKE");
                        intent.putExtra("SCREEN_FROM", getIntent().getStringExtra("SCREEN_FROM"));
                        intent.putExtra("POSITION", getIntent().getStringExtra("POSITION"));
                        intent.putExtra("WISH_LIST", "" + mArrayListDestination.get(0).getWishlist());
                        sendBroadcast(intent);

                    } else {
                        Util.openErrorPopUp(ActivityDestinationDetail.this, getString(R.string.please_check_internet));
                    }
                }
                break;

            //show popup than click on more
            case R.id.imgMore:
                //prevent multiple click event and interval 2 sec.
                if ((SystemClock.elapsedRealtime() - mLastClickTime) < 2000) {
                    // For example, with the last click at 10000 ms, a click at 11500 ms is only
                    // 1500 ms later and is ignored; a click at 12100 ms goes through and resets
                    // the time.
                    return;
                } else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                }

                // A new popup is built on each tap and shown 40 px to the left of the tapped view;
                // the same code serves the collapsed and the expanded More icons.
                popupWindow = showPopUpMore();
                // show the list view as dropdown
                popupWindow.showAsDropDown(view, -40, 0);
                break;

            //show popup than click on more
            case R.id.imgMoreDestination:
                //prevent multiple click event and interval 2 sec.
                if ((SystemClock.elapsedRealtime() - mLastClickTime) < 2000) {
                    return;
                } else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                }
                popupWindow = showPopUpMore();
                // show the list view as dropdown
                popupWindow.showAsDropDown(view, -40, 0);
                break;

            case R.id.imgPhoto:
                //prevent multiple click event and interval 2 sec.
                if ((SystemClock.elapsedRealtime() - mLastClickTime) < 2000) {
                    return;
                } else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                }

                if (isOnline(context)) {
                    // The photo screen opens only when both photos and a destination record are
                    // loaded; otherwise the tap does nothing, with no message.
                    if ((mArrayListPhoto.size() > 0) && (mArrayListDestination.size() > 0)) {
                        Intent intent = new Intent(ActivityDestinationDetail.this, ActivityPhotoDetail.class);
                        intent.putExtra("SCREEN_FROM", "ACTIVITY_DESTINATION_DETAIL");
                        intent.putExtra("NAME", mDestinationName);
                        intent.putParcelableArrayListExtra("PHOTO_DETAILS_ARRAY", mArrayListPhoto);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                    }
                } else {
                    Util.openErrorPopUp(ActivityDestinationDetail.this, getString(R.string.please_check_internet));
                }
                break;

            //go on photo details screen
            case R.id.imgPhotoDestination:
                //prevent multiple click event and interval 2 sec.
                if ((SystemClock.elapsedRealtime() - mLastClickTime) < 2000) {
                    return;
                } else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                }

                if (isOnline(context)) {
                    if ((mArrayListPhoto.size() > 0) && (mArrayListDestination.size() > 0)) {
                        Intent intent = new Intent(ActivityDestinationDetail.this, ActivityPhotoDetail.class);
                        intent.putExtra("SCREEN_FROM", "ACTIVITY_DESTINATION_DETAIL");
                        intent.putExtra("NAME", mDestinationName);
                        intent.putParcelableArrayListExtra("PHOTO_DETAILS_ARRAY", mArrayListPhoto);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                    }
                } else {
                    Util.openErrorPopUp(ActivityDestinationDetail.this, getString(R.string.please_check_internet));
                }

                break;

            //get destination details
            case R.id.btnRetry:
                //prevent multiple click event and interval 2 sec.
                if ((SystemClock.elapsedRealtime() - mLastClickTime) < 2000) {
                    return;
                } else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                }
                // Retrying with a connection hides the no-internet layout and starts a full
                // reload, including the three-second delayed setup.
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.VISIBLE);
                    getDestinationDetails();
                } else {
                    //set no internet screen visible
                    rlNoInternet.setVisibility(View.VISIBLE);
                    //set other screen visibility false
                    appBarLayout.setVisibility(View.GONE);
                    coordinatorDestination.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                }
                break;

            //get destination details
            case R.id.btnTryAgain:
                //prevent multiple click event and interval 2 sec.
                if ((SystemClock.elapsedRealtime() - mLastClickTime) < 2000) {
                    return;
                } else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                }

                // Same handling as btnRetry: both buttons restart the load and show the
                // no-internet layout again while offline.
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.VISIBLE);
                    getDestinationDetails();
                } else {
                    //set no internet screen visible
                    rlNoInternet.setVisibility(View.VISIBLE);
                    //set other screen visibility false
                    appBarLayout.setVisibility(View.GONE);
                    coordinatorDestination.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                }
                break;

            case R.id.btnRequestQuote:
                //prevent multiple click event and interval 2 sec.
                if ((SystemClock.elapsedRealtime() - mLastClickTime) < 2000) {
                    return;
                } else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                }
                // The button is hidden until the delayed setup shows it, so the first destination
                // record exists whenever this runs.
                if (isOnline(context)) {
                    Intent intent = new Intent(ActivityDestinationDetail.this, ActivityAskQuote.class);
                    intent.putExtra("DESTINATION_ID", mArrayListDestination.get(0).getID());
                    intent.putExtra("DESTINATION_NAME", mArrayListDestination.get(0).getDestinationName());
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                } else {
                    Util.openErrorPopUp(ActivityDestinationDetail.this, getString(R.string.please_check_internet));
                }
                break;
            default:
                break;
        }
    }

    //get destination details
    public void getDestinationDetails() {
        // Shown before the request; every branch of the callback hides it, and on success it stays
        // up until the delayed setup finishes.
        customLoaderDialog.show(false);

        // A new Retrofit instance is built on every call, using the client from getTimeOut and a
        // converter that hands the raw reply body back as a String.
        final ApiInterface apiInterface = new Retrofit.Builder()
                .baseUrl("https://api.travel-app.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build()
                .create(ApiInterface.class);

        // An empty stored user ID becomes "0", so a guest request still carries a UserID value.
        if ((Preferences.getHistry(context, Preferences.UserId).equals(""))) {
            UserId = "0";
        } else {
            UserId = Preferences.getHistry(context, Preferences.UserId);
        }

        LogUtil.i(TAG, "-----DESTINATION_ID:::" + getIntent().getStringExtra("DESTINATION_ID"));
        LogUtil.i(TAG, "-----UserId::" + UserId.trim());

        JSONObject jsonObject = null;
        // The body is a JSON object with string values, such as
        // {"UserID":"12","DestinationID":"34"}; a missing DESTINATION_ID extra is sent as the text
        // "null".
        try {
            jsonObject = new JSONObject();
            jsonObject.put("UserID", "" + UserId.trim());
            jsonObject.put("DestinationID", "" + getIntent().getStringExtra("DESTINATION_ID"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call call = apiInterface.getDestinationDetails("" + jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only HTTP 200 reaches the parsing; any other code shows the timeout layout and
                // hides the details, tabs and pager.
                if (response.code() == 200) {
                    //hide time out screen
                    rlTimeOut.setVisibility(View.GONE);
                    coordinatorDestination.setVisibility(View.VISIBLE);
                    rlDestinationDetail.setVisibility(View.VISIBLE);
                    try {
                        JSONObject jObject = new JSONObject(response.body());
                        // The body carries its own status; a value other than 200 shows the
                        // timeout layout even though the HTTP call succeeded.
                        int status = jObject.getInt("status");

                        //check status
                        if (status == 200) {
                            // Clearing empties the old list objects before the fields are pointed
                            // at the new lists Gson creates below.
                            mArrayListPackage.clear();
                            mArrayListDestination.clear();
                            mArrayListPhoto.clear();
                            mArrayListHotel.clear();
                            mArrayListAttraction.clear();
                            mArrayListReview.clear();

                            JSONArray jArray = jObject.getJSONArray("data");
                            // Only the first element of data is read; an empty array throws
                            // JSONException and ends in the timeout layout.
                            jObject = jArray.getJSONObject(0);

                            Gson gson = new Gson();
                            String packageArray = "" + jObject.getJSONArray("PackageDetails");
                            // Each JSON array is turned into text and parsed by Gson into a typed
                            // list; a missing key throws JSONException before any list after it is
                            // replaced.
                            mArrayListPackage = gson.fromJson(packageArray, new TypeToken<ArrayList<PackageDetailsDestination>>() {
                            }.getType());

                            String destinationArray = "" + jObject.getJSONArray("DestinationDetails");
                            mArrayListDestination = gson.fromJson(destinationArray, new TypeToken<ArrayList<DestinationDetails>>() {
                            }.getType());

                            String photoArray = "" + jObject.getJSONArray("DestinationPhotos");
                            mArrayListPhoto = gson.fromJson(photoArray, new TypeToken<ArrayList<PhotoDetail>>() {
                            }.getType());

                            String hotelListArray = "" + jObject.getJSONArray("HotelList");
                            mArrayListHotel = gson.fromJson(hotelListArray, new TypeToken<ArrayList<HotelListDestination>>() {
                            }.getType());

                            String attractionListArray = "" + jObject.getJSONArray("AttractionList");
                            mArrayListAttraction = gson.fromJson(attractionListArray, new TypeToken<ArrayList<AttractionListDestination>>() {
                            }.getType());

                            String reviewListArray = "" + jObject.getJSONArray("ReviewList");
                            mArrayListReview = gson.fromJson(reviewListArray, new TypeToken<ArrayList<ReviewListDestination>>() {
                            }.getType());

                            // These two values are taken from the first destination record; an
                            // empty DestinationDetails array fails here with an index error rather
                            // than a JSONException.
                            mDestinationDocument = mArrayListDestination.get(0).getDestinationDocument();
                            mDestinationName = mArrayListDestination.get(0).getDestinationName();

                            //use handler to delay setting up the screen
                            final Handler handler = new Handler();
                            // The screen is filled three seconds after the reply, not at once, and
                            // the loader stays visible through that delay.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // A null Timer means onDestroy has already run, so nothing is
                                    // built on the finished screen.
                                    if (timer == null) {
                                        return;
                                    }
                                    //use for runOnUIThread
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            // runOnUiThread runs the tab setup at once when it is
                                            // already on the UI thread; otherwise it posts it
                                            // there.
                                            setupViewPager(viewPager);
                                        }
                                    });

                                    BannerViewPagerAdapter customPagerAdapter = new BannerViewPagerAdapter(ActivityDestinationDetail.this, mArrayListPhoto);
                                    // After the adapter is set, the Timer runs RemindTaskBanner
                                    // every 5 seconds, starting 5 seconds from now.
                                    viewPagerBanner.setAdapter(customPagerAdapter);

                                    //start auto scroll of view pager
                                    timer.scheduleAtFixedRate(new RemindTaskBanner(), 5 * 1000, 5 * 1000);

                                    // The photo icon in the collapsed toolbar is shown only when
                                    // at least one photo was returned.
                                    if (mArrayListPhoto.isEmpty() && (mArrayListPhoto.size() == 0)) {
                                        imgPhoto.setVisibility(View.GONE);
                                    } else {
                                        imgPhoto.setVisibility(View.VISIBLE);
                                    }

                                    // The weather lookup is keyed by the destination's name and
                                    // runs on an AsyncTask; it is skipped while offline.
                                    if (isOnline(context)) {
                                        //API call for get weather
                                        new FetchTemperature("" + mArrayListDestination.get(0).getDestinationName()).execute();
                                    }

                                    if (headerView != null) {
                                        // Replaces the provisional title from the intent with the
                                        // server's name.
                                        headerView.bindTo(txtTitleDestination, mArrayListDestination.get(0).getDestinationName());
                                    }

                                    //set data on used screen
                                    txtDestinationName.setText(mArrayListDestination.get(0).getDestinationName());

                                    txtTimeToVisit.setText(mArrayListDestination.get(0).getBestTimeToVisit());

                                    // An empty review string gives a rating of 0; otherwise the
                                    // text is parsed, so "4.5" shows four and a half stars.
                                    if (mArrayListDestination.get(0).getReview().length() > 0) {
                                        ratingBar.setRating(Float.parseFloat(mArrayListDestination.get(0).getReview()));
                                    } else {
                                        ratingBar.setRating(0.0f);
                                    }

                                    //set price by new currency
                                    if (!getIntent().hasExtra("PriceFilter")) {
                                        // Without a PriceFilter extra, the text is currency, rate
                                        // and trimmed person type, such as currency + "
                                        // 1500/Person".
                                        txtPrice.setText(mArrayListDestination.get(0).getCurrencyImage()
                                                + " " + mArrayListDestination.get(0).getRate() + "/" + mArrayListDestination.get(0).getPersonType().trim());
                                    } else {
                                        txtPrice.setText(mArrayListDestination.get(0).getCurrencyImage() + " " + getCommaPrice(getIntent().getStringExtra("PriceFilter")) + "/" + mArrayListDestination.get(0).getPersonType().trim());
                                    }

                                    //set visibility and text of strike rate
                                    if (!getIntent().hasExtra("PriceFilter")) {
                                        // The strike price is hidden when Rate and OriginalRate
                                        // are equal as strings; "1500" against "1800" shows
                                        // currency + " 1800/Person" struck through.
                                        if (mArrayListDestination.get(0).getRate().equals(mArrayListDestination.get(0).getOriginalRate())) {
                                            txtPriceStrike.setVisibility(View.GONE);
                                        } else {
                                            txtPriceStrike.setVisibility(View.VISIBLE);
                                            txtPriceStrike.setText(mArrayListDestination.get(0).getCurrencyImage()
                                                    + " " + mArrayListDestination.get(0).getOriginalRate()
                                                    + "/" + mArrayListDestination.get(0).getPersonType().trim());
                                        }
                                    } else {
                                        // With a PriceFilter extra, the comparison and the struck
                                        // text use the intent's OriginalRate and PersonType, and
                                        // the person type here is not trimmed.
                                        if (getIntent().getStringExtra("PriceFilter").equals(getIntent().getStringExtra("OriginalRate"))) {
                                            txtPriceStrike.setVisibility(View.GONE);
                                        } else {
                                            txtPriceStrike.setVisibility(View.VISIBLE);
                                            txtPriceStrike.setText(mArrayListDestination.get(0).getCurrencyImage()
                                                    + " " + getIntent().getStringExtra("OriginalRate")
                                                    + "/" + getIntent().getStringExtra("PersonType"));
                                        }
                                    }

                                    // A wishlist value of "0" shows the unliked icon; any other
                                    // value shows the liked one, matching the toggle in onClick.
                                    if (mArrayListDestination.get(0).getWishlist().equals("0")) {
                                        imgLikeDestination.setImageResource(R.drawable.ic_unlike);
                                    } else {
                                        imgLikeDestination.setImageResource(R.drawable.ic_like);
                                    }
                                    //hide customLoaderDialog if it is showing
                                    if (customLoaderDialog.isShowing()) {
                                        // Hiding the loader only after every field is set keeps
                                        // the half-filled screen covered.
                                        customLoaderDialog.hide();
                                    }

                                    //set visibility visible
                                    coordinatorDestination.setVisibility(View.VISIBLE);
                                    // These are the views hidden in initializeViews or by the
                                    // error branches; they are shown only here, after a successful
                                    // load.
                                    rlDestinationDetail.setVisibility(View.VISIBLE);
                                    imgLikeDestination.setVisibility(View.VISIBLE);
                                    ratingBar.setVisibility(View.VISIBLE);
                                    rlCalendarRate.setVisibility(View.VISIBLE);
                                    btnRequestQuote.setVisibility(View.VISIBLE);
                                    tabLayout.setVisibility(View.VISIBLE);
                                    viewPager.setVisibility(View.VISIBLE);
                                }
                            }, 3000);
                        } else {
                            //set time out screen visible
                            rlTimeOut.setVisibility(View.VISIBLE);

                            //hide customLoaderDialog if it is showing
                            if (customLoaderDialog.isShowing()) {
                                // When the body status is not 200, the details stay visible behind
                                // the timeout layout; only the HTTP and parse error branches hide
                                // them.
                                customLoaderDialog.hide();
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed body or a missing key lands here and shows the timeout
                        // layout with the details, tabs and pager hidden.
                        e.printStackTrace();
                        //set time out screen visible
                        rlTimeOut.setVisibility(View.VISIBLE);
                        rlDestinationDetail.setVisibility(View.GONE);
                        tabLayout.setVisibility(View.GONE);
                        viewPager.setVisibility(View.GONE);
                        //hide customLoaderDialog if it is showing
                        if (customLoaderDialog.isShowing()) {
                            customLoaderDialog.hide();
                        }
                    }
                } else {
                    //set time out screen visible
                    rlTimeOut.setVisibility(View.VISIBLE);
                    // A non-200 HTTP reply is treated like a timeout, and the user recovers with
                    // btnTryAgain or btnRetry.
                    rlDestinationDetail.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);

                    //hide customLoaderDialog if it is showing
                    if (customLoaderDialog.isShowing()) {
                        customLoaderDialog.hide();
                    }
                }
            }

            // Network failures and client timeouts end here with the same layout as a bad reply.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                //hide customLoaderDialog if it is showing
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
                t.printStackTrace();
                //set time out screen visible
                rlTimeOut.setVisibility(View.VISIBLE);
                rlDestinationDetail.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
            }
        });
    }

    //showPopUpMore method
    public PopupWindow showPopUpMore() {
        // initialize a pop up window type
        final PopupWindow popupWindow = new PopupWindow(context);

        //get the layout inflater
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        //inflate the custom popup layout
        View layout = inflater.inflate(R.layout.layout_more_pop_up, null);

        // The popup has two items: Share starts the share flow and Wish List only closes the
        // popup.
        TextView txtShare = (TextView) layout.findViewById(R.id.txtShare);
        TextView txtWishList = (TextView) layout.findViewById(R.id.txtWishList);

        //txtShare onClick
        txtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Dismissing first runs the dismiss listener, which enables the More icon; the
                    // lines below then disable it again for the share, so this order must hold.
                    popupWindow.dismiss();
                    //onclick functionality for share
                    if (isOnline(context)) {
                        if (mArrayListDestination.size() > 0) {
                            //disable more button click from onClick
                            imgMore.setEnabled(false);
                            // On API 23 and up without storage permission, the loader is shown and
                            // the share waits for onRequestPermissionsResult; otherwise
                            // shareSocial runs at once.
                            imgMore.setClickable(false);

                            //if device is greater than equal to 23 than handle permission request
                            if ((Build.VERSION.SDK_INT >= 23) && (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                                //show customLoaderDialog if gor build version is>23
                                customLoaderDialog.show(false);

                                //ask for permission call back in onRequestPermissionsResult method of activity
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_FOR_SHARE);
                            } else {
                                //method for social sharing
                                shareSocial();
                            }
                        }
                    } else {
                        Util.openErrorPopUp(ActivityDestinationDetail.this, getString(R.string.please_check_internet));
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });

        //txtWishList onClick
        txtWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Re-enables the More icon and closes the popup; no wishlist action is taken
                    // here.
                    imgMore.setEnabled(true);
                    imgMore.setClickable(true);
                    popupWindow.dismiss();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });

        //set onDismiss listener
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal, including a tap outside the popup, re-enables the More icon.
                imgMore.setEnabled(true);
                imgMore.setClickable(true);
            }
        });

        //get the device width
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The popup is 40% of the screen width, for example 1080 * 0.40 = 432 px on a 1080 px wide
        // screen.
        int screenWidth = metrics.widthPixels;

        //set properties on popup
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // A background drawable together with focus lets a tap outside or the back key close the
        // popup, which then runs the dismiss listener.
        popupWindow.setFocusable(true);
        popupWindow.setWidth((int) ((float) screenWidth * 0.40f));
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(layout);

        return popupWindow;
    }

    //get the permission call back
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only REQUEST_FOR_SHARE is handled. An empty result array, which means the request was
        // cancelled, counts as denied and restores the More icon and the loader.
        switch (requestCode) {
            case REQUEST_FOR_SHARE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //if permission granted than method of for social sharing
                    shareSocial();
                } else {
                    //if permission denied than reset gui and hide customLoaderDialog
                    customLoaderDialog.hide();
                    // enable more button click from onClick
                    imgMore.setEnabled(true);
                    imgMore.setClickable(true);
                }
                break;
        }
    }

    //method for social sharing
    private void shareSocial() {
        // The More icon stays disabled while the image downloads; the worker thread enables it
        // again after the download.
        imgMore.setEnabled(false);
        imgMore.setClickable(false);

        // The shared text is a newline, the name, then a price line, such as "\nLisbon\nPrice : "
        // + currency + " 1500/Person", built from the record's rate and not from any PriceFilter
        // extra.
        String price = mArrayListDestination.get(0).getRate();
        final String description = "\n" + mArrayListDestination.get(0).getDestinationName()
                + "\nPrice : " + mArrayListDestination.get(0).getCurrencyImage() + " " + price + "/" + mArrayListDestination.get(0).getPersonType().trim();

        customLoaderDialog.show(false);
        // Share image with text
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The download runs on a new thread because it opens a network connection; a null
                // path means it failed.
                String imagePath = downloadImage();
                pictureFile = imagePath != null ? new File(imagePath) : null;
                Uri uri = pictureFile != null ? Uri.fromFile(pictureFile) : null;

                //ui thread for current thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // enable more button click from onClick
                        imgMore.setEnabled(true);
                        imgMore.setClickable(true);
                    }
                });

                // With a file, an image share carries the site address, the description, the file
                // URI and the app name as subject, offered through a chooser.
                if (uri != null) {
                    //hide customLoaderDialog if it is showing
                    customLoaderDialog.hide();

                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_TEXT, "http://www.travel-app.example/" + description);
                    i.putExtra(Intent.EXTRA_STREAM, uri);
                    i.putExtra(Intent.EXTRA_SUBJECT, ActivityDestinationDetail.this.getResources().getString(R.string.app_name));
                    i.setType("image/*");
                    startActivity(Intent.createChooser(i, "Share Image"));
                } else {
                    //hide customLoaderDialog if it is showing
                    customLoaderDialog.hide();

                    // Without a file, the share falls back to the description and site address,
                    // started for a result with REQUEST_FOR_SHARE.
                    Intent shareIntent = ShareCompat.IntentBuilder.from(ActivityDestinationDetail.this)
                            .setText(description + "\n" + "http://www.travel-app.example/")
                            .setType("image/jpeg")
                            .getIntent();
                    startActivityForResult(shareIntent, REQUEST_FOR_SHARE);
                }
            }
        });
        thread.start();
    }

    //method for save image on SD card and send the path
    private String downloadImage() {
        // the destination banner image is downloaded into this directory

        File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + ".Travel App" + "/");
        // The folder sits under the public DCIM directory; the leading dot in its name marks it as
        // hidden by the usual file-system convention.
        if (!direct.exists()) {
            direct.mkdirs();
        }

        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // The image is the first destination record's main image and not a banner photo; each
            // share overwrites the same banner.jpg.
            URL url = new URL(mArrayListDestination.get(0).getImage());

                /* Open a connection to that URL. */
            URLConnection ucon = url.openConnection();
            ucon.connect();

                /*
                 * Define InputStreams to read from the URLConnection.
                 */
            is = new BufferedInputStream(url.openStream());

                /*
                 * Read bytes to the Buffer until there is nothing more to
                 * read(-1).
                 */
            fos = new FileOutputStream(direct + "/banner.jpg");
            // Copies the stream in 1024-byte chunks until read returns -1 at the end of the data.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            fos.close();
            is.close();

        } catch (Exception f) {
            // Any failure, including a bad URL or a folder that could not be created, hides the
            // loader, enables the More icon and returns null so shareSocial falls back to a text
            // share.
            f.printStackTrace();

            //hide customLoaderDialog if it is showing
            customLoaderDialog.hide();

            // enable more button click from onClick
            imgMore.setEnabled(true);
            imgMore.setClickable(true);

            return null;
        } finally {
            // The finally block closes both streams on every exit, including an exception in the
            // middle of the copy.
            closeQuietly(fos);
            closeQuietly(is);
        }

        // Built from the same folder and file name the copy wrote, so it points at the file just
        // saved.
        String path = direct.getAbsolutePath() + "/" + "banner.jpg";
        return path;
    }

    /**
     * Closes a stream that may be null and logs an IOException instead of throwing it, so cleanup
     * in finally cannot replace the method's result.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //for screen rotation or for low memory device stop the crashed of app
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the tab data under keys that match the tab titles; the photo and destination lists
        // are not saved.
        super.onSaveInstanceState(outState);
        LogUtil.d(TAG, "---------onSaveInstanceState");

        // mArrayListPackage is saved as a Parcelable list, so its elements must be Parcelable.
        outState.putParcelableArrayList("All Packages", mArrayListPackage);
        outState.putString("DESTINATION_NAME", mDestinationName);
        outState.putParcelableArrayList("Attractions", mArrayListAttraction);
        outState.putParcelableArrayList("Hotels", mArrayListHotel);
        outState.putParcelableArrayList("Reviews", mArrayListReview);
        outState.putString("DOCUMENTS", mDestinationDocument);
    }

    //for screen rotation or for low memory device stop the crashed of app
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate and rebuilds the five tabs from the saved lists, so the tabs have
        // data even before a new load finishes.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            LogUtil.d(TAG, "---------onRestoreInstanceState");
            adapter = new ViewPagerAdapter(getSupportFragmentManager(), context);
            adapter.addFrag(new FragmentPackagesList(ActivityDestinationDetail.this, savedInstanceState.getParcelableArrayList("All Packages"), savedInstanceState.getString("DESTINATION_NAME")), "All Packages");
            // The Attractions tab gets the current mArrayListPhoto, which after recreation is the
            // new empty field list until a load replaces it.
            adapter.addFrag(new FragmentAttractionsList(ActivityDestinationDetail.this, savedInstanceState.getParcelableArrayList("Attractions"), mArrayListPhoto), "Attractions");
            adapter.addFrag(new FragmentHotelsList(ActivityDestinationDetail.this, savedInstanceState.getParcelableArrayList("Hotels"), "ACTIVITY_DESTINATION_DETAIL"), "Hotels");
            adapter.addFrag(new FragmentReviewsList(ActivityDestinationDetail.this, savedInstanceState.getParcelableArrayList("Reviews")), "Reviews");
            adapter.addFrag(new FragmentDocument(ActivityDestinationDetail.this, savedInstanceState.getString("DOCUMENTS")), "Documents");
            viewPager.setAdapter(adapter);
        }
    }

    //create broadcastReceiverLikeUnLike for update packages like/unlike function
    BroadcastReceiver broadcastReceiverLikeUnLike = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on broadcasts sent from ADAPTER_PACKAGES_LIST and only once the tab
            // adapter exists.
            if (intent.getStringExtra("SCREEN_FROM").equals("ADAPTER_PACKAGES_LIST") && adapter != null) {
                int count = adapter.getCount();
                LogUtil.i(TAG, "-----broadcastReceiverLikeUnLike - count::" + count + "::position:" + intent.getStringExtra("POSITION"));
                for (int i = 0; i < count; i++) {
                    Fragment fragment = adapter.getItem(i);
                    if (fragment instanceof FragmentPackagesList) {
                        // POSITION is the row index in the packages list, so "2" sets the wishlist
                        // of the third package; the whole list is then passed back to the first
                        // FragmentPackagesList found.
                        mArrayListPackage.get(Integer.parseInt(intent.getStringExtra("POSITION"))).setWishlist(intent.getStringExtra("WISH_LIST"));
                        ((FragmentPackagesList) fragment).updateArrayList(mArrayListPackage);
                        break;
                    }
                }
            }
        }
    };

    // getting destination name as input and displaying the corresponding
    // temperature
    private class FetchTemperature extends AsyncTask<Void, Void, String> {

        /**
         * city is the destination name given by the caller; temp holds the reading after parsing
         * in onPostExecute.
         */
        private String city;
        Float temp = 0f;

        public FetchTemperature(String city) {
            super();
            this.city = city;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null or empty result, from no connection, an error or a non-200 cod, leaves the
            // weather text unchanged.
            if (result != null && !result.equals("")) {
                temp = Float.parseFloat(result);
                if (temp != 0.0f) {
                    // The value is converted from Kelvin to Celsius by subtracting 273.15, so
                    // 300.15 becomes 27.0 and shows as "27 ℃"; a raw reading of exactly 0 is
                    // skipped.
                    temp = temp - 273.15f;
                    txtWeather.setText(String.format(Locale.getDefault(), "%.0f", temp) + " ℃");
                    txtWeather.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // Returns main.temp as text on cod 200, an empty string for any other cod, and null
            // when offline or on any exception.
            try {
                String response = "";
                if (isOnline(context)) {
                    // The query holds the city name and the app's weather key from resources, and
                    // the URL is passed through Util.apiUrl before the request is sent.
                    String url = "http://api.openweathermap.org/data/2.5/weather?q="
                            + city + "&appid=" + getString(R.string.weather_key);

                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder().url(Util.apiUrl(url)).build();
                    okhttp3.Response response1 = client.newCall(request).execute();

                    String body = response1.body().string();
                    JSONObject jObj = new JSONObject(body);

                    // optInt gives 0 when cod is missing, which is treated like any other non-200
                    // reply.
                    int cod = jObj.optInt("cod");

                    if (cod == 200) {
                        // main is read as text and parsed again into an object; optString gives ""
                        // when temp is absent, which onPostExecute then ignores.
                        JSONObject mainObj = new JSONObject(
                                jObj.optString("main"));
                        String tempreature = mainObj.optString("temp");
                        return tempreature;
                    }
                    return response;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * *************************View Pager to display banners************************
     */
    class RemindTaskBanner extends TimerTask {
        /**
         * Runs on the Timer's thread, so the page change is posted to the UI thread.
         */
        public void run() {
            //use for runOnUIThread
            runOnUiThread(new Runnable() {
                public void run() {
                    // On the last page the banner wraps to the first: with 4 photos, pageBanner 3
                    // moves to 0, and 1 moves to 2. With no photos, pageBanner 0 is at least -1,
                    // so it stays on 0.
                    if (pageBanner >= viewPagerBanner.getAdapter().getCount() - 1) {
                        viewPagerBanner.setCurrentItem(0);
                    } else {
                        viewPagerBanner.setCurrentItem(pageBanner + 1);
                    }
                }
            });
        }
    }

    /**
     * Builds one banner page per photo. It is an inner class, so LoadImage uses the activity's
     * context and size fields.
     */
    public class BannerViewPagerAdapter extends PagerAdapter {

        ArrayList<PhotoDetail> arrayList;
        private LayoutInflater inflater;

        public BannerViewPagerAdapter(Context context, ArrayList<PhotoDetail> arrayList) {
            //get instance of layout inflater
            inflater = LayoutInflater.from(context);
            // The list object is kept by reference, not copied.
            this.arrayList = arrayList;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            // Removes the page view that instantiateItem added, since that view is the key the
            // pager passes back.
            container.removeView((View) view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            //inflate the view
            View view = inflater.inflate(R.layout.layout_pager_item, container, false);
            ImageView imgSlide = (ImageView) view.findViewById(R.id.imgSlide);
            //add the view to pager
            container.addView(view, 0);
            // Each page starts visible and is hidden only when its image extension is not
            // accepted.
            imgSlide.setVisibility(View.VISIBLE);
            // Only the text after the last dot is checked, and it is case-sensitive: "photo.jpg"
            // loads, while "photo.jpeg" and "photo.JPG" hide the slide, because neither contains
            // ".jpg".
            if (arrayList.get(position).getImage().substring(arrayList.get(position).getImage().lastIndexOf(".")).contains(".png")
                    || arrayList.get(position).getImage().substring(arrayList.get(position).getImage().lastIndexOf(".")).contains(".jpg")) {
                imgSlide.setVisibility(View.VISIBLE);
                //set image using Glide
                LoadImage(arrayList.get(position).getImage(), imgSlide);
            } else {
                imgSlide.setVisibility(View.GONE);
            }

            return view;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so plain equality matches a view to
            // its key.
            return view.equals(object);
        }

        //set image to image_view function
        private void LoadImage(String url, ImageView imgSlide) {
            // Loads a bitmap scaled to the banner's box, so a 1080 by 1920 screen requests 1080 by
            // 672 px, the same height set on viewPagerBanner.
            imgSlide.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // SOURCE caching keeps the original downloaded data on disk, and the default banner
            // drawable covers both loading and failure.
            Glide.with(context).load(url).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .override(size.x, (size.y * 35) / 100)
                    .placeholder(R.drawable.ic_default_banner)
                    .error(R.drawable.ic_default_banner)
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false in both callbacks lets Glide handle the result
                            // itself, setting the bitmap or the error drawable.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imgSlide);
        }
    }
    /********************************************************************************************************///banner end here
}
