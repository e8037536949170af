/*
 * Converts an amount typed on an on-screen keypad from a base currency to a quote currency, using
 * a rate fetched over the network for a "FROM_TO" pair. initializeView wires the views, builds the
 * currency list, seeds the base amount with "1" and, when online, requests the default pair. Each
 * successful response stores the rate in CURRENCY_TO_VALUE and recomputes the quote field. Later
 * edits to the base field recompute the quote locally from that stored rate. Picking a currency in
 * the dialog either sets the rate to 1 for identical codes or issues a new request, while failures
 * and lack of connection swap the converter for a retry panel.
 */
package fragment;

import adapter.AdapterCurrencyConverter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.MenuActivity;
import com.selvora.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.CurrencyConverter;

import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;
import utils.Util;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class FragmentCurrencyConverter extends BaseFragment implements View.OnClickListener {
    /**
     * Log tag used when printing the raw response and the query string.
     */
    private static final String TAG = FragmentCurrencyConverter.class.getSimpleName();

    private View view;
    private MenuActivity activity;
    private RelativeLayout rlNoInternet, rlTimeOut;
    private CustomLoaderDialog customLoaderDialog = null;
    private TextView btnTryAgain, btnRetry;
    private Toolbar toolbar;
    private TextView txtTitle;
    private ImageView imgBack;
    private RelativeLayout rlCurrencyConverter, rlCurrencyMain;
    private AppBarLayout appBarLayout;
    private LinearLayout llCurrencyBase, llCurrencyQuote;
    private TextView txtCurrencyCodeBase, txtCurrencyCodeQuote;
    private TextView txtClear, txtCurrencyBaseValue, txtCurrencyQuoteValue;
    private TextView txtDelete;
    private EditText etCurrencyBase, etCurrencyQuote;

    private ImageView imgCurrencyBase, imgCurrencyQuote;
    private String itemSelected = "";
    /**
     * Both lists are filled by setCurrencyData with the same item objects in CURRENCY_CODE order,
     * so a dialog position indexes the same currency in either list.
     */
    private ArrayList<CurrencyConverter> mConverterFromArrayList, mConverterToArrayList;
    /**
     * Current base and quote codes; they form CURRENCY_QUERY as FROM_TO and label the rate line,
     * and setDefaultValues restores these starting values.
     */
    private String CURRENCY_SHORT_CODE_FROM = "INR";
    private String CURRENCY_SHORT_CODE_TO = "USD";
    private AdapterCurrencyConverter mAdapterCurrencyConverter;
    /**
     * Checked by the keypad listener; when true, the next key replaces the base text instead of
     * appending to it.
     */
    private boolean stateError;

    /**
     * Resource ids of the keypad keys, including the decimal point; each key's own label is what
     * gets added to the base field.
     */
    private int[] numericButtons = {R.id.txtZero, R.id.txtPoint, R.id.txtOne, R.id.txtTwo, R.id.txtThree, R.id.txtFour,
            R.id.txtFive, R.id.txtSix, R.id.txtSeven, R.id.txtEight, R.id.txtNine};
    /**
     * Units of the quote currency per one unit of the base currency; zero until the first
     * successful response, so a quote computed before then is 0.
     */
    private double CURRENCY_TO_VALUE = 0;
    /**
     * Time of the last accepted menu-button click, from SystemClock.elapsedRealtime, used for
     * debouncing.
     */
    private long mLastClickTime = 0;

    /**
     * Codes offered in the picker, in display order; each needs a drawable named ic_flag_ plus the
     * lowercase code for its flag to show.
     */
    private String[] CURRENCY_CODE = new String[]{
            "AUD", "BGN", "BRL", "CAD", "CHF", "CNY", "CZK", "DKK", "EUR", "GBP", "HKD", "HRK", "HUF", "IDR", "ILS",
            "INR", "ISK", "JPY", "KRW", "MXN", "MYR", "NOK", "NZD", "PHP", "PLN", "RON", "RUB", "SEK", "SGD", "THB",
            "TRY", "USD", "ZAR"};

    /**
     * Pair key sent as the "q" parameter and also used to look up the rate object in the JSON
     * reply, so both sides rely on the same FROM_TO text.
     */
    private String CURRENCY_QUERY = "INR_USD";

    public FragmentCurrencyConverter() {

    }

    /**
     * Keeps the hosting activity reference passed in; the no-argument constructor leaves it null.
     */
    @SuppressLint("ValidFragment")
    public FragmentCurrencyConverter(MenuActivity activity) {
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_currency_converter, null);
        // Created before initializeView because that method may start a request that shows this
        // loader.
        customLoaderDialog = new CustomLoaderDialog(getActivity());
        initializeView();
        return view;
    }

    private void initializeView()
    {
        rlCurrencyMain = view.findViewById(R.id.rlCurrencyMain);
        appBarLayout = view.findViewById(R.id.appBarLayout);
        rlNoInternet = view.findViewById(R.id.rlNoInternet);
        rlTimeOut = view.findViewById(R.id.rlTimeOut);
        btnTryAgain = view.findViewById(R.id.btnTryAgain);
        btnRetry = view.findViewById(R.id.btnRetry);

        toolbar = view.findViewById(R.id.toolbar);
        txtTitle = toolbar.findViewById(R.id.txtTitle);
        imgBack = toolbar.findViewById(R.id.imgBack);

        rlCurrencyConverter = view.findViewById(R.id.rlCurrencyConverter);
        llCurrencyBase = view.findViewById(R.id.llCurrencyBase);
        llCurrencyQuote = view.findViewById(R.id.llCurrencyQuote);
        txtCurrencyCodeBase = view.findViewById(R.id.txtCurrencyCodeBase);
        txtCurrencyCodeQuote = view.findViewById(R.id.txtCurrencyCodeQuote);

        txtClear = view.findViewById(R.id.txtClear);
        txtCurrencyBaseValue = view.findViewById(R.id.txtCurrencyBaseValue);
        txtCurrencyQuoteValue = view.findViewById(R.id.txtCurrencyQuoteValue);
        txtDelete = view.findViewById(R.id.txtDelete);
        etCurrencyBase = view.findViewById(R.id.etCurrencyBase);
        etCurrencyQuote = view.findViewById(R.id.etCurrencyQuote);

        imgCurrencyBase = view.findViewById(R.id.imgCurrencyBase);
        imgCurrencyQuote = view.findViewById(R.id.imgCurrencyQuote);

        // On versions before API 21, which do not draw view elevation, a separate shadow view is
        // shown instead.
        if (Build.VERSION.SDK_INT < 21) {
            View viewShadow = view.findViewById(R.id.viewShadow);
            viewShadow.setVisibility(View.VISIBLE);
        }

        txtTitle.setText("Currency Converter");
        imgBack.setImageResource(R.drawable.ic_menu_black);

        // Top padding equal to the status bar height keeps the content below the status bar.
        rlCurrencyMain.setPadding(0, getStatusBarHeight(), 0, 0);

        imgBack.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        llCurrencyBase.setOnClickListener(this);
        llCurrencyQuote.setOnClickListener(this);
        txtClear.setOnClickListener(this);
        txtDelete.setOnClickListener(this);
        // Setting the filter before the initial "1" means that text is checked by it as well;
        // every later keypad input passes through it too.
        etCurrencyBase.setFilters(new InputFilter[]{new DecimalDigitsInputFilter()});

        // Builds the picker lists before any dialog can open, since the base and quote click
        // handlers require a non-empty list.
        setCurrencyData();
        // Set before the TextWatcher is attached, so no quote is computed here; the network
        // response fills in the quote from this amount.
        etCurrencyBase.setText("1");

        // Offline at start shows the no-internet panel and hides the app bar; the retry buttons
        // lead back through onClick.
        if (isOnline(mActivity)) {
            GetCurrencyConverterDetail(CURRENCY_QUERY, 1);
        } else {
            rlNoInternet.setVisibility(View.VISIBLE);
            rlTimeOut.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
        }

        setNumericOnClickListener();

        etCurrencyBase.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Recomputes the quote from the current base text and the stored rate on every change.
            // Example: base "25" with rate 0.012 gives 0.3, shown as "0.3". An empty base clears
            // the quote, and text that Double.parseDouble cannot read leaves the quote unchanged.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    Util.hideKeyboard(mActivity, etCurrencyBase);
                    // While the base text ends in a decimal point, the quote keeps its last value.
                    if (!etCurrencyBase.getText().toString().endsWith(".")) {
                        if (TextUtils.isEmpty(etCurrencyBase.getText().toString())) {
                            etCurrencyQuote.setText("");
                        } else {
                            double value = Double.parseDouble(etCurrencyBase.getText().toString()) * CURRENCY_TO_VALUE;
                            etCurrencyQuote.setText(decimalFormatRange(value, 2));
                        }
                    }
                } catch (NumberFormatException e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Gives every keypad key one shared listener that adds the key's label to the base field. Each
     * addition passes through DecimalDigitsInputFilter and then the TextWatcher, so a press that
     * would form an invalid amount is dropped and a valid one updates the quote.
     */
    private void setNumericOnClickListener() {
        // Create a common OnClickListener
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Just append/set the text of clicked button
                TextView button = (TextView) v;
                if (stateError) {
                    // If current state is Error replace the error message
                    etCurrencyBase.setText(button.getText());
                    stateError = false;
                } else {
                    // Otherwise append the new value to the existing one
                    etCurrencyBase.append(button.getText());
                }
            }
        };

        // Assign the listener to all the numeric buttons
        for (int id : numericButtons) {
            // view is assigned in onCreateView before initializeView calls this method.
            if (view != null) {
                view.findViewById(id).setOnClickListener(listener);
            }
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Opens the side menu when it is closed and closes it when it is open; a tap within
            // 1800 ms of the last accepted one is ignored. Example: taps at 0 ms and 1000 ms act
            // only once.
            case R.id.imgBack:
                // Preventing multiple clicks, using threshold of 1.8 seconds
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // The hosting activity is cast to MenuActivity, so this fragment has to be shown
                // inside one.
                if (((MenuActivity) getActivity()).resideMenu != null) {
                    if (((MenuActivity) getActivity()).resideMenu.isOpened()) {
                        ((MenuActivity) getActivity()).resideMenu.closeMenu();
                    } else {
                        ((MenuActivity) getActivity()).resideMenu.openMenu(0);
                    }
                }
                break;

            // Both retry buttons reset to the INR_USD pair and restore the default codes, flags
            // and base amount.
            case R.id.btnRetry:
            case R.id.btnTryAgain:

                if (isOnline(mActivity)) {
                    CURRENCY_QUERY = "INR_USD";
                    GetCurrencyConverterDetail(CURRENCY_QUERY, 1);
                    // Runs after the request is queued, so the base "1" is first converted with
                    // the previously stored rate until the response replaces it.
                    setDefaultValues();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                }
                break;

            // The picker opens only once the currency lists exist; mode 1 makes a selection update
            // the base code.
            case R.id.llCurrencyBase:
                if (mConverterFromArrayList != null && mConverterFromArrayList.size() > 0) {
                    showCurrencyDialog(txtCurrencyCodeBase, imgCurrencyBase, 1);
                }
                break;

            // Mode 2 makes a selection update the quote code.
            case R.id.llCurrencyQuote:
                if (mConverterToArrayList != null && mConverterToArrayList.size() > 0) {
                    showCurrencyDialog(txtCurrencyCodeQuote, imgCurrencyQuote, 2);
                }
                break;

            // Clears both amounts and shows "0" hints; the now empty base text also makes the
            // TextWatcher clear the quote.
            case R.id.txtClear:
                etCurrencyBase.setHint("0");
                etCurrencyQuote.setHint("0");
                etCurrencyBase.setText("");
                etCurrencyQuote.setText("");
                break;

            // Removes the last base character, which re-runs the TextWatcher; with an already
            // empty base it instead blanks the hints and the quote. Example: "12.5" becomes "12."
            // and the quote keeps its previous value because of the trailing-point rule.
            case R.id.txtDelete:
                int length = etCurrencyBase.getText().length();
                if (length > 0) {
                    etCurrencyBase.getText().delete(length - 1, length);
                } else {
                    etCurrencyBase.setHint("");
                    etCurrencyQuote.setText("");
                    etCurrencyQuote.setHint("");
                }
                break;
        }
    }

    /**
     * Fetches the rate for currencyQuery ("FROM_TO") asynchronously while the loader dialog is
     * shown; the reply arrives as a plain string through ToStringConverter and is parsed as JSON
     * in the callback.
     */
    private void GetCurrencyConverterDetail(final String currencyQuery, final int mode) {
        // A new Retrofit client is built on each call, using the timeout-configured client from
        // getTimeOut.
        ApiInterface apiService = new Retrofit.Builder()
                .baseUrl("https://free.currencyconverterapi.com/api/v5/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build()
                .create(ApiInterface.class);

        // The callback reads the reply as an object keyed by this pair, whose "val" field is the
        // rate; "compact" is sent as "y".
        Map<String, String> params = new HashMap<>();
        params.put("q", "" + currencyQuery);
        params.put("compact", "y");

        Call<String> call = apiService.CurrencyConverter(params);
        customLoaderDialog.show(false);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The loader is hidden for every reply, whatever its status code; a status other
                // than 200 leaves the screen as it was.
                customLoaderDialog.hide();
                LogUtil.i(TAG, "--------Response::" + response.body());

                try {
                    if (response.code() == 200) {
                        rlCurrencyConverter.setVisibility(View.VISIBLE);
                        appBarLayout.setVisibility(View.VISIBLE);
                        rlNoInternet.setVisibility(View.GONE);
                        rlTimeOut.setVisibility(View.GONE);

                        // A body without the pair key makes getJSONObject throw, which leads to
                        // the time-out panel below; a missing "val" gives NaN from optDouble
                        // instead.
                        JSONObject object = new JSONObject(response.body());
                        LogUtil.i(TAG, "--------currencyQuery::" + currencyQuery.toString());
                        JSONObject jsonObject = object.getJSONObject(currencyQuery);
                        // Shared rate used by this reply and by all later base edits until the
                        // next request or a same-currency pick.
                        CURRENCY_TO_VALUE = jsonObject.optDouble("val");
                        txtCurrencyBaseValue.setText("1 " + CURRENCY_SHORT_CODE_FROM);
                        // The rate line shows up to four decimals, e.g. 0.01364 becomes "0.0136",
                        // while the amount field uses two.
                        txtCurrencyQuoteValue.setText(decimalFormatRange(CURRENCY_TO_VALUE, 4) + " " + CURRENCY_SHORT_CODE_TO);

                        // Keeps the user's current amount if there is one; otherwise restores "1"
                        // and shows the rate itself as the quote. Example: base "100" at 0.0136
                        // gives "1.36".
                        if (etCurrencyBase.getText().toString().length() > 0) {
                            double value = Double.parseDouble(etCurrencyBase.getText().toString()) * CURRENCY_TO_VALUE;
                            etCurrencyQuote.setText(decimalFormatRange(value, 2));
                        } else {
                            // Setting "1" also fires the TextWatcher, which computes the same
                            // quote that the next line sets.
                            etCurrencyBase.setText("1");
                            etCurrencyQuote.setText(decimalFormatRange(CURRENCY_TO_VALUE, 2) + "");
                        }
                    }
                } catch (Exception ex) {
                    // Any parsing or view error ends here and shows the time-out panel with its
                    // retry button.
                    ex.printStackTrace();
                    customLoaderDialog.hide();
                    rlTimeOut.setVisibility(View.VISIBLE);
                    rlNoInternet.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                }
            }

            // Network errors and timeouts show the time-out panel and hide the app bar.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                customLoaderDialog.hide();
                rlTimeOut.setVisibility(View.VISIBLE);
                rlNoInternet.setVisibility(View.GONE);
                appBarLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows a list dialog of all currencies; tapping one sets the given code label and flag,
     * updates the base code for mode 1 or the quote code for mode 2, then either sets the rate to
     * 1 for equal codes or requests the new pair. Both sides list mConverterFromArrayList, which
     * holds the same items as mConverterToArrayList.
     */
    private void showCurrencyDialog(final TextView mTextView, final ImageView mImageView, final int mode) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_currency_converter);
        final ListView listViewCurrency = dialog.findViewById(R.id.listViewCurrency);

        if (mConverterFromArrayList != null && mConverterFromArrayList.size() > 0) {
            mAdapterCurrencyConverter = new AdapterCurrencyConverter(mActivity, mConverterFromArrayList);
            listViewCurrency.setAdapter(mAdapterCurrencyConverter);
        }
        listViewCurrency.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTextView.setText(mConverterFromArrayList.get(position).getCurrencyName());
                mImageView.setImageResource(mConverterFromArrayList.get(position).getCurrencyImage());

                if (mode == 1)
                    CURRENCY_SHORT_CODE_FROM = mConverterFromArrayList.get(position).getCurrencyName();
                else if (mode == 2)
                    CURRENCY_SHORT_CODE_TO = mConverterToArrayList.get(position).getCurrencyName();

                // Equal codes need no request: the quote copies the base text and the rate becomes
                // 1 for later edits.
                if (CURRENCY_SHORT_CODE_FROM.equals(CURRENCY_SHORT_CODE_TO)) {
                    etCurrencyQuote.setText(etCurrencyBase.getText().toString());
                    txtCurrencyBaseValue.setText("1 " + CURRENCY_SHORT_CODE_FROM);
                    txtCurrencyQuoteValue.setText("1 " + CURRENCY_SHORT_CODE_FROM);
                    CURRENCY_TO_VALUE = 1;
                } else {
                    // Example: picking EUR as base while the quote is USD builds "EUR_USD"; the
                    // stored rate changes only once that reply arrives.
                    CURRENCY_QUERY = CURRENCY_SHORT_CODE_FROM + "_" + CURRENCY_SHORT_CODE_TO;
                    GetCurrencyConverterDetail(CURRENCY_QUERY, mode);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Restores the INR to USD labels and flags; setting the base to "1" triggers the watcher with
     * whatever rate is currently stored.
     */
    private void setDefaultValues() {
        CURRENCY_SHORT_CODE_FROM = "INR";
        CURRENCY_SHORT_CODE_TO = "USD";
        txtCurrencyCodeBase.setText(CURRENCY_SHORT_CODE_FROM);
        txtCurrencyCodeQuote.setText(CURRENCY_SHORT_CODE_TO);
        imgCurrencyBase.setImageResource(R.drawable.ic_flag_inr);
        imgCurrencyQuote.setImageResource(R.drawable.ic_flag_usd);
        etCurrencyBase.setText("1");
    }

    /**
     * Builds one CurrencyConverter per code with its flag resource looked up by name;
     * getIdentifier gives 0 when no drawable matches. The same object is added to both lists.
     */
    private void setCurrencyData() {
        mConverterFromArrayList = new ArrayList<>();
        mConverterToArrayList = new ArrayList<>();
        for (int i = 0; i < CURRENCY_CODE.length; i++) {
            CurrencyConverter item = new CurrencyConverter();

            String mDrawableName = "ic_flag_" + CURRENCY_CODE[i].toLowerCase();
            int resID = getResources().getIdentifier(mDrawableName, "drawable", mActivity.getPackageName());
            item.setCurrencyImage(resID);
            item.setCurrencyName(CURRENCY_CODE[i]);
            mConverterFromArrayList.add(item);
            mConverterToArrayList.add(item);
        }
    }

    // Accepts only amounts with at most two decimal places
    class DecimalDigitsInputFilter implements InputFilter {

        /**
         * Accepted forms: a number starting with 1-9, or a single 0, optionally followed by a
         * point and up to two digits; a point with one or two digits and no leading number; or the
         * empty string, so the field can be cleared. Examples: "12.34", "0." and ".5" pass, while
         * "12.345", "01" and "." fail.
         */
        Pattern mPattern = Pattern.compile("([1-9]{1}[0-9]{0,2}([0-9]{3})*(\\.[0-9]{0,2})?|[1-9]{1}[0-9]{0,}(\\.[0-9]{0,2})?|0(\\.[0-9]{0,2})?|(\\.[0-9]{1,2})?)");

        /**
         * Builds the text the edit would produce by splicing the incoming characters into the
         * current text between dstart and dend. A match returns null, which keeps the edit
         * unchanged; otherwise it returns "" to block the insertion. Commas are checked as points.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String replacement = source.subSequence(start, end).toString();
            String newVal = dest.subSequence(0, dstart).toString() + replacement
                    + dest.subSequence(dend, dest.length()).toString();
            newVal = newVal.replace(",", ".");
            Matcher matcher = mPattern.matcher(newVal);
            if (matcher.matches()) {
                return null;
            }
            return "";
        }
    }

    /**
     * DecimalFormat drops trailing zeros and rounds half-even, using the default locale's
     * separator. Examples with 2 places: 1.23456 gives "1.23" and 2.0 gives "2"; with 4 places,
     * 0.0136 stays "0.0136". Any other mMaxDecimal returns the unrounded Double.toString text.
     */
    private String decimalFormatRange(double mDouble, int mMaxDecimal) {
        String decimal = "" + mDouble;
        DecimalFormat df = null;
        if (mMaxDecimal == 2)
            df = new DecimalFormat("##.##");
        else if (mMaxDecimal == 4)
            df = new DecimalFormat("##.####");
        if (df != null)
            decimal = df.format(mDouble);

        return decimal;
    }
}
