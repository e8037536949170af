/*
 * Pairs an arrival airport with its arrival time string; both start non-null, as a fresh
 * AirportModel and an empty string.
 */
package flightbooking.model;

public class DestinationModel {
    AirportModel airportModel = new AirportModel();

    String ArrTime = "";

    public AirportModel getAirportModel() {
        return airportModel;
    }

    public void setAirportModel(AirportModel airportModel) {
        this.airportModel = airportModel;
    }

    public String getArrTime() {
        return ArrTime;
    }

    public void setArrTime(String arrTime) {
        ArrTime = arrTime;
    }
}
