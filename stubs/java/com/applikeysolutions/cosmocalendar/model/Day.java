// Stand-in for a CosmoCalendar day: a date at midnight.
package com.applikeysolutions.cosmocalendar.model;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Day {

    private final Calendar calendar;

    public Day(Calendar calendar) {
        this.calendar = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public Calendar getCalendar() {
        return calendar;
    }
}
