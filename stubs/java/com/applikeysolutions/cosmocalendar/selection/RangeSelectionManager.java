// Stand-in for CosmoCalendar range selection: a tap starts a range, the next one ends it (in date order).
package com.applikeysolutions.cosmocalendar.selection;

import com.applikeysolutions.cosmocalendar.model.Day;

public class RangeSelectionManager extends BaseSelectionManager {

    public RangeSelectionManager(OnDaySelectedListener listener) {
        super(listener);
    }

    @Override
    public void toggleDay(Day day) {
        if (first == null || last != null) {
            first = day;
            last = null;
        } else if (day.getCalendar().before(first.getCalendar())) {
            last = first;
            first = day;
        } else {
            last = day;
        }
        listener.onDaySelected();
    }
}
