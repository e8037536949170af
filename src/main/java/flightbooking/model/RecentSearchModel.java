/*
 * Describes one saved flight search: origin and destination airport, city and country, dates, trip
 * type and passenger counts. It also defines the SQLite table for such searches. The instance
 * fields are plain getter and setter state, while the static constants give the table and column
 * names and the CREATE TABLE statement built from them. Fields and columns do not map one to one:
 * the city codes, country codes and round-trip flag have fields but no columns.
 */
package flightbooking.model;

public class RecentSearchModel {
    String FromAirportName = "";
    String FromAirportCode = "";
    String FromCityName = "";
    String FromCityCode = "";
    String FromCountryName = "";
    String FromCountryCode = "";
    String ToAirportName = "";
    String ToAirportCode = "";
    String ToCityName = "";
    String ToCityCode = "";
    String ToCountryName = "";
    String ToCountryCode = "";
    /**
     * Dates are plain strings stored in TEXT columns, so their format is whatever the caller sets,
     * and SQL comparisons on them are textual.
     */
    String DepartureDate = "";
    String ReturnDate = "";
    /**
     * TripType goes to the _trip_type INTEGER column, while isRoundTrip is a separate in-memory
     * flag; nothing here keeps the two in agreement.
     */
    int TripType = 0;
    boolean isRoundTrip = false;
    /**
     * Passenger counts start at zero and have no range check; each maps to an INTEGER column.
     */
    int AdultCount = 0;
    int ChildCount = 0;
    int InfantCount = 0;

    /**
     * Both timestamps are held as strings. UpdatedTimestamp is stored as plain TEXT, while
     * Timestamp mirrors a DATETIME column that the database can fill itself.
     */
    String UpdatedTimestamp = "";
    String Timestamp = "";

    /**
     * Table name used in CREATE_TABLE; queries that use these constants stay in step with the
     * schema.
     */
    public static final String TABLE_NAME = "RecentSearch";

    /**
     * Auto-increment primary key; the model has no field for it, so a row's id is not carried on
     * the object.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_FROM_AIRPORT_NAME = "from_airport_name";
    public static final String COLUMN_FROM_AIRPORT_CODE = "from_airport_code";
    public static final String COLUMN_FROM_CITY_NAME = "from_city_name";
    public static final String COLUMN_TO_CITY_NAME = "to_city_name";
    public static final String COLUMN_FROM_COUNTRY_NAME = "from_country_name";
    public static final String COLUMN_TO_COUNTRY_NAME = "to_country_name";
    public static final String COLUMN_TO_AIRPORT_CODE = "to_airport_code";
    public static final String COLUMN_TO_AIRPORT_NAME = "to_airport_name";
    public static final String COLUMN_DEPARTURE_DATE = "departure_date";
    public static final String COLUMN_RETURN_DATE = "return_date";
    /**
     * Unlike the other column names, this one starts with an underscore, and queries must match it
     * exactly.
     */
    public static final String COLUMN_TRIP_TYPE = "_trip_type";
    public static final String COLUMN_ADULT_COUNT = "adult_count";
    public static final String COLUMN_CHILD_COUNT = "child_count";
    public static final String COLUMN_INFANT_COUNT = "infant_count";
    public static final String COLUMN_UPDATED_TIMESTAMP = "updated_timestamp";
    /**
     * CREATE_TABLE gives this column DEFAULT CURRENT_TIMESTAMP, so an insert that omits it gets
     * the insert time, which SQLite writes as UTC text in YYYY-MM-DD HH:MM:SS form.
     */
    public static final String COLUMN_TIMESTAMP = "timestamp";


    // Table creation sql statement
    public static final String CREATE_TABLE
            = "CREATE TABLE " + TABLE_NAME
            + "("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COLUMN_FROM_AIRPORT_CODE + " TEXT,"
            + COLUMN_TO_AIRPORT_CODE + " TEXT,"
            + COLUMN_FROM_AIRPORT_NAME + " TEXT,"
            + COLUMN_TO_AIRPORT_NAME + " TEXT,"
            + COLUMN_FROM_CITY_NAME + " TEXT,"
            + COLUMN_TO_CITY_NAME + " TEXT,"
            + COLUMN_FROM_COUNTRY_NAME + " TEXT,"
            + COLUMN_TO_COUNTRY_NAME + " TEXT,"
            + COLUMN_TRIP_TYPE + " INTEGER,"
            + COLUMN_DEPARTURE_DATE + " TEXT,"
            + COLUMN_RETURN_DATE + " TEXT,"
            + COLUMN_ADULT_COUNT + " INTEGER,"
            + COLUMN_CHILD_COUNT + " INTEGER,"
            + COLUMN_INFANT_COUNT + " INTEGER,"
            + COLUMN_UPDATED_TIMESTAMP + " TEXT,"
            + COLUMN_TIMESTAMP + " DATETIME DEFAULT CURRENT_TIMESTAMP"
            + ")";


    public String getFromAirportName() {
        return FromAirportName;
    }

    public void setFromAirportName(String fromAirportName) {
        FromAirportName = fromAirportName;
    }

    public String getFromAirportCode() {
        return FromAirportCode;
    }

    public void setFromAirportCode(String fromAirportCode) {
        FromAirportCode = fromAirportCode;
    }

    public String getFromCityName() {
        return FromCityName;
    }

    public void setFromCityName(String fromCityName) {
        FromCityName = fromCityName;
    }

    public String getFromCityCode() {
        return FromCityCode;
    }

    public void setFromCityCode(String fromCityCode) {
        FromCityCode = fromCityCode;
    }

    public String getFromCountryName() {
        return FromCountryName;
    }

    public void setFromCountryName(String fromCountryName) {
        FromCountryName = fromCountryName;
    }

    public String getFromCountryCode() {
        return FromCountryCode;
    }

    public void setFromCountryCode(String fromCountryCode) {
        FromCountryCode = fromCountryCode;
    }

    public String getToAirportName() {
        return ToAirportName;
    }

    public void setToAirportName(String toAirportName) {
        ToAirportName = toAirportName;
    }

    public String getToAirportCode() {
        return ToAirportCode;
    }

    public void setToAirportCode(String toAirportCode) {
        ToAirportCode = toAirportCode;
    }

    public String getToCityName() {
        return ToCityName;
    }

    public void setToCityName(String toCityName) {
        ToCityName = toCityName;
    }

    public String getToCityCode() {
        return ToCityCode;
    }

    public void setToCityCode(String toCityCode) {
        ToCityCode = toCityCode;
    }

    public String getToCountryName() {
        return ToCountryName;
    }

    public void setToCountryName(String toCountryName) {
        ToCountryName = toCountryName;
    }

    public String getToCountryCode() {
        return ToCountryCode;
    }

    public void setToCountryCode(String toCountryCode) {
        ToCountryCode = toCountryCode;
    }

    public String getDepartureDate() {
        return DepartureDate;
    }

    public void setDepartureDate(String departureDate) {
        DepartureDate = departureDate;
    }

    public String getReturnDate() {
        return ReturnDate;
    }

    public void setReturnDate(String returnDate) {
        ReturnDate = returnDate;
    }

    public int getTripType() {
        return TripType;
    }

    public void setTripType(int tripType) {
        TripType = tripType;
    }

    public boolean isRoundTrip() {
        return isRoundTrip;
    }

    public void setRoundTrip(boolean roundTrip) {
        isRoundTrip = roundTrip;
    }

    public int getAdultCount() {
        return AdultCount;
    }

    public void setAdultCount(int adultCount) {
        AdultCount = adultCount;
    }

    public int getChildCount() {
        return ChildCount;
    }

    public void setChildCount(int childCount) {
        ChildCount = childCount;
    }

    public int getInfantCount() {
        return InfantCount;
    }

    public void setInfantCount(int infantCount) {
        InfantCount = infantCount;
    }

    public String getUpdatedTimestamp() {
        return UpdatedTimestamp;
    }

    public void setUpdatedTimestamp(String updatedTimestamp) {
        UpdatedTimestamp = updatedTimestamp;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }
}
