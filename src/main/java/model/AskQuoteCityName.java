/*
 * Holds a single city name string through a getter and setter.
 */
package model;

public class AskQuoteCityName {
    String CityName;

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }
}
