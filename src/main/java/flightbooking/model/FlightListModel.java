/*
 * Holds one flight option in a result list: fare, refundability, departure and arrival times,
 * durations, stops, airline name and its segment groups. It also supplies six comparators for
 * sorting lists of these options. The fare comparators order by PublishedFare, the duration
 * comparators by the sum Duration plus AccumulatedDuration, and the time comparators by the
 * DepTime string.
 */
package flightbooking.model;

import java.util.ArrayList;
import java.util.Comparator;

public class FlightListModel {
    double PublishedFare;
    boolean IsRefundable;
    String DepTime = "";
    String ArrTime = "";
    int Duration;
    int AccumulatedDuration;
    boolean StopOver;
    String AirlineName = "";
    int NoOfStop;
    /**
     * Starts as an empty list, so the getter returns null only after the setter is given null; the
     * getter hands back this same list, so changes made by callers show up here.
     */
    ArrayList<SegmentListModel> segmentListModelArrayList = new ArrayList<>();

    public static Comparator<FlightListModel> cheapestComparator = new Comparator<FlightListModel>() {
        @Override
        public int compare(FlightListModel o1, FlightListModel o2) {
            // Ascending by fare: with o1 at 120.0 and o2 at 95.5 the result is 1, so 95.5 sorts
            // first. Equal fares give 0, which keeps their relative order under a stable sort such
            // as Collections.sort.
            return o2.getPublishedFare() > o1.getPublishedFare() ? -1 : (o2.getPublishedFare() == o1.getPublishedFare() ? 0 : 1);
        }

    };


    public static Comparator<FlightListModel> costliestComparator = new Comparator<FlightListModel>() {
        @Override
        public int compare(FlightListModel o1, FlightListModel o2) {
            // Mirror of cheapestComparator: descending by fare, so the dearest option comes first.
            return o2.getPublishedFare() < o1.getPublishedFare() ? -1 : (o2.getPublishedFare() == o1.getPublishedFare() ? 0 : 1);
        }

    };

    public static Comparator<FlightListModel> slowestComparator = new Comparator<FlightListModel>() {
        @Override
        public int compare(FlightListModel o1, FlightListModel o2) {
            // Descending by total time: with o1 totalling 300 and o2 totalling 180, o2 < o1 gives
            // -1, so the 300 trip sorts first.
            return o2.getDuration() + o2.getAccumulatedDuration() < o1.getDuration() + o1.getAccumulatedDuration() ? -1 : (o2.getDuration() + o2.getAccumulatedDuration() == o1.getDuration() + o1.getAccumulatedDuration() ? 0 : 1);
        }

    };

    public static Comparator<FlightListModel> fastestComparator = new Comparator<FlightListModel>() {
        @Override
        public int compare(FlightListModel o1, FlightListModel o2) {
            // Ascending by the same total, so the shortest trip sorts first; equal totals give 0.
            return o2.getDuration() + o2.getAccumulatedDuration() > o1.getDuration() + o1.getAccumulatedDuration() ? -1 : (o2.getDuration() + o2.getAccumulatedDuration() == o1.getDuration() + o1.getAccumulatedDuration() ? 0 : 1);
        }

    };
    public static Comparator<FlightListModel> earliestComparator = new Comparator<FlightListModel>() {
        @Override
        public int compare(FlightListModel o1, FlightListModel o2) {
            // Compares DepTime as text, so it follows time order only when every value uses one
            // zero-padded, most-significant-first format; an empty DepTime sorts before any other
            // value.
            return o1.getDepTime().compareTo(o2.getDepTime());
        }

    };
    public static Comparator<FlightListModel> latestComparator = new Comparator<FlightListModel>() {
        @Override
        public int compare(FlightListModel o1, FlightListModel o2) {
            // Swaps the operands of earliestComparator, so the latest departure sorts first.
            return o2.getDepTime().compareTo(o1.getDepTime());
        }

    };

    public double getPublishedFare() {
        return PublishedFare;
    }

    public void setPublishedFare(double publishedFare) {
        PublishedFare = publishedFare;
    }

    public boolean isRefundable() {
        return IsRefundable;
    }

    public void setRefundable(boolean refundable) {
        IsRefundable = refundable;
    }

    public String getDepTime() {
        return DepTime;
    }

    public void setDepTime(String depTime) {
        DepTime = depTime;
    }

    public String getArrTime() {
        return ArrTime;
    }

    public void setArrTime(String arrTime) {
        ArrTime = arrTime;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public int getAccumulatedDuration() {
        return AccumulatedDuration;
    }

    public void setAccumulatedDuration(int accumulatedDuration) {
        AccumulatedDuration = accumulatedDuration;
    }

    public boolean isStopOver() {
        return StopOver;
    }

    public void setStopOver(boolean stopOver) {
        StopOver = stopOver;
    }

    public String getAirlineName() {
        return AirlineName;
    }

    public void setAirlineName(String airlineName) {
        AirlineName = airlineName;
    }

    public int getNoOfStop() {
        return NoOfStop;
    }

    public void setNoOfStop(int noOfStop) {
        NoOfStop = noOfStop;
    }

    public ArrayList<SegmentListModel> getSegmentListModelArrayList() {
        return segmentListModelArrayList;
    }

    public void setSegmentListModelArrayList(ArrayList<SegmentListModel> segmentListModelArrayList) {
        this.segmentListModelArrayList = segmentListModelArrayList;
    }
}
