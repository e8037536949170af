// Stand-in for the CosmoCalendar selection listener.
package com.applikeysolutions.cosmocalendar.selection;

public interface OnDaySelectedListener {

    void onDaySelected();
}
