// Stand-in for CosmoCalendar single selection: the day tapped last.
package com.applikeysolutions.cosmocalendar.selection;

import com.applikeysolutions.cosmocalendar.model.Day;

public class SingleSelectionManager extends BaseSelectionManager {

    public SingleSelectionManager(OnDaySelectedListener listener) {
        super(listener);
    }

    @Override
    public void toggleDay(Day day) {
        first = day;
        listener.onDaySelected();
    }
}
