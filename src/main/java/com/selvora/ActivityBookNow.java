/*
 * Collects the details for booking a tour package: start and end dates, destination and departure
 * cities, email and mobile number. It checks them and then makes two network calls in a chain. The
 * first call records the booking and returns TourBooking records. The second fetches the
 * per-person rates for the travel date and, on success, opens ActivityAddTraveler with the
 * booking, rate and passenger extras. Departure-city suggestions come from a separate city-search
 * call, and the end date is derived from the start date plus the PACKAGE_DAYS extra. A
 * "FinishActivity" broadcast closes the screen, and the submit button stays disabled from
 * submission until a network callback re-enables it.
 */
package com.selvora;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import model.TourBooking;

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
import utils.SnackbarUtils;
import utils.Util;

import webservice.ApiInterface;
import webservice.ToStringConverter;

/**
 * Acts as the click listener for the date fields, submit and retry buttons, as the shared text and
 * focus listener attached in setValidations, and as the date-picker callback that only the
 * start-date picker uses.
 */
public class ActivityBookNow extends BaseActivity implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener, DatePickerDialog.OnDateSetListener {

    /**
     * Log tag used when printing the raw bodies of the booking and rate responses.
     */
    private static final String TAG = ActivityBookNow.class.getSimpleName();
    private AutoCompleteTextView edtDestination;
    private ImageView imgBack, img_bg_userProfile;
    private TextView txtTitle, txtBookNow, txtStart, txtEnd, txtStartDate, txtEndDate, btnTryAgain;
    private LinearLayout llEndDate, llStartDate, llBgDate;
    /**
     * Shown before each booking and rate request and hidden in their callbacks; created in
     * onCreate, so it exists before any submit can happen.
     */
    public CustomLoaderDialog customLoaderDialog = null;
    private Context context;
    private String DestinationName = "";
    /**
     * Screen size in pixels, filled in onCreate and used to scale the header image and the
     * date-row padding.
     */
    private Point size = new Point();
    /**
     * Day, zero-based month and year passed to the next DatePickerDialog; onClick fills them from
     * today (or today plus two) or from the text already in the date field.
     */
    private int mDay, mMonth, mYear;
    private TextView btnRetry;
    private AppBarLayout appBarLayout;
    /**
     * Code for the field that last fired a focus change: 1 destination, 2 departure, 3 start date,
     * 4 end date, 5 email, 6 mobile; set in onFocusChange and switched on by the text callbacks.
     */
    private int WhohasFocus = 0;
    private CardView cardViewProfileDetail;
    private ScrollView scrollViewBookNow;
    private AutoCompleteTextView edtDeparture;
    private EditText edtEmail;
    private EditText edtMobile;
    /**
     * Result of the latest successful city search; replaced wholesale by the Gson parse in
     * CitySearch.
     */
    private ArrayList<AskQuoteCityName> cityarrayList = new ArrayList<>();
    /**
     * Plain array of city names backing the departure dropdown adapter; rebuilt from cityName on
     * each successful search.
     */
    private String[] cityarray;
    final ArrayList<String> cityName = new ArrayList<>();
    private ArrayAdapter cityAdapter;
    private RelativeLayout rlBookNow, rlNoInternate, rlTimeOut;
    private Animation animSlideUp, animSlideDown;
    /**
     * Set true after a successful city search and reset only when the departure field becomes
     * empty, so typing more letters after the first three does not start new searches until the
     * field is cleared.
     */
    private boolean dropdownFlag = false;
    private String UserId, PackageId;
    /**
     * Set from the first rate record in checkFinalRate; static, so the last value outlives this
     * screen.
     */
    public static String PersonType = "";
    /**
     * Per-person rates parsed from the rate response with thousands separators removed, e.g.
     * "12,500" becomes 12500; they stay 0 until a rate response is parsed.
     */
    int childWOBAmount = 0, childAmount = 0, adultAmountTwin = 0, adultAmountTriple = 0, adultAmountFour = 0, infantAmount = 0;
    /**
     * Filled by AddBookingDetails from the booking response; checkFinalRate reads element 0 for
     * the TourBookingID and TourTypeID it forwards.
     */
    private ArrayList<TourBooking> bookingArrayList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initializeViews runs, because every findViewById there
        // depends on it.
        setContentView(R.layout.activity_book_now);
        initializeViews();
        getWindow().setBackgroundDrawableResource(R.drawable.bg_profile);
        Display display = getWindowManager().getDefaultDisplay();

        size = new Point();

        display.getSize(size);
        // Header image is 20% of the screen height, e.g. 1920 px tall gives 1920 * 20 / 100 = 384
        // px.
        img_bg_userProfile.getLayoutParams().height = size.y * 20 / 100;
        // Top padding of the date row is 1% of the screen height, e.g. 1920 px gives 19 px after
        // integer division.
        llBgDate.setPadding(0, 1 * size.y / 100, 0, 0);
        context = this;
        customLoaderDialog = new CustomLoaderDialog(context);
        bookingArrayList = new ArrayList<>();
        // PackageId is read here and trimmed into both request bodies; if the extra is missing,
        // trim() throws inside those try blocks, so the request is sent without the keys that had
        // not been added yet.
        PackageId = getIntent().getStringExtra("PACKAGE_ID");
        // DESTINATION_NAME is copied only when present, so DestinationName keeps its empty default
        // otherwise.
        if (getIntent().getStringExtra("DESTINATION_NAME") != null) {
            DestinationName = getIntent().getStringExtra("DESTINATION_NAME");
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initializeViews so the finish receiver does not
        // outlive the activity.
        this.unregisterReceiver(finishReceiver);
    }

    /**
     * Binds views, listeners, input filters and the initial field values; it runs from onCreate
     * and once more from the first onResume, so everything set here is applied again on that
     * second pass.
     */
    private void initializeViews() {
        context = this;
        // Lets another screen close this one by sending a "FinishActivity" broadcast; see
        // finishReceiver.
        registerReceiver(finishReceiver, new IntentFilter("FinishActivity"));
        animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom);
        animSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideoutdown);
        rlNoInternate = (RelativeLayout) findViewById(R.id.rlNoInternet);
        rlTimeOut = (RelativeLayout) findViewById(R.id.rlTimeOut);
        btnTryAgain = (TextView) findViewById(R.id.btnTryAgain);
        btnRetry = (TextView) findViewById(R.id.btnRetry);
        llStartDate = (LinearLayout) findViewById(R.id.llStartDate);
        llEndDate = (LinearLayout) findViewById(R.id.llEndDate);
        txtStartDate = (TextView) findViewById(R.id.txtStartDate);
        txtEndDate = (TextView) findViewById(R.id.txtEndDate);
        txtStart = (TextView) findViewById(R.id.txtStart);
        txtEnd = (TextView) findViewById(R.id.txtEnd);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        edtDestination = (AutoCompleteTextView) findViewById(R.id.edtDestination);
        edtDeparture = (AutoCompleteTextView) findViewById(R.id.edtDeparture);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtMobile = (EditText) findViewById(R.id.edtMobile);
        txtBookNow = (TextView) findViewById(R.id.txtBookNow);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        img_bg_userProfile = (ImageView) findViewById(R.id.img_bg_userProfile);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        llBgDate = (LinearLayout) findViewById(R.id.llBgDate);
        rlBookNow = (RelativeLayout) findViewById(R.id.rlBookNow);
        scrollViewBookNow = (ScrollView) findViewById(R.id.scrollViewBookNow);
        cardViewProfileDetail = (CardView) findViewById(R.id.cardViewProfileDetail);
        // Before API 21 elevation shadows are not drawn, so a separate shadow view is made visible
        // instead.
        if (Build.VERSION.SDK_INT < 21) {
            findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
        }

        txtTitle.setText(getResources().getString(R.string.Book_Now));

        Util.hideKeyboardOutsideTouch(context, rlBookNow);


        imgBack.setOnClickListener(this);

        txtBookNow.setOnClickListener(this);
        llStartDate.setOnClickListener(this);
        llEndDate.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);

        // Keeps email input to ASCII. An empty source is a deletion and passes through unchanged.
        // A source made entirely of ASCII characters is kept. Anything else returns "" and so
        // rejects the whole insertion: typing "a" is kept, typing "é" is dropped, and pasting
        // "abcé" inserts nothing because the pattern must match the entire source.
        edtEmail.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                if (charSequence.equals("")) { // for backspace
                    return charSequence;
                }
                if (charSequence.toString().matches("[\\x00-\\x7F]+")) { // allow only ASCII characters
                    return charSequence;
                }
                return "";
            }
        }});
        // Same ASCII-only rule as the email filter, applied to the departure city.
        edtDeparture.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                if (charSequence.equals("")) { // for backspace
                    return charSequence;
                }
                if (charSequence.toString().matches("[\\x00-\\x7F]+")) { // allow only ASCII characters
                    return charSequence;
                }
                return "";
            }
        }});

        // Caps the mobile field at 10 characters; checkValidations rejects fewer than 10, so a
        // passing number has exactly 10 characters.
        edtMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        // Prefills departure, email and mobile from saved preferences before the branch below may
        // clear the departure field.
        edtDeparture.setText(Preferences.getHistry(context, Preferences.City));
        edtEmail.setText(Preferences.getHistry(context, Preferences.Email));
        edtMobile.setText(Preferences.getHistry(context, Preferences.MobileNo));

        // The ACTIVITY_NAME extra must be present, because it is compared without a null check.
        // When it is ActivityAvailableDates, the start date comes from the SELECTED_DAY,
        // SELECTED_MONTH and SELECTED_YEAR extras. The end date is then derived at once. The
        // start-date text gets no click listener in this branch, so the chosen date cannot be
        // reopened in a picker.
        if (getIntent().getStringExtra("ACTIVITY_NAME").equals("ActivityAvailableDates")) {
            strDay = getIntent().getStringExtra("SELECTED_DAY");
            strMonth = getIntent().getStringExtra("SELECTED_MONTH");
            strYear = getIntent().getStringExtra("SELECTED_YEAR");

            // Built as day/month/year so that setStartEndDate can parse it with dd/MM/yyyy and
            // rewrite it zero-padded.
            txtStartDate.setText(strDay + "/" + strMonth + "/" + strYear);
            setStartEndDate(txtStartDate);

            // Clears the prefilled departure city and locks the destination in this branch.
            edtDeparture.setText("");
            edtDestination.setEnabled(false);
            edtDestination.clearFocus();
        } else {
            txtStartDate.setOnClickListener(this);

        }

        txtStartDate = (TextView) findViewById(R.id.txtStartDate);
        txtEndDate = (TextView) findViewById(R.id.txtEndDate);
        txtBookNow.setOnClickListener(this);
        // A non-empty DESTINATION_NAME fills the destination field; an empty one re-enables the
        // field so the user can type a destination.
        if (getIntent().hasExtra("DESTINATION_NAME")) {
            if (!getIntent().getStringExtra("DESTINATION_NAME").isEmpty()) {
                edtDestination.setText(getIntent().getStringExtra("DESTINATION_NAME"));
            } else {
                edtDestination.setEnabled(true);
            }
        }


        /*City suggestions for the departure field*/
        edtDeparture.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {


                // beforeTextChanged receives the old text, so this branch runs when the field was
                // empty before the edit.
                if (charSequence.length() == 0) {
                    dropdownFlag = false;
                    cityarrayList.clear();
                    if (cityarray != null) {
                        cityarray.clone();
                    }
                    if (cityAdapter != null) {
                        cityAdapter.notifyDataSetChanged();
                    }
                    edtDeparture.dismissDropDown();
                }

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int k, int l) {
                // Example: typing "Pun" starts a search at the third character; "Pune" starts none
                // while dropdownFlag is still true from that search's result.
                if (charSequence.length() >= 3 && !dropdownFlag) {
                    CitySearch();

                }

                if (charSequence.length() == 0) {
                    dropdownFlag = false;
                    cityarrayList.clear();
                    if (cityarray != null) {
                        cityarray.clone();
                    }
                    if (cityAdapter != null) {
                        cityAdapter.notifyDataSetChanged();
                    }
                    edtDeparture.dismissDropDown();
                }
                // Reads the live field rather than the callback text, and also detaches the
                // adapter so stale suggestions cannot reappear.
                if (edtDeparture.getText().length() == 0) {
                    dropdownFlag = false;
                    edtDeparture.dismissDropDown();
                    edtDeparture.setAdapter(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same reset as above, repeated after the edit has been applied.
                if (editable.length() == 0) {
                    dropdownFlag = false;
                    cityarrayList.clear();
                    if (cityarray != null) {
                        cityarray.clone();
                    }
                    if (cityAdapter != null) {
                        cityAdapter.notifyDataSetChanged();
                    }
                    edtDeparture.dismissDropDown();
                }
            }
        });
        edtDestination.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                if (charSequence.length() > 0 && edtDeparture.getText().length() > 0) {

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {

                }
            }
        });
        txtEnd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {

                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0 && charSequence.length() > 0 && edtDeparture.getText().length() > 0) {

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {

                }
            }
        });
        txtStartDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {

                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0 && charSequence.length() > 0 && edtDeparture.getText().length() > 0) {

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {

                }
            }
        });
        edtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {

                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0 && charSequence.length() > 0 && edtDeparture.getText().length() > 0) {

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {

                }
            }
        });
        edtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {

                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0 && charSequence.length() > 0 && edtDeparture.getText().length() > 0) {

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {

                }
            }
        });

    }

    /**
     * Walks the view tree recursively and gives every view that is not an EditText, including
     * ViewGroups, a touch listener that hides the keyboard. The listener returns false, so each
     * touch still reaches the view's normal handling.
     */
    public void closeKeyboard(View view) {
        if (!(view instanceof EditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(ActivityBookNow.this, v);
                    return false;
                }

            });
        }

        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                closeKeyboard(innerView);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Dispatches on view id; only the ids listed below have a case, so a tap on llStartDate or
        // llEndDate does nothing here.
        switch (v.getId()) {

            case R.id.imgBack:
                onBackPressed();
                break;


            case R.id.txtStartDate:
                final Calendar calendar = Calendar.getInstance();
                // Start dates begin two days from today: the picker defaults to that day and it is
                // also the minimum selectable date, e.g. on day 10 of a month the earliest start
                // is day 12.
                calendar.add(Calendar.DATE, 2);
                if (txtStartDate.getText().toString().equals("")) {

                    mYear = calendar.get(Calendar.YEAR);
                    mMonth = calendar.get(Calendar.MONTH);
                    mDay = calendar.get(Calendar.DAY_OF_MONTH);
                    LogUtil.d("mDay::If::", mDay + "");
                } else {
                    // Existing text is split on "/" as day, month, year, and trim() removes the
                    // trailing space that onDateSet appends; e.g. day 15, month 8 gives mMonth 7
                    // because the picker uses zero-based months.
                    String strDate = txtStartDate.getText().toString().trim();
                    String[] dateArray = strDate.split("/");
                    mDay = Integer.parseInt(dateArray[0]);
                    mMonth = Integer.parseInt(dateArray[1]);
                    mYear = Integer.parseInt(dateArray[2]);
                    mMonth = mMonth - 1;
                    LogUtil.d("mDay::Else::", mDay + "");

                }

                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(ActivityBookNow.this, mYear, mMonth, mDay);

                // Both branches set the minimum to the today-plus-two calendar; if the start text
                // fails to parse in the second branch, no minimum is set at all.
                if (txtEndDate.getText().toString().equals("")) {

                    datePickerDialog.setMinDate(calendar);
                } else {
                    try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

                        Calendar calendarMin = Calendar.getInstance();
                        calendarMin.setTime(simpleDateFormat.parse(txtStartDate.getText().toString()));

                        datePickerDialog.setMinDate(calendar);
                    } catch (ParseException e) {
                    }
                }

                // The picker was created with this activity as its listener, so the chosen start
                // date arrives in onDateSet.
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
                datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_1);

                datePickerDialog.setAccentColor(getResources().getColor(R.color.colorAccent));

                break;
            case R.id.txtEndDate:
                final Calendar c = Calendar.getInstance();


                // An empty end date opens the picker on today, otherwise on the current end date,
                // parsed the same way as the start date.
                if (txtEndDate.getText().toString().equals("")) {

                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                } else {
                    String strDate = txtEndDate.getText().toString().trim();
                    String[] dateArray = strDate.split("/");
                    mDay = Integer.parseInt(dateArray[0]);
                    mMonth = Integer.parseInt(dateArray[1]);
                    mYear = Integer.parseInt(dateArray[2]);
                    mMonth = mMonth - 1;

                }

                try {

                    DatePickerDialog dialog = DatePickerDialog.newInstance(ActivityBookNow.this, mYear, mMonth, mDay);

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    Calendar calendarStart = Calendar.getInstance();
                    // The end date cannot precede the start date. If the start text is empty or
                    // unparseable, parse throws, the catch swallows it and no end-date picker is
                    // shown.
                    calendarStart.setTime(simpleDateFormat.parse(txtStartDate.getText().toString()));

                    dialog.setMinDate(calendarStart);


                    dialog.show(getFragmentManager(), "Datepickerdialog");
                    dialog.setVersion(DatePickerDialog.Version.VERSION_1);
                    dialog.setAccentColor(getResources().getColor(R.color.colorAccent));
                    // Replaces the activity as listener, so an end-date pick writes only
                    // txtEndDate and never reaches onDateSet, which would overwrite the start
                    // date.
                    dialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                            // Written unpadded with a trailing space, e.g. "5/9/yyyy ";
                            // DateFormat.parse stops after the year, so the later dd/MM/yyyy parse
                            // still succeeds.
                            txtEndDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year + " ");
                            txtEndDate.setBackground(getResources().getDrawable(R.drawable.edt_border_grey));

                        }
                    });

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.txtBookNow:
                Util.hideKeyboard(ActivityBookNow.this, v);
                // Validation leads to navigateNext and the booking request when every field
                // passes.
                checkValidations();

                break;
            case R.id.btnTryAgain:
                // Both retry buttons re-check connectivity and show either the form and app bar or
                // the no-internet panel, never both.
                if (isOnline(this)) {
                    rlNoInternate.setVisibility(View.GONE);
                    scrollViewBookNow.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.VISIBLE);
                } else {
                    rlNoInternate.setVisibility(View.VISIBLE);
                    scrollViewBookNow.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btnRetry:
                if (isOnline(this)) {
                    rlNoInternate.setVisibility(View.GONE);
                    scrollViewBookNow.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.VISIBLE);
                } else {
                    rlNoInternate.setVisibility(View.VISIBLE);
                    scrollViewBookNow.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                }
                break;


        }
    }

    /**
     * Builds a Retrofit client on each call and posts {"CityName": departure text}. On success it
     * fills the name list, builds a new adapter and shows the dropdown. Failures and non-200
     * replies leave dropdownFlag false, so the next edit with three or more characters searches
     * again.
     */
    public void CitySearch() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.booking-service.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();

        final ApiInterface request = retrofit.create(ApiInterface.class);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("CityName", edtDeparture.getText().toString().trim());

        } catch (Exception e) {

            e.printStackTrace();
        }

        Call<String> call = null;
        // jsonObject is created before the put, so it is non-null here even when the put fails.
        call = request.citySearch("" + jsonObject.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {

                    // Both the HTTP code and the "status" field of the body must be 200 before the
                    // "data" array is read.
                    if (response.code() == 200) {
                        JSONObject jsonObject1 = new JSONObject(response.body());
                        if (jsonObject1.getInt("status") == 200) {
                            cityarrayList.clear();
                            Gson gson = new Gson();
                            cityarrayList = gson.fromJson("" + jsonObject1.getJSONArray("data"), new TypeToken<ArrayList<AskQuoteCityName>>() {
                            }.getType());
                            // Blocks further searches from onTextChanged until the field is
                            // emptied again.
                            dropdownFlag = true;
                            cityName.clear();

                            for (int i = 0; i < cityarrayList.size(); i++) {
                                cityName.add(cityarrayList.get(i).getCityName());
                            }

                            cityarray = new String[cityName.size()];
                            cityarray = cityName.toArray(cityarray);
                            // Checked when the response arrives, because the user may have cleared
                            // the field while the request was running.
                            if (edtDeparture.getText().length() > 0) {
                                cityAdapter = new ArrayAdapter<String>(ActivityBookNow.this, android.R.layout.simple_list_item_1, cityarray);
                                edtDeparture.setAdapter(cityAdapter);
                                edtDeparture.showDropDown();
                            } else {
                                edtDeparture.dismissDropDown();
                                edtDeparture.setAdapter(null);
                            }

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Registers this activity as focus and text listener on the five booking fields; called once
     * from the first onResume, after initializeViews has bound the views.
     */
    public void setValidations() {

        edtDeparture.setOnFocusChangeListener(this);
        edtDeparture.addTextChangedListener(this);
        txtStartDate.setOnFocusChangeListener(this);
        txtStartDate.addTextChangedListener(this);
        txtEndDate.setOnFocusChangeListener(this);
        txtEndDate.addTextChangedListener(this);
        edtEmail.setOnFocusChangeListener(this);
        edtEmail.addTextChangedListener(this);
        edtMobile.setOnFocusChangeListener(this);
        edtMobile.addTextChangedListener(this);

    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a snackbar and focus
     * on that field, so only one message shows at a time. "Start Date" and "End Date" count as
     * empty because they are the placeholder texts. Example: mobile "98765" passes the empty check
     * and then fails the length check with "Please Enter 10 Digits".
     */
    public void checkValidations() {
        if (txtStartDate.getText().toString().equals("") || txtStartDate.getText().toString().equals("Start Date")) {
            SnackbarUtils.showCustomSnackBar(rlBookNow, "Please Enter Start Date");
            txtStartDate.requestFocus();
        } else if (txtEndDate.getText().toString().equals("") || txtEndDate.getText().toString().equals("End Date")) {
            SnackbarUtils.showCustomSnackBar(rlBookNow, "Please Enter End Date");
            txtEndDate.requestFocus();
        } else if (edtDestination.getText().toString().trim().length() == 0) {
            SnackbarUtils.showCustomSnackBar(rlBookNow, "Please Enter Destination City");
            edtDestination.requestFocus();
        } else if (edtDeparture.getText().toString().trim().length() == 0) {
            SnackbarUtils.showCustomSnackBar(rlBookNow, "Please Enter Departure City");
            edtDeparture.requestFocus();
        } else if (edtEmail.getText().toString().trim().length() == 0) {
            SnackbarUtils.showCustomSnackBar(rlBookNow, "Please Enter Email");
            edtEmail.requestFocus();
        } else if (!Util.isEmailValid(edtEmail.getText().toString().trim())) {
            SnackbarUtils.showCustomSnackBar(rlBookNow, "Email Is Invalid");
            edtEmail.requestFocus();
        } else if (edtMobile.getText().toString().trim().length() == 0) {
            SnackbarUtils.showCustomSnackBar(rlBookNow, "Please Enter Phone Number");
            edtMobile.requestFocus();
        } else if (edtMobile.getText().toString().trim().length() < 10) {
            SnackbarUtils.showCustomSnackBar(rlBookNow, "Please Enter 10 Digits");
            edtMobile.requestFocus();
        } else {
            navigateNext();
        }


    }

    /**
     * Repeats the main field checks and returns silently on any gap, then branches on
     * connectivity. When online, the submit button is disabled, and each callback path of the
     * booking and rate requests re-enables it, which blocks duplicate submissions while a request
     * is running.
     */
    public void navigateNext() {
        if (edtDestination.getText().toString().trim().length() == 0) {
            return;
        } else if (edtDeparture.getText().toString().trim().length() == 0) {
            return;
        } else if (txtStartDate.getText().toString().equals("")) {
            return;
        } else if (txtEndDate.getText().toString().equals("")) {
            return;
        } else if (edtEmail.getText().toString().length() == 0) {
            return;
        } else if (!Util.isEmailValid(edtEmail.getText().toString().trim())) {
            return;
        } else if (edtMobile.getText().toString().length() == 0) {
            return;
        } else {
            //Navigate To Traveller Details Screen.
            if (isOnline(this)) {

                txtBookNow.setClickable(false);
                txtBookNow.setEnabled(false);

                appBarLayout.setVisibility(View.VISIBLE);
                AddBookingDetails();
            } else {
                // Offline: hides the form, shows the no-internet panel and leaves the button
                // usable for a later retry.
                rlNoInternate.setVisibility(View.VISIBLE);
                appBarLayout.setVisibility(View.GONE);
                scrollViewBookNow.setVisibility(View.GONE);


                txtBookNow.setClickable(true);
                txtBookNow.setEnabled(true);
            }


        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


        try {
            switch (WhohasFocus) {
                case 1:


                    break;
                case 2:


                    break;
                case 3:


                case 4:


                    break;
                case 5:


                    break;
                case 6:


                    break;

            }
        } catch (StackOverflowError e) {
            e.printStackTrace();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            switch (WhohasFocus) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    break;
                case 5:
                    break;
                case 6:
                    break;

            }
        } catch (StackOverflowError e) {

        }

    }

    /**
     * Records which field changed focus and shows a cursor only in that field when it is editable.
     * hasFocus is not checked, so a field losing focus runs the same branch as gaining it.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        switch (v.getId()) {
            case R.id.txtStartDate:
                WhohasFocus = 3;
                edtMobile.setCursorVisible(false);
                edtDestination.setCursorVisible(false);
                edtDeparture.setCursorVisible(false);
                edtEmail.setCursorVisible(false);


                break;
            case R.id.txtEndDate:
                WhohasFocus = 4;
                edtMobile.setCursorVisible(false);
                edtDestination.setCursorVisible(false);
                edtDeparture.setCursorVisible(false);
                edtEmail.setCursorVisible(false);



                break;
            case R.id.edtDeparture:
                WhohasFocus = 2;
                edtDeparture.setCursorVisible(true);
                edtDestination.setCursorVisible(false);
                edtEmail.setCursorVisible(false);
                edtMobile.setCursorVisible(false);


                break;
            case R.id.edtDestination:
                WhohasFocus = 1;
                edtDeparture.setCursorVisible(false);
                edtDestination.setCursorVisible(true);
                edtEmail.setCursorVisible(false);
                edtMobile.setCursorVisible(false);


                break;
            case R.id.edtMobile:
                WhohasFocus = 6;
                edtMobile.setCursorVisible(true);
                edtDestination.setCursorVisible(false);
                edtDeparture.setCursorVisible(false);
                edtEmail.setCursorVisible(false);



                break;
            case R.id.edtEmail:
                WhohasFocus = 5;
                edtEmail.setCursorVisible(true);
                edtDestination.setCursorVisible(false);
                edtDeparture.setCursorVisible(false);
                edtMobile.setCursorVisible(false);


                break;

        }

    }

    /**
     * Day, month and year strings taken from the intent when the screen is opened from
     * ActivityAvailableDates.
     */
    private String strDay;
    private String strMonth;
    private String strYear;
    /**
     * Travel date in yyyy/MM/dd form, written by checkFinalRate and forwarded as TravelDate;
     * static, so it keeps the last value across instances.
     */
    public static String startDate = "";

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Only the start-date picker reports here; setStartEndDate then pads the text and
        // overwrites the end date, so every new start date resets the end date.
        txtStartDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year + " ");
        setStartEndDate(txtStartDate);
        txtStartDate.setBackground(getResources().getDrawable(R.drawable.edt_border_grey));


    }

    // Normalizes the start date and sets the end date from the package length in days
    private void setStartEndDate(TextView textView) {
        // Parsing then reformatting pads the text, e.g. "5/9/yyyy " becomes "05/09/yyyy".
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Calendar startDate = Calendar.getInstance();
        try {
            startDate.setTime(dateFormat.parse(textView.getText().toString()));
            java.util.Date start = new java.util.Date(startDate.getTimeInMillis());
            String formattedDate = dateFormat.format(start);
            textView.setText(dateFormat.format(start));

            // The end date is start + (PACKAGE_DAYS - 1) days, so the start day counts as day one:
            // 5 days from the 28th of a 30-day month ends on the 2nd of the next month. A missing
            // or empty extra gives 1 and the same day. A non-numeric value throws
            // NumberFormatException, which the ParseException catch does not handle.
            startDate.add(Calendar.DAY_OF_MONTH, ((getIntent().getStringExtra("PACKAGE_DAYS") != null && !getIntent().getStringExtra("PACKAGE_DAYS").equals("")) ? Integer.parseInt(getIntent().getStringExtra("PACKAGE_DAYS")) : 1) - 1);
            java.util.Date endDate = new java.util.Date(startDate.getTimeInMillis());
            String formattedStart = dateFormat.format(endDate);

            txtEndDate.setText(dateFormat.format(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * viewsInitialized lets onResume run the one-time setup only on the first resume.
     */
    private long mLastClickTime = 0;
    private boolean viewsInitialized = false;

    /**
     * Converts the start date to yyyy/MM/dd, e.g. "05/09/yyyy" becomes "yyyy/09/05", and posts it
     * with user, package and rate-type ids to the final-price call. On success it parses the first
     * rate record and opens ActivityAddTraveler. It needs bookingArrayList to be filled first: an
     * empty list throws on get(0), the inner catch handles it and the button is re-enabled.
     */
    private void checkFinalRate() {
        String date = txtStartDate.getText().toString();
        try {
            Calendar calendar = Calendar.getInstance();

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

            SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy/MM/dd");
            calendar.setTime(dateFormat.parse(date));
            java.util.Date newDate = new java.util.Date(calendar.getTimeInMillis());

            String formattedDate = dateFormat1.format(newDate);
            // On a parse failure this assignment is skipped and the previous static value is sent
            // instead.
            startDate = formattedDate;

        } catch (ParseException e) {
            e.printStackTrace();
            txtBookNow.setClickable(true);
        }

        customLoaderDialog.show(false);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.booking-service.example/App.svc/")
                .addConverterFactory(new ToStringConverter())
                .client(getTimeOut())
                .build();
        final ApiInterface request = retrofit.create(ApiInterface.class);

        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject();
            jsonObject.put("UserID", "" + Preferences.getHistry(this, Preferences.UserId).trim());
            // PackageId comes from the intent in onCreate; the UserID value is read from
            // preferences here rather than from the UserId field.
            jsonObject.put("PackageID", "" + PackageId.trim());
            jsonObject.put("TravelDate", "" + startDate.trim());
            jsonObject.put("PackageRateTypeID", "" + getIntent().getStringExtra("PackageRateTypeID"));

        } catch (Exception e) {
            e.printStackTrace();
            txtBookNow.setClickable(true);
        }

        Call<String> checkPriceCall = request.checkFinalPrice("" + jsonObject.toString());
        checkPriceCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
                LogUtil.d(TAG, "" + response.body());
                try {

                    if (response.code() == 200) {

                        JSONObject jsonResponse = new JSONObject(response.body());

                        if (jsonResponse.getInt("status") == 200) {

                            try {

                                if (jsonResponse.has("data")) {
                                    JSONArray jsonArray = jsonResponse.getJSONArray("data");

                                    // Only the first rate record is used; further entries in
                                    // "data" are ignored.
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);

                                    PersonType = jsonObject1.getString("PersonType");
                                    // Commas are stripped before parsing, e.g. "1,500" becomes
                                    // 1500; any other non-digit text throws, the surrounding catch
                                    // handles it and no screen is opened.
                                    childWOBAmount = Integer.parseInt(jsonObject1.getString("ChildRate").replace(",", ""));

                                    childAmount = Integer.parseInt(jsonObject1.getString("Childrate_bed").replace(",", ""));

                                    adultAmountTwin = Integer.parseInt(jsonObject1.getString("PackageRate").replace(",", ""));

                                    adultAmountTriple = Integer.parseInt(jsonObject1.getString("ThreeSharingRate").replace(",", ""));

                                    adultAmountFour = Integer.parseInt(jsonObject1.getString("FourSharingRate").replace(",", ""));
                                    infantAmount = Integer.parseInt(jsonObject1.getString("Infant").replace(",", ""));
                                    Intent intent = new Intent(context, ActivityAddTraveler.class);
                                    // RequestID and TourBookingID both carry the booking id
                                    // returned by AddBookingDetails.
                                    intent.putExtra("RequestID", bookingArrayList.get(0).getTourBookingID());
                                    intent.putExtra("ChildCount", getIntent().getStringExtra("ChildCount"));
                                    intent.putExtra("InfantCount", getIntent().getStringExtra("InfantCount"));
                                    intent.putExtra("AdultCount", getIntent().getStringExtra("AdultCount"));
                                    intent.putExtra("ChildWOB", getIntent().getStringExtra("ChildWOB"));
                                    intent.putExtra("PACKAGE_NAME", getIntent().getStringExtra("PACKAGE_NAME"));
                                    intent.putExtra("PACKAGE_RATE", getIntent().getStringExtra("PACKAGE_RATE"));
                                    intent.putExtra("PACKAGE_ID", getIntent().getStringExtra("PACKAGE_ID"));
                                    intent.putExtra("PACKAGE_DAYS", getIntent().getStringExtra("PACKAGE_DAYS"));
                                    intent.putExtra("CURRENCY_IMAGE", getIntent().getStringExtra("CURRENCY_IMAGE"));
                                    intent.putExtra("TourTypeID", bookingArrayList.get(0).getTourTypeID());
                                    intent.putExtra("TourBookingID", bookingArrayList.get(0).getTourBookingID());
                                    intent.putExtra("PackageStartDate", txtStartDate.getText().toString());
                                    intent.putExtra("PackageEndDate", txtEndDate.getText().toString());
                                    intent.putExtra("SCREEN_FROM", "ACTIVITY_BOOK_NOW");
                                    intent.putExtra("AdultTripleCount", getIntent().getStringExtra("AdultTripleCount"));
                                    intent.putExtra("AdultFourCount", getIntent().getStringExtra("AdultFourCount"));
                                    intent.putExtra("PackageRateTypeID", getIntent().getStringExtra("PackageRateTypeID"));

                                    intent.putExtra("TravelDate", startDate);
                                    intent.putExtra("TOTAL_AMOUNT", getIntent().getStringExtra("TOTAL_AMOUNT"));
                                    // A fixed literal is sent when the extra is absent, so the
                                    // next screen always receives a PACKAGE_IMAGE value.
                                    if (getIntent().getStringExtra("PACKAGE_IMAGE") == null) {
                                        intent.putExtra("PACKAGE_IMAGE", "dfdsf");
                                    } else {
                                        intent.putExtra("PACKAGE_IMAGE", getIntent().getStringExtra("PACKAGE_IMAGE"));
                                    }
                                    context.startActivity(intent);
                                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);


                                }
                                // Re-enabled whether or not "data" was present, so returning to
                                // this screen allows another submit.
                                txtBookNow.setClickable(true);
                                txtBookNow.setEnabled(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                                txtBookNow.setClickable(true);
                                txtBookNow.setEnabled(true);
                            }
                        } else {
                            // A body status other than 200 means no rate exists for the chosen
                            // travel date.
                            SnackbarUtils.showCustomSnackBar(rlBookNow, "Sorry price not available for selected date");
                            txtBookNow.setClickable(true);
                            txtBookNow.setEnabled(true);
                        }

                    } else {
                        txtBookNow.setClickable(true);
                        txtBookNow.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    txtBookNow.setClickable(true);
                    txtBookNow.setEnabled(true);
                }


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // Any transport failure hides the loader and re-enables the button without a
                // message.
                customLoaderDialog.hide();
                txtBookNow.setClickable(true);
                txtBookNow.setEnabled(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so the booking request uses the current login.
        UserId = Preferences.getHistry(this, Preferences.UserId);

        if (!viewsInitialized) {
            viewsInitialized = true;
            // The one-time setup runs here, after onCreate has already bound the views once.
            initializeViews();
            setValidations();
            // When the user is not logged in, email and mobile are refilled from preferences.
            if(!Preferences.getHistry(context,Preferences.IsLogin).equals("1")) {
                edtEmail.setText(Preferences.getHistry(context, Preferences.Email));
                edtMobile.setText(Preferences.getHistry(context, Preferences.MobileNo));
            }
        }

        if (txtBookNow != null) {
            // Re-enabled on every resume, so coming back from the traveller screen allows a new
            // submission.
            txtBookNow.setEnabled(true);
        }

    }

    /**
     * Posts the booking fields, with the destination sent as FromLocation, the departure as
     * PickupLocation, and the dates as shown, e.g. "05/09/yyyy". On a 200 status it stores the
     * returned TourBooking list and chains checkFinalRate. Any other status shows the server's
     * message and re-enables the button.
     */
    public void AddBookingDetails() {
        customLoaderDialog.show(false);
        String startDate = txtStartDate.getText().toString();
        String endDate = txtEndDate.getText().toString();
        String strDeparture = edtDeparture.getText().toString();
        String strEmailID = edtEmail.getText().toString();
        String strMobileNo = edtMobile.getText().toString();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.booking-service.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();

        final ApiInterface request = retrofit.create(ApiInterface.class);

        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject();
            jsonObject.put("UserID", UserId.trim());
            jsonObject.put("PackageID", PackageId.trim());
            jsonObject.put("FromLocation", edtDestination.getText().toString().trim());
            jsonObject.put("PickupLocation", strDeparture.trim());
            jsonObject.put("DepartureDate", startDate.trim());
            jsonObject.put("EndDate", endDate.trim());
            jsonObject.put("EmailID", strEmailID.trim());
            jsonObject.put("MobileNo", strMobileNo.trim());

        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<String> call = request.AddTourBookingDetails("" + jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.i(TAG, "-----Response::" + response.body());
                try {
                    if (customLoaderDialog.isShowing()) {
                        // Hidden first so that checkFinalRate can show the loader again for its
                        // own request.
                        customLoaderDialog.hide();
                    }

                    if (response.code() == 200) {
                        JSONObject jsonObject1 = new JSONObject(response.body());
                        if (jsonObject1.getInt("status") == 200) {
                            JSONObject jsonObject = new JSONObject(response.body());

                            Gson gson = new Gson();
                            bookingArrayList = gson.fromJson("" + jsonObject.getJSONArray("data"), new TypeToken<ArrayList<TourBooking>>() {
                            }.getType());
                            // Must run after bookingArrayList is assigned, because checkFinalRate
                            // reads element 0; the button stays disabled until that second call's
                            // callback.
                            checkFinalRate();
                        } else {
                            customLoaderDialog.hide();
                            SnackbarUtils.showCustomSnackBar(rlBookNow, jsonObject1.get("message").toString());
                            txtBookNow.setClickable(true);
                            txtBookNow.setEnabled(true);
                        }
                    } else {
                        customLoaderDialog.hide();

                        txtBookNow.setClickable(true);
                        txtBookNow.setEnabled(true);
                    }

                } catch (JSONException e) {
                    // A body that is not valid JSON, or that lacks "status" or "data", lands here;
                    // the loader is not hidden on this path.
                    e.printStackTrace();
                    txtBookNow.setClickable(true);
                    txtBookNow.setEnabled(true);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                customLoaderDialog.hide();
                txtBookNow.setClickable(true);
                txtBookNow.setEnabled(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the reverse of the slide animation applied when the traveller screen is opened.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_in_right);
    }

    //--------------finishes this activity on the "FinishActivity" broadcast----------------
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered only for "FinishActivity"; the check guards the finish
            // call, while the exit animation below runs for any intent delivered.
            if (intent.getAction().equals("FinishActivity")) {
                finish();
            }
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_in_right);
        }
    };

}
