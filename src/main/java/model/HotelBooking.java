package model;

/**
 * A hotel booking of the dossier, filled by Gson. CheckinDate is dd/MM/yyyy, Checkintime HH:mm.
 */
public class HotelBooking {
    String HotelName, HotelLocation, CheckinDate, Checkintime, Image;

    public String getHotelName() {
        return HotelName;
    }

    public String getHotelLocation() {
        return HotelLocation;
    }

    public String getCheckinDate() {
        return CheckinDate;
    }

    public String getCheckintime() {
        return Checkintime;
    }

    public String getImage() {
        return Image;
    }
}
