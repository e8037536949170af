/*
 * Collects a travel quote request (start and end dates, destination, departure city, email and
 * mobile) and posts it to a remote service, then opens a detail screen with the quote identifiers
 * that come back. On creation it prefills fields from stored preferences and the launching intent.
 * When online and logged in, it also fetches the destination list that feeds the destination
 * autocomplete. Typing three or more characters in the departure field starts a city search whose
 * results fill that field's dropdown, and a flag allows only one search per entry. Submitting runs
 * ordered validation, resolves the destination ID from the fetched list, sends a JSON payload and
 * re-enables the button on every outcome except success.
 */
package com.selvora;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import model.AskQuoteCityName;
import model.SearchHome;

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
 * Acts as the click listener for every clickable view and as the date-set listener for the
 * start-date picker; the end-date picker is given its own listener instead.
 */
public class ActivityAskQuote extends BaseActivity implements View.OnClickListener,DatePickerDialog.OnDateSetListener
{
    private LinearLayout llStartDate,llEndDate;
    private TextView txtStartDate,txtEndDate,txtRequestQuote,txtStart,txtEnd,txtTitle;
    private AutoCompleteTextView edtDestination,edtDeparture;
    private EditText edtEmail,edtMobile;

    private Context context;
    private final static String TAG= ActivityExploreList.class.getSimpleName();
    private CustomLoaderDialog customLoaderDialog = null;
    private ImageView imgBack,imgMessage,imgCall,img_bg_userProfile;
    private RelativeLayout rlCardview,rlAskQuote;
    private ScrollView scrollViewAskQuote;
    private CardView cardViewProfileDetail;
    /**
     * Picker seed values shared by both date pickers; each picker branch overwrites them before
     * use, keeping the month zero-based as the picker expects.
     */
    private int mYear, mMonth, mDay;
    private LinearLayout llBgDate;
    /**
     * Time of the last accepted click, shared by the request button and the start-date row, so a
     * tap on either within 1800 ms of an accepted tap on the other is also ignored.
     */
    private long mLastClickTime = 0;

    private Toolbar toolbar;
    private Intent callIntent;

    private boolean dropdownFlag = false;
    /**
     * Set once a city search has returned or a city has been picked; while set, no further search
     * fires, and it goes back to false only when the departure field becomes empty.
     */
    private boolean departureFlag = false;
    /**
     * Sent as PackageID; the submit path recomputes it from the typed name, so the value set by
     * the dropdown click is replaced before the request.
     */
    private String DestinationId="";
    private Point size = new Point();
    private ArrayAdapter adapter,cityAdapter;
    private ArrayList<String> mDestinationNameArray;
    /**
     * Destinations parsed from the service, in the same order as destinationArray and the
     * destination adapter, so a chosen name can be mapped back to its ID.
     */
    private ArrayList<SearchHome> mArrayListDestination = new ArrayList<>();
    /**
     * Stays null until the first successful destination fetch; onCreate checks it to avoid
     * fetching again.
     */
    private String destinationArray[];
    final ArrayList<String> cityName = new ArrayList<>();
    private String cityarray[];
    /**
     * Replaced by each successful city search response.
     */
    private ArrayList<AskQuoteCityName> cityarrayList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_quote);

        initializeViews();

        getWindow().setBackgroundDrawableResource(R.drawable.bg_profile);
        Display display = getWindowManager().getDefaultDisplay();
        size = new Point();
        // Screen size in pixels drives the proportional layout sizes below.
        display.getSize(size);

        // Header image height is 20% of the screen height; for example, a 1920 px screen gives
        // 1920 * 20 / 100 = 384 px, with the multiply done before the integer divide so no
        // precision is lost.
        img_bg_userProfile.getLayoutParams().height =  (int)(size.y * 20 / 100);
        // Top padding is 1% of the screen height; for example, 1920 px gives 19 px after integer
        // division.
        llBgDate.setPadding(0,(int)(size.y * 1 / 100),0,0);

        // The destination list is fetched only when online, logged in (stored flag "1") and not
        // already loaded; otherwise the destination field offers no suggestions.
        if(isOnline(context))
        {   if (Preferences.getHistry(context, Preferences.IsLogin).equals("1"))
                if (destinationArray == null)
                    DestinationNameSearch();
        }
    }

    /**
     * Binds views, wires listeners, prefills fields and installs input filters and autocomplete
     * behaviour; it must run before anything reads the view fields, and onCreate uses them right
     * after.
     */
    private void initializeViews()
    {
        context = this;
        customLoaderDialog = new CustomLoaderDialog(this);
        // One dial intent is reused; its number is set on each call tap.
        callIntent = new Intent(Intent.ACTION_DIAL);

        llStartDate=(LinearLayout)findViewById(R.id.llStartDate);
        llEndDate=(LinearLayout)findViewById(R.id.llEndDate);

        txtStartDate=(TextView)findViewById(R.id.txtStartDate);
        txtEndDate=(TextView)findViewById(R.id.txtEndDate);
        txtStart=(TextView)findViewById(R.id.txtStart);
        txtEnd=(TextView)findViewById(R.id.txtEnd);

        edtDestination=(AutoCompleteTextView)findViewById(R.id.edtDestination);
        edtDeparture=(AutoCompleteTextView)findViewById(R.id.edtDeparture);
        edtEmail=(EditText)findViewById(R.id.edtEmail);
        edtMobile=(EditText)findViewById(R.id.edtMobile);

        txtRequestQuote=(TextView)findViewById(R.id.txtRequestQuote);

        img_bg_userProfile=(ImageView)findViewById(R.id.img_bg_userProfile);
        llBgDate=(LinearLayout) findViewById(R.id.llBgDate);

        rlAskQuote=(RelativeLayout)findViewById(R.id.rlAskQuote);
        rlCardview=(RelativeLayout)findViewById(R.id.rlCardview);
        scrollViewAskQuote=(ScrollView)findViewById(R.id.scrollViewAskQuote);
        cardViewProfileDetail=(CardView)findViewById(R.id.cardViewProfileDetail);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);
        imgMessage = (ImageView) toolbar.findViewById(R.id.imgMessage);
        imgCall = (ImageView) toolbar.findViewById(R.id.imgCall);
        txtTitle = (TextView) toolbar.findViewById(R.id.txtTitle);

        txtTitle.setText("Ask a Quote");

        imgBack.setOnClickListener(this);
        imgMessage.setOnClickListener(this);
        imgCall.setOnClickListener(this);
        rlAskQuote.setOnClickListener(this);
        rlCardview.setOnClickListener(this);
        scrollViewAskQuote.setOnClickListener(this);
        cardViewProfileDetail.setOnClickListener(this);
        txtRequestQuote.setOnClickListener(this);
        imgMessage.setOnClickListener(this);
        llStartDate.setOnClickListener(this);
        llEndDate.setOnClickListener(this);

        // Departure city, email and mobile come from stored preferences, and the destination comes
        // from the DESTINATION_NAME extra; a missing extra leaves the field empty.
        edtDeparture.setText(Preferences.getHistry(context,Preferences.City));
        edtEmail.setText(Preferences.getHistry(context,Preferences.Email));
        edtMobile.setText(Preferences.getHistry(context,Preferences.MobileNo));

        LogUtil.d(TAG,"---------DESTINATION_NAME::"+getIntent().getStringExtra("DESTINATION_NAME"));
        edtDestination.setText(getIntent().getStringExtra("DESTINATION_NAME"));

        // Rejects any inserted chunk containing a non-ASCII character as a whole, because the
        // regex must match every character; pasting "café" inserts nothing at all. An empty
        // source, as in deletions, passes through unchanged.
        edtEmail.setFilters(new InputFilter[]
                {new InputFilter()
                    {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
                        {
                            if (source.equals("")) {
                                return source;
                            }
                            // accept only ASCII characters
                            if (source.toString().matches("[\\x00-\\x7F]+")) {
                                return source;
                            }
                            return "";
                        }
                    }});

        // Caps mobile input at 10 characters; combined with the length check in checkValidations,
        // only exactly 10 characters pass.
        edtMobile.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });

        edtDeparture.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // Same ASCII-only chunk rule as the email field.
        edtDeparture.setFilters(new InputFilter[]
                {new InputFilter()
                    {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
                        {
                            if (source.equals("")) {
                                return source;
                            }
                            // accept only ASCII characters
                            if (source.toString().matches("[\\x00-\\x7F]+")) {
                                return source;
                            }
                            return "";
                        }
                    }});

        edtDestination.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // Same ASCII-only chunk rule as the email field.
        edtDestination.setFilters(new InputFilter[]
                {new InputFilter()
                    {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
                        {
                            if (source.equals("")) {
                                return source;
                            }
                            // accept only ASCII characters
                            if (source.toString().matches("[\\x00-\\x7F]+")) {
                                return source;
                            }
                            return "";
                        }
                    }});


        // Finds the picked name in mArrayListDestination by case-insensitive match and uses that
        // index instead of the adapter position. With no match, the adapter position is kept;
        // because the adapter was built from the same list in the same order, the two indexes
        // normally agree.
        edtDestination.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {

                String selected = ((TextView) arg1).getText().toString();
                edtDestination.dismissDropDown();

                for (int i = 0; i < mArrayListDestination.size(); i++) {
                    if (mArrayListDestination.get(i).getDestinationName().toLowerCase().equals(selected.toLowerCase())) {
                        pos = i;
                        break;
                    }
                }
                dropdownFlag = true;
                DestinationId = mArrayListDestination.get(pos).getDestinationID();
            }
        });

        // Each of the three callbacks clears city results and closes the dropdown when the field
        // is empty, so clearing the text by any means resets search state.
        edtDeparture.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                if(charSequence.length() == 0) {
                    departureFlag = false;
                    cityarrayList.clear();

                    if (cityarray != null) {
                        cityarray.clone();
                    }
                    if(cityAdapter!= null)
                    {
                        cityAdapter.notifyDataSetChanged();
                    }
                    edtDeparture.dismissDropDown();
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // The search fires at three characters; for example, typing "Par" sends a request,
                // but letters typed after the response arrives send nothing, because departureFlag
                // is then true.
                if(charSequence.length() >= 3 && departureFlag == false)
                {
                    CitySearch();
                }

                if(charSequence.length() == 0)
                {
                    departureFlag = false;

                    cityarrayList.clear();

                    if (cityarray != null) {
                        cityarray.clone();
                    }
                    if(cityAdapter!= null) {
                        cityAdapter.notifyDataSetChanged();
                    }
                    edtDeparture.dismissDropDown();
                }

                // Checks the live field rather than charSequence, and also detaches the adapter so
                // stale cities cannot reappear.
                if(edtDeparture.getText().length()==0)
                {
                    departureFlag = false;
                    edtDeparture.dismissDropDown();
                    edtDeparture.setAdapter(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length() == 0)
                {
                    departureFlag = false;

                    cityarrayList.clear();

                    if (cityarray != null) {
                        cityarray.clone();
                    }
                    if(cityAdapter!= null) {
                        cityAdapter.notifyDataSetChanged();
                    }
                    edtDeparture.dismissDropDown();
                }
            }
        });

        // Picking a city marks the search as done, so editing the chosen text does not query
        // again.
        edtDeparture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
                departureFlag = true;
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.imgBack:
                Util.hideKeyboard(this,view);
                finishActivityAnim();
                break;

            // Opens the menu screen tagged with where it came from, and finishAffinity closes this
            // task's activities so back does not return here.
            case R.id.imgMessage:

                Intent intentMenuMsg = new Intent(context, MenuActivity.class);
                intentMenuMsg.putExtra("SCREEN_FROM", "ACTIVITY_ASK_QUOTE");
                startActivity(intentMenuMsg);
                overridePendingTransition(R.anim.enter_from_right , R.anim.exit_in_left);
                finishAffinity();
                break;

            case R.id.imgCall:
                // ACTION_DIAL opens the dialer prefilled with the admin number from preferences;
                // it does not place the call.
                callIntent.setData(Uri.parse("tel:" + Preferences.getHistry(context, Preferences.AdminMobileNo)));
                startActivity(callIntent);
                break;

            // Taps on background containers only dismiss the keyboard.
            case R.id.rlAskQuote:
                Util.hideKeyboard(this,view);
                break;

            case R.id.rlCardview:
                Util.hideKeyboard(this,view);
                break;

            case R.id.scrollViewAskQuote:
                Util.hideKeyboard(this,view);
                break;

            case R.id.cardViewProfileDetail:
                Util.hideKeyboard(this,view);
                break;

            case R.id.txtRequestQuote:
                // Ignores taps within 1800 ms of the last accepted one to avoid duplicate
                // submissions.
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1800) return;
                mLastClickTime = SystemClock.elapsedRealtime();
                Util.hideKeyboard(context, view);
                // When offline, an error popup is shown and validation never runs.
                if(isOnline(context))
                {

                    checkValidations();
                }
                else
                {
                    Util.openErrorPopUp(this, getString(R.string.please_check_internet));
                }
                break;

            case R.id.llStartDate:
                if(SystemClock.elapsedRealtime() - mLastClickTime < 1800) return;
                mLastClickTime = SystemClock.elapsedRealtime();

                // The earliest allowed start is two days from today; with no date chosen yet, the
                // picker opens there.
                final Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, 2);
                if(txtStartDate.getText().toString().equals("") || txtStartDate.getText().toString().equals("Start Date"))
                {
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);

                }else
                {
                    // Reparses the shown dd/MM/yyyy text so the picker reopens on the current
                    // choice; the text month is one-based, hence the decrement below.
                    String input = txtStartDate.getText().toString().trim();
                    String[] separated = input.split("/");
                    mDay = Integer.parseInt(separated[0]);
                    mMonth = Integer.parseInt(separated[1]);
                    mYear = Integer.parseInt(separated[2]);
                    mMonth = mMonth - 1;
                }

                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        this,
                        mYear, // Initial year selection
                        mMonth, // Initial month selection
                        mDay // Inital day selection
                );
                // The minimum bound is set from c before c is moved forward one year for the
                // maximum bound, so the start range runs from today plus two days to one year
                // after that.
                dpd.setMinDate(c);
                c.add(Calendar.YEAR, 1);
                dpd.setMaxDate(c);
                dpd.show(getFragmentManager(), "Datepickerdialog");

                dpd.setVersion(DatePickerDialog.Version.VERSION_1);
                dpd.setAccentColor(getResources().getColor(R.color.colorAccent));

                break;

            case R.id.llEndDate:

                // The end picker opens on today when no end date is set, and otherwise on the
                // shown end date.
                final Calendar c1 = Calendar.getInstance();

                if(txtEndDate.getText().toString().equals("") || txtEndDate.getText().toString().equals("End Date"))
                {
                    mYear = c1.get(Calendar.YEAR);
                    mMonth = c1.get(Calendar.MONTH);
                    mDay = c1.get(Calendar.DAY_OF_MONTH);

                }else{
                    String input2 = txtEndDate.getText().toString().trim();
                    String[] separated2 = input2.split("/");
                    mDay = Integer.parseInt(separated2[0]);
                    mMonth = Integer.parseInt(separated2[1]);
                    mYear = Integer.parseInt(separated2[2]);
                    mMonth = mMonth - 1;
                }

                try
                {

                    DatePickerDialog dpd1 = DatePickerDialog.newInstance(
                            this,
                            mYear, // Initial year selection
                            mMonth, // Initial month selection
                            mDay // Inital day selection
                    );

                    // Bounds come from the start date: the earliest end is start plus 1 day and
                    // the latest is start plus 30 (1, then 29 more). For example, a start on the
                    // 10th of a 30-day month allows the 11th through the 10th of the next month.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    Calendar c3 = Calendar.getInstance();
                    // If the start date still shows its placeholder, parse throws ParseException,
                    // the catch below logs it and no end picker appears, so a start date must be
                    // chosen first.
                    c3.setTime(sdf.parse(txtStartDate.getText().toString()));
                    c3.add(Calendar.DATE,1);

                    dpd1.setMinDate(c3);
                    c3.add(Calendar.DATE,29);

                    dpd1.setMaxDate(c3);

                    dpd1.show(getFragmentManager(), "Datepickerdialog");
                    dpd1.setVersion(DatePickerDialog.Version.VERSION_1);
                    dpd1.setAccentColor(getResources().getColor(R.color.colorAccent));

                    // Replaces the activity listener passed to newInstance, so end selections
                    // write txtEndDate rather than txtStartDate.
                    dpd1.setOnDateSetListener(new DatePickerDialog.OnDateSetListener()
                    {
                        @Override
                        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth)
                        {
                            // Builds the same zero-padded dd/MM/yyyy text with a trailing space as
                            // the start date; the picker month is zero-based, so it is incremented
                            // first.
                            monthOfYear = monthOfYear + 1;
                            if(monthOfYear > 9)
                            {
                                if(dayOfMonth > 9){
                                    txtEndDate.setText(new StringBuilder().append(dayOfMonth).append("/")
                                            .append(monthOfYear).append("/").append(year).append(" "));
                                }else
                                    txtEndDate.setText(new StringBuilder().append("0" + dayOfMonth).append("/")
                                            .append(monthOfYear).append("/").append(year).append(" "));
                            }
                            else
                            {
                                if(dayOfMonth > 9){
                                    txtEndDate.setText(new StringBuilder().append(dayOfMonth).append("/")
                                            .append("0" + monthOfYear).append("/").append(year).append(" "));
                                }else
                                    txtEndDate.setText(new StringBuilder().append("0" + dayOfMonth).append("/")
                                            .append("0" + monthOfYear).append("/").append(year).append(" "));
                            }

                            txtEnd.setVisibility(View.VISIBLE);
                            txtEndDate.setVisibility(View.VISIBLE);

                        }
                    });


                } catch (ParseException e) {
                    e.printStackTrace();
                }

                break;

        }
    }

    /**
     * Checks fields in a fixed order and reports only the first failure, by snackbar, focusing
     * that field; navigateNext runs only when all checks pass. A date counts as missing when it is
     * empty or shows its placeholder text.
     */
    private void checkValidations()
    {
        if(txtStartDate.getText().toString().equals("") || txtStartDate.getText().toString().equals("Start Date"))
        {
            SnackbarUtils.showCustomSnackBar(rlAskQuote, "Please Enter Start Date");
            txtStartDate.requestFocus();
        }
        else if(txtEndDate.getText().toString().equals("") || txtEndDate.getText().toString().equals("End Date"))
        {
            SnackbarUtils.showCustomSnackBar(rlAskQuote, "Please Enter End Date");
            txtEndDate.requestFocus();
        }
        else if(edtDestination.getText().toString().trim().length() == 0)
        {
            SnackbarUtils.showCustomSnackBar(rlAskQuote, "Please Enter Destination City");
            edtDestination.requestFocus();
        }
        else if(edtDeparture.getText().toString().trim().length() == 0)
        {
            SnackbarUtils.showCustomSnackBar(rlAskQuote, "Please Enter Departure City");
            edtDeparture.requestFocus();
        }
        else if(edtEmail.getText().toString().trim().length() == 0)
        {
            SnackbarUtils.showCustomSnackBar(rlAskQuote, "Please Enter Email");
            edtEmail.requestFocus();
        }
        else if(!Util.isEmailValid(edtEmail.getText().toString().trim())) {
            SnackbarUtils.showCustomSnackBar(rlAskQuote, "Email Is Invalid");
            edtEmail.requestFocus();
        }
        else if(edtMobile.getText().toString().trim().length() == 0)
        {
            SnackbarUtils.showCustomSnackBar(rlAskQuote, "Please Enter Phone Number");
            edtMobile.requestFocus();
        } else if(edtMobile.getText().toString().trim().length() < 10)
        {
           SnackbarUtils.showCustomSnackBar(rlAskQuote, "Please Enter 10 Digits");
            edtMobile.requestFocus();
        }
        else
        {
            navigateNext();
        }

        // Whatever the outcome, after 100 ms the cursor in three text fields moves to position 0,
        // so long entries show their beginning.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                edtDestination.setSelection(0);
            }
        }, 100L);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                edtDeparture.setSelection(0);
            }
        }, 100L);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                edtEmail.setSelection(0);
            }
        }, 100L);
    }

    /**
     * Repeats the emptiness and email checks without trimming; every branch except the last is
     * empty, so it acts only when all of them pass.
     */
    private void navigateNext()
    {
        if(txtStartDate.getText().toString().equals(""))
        {

        }else if(txtEndDate.getText().toString().equals(""))
        {

        }else if(edtDestination.getText().toString().length() == 0)
        {

        }else if(edtDeparture.getText().toString().length() == 0)
        {

        }else if(edtEmail.getText().toString().length() == 0)
        {

        }else if(!Util.isEmailValid(edtEmail.getText().toString().trim())){

        }else if(edtMobile.getText().toString().length() == 0)
        {

        }else
        {
            // Disables the button before sending; AskAQuoteInsert's callbacks re-enable it on
            // every outcome except success, where the screen finishes.
            if(isOnline(this))
            {
                txtRequestQuote.setClickable(false);
                AskAQuoteInsert();

            }else {
                txtRequestQuote.setClickable(true);
            }
        }
    }

    /**
     * Back uses the same animated finish as the toolbar back icon.
     */
    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }

    /**
     * Handles the start-date picker result. For example, day 5 with picker month 2 becomes month
     * 3, giving the text "05/03/" followed by the year and a trailing space; checkValidations and
     * the end-date picker both read this text.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth)
    {
        monthOfYear = monthOfYear + 1;
        if(monthOfYear > 9)
        {
            if(dayOfMonth > 9){
                txtStartDate.setText(new StringBuilder().append(dayOfMonth).append("/")
                        .append(monthOfYear).append("/").append(year).append(" "));
            }else
                txtStartDate.setText(new StringBuilder().append("0" + dayOfMonth).append("/")
                        .append(monthOfYear).append("/").append(year).append(" "));
        }
        else
        {
            if(dayOfMonth > 9){
                txtStartDate.setText(new StringBuilder().append(dayOfMonth).append("/")
                        .append("0" + monthOfYear).append("/").append(year).append(" "));
            }else
                txtStartDate.setText(new StringBuilder().append("0" + dayOfMonth).append("/")
                        .append("0" + monthOfYear).append("/").append(year).append(" "));
        }

        txtStart.setVisibility(View.VISIBLE);
        txtStartDate.setVisibility(View.VISIBLE);
        // With no end date yet, the end label is hidden while its placeholder stays visible.
        // Otherwise the existing end date is reset to "End Date", because its allowed range was
        // derived from the previous start.
        if(txtEndDate.getText().toString().equals("") || txtEndDate.getText().toString().equals("End Date"))
        {
            txtEnd.setVisibility(View.INVISIBLE);
            txtEndDate.setVisibility(View.VISIBLE);
        }else{
            if(txtStartDate.getText().toString().equals("") || txtStartDate.getText().toString().equals("Start Date"))
            {

            }else{
                txtEnd.setVisibility(View.INVISIBLE);
                txtEndDate.setText("End Date");
            }
        }



    }

    /**
     * Fetches all destinations asynchronously. On HTTP 200 it parses the "data" array into
     * SearchHome objects, builds the matching name array and attaches a new adapter to the
     * destination field. Other status codes are ignored, and parse errors are only logged.
     */
    public void DestinationNameSearch()
    {
        // The converter returns the body as a raw String, which is parsed here with org.json and
        // Gson.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.quotes-service.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        retrofit2.Call<String> callDestination = apiInterface.getDestination();

        callDestination.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response)
            {
                if (response.code() == 200) {
                    LogUtil.i(TAG, "------DestinationNameSearch:::" + response.body());
                    try {
                        dropdownFlag = true;
                        mDestinationNameArray = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(response.body());
                        mArrayListDestination = new Gson().fromJson("" + jsonObject.getJSONArray("data"),
                                new TypeToken<ArrayList<SearchHome>>() {
                                }.getType());
                        for (int i = 0; i < mArrayListDestination.size(); i++) {
                            mDestinationNameArray.add(mArrayListDestination.get(i).getDestinationName());
                        }

                        destinationArray = new String[mDestinationNameArray.size()];
                        destinationArray = mDestinationNameArray.toArray(destinationArray);
                        adapter = new ArrayAdapter<>(ActivityAskQuote.this, android.R.layout.simple_list_item_1, destinationArray);
                        edtDestination.setAdapter(adapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Hides the loader dialog on network failure.
                customLoaderDialog.hide();
            }
        });
    }

    /**
     * Sends the trimmed departure text as CityName. On HTTP 200 with status 200 in the body, it
     * replaces the city list and shows suggestions. Failures change nothing, leaving departureFlag
     * false so the next keystroke retries the search.
     */
    public void CitySearch()
    {
        ApiInterface apiInterface = new Retrofit.Builder().baseUrl("https://api.quotes-service.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build().create(ApiInterface.class);

        JSONObject jsonObject = null;
        try
        {
            jsonObject  = new JSONObject();
            jsonObject.put("CityName", edtDeparture.getText().toString().trim());
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        retrofit2.Call<String> callCitySearch = apiInterface.citySearch(jsonObject.toString());
        callCitySearch.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response)
            {
                try
                {
                    if (response.code() == 200)
                    {
                        JSONObject object = new JSONObject(response.body());
                        if (object.getInt("status") == 200)
                        {
                            cityarrayList.clear();
                            cityarrayList = new Gson().fromJson("" + object.getJSONArray("data"), new TypeToken<ArrayList<AskQuoteCityName>>() {
                            }.getType());
                            departureFlag = true;
                            cityName.clear();

                            for (int i = 0; i < cityarrayList.size(); i++)
                            {
                                cityName.add(cityarrayList.get(i).getCityName());
                            }
                            cityarray = new String[cityName.size()];
                            cityarray = cityName.toArray(cityarray);
                            // The field may have been cleared while the request was in flight; in
                            // that case the results are not shown and the adapter is detached.
                            if(edtDeparture.getText().length()>0)
                            {
                                cityAdapter = new ArrayAdapter<>(ActivityAskQuote.this, android.R.layout.simple_list_item_1, cityarray);
                                edtDeparture.setAdapter(cityAdapter);
                                edtDeparture.showDropDown();

                            }else{
                                edtDeparture.dismissDropDown();
                                edtDeparture.setAdapter(null);
                            }
                        }
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Resolves the destination ID by exact, case-sensitive match of the typed text against the
     * fetched names; with no match, or no fetched list, PackageID is sent empty.
     */
    private void AskAQuoteInsert()
    {
        DestinationId = "";
        for(int i=0;i<mArrayListDestination.size();i++)
        {
            if(mArrayListDestination.get(i).getDestinationName().equals(edtDestination.getText().toString()))
            {
                DestinationId = mArrayListDestination.get(i).getDestinationID();
                break;
            }
        }

        // The loader is hidden again in both callbacks below.
        customLoaderDialog.show(false);

        ApiInterface apiInterface = new Retrofit.Builder().baseUrl("https://api.quotes-service.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build().create(ApiInterface.class);

        JSONObject jsonObject = null;
        try {
            jsonObject  = new JSONObject();
            // The payload holds the user ID from preferences, a constant BookTimeID "1" and
            // IsPackage "0", and the trimmed form values; dates are sent as the shown dd/MM/yyyy
            // text.
            jsonObject.put("UserID", Preferences.getHistry(context,Preferences.UserId));
            jsonObject.put("PackageID", ""+DestinationId.trim());
            jsonObject.put("BookTimeID", "1");
            jsonObject.put("IsPackage","0");
            jsonObject.put("Destination", edtDestination.getText().toString().trim());
            jsonObject.put("DepartureCity", edtDeparture.getText().toString().trim());
            jsonObject.put("DeparturestartDate", txtStartDate.getText().toString().trim());
            jsonObject.put("DepartureEndDate", txtEndDate.getText().toString().trim());
            jsonObject.put("Email", edtEmail.getText().toString().trim());
            jsonObject.put("MobileNo", edtMobile.getText().toString().trim());

        } catch (Exception e) {
            e.printStackTrace();
        }

        retrofit2.Call<String> callAskAQuoteInsert = apiInterface.askAQuoteInsert(jsonObject.toString());
        callAskAQuoteInsert.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                LogUtil.d(TAG,"-----ResponseAskQuote::"+String.valueOf(response.body()));
                customLoaderDialog.hide();
                try {
                    // The body is parsed before the HTTP code check, so a missing or non-JSON body
                    // lands in the catch, which re-enables the button without showing a message.
                    JSONObject object = new JSONObject(response.body());
                    if (response.code() == 200)
                    {
                        if (object.getInt("status") == 200)
                        {
                            // On success, the first element of "data" supplies the quote ID and
                            // quote number passed to the detail screen, and this screen finishes
                            // so back skips it.
                            Intent i = new Intent(ActivityAskQuote.this,ActivityAskQuoteDetail.class);
                            i.putExtra("REQUEST_QUOTE_ID", ""+object.getJSONArray("data").getJSONObject(0).getString("RequestQuoteID"));
                            i.putExtra("GENERATED_QUOTE_NO",""+object.getJSONArray("data").getJSONObject(0).getString("GeneratedQuoteNo"));
                            startActivity(i);
                            finish();
                            overridePendingTransition(R.anim.enter_from_right , R.anim.exit_in_left);

                        } else {
                            // A service-level failure re-enables the button and shows the server's
                            // message.
                            txtRequestQuote.setClickable(true);
                            SnackbarUtils.showCustomSnackBar(rlAskQuote, "" + object.get("message"));

                        }
                    } else {
                        txtRequestQuote.setClickable(true);
                        SnackbarUtils.showCustomSnackBar(rlAskQuote, "Something Went Wrong!");
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    txtRequestQuote.setClickable(true);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure re-enables the button without showing any message.
                customLoaderDialog.hide();
                txtRequestQuote.setClickable(true);
            }
        });
    }


}
