// Stand-in for the CosmoCalendar selection manager: the days from first to last are selected; each tap tells the listener.
package com.applikeysolutions.cosmocalendar.selection;

import com.applikeysolutions.cosmocalendar.model.Day;

public abstract class BaseSelectionManager {

    protected final OnDaySelectedListener listener;
    protected Day first, last;

    BaseSelectionManager(OnDaySelectedListener listener) {
        this.listener = listener;
    }

    public abstract void toggleDay(Day day);

    public boolean isDaySelected(Day day) {
        return first != null && day.getCalendar().compareTo(first.getCalendar()) >= 0
                && day.getCalendar().compareTo((last != null ? last : first).getCalendar()) <= 0;
    }
}
