/*
 * Runs the final payment screen of a tour booking: it fetches the package rates for the chosen
 * date, shows a price breakdown with GST and an optional promo discount, then books the tour.
 * Rates arrive from the booking API in checkFinalRate; when the package currency is not INR,
 * GetCurrencyConverterDetail fetches a rupee rate before AddPriceCalculationView and calculateTax
 * render totals. Tapping Request Tour refetches rates in getFinalRate and, if nothing changed,
 * runs callAfterPackageRate. That chain goes family insert, then traveller update, then either the
 * full booking call or the part-payment record. Instance fields and static fields hold the rates,
 * totals, promo and step flags that these callbacks share.
 */
package com.selvora;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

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
 * Every network reply lands on a callback that writes the fields below, so the last reply to
 * arrive decides what the screen and later requests use.
 */
public class ActivityPayment extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ActivityPayment";
    private Context context;
    private CustomLoaderDialog customLoaderDialog = null;

    private AppBarLayout appBarLayout;
    private RelativeLayout rlNoInternet, rlTimeOut;
    private TextView btnTryAgain, btnRetry;

    /**
     * mCurrencySign is the package currency's symbol from the server; mCurrencySignUpdated is the
     * symbol put on rupee-side totals (tax, grand total, remaining), which becomes the rupee
     * string resource whenever the short code is not INR.
     */
    private String mCurrencySign = "", mCurrencySignUpdated = "", mCurrencyShortCode = "";
    /**
     * Static booking state outlives a single screen instance, which is why onCreate clears promo
     * and isPromoApply; totalPrice is the rounded grand total as text and is sent as TotalAmount
     * by updateTopurs.
     */
    public static String CustomizeTourID = "", TourBookingIDNew = "", InfantCount = "", adultCountFourP = "", adultCountP = "", adultCountTripleP = "", childCountP = "", childWithBad = "",
            isPromoApply = "", promo = "", totalPrice = "", wallet = "0";
    /**
     * The *Per fields are GST percentages from the rate reply; the *Rate fields are the tax
     * amounts that calculateTax last computed, which checkForCoupon reuses when it builds the
     * amount it sends.
     */
    public static float CGSTRate, SGSTRate, IGSTRate, CGSTPer, SGSTPer, IGSTPer;
    /**
     * MinAmountPaid is the server's minimum part payment; NewMinAmountPaid starts equal to it and
     * takes the whole-number amount that validationMinPayment accepts.
     */
    public static int MinAmountPaid, NewMinAmountPaid;
    private Toolbar toolbar;
    private ImageView imgBack;
    private TextView txtTitle;
    private RelativeLayout rlMessage, rlPaymentMain,
            rlCouponAmt, rlCGSTPrice, rlSGSTPrice, rlIGSTPrice;
    private CardView cardViewPayment;
    private ScrollView scrollViewPayment;
    private TextView tvRequestTour, tvApply, tvSGSTTitle,
            tvPayNow, tvIGSTTitle, tvCGSTTitle,
            tvCouponAmount, tvGrandTotal, tvTotalAmount,
            tvCGSTPrice, tvSGSTPrice, tvIGSTPrice, tvRemainingAmount;
    private TextView tvPackageName;
    private LinearLayout llPriceDetails, llPromoCode, llPromoApply,
            llPartPayment, llMinPayment, llPromoCodeBox;

    /**
     * Per-person rates in the package currency; the temp* copies hold the freshly fetched rates in
     * getFinalRate so they can be compared against the ones already on screen.
     */
    private int AdultPrice = 0, AdultTriplePrice = 0, AdultFourPrice = 0, childPrice = 0,
            infantPrice = 0, childBedPrice = 0, tempAdultPrice = 0, tempAdultTriplePrice = 0,
            tempAdultFourPrice = 0, tempChildPrice = 0, tempInfantPrice = 0, tempChildrate_Bed = 0;
    private ImageView imgPackageName;
    /**
     * Amount holds the grand total as text and is what setAbandonedPayment sends, unless a
     * part-payment amount replaces it.
     */
    private String Amount = "0", WalletFlag = "", PromoAmount = "0", PromoCode = "", InstallmentId = "0";
    /**
     * Package-currency-to-rupee multiplier; stays 1.0 until a converter reply sets it, so INR
     * packages pass through updateTopurs and checkForCoupon unchanged.
     */
    private double INR_VALUE = 1.0;
    private String OrderTempID = "0";
    /**
     * Grand total after tax and any promo discount, in rupees for converted packages; part-payment
     * bounds and the remaining amount are measured against it.
     */
    float FinalGrandTotal = 0;
    /**
     * Discount from a non-cashback coupon that is currently applied; 0 means none, and clearing
     * the promo adds it back to FinalGrandTotal.
     */
    private int promoCode = 0;
    /**
     * Record which booking steps have already succeeded, so a repeated tap on Request Tour resumes
     * the chain at the first step still pending.
     */
    private boolean flagAPIFamilyCall, flagAPIUpdateCall;

    private CheckBox cbPartPayment;
    private EditText etPayAmount;
    /**
     * Set when a refetch finds changed rates; while true, the next booking tap goes straight to
     * callAfterPackageRate without refetching, and apiFamilyInsertJson clears it once its reply
     * arrives.
     */
    boolean isUpdatedPrice = false;
    private TextView txtMinPayAmt;
    private ImageView imgClearPromo;
    private EditText etPromoCode;
    /**
     * Time of the last accepted Retry or Try Again tap, used to drop repeat taps within 2000 ms.
     */
    private long mLastClickTime = 0;
    private Point size = new Point();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // The intent must carry TourBookingID; it is trimmed here and becomes the customize-tour
        // ID passed to every booking step.
        CustomizeTourID = getIntent().getStringExtra("TourBookingID").trim();
        promo = isPromoApply = "";

        // The screen size is read before initializeViews because the package image height is
        // derived from size.y there.
        Display display = getWindowManager().getDefaultDisplay();
        size = new Point();
        display.getSize(size);

        initializeViews();

        // Rates are loaded only when online; otherwise the no-internet panel shows, and its
        // buttons retry through onClick.
        if (isOnline(this)) {
            checkFinalRate();
            appBarLayout.setVisibility(View.VISIBLE);
        } else {
            rlNoInternet.setVisibility(View.VISIBLE);
            rlTimeOut.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the views, sets the plain white background until prices arrive, and wires the
     * part-payment controls, whose listeners all feed validationMinPayment and the
     * remaining-amount label.
     */
    private void initializeViews() {
        context = ActivityPayment.this;
        customLoaderDialog = new CustomLoaderDialog(ActivityPayment.this);

        appBarLayout = findViewById(R.id.appBarLayout);
        rlNoInternet = findViewById(R.id.rlNoInternet);
        rlTimeOut = findViewById(R.id.rlTimeOut);
        btnTryAgain = findViewById(R.id.btnTryAgain);
        btnRetry = findViewById(R.id.btnRetry);
        rlPaymentMain = findViewById(R.id.rlPaymentMain);
        scrollViewPayment = findViewById(R.id.scrollViewPayment);
        cardViewPayment = findViewById(R.id.cardViewPayment);

        //Header
        toolbar = findViewById(R.id.toolbar);
        imgBack = toolbar.findViewById(R.id.imgBack);
        txtTitle = toolbar.findViewById(R.id.txtTitle);

        rlMessage = findViewById(R.id.rlMessage);
        tvPackageName = findViewById(R.id.tvPackageName);
        llPriceDetails = findViewById(R.id.llPriceDetails);
        imgPackageName = findViewById(R.id.imgPackageName);
        llPartPayment = findViewById(R.id.llPartPayment);
        llMinPayment = findViewById(R.id.llMinPayment);
        cbPartPayment = findViewById(R.id.cbPartPayment);
        etPayAmount = findViewById(R.id.etPayAmount);
        txtMinPayAmt = findViewById(R.id.txtMinPayAmt);
        tvRemainingAmount = findViewById(R.id.tvRemainingAmount);
        tvRequestTour = findViewById(R.id.tvRequestTour);
        tvPayNow = findViewById(R.id.tvPayNow);

        setParentBackground(false);
        txtTitle.setText(getResources().getText(R.string.header_complete_payment));
        // Package image takes 20% of the screen height
        imgPackageName.getLayoutParams().height = size.y * 20 / 100;

        tvPackageName.setText(getIntent().getStringExtra("PACKAGE_NAME"));
        cbPartPayment.setTypeface(Typeface.create(ResourcesCompat.getFont(context, R.font.lato_regular), Typeface.NORMAL));

        // Before Lollipop there is no elevation shadow, so a separate shadow view is shown in its
        // place.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            View viewShadow = findViewById(R.id.viewShadow);
            viewShadow.setVisibility(View.VISIBLE);
        }

        //Bind Events
        imgBack.setOnClickListener(this);
        rlPaymentMain.setOnClickListener(this);
        cardViewPayment.setOnClickListener(this);
        llPriceDetails.setOnClickListener(this);
        tvRequestTour.setOnClickListener(this);
        tvPayNow.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);

        // Checking part payment reveals the amount field and prefills it with MinAmountPaid when
        // it is empty; unchecking clears the field and restores the two-button layout through
        // setMarginButton(2).
        cbPartPayment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llMinPayment.setVisibility(View.VISIBLE);
                    tvRequestTour.setVisibility(View.GONE);
                    setMarginButton(1);

                    // Example: MinAmountPaid 5000 and FinalGrandTotal 20000 prefill "5000" and
                    // show a remaining amount of 15000.
                    if (etPayAmount.getText().length() == 0) {
                        etPayAmount.setText("" + MinAmountPaid);
                        tvRemainingAmount.setText(mCurrencySignUpdated + " " + getCommaPrice("" + (Math.round(FinalGrandTotal) - Math.round(Float.parseFloat(etPayAmount.getText().toString().replace("/-", ""))))) + "/-");
                    }
                } else {
                    Util.hideKeyboard(context, buttonView);
                    llMinPayment.setVisibility(View.GONE);
                    tvRequestTour.setVisibility(View.VISIBLE);
                    setMarginButton(2);
                    etPayAmount.setText("");
                }
            }
        });

        // Runs on both gaining and losing focus; validationMinPayment checks the amount only when
        // focus is lost, but an empty field is refilled either way.
        etPayAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean folg) {
                Util.hideKeyboard(context, view);
                validationMinPayment(folg);
            }
        });

        // Done moves focus to the remaining-amount label so the field loses focus, then validates;
        // returning false lets the keyboard's default handling continue.
        etPayAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionID, KeyEvent keyEvent) {
                if (actionID == EditorInfo.IME_ACTION_DONE) {
                    tvRemainingAmount.requestFocus();
                    Util.hideKeyboard(context, view);
                    validationMinPayment(false);
                }
                return false;
            }
        });
    }

    /**
     * Keeps the part-payment amount between MinAmountPaid and FinalGrandTotal and drops any
     * decimals. Each branch also rewrites the remaining-amount label as the rounded grand total
     * minus the amount that ends up in the field.
     */
    private void validationMinPayment(boolean isFolg) {
        // isFolg is the has-focus flag: a non-empty field is checked only when focus is lost,
        // while the empty case below runs whether focus was gained or lost.
        if (!isFolg && etPayAmount.getText().length() > 0) {
            // Dashes and slashes are stripped before parsing, so "4000/-" reads as 4000. Example:
            // with a minimum of 5000, the field is reset to 5000 and a snackbar states the
            // minimum.
            if (etPayAmount.getText().toString().replace("-", "").replace("/", "").length() > 0 && Float.parseFloat(etPayAmount.getText().toString().replace("-", "").replace("/", "")) < Math.round(MinAmountPaid)) {
                etPayAmount.setText("" + MinAmountPaid);
                tvRemainingAmount.setText(mCurrencySignUpdated + " " + getCommaPrice("" + (Math.round(FinalGrandTotal) - Math.round(Float.parseFloat(etPayAmount.getText().toString().replace("/-", ""))))) + "/-");

                SnackbarUtils.showCustomSnackBar(rlPaymentMain, "Minimum Amount should not less than " + mCurrencySignUpdated + " " + MinAmountPaid);
            } else if (etPayAmount.getText().toString().replace("-", "").replace("/", "").length() > 0 && Float.parseFloat(etPayAmount.getText().toString().replace("-", "").replace("/", "")) > FinalGrandTotal) {
                etPayAmount.setText("" + MinAmountPaid);
                tvRemainingAmount.setText(mCurrencySignUpdated + " " + getCommaPrice("" + (Math.round(FinalGrandTotal) - Math.round(Float.parseFloat(etPayAmount.getText().toString().replace("/-", ""))))) + "/-");
                SnackbarUtils.showCustomSnackBar(rlPaymentMain, "Minimum Amount should not more than grand total");
            } else if (etPayAmount.getText().toString().replace("-", "").replace("/", "").length() > 0) {
                String str[] = etPayAmount.getText().toString().split("\\.");
                tvRemainingAmount.setText(mCurrencySignUpdated + " " + getCommaPrice("" + (Math.round(FinalGrandTotal) - Math.round(Float.parseFloat(str[0].replace("/-", ""))))) + "/-");
                etPayAmount.setText(str[0].replaceAll("/-", ""));
                NewMinAmountPaid = Integer.parseInt(str[0].replaceAll("/-", ""));
            } else {
                etPayAmount.setText("" + MinAmountPaid);
                tvRemainingAmount.setText(mCurrencySignUpdated + " " + getCommaPrice("" + (Math.round(FinalGrandTotal) - Math.round(Float.parseFloat(etPayAmount.getText().toString().replace("/-", ""))))) + "/-");
            }
        } else if (etPayAmount.getText().length() == 0) {
            etPayAmount.setText("" + MinAmountPaid);
            tvRemainingAmount.setText(mCurrencySignUpdated + " " + getCommaPrice("" + (Math.round(FinalGrandTotal) - Math.round(Float.parseFloat(etPayAmount.getText().toString().replace("/-", ""))))) + "/-");

            NewMinAmountPaid = MinAmountPaid;
            SnackbarUtils.showCustomSnackBar(rlPaymentMain, "Minimum Amount should not less than " + mCurrencySignUpdated + " " + MinAmountPaid);
        }
    }

    /**
     * Back goes through the same confirmation as the toolbar back icon instead of leaving at once.
     */
    @Override
    public void onBackPressed() {
        openExitDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRetry:
                // Both retry buttons ignore taps within 2000 ms of the last accepted one, so one
                // tap cannot queue two rate requests.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                if (isOnline(this)) {
                    checkFinalRate();
                    appBarLayout.setVisibility(View.VISIBLE);
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                    setParentBackground(false);
                }
                break;

            case R.id.btnTryAgain:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                if (isOnline(this)) {
                    checkFinalRate();
                    appBarLayout.setVisibility(View.VISIBLE);

                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                    setParentBackground(false);
                }
                break;

            case R.id.imgBack:
                openExitDialog();
                break;

            // Clearing the promo field undoes an applied discount: both controls are re-enabled
            // and promoCode is added back before it is reset.
            case R.id.imgClearPromo:
                Util.hideKeyboard(context, view);
                etPromoCode.setText("");

                llPromoApply.setAlpha(1f);
                setEnableView(tvApply, true);
                setEnableView(etPromoCode, true);

                // Example: a grand total of 10000 after a 500 discount becomes 10500; for a
                // cashback coupon promoCode is 0, so the total does not change.
                FinalGrandTotal = FinalGrandTotal + promoCode;
                totalPrice = "" + Math.round(FinalGrandTotal);
                tvGrandTotal.setText(mCurrencySignUpdated + " " + ActivityPayment.this.getCommaPrice(ActivityPayment.totalPrice) + "/-");
                ActivityPayment.this.Amount = "" + ActivityPayment.totalPrice;
                LogUtil.d(TAG, "---------Amount::" + ActivityPayment.this.Amount);
                // The field holds a whole number here because validation strips decimals; parseInt
                // would throw on "7000.5".
                if (cbPartPayment.isChecked() && etPayAmount.getText().length() > 0) {
                    tvRemainingAmount.setText(mCurrencySignUpdated + " " + ActivityPayment.this.getCommaPrice("" + (Math.round(FinalGrandTotal) - Integer.parseInt(etPayAmount.getText().toString()))) + "/-");
                }

                rlCouponAmt.setVisibility(View.GONE);
                promoCode = 0;
                promo = "";
                isPromoApply = "";

                break;

            case R.id.cardViewPayment:
                Util.hideKeyboard(context, view);
                break;

            case R.id.llPriceDetails:
                Util.hideKeyboard(context, view);
                break;

            case R.id.rlPaymentMain:
                Util.hideKeyboard(context, view);
                break;

            // Request Tour first repeats the part-payment range checks from validationMinPayment,
            // then books with mode 2 for part payment or mode 1 for full payment.
            case R.id.tvRequestTour:
                if (isOnline(this)) {
                    if (cbPartPayment.isChecked()) {
                        if (etPayAmount.getText().length() > 0) {
                            // This click path has no stripped-empty guard, so a field holding only
                            // "/-" makes the parse throw.
                            if (Float.parseFloat(etPayAmount.getText().toString().replace("-", "").replace("/", "")) < Math.round(MinAmountPaid)) {
                                etPayAmount.setText("" + MinAmountPaid);
                                tvRemainingAmount.setText(mCurrencySignUpdated + " " + getCommaPrice("" + (Math.round(FinalGrandTotal) - Math.round(Float.parseFloat(etPayAmount.getText().toString().replace("/-", ""))))) + "/-");
                                SnackbarUtils.showCustomSnackBar(rlPaymentMain, "Minimum Amount should not less than " + mCurrencySignUpdated + " " + MinAmountPaid);
                            } else if (etPayAmount.getText().length() > 0 && Float.parseFloat(etPayAmount.getText().toString().replace("-", "").replace("/", "")) > FinalGrandTotal) {
                                etPayAmount.setText("" + MinAmountPaid);
                                tvRemainingAmount.setText(mCurrencySignUpdated + " " + getCommaPrice("" + (Math.round(FinalGrandTotal) - Math.round(Float.parseFloat(etPayAmount.getText().toString().replace("/-", ""))))) + "/-");
                                SnackbarUtils.showCustomSnackBar(rlPaymentMain, "Minimum Amount should not more than grand total");
                            } else {
                                if (etPayAmount.getText().length() > 0) {
                                    String str[] = etPayAmount.getText().toString().split("\\.");
                                    tvRemainingAmount.setText(mCurrencySignUpdated + " " + getCommaPrice("" + (Math.round(FinalGrandTotal) - Math.round(Float.parseFloat(str[0].replace("/-", ""))))) + "/-");
                                    etPayAmount.setText(str[0].replaceAll("/-", ""));
                                }

                                // Rates are refetched before booking unless a refetch already
                                // found changed rates and the user accepted them in the price
                                // dialog.
                                if (!isUpdatedPrice)
                                    getFinalRate(2);
                                else {
                                    callAfterPackageRate(2, AdultPrice, childBedPrice, childPrice, infantPrice, 0);
                                }
                            }
                        } else {
                            etPayAmount.setText("" + MinAmountPaid);
                            tvRemainingAmount.setText(mCurrencySignUpdated + " " + getCommaPrice("" + (Math.round(FinalGrandTotal) - Math.round(Float.parseFloat(etPayAmount.getText().toString().replace("/-", ""))))) + "/-");
                            SnackbarUtils.showCustomSnackBar(rlPaymentMain, "Please enter minimum amount");
                        }
                    } else {
                        // Full payment takes the same route with mode 1, which ends in
                        // finalBookCall instead of setAbandonedPayment.
                        if (!isUpdatedPrice)
                            getFinalRate(1);
                        else {
                            callAfterPackageRate(1, AdultPrice, childBedPrice, childPrice, infantPrice, 0);
                        }
                    }
                } else {
                    Util.openErrorPopUp(this, getString(R.string.please_check_internet));
                }
                break;
        }
    }

    /**
     * Loads the package's rates, currency and GST percentages for the chosen date and renders
     * them. HTTP errors, unknown statuses and parse failures show the timeout panel; statuses 404
     * and 201 only show a snackbar.
     */
    private void checkFinalRate() {
        customLoaderDialog.show(false);

        // Each call builds its own Retrofit client with ToStringConverter, so the reply arrives as
        // a raw string and is parsed with org.json.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.tour-booking.example/App.svc/")
                .addConverterFactory(new ToStringConverter())
                .client(getTimeOut())
                .build();

        ApiInterface getTourImagesResponse = retrofit.create(ApiInterface.class);

        JSONObject jsonObjectCheckPrice = null;
        try {
            jsonObjectCheckPrice = new JSONObject();
            jsonObjectCheckPrice.put("PackageID", "" + getIntent().getStringExtra("PACKAGE_ID"));
            jsonObjectCheckPrice.put("UserID", "" + Preferences.getHistry(this, Preferences.UserId).trim());
            jsonObjectCheckPrice.put("TravelDate", "" + getIntent().getStringExtra("TravelDate"));
            jsonObjectCheckPrice.put("PackageRateTypeID", "" + getIntent().getStringExtra("PackageRateTypeID"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request body is the JSON text itself, holding package ID, user ID, travel date and
        // rate type from the intent and preferences.
        Call<String> checkFinalPrice = getTourImagesResponse.checkFinalPrice("" + jsonObjectCheckPrice.toString());
        checkFinalPrice.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.i(TAG, "-----checkFinalRate -- response code==>" + response.code());
                LogUtil.i(TAG, "-----checkFinalRate -- response==>" + response.body());
                try {
                    if (response.code() == 200) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getInt("status") == 200) {
                            rlNoInternet.setVisibility(View.GONE);
                            rlTimeOut.setVisibility(View.GONE);

                            try {
                                JSONObject jsonObject1 = jsonObject.getJSONArray("data").getJSONObject(0);
                                mCurrencySign = jsonObject1.getString("CurrencyImage");
                                Preferences.setHistry(ActivityPayment.this, Preferences.CurrencySign, "" + mCurrencySign);
                                mCurrencyShortCode = jsonObject1.getString("ShortCode");
                                // Totals are shown in rupees whenever the package is not priced in
                                // INR, so they take the rupee sign instead of the package's own
                                // symbol.
                                if (mCurrencyShortCode.equalsIgnoreCase("INR"))
                                    mCurrencySignUpdated = mCurrencySign;
                                else
                                    mCurrencySignUpdated = getString(R.string.rs_sign);

                                CGSTPer = Float.parseFloat(jsonObject1.getString("CGSTPer"));
                                SGSTPer = Float.parseFloat(jsonObject1.getString("SGSTPer"));
                                IGSTPer = Float.parseFloat(jsonObject1.getString("IGSTPer"));

                                // An empty rate counts as 0 and commas are removed before parsing,
                                // so "12,500" becomes 12500. For person type "PC", PackageRate is
                                // a couple price and is halved per adult: 20000 gives 10000.
                                if (jsonObject1.getString("PackageRate") != null && !jsonObject1.getString("PackageRate").equals("")) {
                                    if (jsonObject1.getString("PersonType").equals("PC"))
                                        AdultPrice = Integer.parseInt(jsonObject1.getString("PackageRate").replace(",", "")) / 2;
                                    else
                                        AdultPrice = Integer.parseInt(jsonObject1.getString("PackageRate").replace(",", ""));
                                } else {
                                    AdultPrice = 0;
                                }

                                if (jsonObject1.getString("ThreeSharingRate") != null && !jsonObject1.getString("ThreeSharingRate").equals(""))
                                    AdultTriplePrice = Integer.parseInt(jsonObject1.getString("ThreeSharingRate").replace(",", ""));
                                else
                                    AdultTriplePrice = 0;

                                if (jsonObject1.getString("FourSharingRate") != null && !jsonObject1.getString("FourSharingRate").equals(""))
                                    AdultFourPrice = Integer.parseInt(jsonObject1.getString("FourSharingRate").replace(",", ""));
                                else
                                    AdultFourPrice = 0;

                                if (jsonObject1.getString("Childrate_bed") != null && !jsonObject1.getString("Childrate_bed").equals(""))
                                    childBedPrice = Integer.parseInt(jsonObject1.getString("Childrate_bed").replace(",", ""));
                                else
                                    childBedPrice = 0;

                                if (jsonObject1.getString("ChildRate") != null && !jsonObject1.getString("ChildRate").equals(""))
                                    childPrice = Integer.parseInt(jsonObject1.getString("ChildRate").replace(",", ""));
                                else
                                    childPrice = 0;

                                if (jsonObject1.getString("Infant") != null && !jsonObject1.getString("Infant").equals(""))
                                    infantPrice = Integer.parseInt(jsonObject1.getString("Infant").replace(",", ""));
                                else
                                    infantPrice = 0;

                                // A missing or non-numeric MinAmountPaid throws here, which the
                                // inner catch turns into the timeout panel.
                                MinAmountPaid = Integer.parseInt(jsonObject1.getString("MinAmountPaid").replace(",", ""));
                                NewMinAmountPaid = MinAmountPaid;
                                txtMinPayAmt.setText("Min. pay amount \n(" + mCurrencySignUpdated + " " + getCommaPrice("" + MinAmountPaid) + ")");

                                // The part-payment option is offered only when the server sets a
                                // positive minimum.
                                if (MinAmountPaid > 0)
                                    llPartPayment.setVisibility(View.VISIBLE);
                                else
                                    llPartPayment.setVisibility(View.GONE);

                                // Non-INR packages need a rupee rate first; mode 0 tells the
                                // converter callback to render only, not book. The loader stays up
                                // until that callback arrives.
                                if (!mCurrencyShortCode.equalsIgnoreCase("INR") && !mCurrencyShortCode.equals("")) {
                                    String convertRate = mCurrencyShortCode + "_INR";
                                    GetCurrencyConverterDetail(0, convertRate, AdultPrice, AdultTriplePrice, AdultFourPrice, childBedPrice, childPrice, infantPrice, jsonObject1.getString("PersonType"), false);
                                } else {
                                    // INR, and an empty short code, render at once with INR_VALUE
                                    // left unchanged.
                                    if (customLoaderDialog.isShowing())
                                        customLoaderDialog.hide();

                                    AddPriceCalculationView(AdultPrice, AdultTriplePrice, AdultFourPrice, childBedPrice, childPrice, infantPrice, jsonObject1.getString("PersonType"), mCurrencyShortCode);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                                rlTimeOut.setVisibility(View.VISIBLE);
                                if (customLoaderDialog.isShowing())
                                    customLoaderDialog.hide();
                            }
                        } else if (jsonObject.getInt("status") == 404) {
                            SnackbarUtils.showCustomSnackBar(rlPaymentMain, "Sorry price not available for selected date");
                            if (customLoaderDialog.isShowing())
                                customLoaderDialog.hide();
                        } else if (jsonObject.getInt("status") == 201) {
                            SnackbarUtils.showCustomSnackBar(rlPaymentMain, "Package is not registered or inactive");
                            if (customLoaderDialog.isShowing())
                                customLoaderDialog.hide();
                        } else {
                            rlTimeOut.setVisibility(View.VISIBLE);
                            if (customLoaderDialog.isShowing())
                                customLoaderDialog.hide();
                        }
                    } else {
                        rlTimeOut.setVisibility(View.VISIBLE);
                        if (customLoaderDialog.isShowing())
                            customLoaderDialog.hide();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (customLoaderDialog.isShowing())
                        customLoaderDialog.hide();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (customLoaderDialog.isShowing())
                    customLoaderDialog.hide();

                rlTimeOut.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Refetches the rates right before booking and compares them with those on screen. Unchanged
     * rates continue to callAfterPackageRate with the given mode, while changed rates are rendered
     * and shown in the price-updated dialog instead. Mode 1 means full payment, mode 2 part
     * payment.
     */
    private void getFinalRate(final int mode) {
        isUpdatedPrice = false;
        customLoaderDialog.show(false);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.tour-booking.example/App.svc/")
                .addConverterFactory(new ToStringConverter())
                .client(getTimeOut())
                .build();

        ApiInterface getTourImagesResponse = retrofit.create(ApiInterface.class);

        JSONObject jsonObjectCheckPrice = null;
        try {
            jsonObjectCheckPrice = new JSONObject();
            jsonObjectCheckPrice.put("PackageID", "" + getIntent().getStringExtra("PACKAGE_ID"));
            jsonObjectCheckPrice.put("UserID", "" + Preferences.getHistry(this, Preferences.UserId).trim());
            jsonObjectCheckPrice.put("TravelDate", "" + getIntent().getStringExtra("TravelDate"));
            jsonObjectCheckPrice.put("PackageRateTypeID", "" + getIntent().getStringExtra("PackageRateTypeID"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<String> checkFinalPrice = getTourImagesResponse.checkFinalPrice("" + jsonObjectCheckPrice.toString());
        checkFinalPrice.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.i(TAG, "-----getFinalRate -- response==>" + response.body());
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getInt("status") == 200) {
                            JSONObject jsonObject1 = jsonObject.getJSONArray("data").getJSONObject(0);
                            mCurrencySign = jsonObject1.getString("CurrencyImage");
                            Preferences.setHistry(ActivityPayment.this, Preferences.CurrencySign, "" + mCurrencySign);
                            mCurrencyShortCode = jsonObject1.getString("ShortCode");
                            LogUtil.i(TAG, "-----getFinalRate -- Activity Payment jsonObject:::" + jsonObject.toString());

                            if (jsonObject1.getString("PackageRate") != null && !jsonObject1.getString("PackageRate").equals("")) {
                                if (jsonObject1.getString("PersonType").equals("PC"))
                                    tempAdultPrice = Integer.parseInt(jsonObject1.getString("PackageRate").replace(",", "")) / 2;
                                else
                                    tempAdultPrice = Integer.parseInt(jsonObject1.getString("PackageRate").replace(",", ""));
                            } else {
                                tempAdultPrice = 0;
                            }

                            if (jsonObject1.getString("ThreeSharingRate") != null && !jsonObject1.getString("ThreeSharingRate").equals(""))
                                tempAdultTriplePrice = Integer.parseInt(jsonObject1.getString("ThreeSharingRate").replace(",", ""));
                            else
                                tempAdultTriplePrice = 0;

                            if (jsonObject1.getString("FourSharingRate") != null && !jsonObject1.getString("FourSharingRate").equals(""))
                                tempAdultFourPrice = Integer.parseInt(jsonObject1.getString("FourSharingRate").replace(",", ""));
                            else
                                tempAdultFourPrice = 0;

                            if (jsonObject1.getString("Childrate_bed") != null && !jsonObject1.getString("Childrate_bed").equals(""))
                                tempChildrate_Bed = Integer.parseInt(jsonObject1.getString("Childrate_bed").replace(",", ""));
                            else
                                tempChildrate_Bed = 0;

                            if (jsonObject1.getString("ChildRate") != null && !jsonObject1.getString("ChildRate").equals(""))
                                tempChildPrice = Integer.parseInt(jsonObject1.getString("ChildRate").replace(",", ""));
                            else
                                tempChildPrice = 0;

                            if (jsonObject1.getString("Infant") != null && !jsonObject1.getString("Infant").equals(""))
                                tempInfantPrice = Integer.parseInt(jsonObject1.getString("Infant").replace(",", ""));
                            else
                                tempInfantPrice = 0;

                            // Any of the six rates differing marks an update; for example stored
                            // AdultPrice 10000 against a fresh 10500.
                            if (AdultPrice != tempAdultPrice)
                                isUpdatedPrice = true;
                            if (AdultTriplePrice != tempAdultTriplePrice)
                                isUpdatedPrice = true;
                            if (AdultFourPrice != tempAdultFourPrice)
                                isUpdatedPrice = true;
                            if (childBedPrice != tempChildrate_Bed)
                                isUpdatedPrice = true;
                            if (childPrice != tempChildPrice)
                                isUpdatedPrice = true;
                            if (infantPrice != tempInfantPrice)
                                isUpdatedPrice = true;

                            // The fresh rates replace the stored ones before branching, so the
                            // next booking attempt sends them.
                            AdultPrice = tempAdultPrice;
                            AdultTriplePrice = tempAdultTriplePrice;
                            AdultFourPrice = tempAdultFourPrice;
                            childBedPrice = tempChildrate_Bed;
                            childPrice = tempChildPrice;
                            infantPrice = tempInfantPrice;

                            // The converter callback performs the same dialog-or-book choice after
                            // it has the rupee rate.
                            if (!mCurrencyShortCode.equalsIgnoreCase("INR") && !mCurrencyShortCode.equals("")) {
                                String convertRate = mCurrencyShortCode + "_INR";
                                GetCurrencyConverterDetail(mode, convertRate, tempAdultPrice, tempAdultTriplePrice, tempAdultFourPrice, tempChildrate_Bed, tempChildPrice, tempInfantPrice, jsonObject1.getString("PersonType"), isUpdatedPrice);
                            } else {
                                AddPriceCalculationView(tempAdultPrice, tempAdultTriplePrice, tempAdultFourPrice, tempChildrate_Bed, tempChildPrice, tempInfantPrice, jsonObject1.optString("PersonType"), mCurrencyShortCode);
                                // After the price dialog appears, the loader stays up until its OK
                                // button is tapped.
                                if (isUpdatedPrice)
                                    openUpdatePriceDialog();
                                else
                                    callAfterPackageRate(mode, AdultPrice, childBedPrice, childPrice, infantPrice, 0);
                            }
                        } else {
                            if (customLoaderDialog.isShowing())
                                customLoaderDialog.hide();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (customLoaderDialog.isShowing())
                            customLoaderDialog.hide();
                    }
                } else {
                    if (customLoaderDialog.isShowing())
                        customLoaderDialog.hide();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                customLoaderDialog.hide();
            }
        });
    }

    /**
     * Fetches the package-currency-to-rupee rate, stores it in INR_VALUE, renders the breakdown,
     * and, for a non-zero mode, either shows the price-updated dialog or continues booking. A
     * non-200 reply or a missing rate hides the prices and shows the timeout panel.
     */
    private void GetCurrencyConverterDetail(final int mode, final String convertRate, final int adultPrice, final int adultTriplePrice, final int adultFourPrice, final int childBedPrice, final int childPrice, final int infantPrice, final String personType, final boolean isUpdatePrice) {
        if (!customLoaderDialog.isShowing())
            customLoaderDialog.show(false);

        // Exchange rates come from a public converter service rather than the booking API, so this
        // client is built on its own base address.
        String currencyURL = "https://free.currencyconverterapi.com/api/v5/";
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(currencyURL)
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();

        ApiInterface getResponseCurrencyConverter = retrofit.create(ApiInterface.class);
        // q carries the pair, for example "USD_INR"; compact "y" asks for the short reply form
        // that is read below.
        Map<String, String> mapRequest = new HashMap<>();
        mapRequest.put("q", "" + convertRate);
        mapRequest.put("compact", "y");

        Call<String> currencyConverter = getResponseCurrencyConverter.CurrencyConverter(mapRequest);
        currencyConverter.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (customLoaderDialog.isShowing())
                    customLoaderDialog.hide();

                LogUtil.i(TAG, "----------Currency Response::" + response.body());
                try {
                    scrollViewPayment.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);

                    if (response.code() == 200) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        LogUtil.d(TAG, "----------Response::" + response.toString());
                        LogUtil.d(TAG, "----------currencyQuery::" + convertRate.toString());

                        try {
                            // The reply is an object keyed by the same pair string, whose "val"
                            // field is the multiplier.
                            JSONObject jsonObject1 = jsonObject.getJSONObject(convertRate);
                            INR_VALUE = jsonObject1.getDouble("val");
                            LogUtil.e(TAG, "----------INR_VALUE::" + INR_VALUE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            throw e;
                        }
                    } else {
                        // A non-200 reply is turned into an exception so that the single catch
                        // below handles it the same way as a bad body.
                        throw new JSONException("Currency rate unavailable");
                    }

                    AddPriceCalculationView(adultPrice, adultTriplePrice, adultFourPrice, childBedPrice, childPrice, infantPrice, personType, mCurrencyShortCode);

                    // Mode 0 comes from checkFinalRate and only renders; the loader hidden above
                    // is shown again by callAfterPackageRate if booking continues.
                    if (mode != 0) {
                        if (isUpdatePrice)
                            openUpdatePriceDialog();
                        else
                            callAfterPackageRate(mode, adultPrice, childBedPrice, childPrice, infantPrice, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    scrollViewPayment.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                if (customLoaderDialog.isShowing())
                    customLoaderDialog.hide();

                scrollViewPayment.setVisibility(View.GONE);
                rlTimeOut.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Rebuilds the price breakdown from a freshly inflated layout on every call: one row per
     * traveller type with a non-zero count, a subtotal, and for non-INR packages a rupee subtotal
     * with the rate. It then hands the subtotal to calculateTax and rebinds the promo controls.
     * Every count extra must be a numeric string, because each one is read with Integer.parseInt.
     */
    private void AddPriceCalculationView(int adultPrice, int adultTriplePrice, int adultFourPrice, int childBedPrice, int childPrice, int infantPrice, String personType, String mCurrencyShortCode) {
        scrollViewPayment.setVisibility(View.VISIBLE);
        rlTimeOut.setVisibility(View.GONE);
        // Earlier breakdowns are removed, so the promo fields always point at the latest inflated
        // copy.
        llPriceDetails.removeAllViews();

        View priceDetailsView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_payment_price_details, null);

        RelativeLayout rlAdultSection = priceDetailsView.findViewById(R.id.rlAdultSection);
        RelativeLayout rlAdultTripleSection = priceDetailsView.findViewById(R.id.rlAdultTripleSection);
        RelativeLayout rlAdultFourSection = priceDetailsView.findViewById(R.id.rlAdultFourSection);
        RelativeLayout rlChildSection = priceDetailsView.findViewById(R.id.rlChildSection);
        RelativeLayout rlInfantSection = priceDetailsView.findViewById(R.id.rlInfantSection);
        RelativeLayout rlChildBedSection = priceDetailsView.findViewById(R.id.rlChildBedSection);
        RelativeLayout rlSubTotalCurrency = priceDetailsView.findViewById(R.id.rlSubTotalCurrency);
        RelativeLayout rlSubTotalRupees = priceDetailsView.findViewById(R.id.rlSubTotalRupees);

        llPromoCode = priceDetailsView.findViewById(R.id.llPromoCode);
        llPromoCodeBox = priceDetailsView.findViewById(R.id.llPromoCode);
        rlCouponAmt = priceDetailsView.findViewById(R.id.rlCouponAmt);
        llPromoApply = priceDetailsView.findViewById(R.id.llPromoApply);
        tvApply = priceDetailsView.findViewById(R.id.tvApply);
        etPromoCode = priceDetailsView.findViewById(R.id.etPromoCode);
        imgClearPromo = priceDetailsView.findViewById(R.id.imgClearPromo);
        rlCouponAmt.setVisibility(View.GONE);
        tvCouponAmount = priceDetailsView.findViewById(R.id.tvCouponAmount);

        imgClearPromo.setOnClickListener(this);

        // Promo input accepts only characters in the 0x00–0x7F range; any other input is replaced
        // with nothing.
        etPromoCode.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Deletions arrive as an empty source, and passing it through keeps backspace
                // working.
                if (source.equals("")) { // for backspace
                    return source;
                }
                // The filter tests the whole inserted text, so a paste with one non-ASCII
                // character is dropped entirely.
                if (source.toString().matches("[\\x00-\\x7F]+")) {
                    return source;
                }
                return "";
            }
        }});

        etPromoCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    imgClearPromo.setVisibility(View.VISIBLE);
                } else {
                    imgClearPromo.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        TextView tvAdultTitle = priceDetailsView.findViewById(R.id.tvAdultTitle);
        TextView tvAdultPriceDescription = priceDetailsView.findViewById(R.id.tvAdultPriceDescription);
        TextView tvAdultPrice = priceDetailsView.findViewById(R.id.tvAdultPrice);

        TextView tvAdultTriplePriceDesc = priceDetailsView.findViewById(R.id.tvAdultTriplePriceDesc);
        TextView tvAdultTriplePrice = priceDetailsView.findViewById(R.id.tvAdultTriplePrice);

        TextView tvAdultFourPriceDesc = priceDetailsView.findViewById(R.id.tvAdultFourPriceDesc);
        TextView tvAdultFourPrice = priceDetailsView.findViewById(R.id.tvAdultFourPrice);

        TextView tvChildWithBedTitle = priceDetailsView.findViewById(R.id.tvChildWithBedTitle);
        TextView tvChildPriceDescriptionWithBed = priceDetailsView.findViewById(R.id.tvChildPriceDescriptionWithBed);
        TextView tvChildPriceWithBed = priceDetailsView.findViewById(R.id.tvChildPriceWithBed);
        TextView tvChildTitle = priceDetailsView.findViewById(R.id.tvChildTitle);
        TextView tvChildPriceDescription = priceDetailsView.findViewById(R.id.tvChildPriceDescription);
        TextView tvChildPrice = priceDetailsView.findViewById(R.id.tvChildPrice);
        TextView tvInfantTitle = priceDetailsView.findViewById(R.id.tvInfantTitle);
        TextView tvInfantPriceDescription = priceDetailsView.findViewById(R.id.tvInfantPriceDescription);
        TextView tvInfantPrice = priceDetailsView.findViewById(R.id.tvInfantPrice);

        TextView tvSubTotalPriceCurrency = priceDetailsView.findViewById(R.id.tvSubTotalPriceCurrency);
        TextView tvSubTotalPriceRs = priceDetailsView.findViewById(R.id.tvSubTotalPriceRs);
        TextView tvPriceConvertValue = priceDetailsView.findViewById(R.id.tvPriceConvertValue);

        tvCGSTTitle = priceDetailsView.findViewById(R.id.tvCGSTTitle);
        tvSGSTTitle = priceDetailsView.findViewById(R.id.tvSGSTTitle);
        tvIGSTTitle = priceDetailsView.findViewById(R.id.tvIGSTTitle);

        tvCGSTPrice = priceDetailsView.findViewById(R.id.tvCGSTPrice);
        tvSGSTPrice = priceDetailsView.findViewById(R.id.tvSGSTPrice);
        tvIGSTPrice = priceDetailsView.findViewById(R.id.tvIGSTPrice);

        rlCGSTPrice = priceDetailsView.findViewById(R.id.rlCGSTPrice);
        rlSGSTPrice = priceDetailsView.findViewById(R.id.rlSGSTPrice);
        rlIGSTPrice = priceDetailsView.findViewById(R.id.rlIGSTPrice);

        tvTotalAmount = priceDetailsView.findViewById(R.id.tvTotalAmount);

        tvGrandTotal = priceDetailsView.findViewById(R.id.tvGrandTotal);

        // Each row's total is written without a currency sign first; the package-currency sign and
        // "/-" are added in one pass further down.
        if (Integer.parseInt(getIntent().getStringExtra("AdultCount")) > 0) {
            rlAdultSection.setVisibility(View.VISIBLE);
            // For couples the stored per-adult rate is half the couple rate, so the description
            // doubles it and halves the count: 4 adults at 10000 read "20,000 x 2", and the line
            // total is 40000.
            if (personType.equals("PC")) {
                tvAdultTitle.setText("Adults (Couple)");
                tvAdultPriceDescription.setText("(" + mCurrencySign + " " + setCommaPrice(adultPrice * 2) + " x " + Integer.parseInt(getIntent().getStringExtra("AdultCount")) / 2 + ")");
            } else {
                tvAdultTitle.setText("Adults (Twin Sharing)");
                tvAdultPriceDescription.setText("(" + mCurrencySign + " " + setCommaPrice(adultPrice) + " x " + getIntent().getStringExtra("AdultCount") + " " + personType + ")");
            }
            tvAdultPrice.setText(getCommaPrice("" + (Integer.parseInt(getIntent().getStringExtra("AdultCount")) * adultPrice)));
        }

        // Triple and quad sharing rows are never shown for couple pricing, although the subtotal
        // below still multiplies their counts.
        if (Integer.parseInt(getIntent().getStringExtra("AdultTripleCount")) > 0 && !personType.equals("PC")) {
            rlAdultTripleSection.setVisibility(View.VISIBLE);
            tvAdultTriplePriceDesc.setText("(" + mCurrencySign + " " + setCommaPrice(adultTriplePrice) + " x " + Integer.parseInt(getIntent().getStringExtra("AdultTripleCount")) + " " + personType + ")");
            tvAdultTriplePrice.setText(getCommaPrice("" + (Integer.parseInt(getIntent().getStringExtra("AdultTripleCount")) * adultTriplePrice)));
        }

        if (Integer.parseInt(getIntent().getStringExtra("AdultFourCount")) > 0 && !personType.equals("PC")) {
            rlAdultFourSection.setVisibility(View.VISIBLE);
            tvAdultFourPriceDesc.setText("(" + mCurrencySign + " " + setCommaPrice(adultFourPrice) + " x " + Integer.parseInt(getIntent().getStringExtra("AdultFourCount")) + " " + personType + ")");
            tvAdultFourPrice.setText(getCommaPrice("" + (Integer.parseInt(getIntent().getStringExtra("AdultFourCount")) * adultFourPrice)));
        }

        if (Integer.parseInt(getIntent().getStringExtra("ChildWithBad")) > 0) {
            rlChildBedSection.setVisibility(View.VISIBLE);
            tvChildWithBedTitle.setText("Child With Bed");
            tvChildPriceDescriptionWithBed.setText("(" + mCurrencySign + " " + setCommaPrice(childBedPrice) + " x " + Integer.parseInt(getIntent().getStringExtra("ChildWithBad")) + " " + personType + ")");
            tvChildPriceWithBed.setText(getCommaPrice("" + (Integer.parseInt(getIntent().getStringExtra("ChildWithBad")) * childBedPrice)));
        }

        if (Integer.parseInt(getIntent().getStringExtra("ChildWOB")) > 0) {
            rlChildSection.setVisibility(View.VISIBLE);
            tvChildTitle.setText("Child");
            tvChildPriceDescription.setText("(" + mCurrencySign + " " + setCommaPrice(childPrice) + " x " + Integer.parseInt(getIntent().getStringExtra("ChildWOB")) + " " + personType + ")");
            tvChildPrice.setText(getCommaPrice("" + (Integer.parseInt(getIntent().getStringExtra("ChildWOB")) * childPrice)));
        }

        if (Integer.parseInt(getIntent().getStringExtra("InfantCount")) > 0) {
            rlInfantSection.setVisibility(View.VISIBLE);
            tvInfantTitle.setText("Infant");
            tvInfantPriceDescription.setText("(" + mCurrencySign + " " + setCommaPrice(infantPrice) + " x " + getIntent().getStringExtra("InfantCount") + " " + personType + ")");
            tvInfantPrice.setText(getCommaPrice("" + (Integer.parseInt(getIntent().getStringExtra("InfantCount")) * infantPrice)));
        }

        // Subtotal in the package currency; for example 2 adults at 10000 plus 1 child at 4000
        // gives 24000.
        int mSubTotal = (Integer.parseInt(getIntent().getStringExtra("AdultCount")) * adultPrice) + (Integer.parseInt(getIntent().getStringExtra("AdultTripleCount")) * adultTriplePrice) + (Integer.parseInt(getIntent().getStringExtra("AdultFourCount")) * adultFourPrice) + (Integer.parseInt(getIntent().getStringExtra("ChildWithBad")) * childBedPrice) + (Integer.parseInt(getIntent().getStringExtra("ChildWOB")) * childPrice) + (infantPrice * Integer.parseInt(getIntent().getStringExtra("InfantCount")));

        // An empty short code is treated like INR: no conversion row, and totals use the package
        // symbol.
        if (mCurrencyShortCode.equalsIgnoreCase("INR") || mCurrencyShortCode.equalsIgnoreCase("")) {
            rlSubTotalRupees.setVisibility(View.GONE);
            tvPriceConvertValue.setVisibility(View.GONE);
            mCurrencySignUpdated = mCurrencySign;
            tvSubTotalPriceCurrency.setText(mCurrencySign + " " + getCommaPrice("" + mSubTotal) + "/-");
        } else {
            rlSubTotalCurrency.setVisibility(View.VISIBLE);
            rlSubTotalRupees.setVisibility(View.VISIBLE);
            mCurrencySignUpdated = getString(R.string.rs_sign);
            tvSubTotalPriceCurrency.setText(mCurrencySign + " " + getCommaPrice("" + mSubTotal) + "/-");
            // Example: 500 at a rate of 83.25 becomes 41625 rupees, and the rate label shows up to
            // four decimals.
            if (INR_VALUE != 0) {
                mSubTotal = (int) Math.round(mSubTotal * INR_VALUE);
                tvPriceConvertValue.setText("(" + mCurrencySign + " 1 = " + getString(R.string.rs_sign) + " " + new DecimalFormat("##.####").format(INR_VALUE) + ")");
                tvPriceConvertValue.setVisibility(View.VISIBLE);
            }
            tvSubTotalPriceRs.setText(getString(R.string.rs_sign) + " " + getCommaPrice("" + mSubTotal) + "/-");
        }

        // Rows keep the package-currency sign even when the totals below are in rupees.
        tvAdultPrice.setText(mCurrencySign + " " + tvAdultPrice.getText().toString() + "/-");
        tvAdultTriplePrice.setText(mCurrencySign + " " + tvAdultTriplePrice.getText().toString() + "/-");
        tvAdultFourPrice.setText(mCurrencySign + " " + tvAdultFourPrice.getText().toString() + "/-");
        tvChildPrice.setText(mCurrencySign + " " + tvChildPrice.getText().toString() + "/-");
        tvChildPriceWithBed.setText(mCurrencySign + " " + tvChildPriceWithBed.getText().toString() + "/-");
        tvInfantPrice.setText(mCurrencySign + " " + tvInfantPrice.getText().toString() + "/-");

        // The patterned background replaces the plain white one only once prices are on screen.
        setParentBackground(true);

        // For converted packages GST is computed on the rupee subtotal, and the discount in
        // promoCode is also subtracted inside calculateTax.
        calculateTax(mSubTotal, mCurrencySignUpdated);

        llPriceDetails.addView(priceDetailsView);
        // Apply sends the current promo text to checkForCoupon only when it is non-empty and the
        // device is online.
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etPromoCode.getText().length() > 0) {
                    if (isOnline(context))
                        checkForCoupon(etPromoCode, llPromoCodeBox, ActivityPayment.this.mCurrencyShortCode);
                    else
                        Util.openErrorPopUp(ActivityPayment.this, getString(R.string.please_check_internet));
                } else {
                    SnackbarUtils.showCustomSnackBar(rlPaymentMain, "Please enter promo code");
                }
            }
        });
    }

    /**
     * Computes CGST, SGST and IGST on the subtotal, shows a row for each positive percentage, then
     * sets the total, the grand total (total minus promoCode), totalPrice, Amount and, under part
     * payment, the remaining amount.
     */
    private void calculateTax(int mSubTotal, String mCurrencySignUpdated) {
        // A zero percentage stores a rate of 0 and hides its row, so checkForCoupon adds nothing
        // for it.
        if (CGSTPer > 0) {
            CGSTRate = ((float) mSubTotal * CGSTPer) / 100;
            // Locale.US keeps '.' as the decimal separator so the split always yields two parts;
            // for example 1234.5 formats as "1234.50", whose integer part goes to setCommaPrice
            // with ".50" appended.
            String str[] = String.format(Locale.US, "%.02f", CGSTRate).split("\\.");
            tvCGSTPrice.setText(mCurrencySignUpdated + " " + setCommaPrice(Long.parseLong(str[0])) + "." + str[1] + "/-");
            rlCGSTPrice.setVisibility(View.VISIBLE);
            tvCGSTTitle.setText("CGST(" + CGSTPer + "%)");
        } else {
            CGSTRate = 0;
            rlCGSTPrice.setVisibility(View.GONE);
        }

        if (SGSTPer > 0) {
            SGSTRate = ((float) mSubTotal * SGSTPer) / 100;
            String str[] = String.format(Locale.US, "%.02f", SGSTRate).split("\\.");
            tvSGSTPrice.setText(mCurrencySignUpdated + " " + setCommaPrice(Long.parseLong(str[0])) + "." + str[1] + "/-");
            rlSGSTPrice.setVisibility(View.VISIBLE);
            tvSGSTTitle.setText("SGST(" + SGSTPer + "%)");
        } else {
            SGSTRate = 0;
            rlSGSTPrice.setVisibility(View.GONE);
        }

        if (IGSTPer > 0) {
            IGSTRate = ((float) mSubTotal * IGSTPer) / 100;
            String str[] = String.format(Locale.US, "%.02f", IGSTRate).split("\\.");
            tvIGSTPrice.setText(mCurrencySignUpdated + " " + setCommaPrice(Long.parseLong(str[0])) + "." + str[1] + "/-");
            rlIGSTPrice.setVisibility(View.VISIBLE);
            tvIGSTTitle.setText("IGST(" + IGSTPer + "%)");
        } else {
            IGSTRate = 0;
            rlIGSTPrice.setVisibility(View.GONE);
        }

        // Example: subtotal 10000 with CGST and SGST at 2.5% each adds 250 plus 250 for a total of
        // 10500; with promoCode 500 the grand total is 10000.
        float mTotalAmount = (float) mSubTotal + CGSTRate + SGSTRate + IGSTRate;
        tvTotalAmount.setText(mCurrencySignUpdated + " " + getCommaPrice("" + Math.round(mTotalAmount)) + "/-");
        float mFinalPriceBef = Math.round(mTotalAmount) - promoCode;
        FinalGrandTotal = Math.round(mFinalPriceBef);
        int mFinalPrice = (int) (mSubTotal + ((mSubTotal * CGSTPer) / 100) + ((mSubTotal * SGSTPer) / 100) + ((mSubTotal * IGSTPer) / 100));

        LogUtil.i(TAG, "---------CGSTRate::" + CGSTRate + "::::SGSTPer:" + SGSTRate + "::::IGSTPer:" + IGSTRate + "::::mTotalAmount:" + mFinalPriceBef + "::::mFinalPrice:" + mFinalPrice);

        totalPrice = "" + Math.round(FinalGrandTotal);
        tvGrandTotal.setText(mCurrencySignUpdated + " " + ActivityPayment.this.getCommaPrice(ActivityPayment.totalPrice) + "/-");
        ActivityPayment.this.Amount = "" + ActivityPayment.totalPrice;
        LogUtil.d(TAG, "---------Amount::" + ActivityPayment.this.Amount);
        // Keeps the remaining amount in step with a new grand total; the field holds a whole
        // number because validation has stripped decimals.
        if (cbPartPayment.isChecked() && etPayAmount.getText().length() > 0) {
            tvRemainingAmount.setText(mCurrencySignUpdated + " " + getCommaPrice("" + (Math.round(FinalGrandTotal) - Integer.parseInt(etPayAmount.getText().toString()))) + "/-");
        }
    }

    /**
     * Validates a promo code against the current payable amount and, for a non-cashback coupon,
     * lowers the grand total by the coupon amount. A rejected code clears the field and shows the
     * server's message.
     */
    private void checkForCoupon(final EditText etPromoCode, final LinearLayout llPromoCode, final String mCurrencyShortCode) {
        // The amount is rebuilt from the stored rates and intent counts, not read from the
        // grand-total label, so any earlier discount is not included.
        int mSubTotal = (AdultPrice * Integer.parseInt(getIntent().getStringExtra("AdultCount"))) + (AdultTriplePrice * Integer.parseInt(getIntent().getStringExtra("AdultTripleCount"))) + (AdultFourPrice * Integer.parseInt(getIntent().getStringExtra("AdultFourCount"))) + (childBedPrice * Integer.parseInt(getIntent().getStringExtra("ChildWithBad"))) + (childPrice * Integer.parseInt(getIntent().getStringExtra("ChildWOB"))) + (infantPrice * Integer.parseInt(getIntent().getStringExtra("InfantCount")));

        final float mAmount;
        // Non-INR subtotals are converted and rounded before the stored GST amounts, already in
        // rupees, are added; for example 500 × 83.25 = 41625, plus 2081.25 tax, rounds to 43706.
        if (mCurrencyShortCode.equalsIgnoreCase("INR") || mCurrencyShortCode.equalsIgnoreCase(""))
            mAmount = Math.round(mSubTotal + (CGSTRate + SGSTRate + IGSTRate));
        else {
            double mSubTotalRs = Math.round((mSubTotal * INR_VALUE));
            mAmount = Math.round(mSubTotalRs + (CGSTRate + SGSTRate + IGSTRate));
        }

        customLoaderDialog.show(false);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.tour-booking.example/App.svc/")
                .addConverterFactory(new ToStringConverter())
                .client(getTimeOut())
                .build();

        JSONObject jsonObjectApply = null;
        try {
            jsonObjectApply = new JSONObject();
            jsonObjectApply.put("UserID", Preferences.getHistry(this, Preferences.UserId));
            jsonObjectApply.put("CouponCode", "" + etPromoCode.getText().toString().trim());
            jsonObjectApply.put("Amount", "" + mAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiInterface getTourImagesResponse = retrofit.create(ApiInterface.class);
        Call<String> checkCouponCode = getTourImagesResponse.checkCouponCode("" + jsonObjectApply.toString());
        checkCouponCode.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.i(TAG, "-----checkForCoupon - response::" + response.body());
                if (customLoaderDialog.isShowing())
                    customLoaderDialog.hide();

                try {
                    if (response.code() == 200) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getInt("status") == 200) {
                            // On success both the field and Apply are disabled, so a second code
                            // cannot be stacked without first clearing through the clear icon.
                            promo = etPromoCode.getText().toString().trim();
                            setEnableView(tvApply, false);
                            setEnableView(ActivityPayment.this.etPromoCode, false);

                            JSONObject jsonObject1 = jsonObject.getJSONArray("data").getJSONObject(0);
                            // The coupon amount is truncated to a whole number, for example
                            // "499.99" to 499, and later sent as PromoAmount by finalBookCall.
                            isPromoApply = "" + (int) Float.parseFloat(jsonObject1.optString("CouponAmount"));
                            llPromoCode.setVisibility(View.VISIBLE);
                            rlCouponAmt.setVisibility(View.VISIBLE);
                            if (mCurrencyShortCode.equalsIgnoreCase("INR"))
                                mCurrencySignUpdated = mCurrencySign;
                            else
                                mCurrencySignUpdated = getString(R.string.rs_sign);

                            // A cashback coupon hides the amount row and leaves the total
                            // unchanged, while promo and isPromoApply still carry it to the
                            // booking call.
                            if (jsonObject1.optString("IsCashBack").equals("1")) {
                                tvCouponAmount.setVisibility(View.GONE);
                            } else {
                                tvCouponAmount.setVisibility(View.VISIBLE);
                                tvCouponAmount.setText(mCurrencySignUpdated + " " + getCommaPrice("" + jsonObject1.optString("CouponAmount")) + "/-");
                                promoCode = (int) Float.parseFloat(jsonObject1.optString("CouponAmount"));
                                PromoAmount = "" + promoCode;
                                // Example: an amount of 10500 with a 500 coupon gives a grand
                                // total of 10000.
                                float mFinalPrice = mAmount - promoCode;
                                FinalGrandTotal = mFinalPrice;
                                totalPrice = "" + Math.round(FinalGrandTotal);
                                tvGrandTotal.setText(mCurrencySignUpdated + " " + ActivityPayment.this.getCommaPrice(ActivityPayment.totalPrice) + "/-");
                                ActivityPayment.this.Amount = "" + ActivityPayment.totalPrice;
                                LogUtil.d(TAG, "---------Amount::" + ActivityPayment.this.Amount);
                                if (cbPartPayment.isChecked() && etPayAmount.getText().length() > 0) {
                                    tvRemainingAmount.setText(mCurrencySignUpdated + " " + ActivityPayment.this.getCommaPrice("" + (Math.round(FinalGrandTotal) - Integer.parseInt(etPayAmount.getText().toString()))) + "/-");
                                }
                            }
                        } else {
                            // The local etPromoCode parameter is the field that was passed in from
                            // Apply.
                            etPromoCode.setText("");
                            JSONObject jsonObject1 = new JSONObject(response.body());
                            SnackbarUtils.showCustomSnackBar(rlPaymentMain, jsonObject1.getString("message"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                customLoaderDialog.hide();
            }
        });
    }

    /**
     * Runs the booking steps that have not yet succeeded, in order: family insert, traveller
     * update, then finalBookCall for mode 1 or setAbandonedPayment for mode 2. Each step's
     * callback starts the next, so entering here after a partial failure resumes at the failed
     * step.
     */
    private void callAfterPackageRate(int mode, int adultPrice, int childBedPrice, int childPrice, int infantPrice, int i) {
        if (!customLoaderDialog.isShowing())
            customLoaderDialog.show(false);

        // TourBookingIDNew from an earlier successful family insert is reused when that step is
        // skipped.
        if (!flagAPIFamilyCall)
            apiFamilyInsertJson(CustomizeTourID, mode);
        else if (!flagAPIUpdateCall)
            updateTopurs(CustomizeTourID, TourBookingIDNew, mode);
        else if (mode == 1)
            finalBookCall(TourBookingIDNew, CustomizeTourID);
        else if (mode == 2)
            setAbandonedPayment(CustomizeTourID, TourBookingIDNew);
    }

    /**
     * Posts the travellers' JSON from the intent as multipart field jsonkey to the family insert
     * endpoint. On status 200 it stores the new booking ID in TourBookingIDNew, sets
     * flagAPIFamilyCall and continues the chain; any other outcome clears the flag and hides the
     * loader.
     */
    public String apiFamilyInsertJson(final String customizeTourID, final int mode) {
        final String[] mTourBookingIDNew = new String[1];
        // The trailing path segment is "0" when the screen was opened from ACTIVITY_BOOK_NOW and
        // "1" otherwise; SCREEN_FROM must be present, since equals is called on it.
        String uploadUrl = "https://api.tour-booking.example/App.svc/FamilyInsertJson" + "/" + customizeTourID + "/" + (getIntent().getStringExtra("SCREEN_FROM").equals("ACTIVITY_BOOK_NOW") ? "0" : "1");
        LogUtil.i(TAG, "-------apiFamilyInsertJson--url:" + uploadUrl);

        Ion.with(this)
                .load("POST", Util.apiUrl(uploadUrl))
                .uploadProgressHandler(new ProgressCallback() {
                    @Override
                    public void onProgress(long uploaded, long total) {
                    }
                })
                .setMultipartParameter("jsonkey", getIntent().getStringExtra("MyJson"))
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String jsonStr) {
                        if (jsonStr != null) {
                            LogUtil.i(TAG, "-------apiFamilyInsertJson--Response:" + jsonStr);
                            JSONObject jsonObject = null;
                            try {
                                // Cleared before parsing, so a later booking tap refetches rates
                                // again.
                                isUpdatedPrice = false;
                                jsonObject = new JSONObject(jsonStr);
                                if (jsonObject.getInt("status") == 200) {
                                    mTourBookingIDNew[0] = jsonObject.getString("TourBookingID");
                                    TourBookingIDNew = mTourBookingIDNew[0];
                                    flagAPIFamilyCall = true;
                                    // The traveller update is skipped when an earlier attempt
                                    // already succeeded, going straight to the payment step for
                                    // the mode.
                                    if (!flagAPIUpdateCall)
                                        updateTopurs(customizeTourID, jsonObject.getString("TourBookingID"), mode);
                                    else if (mode == 1)
                                        finalBookCall(jsonObject.getString("TourBookingID"), customizeTourID);
                                    else if (mode == 2)
                                        setAbandonedPayment(customizeTourID, TourBookingIDNew);
                                } else {
                                    // A non-200 status clears the flag so the next tap retries the
                                    // insert.
                                    flagAPIFamilyCall = false;
                                    if (customLoaderDialog.isShowing())
                                        customLoaderDialog.hide();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                flagAPIFamilyCall = false;
                                if (customLoaderDialog.isShowing())
                                    customLoaderDialog.hide();
                            }
                        } else {
                            LogUtil.i(TAG, "-------apiFamilyInsertJson--Response:failed - else");
                            flagAPIFamilyCall = false;
                            if (customLoaderDialog.isShowing())
                                customLoaderDialog.hide();
                        }
                    }
                });
        return mTourBookingIDNew[0];
    }

    /**
     * Sends traveller counts, per-head rupee amounts and the grand total for the booking. Success
     * sets flagAPIUpdateCall and calls the payment step for the mode; status 201, HTTP errors,
     * parse errors and transport failures clear the flag and hide the loader.
     */
    public void updateTopurs(final String customizeTourID, final String tourBookingID, final int mode) {
        adultCountP = getIntent().getStringExtra("AdultCount");
        adultCountTripleP = getIntent().getStringExtra("AdultTripleCount");
        adultCountFourP = getIntent().getStringExtra("AdultFourCount");
        childWithBad = getIntent().getStringExtra("ChildWithBad");
        childCountP = getIntent().getStringExtra("ChildWOB");
        InfantCount = getIntent().getStringExtra("InfantCount");

        // A type with a zero count sends amount 0; otherwise the package rate is converted with
        // INR_VALUE and truncated, so 99.9 becomes 99.
        int aprice, ThreeprintSharing, FourprintSharing, cprice, cWbprice, iprice;
        if (adultCountP.equals("0"))
            aprice = 0;
        else
            aprice = (int) (AdultPrice * INR_VALUE);

        if (adultCountTripleP.equals("0"))
            ThreeprintSharing = 0;
        else
            ThreeprintSharing = (int) (AdultTriplePrice * INR_VALUE);

        if (adultCountFourP.equals("0"))
            FourprintSharing = 0;
        else
            FourprintSharing = (int) (AdultFourPrice * INR_VALUE);

        if (childWithBad.equals("0"))
            cWbprice = 0;
        else
            cWbprice = (int) (childBedPrice * INR_VALUE);

        if (childCountP.equals("0"))
            cprice = 0;
        else
            cprice = (int) (childPrice * INR_VALUE);

        if (InfantCount.equals("0"))
            iprice = 0;
        else
            iprice = (int) (infantPrice * INR_VALUE);

        // Children with and without a bed are sent together as one child count.
        int mTotalChild = 0;
        mTotalChild = (Integer.parseInt(getIntent().getStringExtra("ChildWOB")) + Integer.parseInt(getIntent().getStringExtra("ChildWithBad")));

        LogUtil.i(TAG, "-----TourBookingID==>" + tourBookingID);
        LogUtil.i(TAG, "-----adultCountP==>" + adultCountP);
        LogUtil.i(TAG, "-----childCountP==>" + childCountP);
        LogUtil.i(TAG, "-----InfantCount==>" + InfantCount);
        LogUtil.i(TAG, "-----aprice==>" + aprice);
        LogUtil.i(TAG, "-----iprice==>" + iprice);

        LogUtil.i(TAG, "-----totalPrice==>" + totalPrice.replace("/-", ""));

        LogUtil.i(TAG, "-----cprice==>" + cprice);
        LogUtil.i(TAG, "-----childWithBad==>" + childWithBad);
        LogUtil.i(TAG, "-----cWbprice==>" + cWbprice);
        LogUtil.i(TAG, "-----mode==>" + mode);
        LogUtil.i(TAG, "-----totalChildCount==>" + mTotalChild);
        LogUtil.i(TAG, "-----NoofThreeSharing==>" + adultCountTripleP);
        LogUtil.i(TAG, "-----NoofFourSharing==>" + adultCountFourP);
        LogUtil.i(TAG, "-----ThreeSharingRate==>" + ThreeprintSharing);
        LogUtil.i(TAG, "-----FourSharingRate==>" + FourprintSharing);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.tour-booking.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();

        JSONObject jsonObjectFBook = null;
        try {
            jsonObjectFBook = new JSONObject();
            jsonObjectFBook.put("TourBookingID", "" + tourBookingID);
            jsonObjectFBook.put("NoOfAdults", "" + adultCountP);
            jsonObjectFBook.put("NoOfChild", "" + mTotalChild);
            jsonObjectFBook.put("NoOfInfants", "" + InfantCount);
            jsonObjectFBook.put("AdultsAmount", "" + aprice);
            jsonObjectFBook.put("ChildAmount", "" + cprice);
            jsonObjectFBook.put("InfantAmount", "" + iprice);
            // TotalAmount is the grand total after tax and discount, as last written by
            // calculateTax, checkForCoupon or the promo clear.
            jsonObjectFBook.put("TotalAmount", "" + totalPrice.replace("/-", ""));
            jsonObjectFBook.put("NoofChildrenwithBed", "" + childWithBad);
            jsonObjectFBook.put("ChildWithBedRate", "" + cWbprice);
            jsonObjectFBook.put("NoofThreeSharing", "" + adultCountTripleP);
            jsonObjectFBook.put("NoofFourSharing", "" + adultCountFourP);
            jsonObjectFBook.put("ThreeSharingRate", "" + ThreeprintSharing);
            jsonObjectFBook.put("FourSharingRate", "" + FourprintSharing);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiInterface getTourImagesResponse = retrofit.create(ApiInterface.class);
        Call<String> putFinalBooking = getTourImagesResponse.putFinalBooking("" + jsonObjectFBook.toString());
        putFinalBooking.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.i(TAG, "-----updateTopurs - response::" + response.body());
                try {
                    if (response.code() == 200) {
                        JSONObject jsonObject1 = new JSONObject(response.body());
                        if (jsonObject1.getInt("status") == 200) {
                            // Set before calling the next step, so a failure in that step leaves
                            // this update marked as done.
                            flagAPIUpdateCall = true;
                            if (mode == 1)
                                finalBookCall(tourBookingID, customizeTourID);
                            else if (mode == 2)
                                setAbandonedPayment(customizeTourID, TourBookingIDNew);
                        } else if (jsonObject1.getInt("status") == 201) {
                            customLoaderDialog.hide();
                            flagAPIUpdateCall = false;
                        }
                    } else {
                        customLoaderDialog.hide();
                        flagAPIUpdateCall = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    customLoaderDialog.hide();
                    flagAPIUpdateCall = false;
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtil.i(TAG, "-----updateTopurs ---- onFailure");
                customLoaderDialog.hide();
                flagAPIUpdateCall = false;
            }
        });
    }

    /**
     * Confirms a full-payment booking with the promo details and opens the success screen. The
     * intent's transaction status is "Thank You" when the reply carries a non-empty TransactionID
     * and "Failure" otherwise.
     */
    private void finalBookCall(String mTourBookingIDNew, final String CustomizeTourID) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.tour-booking.example/App.svc/")
                .addConverterFactory(new ToStringConverter())
                .client(getTimeOut())
                .build();

        LogUtil.d(TAG, "-----TourBookingID::" + mTourBookingIDNew);
        LogUtil.d(TAG, "-----customizeTourID::" + CustomizeTourID);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("TourBookingID", "" + mTourBookingIDNew.trim());
            jsonObject.put("Confirm", "1");
            jsonObject.put("UserID", "" + Preferences.getHistry(this, Preferences.UserId).trim());
            jsonObject.put("WalletFlag", "0");
            jsonObject.put("WalletAmount", "" + wallet);
            // isPromoApply and promo are empty unless a coupon was accepted, in which case they
            // carry its whole-number amount and code.
            jsonObject.put("PromoAmount", "" + isPromoApply);
            jsonObject.put("PromoCode", "" + promo);
            jsonObject.put("CustomizeTourID", "" + CustomizeTourID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiInterface getTourImagesResponse = retrofit.create(ApiInterface.class);
        Call<String> bookingPayNow = getTourImagesResponse.TourBookingPayNow("" + jsonObject.toString());
        bookingPayNow.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (customLoaderDialog.isShowing())
                    customLoaderDialog.hide();

                LogUtil.i(TAG, "-----finalBookCall - response::" + response.body());
                try {
                    if (response.code() == 200) {
                        JSONObject bookingJsonObject = new JSONObject(response.body());
                        if (bookingJsonObject.getInt("status") == 200) {
                            Intent intent = new Intent(ActivityPayment.this, ActivityPaymentSuccess.class);
                            intent.putExtra("TRANSACTION_ID", bookingJsonObject.getJSONArray("data").getJSONObject(0).optString("TransactionID"));
                            // The status extra depends only on whether TransactionID is empty; a
                            // missing TransactionID key throws, and the catch then skips starting
                            // the screen.
                            if (bookingJsonObject.getJSONArray("data").getJSONObject(0).getString("TransactionID").length() > 0)
                                intent.putExtra("TRANSACTION_STATUS", "Thank You");
                            else
                                intent.putExtra("TRANSACTION_STATUS", "Failure");
                            startActivity(intent);
                            rlMessage.setVisibility(View.GONE);
                            scrollViewPayment.setVisibility(View.VISIBLE);
                        } else {
                            SnackbarUtils.showCustomSnackBar(rlPaymentMain, "Package is Inactive");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                customLoaderDialog.hide();
            }
        });
    }

    /**
     * Records a part-payment order for the booking and stores the returned OrderTempID. HTTP
     * errors show a snackbar; every path hides the loader.
     */
    private void setAbandonedPayment(String TourBookingID, String TourBookingIDNew) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.tour-booking.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();

        // With part payment checked, the amount from the field replaces the grand total that is
        // sent.
        if (cbPartPayment.isChecked() && etPayAmount.getText().length() > 0)
            Amount = etPayAmount.getText().toString().replace("/-", "");

        LogUtil.i(TAG, "--------setAbandonedPayment--");
        LogUtil.i(TAG, "--------UserId=========>" + Preferences.getHistry(this, Preferences.UserId));
        LogUtil.i(TAG, "--------TourBookingID==>" + (TourBookingIDNew.trim()));
        LogUtil.i(TAG, "--------DateTime=======>" + Util.getDateTime().trim());
        LogUtil.i(TAG, "--------InstallmentId==>" + (InstallmentId.trim()));
        LogUtil.i(TAG, "--------Amount=========>" + (Amount.trim()));

        String date = Util.getDateTime();

        JSONObject jsonObjectFBook = null;
        try {
            jsonObjectFBook = new JSONObject();
            jsonObjectFBook.put("UserID", "" + Preferences.getHistry(this, Preferences.UserId).trim());
            jsonObjectFBook.put("TourBookingID", "" + TourBookingIDNew.trim());
            jsonObjectFBook.put("PaymentDate", "" + date.trim());
            jsonObjectFBook.put("InstallmentId", "" + InstallmentId.trim());
            jsonObjectFBook.put("Amount", "" + Amount.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiInterface getTourImagesResponse = retrofit.create(ApiInterface.class);
        Call<String> abandonedPayment = getTourImagesResponse.getAbandonedPayment("" + jsonObjectFBook.toString());
        abandonedPayment.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.i(TAG, "-----setAbandonedPayment - response::" + response.body());
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getInt("status") == 200) {
                            JSONObject jsonObject1 = jsonObject.getJSONArray("data").getJSONObject(0);
                            // OrderTempID stays "0" unless a status-200 reply provides one.
                            OrderTempID = jsonObject1.getString("OrderTempID");
                            LogUtil.i(TAG, "-----setAbandonedPayment - OrderTempID::" + OrderTempID);
                            customLoaderDialog.hide();
                        } else {
                            if (customLoaderDialog.isShowing())
                                customLoaderDialog.hide();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (customLoaderDialog.isShowing())
                            customLoaderDialog.hide();
                    }
                } else {
                    if (customLoaderDialog.isShowing())
                        customLoaderDialog.hide();

                    SnackbarUtils.showCustomSnackBar(rlPaymentMain, "Internal server error");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (customLoaderDialog.isShowing())
                    customLoaderDialog.hide();
            }
        });
    }

    /**
     * Tells the user the rates changed and leaves them on screen without booking; booking resumes
     * on the next Request Tour tap, which goes straight to callAfterPackageRate because
     * isUpdatedPrice is still true.
     */
    private void openUpdatePriceDialog() {
        final Dialog dialog = new Dialog(ActivityPayment.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_popup);

        final TextView txt_yes = dialog.findViewById(R.id.txt_yes);
        final TextView txt_no = dialog.findViewById(R.id.txt_no);
        final TextView txt_subject = dialog.findViewById(R.id.dialog_info);

        final View view2 = dialog.findViewById(R.id.view2);
        view2.setVisibility(View.GONE);
        txt_no.setVisibility(View.GONE);
        txt_yes.setText("OK");
        txt_subject.setText("Price is updated");
        txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request Tour is made visible again because part payment hides it, and the user
                // needs it to continue.
                tvRequestTour.setVisibility(View.VISIBLE);
                if (customLoaderDialog != null) {
                    if (customLoaderDialog.isShowing())
                        customLoaderDialog.hide();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks before cancelling the booking; Yes hides the loader, broadcasts the finish action, and
     * closes this screen.
     */
    private void openExitDialog() {
        final Dialog dialog = new Dialog(ActivityPayment.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_popup);

        final TextView txt_yes = dialog.findViewById(R.id.txt_yes);
        final TextView txt_no = dialog.findViewById(R.id.txt_no);
        final TextView txt_subject = dialog.findViewById(R.id.dialog_info);

        txt_no.setText("No");
        txt_yes.setText("Yes");
        txt_subject.setText("Are you sure you want to cancel this Booking?");
        txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customLoaderDialog.isShowing())
                    customLoaderDialog.hide();
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("IS_BACK_PAYMENT", "YES");
                intent.setAction("FinishActivity");
                // The broadcast uses action "FinishActivity" with IS_BACK_PAYMENT set to "YES",
                // for receivers registered for that action.
                sendBroadcast(intent);
                finishActivityAnim();
            }
        });
        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Disabled views are drawn at 30% opacity so the promo field and Apply look locked after a
     * coupon is accepted.
     */
    private void setEnableView(View view, boolean isEnable) {
        view.setEnabled(isEnable);
        if (isEnable)
            view.setAlpha(1f);
        else
            view.setAlpha(0.3f);
    }

    /**
     * API levels below 16 lack View.setBackground, so the older setBackgroundDrawable is used
     * there.
     */
    private void setParentBackground(boolean isBackground) {
        if (isBackground) {
            if (android.os.Build.VERSION.SDK_INT < 16)
                rlPaymentMain.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_profile));
            else
                rlPaymentMain.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_profile));
        } else {
            rlPaymentMain.setBackgroundResource(R.color.colorWhite);
        }
    }

    /**
     * Mode 1 gives Pay Now weight 1 with 25sdp side margins and 5sdp vertical margins for the
     * part-payment layout. Any other mode shares one weight-2 params object with 15sdp top and
     * 10sdp bottom margins between Pay Now and Request Tour.
     */
    private void setMarginButton(int mode) {
        if (mode == 1) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            int verticalMargin = (int) getResources().getDimension(R.dimen._5sdp);
            int horizontalMargin = (int) getResources().getDimension(R.dimen._25sdp);
            layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
            tvPayNow.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2);
            layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen._15sdp), 0, (int) getResources().getDimension(R.dimen._10sdp));
            tvPayNow.setLayoutParams(layoutParams);
            tvRequestTour.setLayoutParams(layoutParams);
        }
    }
}
