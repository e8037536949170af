/*
 * Holds four strings: tour type ID, TourBookingFamilyID, booking ID and booking reference number,
 * set and read through plain accessors. It has only the implicit no-argument constructor, so every
 * field stays null until its setter runs.
 */
package model;

public class TourBooking {
    String TourTypeID;
    String TourBookingFamilyID;
    String TourBookingID;
    String BookingRefNo;

    public String getTourTypeID() {
        return TourTypeID;
    }

    public void setTourTypeID(String tourTypeID) {
        TourTypeID = tourTypeID;
    }

    public String getTourBookingFamilyID() {
        return TourBookingFamilyID;
    }

    public void setTourBookingFamilyID(String tourBookingFamilyID) {
        TourBookingFamilyID = tourBookingFamilyID;
    }

    public String getTourBookingID() {
        return TourBookingID;
    }

    public void setTourBookingID(String tourBookingID) {
        TourBookingID = tourBookingID;
    }

    public String getBookingRefNo() {
        return BookingRefNo;
    }

    public void setBookingRefNo(String bookingRefNo) {
        BookingRefNo = bookingRefNo;
    }
}
