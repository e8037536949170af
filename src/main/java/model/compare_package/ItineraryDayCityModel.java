/*
 * Pairs a city name with a day value, both text and null until set; ComparePackageModel keeps a
 * list of these.
 */
package model.compare_package;

public class ItineraryDayCityModel {
    private String CityName;

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String value) {
        this.CityName = value;
    }

    private String Day;

    public String getDay() {
        return Day;
    }

    public void setDay(String value) {
        this.Day = value;
    }
}
