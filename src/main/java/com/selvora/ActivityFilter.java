/*
 * Lets the user pick tour search criteria (destination type, group or individual package, budget
 * range, trip length, theme categories and travel quarter), sends them to a remote filter service
 * and opens ActivityFilterResult with the packages it returns. onCreate binds the views first. It
 * then either loads the theme categories from the server into a checkbox grid through
 * getThemeList, or shows the no-internet panel. Clicks in onClick each store a code in one string
 * field and redraw that button group by hand, and the slider listener writes Price; getFilter
 * joins these with the checked category IDs into a JSON body. mAPIAction remembers which request
 * ran last so both retry buttons repeat it, and every response and failure path switches the same
 * views: the no-internet panel, the timeout panel, the app bar, the scroll content and the top
 * apply button.
 */
package com.selvora;

import adapter.AdapterQuoteCheckbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import customview.ExpandableHeightGridView;

import java.util.ArrayList;

import model.International;
import model.ThemeCategory;

import org.json.JSONException;
import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import rangeseekbar.RangeSeekBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;
import utils.Preferences;
import utils.SnackbarUtils;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class ActivityFilter extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ActivityExploreList.class.getSimpleName();

    /**
     * Modal loader, shown with show(false) at the start of both requests and hidden in both
     * callbacks, when the empty-filter check stops a request, and in onPause.
     */
    private CustomLoaderDialog customLoaderDialog = null;
    /**
     * The three destination chips are plain TextViews whose selected look comes only from
     * setDestination; the two apply buttons share one click case.
     */
    private TextView btnReset, btnApplyFilter, btnApplyFilterBottom, txtDomestic, txtInternational, txtAll;
    /**
     * Budget slider; its change listener is the only place Price gets a non-empty value.
     */
    private RangeSeekBar rangeSeekBar;
    /**
     * Holds one child view per theme category; getFilter and the Reset case look up a CheckBox
     * with id cbTourTypes inside each child.
     */
    private ExpandableHeightGridView checkboxGridView;
    /**
     * Created anew on each successful theme load and wrapped around the freshly parsed
     * categoryArrayList.
     */
    private AdapterQuoteCheckbox adapterQuoteCheckbox = null;
    private ImageView imgClose;
    /**
     * Holds "API_THEME" or "API_FILTER", set when the matching request starts. The retry buttons
     * call getFilter only for "API_FILTER" and otherwise call getThemeList, so a retry before any
     * request (empty string) loads themes.
     */
    private String mAPIAction = "";
    /**
     * Scratch reference that fillData reuses while building each category; after that call it
     * points at the last entry added.
     */
    ThemeCategory themeCategory;
    /**
     * Replaced by the server list in getThemeList. getFilter pairs grid child i with entry i here,
     * so the list order must match the adapter's child order.
     */
    ArrayList<ThemeCategory> categoryArrayList;
    /**
     * The activity itself, passed to isOnline and Preferences from click handlers and callbacks
     * where this would refer to the listener.
     */
    private Context context;
    private RadioButton rbGroup, rbIndividual, rbAll, rbDuration1_3, rbDuration4_6, rbDuration7_9, rbDuration10_12, rbDuration12_15, rbDuration_15_more
            , rbMonthJanMar, rbMonthAprJun, rbMonthJulSep, rbMonthOctDec;
    private RadioGroup rgTourType, rgDuration, rgMonthOfTravel;
    /**
     * Filled from the filter response and handed on as the FILTER_ARRAY extra; it is created in
     * initializeViews because the response callback calls clear() on it before any status check.
     */
    private ArrayList<International> arrayFilter = null;

    /**
     * Error panels; the code always sets both together and never makes both visible at once.
     */
    private RelativeLayout rlNoInternet, rlTimeOut;
    /**
     * Retry buttons, one per panel, with identical behaviour in onClick.
     */
    private TextView btnTryAgain, btnRetry;
    /**
     * Hidden together with the scroll view and the top apply button whenever an error panel is
     * shown.
     */
    private AppBarLayout appBarLayout;
    private ScrollView scrollView;

    /**
     * Package type code sent as IsGroupPackage: "0" individual, "1" group, "2" all; "2" is set in
     * initializeViews and by Reset.
     */
    private String isGroupPackage = "";
    /**
     * Destination code sent as TourTypeID: "0" all, "1" international, "2" domestic, matching the
     * chip each value highlights; it starts at "0", so all destinations unless one is chosen.
     */
    private String TourTypeID = "0";
    /**
     * "min-max" text from the slider, for example thumbs at 10000 and 150000 give "10000-150000".
     * It stays empty until the listener fires, so the preselected range alone sends an empty Rate.
     */
    private String Price = "";
    /**
     * Range string of the chosen length option, such as "4-6"; empty when none is chosen.
     */
    private String Duration = "";
    /**
     * Comma-joined IDs of the checked categories, rebuilt from the grid at the start of every
     * getFilter call.
     */
    private String ThemeCategoryId = "";
    /**
     * Comma list of the chosen quarter's three month numbers, for example "4,5,6".
     */
    private String BestVisit = "";

    /**
     * elapsedRealtime in milliseconds of the last accepted apply tap; starting at 0 lets the first
     * tap through once the device has been up for more than a second.
     */
    private long mLastClickTime = 0;

    /**
     * Views are bound before anything else because both the offline branch and the theme request's
     * callback touch the panels. Next, it either queues the theme request or shows the no-internet
     * panel with the content hidden. Finally, an optional TourTypeID string extra of "0", "1" or
     * "2" sets the field and highlights the matching chip; any other value leaves "0" with no chip
     * highlighted.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        initializeViews();

        if (isOnline(this)) {
            getThemeList();
        } else {
            rlTimeOut.setVisibility(View.GONE);
            rlNoInternet.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            btnApplyFilter.setVisibility(View.GONE);
        }

        if (getIntent().hasExtra("TourTypeID")) {
            // Logged before the field is assigned, so it prints the previous value, "0", not the
            // extra.
            LogUtil.e(" :: Filter ::", "------- TourTypeID : " + TourTypeID);
            if (getIntent().getStringExtra("TourTypeID").equals("1")) {
                TourTypeID = "1";
                setDestination(txtInternational, true);
            } else if (getIntent().getStringExtra("TourTypeID").equals("2")) {
                TourTypeID = "2";
                setDestination(txtDomestic, true);
            } else if (getIntent().getStringExtra("TourTypeID").equals("0")) {
                TourTypeID = "0";
                setDestination(txtAll, true);
            }
        }
    }

    /**
     * Builds a fixed list of eight named categories with only the first, "Adventure", marked
     * clicked. It replaces categoryArrayList with a new list rather than adding to it, so any
     * categories loaded from the server would be lost.
     */
    private void fillData() {
        // Adding theme categories in the List
        categoryArrayList = new ArrayList<>();

        themeCategory = new ThemeCategory();
        themeCategory.setCategoryName("Adventure");
        themeCategory.setClicked(true);
        categoryArrayList.add(themeCategory);

        themeCategory = new ThemeCategory();
        themeCategory.setCategoryName("Nature");
        categoryArrayList.add(themeCategory);

        themeCategory = new ThemeCategory();
        themeCategory.setCategoryName("Romantic");
        categoryArrayList.add(themeCategory);

        themeCategory = new ThemeCategory();
        themeCategory.setCategoryName("Weekend Gateways");
        categoryArrayList.add(themeCategory);

        themeCategory = new ThemeCategory();
        themeCategory.setCategoryName("Family");
        categoryArrayList.add(themeCategory);

        themeCategory = new ThemeCategory();
        themeCategory.setCategoryName("Religious");
        categoryArrayList.add(themeCategory);

        themeCategory = new ThemeCategory();
        themeCategory.setCategoryName("Water Activities");
        categoryArrayList.add(themeCategory);

        themeCategory = new ThemeCategory();
        themeCategory.setCategoryName("Wildlife");
        categoryArrayList.add(themeCategory);

    }

    /**
     * Must run after setContentView, since every field comes from findViewById. It also creates
     * the loader and the two lists that later callbacks clear(), sets the Lato regular font on all
     * 13 radio buttons, and routes every button through onClick. Defaults are a slider range of 0
     * to 900000 with 10000–150000 preselected and the 'All' package button selected.
     */
    @SuppressLint("WrongViewCast")
    private void initializeViews() {

            context = ActivityFilter.this;
            customLoaderDialog = new CustomLoaderDialog(this);
            categoryArrayList = new ArrayList<>();
            arrayFilter = new ArrayList<>();

            rlNoInternet = findViewById(R.id.rlNoInternet);
            rlTimeOut = findViewById(R.id.rlTimeOut);
            btnTryAgain = findViewById(R.id.btnTryAgain);
            btnRetry = findViewById(R.id.btnRetry);
            appBarLayout = findViewById(R.id.appBarLayout);
            scrollView = findViewById(R.id.scrollView);

            // initialization of view
            imgClose = findViewById(R.id.imgClose);
            btnApplyFilter = findViewById(R.id.btnApplyFilter);
            btnApplyFilterBottom = findViewById(R.id.btnApplyFilterBottom);
            btnReset = findViewById(R.id.btnReset);
            txtDomestic = findViewById(R.id.txtDomestic);
            txtInternational = findViewById(R.id.txtInternational);
            txtAll = findViewById(R.id.txtAll);
            rangeSeekBar = findViewById(R.id.rangeSeekBar);
            checkboxGridView = findViewById(R.id.checkboxGridView);

            rgTourType = findViewById(R.id.rgTourType);
            // The three groups start with nothing checked; selection is then kept in the string
            // fields and redrawn by hand in onClick, never read back from these groups.
            rgTourType.clearCheck();

            rgDuration = findViewById(R.id.rgDuration);
            rgDuration.clearCheck();

            rgMonthOfTravel = findViewById(R.id.rgMonthOfTravel);
            rgMonthOfTravel.clearCheck();

            rbGroup = findViewById(R.id.rbGroup);
            rbIndividual = findViewById(R.id.rbIndividual);
            rbAll = findViewById(R.id.rbAll);

            rbDuration1_3 = findViewById(R.id.rbDuration1_3);
            rbDuration4_6 = findViewById(R.id.rbDuration4_6);
            rbDuration7_9 = findViewById(R.id.rbDuration7_9);
            rbDuration10_12 = findViewById(R.id.rbDuration10_12);
            rbDuration12_15 = findViewById(R.id.rbDuration12_15);
            rbDuration_15_more = findViewById(R.id.rbDuration_15_more);

            rbMonthJanMar = findViewById(R.id.rbMonthJanMar);
            rbMonthAprJun = findViewById(R.id.rbMonthAprJun);
            rbMonthJulSep = findViewById(R.id.rbMonthJulSep);
            rbMonthOctDec = findViewById(R.id.rbMonthOctDec);

            Typeface typeface = ResourcesCompat.getFont(ActivityFilter.this, R.font.lato_regular);

            rbGroup.setTypeface(typeface);
            rbIndividual.setTypeface(typeface);
            rbAll.setTypeface(typeface);
            rbDuration1_3.setTypeface(typeface);
            rbDuration4_6.setTypeface(typeface);
            rbDuration7_9.setTypeface(typeface);
            rbDuration10_12.setTypeface(typeface);
            rbDuration12_15.setTypeface(typeface);
            rbDuration_15_more.setTypeface(typeface);
            rbMonthJanMar.setTypeface(typeface);
            rbMonthAprJun.setTypeface(typeface);
            rbMonthJulSep.setTypeface(typeface);
            rbMonthOctDec.setTypeface(typeface);

            // click listener
            btnTryAgain.setOnClickListener(this);
            // Each registered view reaches onClick, which switches on the view id, so a new button
            // needs both a listener here and a case there.
            btnRetry.setOnClickListener(this);

            imgClose.setOnClickListener(this);
            btnApplyFilter.setOnClickListener(this);
            btnApplyFilterBottom.setOnClickListener(this);
            btnReset.setOnClickListener(this);

            txtDomestic.setOnClickListener(this);
            txtInternational.setOnClickListener(this);
            txtAll.setOnClickListener(this);

            // Radio buttons are routed through onClick as well, so the compound drawables stay in
            // step with the stored codes.
            rbGroup.setOnClickListener(this);
            rbIndividual.setOnClickListener(this);
            rbAll.setOnClickListener(this);

            rbDuration1_3.setOnClickListener(this);
            rbDuration4_6.setOnClickListener(this);
            rbDuration7_9.setOnClickListener(this);
            rbDuration10_12.setOnClickListener(this);
            rbDuration12_15.setOnClickListener(this);
            rbDuration_15_more.setOnClickListener(this);

            rbMonthJanMar.setOnClickListener(this);
            rbMonthAprJun.setOnClickListener(this);
            rbMonthJulSep.setOnClickListener(this);
            rbMonthOctDec.setOnClickListener(this);

            // Budget Slider
            final RangeSeekBar<Integer> seekBar = rangeSeekBar;
            // Set the range
            seekBar.setRangeValues(0, 900000);
            // Only the thumbs' starting positions; Price stays empty until the user moves one.
            seekBar.setSelectedMinValue(10000);
            seekBar.setSelectedMaxValue(150000);
            rangeSeekBar.setTextAboveThumbsColorResource(android.R.color.black);
            rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
                @Override
                public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue) {
                    // Concatenates the reported Numbers, e.g. min 25000 and max 300000 give
                    // "25000-300000", which getFilter sends as Rate.
                    Price = "" + minValue + "-" + maxValue;
                    LogUtil.e(" :: Filter ::", "---------- Budget : Price : " + Price);
                }
            });

            // Same state as the Reset case produces: 'All' checked with the selected drawable, the
            // other two unchecked with the unselected one.
            isGroupPackage = "2";
            rbGroup.setChecked(false);
            rbIndividual.setChecked(false);
            rbAll.setChecked(true);
            rbGroup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
            rbIndividual.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
            rbAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_selected, 0, 0, 0);

    }

    /**
     * Styles one destination chip: white text on the orange half-circle background when status is
     * true, black text on the gray one otherwise. It leaves TourTypeID and the other chips alone,
     * so callers set the field and restyle all three chips themselves.
     */
    private void setDestination(TextView txt, boolean status){
        if(status){
            txt.setTextColor(getResources().getColor(R.color.colorWhite));
            txt.setBackground(getResources().getDrawable(R.drawable.boder_orage_with_orange_half_circle));
        }else{
            txt.setTextColor(getResources().getColor(R.color.colorBlack));
            txt.setBackground(getResources().getDrawable(R.drawable.boder_gray_with_gray_half_circle));
        }
    }

    /**
     * Single dispatcher for every registered view. Option cases store a code and call setChecked
     * and the left compound drawable on every button of their group, so only the tapped one looks
     * selected. Retry and apply cases check isOnline first and fall back to the no-internet panel.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgClose:
                finishActivityAnim();
                break;

            // Each destination case sets TourTypeID and restyles all three chips so that only the
            // tapped one is highlighted.
            case R.id.txtAll:
                TourTypeID = "0";
                setDestination(txtInternational, false);
                setDestination(txtDomestic, false);
                setDestination(txtAll, true);
                break;

            case R.id.txtDomestic:
                TourTypeID = "2";
                setDestination(txtInternational, false);
                setDestination(txtDomestic, true);
                setDestination(txtAll, false);
                break;

            case R.id.txtInternational:
                TourTypeID = "1";
                setDestination(txtInternational, true);
                setDestination(txtDomestic, false);
                setDestination(txtAll, false);
                break;

            // Package cases set every button of the group, which clears the earlier choice
            // together with its drawable.
            case R.id.rbIndividual:
                isGroupPackage = "0";
                rbGroup.setChecked(false);
                rbIndividual.setChecked(true);
                rbAll.setChecked(false);
                rbGroup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbIndividual.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_selected, 0, 0, 0);
                rbAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                break;

            case R.id.rbGroup:
                isGroupPackage = "1";
                rbGroup.setChecked(true);
                rbIndividual.setChecked(false);
                rbAll.setChecked(false);
                rbGroup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_selected, 0, 0, 0);
                rbIndividual.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                break;

            case R.id.rbAll:
                isGroupPackage = "2";
                rbGroup.setChecked(false);
                rbIndividual.setChecked(false);
                rbAll.setChecked(true);
                rbGroup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbIndividual.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_selected, 0, 0, 0);
                break;

            // Each length case stores its range text and redraws all six buttons, leaving only the
            // tapped one checked with the selected drawable.
            case R.id.rbDuration1_3:
                Duration = "1-3";
                rbDuration1_3.setChecked(true);
                rbDuration4_6.setChecked(false);
                rbDuration7_9.setChecked(false);
                rbDuration10_12.setChecked(false);
                rbDuration12_15.setChecked(false);
                rbDuration_15_more.setChecked(false);
                rbDuration1_3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_selected, 0, 0, 0);
                rbDuration4_6.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration7_9.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration10_12.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration12_15.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration_15_more.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                break;

            case R.id.rbDuration4_6:
                Duration = "4-6";
                rbDuration1_3.setChecked(false);
                rbDuration4_6.setChecked(true);
                rbDuration7_9.setChecked(false);
                rbDuration10_12.setChecked(false);
                rbDuration12_15.setChecked(false);
                rbDuration_15_more.setChecked(false);
                rbDuration1_3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration4_6.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_selected, 0, 0, 0);
                rbDuration7_9.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration10_12.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration12_15.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration_15_more.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                break;

            case R.id.rbDuration7_9:
                Duration = "7-9";
                rbDuration1_3.setChecked(false);
                rbDuration4_6.setChecked(false);
                rbDuration7_9.setChecked(true);
                rbDuration10_12.setChecked(false);
                rbDuration12_15.setChecked(false);
                rbDuration_15_more.setChecked(false);
                rbDuration1_3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration4_6.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration7_9.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_selected, 0, 0, 0);
                rbDuration10_12.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration12_15.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration_15_more.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                break;

            case R.id.rbDuration10_12:
                Duration = "10-12";
                rbDuration1_3.setChecked(false);
                rbDuration4_6.setChecked(false);
                rbDuration7_9.setChecked(false);
                rbDuration10_12.setChecked(true);
                rbDuration12_15.setChecked(false);
                rbDuration_15_more.setChecked(false);
                rbDuration1_3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration4_6.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration7_9.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration10_12.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_selected, 0, 0, 0);
                rbDuration12_15.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration_15_more.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                break;

            case R.id.rbDuration12_15:
                Duration = "12-15";
                rbDuration1_3.setChecked(false);
                rbDuration4_6.setChecked(false);
                rbDuration7_9.setChecked(false);
                rbDuration10_12.setChecked(false);
                rbDuration12_15.setChecked(true);
                rbDuration_15_more.setChecked(false);
                rbDuration1_3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration4_6.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration7_9.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration10_12.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration12_15.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_selected, 0, 0, 0);
                rbDuration_15_more.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                break;

            case R.id.rbDuration_15_more:
                // The open-ended option is still sent as a low-high pair, "15-500", in the same
                // format as the others.
                Duration = "15-500";
                rbDuration1_3.setChecked(false);
                rbDuration4_6.setChecked(false);
                rbDuration7_9.setChecked(false);
                rbDuration10_12.setChecked(false);
                rbDuration12_15.setChecked(false);
                rbDuration_15_more.setChecked(true);
                rbDuration1_3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration4_6.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration7_9.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration10_12.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration12_15.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration_15_more.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_selected, 0, 0, 0);
                break;

            // Quarter cases store the quarter's month numbers comma-joined, e.g. "1,2,3" here, and
            // redraw all four buttons.
            case R.id.rbMonthJanMar:
                BestVisit = "1,2,3";
                rbMonthJanMar.setChecked(true);
                rbMonthAprJun.setChecked(false);
                rbMonthJulSep.setChecked(false);
                rbMonthOctDec.setChecked(false);
                rbMonthJanMar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_selected, 0, 0, 0);
                rbMonthAprJun.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbMonthJulSep.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbMonthOctDec.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                break;

            case R.id.rbMonthAprJun:
                BestVisit = "4,5,6";
                rbMonthJanMar.setChecked(false);
                rbMonthAprJun.setChecked(true);
                rbMonthJulSep.setChecked(false);
                rbMonthOctDec.setChecked(false);
                rbMonthJanMar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbMonthAprJun.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_selected, 0, 0, 0);
                rbMonthJulSep.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbMonthOctDec.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                break;

            case R.id.rbMonthJulSep:
                BestVisit = "7,8,9";
                rbMonthJanMar.setChecked(false);
                rbMonthAprJun.setChecked(false);
                rbMonthJulSep.setChecked(true);
                rbMonthOctDec.setChecked(false);
                rbMonthJanMar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbMonthAprJun.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbMonthJulSep.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_selected, 0, 0, 0);
                rbMonthOctDec.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                break;

            case R.id.rbMonthOctDec:
                BestVisit = "10,11,12";
                rbMonthJanMar.setChecked(false);
                rbMonthAprJun.setChecked(false);
                rbMonthJulSep.setChecked(false);
                rbMonthOctDec.setChecked(true);
                rbMonthJanMar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbMonthAprJun.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbMonthJulSep.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbMonthOctDec.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_selected, 0, 0, 0);
                break;

            // If online, restore the content views and rerun the request named by mAPIAction;
            // otherwise show the no-internet panel again with the content hidden.
            case R.id.btnTryAgain:
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                    btnApplyFilter.setVisibility(View.VISIBLE);

                    // Any value other than "API_FILTER", including the initial empty string,
                    // reloads the theme list.
                    if (mAPIAction.equals("API_FILTER")) {
                        getFilter();
                    } else {
                        getThemeList();
                    }
                } else {
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoInternet.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    btnApplyFilter.setVisibility(View.GONE);
                }
                break;

            // Same handling as btnTryAgain, for the retry button on the timeout panel.
            case R.id.btnRetry:
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                    btnApplyFilter.setVisibility(View.VISIBLE);

                    if (mAPIAction.equals("API_FILTER")) {
                        getFilter();
                    } else {
                        getThemeList();
                    }
                } else {
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoInternet.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    btnApplyFilter.setVisibility(View.GONE);
                }
                break;

            // Returns every criterion to its start state: package 'All', destination taken from
            // the launching intent, empty Price, Duration, ThemeCategoryId and BestVisit, and
            // every theme checkbox unchecked.
            case R.id.btnReset:

                isGroupPackage = "2";
                rbGroup.setChecked(false);
                rbIndividual.setChecked(false);
                rbAll.setChecked(true);
                rbGroup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbIndividual.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_selected, 0, 0, 0);

                // All chips are cleared first. Without a TourTypeID extra, the field becomes "0"
                // with no chip highlighted, while tapping 'All' highlights that chip.
                setDestination(txtDomestic, false);
                setDestination(txtInternational, false);
                setDestination(txtAll, false);
                TourTypeID = "0";
                if (getIntent().hasExtra("TourTypeID")) {
                    if (getIntent().getStringExtra("TourTypeID").equals("1")) {
                        TourTypeID = "1";
                        setDestination(txtInternational, true);
                    } else if (getIntent().getStringExtra("TourTypeID").equals("2")) {
                        TourTypeID = "2";
                        setDestination(txtDomestic, true);
                    } else if (getIntent().getStringExtra("TourTypeID").equals("0")) {
                        TourTypeID = "0";
                        setDestination(txtAll, true);
                    }
                }

                // Price is emptied here, apart from the slider's own reset.
                Price = "";
                rangeSeekBar.resetSelectedValues();

                Duration = "";
                rbDuration1_3.setChecked(false);
                rbDuration4_6.setChecked(false);
                rbDuration7_9.setChecked(false);
                rbDuration10_12.setChecked(false);
                rbDuration12_15.setChecked(false);
                rbDuration_15_more.setChecked(false);
                rbDuration1_3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration4_6.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration7_9.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration10_12.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration12_15.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbDuration_15_more.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);

                // Unchecks the CheckBox in each grid child; getFilter reads those same views, so
                // the category list becomes empty on the next apply. The guard skips the loop
                // before any categories have loaded.
                if (categoryArrayList != null && categoryArrayList.size() > 0) {
                    for(int i = 0; i<checkboxGridView.getChildCount(); i++){
                        View child = checkboxGridView.getChildAt(i);
                        CheckBox checkBox = child.findViewById(R.id.cbTourTypes);
                        if (checkBox.isChecked()) {
                            if (checkBox.isChecked()) {
                                checkBox.setChecked(false);
                            }
                        }
                    }
                }
                ThemeCategoryId = "";

                BestVisit = "";
                rbMonthJanMar.setChecked(false);
                rbMonthAprJun.setChecked(false);
                rbMonthJulSep.setChecked(false);
                rbMonthOctDec.setChecked(false);
                rbMonthJanMar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbMonthAprJun.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbMonthJulSep.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbMonthOctDec.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                break;

            case R.id.btnApplyFilter:
            case R.id.btnApplyFilterBottom:
                // Taps within 1000 ms of the last accepted one are ignored without updating
                // mLastClickTime: accepted at 5000 ms, ignored at 5600, accepted at 6100.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                // Recorded before the online check, so an offline tap also starts the one-second
                // window.
                mLastClickTime = SystemClock.elapsedRealtime();

                if (isOnline(context)) {
                    getFilter();
                } else {
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoInternet.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    btnApplyFilter.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Fetches the theme categories and binds them to the checkbox grid. It marks mAPIAction for
     * retry, shows the loader and builds a Retrofit client on the base activity's getTimeOut
     * client with ToStringConverter, so getAllCategory returns the body as a String. The callback
     * hides the loader, drops the old categories, then shows either the content or the timeout
     * panel.
     */
    private void getThemeList() {
        mAPIAction = "API_THEME";

        customLoaderDialog.show(false);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.travel.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        Call<String> call = apiInterface.getAllCategory();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
                        customLoaderDialog.hide();
                    }

                    // Old categories are dropped before the body is checked; on success the field
                    // is replaced by the new list Gson returns.
                    if (categoryArrayList != null) {
                        categoryArrayList.clear();
                    }

                    // Both error panels are hidden up front, and the branches below show the
                    // timeout panel again on any failure.
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoInternet.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.VISIBLE);
                    btnApplyFilter.setVisibility(View.VISIBLE);

                    // Success needs HTTP 200 and a JSON status of 200. Any other code, or a
                    // JSONException from a malformed body or a missing status or data key, shows
                    // the timeout panel with the content hidden.
                    if(response.code() == 200){
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getInt("status") == 200) {
                            // Gson parses the data array's text into ThemeCategory objects; the
                            // TypeToken carries the generic list type that erasure would otherwise
                            // lose.
                            categoryArrayList = new Gson().fromJson("" + jsonObject.getJSONArray("data"), new TypeToken<ArrayList<ThemeCategory>>() {
                            }.getType());

                            // Every category starts unchecked, whatever clicked value the parse
                            // produced.
                            for (int i = 0; i < categoryArrayList.size(); i++) {
                                categoryArrayList.get(i).setClicked(false);
                            }

                            // A fresh adapter wraps the new list, so the grid's child order
                            // follows this list, which getFilter relies on when matching
                            // checkboxes to IDs.
                            adapterQuoteCheckbox = new AdapterQuoteCheckbox(ActivityFilter.this, categoryArrayList);
                            checkboxGridView.setAdapter(adapterQuoteCheckbox);
                            checkboxGridView.setExpanded(true);

                            scrollView.setVisibility(View.VISIBLE);
                            appBarLayout.setVisibility(View.VISIBLE);
                            btnApplyFilter.setVisibility(View.VISIBLE);
                        } else {
                            rlTimeOut.setVisibility(View.VISIBLE);
                            rlNoInternet.setVisibility(View.GONE);
                            appBarLayout.setVisibility(View.GONE);
                            btnApplyFilter.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                        }
                    } else {
                        rlTimeOut.setVisibility(View.VISIBLE);
                        rlNoInternet.setVisibility(View.GONE);
                        appBarLayout.setVisibility(View.GONE);
                        btnApplyFilter.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    rlTimeOut.setVisibility(View.VISIBLE);
                    rlNoInternet.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                    btnApplyFilter.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or conversion failure: the loader is hidden, the timeout panel is shown
                // and the content is hidden, so btnRetry can repeat the request.
                if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }

                rlTimeOut.setVisibility(View.VISIBLE);
                rlNoInternet.setVisibility(View.GONE);
                appBarLayout.setVisibility(View.GONE);
                btnApplyFilter.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Gathers the current selections into a JSON object and sends its text through the API's
     * getFilter. It records mAPIAction and shows the loader, then rebuilds ThemeCategoryId from
     * the grid and stops with a snackbar if all five criteria strings are empty; otherwise it adds
     * the user ID and enqueues the call. A 200/200 reply opens ActivityFilterResult with the
     * parsed International list, and status 404 shows only 'No data found'.
     */
    private void getFilter() {
        mAPIAction = "API_FILTER";

        customLoaderDialog.show(false);

        // Rebuilt from scratch each call so unchecked categories drop out. Child i is matched to
        // categoryArrayList entry i, so checked children 0 and 2 with IDs "5" and "9" give "5,9".
        ThemeCategoryId = "";
        if (categoryArrayList != null && categoryArrayList.size() > 0) {
            for(int i = 0; i<checkboxGridView.getChildCount(); i++){
                View view = checkboxGridView.getChildAt(i);
                CheckBox checkBox = view.findViewById(R.id.cbTourTypes);
                if (checkBox.isChecked()) {
                    if (ThemeCategoryId.equals("")) {
                        ThemeCategoryId = categoryArrayList.get(i).getID();
                    } else {
                        ThemeCategoryId = ThemeCategoryId + "," + categoryArrayList.get(i).getID();
                    }
                }
            }
        }

        // The loader was shown before this check, so it is hidden again before the snackbar;
        // isGroupPackage is not part of the test.
        if(TourTypeID.length() == 0 && Price.length() == 0 && Duration.length() == 0 && ThemeCategoryId.length() == 0 && BestVisit.length() == 0){
            if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
                customLoaderDialog.hide();
            }
            SnackbarUtils.showCustomSnackBar(scrollView, "Please apply some Filter");
        } else {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.travel.example/App.svc/")
                    .client(getTimeOut())
                    .addConverterFactory(new ToStringConverter())
                    .build();

            ApiInterface apiInterface = retrofit.create(ApiInterface.class);

            String userID = "";

            // Logged-out users (IsLogin not "1") are sent as UserID "0"; otherwise the stored
            // UserId preference is used.
            if (!Preferences.getHistry(ActivityFilter.this, Preferences.IsLogin).equals("1")) {
                userID = "0";
            } else {
                userID = "" + Preferences.getHistry(context, Preferences.UserId);
            }

            JSONObject filterObject = null;
            try {
                // All values are sent as strings. For example, international, 4-6, April to June,
                // all packages and an untouched slider give TourTypeID "1", Duration "4-6",
                // BestVisit "4,5,6", IsGroupPackage "2" and Rate "".
                filterObject = new JSONObject();
                filterObject.put("UserID", "" + userID.trim());
                filterObject.put("TourTypeID", "" + TourTypeID.trim());
                filterObject.put("Rate", "" + Price.trim());
                filterObject.put("Duration", "" + Duration.trim());
                filterObject.put("TourCategoryID", "" + ThemeCategoryId.trim());
                filterObject.put("BestVisit", "" + BestVisit.trim());
                filterObject.put("IsGroupPackage", "" + isGroupPackage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The whole object goes to the API as its toString() JSON text, not as separate
            // parameters.
            Call<String> call = apiInterface.getFilter("" + filterObject.toString());
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
                            customLoaderDialog.hide();
                        }

                        rlTimeOut.setVisibility(View.GONE);
                        rlNoInternet.setVisibility(View.GONE);
                        appBarLayout.setVisibility(View.VISIBLE);

                        // Emptied before the status checks and then replaced by Gson's new list on
                        // success.
                        arrayFilter.clear();

                        if(response.code() == 200){
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 200) {
                                arrayFilter = new Gson().fromJson("" + jsonObject.getJSONArray("data"), new TypeToken<ArrayList<International>>() {}.getType());

                                LogUtil.e(" :: Filter Response :: ", " : arrayFilter.size() : " + arrayFilter.size() + " :: Filter Response :: " + String.valueOf(response.body()));

                                // The list travels as a parcelable list extra under FILTER_ARRAY.
                                // No finish() follows, so this screen stays in the back stack with
                                // its selections.
                                Intent intent = new Intent(ActivityFilter.this, ActivityFilterResult.class);
                                intent.putParcelableArrayListExtra("FILTER_ARRAY", arrayFilter);
                                startActivity(intent);
                                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);

                                rlNoInternet.setVisibility(View.GONE);
                                rlTimeOut.setVisibility(View.GONE);
                                appBarLayout.setVisibility(View.VISIBLE);
                                scrollView.setVisibility(View.VISIBLE);
                                btnApplyFilter.setVisibility(View.VISIBLE);

                            } else if (jsonObject.getInt("status") == 404) {
                                SnackbarUtils.showCustomSnackBar(scrollView, "No data found");

                                rlNoInternet.setVisibility(View.GONE);
                                rlTimeOut.setVisibility(View.GONE);
                                appBarLayout.setVisibility(View.VISIBLE);
                                scrollView.setVisibility(View.VISIBLE);
                                btnApplyFilter.setVisibility(View.VISIBLE);
                            } else {
                                // Any other JSON status, a non-200 HTTP code, a parse error or a
                                // failure shows the timeout panel; unlike getThemeList, these
                                // paths leave btnApplyFilter's visibility as it was.
                                rlTimeOut.setVisibility(View.VISIBLE);
                                rlNoInternet.setVisibility(View.GONE);
                                appBarLayout.setVisibility(View.GONE);
                                scrollView.setVisibility(View.GONE);
                            }
                        } else {
                            rlTimeOut.setVisibility(View.VISIBLE);
                            rlNoInternet.setVisibility(View.GONE);
                            appBarLayout.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                        rlTimeOut.setVisibility(View.VISIBLE);
                        rlNoInternet.setVisibility(View.GONE);
                        appBarLayout.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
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
                    scrollView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Hides the loader whenever the activity leaves the foreground, for example when the result
     * screen opens, so it is not still showing on return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
            customLoaderDialog.hide();
        }
    }

    /**
     * Back takes the same exit as the close icon, finishActivityAnim from the base activity.
     */
    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }

    private void setTourType(RadioButton button, boolean status) {}
}
