/*
 * Collects name, birth date, gender and passport details for each adult, child and infant on a
 * tour booking, then passes them to ActivityPayment as a JSON array. onCreate reads the traveller
 * counts from intent extras. It inflates one child_add_traveler row per person into three tabbed
 * sections and records each row's widgets in parallel lists, where index i in every list of a
 * section belongs to the same row. Unless the caller already supplies TOTAL_AMOUNT, checkFinalRate
 * fetches per-person rates and shows the total. Birth-date and passport-expiry fields open date
 * pickers bounded by age rules tied to the package start date. On proceed, saveDetails jumps to
 * the first incomplete row, or builds the payload with makJsonObject and starts the payment
 * screen.
 */
package com.selvora;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import model.Relations;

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

/**
 * Acts as the click listener for the three tabs, proceed, back, try-again and retry. It implements
 * DatePickerDialog.OnDateSetListener, but each picker it opens installs its own listener instead.
 */
public class ActivityAddTraveler extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private static final String TAG = "ActivityAddTraveler";
    LinearLayout llFooter;
    ImageView imgBack;
    LinearLayout lnProceed;
    RelativeLayout lin_main;
    TextView tvTotalAmount;

    LinearLayout linAdultBtn;
    LinearLayout linChildBtn;
    LinearLayout linInfantsBtn;


    TextView btnAdult;
    TextView btnChild;
    TextView btnInfants;
    TextView txtTitle;
    private TextView btnTryAgain;
    private RelativeLayout rlHeader;
    /**
     * Full-screen panels shown in place of the form: rlNoInternate when the device is offline at
     * start or on a button press, rlTimeOut which every branch here hides.
     */
    private RelativeLayout rlNoInternate, rlTimeOut;
    private TextView btnRetry;

    private LinearLayout lnMainAdult;

    private LinearLayout lnMainChild;

    private LinearLayout lnMainInfants;

    private Toolbar toolbar;
    private ScrollView scrollMain;

    /**
     * Replaced with a fresh array at the start of every makJsonObject call, so pressing proceed
     * again rebuilds the travellers rather than appending duplicates.
     */
    private JSONArray jsonArray = new JSONArray();
    private ArrayList<Relations> relationsArrayList = new ArrayList<>();

    private Context context;

    /**
     * Adult row widgets, filled in one pass by addAdult. saveDetails and makJsonObject loop to
     * allEdsAdultName.size() and index the sibling adult lists with the same i, so every list must
     * receive exactly one entry per row, in row order.
     */
    private List<EditText> allEdsAdultName = new ArrayList<EditText>();
    private List<EditText> allEdsAdultPassport = new ArrayList<EditText>();
    private List<EditText> allEdsBithDate = new ArrayList<EditText>();
    private List<TextView> allEdsPassportExpiry = new ArrayList<TextView>();
    private List<Spinner> allSpinner = new ArrayList<Spinner>();
    private List<RadioGroup> allRadioGroup = new ArrayList<RadioGroup>();
    /**
     * Receives the relation container of every row from all three sections, in the order the rows
     * are created: adults, then children, then infants.
     */
    private List<RelativeLayout> allRelativeParent = new ArrayList<RelativeLayout>();

    private List<TextInputLayout> allHintAdultName = new ArrayList<>();
    private List<TextInputLayout> allHintAdultPassport = new ArrayList<>();


    //===  Child traveller views
    private List<EditText> allEdsChildName = new ArrayList<EditText>();
    /**
     * Child rows from both groups share these lists: with-bed children first, then without-bed
     * children, in the order addChild creates them.
     */
    private List<EditText> allEdsChildPassport = new ArrayList<EditText>();
    private List<EditText> allEdsChildBithDate = new ArrayList<EditText>();
    private List<TextView> allEdsChildPassportExpiry = new ArrayList<TextView>();

    private List<TextInputLayout> allHintChildName = new ArrayList<>();
    private List<TextInputLayout> allHintChildNamePassport = new ArrayList<>();

    private List<RadioGroup> allRadioGroupChild = new ArrayList<RadioGroup>();

    /**
     * Per-row IsChild and IsChildWithBed flags for child rows, kept as the exact strings written
     * into the payload by makJsonObject.
     */
    private List<String> allIsChild2 = new ArrayList<String>();
    private List<String> allIsChildWithBed2 = new ArrayList<String>();

    //===  Infant traveller views
    private List<EditText> allEdsInfantName = new ArrayList<EditText>();
    private List<EditText> allEdsInfantPassport = new ArrayList<EditText>();
    private List<EditText> allEdsInfantBithDate = new ArrayList<EditText>();
    private List<TextView> allEdsInfantPassportExpiry = new ArrayList<TextView>();

    private List<TextInputLayout> allHintInfantName = new ArrayList<>();
    private List<TextInputLayout> allHintInfantPassport = new ArrayList<>();

    private List<RadioGroup> allRadioGroupInfant = new ArrayList<RadioGroup>();
    /**
     * Infant flags, both "0" for every infant row.
     */
    private List<String> allIsChild3 = new ArrayList<String>();
    private List<String> allIsChildWithBed3 = new ArrayList<String>();


    /**
     * Root view of each inflated row, one list per section. When row i fails validation,
     * saveDetails scrolls to the bottom edge of row i-1, which is where row i begins.
     */
    private List<View> allAddedViewsAdult = new ArrayList<>();
    private List<View> allAddedViewsChild = new ArrayList<>();
    private List<View> allAddedViewsInfant = new ArrayList<>();


    /**
     * Adult flags, both "0" for every adult row.
     */
    private List<String> allIsChild = new ArrayList<String>();
    private List<String> allIsChildWithBed = new ArrayList<String>();

    /**
     * Maps read by countSelf through the key Type; initializeView empties the list when the screen
     * is set up.
     */
    private ArrayList<HashMap<String, String>> relationArray = new ArrayList<>();

    /**
     * Package start date text from the PackageStartDate extra, expected as dd/MM/yyyy or empty;
     * getAge reassigns it from the same extra on each call.
     */
    private String mPackageStartDate;

    /**
     * Today's year, day and zero-based month, captured once in onCreate. The child and infant
     * pickers build their bounds from these instead of reading the clock again.
     */
    private int mCurrentYear;
    private int mCurrentDay;
    private int mCurrentMonth, mTotalAdultCount;
    private int mTotalChildeCount;
    private int mTotalInfantsCount;

    /**
     * Shared debounce stamp in SystemClock.elapsedRealtime milliseconds. Every date field and the
     * proceed, try-again and retry buttons read and update it, so a tap on one control inside the
     * window also blocks a tap on another.
     */
    private long mLastClickTime;

    /**
     * Day and month of the package start, used as the anchor for the birth-date pickers. When
     * parsed from the start-date text the month is the 1-based value as written, and the picker
     * methods subtract 1 before using it as a Calendar month.
     */
    private int mDayPackage;
    private int mMonthPackage;
    /**
     * Age limits in whole years: adults were born at least mAdultYear years before the anchor,
     * children between mChildMinYear and mChildMaxYear years, and infants within mInfantMaxYear
     * years.
     */
    private int mAdultYear;
    private int mChildMinYear;
    private int mChildMaxYear;
    private int mInfantMaxYear;
    private AppBarLayout appBarLayout;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initializeView, so the receiver stays registered
        // for the activity's whole lifetime.
        unregisterReceiver(finishReceiver);
    }

    @Override
    public void onBackPressed() {
        // When online, the user must confirm losing the entered data. When offline, the screen
        // closes straight away with no dialog.
        if (isOnline(this)) {
            openExitDialog();
        } else {
            finishActivityAnim();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initializeView must run after setContentView so findViewById can find the views, and
        // before the add methods, which append rows to the section containers it looks up.
        setContentView(R.layout.activity_add_travelers);
        initializeView();
        mPackageStartDate = "";
        mTotalAdultCount = 0;
        mTotalChildeCount = 0;
        mTotalInfantsCount = 0;
        mLastClickTime = 0;
        mDayPackage = 1;
        mMonthPackage = 1;
        mAdultYear = 12;
        mChildMinYear = 2;
        mChildMaxYear = 12;
        mInfantMaxYear = 2;
        // Counts arrive as decimal strings, and a missing or non-numeric extra makes
        // Integer.parseInt throw while the screen opens. Children combine the without-bed and
        // with-bed counts; adults combine twin, triple and four sharing. For example, AdultCount
        // 2, AdultTripleCount 1 and AdultFourCount 0 give three adult rows.
        mTotalChildeCount = Integer.parseInt(getIntent().getStringExtra("ChildWOB")) + Integer.parseInt(getIntent().getStringExtra("ChildCount"));
        mTotalAdultCount = Integer.parseInt(getIntent().getStringExtra("AdultCount")) + Integer.parseInt(getIntent().getStringExtra("AdultTripleCount")) + Integer.parseInt(getIntent().getStringExtra("AdultFourCount"));
        mTotalInfantsCount = Integer.parseInt(getIntent().getStringExtra("InfantCount"));
        Calendar c = Calendar.getInstance();
        mCurrentYear = c.get(Calendar.YEAR);
        mCurrentDay = c.get(Calendar.DATE);
        mCurrentMonth = c.get(Calendar.MONTH);
        // The PackageStartDate extra must be present, because trim is called on it directly.
        mPackageStartDate = getIntent().getStringExtra("PackageStartDate").trim();
        // With no start date, the anchor is today's DATE and Calendar.MONTH. Otherwise the first
        // two slash-separated parts are the day and month, so 15/03/Y gives day 15 and month 3.
        if (mPackageStartDate.equals("")) {
            mDayPackage = c.get(Calendar.DATE);
            mMonthPackage = c.get(Calendar.MONTH);
        } else {
            String[] parts_date = mPackageStartDate.toString().trim().split("/");
            mDayPackage = Integer.parseInt(parts_date[0].toString());
            mMonthPackage = Integer.parseInt(parts_date[1].toString());
        }
        // A category with no travellers gets a disabled, faded tab and a hidden section instead of
        // empty rows.
        if (mTotalAdultCount > 0) {
            addAdult(mTotalAdultCount);
        } else {
            btnAdult.setEnabled(false);
            lnMainAdult.setVisibility(View.GONE);
            linAdultBtn.setAlpha((float) 0.4);
        }
        if (mTotalChildeCount > 0) {
            // Arguments go without-bed count first and with-bed count second, matching the order
            // of addChild's parameters.
            addChild(Integer.parseInt(getIntent().getStringExtra("ChildWOB")), Integer.parseInt(getIntent().getStringExtra("ChildCount")));
        } else {
            btnChild.setEnabled(false);
            lnMainChild.setVisibility(View.GONE);
            linChildBtn.setAlpha((float) 0.4);
        }

        if (mTotalInfantsCount > 0) {
            addInfant(mTotalInfantsCount);
        } else {
            btnInfants.setEnabled(false);
            lnMainInfants.setVisibility(View.GONE);
            linInfantsBtn.setAlpha((float) 0.4);
        }
        // addChild and addInfant each switch the visible section as they run. This block therefore
        // resets the screen to the adult tab, and it shows the adult section even when its tab was
        // disabled above.
        btnInfants.setTextColor(Color.BLACK);
        btnAdult.setTextColor(Color.WHITE);
        btnChild.setTextColor(Color.BLACK);
        lnMainInfants.setVisibility(View.GONE);
        lnMainChild.setVisibility(View.GONE);
        lnMainAdult.setVisibility(View.VISIBLE);
        linAdultBtn.setBackgroundResource(R.drawable.rounded_corner_orange);
        linChildBtn.setBackgroundResource(R.drawable.rounded_corner_gray);
        linInfantsBtn.setBackgroundResource(R.drawable.rounded_corner_gray);


    }

    /**
     * Loader shown while checkFinalRate waits for the rate service; created in initializeView with
     * this activity as its context.
     */
    public CustomLoaderDialog customLoaderDialog = null;

    /**
     * Binds views, wires listeners and decides where the total amount comes from. The
     * FinishActivity receiver registered here is removed in onDestroy.
     */
    private void initializeView() {
        context = this;
        customLoaderDialog = new CustomLoaderDialog(context);
        registerReceiver(finishReceiver, new IntentFilter("FinishActivity"));
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        rlTimeOut = (RelativeLayout) findViewById(R.id.rlTimeOut);
        // Empties every per-row list before the add methods fill them, because sibling lists stay
        // index-aligned only if they all start empty together.
        relationsArrayList.clear();
        allEdsAdultName.clear();
        allEdsBithDate.clear();
        allEdsPassportExpiry.clear();
        allSpinner.clear();
        allRadioGroup.clear();
        allRelativeParent.clear();
        allHintAdultName.clear();
        allEdsAdultPassport.clear();
        allHintAdultPassport.clear();
        allIsChild.clear();
        allIsChildWithBed.clear();
        relationArray.clear();
        allEdsChildName.clear();
        allEdsChildPassport.clear();
        allEdsChildBithDate.clear();
        allEdsChildPassportExpiry.clear();
        allHintChildName.clear();
        allHintChildNamePassport.clear();
        allRadioGroupChild.clear();
        allIsChild2.clear();
        allIsChildWithBed2.clear();
        allEdsInfantName.clear();
        allEdsInfantPassport.clear();
        allEdsInfantBithDate.clear();
        allEdsInfantPassportExpiry.clear();
        allHintInfantName.clear();
        allHintInfantPassport.clear();
        allRadioGroupInfant.clear();
        allIsChild3.clear();
        allIsChildWithBed3.clear();
        scrollMain = (ScrollView) findViewById(R.id.scroll_child);
        rlNoInternate = (RelativeLayout) findViewById(R.id.rlNoInternate);
        rlTimeOut = (RelativeLayout) findViewById(R.id.rlTimeOut);
        btnTryAgain = (TextView) findViewById(R.id.btnTryAgain);
        btnRetry = (TextView) findViewById(R.id.btnRetry);
        lnMainAdult = (LinearLayout) findViewById(R.id.lin_adult);
        lnMainChild = (LinearLayout) findViewById(R.id.lin_child);
        lnMainInfants = (LinearLayout) findViewById(R.id.lin_infants);
        linAdultBtn = (LinearLayout) findViewById(R.id.linAdultBtn);
        linChildBtn = (LinearLayout) findViewById(R.id.linChildBtn);
        linInfantsBtn = (LinearLayout) findViewById(R.id.linInfantsBtn);
        lnProceed = (LinearLayout) findViewById(R.id.lnProceed);
        llFooter = (LinearLayout) findViewById(R.id.llFooter);
        lin_main = (RelativeLayout) findViewById(R.id.lin_main);
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        btnAdult = (TextView) findViewById(R.id.btnAdult);
        btnChild = (TextView) findViewById(R.id.btnChild);
        btnInfants = (TextView) findViewById(R.id.btnInfant);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txtTitle = (TextView) toolbar.findViewById(R.id.txtTitle);
        imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);
        txtTitle.setText(getString(R.string.title_add_traveller));
        // Before Lollipop, view elevation is unavailable, so a separate shadow view is shown under
        // the toolbar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
        }
        btnAdult.setOnClickListener(this);
        btnChild.setOnClickListener(this);
        btnInfants.setOnClickListener(this);
        lnProceed.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        lin_main.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);

        // A tap on blank space in the scroller or in any section hides the soft keyboard.
        scrollMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboard(ActivityAddTraveler.this, v);
            }
        });
        lnMainAdult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboard(ActivityAddTraveler.this, v);
            }
        });
        lnMainChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboard(ActivityAddTraveler.this, v);
            }
        });
        lnMainInfants.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboard(ActivityAddTraveler.this, v);
            }
        });
        // Coming from ACTIVITY_BOOK_NOW, the total was computed earlier and is shown as passed.
        // Any other source fetches rates, or switches to the no-internet panel when offline.
        // SCREEN_FROM must be present, since equals is called on it.
        if (getIntent().getStringExtra("SCREEN_FROM").equals("ACTIVITY_BOOK_NOW")) {
            tvTotalAmount.setText(getIntent().getStringExtra("TOTAL_AMOUNT"));
        } else {
            if (isOnline(this)) {
                appBarLayout.setVisibility(View.VISIBLE);
                checkFinalRate();
            } else {
                // Offline, the form and toolbar are hidden; btnTryAgain or btnRetry brings them
                // back later.
                rlNoInternate.setVisibility(View.VISIBLE);
                rlTimeOut.setVisibility(View.GONE);
                scrollMain.setVisibility(View.GONE);
                appBarLayout.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Requests per-person prices for the travel date from the rate service and shows the total for
     * the booked mix of travellers in tvTotalAmount.
     */
    private void checkFinalRate() {
        String sdate = getIntent().getStringExtra("PackageStartDate");


        try {
            Calendar myCal = Calendar.getInstance();
            Date date;
            // Converts the dd/MM/yyyy start date to yyyy/MM/dd in the static startDate, so 05/11
            // of year Y becomes Y/11/05. If the text does not parse, today's date in the same
            // format is sent instead.
            SimpleDateFormat inFormat = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat RejoiningFormat = new SimpleDateFormat("yyyy/MM/dd");
            myCal.setTime(inFormat.parse(sdate));
            date = new Date(myCal.getTimeInMillis());
            startDate = RejoiningFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            startDate = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        }
        // The loader is hidden again in both the success and the failure callback.
        customLoaderDialog.show(false);
        // ToStringConverter delivers the body as a raw String that is parsed by hand below; the
        // HTTP client comes from getTimeOut.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.travel.example/App.svc/")
                .addConverterFactory(new ToStringConverter())
                .client(getTimeOut()).build();

        ApiInterface api = retrofit.create(ApiInterface.class);

        JSONObject jsonObject = null;

        // Request fields: the user id from preferences, the PACKAGE_ID extra, the converted travel
        // date and a fixed rate type of 1. The object is sent as its string form.
        try {
            jsonObject = new JSONObject();
            jsonObject.put("UserID", "" + Preferences.getHistry(this, Preferences.UserId).trim());
            jsonObject.put("PackageID", "" + getIntent().getStringExtra("PACKAGE_ID").trim());
            jsonObject.put("TravelDate", "" + startDate.trim());

            jsonObject.put("PackageRateTypeID", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs asynchronously; Retrofit on Android delivers both callbacks on the main thread, so
        // they can update views directly.
        api.checkFinalPrice("" + jsonObject.toString()).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (customLoaderDialog.isShowing())
                    customLoaderDialog.hide();
                LogUtil.d(TAG, "" + response.body());
                JSONObject jsonObject1;
                try {
                    // Both the HTTP code and the status field in the body must be 200. Any other
                    // HTTP code leaves the total unchanged and shows no message.
                    if (response.code() == 200) {
                        jsonObject1 = new JSONObject(response.body());

                        if (jsonObject1.getInt("status") == 200) {

                            try {
                                // Only the first element of the data array is read.
                                if (jsonObject1.has("data")) {
                                    JSONObject jObj = jsonObject1.getJSONArray("data").getJSONObject(0);
                                    // Rates arrive as strings, and grouping commas are stripped
                                    // before parsing, so "12,500" becomes 12500. The parsed values
                                    // stay in the rate fields after the total is shown.
                                    childWOBAmount = Integer.parseInt(jObj.getString("ChildRate").replace(",", ""));
                                    childAmount = Integer.parseInt(jObj.getString("Childrate_bed").replace(",", ""));
                                    adultAmountTwin = Integer.parseInt(jObj.getString("PackageRate").replace(",", ""));
                                    adultAmountTriple = Integer.parseInt(jObj.getString("ThreeSharingRate").replace(",", ""));
                                    adultAmountFour = Integer.parseInt(jObj.getString("FourSharingRate").replace(",", ""));
                                    infantAmount = Integer.parseInt(jObj.getString("Infant").replace(",", ""));
                                    int totalAmount = 0;
                                    // Total is each rate times its count from the extras. For
                                    // example, twin rate 10000 × 2 plus child-with-bed rate 4000 ×
                                    // 1 gives 24000. A rate or count that fails to parse jumps to
                                    // the catch below, and the total is left as it was.
                                    totalAmount = adultAmountTwin * Integer.parseInt(getIntent().getStringExtra("AdultCount"))
                                            + adultAmountTriple * Integer.parseInt(getIntent().getStringExtra("AdultTripleCount"))
                                            + adultAmountFour * Integer.parseInt(getIntent().getStringExtra("AdultFourCount"))
                                            + childAmount * Integer.parseInt(getIntent().getStringExtra("ChildCount"))
                                            + childWOBAmount * Integer.parseInt(getIntent().getStringExtra("ChildWOB"))
                                            + infantAmount * Integer.parseInt(getIntent().getStringExtra("InfantCount"));
                                    // Shown as the CurrencyImage value, a space, the setCommaPrice
                                    // text of the total, then ".00/-".
                                    tvTotalAmount.setText(jObj.getString("CurrencyImage") + " " + setCommaPrice(totalAmount) + ".00/-");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // A body status other than 200 means no price is available for the
                            // chosen date.
                            SnackbarUtils.showCustomSnackBar(lin_main, "Sorry price not available for selected date");

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a network failure only the loader is closed; no panel or message is shown.
                customLoaderDialog.hide();
            }
        });
    }

    /**
     * Per-person rates from the last successful checkFinalRate response; they stay 0 until such a
     * response arrives.
     */
    int childWOBAmount = 0, childAmount = 0, adultAmountTwin = 0, adultAmountTriple = 0, adultAmountFour = 0, infantAmount = 0;

    /**
     * Formats with US digit grouping, so 1234567 becomes "1,234,567".
     */
    private String getFormatedAmount(int amount) {
        return NumberFormat.getNumberInstance(Locale.US).format(amount);
    }

    /**
     * Inflates one row per adult into lnMainAdult and appends its widgets to the adult lists in
     * the same pass, so a list index always equals the row's position.
     */
    private void addAdult(int mTotalAdultCount) {
        int _index = -1;
        for (int i = 0; i < mTotalAdultCount; i++) {
            _index++;
            // Inflated without a parent, so the row gets its layout parameters when addView
            // attaches it at the end of the loop.
            View inflate = LayoutInflater.from(this).inflate(R.layout.child_add_traveler, null);
            LinearLayout ll_myacc_Passport = (LinearLayout) inflate.findViewById(R.id.ll_myacc_Passport);
            // The passport block is made visible here only for adult rows; child and infant rows
            // keep whatever the layout declares.
            ll_myacc_Passport.setVisibility(View.VISIBLE);
            EditText edtFamilyPassport = (EditText) inflate.findViewById(R.id.edtFamilyPassport);
            TextInputLayout tilFamilyPassport = (TextInputLayout) inflate.findViewById(R.id.tilFamilyPassport);
            EditText edtFamilyMemberName = (EditText) inflate.findViewById(R.id.edtFamilyMemberName);
            TextInputLayout tilBirthDate = (TextInputLayout) inflate.findViewById(R.id.tilBirthDate);
            EditText edtBirthDate = (EditText) inflate.findViewById(R.id.edtBirthDate);
            TextInputLayout tilFamilyMemberName = (TextInputLayout) inflate.findViewById(R.id.tilFamilyMemberName);
            EditText edtFamilyPassportExpiry = (EditText) inflate.findViewById(R.id.edtFamilyPassportExpiry);
            RelativeLayout ll_myacc_relation = (RelativeLayout) inflate.findViewById(R.id.ll_myacc_relation);
            RadioGroup rGender = (RadioGroup) inflate.findViewById(R.id.rgGender);
            RelativeLayout rlTraveller = (RelativeLayout) inflate.findViewById(R.id.rlTraveller);
            TextView tvTraveller = (TextView) inflate.findViewById(R.id.tvTraveller);
            TextView tvTravellerCount = (TextView) inflate.findViewById(R.id.tvTravellerCount);
            // The header uses the total count, not the row number: three adults show "3
            // Travellers" and "Adults" on the first row.
            if (mTotalAdultCount > 1) {
                tvTravellerCount.setText(mTotalAdultCount + " Travellers");
                tvTraveller.setText("Adults");
            } else if (mTotalAdultCount == 1) {
                tvTravellerCount.setText(mTotalAdultCount + " Traveller");
                tvTraveller.setText("Adult");
            }
            // Only the first row shows the section header
            if (_index >= 1) {
                rlTraveller.setVisibility(View.GONE);
            } else {
                rlTraveller.setVisibility(View.VISIBLE);
            }



            // Accepts only ASCII input
            InputFilter filter = new InputFilter() {
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    String filteredStringBuffer = "";
                    // Deletions arrive as an empty source and pass through unchanged.
                    if (source.equals("")) { // for backspace
                        return source;
                    }
                    // The whole source must be ASCII. If any character falls outside 0x00 to 0x7F,
                    // the entire insertion is replaced with an empty string, so pasting a mix of
                    // plain and accented letters inserts nothing. Otherwise the characters from
                    // start to end are copied through as typed.
                    if (source.toString().matches("[\\x00-\\x7F]+")) {
                        for (int i = start; i < end; i++) {
                            filteredStringBuffer += source.charAt(i);
                        }
                        return filteredStringBuffer;
                    }
                    return filteredStringBuffer;
                }
            };


            // The same filter guards both the name and the passport number; birth date and expiry
            // are filled only by the pickers.
            edtFamilyMemberName.setFilters(new InputFilter[]{filter});
            edtFamilyPassport.setFilters(new InputFilter[]{filter});
            // Each row contributes exactly one entry to every adult list, which keeps index i
            // pointing at the same row in all of them.
            allHintAdultPassport.add(tilFamilyPassport);
            allEdsAdultPassport.add(edtFamilyPassport);
            allEdsAdultName.add(edtFamilyMemberName);
            allHintAdultName.add(tilFamilyMemberName);
            allEdsBithDate.add(edtBirthDate);
            allEdsPassportExpiry.add((TextView) edtFamilyPassportExpiry);
            allRadioGroup.add(rGender);
            allRelativeParent.add(ll_myacc_relation);
            // Adults are sent with IsChild "0" and IsChildWithBed "0".
            allIsChild.add("0");
            allIsChildWithBed.add("0");
            allAddedViewsAdult.add(inflate);
            edtBirthDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap within 1000 ms of the last recorded tap on any debounced control is
                    // ignored, so a quick double tap cannot stack two pickers.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    Util.hideKeyboard(ActivityAddTraveler.this, v);
                    // The picker writes back into this row's own birth-date field, which the
                    // listener captures. The package day, month and mAdultYear set the latest
                    // allowed date.
                    calenderDialogAdult(edtBirthDate, mDayPackage, mMonthPackage, mAdultYear);
                }
            });
            edtFamilyPassportExpiry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    Util.hideKeyboard(ActivityAddTraveler.this, v);
                    // The expiry picker for this row writes back into its own expiry field.
                    calenderExpiryDialog(edtFamilyPassportExpiry);
                }
            });
            // Hint handling is attached per row, so each row's name and passport labels react only
            // to their own text.
            birthDateTextEvent(edtBirthDate);
            FamilyNameEvent(edtFamilyMemberName, tilFamilyMemberName);
            PassportNoEvent(edtFamilyPassport, tilFamilyPassport);
            // Rows are appended in loop order, which matches the list indexes recorded above.
            lnMainAdult.addView(inflate);
        }
    }

    /**
     * Keeps the name field's hints in step with its content. onTextChanged runs before
     * afterTextChanged, so an empty field ends with the floating label reading "Enter Name" and
     * the field's own hint cleared, and a non-empty field ends with both reading "Name".
     */
    private void FamilyNameEvent(final EditText edtFamilyMemberName, final TextInputLayout tilFamilyMemberName) {
        edtFamilyMemberName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

        edtFamilyMemberName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtFamilyMemberName.getText().toString().trim().length() > 0) {
                    edtFamilyMemberName.setHint("Name");

                } else {
                    edtFamilyMemberName.setHint("Enter Name");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (edtFamilyMemberName.getText().toString().trim().length() > 0) {
                    tilFamilyMemberName.setHint("Name");
                } else {
                    tilFamilyMemberName.setHint("Enter Name");
                    edtFamilyMemberName.setHint("");
                }
            }
        });
    }

    /**
     * Does the same for the passport field with "Passport" and "Enter Passport No ". When the
     * field is emptied, afterTextChanged runs last, so the floating label shows the prompt and the
     * inner hint is blank.
     */
    private void PassportNoEvent(final EditText edtPassportNo, final TextInputLayout tilPassportNo) {
        edtPassportNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

        edtPassportNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtPassportNo.getText().toString().trim().length() > 0) {
                    tilPassportNo.setHint("Passport");
                    edtPassportNo.setHint("Passport");

                } else {
                    edtPassportNo.setHint("Enter Passport No ");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (edtPassportNo.getText().toString().trim().length() > 0) {
                    tilPassportNo.setHint("Passport");
                } else {
                    tilPassportNo.setHint("Enter Passport No ");
                    edtPassportNo.setHint("");
                }
            }
        });
    }

    /**
     * Attaches a watcher that only reads the text length and changes no state.
     */
    private void birthDateTextEvent(final EditText edtBirthDate) {
        edtBirthDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                s.length();
            }
        });
    }

    /**
     * Adds with-bed rows first, then without-bed rows, all into lnMainChild and the same child
     * lists, so indexes 0 up to the with-bed count minus 1 are with-bed children. For 2 with bed
     * and 1 without, indexes 0 and 1 get IsChildWithBed "1" and index 2 gets "0"; every child gets
     * IsChild "1".
     */
    private void addChild(int mTotalChildeWOBCount, int mTotalChildeCount) {
        // Makes the child section the visible one while rows are added; onCreate switches back to
        // the adult tab afterwards.
        lnMainInfants.setVisibility(View.GONE);
        lnMainChild.setVisibility(View.VISIBLE);
        lnMainAdult.setVisibility(View.GONE);
        int _index = -1;
        for (int i = 0; i < mTotalChildeCount; i++) {
            _index++;

            View inflate = LayoutInflater.from(this).inflate(R.layout.child_add_traveler, null);
            LinearLayout ll_myacc_Passport = (LinearLayout) inflate.findViewById(R.id.ll_myacc_Passport);

            EditText edtFamilyPassport = (EditText) inflate.findViewById(R.id.edtFamilyPassport);
            TextInputLayout tilFamilyPassport = (TextInputLayout) inflate.findViewById(R.id.tilFamilyPassport);
            EditText edtFamilyMemberName = (EditText) inflate.findViewById(R.id.edtFamilyMemberName);
            EditText edtBirthDate = (EditText) inflate.findViewById(R.id.edtBirthDate);
            TextInputLayout tilFamilyMemberName = (TextInputLayout) inflate.findViewById(R.id.tilFamilyMemberName);
            EditText edtFamilyPassportExpiry = (EditText) inflate.findViewById(R.id.edtFamilyPassportExpiry);
            RelativeLayout ll_myacc_relation = (RelativeLayout) inflate.findViewById(R.id.ll_myacc_relation);
            RadioGroup rGender = (RadioGroup) inflate.findViewById(R.id.rgGender);
            RadioButton rbMale = (RadioButton) inflate.findViewById(R.id.rbMale);
            RadioButton rbFemale = (RadioButton) inflate.findViewById(R.id.rbFemale);
            RelativeLayout rlTraveller = (RelativeLayout) inflate.findViewById(R.id.rlTraveller);
            TextView tvTraveller = (TextView) inflate.findViewById(R.id.tvTraveller);
            TextView tvTravellerCount = (TextView) inflate.findViewById(R.id.tvTravellerCount);
            // Each group's first row shows that group's own label and count, not the combined
            // child total.
            tvTraveller.setText("Child with bed");
            if (mTotalChildeCount > 1) {
                tvTravellerCount.setText(mTotalChildeCount + " Travellers");
            } else if (mTotalChildeCount == 1) {
                tvTravellerCount.setText(mTotalChildeCount + " Traveller");
            }
            if (_index >= 1) {
                rlTraveller.setVisibility(View.GONE);
            } else {
                rlTraveller.setVisibility(View.VISIBLE);
            }


            InputFilter filter = new InputFilter() {
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    String filteredStringBuffer = "";
                    if (source.equals("")) { // for backspace
                        return source;
                    }
                    if (source.toString().matches("[\\x00-\\x7F]+")) {
                        for (int i = start; i < end; i++) {
                            filteredStringBuffer += source.charAt(i);
                        }
                        return filteredStringBuffer;
                    }
                    return filteredStringBuffer;
                }
            };


            edtFamilyMemberName.setFilters(new InputFilter[]{filter});
            edtFamilyPassport.setFilters(new InputFilter[]{filter});

            // Child rows of both groups append to the same lists, so list order is the with-bed
            // loop followed by the without-bed loop.
            allHintChildNamePassport.add(tilFamilyPassport);
            allEdsChildPassport.add(edtFamilyPassport);
            allEdsChildName.add(edtFamilyMemberName);
            allHintChildName.add(tilFamilyMemberName);
            allEdsChildBithDate.add(edtBirthDate);
            allEdsChildPassportExpiry.add((TextView) edtFamilyPassportExpiry);
            allRadioGroupChild.add(rGender);
            allRelativeParent.add(ll_myacc_relation);
            // With-bed child rows carry IsChild "1" and IsChildWithBed "1" in the payload.
            allIsChild2.add("1");
            allIsChildWithBed2.add("1");
            allAddedViewsChild.add(inflate);
            // Children use the child-specific picker with both the minimum and the maximum age.
            edtBirthDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    Util.hideKeyboard(ActivityAddTraveler.this, v);
                    calenderDialogChild(edtBirthDate, mDayPackage, mMonthPackage, mChildMaxYear, mChildMinYear);
                }
            });
            edtFamilyPassportExpiry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    Util.hideKeyboard(ActivityAddTraveler.this, v);
                    calenderExpiryDialog(edtFamilyPassportExpiry);
                }
            });
            birthDateTextEvent(edtBirthDate);
            FamilyNameEvent(edtFamilyMemberName, tilFamilyMemberName);
            PassportNoEvent(edtFamilyPassport, tilFamilyPassport);
            // Added in creation order, so on screen the with-bed children come before the
            // without-bed ones.
            lnMainChild.addView(inflate);
        }

        // Resetting _index lets the first without-bed row show its own group header.
        _index = -1;
        for (int i = 0; i < mTotalChildeWOBCount; i++) {
            _index++;

            View inflate = LayoutInflater.from(this).inflate(R.layout.child_add_traveler, null);
            LinearLayout ll_myacc_Passport = (LinearLayout) inflate.findViewById(R.id.ll_myacc_Passport);

            EditText edtFamilyPassport = (EditText) inflate.findViewById(R.id.edtFamilyPassport);
            TextInputLayout tilFamilyPassport = (TextInputLayout) inflate.findViewById(R.id.tilFamilyPassport);
            EditText edtFamilyMemberName = (EditText) inflate.findViewById(R.id.edtFamilyMemberName);
            EditText edtBirthDate = (EditText) inflate.findViewById(R.id.edtBirthDate);
            TextInputLayout tilFamilyMemberName = (TextInputLayout) inflate.findViewById(R.id.tilFamilyMemberName);
            EditText edtFamilyPassportExpiry = (EditText) inflate.findViewById(R.id.edtFamilyPassportExpiry);
            RelativeLayout ll_myacc_relation = (RelativeLayout) inflate.findViewById(R.id.ll_myacc_relation);
            RadioGroup rGender = (RadioGroup) inflate.findViewById(R.id.rgGender);
            RadioButton rbMale = (RadioButton) inflate.findViewById(R.id.rbMale);
            RadioButton rbFemale = (RadioButton) inflate.findViewById(R.id.rbFemale);
            RelativeLayout rlTraveller = (RelativeLayout) inflate.findViewById(R.id.rlTraveller);
            TextView tvTraveller = (TextView) inflate.findViewById(R.id.tvTraveller);
            TextView tvTravellerCount = (TextView) inflate.findViewById(R.id.tvTravellerCount);
            tvTraveller.setText("Child without bed");
            if (mTotalChildeWOBCount > 1) {
                tvTravellerCount.setText(mTotalChildeWOBCount + " Travellers");
            } else if (mTotalChildeWOBCount == 1) {
                tvTravellerCount.setText(mTotalChildeWOBCount + " Traveller");
            }
            if (_index >= 1) {
                rlTraveller.setVisibility(View.GONE);
            } else {
                rlTraveller.setVisibility(View.VISIBLE);
            }


            InputFilter filter = new InputFilter() {
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    String filteredStringBuffer = "";
                    if (source.equals("")) { // for backspace
                        return source;
                    }
                    if (source.toString().matches("[\\x00-\\x7F]+")) {
                        for (int i = start; i < end; i++) {
                            filteredStringBuffer += source.charAt(i);
                        }
                        return filteredStringBuffer;
                    }
                    return filteredStringBuffer;
                }
            };


            edtFamilyMemberName.setFilters(new InputFilter[]{filter});
            edtFamilyPassport.setFilters(new InputFilter[]{filter});

            allHintChildNamePassport.add(tilFamilyPassport);
            allEdsChildPassport.add(edtFamilyPassport);
            allEdsChildName.add(edtFamilyMemberName);
            allHintChildName.add(tilFamilyMemberName);
            allEdsChildBithDate.add(edtBirthDate);
            allEdsChildPassportExpiry.add((TextView) edtFamilyPassportExpiry);
            allRadioGroupChild.add(rGender);
            allRelativeParent.add(ll_myacc_relation);
            allIsChild2.add("1");
            // Without-bed children keep IsChild "1" but get IsChildWithBed "0".
            allIsChildWithBed2.add("0");
            allAddedViewsChild.add(inflate);
            edtBirthDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    Util.hideKeyboard(ActivityAddTraveler.this, v);
                    calenderDialogChild(edtBirthDate, mDayPackage, mMonthPackage, mChildMaxYear, mChildMinYear);
                }
            });
            edtFamilyPassportExpiry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    Util.hideKeyboard(ActivityAddTraveler.this, v);
                    calenderExpiryDialog(edtFamilyPassportExpiry);
                }
            });
            birthDateTextEvent(edtBirthDate);
            FamilyNameEvent(edtFamilyMemberName, tilFamilyMemberName);
            PassportNoEvent(edtFamilyPassport, tilFamilyPassport);
            lnMainChild.addView(inflate);
        }


    }


    /**
     * Builds infant rows into lnMainInfants and the infant lists, the same way as addAdult, with
     * infant date bounds.
     */
    private void addInfant(int mTotalInfantsCount) {
        // Makes the infant section visible while rows are added; onCreate resets the visible tab
        // afterwards.
        lnMainInfants.setVisibility(View.VISIBLE);
        lnMainChild.setVisibility(View.GONE);
        lnMainAdult.setVisibility(View.GONE);
        int _index = -1;
        for (int i = 0; i < mTotalInfantsCount; i++) {
            _index++;
            View inflate = LayoutInflater.from(this).inflate(R.layout.child_add_traveler, null);
            LinearLayout ll_myacc_Passport = (LinearLayout) inflate.findViewById(R.id.ll_myacc_Passport);

            EditText edtFamilyPassport = (EditText) inflate.findViewById(R.id.edtFamilyPassport);
            TextInputLayout tilFamilyPassport = (TextInputLayout) inflate.findViewById(R.id.tilFamilyPassport);
            EditText edtFamilyMemberName = (EditText) inflate.findViewById(R.id.edtFamilyMemberName);
            TextInputLayout tilBirthDate = (TextInputLayout) inflate.findViewById(R.id.tilBirthDate);
            EditText edtBirthDate = (EditText) inflate.findViewById(R.id.edtBirthDate);
            EditText edtFamilyPassportExpiry = (EditText) inflate.findViewById(R.id.edtFamilyPassportExpiry);
            TextInputLayout tilFamilyMemberName = (TextInputLayout) inflate.findViewById(R.id.tilFamilyMemberName);
            RelativeLayout ll_myacc_relation = (RelativeLayout) inflate.findViewById(R.id.ll_myacc_relation);
            RadioGroup rGender = (RadioGroup) inflate.findViewById(R.id.rgGender);
            RadioButton rbMale = (RadioButton) inflate.findViewById(R.id.rbMale);
            RadioButton rbFemale = (RadioButton) inflate.findViewById(R.id.rbFemale);
            RelativeLayout rlTraveller = (RelativeLayout) inflate.findViewById(R.id.rlTraveller);
            TextView tvTraveller = (TextView) inflate.findViewById(R.id.tvTraveller);
            TextView tvTravellerCount = (TextView) inflate.findViewById(R.id.tvTravellerCount);
            if (mTotalInfantsCount > 1) {
                tvTravellerCount.setText(mTotalInfantsCount + " Travellers");
                tvTraveller.setText("Infants");
            } else if (mTotalInfantsCount == 1) {
                tvTravellerCount.setText(mTotalInfantsCount + " Traveller");
                tvTraveller.setText("Infant");
            }

            if (_index >= 1) {
                rlTraveller.setVisibility(View.GONE);
            } else {
                rlTraveller.setVisibility(View.VISIBLE);
            }


            InputFilter filter = new InputFilter() {
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    String filteredStringBuffer = "";
                    if (source.equals("")) { // for backspace
                        return source;
                    }
                    if (source.toString().matches("[\\x00-\\x7F]+")) {
                        for (int i = start; i < end; i++) {
                            filteredStringBuffer += source.charAt(i);
                        }
                        return filteredStringBuffer;
                    }
                    return filteredStringBuffer;
                }
            };


            edtFamilyMemberName.setFilters(new InputFilter[]{filter});
            edtFamilyPassport.setFilters(new InputFilter[]{filter});

            allHintInfantPassport.add(tilFamilyPassport);
            allEdsInfantPassport.add(edtFamilyPassport);
            allEdsInfantName.add(edtFamilyMemberName);
            allHintInfantName.add(tilFamilyMemberName);
            allEdsInfantBithDate.add(edtBirthDate);
            allEdsInfantPassportExpiry.add((TextView) edtFamilyPassportExpiry);
            allRadioGroupInfant.add(rGender);
            allRelativeParent.add(ll_myacc_relation);
            // Infants carry both flags as "0", the same as adults.
            allIsChild3.add("0");
            allIsChildWithBed3.add("0");
            allAddedViewsInfant.add(inflate);
            edtBirthDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    Util.hideKeyboard(ActivityAddTraveler.this, v);
                    // Infant birth dates are bounded by mInfantMaxYear back from the package day
                    // and month, and by today.
                    calenderDialogInfant(edtBirthDate, mDayPackage, mMonthPackage, mInfantMaxYear);
                }
            });
            edtFamilyPassportExpiry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    Util.hideKeyboard(ActivityAddTraveler.this, v);
                    calenderExpiryDialog(edtFamilyPassportExpiry);
                }
            });
            birthDateTextEvent(edtBirthDate);
            FamilyNameEvent(edtFamilyMemberName, tilFamilyMemberName);
            PassportNoEvent(edtFamilyPassport, tilFamilyPassport);
            lnMainInfants.addView(inflate);
        }
    }

    @Override
    public void onClick(View v) {
        // The tab cases only swap the visible section and the highlight and touch no field, so
        // entered text survives tab changes.
        switch (v.getId()) {
            case R.id.imgBack:
                openExitDialog();
                break;
            case R.id.btnAdult:
                btnInfants.setTextColor(Color.BLACK);
                btnAdult.setTextColor(Color.WHITE);
                btnChild.setTextColor(Color.BLACK);
                lnMainInfants.setVisibility(View.GONE);
                lnMainChild.setVisibility(View.GONE);
                lnMainAdult.setVisibility(View.VISIBLE);
                linAdultBtn.setBackgroundResource(R.drawable.rounded_corner_orange);
                linChildBtn.setBackgroundResource(R.drawable.rounded_corner_gray);
                linInfantsBtn.setBackgroundResource(R.drawable.rounded_corner_gray);
                break;
            case R.id.btnChild:
                btnInfants.setTextColor(Color.BLACK);
                btnAdult.setTextColor(Color.BLACK);
                btnChild.setTextColor(Color.WHITE);
                lnMainInfants.setVisibility(View.GONE);
                lnMainChild.setVisibility(View.VISIBLE);
                lnMainAdult.setVisibility(View.GONE);
                linAdultBtn.setBackgroundResource(R.drawable.rounded_corner_gray);
                linChildBtn.setBackgroundResource(R.drawable.rounded_corner_orange);
                linInfantsBtn.setBackgroundResource(R.drawable.rounded_corner_gray);

                break;
            case R.id.btnInfant:
                btnInfants.setTextColor(Color.WHITE);
                btnAdult.setTextColor(Color.BLACK);
                btnChild.setTextColor(Color.BLACK);
                lnMainInfants.setVisibility(View.VISIBLE);
                lnMainChild.setVisibility(View.GONE);
                lnMainAdult.setVisibility(View.GONE);
                linAdultBtn.setBackgroundResource(R.drawable.rounded_corner_gray);
                linChildBtn.setBackgroundResource(R.drawable.rounded_corner_gray);
                linInfantsBtn.setBackgroundResource(R.drawable.rounded_corner_orange);
                break;
            case R.id.lnProceed:
                Util.hideKeyboard(this, v);
                // Proceed uses a 2000 ms window on the shared click stamp, twice the date fields'
                // window.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // saveDetails runs only when online. Offline, the form is hidden behind the
                // no-internet panel until try-again or retry.
                if (isOnline(this)) {
                    saveDetails();
                    appBarLayout.setVisibility(View.VISIBLE);
                } else {
                    rlNoInternate.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                    scrollMain.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btnTryAgain:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Try-again restores the form only once a connection is back; unlike retry, it
                // never requests the rates again.
                if (isOnline(this)) {
                    scrollMain.setVisibility(View.VISIBLE);
                    rlNoInternate.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                } else {
                    rlNoInternate.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                    scrollMain.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                }
                break;
            // Brings the form back once online, and sends the rate request again when the total
            // is fetched from the server.
            case R.id.btnRetry:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (isOnline(this)) {
                    if (!getIntent().getStringExtra("SCREEN_FROM").equals("ACTIVITY_BOOK_NOW")) {
                        checkFinalRate();
                    }
                    scrollMain.setVisibility(View.VISIBLE);
                    rlNoInternate.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                } else {
                    rlNoInternate.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                    scrollMain.setVisibility(View.GONE);
                }
                break;
            case R.id.lin_main:
                Util.hideKeyboard(this, v);
                break;
        }
    }

    /**
     * Opens a picker for an adult birth date. An empty field starts at the package day and month
     * mAdultYear years before this year; a filled field starts at its own dd/MM/yyyy text. The
     * latest selectable date is the package day and month moved back mAdultYear years: with day
     * 20, month 6 and 12 years, nothing after 20 June of the year twelve back can be picked.
     */
    public void calenderDialogAdult(final EditText edtBirthDate, int mDayPackage, int mMonthPackage, int mAdultYear) {

        Calendar mCalendar = Calendar.getInstance();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (edtBirthDate.getText().toString().equals("")) {
            day = mDayPackage;
            // mMonthPackage is 1-based here, while Calendar months start at 0.
            month = (mMonthPackage - 1);
            year = mCalendar.get(Calendar.YEAR);
            year = (int) (year - mAdultYear);
        } else {
            // A filled field is split on slashes as day, month and year. This matches the
            // dd/MM/yyyy text the picker writes; other text makes parseInt throw.
            String[] parts_date = edtBirthDate.getText().toString().trim().split("/");
            day = Integer.parseInt(parts_date[0].toString());
            month = Integer.parseInt(parts_date[1].toString()) - 1;
            year = Integer.parseInt(parts_date[2].toString());
        }


        // The activity is passed as the first listener, but setOnDateSetListener below replaces
        // it.
        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(ActivityAddTraveler.this, year, month, day);


        // Takes the day and month from the package and then subtracts mAdultYear from the current
        // year.
        Calendar maxYear = Calendar.getInstance();
        maxYear.set(Calendar.DATE, mDayPackage);
        maxYear.set(Calendar.MONTH, (mMonthPackage - 1));
        maxYear.add(Calendar.YEAR, -mAdultYear);
        datePickerDialog.setMaxDate(maxYear);
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_1);
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorAccent));
        // Writes the pick as dd/MM/yyyy, the shape parsed when the picker reopens and later sent
        // with slashes turned into dashes.
        datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                cal.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");
                String dateToStr = formatDate.format(cal.getTime());
                edtBirthDate.setText(dateToStr);

            }
        });
    }

    /**
     * Bounds a child birth date by years counted back from mCurrentYear. The earliest date is the
     * day after the package day and month mChildMaxYear years back; the latest is the package day
     * and month mChildMinYear years back. With package 20/06, current year Y and limits 2 to 12,
     * the range is 21/06/(Y−12) to 20/06/(Y−2).
     */
    public void calenderDialogChild(final EditText edtBirthDate, int mDayPackage, int mMonthPackage, int mChildMaxYear, int mChildMinYear) {

        Calendar mCalendar = Calendar.getInstance();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // An empty field opens on the package day and month in the current year.
        if (edtBirthDate.getText().toString().equals("")) {
            day = mDayPackage;
            month = (mMonthPackage - 1);
            year = mCalendar.get(Calendar.YEAR);
        } else {
            String[] parts_date = edtBirthDate.getText().toString().trim().split("/");
            day = Integer.parseInt(parts_date[0].toString());
            month = Integer.parseInt(parts_date[1].toString()) - 1;
            year = Integer.parseInt(parts_date[2].toString());
        }

        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(ActivityAddTraveler.this, year, month, day);

        Calendar maxYear = Calendar.getInstance();
        // One Calendar is set for the minimum and then set again for the maximum, keeping its
        // month. A day of 31 plus one gives 32, which a lenient Calendar rolls into the following
        // month.
        maxYear.set(Calendar.DATE, mDayPackage + 1);
        maxYear.set(Calendar.MONTH, (mMonthPackage - 1));
        maxYear.set(Calendar.YEAR, mCurrentYear - (mChildMaxYear));
        datePickerDialog.setMinDate(maxYear);
        maxYear.set(Calendar.DATE, mDayPackage);
        maxYear.set(Calendar.YEAR, mCurrentYear - (mChildMinYear));
        datePickerDialog.setMaxDate(maxYear);
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_1);
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorAccent));
        datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                cal.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");
                String dateToStr = formatDate.format(cal.getTime());
                edtBirthDate.setText(dateToStr);
            }
        });
    }

    /**
     * Infant birth dates run from the day after the package day and month mInfantMaxYear years
     * before the current year, up to today. An empty field opens on today.
     */
    public void calenderDialogInfant(final EditText edtBirthDate, int mDayPackage, int mMonthPackage, int mInfantMaxYear) {

        Calendar mCalendar = Calendar.getInstance();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Unlike the adult and child pickers, an empty infant field opens on today rather than on
        // the package day.
        if (edtBirthDate.getText().toString().equals("")) {
            day = mCalendar.get(Calendar.DAY_OF_MONTH);
            month = mCalendar.get(Calendar.MONTH);
            year = mCalendar.get(Calendar.YEAR);
        } else {
            String[] parts_date = edtBirthDate.getText().toString().trim().split("/");
            day = Integer.parseInt(parts_date[0].toString());
            month = Integer.parseInt(parts_date[1].toString()) - 1;
            year = Integer.parseInt(parts_date[2].toString());
        }


        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(ActivityAddTraveler.this, year, month, day);

        Calendar maxYear = Calendar.getInstance();
        maxYear.set(Calendar.DATE, mDayPackage + 1);
        maxYear.set(Calendar.MONTH, (mMonthPackage - 1));

        maxYear.set(Calendar.YEAR, mCurrentYear - (mInfantMaxYear));
        datePickerDialog.setMinDate(maxYear);
        // The maximum is reset to today using the date fields captured in onCreate.
        maxYear.set(Calendar.DATE, mCurrentDay);
        maxYear.set(Calendar.MONTH, mCurrentMonth);
        maxYear.set(Calendar.YEAR, mCurrentYear);
        datePickerDialog.setMaxDate(maxYear);
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_1);
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorAccent));
        datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                cal.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");
                String dateToStr = formatDate.format(cal.getTime());
                edtBirthDate.setText(dateToStr);
            }
        });
    }

    /**
     * Picks a passport expiry date. The picker has only a lower bound, six months after the
     * package start, and an empty field opens on today.
     */
    public void calenderExpiryDialog(final TextView edtExpiryDate) {
        LogUtil.i(TAG, "-----calenderExpiryDialog==>");

        Calendar mCalendar = Calendar.getInstance();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        if (edtExpiryDate.getText().toString().equals("")) {
            year = mCalendar.get(Calendar.YEAR);
            month = mCalendar.get(Calendar.MONTH);
            day = mCalendar.get(Calendar.DAY_OF_MONTH);
        } else {
            // A filled field is read back in the same dd/MM/yyyy shape the listener below writes.
            String[] parts_date = edtExpiryDate.getText().toString().trim().split("/");
            day = Integer.parseInt(parts_date[0].toString());
            month = Integer.parseInt(parts_date[1].toString()) - 1;
            year = Integer.parseInt(parts_date[2].toString());
        }


        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(ActivityAddTraveler.this, year, month, day);

        try {
            Calendar maxYear6Month = Calendar.getInstance();
            // Reads the start date again from the extra. The month part is 1-based, so adding 5
            // and using the result as a zero-based Calendar month lands six months later: 15/03/Y
            // gives index 8, which is 15 September Y. Indexes above 11 roll into the next year, so
            // 10/09/Y gives 10 March of Y+1.
            String[] strPackageDate = getIntent().getStringExtra("PackageStartDate").trim().split("/");
            int mPackageDate = Integer.parseInt(strPackageDate[0]);
            int mPackageMonth = Integer.parseInt(strPackageDate[1]);
            int mPackageYear = Integer.parseInt(strPackageDate[2]);
            maxYear6Month.set(Calendar.DATE, mPackageDate);
            maxYear6Month.set(Calendar.MONTH, mPackageMonth + 5);// 6 months after the package start date
            maxYear6Month.set(Calendar.YEAR, mPackageYear);
            datePickerDialog.setMinDate(maxYear6Month);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, e.toString());
        }
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_1);
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorAccent));
        datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                cal.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");
                String dateToStr = formatDate.format(cal.getTime());
                edtExpiryDate.setText(dateToStr);
            }
        });
    }

    /**
     * Checks adults, then children, then infants, row by row, and stops at the first gap. It sets
     * a hint, shows a snackbar, switches to that section's tab, scrolls, focuses and returns
     * without leaving the screen. Each row needs a name and a birth date; passport number and
     * expiry are required only when the TourTypeID extra is "1". When every row passes, it builds
     * the payload and opens ActivityPayment.
     */
    private void saveDetails() {
        for (int i = 0; i < allEdsAdultName.size(); i++) {

            // Whitespace-only text counts as empty because of trim.
            if (allEdsAdultName.get(i).getText().toString().trim().length() == 0) {
                allHintAdultName.get(i).setHint("Enter Name");
                SnackbarUtils.showCustomSnackBar(lin_main, "Complete Adult information");

                btnInfants.setTextColor(Color.BLACK);
                btnAdult.setTextColor(Color.WHITE);
                btnChild.setTextColor(Color.BLACK);
                lnMainInfants.setVisibility(View.GONE);
                lnMainChild.setVisibility(View.GONE);
                lnMainAdult.setVisibility(View.VISIBLE);
                linAdultBtn.setBackgroundResource(R.drawable.rounded_corner_orange);
                linChildBtn.setBackgroundResource(R.drawable.rounded_corner_gray);
                linInfantsBtn.setBackgroundResource(R.drawable.rounded_corner_gray);
                // For a later row, the scroll target is the bottom of the previous row, which is
                // where row i starts within the section; the first row scrolls to the bottom of
                // its own name field.
                if (i > 0) {
                    int viewHeight = allAddedViewsAdult.get(i - 1).getBottom();
                    LogUtil.e(TAG, "-------viewHeight" + i + "==>" + viewHeight);
                    scrollMain.smoothScrollTo(0, viewHeight);
                    allEdsAdultName.get(i).requestFocus();
                } else {
                    scrollMain.smoothScrollTo(0, allHintAdultName.get(i).getBottom());
                    allEdsAdultName.get(i).requestFocus();
                }

                return;
            } else if (allEdsBithDate.get(i).getText().toString().trim().length() == 0) {

                allEdsBithDate.get(i).requestFocus();
                SnackbarUtils.showCustomSnackBar(lin_main, "Complete Adult information");

                btnInfants.setTextColor(Color.BLACK);
                btnAdult.setTextColor(Color.WHITE);
                btnChild.setTextColor(Color.BLACK);
                lnMainInfants.setVisibility(View.GONE);
                lnMainChild.setVisibility(View.GONE);
                lnMainAdult.setVisibility(View.VISIBLE);
                linAdultBtn.setBackgroundResource(R.drawable.rounded_corner_orange);
                linChildBtn.setBackgroundResource(R.drawable.rounded_corner_gray);
                linInfantsBtn.setBackgroundResource(R.drawable.rounded_corner_gray);


                if (i > 0) {
                    int viewHeight = allAddedViewsAdult.get(i - 1).getBottom();
                    LogUtil.e(TAG, "-------viewHeightbirth" + i + "==>" + viewHeight);
                    scrollMain.smoothScrollTo(0, viewHeight);
                    allEdsAdultName.get(i).requestFocus();
                } else {
                    scrollMain.smoothScrollTo(0, allEdsBithDate.get(i).getBottom());
                    allEdsAdultName.get(i).requestFocus();
                }

                return;
            } else if (getIntent().getStringExtra("TourTypeID").equals("1")) {
                if (allEdsAdultPassport.get(i).getText().toString().trim().length() == 0) {
                    allHintAdultPassport.get(i).setHint("Enter Passport");
                    SnackbarUtils.showCustomSnackBar(lin_main, "Complete Adult information");

                    btnInfants.setTextColor(Color.BLACK);
                    btnAdult.setTextColor(Color.WHITE);
                    btnChild.setTextColor(Color.BLACK);
                    lnMainInfants.setVisibility(View.GONE);
                    lnMainChild.setVisibility(View.GONE);
                    lnMainAdult.setVisibility(View.VISIBLE);
                    linAdultBtn.setBackgroundResource(R.drawable.rounded_corner_orange);
                    linChildBtn.setBackgroundResource(R.drawable.rounded_corner_gray);
                    linInfantsBtn.setBackgroundResource(R.drawable.rounded_corner_gray);


                    if (i > 0) {
                        int viewHeight = allAddedViewsAdult.get(i - 1).getBottom();
                        LogUtil.e(TAG, "-------viewHeightPassport" + i + "==>" + viewHeight);
                        scrollMain.smoothScrollTo(0, viewHeight);
                        allEdsAdultPassport.get(i).requestFocus();
                    } else {
                        scrollMain.smoothScrollTo(0, allHintAdultPassport.get(i).getBottom());
                        allEdsAdultPassport.get(i).requestFocus();
                    }

                    return;
                } else if (allEdsPassportExpiry.get(i).getText().toString().trim().length() == 0) {
                    allEdsPassportExpiry.get(i).requestFocus();
                    SnackbarUtils.showCustomSnackBar(lin_main, "Complete Adult information");

                    btnInfants.setTextColor(Color.BLACK);
                    btnAdult.setTextColor(Color.WHITE);
                    btnChild.setTextColor(Color.BLACK);
                    lnMainInfants.setVisibility(View.GONE);
                    lnMainChild.setVisibility(View.GONE);
                    lnMainAdult.setVisibility(View.VISIBLE);
                    linAdultBtn.setBackgroundResource(R.drawable.rounded_corner_orange);
                    linChildBtn.setBackgroundResource(R.drawable.rounded_corner_gray);
                    linInfantsBtn.setBackgroundResource(R.drawable.rounded_corner_gray);


                    if (i > 0) {
                        int viewHeight = allAddedViewsAdult.get(i - 1).getBottom();
                        LogUtil.e(TAG, "-------viewHeightPassport" + i + "==>" + viewHeight);
                        scrollMain.smoothScrollTo(0, viewHeight);
                        allEdsAdultName.get(i).requestFocus();
                    } else {
                        scrollMain.smoothScrollTo(0, allEdsPassportExpiry.get(i).getBottom());
                        allEdsAdultName.get(i).requestFocus();
                    }

                    return;
                }
            }
        }

        // Child rows are checked only after every adult row has passed.
        for (int i = 0; i < allEdsChildName.size(); i++) {
            if (allEdsChildName.get(i).getText().toString().trim().length() == 0) {

                allHintChildName.get(i).setHint("Enter Name");
                btnInfants.setTextColor(Color.BLACK);
                btnAdult.setTextColor(Color.BLACK);
                btnChild.setTextColor(Color.WHITE);
                lnMainInfants.setVisibility(View.GONE);
                lnMainChild.setVisibility(View.VISIBLE);
                lnMainAdult.setVisibility(View.GONE);
                linAdultBtn.setBackgroundResource(R.drawable.rounded_corner_gray);
                linChildBtn.setBackgroundResource(R.drawable.rounded_corner_orange);
                linInfantsBtn.setBackgroundResource(R.drawable.rounded_corner_gray);

                SnackbarUtils.showCustomSnackBar(lin_main, "Complete children information");
                if (i > 0) {
                    int viewHeight = allAddedViewsChild.get(i - 1).getBottom();
                    LogUtil.e(TAG, "-------viewHeight" + i + "==>" + viewHeight);
                    scrollMain.smoothScrollTo(0, viewHeight);
                    allEdsChildName.get(i).requestFocus();
                } else {
                    // The first child row's scroll is posted to the main-thread queue, so it runs
                    // after this handler returns, once the just-shown child section has had a
                    // chance to be laid out.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollMain.scrollTo(0, ((EditText) allEdsChildName.get(0)).getTop());
                        }
                    });

                    allEdsChildName.get(i).requestFocus();
                }

                return;
            } else if (allEdsChildBithDate.get(i).getText().toString().trim().length() == 0) {
                allEdsChildBithDate.get(i).requestFocus();
                SnackbarUtils.showCustomSnackBar(lin_main, "Complete children information");

                btnInfants.setTextColor(Color.BLACK);
                btnAdult.setTextColor(Color.BLACK);
                btnChild.setTextColor(Color.WHITE);
                lnMainInfants.setVisibility(View.GONE);
                lnMainChild.setVisibility(View.VISIBLE);
                lnMainAdult.setVisibility(View.GONE);
                linAdultBtn.setBackgroundResource(R.drawable.rounded_corner_gray);
                linChildBtn.setBackgroundResource(R.drawable.rounded_corner_orange);
                linInfantsBtn.setBackgroundResource(R.drawable.rounded_corner_gray);

                if (i > 0) {
                    int viewHeight = allAddedViewsChild.get(i - 1).getBottom();
                    LogUtil.e(TAG, "-------viewHeightbirth" + i + "==>" + viewHeight);
                    scrollMain.smoothScrollTo(0, viewHeight);
                    allEdsChildName.get(i).requestFocus();
                } else {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollMain.scrollTo(0, allAddedViewsChild.get(0).getBottom());
                        }
                    });

                    allEdsChildName.get(i).requestFocus();
                }

                return;
            } else if (getIntent().getStringExtra("TourTypeID").equals("1")) {
                if (allEdsChildPassport.get(i).getText().toString().trim().length() == 0) {
                    allHintChildNamePassport.get(i).setHint("Enter Passport");
                    SnackbarUtils.showCustomSnackBar(lin_main, "Complete children information");

                    btnInfants.setTextColor(Color.BLACK);
                    btnAdult.setTextColor(Color.BLACK);
                    btnChild.setTextColor(Color.WHITE);
                    lnMainInfants.setVisibility(View.GONE);
                    lnMainChild.setVisibility(View.VISIBLE);
                    lnMainAdult.setVisibility(View.GONE);
                    linAdultBtn.setBackgroundResource(R.drawable.rounded_corner_gray);
                    linChildBtn.setBackgroundResource(R.drawable.rounded_corner_orange);
                    linInfantsBtn.setBackgroundResource(R.drawable.rounded_corner_gray);
                    if (i > 0) {
                        int viewHeight = allAddedViewsChild.get(i - 1).getBottom();
                        LogUtil.e(TAG, "-------viewHeightPassport" + i + "==>" + viewHeight);
                        scrollMain.smoothScrollTo(0, viewHeight);
                        allEdsChildPassport.get(i).requestFocus();
                    } else {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                scrollMain.scrollTo(0, allAddedViewsChild.get(0).getBottom());
                            }
                        });

                        allEdsChildPassport.get(i).requestFocus();
                    }

                    return;
                } else if (allEdsChildPassportExpiry.get(i).getText().toString().trim().length() == 0) {
                    allEdsChildPassportExpiry.get(i).requestFocus();
                    SnackbarUtils.showCustomSnackBar(lin_main, "Complete children information");

                    btnInfants.setTextColor(Color.BLACK);
                    btnAdult.setTextColor(Color.BLACK);
                    btnChild.setTextColor(Color.WHITE);
                    lnMainInfants.setVisibility(View.GONE);
                    lnMainChild.setVisibility(View.VISIBLE);
                    lnMainAdult.setVisibility(View.GONE);
                    linAdultBtn.setBackgroundResource(R.drawable.rounded_corner_gray);
                    linChildBtn.setBackgroundResource(R.drawable.rounded_corner_orange);
                    linInfantsBtn.setBackgroundResource(R.drawable.rounded_corner_gray);

                    if (i > 0) {
                        int viewHeight = allAddedViewsChild.get(i - 1).getBottom();
                        LogUtil.e(TAG, "-------viewHeightPassport" + i + "==>" + viewHeight);
                        scrollMain.smoothScrollTo(0, viewHeight);
                        allEdsChildName.get(i).requestFocus();
                    } else {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                scrollMain.scrollTo(0, allAddedViewsChild.get(0).getBottom());
                            }
                        });

                        allEdsChildName.get(i).requestFocus();
                    }

                    return;
                }
            }
        }
        // Infants are checked last, so an incomplete adult or child row is always reported before
        // any infant row.
        for (int i = 0; i < allEdsInfantName.size(); i++) {
            if (allEdsInfantName.get(i).getText().toString().trim().length() == 0) {
                allHintInfantName.get(i).setHint("Enter Name");
                SnackbarUtils.showCustomSnackBar(lin_main, "Complete Infants information");

                btnInfants.setTextColor(Color.WHITE);
                btnAdult.setTextColor(Color.BLACK);
                btnChild.setTextColor(Color.BLACK);
                lnMainInfants.setVisibility(View.VISIBLE);
                lnMainChild.setVisibility(View.GONE);
                lnMainAdult.setVisibility(View.GONE);
                linAdultBtn.setBackgroundResource(R.drawable.rounded_corner_gray);
                linChildBtn.setBackgroundResource(R.drawable.rounded_corner_gray);
                linInfantsBtn.setBackgroundResource(R.drawable.rounded_corner_orange);
                if (i > 0) {
                    int viewHeight = allAddedViewsInfant.get(i - 1).getBottom();
                    LogUtil.e(TAG, "-------viewHeight" + i + "==>" + viewHeight);
                    scrollMain.smoothScrollTo(0, viewHeight);
                    allEdsInfantName.get(i).requestFocus();
                } else {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollMain.scrollTo(0, ((EditText) allEdsInfantName.get(0)).getTop());
                        }
                    });

                    allEdsInfantName.get(i).requestFocus();
                }

                return;
            } else if (allEdsInfantBithDate.get(i).getText().toString().trim().length() == 0) {

                allEdsInfantBithDate.get(i).requestFocus();
                SnackbarUtils.showCustomSnackBar(lin_main, "Complete Infants information");

                btnInfants.setTextColor(Color.WHITE);
                btnAdult.setTextColor(Color.BLACK);
                btnChild.setTextColor(Color.BLACK);
                lnMainInfants.setVisibility(View.VISIBLE);
                lnMainChild.setVisibility(View.GONE);
                lnMainAdult.setVisibility(View.GONE);
                linAdultBtn.setBackgroundResource(R.drawable.rounded_corner_gray);
                linChildBtn.setBackgroundResource(R.drawable.rounded_corner_gray);
                linInfantsBtn.setBackgroundResource(R.drawable.rounded_corner_orange);

                if (i > 0) {
                    int viewHeight = allAddedViewsInfant.get(i - 1).getBottom();
                    LogUtil.e(TAG, "-------viewHeightbirth" + i + "==>" + viewHeight);
                    scrollMain.smoothScrollTo(0, viewHeight);
                    allEdsInfantName.get(i).requestFocus();
                } else {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollMain.scrollTo(0, allAddedViewsInfant.get(0).getBottom());
                        }
                    });

                    allEdsInfantName.get(i).requestFocus();
                }
                return;
            } else if (getIntent().getStringExtra("TourTypeID").equals("1")) {
                if (allEdsInfantPassport.get(i).getText().toString().trim().length() == 0) {
                    allHintInfantPassport.get(i).setHint("Enter Passport");
                    SnackbarUtils.showCustomSnackBar(lin_main, "Complete Infants information");

                    btnInfants.setTextColor(Color.WHITE);
                    btnAdult.setTextColor(Color.BLACK);
                    btnChild.setTextColor(Color.BLACK);
                    lnMainInfants.setVisibility(View.VISIBLE);
                    lnMainChild.setVisibility(View.GONE);
                    lnMainAdult.setVisibility(View.GONE);
                    linAdultBtn.setBackgroundResource(R.drawable.rounded_corner_gray);
                    linChildBtn.setBackgroundResource(R.drawable.rounded_corner_gray);
                    linInfantsBtn.setBackgroundResource(R.drawable.rounded_corner_orange);


                    if (i > 0) {
                        int viewHeight = allAddedViewsInfant.get(i - 1).getBottom();
                        LogUtil.e(TAG, "-------viewHeightPassport" + i + "==>" + viewHeight);
                        scrollMain.smoothScrollTo(0, viewHeight);
                        allEdsInfantPassport.get(i).requestFocus();
                    } else {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                scrollMain.scrollTo(0, allAddedViewsInfant.get(0).getBottom());
                            }
                        });

                        allEdsInfantPassport.get(i).requestFocus();
                    }

                    return;
                } else if (allEdsInfantPassportExpiry.get(i).getText().toString().trim().length() == 0) {
                    allEdsInfantPassportExpiry.get(i).requestFocus();
                    SnackbarUtils.showCustomSnackBar(lin_main, "Complete Infants information");

                    btnInfants.setTextColor(Color.WHITE);
                    btnAdult.setTextColor(Color.BLACK);
                    btnChild.setTextColor(Color.BLACK);
                    lnMainInfants.setVisibility(View.VISIBLE);
                    lnMainChild.setVisibility(View.GONE);
                    lnMainAdult.setVisibility(View.GONE);
                    linAdultBtn.setBackgroundResource(R.drawable.rounded_corner_gray);
                    linChildBtn.setBackgroundResource(R.drawable.rounded_corner_gray);
                    linInfantsBtn.setBackgroundResource(R.drawable.rounded_corner_orange);

                    if (i > 0) {
                        int viewHeight = allAddedViewsInfant.get(i - 1).getBottom();
                        LogUtil.e(TAG, "-------viewHeightPassport" + i + "==>" + viewHeight);
                        scrollMain.smoothScrollTo(0, viewHeight);
                        allEdsInfantName.get(i).requestFocus();
                    } else {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                scrollMain.scrollTo(0, allAddedViewsInfant.get(0).getBottom());
                            }
                        });

                        allEdsInfantName.get(i).requestFocus();
                    }

                    return;
                }
            }
        }

        // A JSONException from makJsonObject is only printed here, and navigation continues
        // regardless.
        try {
            makJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Forwards the booking extras. RequestID goes out as TourBookingID and ChildCount as
        // ChildWithBad, and the counts are passed as the strings received.
        Intent in = new Intent(this, ActivityPayment.class);
        in.putExtra("SCREEN_FROM", getIntent().getStringExtra("SCREEN_FROM"));
        in.putExtra("PACKAGE_NAME", getIntent().getStringExtra("PACKAGE_NAME"));
        in.putExtra("PACKAGE_IMAGE", getIntent().getStringExtra("PACKAGE_IMAGE"));
        in.putExtra("PACKAGE_RATE", getIntent().getStringExtra("PACKAGE_RATE"));
        in.putExtra("TourBookingID", getIntent().getStringExtra("RequestID").trim());
        in.putExtra("PACKAGE_ID", getIntent().getStringExtra("PACKAGE_ID").trim());
        in.putExtra("AdultCount", "" + getIntent().getStringExtra("AdultCount"));
        in.putExtra("ChildWOB", "" + getIntent().getStringExtra("ChildWOB"));
        in.putExtra("InfantCount", "" + getIntent().getStringExtra("InfantCount"));
        in.putExtra("ChildWithBad", "" + getIntent().getStringExtra("ChildCount"));
        in.putExtra("AdultTripleCount", getIntent().getStringExtra("AdultTripleCount"));
        in.putExtra("AdultFourCount", getIntent().getStringExtra("AdultFourCount"));
        in.putExtra("PackageRateTypeID", getIntent().getStringExtra("PackageRateTypeID"));
        in.putExtra("TravelDate", getIntent().getStringExtra("TravelDate"));

        try {
            // MyJson carries the traveller array as a JSON string, rebuilt from the current field
            // contents.
            in.putExtra("MyJson", makJsonObject());
        } catch (Exception e) {
            e.printStackTrace();
        }

        startActivity(in);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
    }

    /**
     * Builds one JSON object per row: adults first, then children in with-bed then without-bed
     * order, then infants. Every object has the same keys, and the passport fields are sent even
     * when empty on tours where they are optional. Returns the array as a string and also keeps it
     * in jsonArray.
     */
    public String makJsonObject() throws JSONException {
        jsonArray = new JSONArray();

        for (int i = 0; i < allEdsAdultName.size(); i++) {

            JSONObject jsonObject = new JSONObject();


            try {
                // Gender follows the checked radio button. With neither button checked it is an
                // empty string, whatever the starting value.
                String gender = "Female";
                if (allRadioGroup.get(i).getCheckedRadioButtonId() == R.id.rbMale) {
                    LogUtil.i(TAG, "-----Male");
                    gender = "Male";
                } else if (allRadioGroup.get(i).getCheckedRadioButtonId() == R.id.rbFemale) {
                    LogUtil.i(TAG, "-----Female");
                    gender = "Female";
                } else {
                    gender = "";
                }
                // UserID is read from preferences for every row, so all travellers carry the same
                // user id.
                jsonObject.put("UserID", Preferences.getHistry(context, Preferences.UserId).trim());
                jsonObject.put("RelationID", "0");
                jsonObject.put("PersonName", allEdsAdultName.get(i).getText().toString().trim());
                // Dates are sent with dashes, so 05/11/Y becomes 05-11-Y.
                jsonObject.put("DOB", allEdsBithDate.get(i).getText().toString().trim().replace("/", "-"));
                jsonObject.put("Gender", gender.trim());
                jsonObject.put("PassportNumber", allEdsAdultPassport.get(i).getText().toString().trim());
                jsonObject.put("PassportExpiryDate", allEdsPassportExpiry.get(i).getText().toString().trim().replace("/", "-"));
                // The flags come from the row's entry in the adult flag lists, always "0" for
                // adults.
                jsonObject.put("IsChild", allIsChild.get(i).toString().trim());
                jsonObject.put("IsChildWithBed", allIsChildWithBed.get(i).toString().trim());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            jsonArray.put(jsonObject);

        }


        for (int i = 0; i < allEdsChildName.size(); i++) {
            JSONObject jsonObject = new JSONObject();


            try {
                String gender = "Male";
                // Children use the same gender mapping: Male, Female, or empty when nothing is
                // checked.
                if (allRadioGroupChild.get(i).getCheckedRadioButtonId() == R.id.rbMale) {
                    LogUtil.i(TAG, "-----Male");
                    gender = "Male";
                } else if (allRadioGroupChild.get(i).getCheckedRadioButtonId() == R.id.rbFemale) {
                    LogUtil.i(TAG, "-----Female");
                    gender = "Female";
                } else {
                    gender = "";
                }
                jsonObject.put("UserID", Preferences.getHistry(context, Preferences.UserId).trim());
                jsonObject.put("RelationID", "0");
                jsonObject.put("PersonName", allEdsChildName.get(i).getText().toString().trim());
                jsonObject.put("DOB", allEdsChildBithDate.get(i).getText().toString().trim().replace("/", "-"));

                jsonObject.put("Gender", gender.trim());
                jsonObject.put("PassportNumber", allEdsChildPassport.get(i).getText().toString().trim());
                jsonObject.put("PassportExpiryDate", allEdsChildPassportExpiry.get(i).getText().toString().trim().replace("/", "-"));
                // For children, with-bed rows send IsChildWithBed "1" and without-bed rows send
                // "0".
                jsonObject.put("IsChild", allIsChild2.get(i).toString().trim());
                jsonObject.put("IsChildWithBed", allIsChildWithBed2.get(i).toString().trim());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            jsonArray.put(jsonObject);

        }


        for (int i = 0; i < allEdsInfantName.size(); i++) {
            JSONObject jsonObject = new JSONObject();

            try {
                String gender = "Male";
                // Infants use the same gender mapping as adults and children.
                if (allRadioGroupInfant.get(i).getCheckedRadioButtonId() == R.id.rbMale) {
                    LogUtil.i(TAG, "-----Male");
                    gender = "Male";
                } else if (allRadioGroupInfant.get(i).getCheckedRadioButtonId() == R.id.rbFemale) {
                    LogUtil.i(TAG, "-----Female");
                    gender = "Female";
                } else {
                    gender = "";
                }
                jsonObject.put("UserID", Preferences.getHistry(context, Preferences.UserId).trim());
                jsonObject.put("RelationID", "0");
                jsonObject.put("PersonName", allEdsInfantName.get(i).getText().toString().trim());
                jsonObject.put("DOB", allEdsInfantBithDate.get(i).getText().toString().trim().replace("/", "-"));

                jsonObject.put("Gender", gender.trim());
                jsonObject.put("PassportNumber", allEdsInfantPassport.get(i).getText().toString().trim());
                jsonObject.put("PassportExpiryDate", allEdsInfantPassportExpiry.get(i).getText().toString().trim().replace("/", "-"));
                // Infants send both flags as "0".
                jsonObject.put("IsChild", allIsChild3.get(i).toString().trim());
                jsonObject.put("IsChildWithBed", allIsChildWithBed3.get(i).toString().trim());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            jsonArray.put(jsonObject);

        }

        // Returned as the array's compact string form, which saveDetails puts in the MyJson extra.
        return jsonArray.toString();
    }


    /**
     * Returns completed years between a birth date and the package start date. _month is compared
     * with a zero-based month, so it must be zero-based too. Example: start 10/06/Y gives month 5
     * and day 10; a birth in year Y−30, month 5, day 12 gives 30, then 12 > 10 lowers it to 29.
     */
    public int getAge(int _year, int _month, int _day) {
        mPackageStartDate = getIntent().getStringExtra("PackageStartDate").trim();
        int year, month, day;
        if (mPackageStartDate.equals("")) {
            Calendar mCalendar = Calendar.getInstance();
            year = mCalendar.get(Calendar.YEAR);
            month = mCalendar.get(Calendar.MONTH);
            day = mCalendar.get(Calendar.DAY_OF_MONTH);
        } else {

            // The start date is split as day, month and year, and the month is made zero-based to
            // match Calendar.
            String[] parts_date = mPackageStartDate.toString().trim().split("/");
            day = Integer.parseInt(parts_date[0].toString());
            month = Integer.parseInt(parts_date[1].toString()) - 1;
            year = Integer.parseInt(parts_date[2].toString());
        }

        // Age on the package start date (or today when no start date is given)
        int age = year - _year;
        // The count drops by one when the birthday falls later in the reference year than the
        // reference day.
        if (_month > month || (_month == month && _day > day)) {
            age--;
        }
        return age;
    }

    /**
     * Shows a yes/no confirmation before leaving. setCancelable(false) stops back presses and
     * outside taps from closing it, so only the two buttons do. Yes closes the dialog first and
     * then finishes the activity.
     */
    private void openExitDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the dialog_popup layout draw its own shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_popup);
        TextView txtYes = (TextView) dialog.findViewById(R.id.txt_yes);
        TextView txtNo = (TextView) dialog.findViewById(R.id.txt_no);
        TextView txtInfo = (TextView) dialog.findViewById(R.id.dialog_info);
        txtNo.setText("No");
        txtYes.setText("Yes");
        txtInfo.setText("If you close this screen than you lost added data. Are you sure you want to close this screen?");
        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finishActivityAnim();
            }
        });
        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Required by the implemented interface. Each picker above installs its own listener, so this
     * body stays empty.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
    }

    /**
     * Counts relationArray entries whose Type is "Self"; returns 0 for an empty list.
     */
    private int countSelf() {
        int i = 0;
        for (int j = 0; j < relationArray.size(); j++) {
            if (relationArray.get(j).get("Type").equals("Self")) {
                LogUtil.d("Type:::", relationArray.get(j).get("Type"));
                i++;
            }
        }

        return i;
    }

    /**
     * Travel date as yyyy/MM/dd, written by checkFinalRate. Because the field is static, its value
     * is shared by every instance of this activity.
     */
    public static String startDate = "";
    /**
     * Lets any sender of a FinishActivity broadcast close this screen. It is registered in
     * initializeView and removed in onDestroy.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("FinishActivity")) {
                finish();
            }
            // The reverse slide transition is applied after any received intent, not only after
            // finish.
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_in_right);
        }
    };
}
