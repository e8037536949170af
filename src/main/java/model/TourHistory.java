/*
 * Holds one past tour's booking, destination, package, date, rating and image values as strings,
 * plus an integer PackageIsActive, all through plain accessors. Two accessor pairs,
 * getDeatinationName/setDeatinationName and getDestinationName/setDestinationName, share the
 * single DestinationName field, so a value set through either pair is returned by both getters.
 */
package model;

public class TourHistory {
    String BookingID;
    String DestinationID;
    String DestinationName;
    String PackageID;
    String PackageName;
    String TourDate;
    String Ratings;
    String Image;
    /**
     * Starts as an empty string rather than null, so getIsGroupPackage returns "" until a value is
     * set.
     */
    String IsGroupPackage = "";
    /**
     * An int, so it reads 0 until set, unlike the string fields, which read null.
     */
    int PackageIsActive;


    public int getPackageIsActive() {
        return PackageIsActive;
    }

    public void setPackageIsActive(int packageIsActive) {
        PackageIsActive = packageIsActive;
    }

    public String getDeatinationName() {
        return DestinationName;
    }

    public void setDeatinationName(String destinationName) {
        DestinationName = destinationName;
    }

    public String getDestinationID() {
        return DestinationID;
    }

    public void setDestinationID(String destinationID) {
        DestinationID = destinationID;
    }

    public String getBookingID() {
        return BookingID;
    }

    public void setBookingID(String bookingID) {
        BookingID = bookingID;
    }

    public String getDestinationName() {
        return DestinationName;
    }

    public void setDestinationName(String destinationName) {
        DestinationName = destinationName;
    }

    public String getPackageID() {
        return PackageID;
    }

    public void setPackageID(String packageID) {
        PackageID = packageID;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getTourDate() {
        return TourDate;
    }

    public void setTourDate(String tourDate) {
        TourDate = tourDate;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    /**
     * Reads the Ratings field; setRating writes the same field.
     */
    public String getRating() {
        return Ratings;
    }

    public void setRating(String rating) {
        Ratings = rating;
    }

    public String getIsGroupPackage() {
        return IsGroupPackage;
    }

    public void setIsGroupPackage(String isGroupPackage) {
        IsGroupPackage = isGroupPackage;
    }
}
