/*
 * Holds one car booking as a mutable record: text values plus a raw image byte array, each read
 * and written through its own getter and setter. Nothing here validates, converts or links values,
 * so dates, times and IDs stay strings exactly as they were set. Every field starts as null until
 * a setter or same-package code assigns it.
 */
package model;

public class CarBooking {


    /**
     * The fields have package-private access, so any class in package model can read or overwrite
     * them directly without going through the setters below.
     */
    String CarTypeName;
    String CarBookingRefNo;
    String CustomerName;
    String AgentID;
    String PickupDate;
    String PickupTime;
    String CarCompanyName;
    /**
     * Stored and returned by reference: the array passed to setDatabaseImage is the same one
     * getDatabaseImage hands back. A change to its bytes by any holder therefore shows through
     * every later get.
     */
    byte[] databaseImage;
    String CarNumber;
    String DriverMobileNo;
    String DriverLicenseNO;
    String DriverName;
    String BookingDate;
    String BookingTime;
    String CarBookingID;
    String Image;
    /**
     * BookDate and BookTime are separate from BookingDate and BookingTime. Setting one pair leaves
     * the other pair as it was, so callers must read back the same pair they wrote.
     */
    String BookDate;
    String BookTime;
    /**
     * PickupLocation and PickLocation are likewise independent fields with their own accessors.
     * For example, setPickLocation("A") leaves getPickupLocation() returning its earlier value,
     * which is null if it was never set.
     */
    String PickupLocation;
    String DropLocation;
    String PickLocation;
    String DropDate;
    String DropTime;

    public String getCarTypeName() {
        return CarTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        CarTypeName = carTypeName;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getAgentID() {
        return AgentID;
    }

    public void setAgentID(String agentID) {
        AgentID = agentID;
    }

    public String getPickupDate() {
        return PickupDate;
    }

    public void setPickupDate(String pickupDate) {
        PickupDate = pickupDate;
    }

    public String getPickupTime() {
        return PickupTime;
    }

    public void setPickupTime(String pickupTime) {
        PickupTime = pickupTime;
    }

    public byte[] getDatabaseImage() {
        return databaseImage;
    }

    /**
     * No copy is made here, and passing null clears the image, after which getDatabaseImage
     * returns null.
     */
    public void setDatabaseImage(byte[] databaseImage) {
        this.databaseImage = databaseImage;
    }

    public String getCarNumber() {
        return CarNumber;
    }

    public void setCarNumber(String carNumber) {
        CarNumber = carNumber;
    }

    public String getDropDate() {
        return DropDate;
    }

    public void setDropDate(String dropDate) {
        DropDate = dropDate;
    }

    public String getDropTime() {
        return DropTime;
    }

    public void setDropTime(String dropTime) {
        DropTime = dropTime;
    }

    public String getPickLocation() {
        return PickLocation;
    }

    public void setPickLocation(String pickLocation) {
        PickLocation = pickLocation;
    }

    public String getDropLocation() {
        return DropLocation;
    }

    public void setDropLocation(String dropLocation) {
        DropLocation = dropLocation;
    }

    public String getCarBookingRefNo() {
        return CarBookingRefNo;
    }

    public void setCarBookingRefNo(String carBookingRefNo) {
        CarBookingRefNo = carBookingRefNo;
    }

    public String getDriverMobileNo() {
        return DriverMobileNo;
    }

    public void setDriverMobileNo(String driverMobileNo) {
        DriverMobileNo = driverMobileNo;
    }

    public String getDriverLicenseNO() {
        return DriverLicenseNO;
    }

    public void setDriverLicenseNO(String driverLicenseNO) {
        DriverLicenseNO = driverLicenseNO;
    }

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public String getBookingDate() {
        return BookingDate;
    }

    public void setBookingDate(String bookingDate) {
        BookingDate = bookingDate;
    }

    public String getBookingTime() {
        return BookingTime;
    }

    public void setBookingTime(String bookingTime) {
        BookingTime = bookingTime;
    }

    public String getCarBookingID() {
        return CarBookingID;
    }

    public void setCarBookingID(String carBookingID) {
        CarBookingID = carBookingID;
    }

    public String getCarCompanyName() {
        return CarCompanyName;
    }

    public void setCarCompanyName(String carCompanyName) {
        CarCompanyName = carCompanyName;
    }

    public String getBookDate() {
        return BookDate;
    }

    public void setBookDate(String bookDate) {
        BookDate = bookDate;
    }

    public String getBookTime() {
        return BookTime;
    }

    public void setBookTime(String bookTime) {
        BookTime = bookTime;
    }

    public String getPickupLocation() {
        return PickupLocation;
    }

    public void setPickupLocation(String pickupLocation) {
        PickupLocation = pickupLocation;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
