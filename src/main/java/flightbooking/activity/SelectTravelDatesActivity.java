/*
 * Lets the user pick travel dates on a vertical calendar limited to about one year from today and
 * hands the choice back to the calling screen. The caller's TRIP_TYPE extra picks single-day or
 * range selection. Each calendar selection runs setDates, which turns the first selected day, and
 * in range mode the last one, into FROM_DATE and TO_DATE strings and shows them in the header.
 * Tapping the return block switches a one-way search to round trip. The done icon returns the trip
 * type and both date strings as an OK result.
 */
package flightbooking.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.applikeysolutions.cosmocalendar.selection.OnDaySelectedListener;
import com.applikeysolutions.cosmocalendar.selection.RangeSelectionManager;
import com.applikeysolutions.cosmocalendar.selection.SingleSelectionManager;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.selvora.BaseActivity;
import com.selvora.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import utils.LogUtil;
import utils.Util;

public class SelectTravelDatesActivity extends BaseActivity {

  private static final String TAG = SelectTravelDatesActivity.class.getSimpleName();
  @BindView(R.id.view)
  View view;
  @BindView(R.id.txt_departure)
  TextView txtDeparture;
  @BindView(R.id.txt_departure_date)
  TextView txtDepartureDate;
  @BindView(R.id.ll_departure)
  LinearLayout llDeparture;
  @BindView(R.id.txt_return)
  TextView txtReturn;
  @BindView(R.id.txt_return_date)
  TextView txtReturnDate;
  @BindView(R.id.ll_return)
  LinearLayout llReturn;
  @BindView(R.id.ll_top)
  LinearLayout llTop;
  @BindView(R.id.imgBack)
  ImageView imgBack;
  @BindView(R.id.txtTitle)
  TextView txtTitle;
  @BindView(R.id.imgFilter)
  ImageView imgFilter;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.viewShadow)
  View viewShadow;
  @BindView(R.id.appBarLayout)
  AppBarLayout appBarLayout;
  @BindView(R.id.calendar_view)
  CalendarView calendarView;
  private Context context;

  private int TRIP_TYPE = 1;  // (1 : One-Way | 2 : Round Trip)
  private String FROM_DATE = "";
  private String TO_DATE = "";
  /**
   * Shared by the return block and the done icon, so a tap on one also blocks the other for the
   * following second.
   */
  private long mLastClickTime = 0;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_travel_dates);
    ButterKnife.bind(this);
    initializeViews();
  }

  private void initializeViews() {
    context = this;
    // Without the extra the default of 1 stays; any value other than 1 later falls into the range
    // branch of setSelectionType.
    if (getIntent().hasExtra("TRIP_TYPE")) {
      TRIP_TYPE = getIntent().getIntExtra("TRIP_TYPE", 1);
      LogUtil.e(TAG, " (1 : One-Way | 2 : Round Trip) - TYPE is : " + TRIP_TYPE);
    }
    // Only below Lollipop is the separate shadow view made visible; from Lollipop on it keeps its
    // layout visibility.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
    }

    txtTitle.setText(getString(R.string.header_select_travel_dates));

    // The toolbar's filter slot is reused as a visible done button, which onViewClicked treats as
    // confirm.
    imgFilter.setVisibility(View.VISIBLE);
    imgFilter.setImageResource(R.drawable.ic_done_black_24dp);


    /** Calendar Initialization **/
    calendarView.setCalendarOrientation(1); // vertical

    Calendar minDate = Calendar.getInstance();
    // Minimum is the current moment, so days before today cannot be picked.
    calendarView.setMinDate(minDate);

    Calendar maxDate = Calendar.getInstance();
    maxDate.add(Calendar.YEAR, 1); // add year to max date
    // Adding a year and then subtracting a day keeps the range to one year including today: if
    // today is the 10th, the last selectable day is the 9th of the same month next year.
    maxDate.add(Calendar.DATE, -1);
    calendarView.setMaxDate(maxDate);

    resetDates();
    setSelectionType(TRIP_TYPE);

  }

  private void resetDates() {
    txtDepartureDate.setText("--");
    txtReturnDate.setText("--");
  }

  /**
   * Reads the calendar's current selection and fills the header; when nothing is selected, the
   * labels, FROM_DATE and TO_DATE keep their previous values.
   */
  private void setDates(int type) {
    LogUtil.e(TAG, "Selected Dates : " + calendarView.getSelectedDates().size());
    if (calendarView.getSelectedDates().size() > 0) {
      LogUtil.e(TAG, "Selected Days : " + calendarView.getSelectedDays());
      LogUtil.e(TAG, "Selected getCalendar : " + calendarView.getSelectedDays().get(0).getCalendar().getTime());

      LogUtil.e(TAG, "Departure : DD MMM YYYY : " + formatDateToString(calendarView.getSelectedDays().get(0).getCalendar().getTime(), "dd MMM yyyy", ""));
      LogUtil.e(TAG, "   Return : DD MMM YYYY : " + formatDateToString(calendarView.getSelectedDays().get(calendarView.getSelectedDates().size() - 1).getCalendar().getTime(), "dd MMM yyyy", ""));

      // The first selected day is the departure in both modes; only range mode derives TO_DATE
      // from the last selected entry.
      FROM_DATE = formatDateToString(calendarView.getSelectedDays().get(0).getCalendar().getTime(), "dd MMM yyyy", "");
      if (type == 1) {
        txtDepartureDate.setText(FROM_DATE);
        // In single mode the return label is forced back to "--", and TO_DATE is left as it was.
        txtReturnDate.setText("--");
      } else {
        TO_DATE = formatDateToString(calendarView.getSelectedDays().get(calendarView.getSelectedDates().size() - 1).getCalendar().getTime(), "dd MMM yyyy", "");
        txtDepartureDate.setText(FROM_DATE);
        txtReturnDate.setText(TO_DATE);
      }
    }
  }

  private void setSelectionType(int type) {
    // Type 1 picks single selection; every other value picks range selection, with the return
    // block dimmed only for type 1.
    if (type == 1) {

      llReturn.setAlpha(0.5f);

      calendarView.setSelectionType(0); // single
      // The listener keeps the type it was built with, so setDates is told the mode even though
      // TRIP_TYPE may change later.
      calendarView.setSelectionManager(new SingleSelectionManager(new OnDaySelectedListener() {
        @Override
        public void onDaySelected() {
          LogUtil.e(TAG, "========== setSelectionManager : SINGLE : ==========");
          setDates(type);
        }
      }));
    } else {

      llReturn.setAlpha(1.0f);

      calendarView.setSelectionType(2); // range
      calendarView.setSelectionManager(new RangeSelectionManager(new OnDaySelectedListener() {
        @Override
        public void onDaySelected() {
          LogUtil.e(TAG, "========== setSelectionManager : RANGE : ==========");
          setDates(type);
        }
      }));
    }
  }

  /**
   * A null date gives null; a null, empty or blank time-zone id falls back to the device's default
   * zone, which is what every caller here gets by passing an empty string.
   */
  private String formatDateToString(Date date, String dateFormatStr, String timeZoneId) {
    if (date == null) {
      return null;
    } else {
      java.text.DateFormat dateFormat = new SimpleDateFormat(dateFormatStr);
      final String timeZoneIdStr = timeZoneId == null || "".equalsIgnoreCase(timeZoneId.trim()) ? Calendar.getInstance().getTimeZone().getID() : timeZoneId;
      dateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneIdStr));
      return dateFormat.format(date);
    }
  }

  @OnClick({R.id.imgBack, R.id.ll_return, R.id.imgFilter})
  public void onViewClicked(View view) {
    // The keyboard is hidden for every handled click, before the id is checked.
    Util.hideKeyboard(context, view);
    switch (view.getId()) {

      case R.id.imgBack:
        onBackPressed();
        break;

      case R.id.ll_return:
        // A second tap within 1000 ms of the last accepted tap is ignored.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
        mLastClickTime = SystemClock.elapsedRealtime();
        // Only a one-way search reacts: it clears the shown and stored dates and rebuilds the
        // calendar in range mode; once it is round trip, taps do nothing.
        if (TRIP_TYPE == 1) {
          resetDates();
          FROM_DATE = "";
          TO_DATE = "";

          TRIP_TYPE = 2;
          setSelectionType(TRIP_TYPE);
        }
        break;

      case R.id.imgFilter:
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
        mLastClickTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent();
        // FROM_DATE and TO_DATE can still be empty strings here, for example when the user
        // confirms before selecting, or in one-way mode for TO_DATE.
        intent.putExtra("TRIP_TYPE", TRIP_TYPE);
        intent.putExtra("FROM_DATE", FROM_DATE);
        intent.putExtra("TO_DATE", TO_DATE);
        setResult(Activity.RESULT_OK, intent);
        finish();

        break;
    }
  }

  @Override
  public void onBackPressed() {
    finishActivityAnim();
  }

}
