/*
 * Lets the user pick a tour rate type from a spinner and set traveller counts for the adult
 * sharing rows, children with and without bed, and infants, while keeping a running total price.
 * onCreate reads the day-price JSON into mArrayListPrice and the spinner labels, then
 * initializeViews wires up the views. Each spinner selection resets counts and rates, reloads
 * rates through setPersonPrices and prices the starting adult count. Every plus or minus click in
 * onClick changes one count and calls calculatePersonAmount, which stores that row's amount and
 * recomputes the shown total from all six stored amounts. Proceed passes the counts, the rate type
 * id and the displayed total to ActivityBookNow.
 */
package com.selvora;

import adapter.SpinnerCustomAdapter;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import model.AvailableDatePrice;

import org.json.JSONArray;
import org.json.JSONException;

import utils.LogUtil;

/**
 * Activity for Tour details like TourType and Traveller Count
 */
public class ActivityTravellersCount extends BaseActivity implements View.OnClickListener
{
    /**
     * Set to this activity in initializeViews and used as the Context for the ActivityBookNow
     * intent.
     */
    private Context context;
    private static final String TAG="ActivityTravellersCount";

    /**
     * Plus and minus buttons come in pairs, one pair per row, and all of them are handled by
     * onClick, which dispatches on the view id.
     */
    private ImageView imgBack,imgDown,imgInfo,imgMinusTwin,imgPlusTwin,imgPlusTripal,imgMinusTripal,imgPlusFour,imgMinusFour;
    private ImageView imgPlusWOBed,imgMinusWOBed,imgPlusWithBed,imgMinusWithBed,imgPlusInfants,imgMinusInfants;
    private TextView txtTitle,txtTwinPrice,txtTwinCount,txtTripalPrice,txtTripalCount,txtFourPrice,txtFourCount;
    private TextView txtWOBedPrice,txtWOBedCount,txtWithBedPrice,txtWithBedCount,txtInfantsPrice,txtInfantsCount,txtTotalAmountValue;
    private LinearLayout llTwin,llTripal,llFour,llWOBed,llWithBed,llInfants;
    private RelativeLayout rlChildren;
    private LinearLayout btnProceed;

    /**
     * Counts shown in each row. Adult counts hold people, not charged units: outside "PP" mode
     * they move in steps of two, so they stay even from their starting values of 2, 0 and 0.
     */
    private int mAdultCount = 0;
    private int mAdultTripleCount = 0;
    private int mAdultFourCount = 0;
    private int mChildCount  = 0;
    private int mChildWOBCount  = 0;
    private int mInfantCount = 0;

    /**
     * Per-unit rates parsed from the selected AvailableDatePrice. A rate of 0 means the tour type
     * has no price for that row, and setPersonPrices uses that to dim or hide the row.
     */
    private int mAdultRate = 0;
    private int mAdultTripleRate = 0;
    private int mAdultFourRate = 0;
    private int mChildRate = 0;
    private int mChildWOBRate = 0;
    private int mInfantRate = 0;
    private int mTotalAmount = 0;

    /**
     * Last computed amount per row, with one slot per category of calculatePersonAmount. A row
     * that no click has touched keeps its previous amount.
     */
    private int mAdultAmount = 0;
    private int mAdultTripleAmount = 0;
    private int mAdultFourAmount = 0;
    private int mChildAmount = 0;
    private int mChildWOBAmount = 0;
    private int mInfantAmount = 0;

    /**
     * Sum of the three adult counts, taken before a minus step so it can be checked against
     * MIN_COUNT.
     */
    private int mTotalAdultCount = 0;
    /**
     * Multiplier passed to calculatePersonAmount for whichever adult row changed last. It is the
     * count itself in "PP" mode and half the count otherwise, so 4 adults in pair mode are charged
     * the rate twice.
     */
    private int mAdultCountType = 0;

    /**
     * Upper bound, checked separately for the adult total, the combined child total and the infant
     * count. A plus step is allowed only while the current value is below 10.
     */
    private final int MAX_COUNT = 10;
    /**
     * Lower bound for the adult total: 1 in "PP" mode, 2 otherwise, and 0 until a PACKAGE_TYPE
     * extra has been applied.
     */
    private int MIN_COUNT = 0;

    /**
     * Value of the PACKAGE_TYPE extra. "PP" selects per-person counting and any other non-empty
     * value selects counting in pairs. It is also appended to the adult price labels.
     */
    private String mPersonType = "";
    /**
     * Rate type id of the current spinner selection, sent on to ActivityBookNow.
     */
    private String mPackageRateTypeID = "";
    private String mCurrencySign = "";

    /**
     * Spinner labels. Index i here is the same tour type as index i of mArrayListPrice, which is
     * how a spinner position finds its rates.
     */
    private String[] mTourTypeArray;
    private Spinner     spTourType;

    private ArrayList<AvailableDatePrice> mArrayListPrice;
    /**
     * Time of the last accepted Proceed click on the elapsedRealtime clock, used for the
     * one-second guard against repeat taps.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initializeViews looks up any view by id.
        setContentView(R.layout.activity_traveller_count);

        // Portrait is requested only from API 27 (O_MR1) onward. The log line sits inside the same
        // check, so it is skipped on older versions too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
        {
             // The app only displays in portrait orientation
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LogUtil.e(TAG, "---------------- onCreate ----------------");
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            String dayPriceJson = bundle.getString("DAY_PRICE_JSON");

            JSONArray jsonDayPriceArray;
            try
            {
                // Malformed DAY_PRICE_JSON ends up in the catch below, leaving mArrayListPrice and
                // mTourTypeArray null.
                jsonDayPriceArray = new JSONArray(dayPriceJson);
                // Print theJSON using pretty print
                LogUtil.e(TAG, "==========DayPriceJson::" + jsonDayPriceArray.toString(2));

                // ADULT_RATE arrives as a formatted string, so commas are stripped before parsing:
                // "12,500" becomes 12500. A spinner selection clears this value and replaces it
                // with the selected type's rate.
                mAdultRate = Integer.parseInt(getIntent().getStringExtra("ADULT_RATE").replace(",",""));
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<AvailableDatePrice>>() {}.getType();
                // Gson maps each JSON object to an AvailableDatePrice. The parsed array is turned
                // back into text for fromJson.
                mArrayListPrice = gson.fromJson("" + jsonDayPriceArray, type);

                // One label per price entry, in the same order, so spinner positions index
                // straight into mArrayListPrice.
                mTourTypeArray = new String[mArrayListPrice.size()];
                for (int i = 0; i < mArrayListPrice.size(); i++)
                {
                    mTourTypeArray[i] = mArrayListPrice.get(i).getPackageRateTypeName();
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        // A non-empty CURRENCY_IMAGE extra is used as the sign text. A missing or empty one falls
        // back to the rs_sign string resource.
        if (getIntent().getStringExtra("CURRENCY_IMAGE") != null)
        {
            if (!getIntent().getStringExtra("CURRENCY_IMAGE").equals(""))
                mCurrencySign = getIntent().getStringExtra("CURRENCY_IMAGE");
            else
                mCurrencySign = getString(R.string.rs_sign);
        }
        else
            {
            mCurrencySign = getString(R.string.rs_sign);
        }

        // Sets the starting adult count and MIN_COUNT from PACKAGE_TYPE before any view shows a
        // count.
        setBundleAdultCountAndType();
        // Runs last because the spinner's selection handler relies on the price list, labels and
        // currency sign read above.
        initializeViews();/* Initialize xml views */
    }

        /* broadcast receiver to finish this activity */
    BroadcastReceiver finishReceiver = new BroadcastReceiver()
    {
        // Receives broadcasts only between the registerReceiver call in initializeViews and the
        // unregister in onDestroy.
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Closes the screen when a broadcast with the FinishActivity action arrives. The
            // filter registered in initializeViews admits only that action.
            if (intent.getAction().equals("FinishActivity"))
            {
                finish();
            }
            // The transition override runs on every received broadcast.
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_in_right);
        }
    };

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Undoes the registerReceiver call in initializeViews, so the two must stay paired.
        // Unregistering a receiver that was never registered throws IllegalArgumentException.
        unregisterReceiver(finishReceiver);
    }

    /**
     * Initialize xml views
     */
    private void initializeViews()
    {
        context = this;
        registerReceiver(finishReceiver, new IntentFilter("FinishActivity"));/* broadcast receiver will receive event to finish this activity */

        imgBack = findViewById(R.id.imgBack);
        txtTitle = findViewById(R.id.txtTitle);

        spTourType = findViewById(R.id.spTourType);
        imgDown = findViewById(R.id.imgDown);
        txtTwinPrice = findViewById(R.id.txtTwinPrice);
        txtTwinCount = findViewById(R.id.txtTwinCount);
        txtTripalPrice = findViewById(R.id.txtTripalPrice);
        txtTripalCount = findViewById(R.id.txtTripalCount);
        txtFourPrice = findViewById(R.id.txtFourPrice);
        txtFourCount = findViewById(R.id.txtFourCount);
        txtWOBedPrice = findViewById(R.id.txtWOBedPrice);
        txtWOBedCount = findViewById(R.id.txtWOBedCount);
        txtWithBedPrice = findViewById(R.id.txtWithBedPrice);
        txtWithBedCount = findViewById(R.id.txtWithBedCount);
        txtInfantsPrice = findViewById(R.id.txtInfantsPrice);
        txtInfantsCount = findViewById(R.id.txtInfantsCount);
        txtTotalAmountValue = findViewById(R.id.txtTotalAmountValue);

        imgInfo = findViewById(R.id.imgInfo);
        imgMinusTwin = findViewById(R.id.imgMinusTwin);
        imgPlusTwin = findViewById(R.id.imgPlusTwin);
        imgMinusTripal = findViewById(R.id.imgMinusTripal);
        imgPlusTripal = findViewById(R.id.imgPlusTripal);
        imgMinusFour = findViewById(R.id.imgMinusFour);
        imgPlusFour = findViewById(R.id.imgPlusFour);
        imgMinusWOBed = findViewById(R.id.imgMinusWOBed);
        imgPlusWOBed = findViewById(R.id.imgPlusWOBed);

        imgMinusWithBed = findViewById(R.id.imgMinusWithBed);
        imgPlusWithBed = findViewById(R.id.imgPlusWithBed);
        imgMinusInfants = findViewById(R.id.imgMinusInfants);
        imgPlusInfants = findViewById(R.id.imgPlusInfants);

        llTwin = findViewById(R.id.llTwin);
        llTripal = findViewById(R.id.llTripal);
        llFour = findViewById(R.id.llFour);
        rlChildren = findViewById(R.id.rlChildren);
        llWOBed = findViewById(R.id.llWOBed);
        llWithBed = findViewById(R.id.llWithBed);
        llInfants = findViewById(R.id.llInfants);

        btnProceed = findViewById(R.id.btnProceed);

        // All clickable views share this activity as their listener, so every new button needs a
        // matching case in onClick.
        imgBack.setOnClickListener(this);
        imgDown.setOnClickListener(this);
        imgInfo.setOnClickListener(this);
        imgMinusTwin.setOnClickListener(this);
        imgPlusTwin.setOnClickListener(this);

        imgMinusTripal.setOnClickListener(this);
        imgPlusTripal.setOnClickListener(this);
        imgMinusFour.setOnClickListener(this);
        imgPlusFour.setOnClickListener(this);
        imgMinusWOBed.setOnClickListener(this);
        imgPlusWOBed.setOnClickListener(this);

        imgMinusWithBed.setOnClickListener(this);
        imgPlusWithBed.setOnClickListener(this);
        imgMinusInfants.setOnClickListener(this);
        imgPlusInfants.setOnClickListener(this);

        btnProceed.setOnClickListener(this);

        txtTitle.setText("Travellers");

                // The adapter is built from mTourTypeArray, and its positions are the indexes
                // passed to setPersonPrices.
                SpinnerCustomAdapter adapter = new SpinnerCustomAdapter(this, R.id.tv_spinner_text, mTourTypeArray, "ActivityTravellersCount");
                spTourType.setAdapter(adapter);
                spTourType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                    {
                        // Switching tour type discards every count except twin adults.
                        // setBundleAdultCountAndType then resets that count to its starting value
                        // of 1 or 2.
                        mAdultTripleCount = mAdultFourCount = mChildWOBCount = mChildCount = mInfantCount  = 0;
                        mAdultAmount = mAdultTripleAmount = mAdultFourAmount = mChildAmount = mChildWOBAmount = mInfantAmount = 0;
                        // Rates are cleared before loading. A type with an empty rate string then
                        // shows 0 for that row, and the row is dimmed or hidden, instead of
                        // keeping the previous type's rate.
                        mAdultRate = mAdultTripleRate = mAdultFourRate = mChildRate = mChildWOBRate = mInfantRate = 0;
                        setBundleAdultCountAndType();

                        // setPersonPrices must run first because it loads mAdultRate. Only the
                        // twin amount is recomputed, and the other five were zeroed above, so the
                        // total becomes mAdultRate times mAdultCountType: a rate of 15000 and a
                        // multiplier of 1 give 15,000.
                        setPersonPrices(position);
                        //--- Set Adult count in txtTwinCount and price amount
                        calculatePersonAmount(txtTwinPrice, mAdultRate, mAdultCountType, 1);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapter) {
                    }
                });
    }

    private void setBundleAdultCountAndType() {
        // A missing or empty PACKAGE_TYPE leaves mPersonType, MIN_COUNT and the adult counts
        // unchanged.
        if (getIntent().getStringExtra("PACKAGE_TYPE") != null && !getIntent().getStringExtra("PACKAGE_TYPE").equals(""))
        {
            mPersonType = getIntent().getStringExtra("PACKAGE_TYPE");

            if (mPersonType.equals("PP"))
            {
                // Per-person mode: one adult, charged once.
                MIN_COUNT = 1;
                mAdultCount = 1;
                mAdultCountType = mAdultCount;
            }
            else
                {
                // Pair mode: two adults form one charged unit, so the multiplier is 2 / 2 = 1.
                MIN_COUNT = 2;
                mAdultCount = 2;
                mAdultCountType = mAdultCount / 2;
            }
        }
    }

    /**
     * Load the rates of the selected tour type and update the price rows
     */
    private void setPersonPrices(int i)
    {
        // Each rate field is parsed only when non-empty, with commas removed, so "1,20,000" parses
        // as 120000. An empty field keeps the 0 set by the selection handler.
        mPackageRateTypeID = mArrayListPrice.get(i).getPackageRateTypeID();

        if (!mArrayListPrice.get(i).getRate().equals("")) //--- Adult price
            mAdultRate = Integer.parseInt(mArrayListPrice.get(i).getRate().replace(",",""));

        if (!mArrayListPrice.get(i).getThreeSharingRate().equals("")) //--- 3 Adult price
            mAdultTripleRate = Integer.parseInt(mArrayListPrice.get(i).getThreeSharingRate().replace(",",""));

        if (!mArrayListPrice.get(i).getFourSharingRate().equals("")) //--- 4 Adult price
            mAdultFourRate = Integer.parseInt(mArrayListPrice.get(i).getFourSharingRate().replace(",",""));

        if (!mArrayListPrice.get(i).getChildrate_bed().equals("")) //---Child With Bed
            mChildRate = Integer.parseInt(mArrayListPrice.get(i).getChildrate_bed().replace(",",""));

        if (!mArrayListPrice.get(i).getChildRate().equals("")) //--- Child Without Bed
            mChildWOBRate = Integer.parseInt(mArrayListPrice.get(i).getChildRate().replace(",",""));

        if (!mArrayListPrice.get(i).getInfant().equals("")) //--- Infant price
            mInfantRate = Integer.parseInt(mArrayListPrice.get(i).getInfant().replace(",",""));

        // The labels show the counts left by the selection handler's reset: the starting adult
        // count and zero everywhere else.
        txtTwinCount.setText("" + mAdultCount);
        txtTripalCount.setText("" + mAdultTripleCount);
        txtFourCount.setText("" + mAdultFourCount);
        txtWithBedCount.setText("" + mChildCount);
        txtWOBedCount.setText("" + mChildWOBCount);
        txtInfantsCount.setText("" + mInfantCount);

        // Adult labels end in the package type and child labels always end in "/PP". A rate of
        // 15000 with type "PP" reads as the sign followed by "15,000.00/PP".
        txtTwinPrice.setText(mCurrencySign + " " + getCommaPrice("" + mAdultRate) + ".00/" + mPersonType);
        txtTripalPrice.setText(mCurrencySign + " " + getCommaPrice("" + mAdultTripleRate) + ".00/" + mPersonType);
        txtFourPrice.setText(mCurrencySign + " " + getCommaPrice("" + mAdultFourRate) + ".00/" + mPersonType);
        txtWithBedPrice.setText(mCurrencySign + " " + getCommaPrice("" + mChildRate) + ".00/PP");
        txtWOBedPrice.setText(mCurrencySign + " " + getCommaPrice("" + mChildWOBRate) + ".00/PP");
        txtInfantsPrice.setText(mCurrencySign + " " + getCommaPrice("" + mInfantRate) + ".00/PP");

        // Twin and child rows with no rate stay visible but are dimmed to 30% and disabled. Triple
        // and four sharing rows are instead removed from the layout with GONE.
        if (mAdultRate == 0)
        {
            llTwin.setAlpha(0.3f);
            setEnableView(llTwin, false);
        }
        else
            {
            llTwin.setAlpha(1f);
            setEnableView(llTwin, true);
        }
        if (mAdultTripleRate == 0)
            llTripal.setVisibility(View.GONE);
        else
            llTripal.setVisibility(View.VISIBLE);

        if (mAdultFourRate == 0)
            llFour.setVisibility(View.GONE);
        else
            llFour.setVisibility(View.VISIBLE);

        if (mChildRate == 0)
        {
            llWithBed.setAlpha(0.3f);
            setEnableView(llWithBed, false);
        }
        else
            {
            llWithBed.setAlpha(1f);
            setEnableView(llWithBed, true);
        }

        if (mChildWOBRate == 0)
        {
            llWOBed.setAlpha(0.3f);
            setEnableView(llWOBed, false);
        }
        else
            {
            llWOBed.setAlpha(1f);
            setEnableView(llWOBed, true);
        }

        if (mInfantRate == 0)
        {
            llInfants.setAlpha(0.3f);
            setEnableView(llInfants, false);
        }
        else
            {
            llInfants.setAlpha(1f);
            setEnableView(llInfants, true);
        }

        // The children header follows the three child rows and is disabled only when none of them
        // has a rate.
        if (mChildRate == 0 && mChildWOBRate == 0 && mInfantRate == 0)
        {
            rlChildren.setAlpha(0.3f);
            setEnableView(rlChildren, false);
            LogUtil.e(TAG, "------------- Disable children header when all three are Zero");
        } else {
            rlChildren.setAlpha(1f);
            setEnableView(rlChildren, true);
            LogUtil.e(TAG, "------------- Enable children header when all three are  NOT Zero");
        }
    }

    /**
     * Calculate the total price : (total * rate)
     */
    private void calculatePersonAmount(TextView txtAmount, int rate, int total, int category)
    {
        /*txtAmount
         Adult txtTwinPrice, txtTripalPrice, txtFourPrice = 1, 2, 3

         txtWithBedPrice, txtWOBedPrice, txtInfantsPrice = 4, 5, 6*/

        int amount = rate * total;
        // total is the charged unit count, not the head count. For adult rows in pair mode callers
        // pass mAdultCountType, so 4 adults give 2 units and 2 times 15000 is 30000. The category
        // picks which stored amount is replaced; any other value replaces none and only refreshes
        // the total.
        switch (category)
        {
            case 1:
                mAdultAmount = amount;
                break;
            case 2:
                mAdultTripleAmount = amount;
                break;
            case 3:
                mAdultFourAmount = amount;
                break;
            case 4:
                mChildAmount = amount;
                break;
            case 5:
                mChildWOBAmount = amount;
                break;
            case 6:
                mInfantAmount = amount;
                break;
            default:
                break;
        }

        // Summing all six stored amounts keeps the total right whichever row changed, since
        // unchanged rows keep their earlier amounts.
        mTotalAmount = mAdultAmount + mAdultTripleAmount + mAdultFourAmount + mChildAmount + mChildWOBAmount + mInfantAmount;
        // The total label is built like the row prices but ends in ".00/-": 30000 shows as the
        // sign followed by "30,000.00/-".
        txtTotalAmountValue.setText(mCurrencySign + " " + getCommaPrice("" + mTotalAmount) + ".00/-");
        LogUtil.d(TAG, "----- total :: " + amount + " :::: mTotalAmount : " + mTotalAmount);
    }

    /**
     * Set the enabled state of all views inside the viewgroup; the viewgroup itself is disabled
     */
    private void setEnableView(ViewGroup viewGroup, final boolean enabled)
    {
        viewGroup.setEnabled(false);
        int childCount = viewGroup.getChildCount();
        // Nested ViewGroups are walked recursively, so buttons inside a row's inner layouts also
        // get the new state. Leaf views take the enabled argument directly.
        for (int i = 0; i < childCount; i++)
        {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                setEnableView((ViewGroup) view, enabled);
            } else {
                view.setEnabled(enabled);
            }
        }
    }


    /**
     * Groups digits with the last three together and pairs before them, for whole numbers of four
     * to eight digits: 1234 gives "1,234", 123456 gives "1,23,456" and 12345678 gives
     * "1,23,45,678".
     */
    @Override
    public String getCommaPrice(String price) {
        // A string that already contains a comma is returned untouched, so formatting a formatted
        // price changes nothing.
        if (!price.contains(",")) {
            // Parsing as float and then casting drops any fraction: "1500.75" becomes 1500 and
            // then "1,500". Callers append ".00" themselves.
            int number = (int) Float.parseFloat(price);
            price = "" + number;
            // Numbers of three digits or fewer, or nine or more, match no branch and come back
            // without commas.
            if (price != null && price.length() > 3 && price.length() == 4) {
                price = String.valueOf(new StringBuilder(price).insert(1, ","));
            } else if (price != null && price.length() > 4 && price.length() == 5) {
                price = String.valueOf(new StringBuilder(price).insert(2, ","));
            } else if (price != null && price.length() > 5 && price.length() == 6) {
                // The second insert uses index 4 because the first comma shifted the digits right
                // by one: "123456" becomes "1,23456" and then "1,23,456".
                price = String.valueOf(new StringBuilder(price).insert(1, ","));
                price = String.valueOf(new StringBuilder(price).insert(4, ","));
            } else if (price != null && price.length() > 6 && price.length() == 7) {
                price = String.valueOf(new StringBuilder(price).insert(2, ","));
                price = String.valueOf(new StringBuilder(price).insert(5, ","));
            } else if (price != null && price.length() > 7 && price.length() == 8) {
                // Each insert accounts for the commas already added: "12345678" becomes
                // "1,2345678", then "1,23,45678", then "1,23,45,678".
                price = String.valueOf(new StringBuilder(price).insert(1, ","));
                price = String.valueOf(new StringBuilder(price).insert(4, ","));
                price = String.valueOf(new StringBuilder(price).insert(7, ","));
            }
        }
        return price;
    }


    /**
     * Handle click events and pass them to respective activities
     */
    @Override
    public void onClick(View view)
    {

        // Each counter case changes this activity's fields and then calls calculatePersonAmount,
        // which keeps the stored row amounts and the shown total in step with the counts.
        switch (view.getId())
        {
            case R.id.imgBack:
                finishActivityAnim();
                break;

            // The arrow opens the spinner's drop-down as if the spinner itself were tapped.
            case R.id.imgDown:
               spTourType.performClick();
                break;

            case R.id.imgInfo:
                dialogInfo();
                break;

            // The limits apply to the sum of all three adult rows, so twin adults can no longer
            // grow once twin, triple and four together reach 10.
            case R.id.imgPlusTwin:
                //--------------- Check count before increment for twin sharing
                if (mAdultCount + mAdultTripleCount + mAdultFourCount < MAX_COUNT && (mAdultCount + mAdultTripleCount + mAdultFourCount) >= MIN_COUNT)
                {
                    // Pair mode adds two people but charges per pair, so going from 2 to 4 adults
                    // moves the multiplier from 1 to 2.
                    if (mPersonType.equals("PP"))
                    {
                        mAdultCount++;
                        mAdultCountType = mAdultCount;
                    }
                    else
                        {
                        mAdultCount = mAdultCount + 2;
                        mAdultCountType = mAdultCount / 2;
                    }
                    txtTwinCount.setText("" + mAdultCount);
                    calculatePersonAmount(txtTwinPrice, mAdultRate, mAdultCountType, 1);
                }
                break;

            case R.id.imgMinusTwin:
                // The check uses the adult total before the decrement, so afterwards the total is
                // still at least MIN_COUNT. In "PP" mode a total of 2 may drop to 1; in pair mode
                // a total of 4 may drop to 2.
                mTotalAdultCount = mAdultCount + mAdultTripleCount + mAdultFourCount;

                //--------------- Do not allow to decrement below min count
                if (mTotalAdultCount > MIN_COUNT && mAdultCount > 0)
                {
                    if (mPersonType.equals("PP"))
                    {
                        mAdultCount--;
                        mAdultCountType = mAdultCount;
                    }
                    else
                        {
                        mAdultCount = mAdultCount - 2;
                        mAdultCountType = mAdultCount / 2;
                    }
                    txtTwinCount.setText("" + mAdultCount);
                    calculatePersonAmount(txtTwinPrice, mAdultRate, mAdultCountType, 1);

                    //---------------- adjust infant count to each adult type count
                    if (mInfantCount > (mAdultCount + mAdultTripleCount + mAdultFourCount) )
                    {
                        // Infants may not outnumber adults, so after an adult decrement the infant
                        // count is cut to the new adult total and repriced: 3 adults and 3 infants
                        // become 2 and 2 after one minus.
                        txtInfantsCount.setText("" + (mAdultCount + mAdultTripleCount + mAdultFourCount));
                        mInfantCount = mAdultCount + mAdultTripleCount + mAdultFourCount;
                        calculatePersonAmount(txtInfantsPrice, mInfantRate, mInfantCount, 6);
                    }

                    //------------ Resetting all views to 0 in case of all adult types 0
                    if ((mAdultCount + mAdultTripleCount + mAdultFourCount) == 0)
                    {
                        // When no adults remain, every row shows 0 and the remaining rows are
                        // repriced at zero. The infant amount is already zero from the clamp
                        // above.
                        txtTwinCount.setText("" + mAdultCount);
                        txtTripalCount.setText("" + mAdultCount);
                        txtFourCount.setText("" + mAdultCount);
                        txtWithBedCount.setText("" + mAdultCount);
                        txtWOBedCount.setText("" + mAdultCount);
                        txtInfantsCount.setText("" + mAdultCount);

                        // mAdultCount is 0 here, so this chain zeroes all the other counts.
                        mAdultTripleCount = mAdultFourCount = mChildWOBCount = mChildCount = mInfantCount  = mAdultCount;
                        calculatePersonAmount(txtTripalPrice, mAdultTripleRate, mAdultTripleCount, 2);
                        calculatePersonAmount(txtFourPrice, mAdultFourRate, mAdultFourCount, 3);
                        calculatePersonAmount(txtWithBedPrice, mChildRate, mChildCount, 4);
                        calculatePersonAmount(txtWOBedPrice, mChildWOBRate, mChildWOBCount, 5);
                    }
                }
                break;

            case R.id.imgPlusTripal:
                // Same bounds as the twin row, counted over the combined adult total.
                if ((mAdultCount + mAdultTripleCount + mAdultFourCount) < MAX_COUNT && (mAdultCount + mAdultTripleCount + mAdultFourCount) >= MIN_COUNT)
                {
                    if (mPersonType.equals("PP"))
                    {
                        mAdultTripleCount++;
                        mAdultCountType = mAdultTripleCount;
                    } else {
                        mAdultTripleCount = mAdultTripleCount + 2;
                        mAdultCountType = mAdultTripleCount / 2;
                    }
                    txtTripalCount.setText("" + mAdultTripleCount);
                    // mAdultCountType now holds the triple row's multiplier, replacing whatever
                    // the twin row last stored there.
                    calculatePersonAmount(txtTripalPrice, mAdultTripleRate, mAdultCountType, 2);
                }
                break;

            case R.id.imgMinusTripal:
                mTotalAdultCount = mAdultCount + mAdultTripleCount + mAdultFourCount;
                // Mirrors the twin minus case for the triple row, including the infant clamp and
                // the all-zero reset.
                if (mTotalAdultCount > MIN_COUNT && mAdultTripleCount > 0)
                {
                    if (mPersonType.equals("PP"))
                    {
                        mAdultTripleCount--;
                        mAdultCountType = mAdultTripleCount;
                    } else {
                        mAdultTripleCount = mAdultTripleCount - 2;
                        mAdultCountType = mAdultTripleCount / 2;
                    }
                    txtTripalCount.setText("" + mAdultTripleCount);
                    calculatePersonAmount(txtTripalPrice, mAdultTripleRate, mAdultCountType, 2);

                    //---------------- adjust infant count to each adult type count
                    if (mInfantCount > (mAdultCount + mAdultTripleCount + mAdultFourCount) )
                    {
                        txtInfantsCount.setText("" + (mAdultCount + mAdultTripleCount + mAdultFourCount));
                        mInfantCount = mAdultCount + mAdultTripleCount + mAdultFourCount;
                        calculatePersonAmount(txtInfantsPrice, mInfantRate, mInfantCount, 6);
                    }

                    //------------ Resetting all views to 0 in case of all adult types 0
                    if ((mAdultCount + mAdultTripleCount + mAdultFourCount) == 0)
                    {
                        txtTwinCount.setText("" + mAdultTripleCount);
                        txtTripalCount.setText("" + mAdultTripleCount);
                        txtFourCount.setText("" + mAdultTripleCount);
                        txtWithBedCount.setText("" + mAdultTripleCount);
                        txtWOBedCount.setText("" + mAdultTripleCount);
                        txtInfantsCount.setText("" + mAdultTripleCount);

                        mAdultCount = mAdultFourCount = mChildWOBCount = mChildCount = mInfantCount  = mAdultTripleCount;
                        // The twin row is repriced with mAdultCount, not a halved value; with the
                        // count at 0 both give a zero amount.
                        calculatePersonAmount(txtTwinPrice, mAdultRate, mAdultCount, 1);
                        calculatePersonAmount(txtFourPrice, mAdultFourRate, mAdultFourCount, 3);
                        calculatePersonAmount(txtWithBedPrice, mChildRate, mChildCount, 4);
                        calculatePersonAmount(txtWOBedPrice, mChildWOBRate, mChildWOBCount, 5);
                    }
                }
                break;

            case R.id.imgPlusFour:
                // The four sharing row follows the same rules as the twin and triple rows and
                // shares MAX_COUNT with them.
                if (mAdultCount + mAdultTripleCount + mAdultFourCount < MAX_COUNT && (mAdultCount + mAdultTripleCount + mAdultFourCount) >= MIN_COUNT)
                {
                    if (mPersonType.equals("PP"))
                    {
                        mAdultFourCount++;
                        mAdultCountType = mAdultFourCount;
                    } else {
                        mAdultFourCount = mAdultFourCount + 2;
                        mAdultCountType = mAdultFourCount / 2;
                    }
                    txtFourCount.setText("" + mAdultFourCount);
                    calculatePersonAmount(txtFourPrice, mAdultFourRate, mAdultCountType, 3);
                }
                break;

            case R.id.imgMinusFour:
                mTotalAdultCount = mAdultCount + mAdultTripleCount + mAdultFourCount;
                // Same guard and follow-up steps as the other adult minus cases.
                if (mTotalAdultCount > MIN_COUNT && mAdultFourCount > 0)
                {
                    if (mPersonType.equals("PP"))
                    {
                        mAdultFourCount--;
                        mAdultCountType = mAdultFourCount;
                    }
                    else
                        {
                        mAdultFourCount = mAdultFourCount - 2;
                        mAdultCountType = mAdultFourCount / 2;
                    }
                    txtFourCount.setText("" + mAdultFourCount);
                    calculatePersonAmount(txtFourPrice, mAdultFourRate, mAdultCountType, 3);

                    //---------------- adjust infant count to each adult type count
                    if (mInfantCount > (mAdultCount + mAdultTripleCount + mAdultFourCount) )
                    {
                        txtInfantsCount.setText("" + (mAdultCount + mAdultTripleCount + mAdultFourCount));
                        mInfantCount = mAdultCount + mAdultTripleCount + mAdultFourCount;
                        calculatePersonAmount(txtInfantsPrice, mInfantRate, mInfantCount, 6);
                    }

                    //------------ Resetting all views to 0 in case of all adult types 0
                    if ((mAdultCount + mAdultTripleCount + mAdultFourCount) == 0)
                    {
                        txtTwinCount.setText("" + mAdultFourCount);
                        txtTripalCount.setText("" + mAdultFourCount);
                        txtFourCount.setText("" + mAdultFourCount);
                        txtWithBedCount.setText("" + mAdultFourCount);
                        txtWOBedCount.setText("" + mAdultFourCount);
                        txtInfantsCount.setText("" + mAdultFourCount);

                        mAdultCount = mAdultTripleCount = mChildWOBCount = mChildCount = mInfantCount  = mAdultFourCount;
                        calculatePersonAmount(txtTwinPrice, mAdultRate, mAdultCount, 1);
                        calculatePersonAmount(txtTripalPrice, mAdultTripleRate, mAdultTripleCount, 2);
                        calculatePersonAmount(txtWithBedPrice, mChildRate, mChildCount, 4);
                        calculatePersonAmount(txtWOBedPrice, mChildWOBRate, mChildWOBCount, 5);
                    }
                }
                break;

            case R.id.imgPlusWOBed:
                // Children with and without bed share one cap: their sum must be below 10 before
                // either can grow. Adults do not count toward it.
                if ((mChildCount + mChildWOBCount) < MAX_COUNT)
                {
                    mChildWOBCount++;
                    txtWOBedCount.setText("" + mChildWOBCount);
                    calculatePersonAmount(txtWOBedPrice, mChildWOBRate, mChildWOBCount, 5);
                }
                break;

            // Minus steps for the child rows stop at 0 and do not depend on the adult count.
            case R.id.imgMinusWOBed:
                if (mChildWOBCount > 0)
                {
                    mChildWOBCount--;
                    txtWOBedCount.setText("" + mChildWOBCount);
                    calculatePersonAmount(txtWOBedPrice, mChildWOBRate, mChildWOBCount, 5);
                }
                break;

            case R.id.imgPlusWithBed:
                if ((mChildCount + mChildWOBCount) < MAX_COUNT)
                {
                    mChildCount++;
                    txtWithBedCount.setText("" + mChildCount);
                    calculatePersonAmount(txtWithBedPrice, mChildRate, mChildCount, 4);
                }
                break;

            case R.id.imgMinusWithBed:
                if (mChildCount > 0)
                {
                    mChildCount--;
                    txtWithBedCount.setText("" + mChildCount);
                    calculatePersonAmount(txtWithBedPrice, mChildRate, mChildCount, 4);
                }
                break;

            case R.id.imgPlusInfants:
                // An infant can be added only while infants are fewer than the adult total and
                // fewer than 10: with 2 adults the count stops at 2.
                if ((mInfantCount) < MAX_COUNT && (mAdultCount + mAdultTripleCount + mAdultFourCount) > mInfantCount)
                {
                    mInfantCount++;
                    txtInfantsCount.setText("" + mInfantCount);
                    calculatePersonAmount(txtInfantsPrice, mInfantRate, mInfantCount, 6);
                }
                break;

            case R.id.imgMinusInfants:
                if (mInfantCount > 0)
                {
                    mInfantCount--;
                    txtInfantsCount.setText("" + mInfantCount);
                    calculatePersonAmount(txtInfantsPrice, mInfantRate, mInfantCount, 6);
                }
                break;

            case R.id.btnProceed:
                //--------- Avoid multi click of the view
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    // Taps within one second of the last accepted one are ignored, so a quick
                    // double tap starts the booking screen only once. elapsedRealtime is
                    // unaffected by changes to the wall clock.
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                Intent intent = new Intent(context, ActivityBookNow.class);
                // Package and date extras received by this screen are passed on unchanged,
                // followed by the chosen counts.
                intent.putExtra("PACKAGE_TYPE", getIntent().getStringExtra("PACKAGE_TYPE"));
                intent.putExtra("PACKAGE_NAME", getIntent().getStringExtra("PACKAGE_NAME"));
                intent.putExtra("PACKAGE_IMAGE", getIntent().getStringExtra("PACKAGE_IMAGE"));
                intent.putExtra("PACKAGE_RATE", getIntent().getStringExtra("PACKAGE_RATE"));
                intent.putExtra("PACKAGE_ID", getIntent().getStringExtra("PACKAGE_ID"));
                intent.putExtra("PACKAGE_DAYS",getIntent().getStringExtra("PACKAGE_DAYS"));
                intent.putExtra("DESTINATION_NAME", getIntent().getStringExtra("DESTINATION_NAME"));

                intent.putExtra("SELECTED_DAY", getIntent().getStringExtra("SELECTED_DAY"));
                intent.putExtra("SELECTED_MONTH", getIntent().getStringExtra("SELECTED_MONTH"));
                intent.putExtra("SELECTED_YEAR", getIntent().getStringExtra("SELECTED_YEAR"));

                intent.putExtra("ACTIVITY_NAME", "ActivityAvailableDates");

                // The total is sent as the displayed label text, with currency sign, comma
                // grouping and the ".00/-" ending, not as the number in mTotalAmount.
                intent.putExtra("TOTAL_AMOUNT", txtTotalAmountValue.getText().toString());
                intent.putExtra("CURRENCY_IMAGE", mCurrencySign);
                // Counts are sent as strings, and the adult counts are head counts, not the halved
                // units used for pricing.
                intent.putExtra("ChildCount", ""+mChildCount);
                intent.putExtra("InfantCount", ""+mInfantCount);
                intent.putExtra("AdultCount", ""+mAdultCount);
                intent.putExtra("ChildWOB", ""+mChildWOBCount);
                intent.putExtra("AdultTripleCount", ""+mAdultTripleCount);
                intent.putExtra("AdultFourCount", ""+mAdultFourCount);
                intent.putExtra("PackageRateTypeID", ""+mPackageRateTypeID);

                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
        }
    }

    /**
     * Show alert dialog info and hide on clicking ok
     */
    private void dialogInfo() {
        // The dialog has no title bar and a transparent window background, so only the inflated
        // layout is drawn. Being cancelable, it also closes on the back key as well as on OK.
        final Dialog dialog = new Dialog(ActivityTravellersCount.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_popup_traveller_count);

        TextView btnOk = dialog.findViewById(R.id.btnOk);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back follows the same path as the toolbar arrow, so both leave through
        // finishActivityAnim.
        finishActivityAnim();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The portrait request is repeated on each of these lifecycle steps and, as in onCreate,
        // only on API 27 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
        {
             // The app only displays in portrait orientation
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LogUtil.e(TAG, "---------------- onStart ----------------");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same version-gated portrait request and log line as onStart.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
        {
             // The app only displays in portrait orientation
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LogUtil.e(TAG, "---------------- onPause ----------------");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same version-gated portrait request and log line as onStart.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
        {
             // The app only displays in portrait orientation
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LogUtil.e(TAG, "---------------- onResume ----------------");
        }
    }
}
