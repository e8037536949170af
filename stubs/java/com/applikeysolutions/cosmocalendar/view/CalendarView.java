// Stand-in for the CosmoCalendar view: a month grid with arrows; a tap on a day between the min and max dates goes to the selection manager.
package com.applikeysolutions.cosmocalendar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.selection.BaseSelectionManager;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Draws one month as a seven-column grid under a header with arrows that page by month, and passes
 * taps on days inside the min/max range to the selection manager, then redraws.
 * setCalendarOrientation and setSelectionType have empty bodies in this stub, unlike
 * CosmoCalendar, where they change the paging orientation and pick the selection mode.
 */
public class CalendarView extends LinearLayout {

    private final TextView txtMonth;
    private final GridLayout grid;
    private Calendar month;
    private Day minDay, maxDay;
    private BaseSelectionManager selectionManager;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        txtMonth = new TextView(context);
        txtMonth.setGravity(Gravity.CENTER);
        header.addView(arrow("<", -1));
        header.addView(txtMonth, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        header.addView(arrow(">", 1));
        addView(header);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid);
        showMonthOf(Calendar.getInstance());
    }

    // The months are always paged horizontally here.
    public void setCalendarOrientation(int orientation) {
    }

    // The selection manager set after it decides how days are selected.
    public void setSelectionType(int selectionType) {
    }

    public void setSelectionManager(BaseSelectionManager selectionManager) {
        this.selectionManager = selectionManager;
        showMonth();
    }

    public void setMinDate(Calendar minDate) {
        minDay = new Day(minDate);
        showMonthOf(minDate);
    }

    public void setMaxDate(Calendar maxDate) {
        maxDay = new Day(maxDate);
        showMonth();
    }

    public List<Day> getSelectedDays() {
        List<Day> days = new ArrayList<>();
        for (Calendar date = (Calendar) minDay.getCalendar().clone(); !date.after(maxDay.getCalendar()); date.add(Calendar.DATE, 1)) {
            Day day = new Day(date);
            if (selectionManager.isDaySelected(day)) {
                days.add(day);
            }
        }
        return days;
    }

    public List<Calendar> getSelectedDates() {
        List<Calendar> dates = new ArrayList<>();
        for (Day day : getSelectedDays()) {
            dates.add(day.getCalendar());
        }
        return dates;
    }

    private void showMonthOf(Calendar date) {
        month = new Day(date).getCalendar();
        month.set(Calendar.DAY_OF_MONTH, 1);
        showMonth();
    }

    private void showMonth() {
        txtMonth.setText(new SimpleDateFormat("MMMM yyyy").format(month.getTime()));
        grid.removeAllViews();
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        for (int i = 1; i <= 7; i++) {
            grid.addView(cell(weekdays[i]));
        }
        for (int i = 1; i < month.get(Calendar.DAY_OF_WEEK); i++) {
            grid.addView(cell(""));
        }
        for (Calendar date = (Calendar) month.clone(); date.get(Calendar.MONTH) == month.get(Calendar.MONTH); date.add(Calendar.DATE, 1)) {
            final Day day = new Day(date);
            TextView cell = cell(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
            if ((minDay == null || !date.before(minDay.getCalendar())) && (maxDay == null || !date.after(maxDay.getCalendar()))) {
                cell.setOnClickListener(v -> {
                    selectionManager.toggleDay(day);
                    showMonth();
                });
            } else {
                cell.setAlpha(0.3f);
            }
            if (selectionManager != null && selectionManager.isDaySelected(day)) {
                cell.setBackgroundColor(Color.LTGRAY);
            }
            grid.addView(cell);
        }
    }

    private TextView arrow(String text, int step) {
        TextView arrow = cell(text);
        arrow.setOnClickListener(v -> {
            month.add(Calendar.MONTH, step);
            showMonth();
        });
        return arrow;
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setWidth(getResources().getDisplayMetrics().widthPixels / 7);
        cell.setPadding(0, 24, 0, 24);
        return cell;
    }
}
