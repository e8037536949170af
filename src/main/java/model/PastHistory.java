/*
 * Plain holder for one past booking, with a getter and setter per field and no serialization or
 * logic of its own.
 */
package model;

public class PastHistory {
    String DestinationID ;
    String DestinationName ;
    String BookingID;
    String PackageID;
    /**
     * Kept as an int, unlike the String fields, so it reads 0 until it is set.
     */
    int PackageIsActive;
    String PackageName;
    String TourDate;
    String Image;
    String Ratings;
    /**
     * Only IsGroupPackage starts as the empty string; the other String fields stay null until set.
     */
    String IsGroupPackage = "";

    public int getPackageIsActive() {
        return PackageIsActive;
    }

    public void setPackageIsActive(int packageIsActive) {
        PackageIsActive = packageIsActive;
    }

    /**
     * getDeatinationName and setDeatinationName read and write the same DestinationName field as
     * getDestinationName and setDestinationName, so a change through one pair is seen through the
     * other.
     */
    public String getDeatinationName() {
        return DestinationName;
    }

    public void setDeatinationName(String deatinationName) {
        DestinationName = deatinationName;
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
     * The Rating accessors are backed by the Ratings field.
     */
    public String getRating() {
        return Ratings;
    }

    public void setRating(String ratings) {
        Ratings = ratings;
    }

    public String getIsGroupPackage() {
        return IsGroupPackage;
    }

    public void setIsGroupPackage(String isGroupPackage) {
        IsGroupPackage = isGroupPackage;
    }
}
