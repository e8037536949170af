/*
 * Pairs a departure airport with its departure time string. It also offers two comparators on that
 * string: earliestComparator sorts ascending and lastedComparator sorts descending.
 */
package flightbooking.model;

import java.util.Comparator;

public class OriginModel {
    AirportModel airportModel = new AirportModel();
    String DepTime = "";

    public AirportModel getAirportModel() {
        return airportModel;
    }

    public void setAirportModel(AirportModel airportModel) {
        this.airportModel = airportModel;
    }

    public String getDepTime() {
        return DepTime;
    }

    public void setDepTime(String depTime) {
        DepTime = depTime;
    }

    public static Comparator<OriginModel> earliestComparator = new Comparator<OriginModel>() {
        @Override
        public int compare(OriginModel o1, OriginModel o2) {
            // Plain string comparison, so it matches time order only when every DepTime shares one
            // sortable format.
            return o1.getDepTime().compareTo(o2.getDepTime());
        }

    };
    public static Comparator<OriginModel> lastedComparator = new Comparator<OriginModel>() {
        @Override
        public int compare(OriginModel o1, OriginModel o2) {
            return o2.getDepTime().compareTo(o1.getDepTime());
        }

    };

}
