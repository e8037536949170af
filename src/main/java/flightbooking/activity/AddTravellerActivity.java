/*
 * Collects one traveller's first name, last name, date of birth, passport number and passport
 * expiry date, and hands back only the joined name. The caller's NAME extra titles the screen, and
 * TRAVELLER_TYPE (1, 2 or 3) picks which birth-date picker opens and the range it allows. Those
 * ranges are anchored on the day and month fields and on the current date captured once in
 * initializeViews. Each picker writes its choice as dd/MM/yyyy into its field, and reopening a
 * picker parses that text back to preset the dialog. Add checks the fields in order and, when all
 * pass, returns RESULT_OK with the name.
 */
package flightbooking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvora.BaseActivity;
import com.selvora.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import utils.LogUtil;
import utils.Util;

public class AddTravellerActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    private static final String TAG = "AddTravellerActivity";
    @BindView(R.id.imgFilter)
    ImageView imgFilter;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.viewShadow)
    View viewShadow;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.llFirstName)
    LinearLayout llFirstName;
    @BindView(R.id.etFirstName)
    EditText etFirstName;
    @BindView(R.id.tilFirstName)
    TextInputLayout tilFirstName;
    @BindView(R.id.llLastName)
    LinearLayout llLastName;
    @BindView(R.id.etLastName)
    EditText etLastName;
    @BindView(R.id.tilLastName)
    TextInputLayout tilLastName;
    @BindView(R.id.llInput)
    LinearLayout llInput;
    @BindView(R.id.llDateOfBirth)
    LinearLayout llDateOfBirth;
    @BindView(R.id.etDateOfBirth)
    EditText etDateOfBirth;
    @BindView(R.id.tilDateOfBirth)
    TextInputLayout tilDateOfBirth;
    @BindView(R.id.llPassportNumber)
    LinearLayout llPassportNumber;
    @BindView(R.id.etPassportNumber)
    EditText etPassportNumber;
    @BindView(R.id.tilPassportNumber)
    TextInputLayout tilPassportNumber;
    @BindView(R.id.llExpiryDate)
    LinearLayout llExpiryDate;
    @BindView(R.id.etExpiryDate)
    EditText etExpiryDate;
    @BindView(R.id.tilExpiryDate)
    TextInputLayout tilExpiryDate;
    @BindView(R.id.btnAddTraveller)
    Button btnAddTraveller;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    private Context context;
    /**
     * Time of the last accepted tap on either date field. The two fields share it, so one
     * timestamp debounces both.
     */
    private long mLastClickTime = 0;
    /**
     * Day and 1-based month that anchor every birth-date bound. With 1 and 1, upper bounds fall on
     * 1 January and lower bounds, which add one day, on 2 January.
     */
    private int mDayPackage = 1;
    private int mMonthPackage = 1;
    /**
     * Age limits in years. Adults are born at least 12 years before the bound year, children
     * between 2 and 12 years, and infants less than 2 years.
     */
    private int mAdultYear = 12;
    private int mChildMaxYear = 12;
    private int mChildMinYear = 2;
    private int mInfantMaxYear = 2;
    /**
     * Today's date, read once in initializeViews; the month is 0-based as Calendar gives it. The
     * child and infant pickers read these fields for their year bounds.
     */
    private int mCurrentYear, mCurrentDay, mCurrentMonth;
    /**
     * Stays 0 when no NAME extra is passed, and then tapping the birth-date field matches no
     * branch and opens no picker.
     */
    private int TRAVELLER_TYPE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_traveller);
        ButterKnife.bind(this);
        initializeViews();
    }

    private void initializeViews() {
        context = this;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            viewShadow.setVisibility(View.VISIBLE);
        }
        if (getIntent().hasExtra("NAME")) {
            txtTitle.setText(getIntent().getStringExtra("NAME"));
            // The type is read only together with the title, defaulting to 1 (adult) when the
            // extra is absent.
            TRAVELLER_TYPE = getIntent().getIntExtra("TRAVELLER_TYPE", 1);
        } else {
            txtTitle.setText(getString(R.string.traveller));
        }
        etFirstName.setFilters(inputValidationName);
        etLastName.setFilters(inputValidationName);
        etPassportNumber.setFilters(inputValidationPassport);
        final Calendar calendar = Calendar.getInstance();
        mCurrentYear = calendar.get(Calendar.YEAR);
        mCurrentDay = calendar.get(Calendar.DAY_OF_MONTH);
        mCurrentMonth = calendar.get(Calendar.MONTH);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

    }

    @Override
    public void onBackPressed() {
        // Back, from the system or the toolbar arrow, leaves through finishActivityAnim, the same
        // exit used after a successful add.
        finishActivityAnim();
    }

    @OnClick({R.id.imgBack, R.id.etDateOfBirth, R.id.etExpiryDate, R.id.btnAddTraveller})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.etDateOfBirth:
                // Ignores a tap that comes less than 1000 ms after the last accepted one. For
                // example, a tap at 5000 ms is accepted and a tap on either date field at 5600 ms
                // is dropped.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Util.hideKeyboard(context, view);
                if (TRAVELLER_TYPE == 1) {
                    calenderDialogAdult(etDateOfBirth, mDayPackage, mMonthPackage, mAdultYear);
                } else if (TRAVELLER_TYPE == 2) {
                    calenderDialogChild(etDateOfBirth, mDayPackage, mMonthPackage, mChildMaxYear, mChildMinYear);
                } else if (TRAVELLER_TYPE == 3) {
                    calenderDialogInfant(etDateOfBirth, mDayPackage, mMonthPackage, mInfantMaxYear);
                }
                break;
            case R.id.etExpiryDate:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Util.hideKeyboard(context, view);
                calenderExpiryDialog(etExpiryDate);
                break;
            case R.id.btnAddTraveller:
                checkValidations();
                break;
        }
    }

    /**
     * Only the first empty field, in screen order, gets focus and an error. Trimming makes a field
     * holding only spaces count as empty.
     */
    private void checkValidations() {
        Util.hideKeyboard(context, etFirstName);
        if (TextUtils.isEmpty(etFirstName.getText().toString().trim())) {
            etFirstName.requestFocus();
            // The name and birth-date fields scroll toward the top, while the passport and expiry
            // fields below scroll toward the bottom.
            scrollView.scrollTo(0, scrollView.getTop());
            tilFirstName.setError(getString(R.string.enter_first_name));
            disableError(llInput, tilFirstName, false, 1);
        } else if (TextUtils.isEmpty(etLastName.getText().toString().trim())) {
            etLastName.requestFocus();
            scrollView.scrollTo(0, scrollView.getTop());
            tilLastName.setError(getString(R.string.enter_last_name));
            disableError(llInput, tilLastName, false, 1);
        } else if (TextUtils.isEmpty(etDateOfBirth.getText().toString().trim())) {
            etDateOfBirth.requestFocus();
            scrollView.scrollTo(0, scrollView.getTop());
            tilDateOfBirth.setError(getString(R.string.enter_date_of_birth));
            disableError(llInput, tilDateOfBirth, false, 1);
        } else if (TextUtils.isEmpty(etPassportNumber.getText().toString().trim())) {
            etPassportNumber.requestFocus();
            scrollView.scrollTo(0, scrollView.getBottom());
            tilPassportNumber.setError(getString(R.string.enter_passport_number));
            disableError(llInput, tilPassportNumber, false, 1);
        } else if (TextUtils.isEmpty(etExpiryDate.getText().toString().trim())) {
            etExpiryDate.requestFocus();
            scrollView.scrollTo(0, scrollView.getBottom());
            tilExpiryDate.setError(getString(R.string.enter_expiry_date));
            disableError(llInput, tilExpiryDate, false, 1);
        } else {
            disableError(llInput, tilExpiryDate, false, 0);
            // The result holds the trimmed names joined by one space: first "  x " and last "y"
            // give "x y". The passport number and both dates are not put in the result.
            setResult(RESULT_OK, new Intent().putExtra("NAME", etFirstName.getText().toString().trim() + " " + etLastName.getText().toString().trim()));
            finishActivityAnim();
        }
    }

    /**
     * Birth-date picker for adults, latest allowed date currentDay/currentMonth of the year that
     * is `years` before now. With the field defaults and current year Y, that is 1 January of
     * Y−12. An empty field presets that same date.
     */
    public void calenderDialogAdult(final EditText edtDateOfBirth, int currentDay, int currentMonth, final int years) {
        Calendar now = Calendar.getInstance();
        int currentYear, mCurrentDay, mCurrentMonth;
        if (edtDateOfBirth.getText().toString().equals("")) {
            mCurrentDay = currentDay;
            mCurrentMonth = currentMonth - 1;
            currentYear = now.get(Calendar.YEAR) - years;
        } else {
            // Reads back the dd/MM/yyyy text the picker wrote and turns the month into Calendar's
            // 0-based form. Text in another shape makes the index or parseInt throw.
            String[] split = edtDateOfBirth.getText().toString().trim().split("/");
            mCurrentDay = Integer.parseInt(split[0].toString());
            mCurrentMonth = Integer.parseInt(split[1].toString()) - 1;
            currentYear = Integer.parseInt(split[2].toString());
        }
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                currentYear,
                mCurrentMonth,
                mCurrentDay
        );
        // The maximum keeps the current year minus `years`. For Y it becomes 1 January of Y−12, so
        // no later birth date can be picked.
        now.set(Calendar.DAY_OF_MONTH, currentDay);
        now.set(Calendar.MONTH, currentMonth - 1);
        now.add(Calendar.YEAR, -years);
        dpd.setMaxDate(now);
        dpd.show(getFragmentManager(), "Datepickerdialog");
        dpd.setVersion(DatePickerDialog.Version.VERSION_1);
        dpd.setAccentColor(getResources().getColor(R.color.colorAccent));
        // Replaces the activity, passed to newInstance, as the date callback, so the chosen date
        // lands in the given field.
        dpd.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int month, int day) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                // The month from the picker is 0-based and Calendar.set takes it as is. Month 4
                // and day 7 format as "07/05/" followed by the four-digit year.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String strDate = sdf.format(calendar.getTime());
                edtDateOfBirth.setText(strDate);
            }
        });
    }

    /**
     * Birth-date picker for children. The range runs from the day after the childMaxYears limit up
     * to the mChildMinYears limit. An empty field presets day currentDay, month currentMonth−1 of
     * the current year.
     */
    public void calenderDialogChild(final EditText edtDateOfBirth, int currentDay, int currentMonth, int childMaxYears, int mChildMinYears) {
        Calendar now = Calendar.getInstance();
        int currentYear, mCurrentDay, mCurrentMonth;
        if (edtDateOfBirth.getText().toString().equals("")) {
            mCurrentDay = currentDay;
            mCurrentMonth = currentMonth - 1;
            currentYear = now.get(Calendar.YEAR);
        } else {
            String[] split = edtDateOfBirth.getText().toString().trim().split("/");
            mCurrentDay = Integer.parseInt(split[0].toString());
            mCurrentMonth = Integer.parseInt(split[1].toString()) - 1;
            currentYear = Integer.parseInt(split[2].toString());
        }
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                currentYear,
                mCurrentMonth,
                mCurrentDay
        );
        // The lower bound uses currentDay + 1 and the field mCurrentYear, since no local shadows
        // that name here. With defaults and current year Y it is 2 January of Y−12.
        now.set(Calendar.DAY_OF_MONTH, currentDay + 1);
        now.set(Calendar.MONTH, currentMonth - 1);
        now.set(Calendar.YEAR, mCurrentYear - childMaxYears);
        dpd.setMinDate(now);
        // The same Calendar is reused, so the month stays at currentMonth − 1. Only the day and
        // year change, giving 1 January of Y−2 with the defaults.
        now.set(Calendar.DAY_OF_MONTH, currentDay);
        now.set(Calendar.YEAR, mCurrentYear - mChildMinYears);
        dpd.setMaxDate(now);
        dpd.show(getFragmentManager(), "Datepickerdialog");
        dpd.setVersion(DatePickerDialog.Version.VERSION_1);
        dpd.setAccentColor(getResources().getColor(R.color.colorAccent));
        dpd.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int month, int day) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String strDate = sdf.format(calendar.getTime());
                edtDateOfBirth.setText(strDate);
            }
        });
    }

    /**
     * Birth-date picker for infants, allowing dates from the day after the `years` limit up to
     * today. An empty field presets today's date.
     */
    public void calenderDialogInfant(final EditText edtDateOfBirth, int currentDay, int currentMonth, int years) {
        Calendar now = Calendar.getInstance();
        int selectedYear, selectedDay, selectedMonth;
        if (edtDateOfBirth.getText().toString().equals("")) {
            selectedYear = now.get(Calendar.YEAR);
            selectedMonth = now.get(Calendar.MONTH);
            selectedDay = now.get(Calendar.DAY_OF_MONTH);
        } else {
            String[] split = edtDateOfBirth.getText().toString().trim().split("/");
            selectedDay = Integer.parseInt(split[0].toString());
            selectedMonth = Integer.parseInt(split[1].toString()) - 1;
            selectedYear = Integer.parseInt(split[2].toString());
        }
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                selectedYear,
                selectedMonth,
                selectedDay
        );
        // Lower bound from the day and month parameters and the field year. With defaults and
        // current year Y it is 2 January of Y−2.
        now.set(Calendar.DAY_OF_MONTH, currentDay + 1);
        now.set(Calendar.MONTH, currentMonth - 1);
        now.set(Calendar.YEAR, mCurrentYear - years);
        dpd.setMinDate(now);
        // latest selectable birth date is today
        now.set(Calendar.DAY_OF_MONTH, mCurrentDay);
        now.set(Calendar.MONTH, mCurrentMonth);
        now.set(Calendar.YEAR, mCurrentYear);
        dpd.setMaxDate(now);
        dpd.show(getFragmentManager(), "Datepickerdialog");
        dpd.setVersion(DatePickerDialog.Version.VERSION_1);
        dpd.setAccentColor(getResources().getColor(R.color.colorAccent));
        dpd.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int month, int day) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String strDate = sdf.format(calendar.getTime());
                edtDateOfBirth.setText(strDate);
            }
        });
    }

    /**
     * Expiry-date picker that allows only today or later. Its locals shadow the mCurrent fields,
     * so the fields captured at creation are not used here.
     */
    public void calenderExpiryDialog(final EditText edtExpiryDate) {
        LogUtil.i(TAG, "-----calenderExpiryDialog==>");
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH);
        int currentDay = now.get(Calendar.DAY_OF_MONTH);
        int mCurrentYear, mCurrentDay, mCurrentMonth;
        // An empty field presets today. Otherwise the stored dd/MM/yyyy text is parsed back, with
        // the month shifted to 0-based.
        if (edtExpiryDate.getText().toString().equals("")) {
            mCurrentYear = now.get(Calendar.YEAR);
            mCurrentMonth = now.get(Calendar.MONTH);
            mCurrentDay = now.get(Calendar.DAY_OF_MONTH);
        } else {
            String[] split = edtExpiryDate.getText().toString().trim().split("/");
            mCurrentDay = Integer.parseInt(split[0].toString());
            mCurrentMonth = Integer.parseInt(split[1].toString()) - 1;
            mCurrentYear = Integer.parseInt(split[2].toString());
        }
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                mCurrentYear,
                mCurrentMonth,
                mCurrentDay
        );
        // Any exception from setting the minimum is logged and the dialog is still shown, without
        // a lower bound if the call failed.
        try {
            dpd.setMinDate(Calendar.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, e.toString());
        }
        dpd.show(getFragmentManager(), "Datepickerdialog");
        dpd.setVersion(DatePickerDialog.Version.VERSION_1);
        dpd.setAccentColor(getResources().getColor(R.color.colorAccent));
        dpd.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int month, int day) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                // Writes the same dd/MM/yyyy form that reopening this picker parses back.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String strDate = sdf.format(calendar.getTime());
                edtExpiryDate.setText(strDate);
            }
        });
    }
}
