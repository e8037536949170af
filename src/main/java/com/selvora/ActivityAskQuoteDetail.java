/*
 * Builds and submits a travel quote request. The screen collects traveller counts, child beds,
 * hotel rating, budget range, booking time, flight and local options, and tour categories, then
 * posts them as one JSON object. onCreate calls initializeViews first, because later steps use the
 * views and context it stores. It then loads tour categories with getThemeList when online, or
 * shows the no-internet panel. Taps go through onClick, which updates the counters and string
 * flags that AskAQuoteUpdate later reads; Book Now runs checkValidations, which gates
 * AskAQuoteUpdate.
 */
package com.selvora;

import adapter.AdapterQuoteCheckbox;
import adapter.SpinnerCustomAdapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import customview.ExpandableHeightGridView;
import customview.SimpleRatingBar;

import java.util.ArrayList;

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
import utils.Util;

import webservice.ApiInterface;
import webservice.ToStringConverter;

/**
 * Implements the click listener for the buttons and checkboxes wired in initializeViews and the
 * rating listener for the hotel bar, so a single onClick switch dispatches by view id.
 */
public class ActivityAskQuoteDetail extends BaseActivity implements View.OnClickListener, SimpleRatingBar.OnRatingBarChangeListener {

    private CustomLoaderDialog customLoaderDialog = null;
    private RelativeLayout rlAskQuoteDetail, rlNoInternet, rlBedCount, rlAddChild, rlRatingBar;
    private RangeSeekBar rangeSeekBar;
    private TextView txtAdultCount, txtChildCount, txtInfantCount, txtBookNow, btnRetry, txtTitleDestination;
    private ScrollView scrollViewAskQuote;
    private CheckBox cbAddChild, cbInclude, cbLocal;
    private ImageView imgBack, imgPhoto, imgMore, imgAdultMinus, imgAdultPlus, imgChildMinus, imgChildPlus,
            imgInfantMinus, imgInfantPlus;
    private Toolbar toolbar;
    private RadioGroup radioBookIn;
    private RadioButton rbNextDay, rbThisMonth, rbCheckingPrice, rbThisWeek, rbLater;
    private SimpleRatingBar ratingBar;
    private ExpandableHeightGridView checkboxGridView;
    private Spinner spin_childWithBed;
    private AppBarLayout appBarLayout;
    private Context context;

    private AdapterQuoteCheckbox quoteAdapter;
    private SpinnerCustomAdapter dataAdapterAdult;
    ArrayList<ThemeCategory> categoryArrayList;

    /**
     * Traveller counters: adults range 1 to 10, children 0 to 10, and infants 0 up to countAdult,
     * since the buttons in onClick keep countInfant no larger than countAdult.
     */
    int countAdult = 1;
    int countChild = 0;
    int countInfant = 0;
    /**
     * Whole-star hotel rating truncated from the bar's float value; 0 blocks submission in
     * checkValidations.
     */
    int mRatingHotel;
    /**
     * Position last picked in the bed spinner, where position 0 is the placeholder row.
     */
    int seletionChild = 0;
    /**
     * Mirror the custom-drawn checkbox states; the toggle handlers decide the next state from
     * these flags rather than from the widget's own checked state.
     */
    private boolean CheckedChild = false, CheckedInclude = false,
            CheckedLocal = false;
    private static final String TAG = ActivityExploreList.class.getSimpleName();

    private Intent callIntent;
    private long mLastClickTime = 0;
    /**
     * Bed count text chosen in the spinner, cleared whenever the spinner is rebuilt; sent only
     * while the child-bed box is ticked and there is at least one child.
     */
    String childWithBed = "";

    /**
     * Request codes kept as strings: BookingTimeID is set by the booking-time buttons (Next Day 1,
     * This Week 2, This Month 3, Later 4, Checking Price 5), IsLocalID is 1 when the local box is
     * ticked else 0, and IsFlight is 1 when the include box is ticked else 2.
     */
    private String BookingTimeID = "1", IsLocalID = "0", IsFlight = "2";
    /**
     * Budget as min-max text, for example 10000-150000 for the default thumbs.
     */
    String mBudgetValue = "";
    /**
     * Comma-joined IDs of ticked tour categories, rebuilt on each validation.
     */
    String mCategoryId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_quote_detail);
        // Must run before anything else here: it stores the context and finds every view used
        // below.
        initializeViews();

        // Categories are fetched only when online; otherwise the form and toolbar are hidden so
        // only the retry panel shows.
        if (isOnline(context)) {
            getThemeList();
        } else {
            rlNoInternet.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.GONE);
            scrollViewAskQuote.setVisibility(View.GONE);

        }

        Typeface typeface = ResourcesCompat.getFont(this, R.font.lato_regular);
        rbNextDay.setTypeface(typeface);
        rbThisMonth.setTypeface(typeface);
        rbCheckingPrice.setTypeface(typeface);
        rbThisWeek.setTypeface(typeface);
        rbLater.setTypeface(typeface);
        cbAddChild.setTypeface(typeface);
        cbInclude.setTypeface(typeface);
        cbLocal.setTypeface(typeface);

        // addChild:Bed
        addChildBed();
        // Toggles on CheckedChild rather than isChecked, so the flag decides the next state;
        // calling setChecked with the value the box already has does not call back into this
        // listener.
        cbAddChild.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                //show it
                if (!CheckedChild) {
                    cbAddChild.setChecked(true);
                    cbAddChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cb_checked, 0, 0, 0);
                    rlBedCount.setVisibility(View.VISIBLE);
                    CheckedChild = true;
                } else {//hide it
                    cbAddChild.setChecked(false);
                    cbAddChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cb_unchecked, 0, 0, 0);
                    rlBedCount.setVisibility(View.GONE);
                    CheckedChild = false;
                }
            }
        });

        spin_childWithBed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

                // Both branches make the row transparent, so the placeholder and real counts look
                // alike in the closed spinner.
                if (spin_childWithBed.getSelectedItem().toString().equals("Add Number of bed")) {
                    ((RelativeLayout) v).setBackgroundColor(Color.TRANSPARENT);
                } else {
                    ((RelativeLayout) v).setBackgroundColor(Color.TRANSPARENT);
                }

                // The selected row's text size is set in pixels from a dimension resource,
                // overriding whatever the adapter applied.
                TextView tvSpinnerText = spin_childWithBed.getSelectedView().findViewById(R.id.tv_spinner_text);
                tvSpinnerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._11sdp));

                // Picking the placeholder leaves childWithBed as it was; only a real number
                // replaces it.
                if (!tvSpinnerText.getText().toString().equals("Add Number of bed")) {
                    childWithBed = "" + tvSpinnerText.getText().toString();
                }
                seletionChild = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    //Add Spinner
    private void addChildBed() {
        // Rebuilds the bed spinner each time the child count changes, so its choices never exceed
        // the number of children.
        if (countChild > 0) {
            childWithBed = "";
            rlAddChild.setVisibility(View.VISIBLE);
            // If the box was ticked, this change fires the checkbox listener, which hides the bed
            // row and resets CheckedChild; an unticked box stays as it is.
            cbAddChild.setChecked(false);
            cbAddChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cb_unchecked, 0, 0, 0);

            // One placeholder entry plus one entry per child: with countChild 3 the items are the
            // placeholder, 1, 2 and 3.
            String adultName[] = new String[countChild + 1];
            adultName[0] = "Add Number of bed";
            for (int j = 1; j < adultName.length; ++j) {
                adultName[j] = "" + j;
            }
            // Creating adapter for spinner
            dataAdapterAdult = new SpinnerCustomAdapter(this, R.id.tv_spinner_text,
                    adultName, "Hotel");
            // attaching data adapter to spinner
            spin_childWithBed.setAdapter(dataAdapterAdult);
        } else {
            // With no children the whole child-bed section is hidden; AskAQuoteUpdate then sends
            // an empty bed value because countChild is 0.
            rlAddChild.setVisibility(View.GONE);
        }
    }


    @SuppressLint("WrongViewCast")
    private void initializeViews() {
        // Stored first because isOnline, the dialogs and the adapters all use this context.
        context = this;
        customLoaderDialog = new CustomLoaderDialog(this);
        appBarLayout = findViewById(R.id.appBarLayout);
        rlNoInternet = findViewById(R.id.rlNoInternet);
        btnRetry = findViewById(R.id.btnRetry);
        rlRatingBar = findViewById(R.id.rlRatingBar);
        rlAddChild = findViewById(R.id.rlAddChild);
        rlBedCount = findViewById(R.id.rlBedCount);
        spin_childWithBed = findViewById(R.id.spin_childWithBed);
        rlAskQuoteDetail = findViewById(R.id.rlAskQuoteDetail);
        scrollViewAskQuote = findViewById(R.id.scrollViewAskQuote);
        rangeSeekBar = findViewById(R.id.rangeSeekBar);
        ratingBar = findViewById(R.id.ratingBar);
        imgBack = findViewById(R.id.imgBack);
        // The dial intent is created once and given a tel: number each time the call icon is
        // tapped.
        callIntent = new Intent(Intent.ACTION_DIAL);
        // Tourist
        imgAdultMinus = findViewById(R.id.imgAdultMinus);
        imgAdultPlus = findViewById(R.id.imgAdultPlus);

        imgChildMinus = findViewById(R.id.imgChildMinus);
        imgChildPlus = findViewById(R.id.imgChildPlus);

        imgInfantMinus = findViewById(R.id.imgInfantMinus);
        imgInfantPlus = findViewById(R.id.imgInfantPlus);


        txtBookNow = findViewById(R.id.txtBookNow);
        txtAdultCount = findViewById(R.id.txtAdultCount);
        txtChildCount = findViewById(R.id.txtChildCount);
        txtInfantCount = findViewById(R.id.txtInfantCount);

        cbAddChild = findViewById(R.id.cbAddChild);
        cbInclude = findViewById(R.id.cbInclude);
        cbLocal = findViewById(R.id.cbLocal);

        radioBookIn = findViewById(R.id.radioBookIn);
        // The group's own selection is cleared; onClick checks and draws the five buttons by hand,
        // and Next Day is drawn selected below to match the default BookingTimeID of 1.
        radioBookIn.clearCheck();
        rbNextDay = findViewById(R.id.rbNextDay);
        rbThisMonth = findViewById(R.id.rbThisMonth);
        rbCheckingPrice = findViewById(R.id.rbCheckingPrice);
        rbThisWeek = findViewById(R.id.rbThisWeek);
        rbLater = findViewById(R.id.rbLater);

        toolbar = findViewById(R.id.toolbar);

        //Toolbar
        imgBack = findViewById(R.id.imgBack);
        imgPhoto = findViewById(R.id.imgPhoto);
        imgMore = findViewById(R.id.imgMore);
        txtTitleDestination = findViewById(R.id.txtTitleDestination);
        // The shared toolbar is repurposed: the photo is hidden and the more icon becomes a call
        // button handled in onClick.
        txtTitleDestination.setText("Request Quote");
        imgPhoto.setVisibility(View.GONE);
        imgMore.setImageResource(R.drawable.ic_call);
        // White background until categories load; a response in getThemeList switches to the
        // image.
        setParentBackground(false);
        imgBack.setOnClickListener(this);
        imgMore.setOnClickListener(this);
        txtBookNow.setOnClickListener(this);

        imgBack.setOnClickListener(this);
        imgAdultMinus.setOnClickListener(this);
        imgAdultPlus.setOnClickListener(this);

        imgChildMinus.setOnClickListener(this);
        imgChildPlus.setOnClickListener(this);

        imgInfantMinus.setOnClickListener(this);
        imgInfantPlus.setOnClickListener(this);

        cbInclude.setOnClickListener(this);
        cbLocal.setOnClickListener(this);
        rbNextDay.setOnClickListener(this);
        rbNextDay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_selected, 0, 0, 0);
        rbThisMonth.setOnClickListener(this);
        rbCheckingPrice.setOnClickListener(this);
        rbThisWeek.setOnClickListener(this);

        rbLater.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(this);
        // Rating
        checkboxGridView = findViewById(R.id.checkboxGridView);
        // Reads the bar's starting value so a preset rating counts as chosen; if it starts at 0,
        // checkValidations asks for a rating.
        mRatingHotel = (int) ratingBar.getRating();
        LogUtil.d(TAG, "------Rating ::::mRatingHotel:" + mRatingHotel);


        //Range value:Budget
        rangeSeekBar.setRangeValues(0, 900000);
        rangeSeekBar.setSelectedMinValue(10000);
        rangeSeekBar.setSelectedMaxValue(150000);
        this.rangeSeekBar.setTextAboveThumbsColorResource(android.R.color.black);
        // set listener
        this.rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue) {
                LogUtil.e("AskQuote", "----------minValue:" + minValue + "------maxValue:" + maxValue);
                // Stored as text joined by a dash: moving the thumbs to 20000 and 80000 gives
                // 20000-80000.
                mBudgetValue = minValue + "-" + maxValue;
            }
        });
        // Seeds the budget so an untouched slider still sends the default range.
        mBudgetValue = this.rangeSeekBar.getSelectedMinValue() + "-" + this.rangeSeekBar.getSelectedMaxValue();
    }

    @Override
    public void onClick(View view) {
        // Every click wired in initializeViews arrives here and is handled by view id.
        switch (view.getId()) {
            case R.id.btnRetry:
                // Taps within 2000 ms of the last accepted retry are ignored, so a fast double tap
                // starts only one request.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (isOnline(context)) {
                    getThemeList();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    scrollViewAskQuote.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                    setParentBackground(false);
                }
                break;
            case R.id.cbInclude:
                // Same flag-driven toggle as the child-bed box; the flag also sets IsFlight for
                // the request.
                if (!CheckedInclude) {
                    cbInclude.setChecked(true);
                    cbInclude.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cb_checked, 0, 0, 0);
                    CheckedInclude = true;
                    IsFlight = "1";
                } else {
                    cbInclude.setChecked(false);
                    cbInclude.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cb_unchecked, 0, 0, 0);
                    CheckedInclude = false;
                    IsFlight = "2";
                }
                break;

            case R.id.cbLocal:
                if (!CheckedLocal) {
                    cbLocal.setChecked(true);
                    cbLocal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cb_checked, 0, 0, 0);
                    CheckedLocal = true;
                    IsLocalID = "1";
                } else {
                    cbLocal.setChecked(false);
                    cbLocal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cb_unchecked, 0, 0, 0);
                    CheckedLocal = false;
                    IsLocalID = "0";
                }
                break;
            case R.id.rbNextDay:
                // Each booking-time case sets its code, checks its own button, unchecks the other
                // four and redraws all five icons, since the group's own checking is not relied
                // on.
                BookingTimeID = "1";
                rbNextDay.setChecked(true);
                rbNextDay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_selected, 0, 0, 0);
                rbThisMonth.setChecked(false);
                rbCheckingPrice.setChecked(false);
                rbThisWeek.setChecked(false);
                rbLater.setChecked(false);
                rbLater.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbThisMonth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbThisWeek.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbCheckingPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                break;
            case R.id.rbThisMonth:
                BookingTimeID = "3";
                rbThisMonth.setChecked(true);
                rbThisMonth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_selected, 0, 0, 0);
                rbNextDay.setChecked(false);
                rbCheckingPrice.setChecked(false);
                rbThisWeek.setChecked(false);
                rbLater.setChecked(false);
                rbNextDay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbLater.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbThisWeek.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbCheckingPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                break;
            case R.id.rbCheckingPrice:
                BookingTimeID = "5";
                rbNextDay.setChecked(false);
                rbCheckingPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_selected, 0, 0, 0);
                rbThisMonth.setChecked(false);
                rbCheckingPrice.setChecked(true);
                rbThisWeek.setChecked(false);
                rbLater.setChecked(false);
                rbNextDay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbThisMonth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbThisWeek.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbLater.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                break;
            case R.id.rbThisWeek:
                BookingTimeID = "2";
                rbNextDay.setChecked(false);
                rbThisWeek.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_selected, 0, 0, 0);
                rbThisMonth.setChecked(false);
                rbCheckingPrice.setChecked(false);
                rbThisWeek.setChecked(true);
                rbLater.setChecked(false);
                rbNextDay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbThisMonth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbLater.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbCheckingPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                break;
            case R.id.rbLater:
                BookingTimeID = "4";
                rbNextDay.setChecked(false);
                rbLater.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_selected, 0, 0, 0);
                rbThisMonth.setChecked(false);
                rbCheckingPrice.setChecked(false);
                rbThisWeek.setChecked(false);
                rbLater.setChecked(true);
                rbNextDay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbThisMonth.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbThisWeek.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                rbCheckingPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rb_unselected, 0, 0, 0);
                break;
            case R.id.imgAdultMinus:
                // Adults never drop below 1; removing one also drops an infant when needed, so 2
                // adults with 2 infants become 1 and 1.
                if (countAdult != 1) {
                    countAdult--;
                    txtAdultCount.setText("" + countAdult);
                    // Infants may not outnumber adults
                    if (countAdult < countInfant) {
                        countInfant--;
                        txtInfantCount.setText("" + countInfant);
                    }

                }
                break;
            case R.id.imgAdultPlus:

                //max=10
                if (countAdult < 10) {
                    countAdult++;
                    // Because infants never exceed adults before the increment, this check passes
                    // after it and the label shows the new count.
                    if (countAdult > countInfant) {
                        txtAdultCount.setText("" + countAdult);
                    }
                }
                break;
            case R.id.imgChildMinus:
                if (countChild != 0) {
                    countChild--;
                    txtChildCount.setText("" + countChild);
                }
                // Runs even when the count did not change, which rebuilds the spinner and clears
                // any chosen bed count.
                addChildBed();
                break;
            case R.id.imgChildPlus:
                if (countChild < 10) {
                    countChild++;
                    txtChildCount.setText("" + countChild);
                }
                addChildBed();
                break;
            case R.id.imgInfantMinus:
                if (countInfant != 0) {
                    countInfant--;
                }
                txtInfantCount.setText("" + countInfant);
                break;
            case R.id.imgInfantPlus:
                // An infant is added only while adults outnumber infants: with 2 adults and 2
                // infants, a third infant is refused.
                if (countAdult > countInfant) {
                    countInfant++;
                    txtInfantCount.setText("" + countInfant);
                }
                break;

            case R.id.imgBack:
                // Online, the user confirms before leaving; offline, the screen closes at once.
                if (isOnline(context)) {
                    openDialogExit();
                } else {
                    finishActivityAnim();
                }
                break;
            case R.id.txtBookNow:
                // Disabled so repeated taps cannot send duplicate quotes; every path that stops
                // short of success re-enables it.
                txtBookNow.setClickable(false);
                checkValidations();
                break;
            case R.id.imgMore:
                // ACTION_DIAL opens the dialer with the admin number filled in but does not place
                // the call.
                callIntent.setData(Uri.parse("tel:" + Preferences.getHistry(context, Preferences.AdminMobileNo)));
                startActivity(callIntent);
                break;
        }
    }

    //Check all validations
    public void checkValidations() {
        // CheckList-1:Bed Child
        if (cbAddChild.isChecked()) {
            // Checks run in order and stop at the first failure. When beds were requested but the
            // placeholder is still selected, no count was picked, so the view scrolls to the bed
            // row.
            if (spin_childWithBed != null && spin_childWithBed.getSelectedItem() != null
                    && spin_childWithBed.getSelectedItem().equals("Add Number of bed")) {
                SnackbarUtils.showCustomSnackBar(rlAskQuoteDetail, "Select child with number of bed");
                childWithBed = "";
                scrollViewAskQuote.scrollTo(0, rlBedCount.getBottom());
                txtBookNow.setClickable(true);

                return;
            }
        }
        //CheckList-2:Rating For Hotel
        if (mRatingHotel == 0) {
            // A zero rating means no stars were chosen; the view scrolls up to the rating bar.
            SnackbarUtils.showCustomSnackBar(rlAskQuoteDetail, "Select Hotel Rating");

            scrollViewAskQuote.scrollTo(0, rlRatingBar.getTop());
            txtBookNow.setClickable(true);

            return;
        } else {

            // Rebuilt from scratch each time so categories unticked since an earlier attempt drop
            // out.
            mCategoryId = "";
            if (categoryArrayList != null && categoryArrayList.size() > 0) {
                // Walks the grid's child views and reads each checkbox, taking child pos as
                // categoryArrayList index pos; ticked items 0 and 2 with IDs 4 and 9 give 4,9.
                for (int pos = 0; pos < checkboxGridView.getChildCount(); pos++) {
                    CheckBox cb = checkboxGridView.getChildAt(pos).findViewById(R.id.cbTourTypes);
                    if (cb.isChecked()) {
                        if (mCategoryId.equals("")) {
                            mCategoryId = categoryArrayList.get(pos).getID();
                        } else {
                            mCategoryId += "," + categoryArrayList.get(pos).getID();
                        }
                    }
                }
            }
            //CheckList-3:CheckBox
            if (mCategoryId.equals("")) {
                // Stops here when no category is ticked, including when the category list never
                // loaded.
                SnackbarUtils.showCustomSnackBar(rlAskQuoteDetail, "Select Tour Types");
                txtBookNow.setClickable(true);
                return;
            } else {
                // Connectivity is checked again just before sending; offline shows an error popup
                // and keeps the form as filled.
                if (isOnline(context)) {
                    AskAQuoteUpdate();
                } else {
                    Util.openErrorPopUp(this, getString(R.string.please_check_internet));
                    txtBookNow.setClickable(true);
                }
            }
        }
    }

    //Rating bar
    @Override
    public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
        // Truncates to whole stars, so 3.5 becomes 3, replacing the value read at start.
        mRatingHotel = (int) rating;
        LogUtil.d(TAG, "------Rating your selected value is :" + rating + "::::mRatingHotel:" + mRatingHotel);
    }

    public void openDialogExit() {
        // Not cancelable, so only Yes or No closes it; Yes leaves the screen with the exit
        // animation.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_popup);


        TextView txtYes = dialog.findViewById(R.id.txt_yes);
        TextView txtNo = dialog.findViewById(R.id.txt_no);
        TextView txtDialogInfo = dialog.findViewById(R.id.dialog_info);

        txtNo.setText("No");
        txtYes.setText("Yes");
        txtDialogInfo.setText("Are you sure you want to cancel this customization?");
        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finishActivityAnim();
            }
        });
        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    public void onBackPressed() {
        // Same rule as the back icon: a confirmation only when online.
        if (isOnline(context)) {
            openDialogExit();
        } else {
            finishActivityAnim();
        }
    }

    //Get tour category list from server
    public void getThemeList() {
        // Both callbacks below hide the loader opened here.
        customLoaderDialog.show(false);
        // A new Retrofit client is built per call, using the base activity's timeout client and a
        // converter so the call yields the body as a String.
        ApiInterface apiInterface = new Retrofit.Builder()
                .baseUrl("https://api.travel.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build().create(ApiInterface.class);

        Call<String> resultCall = apiInterface.getAllCategory();
        resultCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Any response, even a non-200 one, restores the form and image background; only a
                // 200 fills the category grid.
                rlNoInternet.setVisibility(View.GONE);
                scrollViewAskQuote.setVisibility(View.VISIBLE);
                appBarLayout.setVisibility(View.VISIBLE);
                customLoaderDialog.hide();
                setParentBackground(true);
                try {
                    if (response.code() == 200) {
                        JSONObject jsonObject = new JSONObject(response.body());

                        // The data array is turned back into text and mapped with Gson into
                        // ThemeCategory objects.
                        categoryArrayList = new Gson().fromJson(jsonObject.getJSONArray("data") + "",
                                new TypeToken<ArrayList<ThemeCategory>>() {
                                }.getType());

                        for (int i = 0; i < categoryArrayList.size(); i++) {
                            // Every category starts unticked.
                            categoryArrayList.get(i).setClicked(false);
                        }

                        if (categoryArrayList != null && categoryArrayList.size() > 0) {
                            //Assign Adapter
                            quoteAdapter = new AdapterQuoteCheckbox(context, categoryArrayList);
                            // Categories are laid out in two columns.
                            checkboxGridView.setNumColumns(2);
                            checkboxGridView.setAdapter(quoteAdapter);
                            checkboxGridView.setExpanded(true);
                        }

                    }

                } catch (JSONException e) {
                    // On the first load a malformed body leaves the list null, so checkValidations
                    // reports no tour types.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure returns to the retry panel with a white background.
                customLoaderDialog.hide();
                rlNoInternet.setVisibility(View.VISIBLE);
                scrollViewAskQuote.setVisibility(View.GONE);
                appBarLayout.setVisibility(View.GONE);
                setParentBackground(false);
            }
        });
    }


    //AskAQuote Update
    private void AskAQuoteUpdate() {
        customLoaderDialog.show(false);
        ApiInterface apiInterface = new Retrofit.Builder()
                .baseUrl("https://api.travel.example/App.svc/").client(getTimeOut()).addConverterFactory(new ToStringConverter())
                .build().create(ApiInterface.class);


        JSONObject jsonObject = null;
        try {

            jsonObject = new JSONObject();
            // RequestQuoteID comes from the launching intent's REQUEST_QUOTE_ID extra.
            jsonObject.put("RequestQuoteID", getIntent().getStringExtra("REQUEST_QUOTE_ID"));
            jsonObject.put("NoofAdults", countAdult);
            jsonObject.put("NoofChildren", countChild);
            jsonObject.put("HotelRating", mRatingHotel);
            jsonObject.put("IsFlight", IsFlight);
            jsonObject.put("Budget", "" + mBudgetValue);
            jsonObject.put("BookTimeID", BookingTimeID);
            jsonObject.put("IsLocal", IsLocalID);
            jsonObject.put("CategoryID", "" + mCategoryId);
            jsonObject.put("Infants", countInfant);
            // The bed count is sent only when the bed box is ticked and at least one child is
            // listed; otherwise an empty string is sent.
            jsonObject.put("WithBadChild", CheckedChild && countChild > 0 ? childWithBed : "");


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The whole JSON object is sent as one string.
        Call<String> resultCall = apiInterface.insertAskAQuoteUpdate(jsonObject.toString());
        resultCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                customLoaderDialog.hide();
                try {
                    // HTTP 200 alone is not success; the body's status field decides: 200 opens
                    // the thank-you screen and finishes this one, 400 shows the server's message,
                    // and anything else shows a generic error.
                    if (response.code() == 200) {

                        LogUtil.i(TAG, "-----insertAskAQuoteUpdate::" + response.body());
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getInt("status") == 200) {

                            Intent intent = new Intent(context, ActivityAskQuoteThankYou.class);
                            // Tells the thank-you screen which screen opened it.
                            intent.putExtra("SCREEN_FROM", "ACTIVITY_ASK_QUOTE_DETAIL");
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                            finish();
                        } else if (jsonObject.getInt("status") == 400) {
                            txtBookNow.setClickable(true);
                            SnackbarUtils.showCustomSnackBar(rlAskQuoteDetail, "" + jsonObject.get("message"));
                        } else {
                            txtBookNow.setClickable(true);
                            SnackbarUtils.showCustomSnackBar(rlAskQuoteDetail, "Something Went Wrong!");
                        }
                    } else {
                        txtBookNow.setClickable(true);
                        SnackbarUtils.showCustomSnackBar(rlAskQuoteDetail, "Something Went Wrong!");
                    }
                } catch (Exception e) {
                    // A body that is not JSON or lacks a status field lands here; only the button
                    // is re-enabled and no message is shown.
                    txtBookNow.setClickable(true);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure re-enables Book Now so the user can try again.
                txtBookNow.setClickable(true);
                customLoaderDialog.hide();
                SnackbarUtils.showCustomSnackBar(rlAskQuoteDetail, "Something Went Wrong!");
            }
        });
    }


    //Set Background image
    private void setParentBackground(boolean isTrue) {
        if (rlAskQuoteDetail != null) {
            if (isTrue) {
                // setBackground exists only from API 16, so older devices use
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < 16) {
                    rlAskQuoteDetail.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_profile));
                } else {
                    rlAskQuoteDetail.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_profile));
                }
            } else {
                // False gives a plain white background, used while offline or after a failed load.
                rlAskQuoteDetail.setBackgroundResource(R.color.colorWhite);
            }
        }
    }


}
