/*
 * Sorts a list of OriginModel in place with OriginModel's earliest or lasted comparator and
 * returns the same list, so the caller's list is reordered too.
 */
package flightbooking.comparable;

import flightbooking.model.OriginModel;

import java.util.ArrayList;
import java.util.Collections;

public class FlightListTimeSorting {
    ArrayList<OriginModel> mArrayListOrigin = new ArrayList<>();

    public FlightListTimeSorting(ArrayList<OriginModel> arrayList) {
        this.mArrayListOrigin = arrayList;
    }

    public ArrayList<OriginModel> getEarliestFlightIntlSorting() {
        Collections.sort(mArrayListOrigin, OriginModel.earliestComparator);
        return mArrayListOrigin;
    }

    public ArrayList<OriginModel> getLastedFlightIntlSorting() {
        Collections.sort(mArrayListOrigin, OriginModel.lastedComparator);
        return mArrayListOrigin;
    }
}
