/*
 * Builds the home screen of a travel app. It inflates the layout and sizes the banner pager,
 * tour-type images, booking row and horizontal lists as fractions of the display size. It wires
 * the host activity's search box and loads data through two web calls: getBannerList fills the
 * banner pager (with its timed auto-advance and dot indicator), the currency sign, the tour-type
 * images and four horizontal lists, and getSearch fills the destination names behind the
 * autocomplete. Network results switch between a no-internet panel, a timeout panel and the scroll
 * view, and also toggle the host's header bar and enable or disable the footer. initializeViews
 * must run before either call, because both callbacks touch the view fields it sets.
 */
package fragment;

import adapter.AdapterFixDeparture;
import adapter.AdapterHomeBanner;
import adapter.AdapterHotDestinations;
import adapter.AdapterPopularPackages;
import adapter.AdapterTopDomesticDestination;
import adapter.AdapterTopInternationalDestination;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvora.ActivityAskQuote;
import com.selvora.ActivityDossierMenu;
import com.selvora.ActivityExploreList;
import com.selvora.ActivityPackageListing;
import com.selvora.MenuActivity;
import com.selvora.R;

import flightbooking.activity.SearchFlightsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;

import model.BannerList;
import model.Currency;
import model.FixDepartures;
import model.HotDestinations;
import model.PopularPackages;
import model.SearchHome;
import model.TopDomesticInternational;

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
 * Fragment shown inside the host activity. It is also the click listener for the retry and
 * try-again buttons and for the two tour-type images, and onClick tells them apart by view id.
 */
public class FragmentHome extends BaseFragment implements View.OnClickListener {

    /**
     * Tag used for every log line written by this fragment.
     */
    private static final String TAG = FragmentHome.class.getSimpleName();
    private View parentView;
    private Context context;
    /**
     * Shown when getBannerList starts and hidden again in each of its callback paths.
     */
    public CustomLoaderDialog customLoaderDialog = null;
    /**
     * Holds only the banner call; getSearch keeps its call in a local variable.
     */
    private Call<String> call;

    private RelativeLayout rlNoInternet, rlTimeOut, rlHomeMain;
    private TextView btnTryAgain, btnRetry;
    private ScrollView scrollViewHome;
    /**
     * Display size in pixels, filled in initializeViews. LoadImage also reads it as the Glide
     * target size, so it must be filled before any tour image loads.
     */
    private Point size = new Point();
    private ViewPager viewPager;
    private LinearLayout llPagerDots;
    private ImageView imgInternational, imgDomestic;
    private ProgressBar progressInternational, progressDomestic;
    private LinearLayout llBooking;
    private ImageView imgFlightHome, imgHotelHome;
    LinearLayout layoutFooter;
    ImageView imgFooterProfile, imgFooterHome, imgFooterHistory;
    LinearLayout llFooterHistory, llFooterWishList, llFooterProfile;
    private LinearLayout llFixDeparture, llTopDomesticDestinations, llTopInternationalDestinations, llPopular,
            llReferFriend, llHotDestinations;

    //Fixed Departure...
    private RecyclerView recyclerFixDeparture;
    /**
     * Reused as a temporary holder. Each RecyclerView gets its own new LinearLayoutManager,
     * because a layout manager can be attached to only one RecyclerView.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    //Top Domestic Destinations
    private RecyclerView recyclerViewTopDomestic;
    private AdapterTopDomesticDestination adapterTopDomesticDestination;

    //Top International Destinations
    private RecyclerView recyclerViewTopInternational;

    //Popular Packages
    private RecyclerView recyclerViewPopular;

    //Hot destination
    private RecyclerView recyclerViewHot;

    //Banner List
    private ArrayList<BannerList> mArrayListBanner;
    private AdapterHomeBanner adapterHomeBanner;
    /**
     * Index of the banner page shown; onPageSelected updates it and the timer moves on from it.
     */
    private int page = 0;
    private Timer mTimer;
    /**
     * Number of banners. onPageSelected loops over this many dots, so it must equal
     * imageViewDots.length; getBannerList sets both together.
     */
    private int pagerCount = 0;
    /**
     * One dot per banner, rebuilt by setPageIndicator. It stays null until the first banner load,
     * and onPageSelected checks for that.
     */
    private ImageView[] imageViewDots;
    /**
     * "1" for the international image and "2" for the domestic image; onClick sets it just before
     * starting the explore list.
     */
    private String TourTypeID = "1";
    /**
     * Elapsed-realtime value of the last accepted tap on either tour-type image. Both images share
     * it, so a tap on one also blocks the other for 1000 ms.
     */
    private long mLastClickTime = 0;

    //Serach Bar....
    private RelativeLayout rlSearchBar;
    /**
     * Destinations parsed by getSearch, kept index-aligned with mArraySearch. An unsuccessful
     * response leaves it empty.
     */
    private ArrayList<SearchHome> mArrayListSearch;
    private AutoCompleteTextView autoCompleteTextView;
    /**
     * Static, so every instance of this fragment shares it. getSearch sets it to true when it
     * installs the adapter itself; clearing the text sets it back to false. While it is true,
     * onTextChanged does not rebuild the adapter when the text reaches three characters.
     */
    public static boolean mFlagDropDown;
    private ArrayAdapter arrayAdapter;
    private boolean isSearchVisible;
    /**
     * Destination names in the same order as mArrayListSearch. It is null until getSearch
     * succeeds, which is why the text watcher checks for null.
     */
    private String[] mArraySearch;

    private ArrayList<FixDepartures> mArrayListFixDepartures;
    private ArrayList<TopDomesticInternational> mArrayListTopDomestic, mArrayListTopInternational;
    private ArrayList<PopularPackages> mArrayListPopularPackages;
    private ArrayList<HotDestinations> mArrayListHotDestinations;
    private AdapterFixDeparture adapterFixDeparture;
    private AdapterTopInternationalDestination adapterTopInternationalDestination;
    private AdapterPopularPackages adapterPopularPackages;
    private AdapterHotDestinations adapterHotDestinations;

    /**
     * Both lists are created here so the clear() calls and size checks in the callbacks have an
     * object to work on before the first response arrives.
     */
    public FragmentHome() {
        mArrayListBanner = new ArrayList<>();
        mArrayListSearch = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment manager attaches the returned view
        // itself.
        parentView = inflater.inflate(R.layout.fragment_home, container, false);
        context = getActivity();
        // initializeViews reads parentView, so the layout has to be inflated first.
        initializeViews();
        return parentView;
    }

    /**
     * Binds the views, sizes them, attaches every listener and then starts loading if a connection
     * is available. It calls getActivity() without a null check, so it may only run while the
     * fragment is attached.
     */
    private void initializeViews() {
        context = getActivity();
        customLoaderDialog = new CustomLoaderDialog(context);

        rlNoInternet = parentView.findViewById(R.id.rlNoInternet);
        rlTimeOut = parentView.findViewById(R.id.rlTimeOut);
        btnTryAgain = parentView.findViewById(R.id.btnTryAgain);
        btnRetry = parentView.findViewById(R.id.btnRetry);
        scrollViewHome = parentView.findViewById(R.id.scrollViewHome);
        rlHomeMain = parentView.findViewById(R.id.rlHomeMain);
        viewPager = parentView.findViewById(R.id.viewPager);
        llPagerDots = parentView.findViewById(R.id.llPagerDots);
        imgInternational = parentView.findViewById(R.id.imgInternational);
        progressInternational = parentView.findViewById(R.id.progressInternational);
        imgDomestic = parentView.findViewById(R.id.imgDomestic);
        progressDomestic = parentView.findViewById(R.id.progressDomestic);

        llBooking = parentView.findViewById(R.id.llBooking);
        imgFlightHome = parentView.findViewById(R.id.imgFlightHome);
        imgHotelHome = parentView.findViewById(R.id.imgHotelHome);

        //Footer...
        layoutFooter = parentView.findViewById(R.id.layoutFooter);
        imgFooterProfile = parentView.findViewById(R.id.imgFooterProfile);
        imgFooterHome = parentView.findViewById(R.id.imgFooterHome);
        imgFooterHistory = parentView.findViewById(R.id.imgFooterHistory);
        llFooterHistory = parentView.findViewById(R.id.llFooterHistory);
        llFooterWishList = parentView.findViewById(R.id.llFooterWishList);
        llFooterProfile = parentView.findViewById(R.id.llFooterProfile);
        // The home icon uses its blue variant to mark the current tab; the other two use their
        // plain icons.
        imgFooterProfile.setImageResource(R.drawable.ic_f_profile);
        imgFooterHome.setImageResource(R.drawable.ic_f_home_blue);
        imgFooterHistory.setImageResource(R.drawable.ic_f_history);

        llFixDeparture = parentView.findViewById(R.id.llFixDeparture);
        recyclerFixDeparture = parentView.findViewById(R.id.recyclerFixDeparture);

        llTopDomesticDestinations = parentView.findViewById(R.id.llTopDomesticDestinations);
        recyclerViewTopDomestic = parentView.findViewById(R.id.recyclerViewTopDomestic);

        llTopInternationalDestinations = parentView.findViewById(R.id.llTopInternationalDestinations);
        recyclerViewTopInternational = parentView.findViewById(R.id.recyclerViewTopInternational);
        recyclerViewPopular = parentView.findViewById(R.id.recyclerViewPopular);
        // Popular packages scroll horizontally like the other three lists.
        recyclerViewPopular.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);

        recyclerFixDeparture.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerFixDeparture.setLayoutManager(mLayoutManager);
        // The list is taken out of nested scrolling, so it does not join in the scrolling of the
        // enclosing ScrollView.
        recyclerFixDeparture.setNestedScrollingEnabled(false);

        recyclerViewTopDomestic.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewTopDomestic.setLayoutManager(mLayoutManager);
        recyclerViewTopDomestic.setNestedScrollingEnabled(false);

        recyclerViewTopInternational.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewTopInternational.setLayoutManager(mLayoutManager);
        recyclerViewTopInternational.setNestedScrollingEnabled(false);

        //Get Device Width ...
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        size = new Point();
        // Fills size with the display width and height in pixels; every height calculation below
        // depends on it.
        display.getSize(size);

        // Pads the top of the no-internet panel by the height that getStatusBarHeight returns, so
        // its content sits below the status bar.
        rlNoInternet.setPadding(0, getStatusBarHeight(), 0, 0);

        viewPager.setVisibility(View.VISIBLE);
        // The banner takes 38% of the display height in integer pixels. For a display 1920 px
        // tall: 1920 × 38 = 72960, and 72960 / 100 = 729.
        viewPager.getLayoutParams().height = (size.y * 38) / 100;
        // Shows the default banner drawable as the pager background until a banner adapter is set.
        viewPager.setBackground(getResources().getDrawable(R.drawable.ic_default_banner));

        // The tour image height is the width divided by 2.35, then truncated. For 1080 px: 1080 /
        // 2.35 = 459.57, giving 459. LoadImage decodes to the same ratio, so the bitmap matches
        // the view.
        imgInternational.getLayoutParams().height = (int) (size.x / 2.35);
        imgDomestic.getLayoutParams().height = (int) (size.x / 2.35);

        // The booking row takes 22% of the height and each icon takes 12%. On a 1920 px display
        // that is 422 px and 230 px.
        llBooking.getLayoutParams().height = (size.y * 22) / 100;
        imgFlightHome.getLayoutParams().height = (size.y * 12) / 100;
        imgHotelHome.getLayoutParams().height = (size.y * 12) / 100;

        // Computed in double and then truncated. On a 1920 px display: 1920 × 22.5 = 43200, and
        // 43200 / 100 = 432 px for each of the three list rows.
        llFixDeparture.getLayoutParams().height = (int) ((size.y * 22.5) / 100);
        llTopDomesticDestinations.getLayoutParams().height = (int) ((size.y * 22.5) / 100);
        llTopInternationalDestinations.getLayoutParams().height = (int) ((size.y * 22.5) / 100);

        scrollViewHome.requestFocus(ScrollView.FOCUS_UP);
        scrollViewHome.scrollTo(0, 0);

        // The search bar and search box belong to the activity layout, not to parentView. The
        // instanceof test is false on null, so a missing id leaves the field unset.
        if (getActivity().findViewById(R.id.rlSearchBar) instanceof RelativeLayout) {
            rlSearchBar = (RelativeLayout) getActivity().findViewById(R.id.rlSearchBar);
        }

        if (getActivity().findViewById(R.id.actSearch) instanceof EditText) {
            // The test is against EditText, the supertype of AutoCompleteTextView; the cast then
            // narrows it to the autocomplete type.
            autoCompleteTextView = (AutoCompleteTextView) getActivity().findViewById(R.id.actSearch);
            autoCompleteTextView.setText("");
        }

        // With a threshold of three, suggestions filter only from the third character on. This
        // matches the three-character check in onTextChanged.
        autoCompleteTextView.setThreshold(3);
        // Handles only the search key of the soft keyboard. Any other action returns false, so the
        // widget's default handling still runs.
        autoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Util.hideKeyboard(context, v);
                    // If no destinations are loaded, the search key only hides the keyboard and
                    // consumes the event.
                    if (mArrayListSearch != null && mArrayListSearch.size() > 0) {
                        boolean isMatch = false;
                        // Case-insensitive comparison against every destination name, using the
                        // trimmed text.
                        for (int i = 0; i < mArraySearch.length; i++) {
                            if (mArraySearch[i].equalsIgnoreCase(autoCompleteTextView.getText().toString().trim())) {
                                isMatch = true;
                                break;
                            }
                        }

                        // Opens the quote screen only when the trimmed text matches no destination
                        // name in any letter case. For example, with names ["Goa"], typing "goa "
                        // trims to "goa" and matches, so the else branch runs; typing "Bali" opens
                        // the quote screen with DESTINATION_NAME "Bali". Empty text opens nothing.
                        if (!Arrays.asList(mArraySearch).contains(autoCompleteTextView.getText().toString().trim()) && !isMatch) {
                            if (autoCompleteTextView.getText().toString().trim().length() > 0) {
                                Util.hideKeyboard(getActivity(), v);

                                autoCompleteTextView.dismissDropDown();
                                // The box and the bar are hidden before the next screen opens.
                                autoCompleteTextView.setVisibility(View.GONE);
                                rlSearchBar.setVisibility(View.GONE);

                                Intent intentAskQuoteActivity = new Intent(getActivity(), ActivityAskQuote.class);
                                intentAskQuoteActivity.putExtra("SCREEN_FROM", "ACTIVITY_HOME");
                                intentAskQuoteActivity.putExtra("DESTINATION_NAME", autoCompleteTextView.getText().toString().trim());
                                startActivity(intentAskQuoteActivity);
                                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);

                                // Puts the home scroll back at the top for when the user returns.
                                setScrollUp();
                            }
                        } else {
                            autoCompleteTextView.setVisibility(View.GONE);
                            rlSearchBar.setVisibility(View.GONE);

                            String destinationID = "", destinationName = "";
                            int position = 0;
                            // The loop does not break, so when two entries share a name the last
                            // one wins. position is the index into mArrayListSearch.
                            for (int i = 0; i < mArrayListSearch.size(); i++) {
                                if (mArrayListSearch.get(i).getDestinationName().equalsIgnoreCase(autoCompleteTextView.getText().toString().trim())) {
                                    destinationID = mArrayListSearch.get(i).getDestinationID();
                                    destinationName = mArrayListSearch.get(i).getDestinationName();
                                    position = i;
                                }
                            }

                            // destinationID stays empty when no name equals the trimmed text. In
                            // that case the bars are already hidden and no screen opens.
                            if (destinationID.length() > 0) {
                                Intent intentPackageListing = new Intent(getActivity(), ActivityPackageListing.class);
                                intentPackageListing.putExtra("SCREEN_FROM", "ACTIVITY_HOME");
                                intentPackageListing.putExtra("DESTINATION_ID", destinationID);
                                intentPackageListing.putExtra("DESTINATION_NAME", destinationName);
                                // POSITION is sent as a string, not an int.
                                intentPackageListing.putExtra("POSITION", "" + position);
                                startActivity(intentPackageListing);
                                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);

                                setScrollUp();
                            }
                        }
                        // The event is consumed whether or not a screen opened.
                        return true;
                    }
                    return true;
                }
                return false;
            }
        });

        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs when the text reaches exactly three characters while the flag is false. It
                // rebuilds the adapter from mArraySearch and forces the dropdown open. The flag is
                // not set here, so this repeats each time the length returns to three after the
                // text has been cleared.
                if (s.length() == 3) {
                    if (!mFlagDropDown && mArraySearch != null) {
                        if (getActivity() != null) {
                            arrayAdapter = new ArrayAdapter(getActivity(), R.layout.adapter_search_item, R.id.tvName, mArraySearch);
                            autoCompleteTextView.setAdapter(arrayAdapter);
                            autoCompleteTextView.showDropDown();
                        }
                    }
                }

                // Empty text resets the flag, refreshes the adapter and closes the dropdown.
                if (s.length() == 0) {
                    mFlagDropDown = false;
                    if (mArraySearch != null && mArraySearch.length > 0) {
                        final String[] mArray = mArraySearch.clone();
                    }
                    if (arrayAdapter != null)
                        arrayAdapter.notifyDataSetChanged();
                    autoCompleteTextView.dismissDropDown();
                }

                // The same test on the widget's own text also detaches the adapter, so no
                // suggestions appear until the three-character branch sets a new one.
                if (autoCompleteTextView.getText().length() == 0) {
                    mFlagDropDown = false;
                    autoCompleteTextView.dismissDropDown();
                    autoCompleteTextView.setAdapter(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Repeats the empty-text reset after the change has been applied.
                if (s.length() == 0) {
                    mFlagDropDown = false;
                    if (mArraySearch != null && mArraySearch.length > 0) {
                        final String[] mArray = mArraySearch.clone();
                    }
                    if (arrayAdapter != null)
                        arrayAdapter.notifyDataSetChanged();
                    autoCompleteTextView.dismissDropDown();
                }
            }
        });

        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int i, long l) {
                Util.hideKeyboard(context, view);
                if (mArrayListSearch != null && mArrayListSearch.size() > 0) {
                    // Reads the clicked row's own text instead of trusting i, because positions in
                    // a filtered dropdown differ from those in the full list. For example, with
                    // [Agra, Goa, Gokarna] and the text "Gok", Gokarna is at i = 0, and the loop
                    // finds j = 2.
                    final String mSelected = ((TextView) view.findViewById(R.id.tvName)).getText().toString();
                    autoCompleteTextView.dismissDropDown();
                    autoCompleteTextView.setVisibility(View.GONE);
                    rlSearchBar.setVisibility(View.GONE);

                    // Falls back to the clicked position when no name matches
                    int mPosition = i;
                    for (int j = 0; j < mArrayListSearch.size(); j++) {
                        // Compares in lower case and stops at the first match, whereas the
                        // search-key path keeps the last match.
                        if (mArrayListSearch.get(j).getDestinationName().toLowerCase().equals(mSelected.toLowerCase())) {
                            mPosition = j;
                            break;
                        }
                    }


                    Intent intentPackageListing = new Intent(getActivity(), ActivityPackageListing.class);
                    intentPackageListing.putExtra("SCREEN_FROM", "ACTIVITY_HOME");
                    intentPackageListing.putExtra("DESTINATION_ID", mArrayListSearch.get(mPosition).getDestinationID());
                    intentPackageListing.putExtra("DESTINATION_NAME", mArrayListSearch.get(mPosition).getDestinationName());
                    intentPackageListing.putExtra("POSITION", "" + mPosition);
                    startActivity(intentPackageListing);
                    getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);

                    setScrollUp();
                }
            }
        });

        //Click Event Flight...
        imgFlightHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flight icon opens the flight search screen with the shared slide-in
                // animation.
                Intent intentSearch = new Intent(getActivity(), SearchFlightsActivity.class);
                startActivity(intentSearch);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
            }
        });

        //Click Event Hotel...
        imgHotelHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hotel icon opens ActivityDossierMenu.
                Intent intentDossierMenu = new Intent(getActivity(), ActivityDossierMenu.class);
                startActivity(intentDossierMenu);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
            }
        });

        //My Profile...
        llFooterProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when the host is MenuActivity and its header exists. It hides the
                // header and swaps in the profile fragment through changeFragment with the tag
                // "FRAGMENT".
                FragmentActivity currentFragment = getActivity();
                if (currentFragment instanceof MenuActivity) {
                    MenuActivity activityMain = (MenuActivity) currentFragment;
                    if (activityMain.relHeaderMain != null) {
                        activityMain.relHeaderMain.setVisibility(View.GONE);
                        activityMain.changeFragment(new FragmentProfile(), "FRAGMENT");
                    }
                }
            }
        });

        //History Event FooRead....
        llFooterHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity currentFragment = getActivity();
                if (currentFragment instanceof MenuActivity) {
                    MenuActivity activityMain = (MenuActivity) currentFragment;
                    if (activityMain.relHeaderMain != null) {
                        activityMain.relHeaderMain.setVisibility(View.GONE);
                        // Same pattern as the profile tab, swapping in the history fragment.
                        activityMain.changeFragment(new FragmentHistoryBooking(activityMain, 1), "FRAGMENT");
                    }
                }
            }
        });

        //Wish list Event FooRead....
        llFooterWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity currentFragment = getActivity();
                if (currentFragment instanceof MenuActivity) {
                    MenuActivity activityMain = (MenuActivity) currentFragment;
                    if (activityMain.relHeaderMain != null) {
                        activityMain.relHeaderMain.setVisibility(View.GONE);
                        // Same pattern again for the wish list fragment.
                        activityMain.changeFragment(new FragmentWishlist(activityMain), "FRAGMENT");
                    }
                }
            }
        });

        //Event International Read....
        imgInternational.setOnClickListener(this);
        imgDomestic.setOnClickListener(this);

        //On Page Scroll changed...
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Storing the page lets RemindTaskBanner advance from a page the user swiped to,
                // not only from pages it chose itself.
                page = position;
                if (imageViewDots != null) {
                    // Every dot is reset to unselected, and then the dot at the selected position
                    // is marked.
                    for (int i = 0; i < pagerCount; i++)
                        if (imageViewDots != null)
                            imageViewDots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.nonselecteditem_dot));

                    imageViewDots[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selecteditem_dot));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (isOnline(context)) {
            getBannerList();
            getSearch();
            rlNoInternet.setVisibility(View.GONE);
            rlTimeOut.setVisibility(View.GONE);

            hideHeaderBar(false);
            setEnableView(layoutFooter, true);
        } else {
            rlNoInternet.setVisibility(View.VISIBLE);
            rlTimeOut.setVisibility(View.GONE);
            scrollViewHome.setVisibility(View.GONE);
            hideHeaderBar(true);
            setEnableView(layoutFooter, false);
        }
    }

    /**
     * Builds mCount dots and marks the first one selected. mCount must be at least 1 because index
     * 0 is written; the only caller passes a non-empty banner count. The old dots are removed
     * first, so a reload does not duplicate them.
     */
    private void setPageIndicator(int mCount) {
        llPagerDots.removeAllViews();
        imageViewDots = new ImageView[mCount];

        for (int i = 0; i < mCount; i++) {
            imageViewDots[i] = new ImageView(context);
            imageViewDots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.nonselecteditem_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The divider_height dimension is used as both the left and the right margin of each
            // dot.
            int right = (int) context.getResources().getDimension(R.dimen.divider_height);
            params.setMargins(right, 0, right, 0);
            llPagerDots.addView(imageViewDots[i], params);
        }

        imageViewDots[0].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selecteditem_dot));
    }

    /**
     * Scheduled by getBannerList every 8000 ms. It runs on the Timer's background thread and does
     * nothing while the fragment is detached.
     */
    class RemindTaskBanner extends TimerTask {

        @Override
        public void run() {
            // As the TimerTask run on a seprate thread from UI thread we have
            // to call runOnUiThread to do work on UI thread.
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Wraps around at the end. With 4 banners, page 3 (the last) goes to 0,
                        // and page 1 goes to 2.
                        if (page >= viewPager.getAdapter().getCount() - 1) {
                            viewPager.setCurrentItem(0);
                        } else {
                            viewPager.setCurrentItem(page + 1);
                        }
                    }
                });
        }
    }

    /**
     * Moves focus and the scroll position to the top; the search handlers call it after opening a
     * new screen.
     */
    public void setScrollUp() {
        scrollViewHome.requestFocus(ScrollView.FOCUS_UP);
        scrollViewHome.scrollTo(0, 0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(TAG, "-------------Home--onResume()-------------------");
    }


    /**
     * Hides the keyboard when the screen pauses. Any exception is printed and ignored, so pausing
     * goes on.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            Util.hideKeyboard(getActivity(), rlHomeMain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the banner timer, so no tick posts to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Retry and try-again behave the same way: when online they reload both data sets and restore
     * the header and footer; otherwise they show the no-internet panel. getBannerList's callback
     * then sets the timeout panel and the scroll view.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRetry:
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    getBannerList();
                    getSearch();
                    hideHeaderBar(false);
                    setEnableView(layoutFooter, true);
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                    scrollViewHome.setVisibility(View.GONE);
                    hideHeaderBar(true);
                    setEnableView(layoutFooter, false);
                }
                break;

            case R.id.btnTryAgain:
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    getBannerList();
                    getSearch();
                    hideHeaderBar(false);
                    setEnableView(layoutFooter, true);
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                    scrollViewHome.setVisibility(View.GONE);
                    hideHeaderBar(true);
                    setEnableView(layoutFooter, false);
                }
                break;

            case R.id.imgInternational:
                // Drops a second tap within 1000 ms. With taps at 5000 and 5600 ms elapsed, the
                // second is ignored; a tap at 6100 ms is accepted.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }

                mLastClickTime = SystemClock.elapsedRealtime();
                Util.hideKeyboard(context, view);
                FragmentActivity currentFragment = getActivity();
                if (currentFragment instanceof MenuActivity) {
                    MenuActivity activityMain = (MenuActivity) currentFragment;
                    // Hides the activity's search bar before leaving the screen.
                    activityMain.hideSearchBar(view);
                }

                TourTypeID = "1";
                Intent intentExploreListInternational = new Intent(context, ActivityExploreList.class);
                intentExploreListInternational.putExtra("TourTypeID", TourTypeID);
                intentExploreListInternational.putExtra("SCREEN_FROM", "ACTIVITY_HOME");
                startActivity(intentExploreListInternational);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;

            case R.id.imgDomestic:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }

                mLastClickTime = SystemClock.elapsedRealtime();
                Util.hideKeyboard(context, view);
                FragmentActivity fragmentCurrent = getActivity();
                if (fragmentCurrent instanceof MenuActivity) {
                    MenuActivity activityMain = (MenuActivity) fragmentCurrent;
                    activityMain.hideSearchBar(view);
                }

                // Same as the international case but with TourTypeID "2".
                TourTypeID = "2";
                Intent intentExploreListDomestic = new Intent(context, ActivityExploreList.class);
                intentExploreListDomestic.putExtra("TourTypeID", TourTypeID);
                intentExploreListDomestic.putExtra("SCREEN_FROM", "ACTIVITY_HOME");
                startActivity(intentExploreListDomestic);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
        }
    }

    /**
     * Forwards to the host only when it is a MenuActivity; any other host gets nothing.
     */
    private void hideHeaderBar(boolean mFlag) {
        FragmentActivity currentFragment = getActivity();
        if (currentFragment instanceof MenuActivity) {
            MenuActivity activityMain = (MenuActivity) currentFragment;
            activityMain.hideHeaderBar(mFlag);
        }
    }

    private void CheckForDossier() {
    }

    /**
     * Builds a Retrofit service on each call with the client from getTimeOut and a converter that
     * returns the body as a string, then enqueues the request. Retrofit delivers these callbacks
     * on the main thread, which allows the view updates inside them.
     */
    public void getBannerList() {
        // Hidden again in both response paths below and in onFailure.
        customLoaderDialog.show(false);

        ApiInterface apiService = new Retrofit.Builder().baseUrl("https://api.travel.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build().create(ApiInterface.class);
        // Kept in the field; this call object is the one enqueued below.
        call = apiService.getBannerList();

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Successful means any 2xx code. The code is checked for exactly 200 further down.
                if (response.isSuccessful()) {
                    LogUtil.i(TAG, "------getBannerList--response:" + response.body());

                    try {
                        // The main content is restored before parsing; if parsing throws, the
                        // catch switches to the timeout panel.
                        rlNoInternet.setVisibility(View.GONE);
                        rlTimeOut.setVisibility(View.GONE);
                        scrollViewHome.setVisibility(View.VISIBLE);
                        hideHeaderBar(false);

                        if (customLoaderDialog != null)
                            if (customLoaderDialog.isShowing())
                                customLoaderDialog.hide();

                        // Of the 2xx codes, only 200 goes on. Any other, such as 204, shows the
                        // timeout panel.
                        if (response.code() == HttpsURLConnection.HTTP_OK) {
                            setEnableView(layoutFooter, true);

                            JSONObject jsonObjectMain = new JSONObject(response.body());
                            // The JSON "status" field must also be 200. If it is not, nothing is
                            // filled, but the scroll view stays visible and the dialog is already
                            // hidden.
                            if (jsonObjectMain.getInt("status") == HttpsURLConnection.HTTP_OK) {
                                mArrayListBanner.clear();
                                // getJSONArray throws JSONException when "data" is missing or is
                                // not an array. The same holds for CurrencyImage, TourType,
                                // FixDepartures, DomesticDestinations and
                                // InternationalDestinations, and the catch turns any of these into
                                // the timeout panel.
                                mArrayListBanner = new Gson().fromJson("" + jsonObjectMain.getJSONArray("data"), new TypeToken<ArrayList<BannerList>>() {
                                }.getType());
                                if (mArrayListBanner != null && mArrayListBanner.size() > 0) {
                                    // A new Timer is created for each successful banner load. It
                                    // ticks every 8000 ms, the first time 8000 ms after the load.
                                    if (mTimer != null)
                                        mTimer.cancel();
                                    mTimer = new Timer();
                                    adapterHomeBanner = new AdapterHomeBanner(context, mArrayListBanner);
                                    viewPager.setAdapter(adapterHomeBanner);
                                    mTimer.scheduleAtFixedRate(new RemindTaskBanner(), 8000, 8000);

                                    // pagerCount is set together with the dots, because
                                    // onPageSelected relies on the two agreeing.
                                    pagerCount = mArrayListBanner.size();
                                    setPageIndicator(pagerCount);
                                }

                                //Currency Setting...
                                ArrayList<Currency> mArrayListCurrency = new ArrayList<>();
                                mArrayListCurrency = new Gson().fromJson("" + jsonObjectMain.getJSONArray("CurrencyImage"), new TypeToken<ArrayList<Currency>>() {
                                }.getType());
                                // The name of the first currency entry, if there is one, is stored
                                // as the currency sign.
                                if (mArrayListCurrency != null && mArrayListCurrency.size() > 0)
                                    Preferences.setHistry(context, Preferences.CurrencySign, "" + mArrayListCurrency.get(0).getName());

                                //International and Domestic Image...
                                JSONArray jsonArrayTourType = jsonObjectMain.getJSONArray("TourType");
                                if (jsonArrayTourType != null && jsonArrayTourType.length() > 0) {
                                    // The first TourType entry supplies the international image
                                    // and the second supplies the domestic image.
                                    LoadImage(jsonArrayTourType.getJSONObject(0).optString("Image"), imgInternational, progressInternational);
                                    LoadImage(jsonArrayTourType.getJSONObject(1).optString("Image"), imgDomestic, progressDomestic);
                                }

                                //Fixed Departure
                                mArrayListFixDepartures = new Gson().fromJson("" + jsonObjectMain.getJSONArray("FixDepartures"), new TypeToken<ArrayList<FixDepartures>>() {
                                }.getType());
                                // Each list replaces its adapter only when the new data is
                                // non-empty; an empty list leaves the previous adapter in place.
                                if (mArrayListFixDepartures != null && mArrayListFixDepartures.size() > 0) {
                                    adapterFixDeparture = new AdapterFixDeparture(getActivity(), mArrayListFixDepartures);
                                    recyclerFixDeparture.setAdapter(adapterFixDeparture);
                                }

                                //Domestic...
                                mArrayListTopDomestic = new Gson().fromJson("" + jsonObjectMain.getJSONArray("DomesticDestinations"), new TypeToken<ArrayList<TopDomesticInternational>>() {
                                }.getType());
                                if (mArrayListTopDomestic != null && mArrayListTopDomestic.size() > 0) {
                                    adapterTopDomesticDestination = new AdapterTopDomesticDestination(getActivity(), mArrayListTopDomestic);
                                    recyclerViewTopDomestic.setAdapter(adapterTopDomesticDestination);
                                }

                                //International...
                                mArrayListTopInternational = new Gson().fromJson("" + jsonObjectMain.getJSONArray("InternationalDestinations"), new TypeToken<ArrayList<TopDomesticInternational>>() {
                                }.getType());
                                if (mArrayListTopInternational != null && mArrayListTopInternational.size() > 0) {
                                    adapterTopInternationalDestination = new AdapterTopInternationalDestination(getActivity(), mArrayListTopInternational);
                                    recyclerViewTopInternational.setAdapter(adapterTopInternationalDestination);
                                }

                                // Unlike the other arrays, the popular packages key is optional
                                // and is read only when present.
                                if (jsonObjectMain.has("popuplarPackage")) {
                                    //Popular Packages...
                                    mArrayListPopularPackages = new Gson().fromJson("" + jsonObjectMain.getJSONArray("popuplarPackage"), new TypeToken<ArrayList<PopularPackages>>() {
                                    }.getType());
                                    if (mArrayListPopularPackages != null && mArrayListPopularPackages.size() > 0) {
                                        adapterPopularPackages = new AdapterPopularPackages(getActivity(), mArrayListPopularPackages);
                                        recyclerViewPopular.setAdapter(adapterPopularPackages);
                                    }
                                }

                                // Returns to the top after the lists have changed the content
                                // height.
                                scrollViewHome.requestFocus(ScrollView.FOCUS_UP);
                                scrollViewHome.scrollTo(0, 0);
                            }
                        } else {
                            // Any non-200 success code shows the timeout panel and locks the
                            // footer and header.
                            rlNoInternet.setVisibility(View.GONE);
                            rlTimeOut.setVisibility(View.VISIBLE);
                            scrollViewHome.setVisibility(View.GONE);
                            setEnableView(layoutFooter, false);
                            hideHeaderBar(true);
                        }
                    } catch (JSONException e) {
                        // A JSON error gets the same treatment as a timeout.
                        e.printStackTrace();
                        LogUtil.e(TAG, "-----JSONException");
                        rlNoInternet.setVisibility(View.GONE);
                        rlTimeOut.setVisibility(View.VISIBLE);
                        scrollViewHome.setVisibility(View.GONE);
                        setEnableView(layoutFooter, false);
                        hideHeaderBar(true);
                    }
                } else {
                    // Non-2xx responses hide the dialog unconditionally and show the timeout
                    // panel.
                    if (customLoaderDialog != null)
                        customLoaderDialog.hide();

                    rlNoInternet.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.VISIBLE);
                    scrollViewHome.setVisibility(View.GONE);
                    setEnableView(layoutFooter, false);
                    hideHeaderBar(true);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                LogUtil.e(TAG, "-----onFailure");
                if (customLoaderDialog != null)
                    customLoaderDialog.hide();

                rlNoInternet.setVisibility(View.GONE);
                rlTimeOut.setVisibility(View.VISIBLE);
                scrollViewHome.setVisibility(View.GONE);
                setEnableView(layoutFooter, false);
                hideHeaderBar(true);
            }
        });
    }

    /**
     * Loads the destination names without a loader dialog. On failure nothing changes, and the
     * previous search data stays.
     */
    public void getSearch() {
        ApiInterface apiService = new Retrofit.Builder().baseUrl("https://api.travel.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build().create(ApiInterface.class);
        Call<String> call = apiService.getDestination();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The list is cleared before any check, so after an unsuccessful response the
                // search key and item clicks only hide the keyboard.
                mArrayListSearch.clear();
                if (response.isSuccessful()) {
                    if (response.code() == HttpsURLConnection.HTTP_OK) {
                        try {
                            JSONObject jsonObjectMain = new JSONObject(response.body());
                            mArrayListSearch = new Gson().fromJson("" + jsonObjectMain.getJSONArray("data"), new TypeToken<ArrayList<SearchHome>>() {
                            }.getType());

                            // Set because this method installs the adapter itself, so the
                            // three-character branch does not need to rebuild it.
                            mFlagDropDown = true;
                            // The names array is built in the same order as the list, which keeps
                            // indices valid between the two.
                            mArraySearch = new String[mArrayListSearch.size()];
                            for (int i = 0; i < mArrayListSearch.size(); i++)
                                mArraySearch[i] = mArrayListSearch.get(i).getDestinationName();

                            // The search views are looked up again from the activity, but only
                            // when the host is MenuActivity; the text is also reset.
                            if (getActivity() != null && getActivity() instanceof MenuActivity)
                                if (getActivity().findViewById(R.id.rlSearchBar) instanceof RelativeLayout)
                                    rlSearchBar = (RelativeLayout) getActivity().findViewById(R.id.rlSearchBar);

                            if (getActivity() != null && getActivity() instanceof MenuActivity)
                                if (getActivity().findViewById(R.id.actSearch) instanceof EditText) {
                                    autoCompleteTextView = (AutoCompleteTextView) getActivity().findViewById(R.id.actSearch);
                                    autoCompleteTextView.setText("");
                                }

                            arrayAdapter = new ArrayAdapter(getActivity(), R.layout.adapter_search_item, R.id.tvName, mArraySearch);
                            autoCompleteTextView.setAdapter(arrayAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * @param mURL        String
     * @param imageView   ImageView
     * @param progressBar ProgressBar
     */
    private void LoadImage(String mURL, final ImageView imageView, final ProgressBar progressBar) {
        // Decodes the image at the display width by width / 2.35, for example 1080 × 459, and
        // keeps the source on disk. The placeholder and the error image are the same drawable.
        // Both listener methods hide the progress bar and return false, so Glide still sets the
        // loaded bitmap or the error drawable itself.
        Glide.with(context)
                .load(mURL)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(size.x, (int) (size.x / 2.35))
                .placeholder(R.drawable.ic_default_domestic)
                .error(R.drawable.ic_default_domestic)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Sets the enabled state on the group and recurses into child groups, setting each leaf view
     * directly. Disabled footer items do not fire their click listeners, which blocks tab changes
     * while the screen shows an error.
     */
    private void setEnableView(ViewGroup viewGroup, boolean mFlag) {
        viewGroup.setEnabled(mFlag);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                setEnableView((ViewGroup) view, mFlag);
            } else {
                view.setEnabled(mFlag);
            }
        }
    }
}
