/*
 * Holds one airline's details for a segment as five strings: code, name, flight number, fare class
 * and operating carrier, read and written through plain accessors.
 */
package flightbooking.model;

public class AirlineModel {
    /**
     * Every field starts as an empty string, so reads before any setter never return null; the
     * setters still accept null.
     */
    String AirlineCode = "";
    String AirlineName = "";
    String FlightNumber = "";
    String FareClass = "";
    String OperatingCarrier = "";

    public String getAirlineCode() {
        return AirlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        AirlineCode = airlineCode;
    }

    public String getAirlineName() {
        return AirlineName;
    }

    public void setAirlineName(String airlineName) {
        AirlineName = airlineName;
    }

    public String getFlightNumber() {
        return FlightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        FlightNumber = flightNumber;
    }

    public String getFareClass() {
        return FareClass;
    }

    public void setFareClass(String fareClass) {
        FareClass = fareClass;
    }

    public String getOperatingCarrier() {
        return OperatingCarrier;
    }

    public void setOperatingCarrier(String operatingCarrier) {
        OperatingCarrier = operatingCarrier;
    }
}
