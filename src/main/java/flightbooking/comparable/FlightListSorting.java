/*
 * Sorts one list of FlightListModel in place with a comparator that FlightListModel supplies, and
 * returns that same list. Each call reorders the list passed to the constructor, so the caller's
 * list changes too, and every later call sorts from the current order.
 */
package flightbooking.comparable;

import flightbooking.model.FlightListModel;

import java.util.ArrayList;
import java.util.Collections;

public class FlightListSorting {
    /**
     * The empty list set here is replaced by the constructor argument.
     */
    ArrayList<FlightListModel> mArrayList = new ArrayList<>();

    public FlightListSorting(ArrayList<FlightListModel> arrayList) {
        this.mArrayList = arrayList;
    }

    public ArrayList<FlightListModel> getCheapestFlightSorting() {
        // Collections.sort is stable, so flights that the comparator treats as equal keep the
        // order they had before the call.
        Collections.sort(mArrayList, FlightListModel.cheapestComparator);
        return mArrayList;
    }

    public ArrayList<FlightListModel> getCostliestFlightSorting() {
        Collections.sort(mArrayList, FlightListModel.costliestComparator);
        return mArrayList;
    }

    public ArrayList<FlightListModel> getSlowestFlightSorting() {
        Collections.sort(mArrayList, FlightListModel.slowestComparator);
        return mArrayList;
    }

    public ArrayList<FlightListModel> getFastestFlightSorting() {
        Collections.sort(mArrayList, FlightListModel.fastestComparator);
        return mArrayList;
    }

    public ArrayList<FlightListModel> getEarliestFlightSorting() {
        Collections.sort(mArrayList, FlightListModel.earliestComparator);
        return mArrayList;
    }

    public ArrayList<FlightListModel> getLatestFlightSorting() {
        Collections.sort(mArrayList, FlightListModel.latestComparator);
        return mArrayList;
    }
}
