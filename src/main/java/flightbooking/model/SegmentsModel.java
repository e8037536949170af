/*
 * Describes one flight segment with airline, origin and destination sub-models plus Duration,
 * AccumulatedDuration and NoOfStop counts. The three sub-models start as fresh empty instances, so
 * a chained call such as getOriginModel().getDepTime() returns an empty string instead of throwing
 * before anything is set. Two comparators sort segments by total time, Duration plus
 * AccumulatedDuration, the same rule FlightListModel applies to whole options.
 */
package flightbooking.model;

import java.util.Comparator;

public class SegmentsModel {
    AirlineModel airlineModel = new AirlineModel();
    OriginModel originModel = new OriginModel();
    DestinationModel destinationModel = new DestinationModel();
    int Duration;
    int AccumulatedDuration;
    int NoOfStop;

    public static Comparator<SegmentsModel> slowestComparator = new Comparator<SegmentsModel>() {
        @Override
        public int compare(SegmentsModel o1, SegmentsModel o2) {
            // Descending by total: segments of 90+0 and 60+30 compare equal and give 0, while a
            // total of 120 against 90 puts the 120 segment first.
            return o2.getDuration() + o2.getAccumulatedDuration() < o1.getDuration() + o1.getAccumulatedDuration() ? -1 : (o2.getDuration() + o2.getAccumulatedDuration() == o1.getDuration() + o1.getAccumulatedDuration() ? 0 : 1);
        }

    };

    public static Comparator<SegmentsModel> fastestComparator = new Comparator<SegmentsModel>() {
        @Override
        public int compare(SegmentsModel o1, SegmentsModel o2) {
            // Ascending by the same total, so the shortest segment sorts first and ties give 0.
            return o2.getDuration() + o2.getAccumulatedDuration() > o1.getDuration() + o1.getAccumulatedDuration() ? -1 : (o2.getDuration() + o2.getAccumulatedDuration() == o1.getDuration() + o1.getAccumulatedDuration() ? 0 : 1);
        }

    };

    public AirlineModel getAirlineModel() {
        return airlineModel;
    }

    public void setAirlineModel(AirlineModel airlineModel) {
        this.airlineModel = airlineModel;
    }

    public OriginModel getOriginModel() {
        return originModel;
    }

    public void setOriginModel(OriginModel originModel) {
        this.originModel = originModel;
    }

    public DestinationModel getDestinationModel() {
        return destinationModel;
    }

    public void setDestinationModel(DestinationModel destinationModel) {
        this.destinationModel = destinationModel;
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

    public int getNoOfStop() {
        return NoOfStop;
    }

    public void setNoOfStop(int noOfStop) {
        NoOfStop = noOfStop;
    }
}
