/*
 * Carries one schedule entry as nine text fields, each with a plain getter and setter and no
 * checks or conversion.
 */
package model;

public class DaySchedule {

    /**
     * Every field starts as "", so a getter on a fresh object returns an empty string rather than
     * null unless null is later set.
     */
    String WaytoreachName = "";
    String ArrivalName = "";
    String Description = "";
    String HotelID = "";
    /**
     * Hours and Kilometer are kept as text, so any arithmetic needs the caller to parse them
     * first. An unset value is "", and Integer.parseInt("") throws NumberFormatException.
     */
    String Hours = "";
    String ID = "";
    String Image = "";
    String ItineraryType = "";
    String Kilometer = "";

    public String getArrivalName() {
        return ArrivalName;
    }

    public void setArrivalName(String arrivalName) {
        ArrivalName = arrivalName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getHotelID() {
        return HotelID;
    }

    public void setHotelID(String hotelID) {
        HotelID = hotelID;
    }

    public String getHours() {
        return Hours;
    }

    public void setHours(String hours) {
        Hours = hours;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getItineraryType() {
        return ItineraryType;
    }

    public void setItineraryType(String itineraryType) {
        ItineraryType = itineraryType;
    }

    public String getKilometer() {
        return Kilometer;
    }

    public void setKilometer(String kilometer) {
        Kilometer = kilometer;
    }

    public String getWaytoreachName() {
        return WaytoreachName;
    }

    public void setWaytoreachName(String waytoreachName) {
        WaytoreachName = waytoreachName;
    }
}
