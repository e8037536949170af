package model;

/**
 * One map marker of the itinerary map: the days spent in a city and its position.
 */
public class DayMapMarker {
    private String DayName;
    private double Latitude, Longitude;

    public String getDayName() {
        return DayName;
    }

    public void setDayName(String dayName) {
        DayName = dayName;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }
}
