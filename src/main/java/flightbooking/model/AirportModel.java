/*
 * Holds an airport's description as ten strings: airport, city and country names and codes, plus
 * nationality, currency, terminal and timezone. Every field starts empty and is reached only
 * through its getter and setter. The class does no checking or formatting. OriginModel and
 * DestinationModel each embed one of these.
 */
package flightbooking.model;

public class AirportModel {
    String AirportName = "";
    String AirportCode = "";
    String CityName = "";
    String CityCode = "";
    String CountryName = "";
    String CountryCode = "";
    /**
     * Spelled Nationalty here and in its getter and setter, so callers must use that exact
     * spelling.
     */
    String Nationalty = "";
    String Currency = "";
    String Terminal = "";
    /**
     * Timezone is kept as free text; nothing in this class parses or validates it.
     */
    String Timezone = "";

    public String getAirportName() {
        return AirportName;
    }

    public void setAirportName(String airportName) {
        AirportName = airportName;
    }

    public String getAirportCode() {
        return AirportCode;
    }

    public void setAirportCode(String airportCode) {
        AirportCode = airportCode;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public String getNationalty() {
        return Nationalty;
    }

    public void setNationalty(String nationalty) {
        Nationalty = nationalty;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public String getTerminal() {
        return Terminal;
    }

    public void setTerminal(String terminal) {
        Terminal = terminal;
    }

    public String getTimezone() {
        return Timezone;
    }

    public void setTimezone(String timezone) {
        Timezone = timezone;
    }
}
