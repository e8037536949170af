/*
 * Holds the details of one tour booking: booking date and time, destination and package, start and
 * end, pickup, contact data, traveller and room-sharing counts, amount, status, tour type, user
 * name, group flag and date of birth. Every field is a String reached through a getter and setter
 * with no checks. The class only carries values between the code that fills it and the code that
 * shows them. Only TourOngoing has an initial value; the rest read null until set.
 */
package model;

public class BookingDetails {

    String BookDate;
    String BookTime;
    String DayCount;
    String DestinationName;
    String Email;
    String EndDate;
    String EndTime;
    String MobileNo;
    String NightCount;
    String NoOfInfants;
    String NoofAdults;
    String NoofChildren;
    /**
     * Children-with-bed, three-sharing and four-sharing counts are separate strings from
     * NoofChildren and NoofAdults; nothing here sums them into Passengers or checks that they
     * agree.
     */
    String NoofChildrenwithBed;
    String PackageAmount;
    String PackageName;
    String Passengers;
    String NoofFourSharing;
    String NoofThreeSharing;
    String PickupLocation;
    String TourBookingID;
    /**
     * TourOngoing starts as "", so getTourOngoing returns an empty string rather than null when it
     * was never set, and a caller can call equals on it without a null check, unlike TourStatus.
     */
    String TourOngoing = "";
    String TourStatus;
    String TourType;
    String UserName;
    String IsGroupPackage;
    String DOB;

    /**
     * DOB is stored in whatever date format the setter receives; no parsing or validation happens
     * here.
     */
    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getIsGroupPackage() {
        return IsGroupPackage;
    }

    public void setIsGroupPackage(String isGroupPackage) {
        IsGroupPackage = isGroupPackage;
    }

    /**
     * PackageAmount is text, so any total or formatted price must be parsed from it by the caller.
     */
    public String getPackageAmount() {
        return PackageAmount;
    }

    public void setPackageAmount(String packageAmount) {
        PackageAmount = packageAmount;
    }

    public String getTourBookingID() {
        return TourBookingID;
    }

    public void setTourBookingID(String tourBookingID) {
        TourBookingID = tourBookingID;
    }

    public String getPickupLocation() {
        return PickupLocation;
    }

    public void setPickupLocation(String pickupLocation) {
        PickupLocation = pickupLocation;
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

    public String getNoOfInfants() {
        return NoOfInfants;
    }

    public void setNoOfInfants(String noOfInfants) {
        NoOfInfants = noOfInfants;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getNoofChildrenwithBed() {
        return NoofChildrenwithBed;
    }

    public void setNoofChildrenwithBed(String noofChildrenwithBed) {
        NoofChildrenwithBed = noofChildrenwithBed;
    }

    public String getDestinationName() {
        return DestinationName;
    }

    public void setDestinationName(String destinationName) {
        DestinationName = destinationName;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getNoofAdults() {
        return NoofAdults;
    }

    public void setNoofAdults(String noofAdults) {
        NoofAdults = noofAdults;
    }

    public String getNoofChildren() {
        return NoofChildren;
    }

    public void setNoofChildren(String noofChildren) {
        NoofChildren = noofChildren;
    }

    public String getPassengers() {
        return Passengers;
    }

    /**
     * The Passengers setter is named sePassengers, so callers must use that exact name; this class
     * has no setPassengers.
     */
    public void sePassengers(String passengers12) {
        Passengers = passengers12;
    }

    public String getTourType() {
        return TourType;
    }

    public void setTourType(String tourType) {
        TourType = tourType;
    }

    public String getDayCount() {
        return DayCount;
    }

    public void setDayCount(String dayCount) {
        DayCount = dayCount;
    }

    public String getNightCount() {
        return NightCount;
    }

    public void setNightCount(String nightCount) {
        NightCount = nightCount;
    }

    /**
     * getUserNAme and setUserNAme read and write the UserName field, even though the accessor
     * names are capitalized differently.
     */
    public String getUserNAme() {
        return UserName;
    }

    public void setUserNAme(String userNAme) {
        UserName = userNAme;
    }

    public String getNoofThreeSharing() {
        return NoofThreeSharing;
    }

    public void setNoofThreeSharing(String noofThreeSharing) {
        NoofThreeSharing = noofThreeSharing;
    }

    public String getNoofFourSharing() {
        return NoofFourSharing;
    }

    public void setNoofFourSharing(String noofFourSharing) {
        NoofFourSharing = noofFourSharing;
    }

    public String getTourStatus() {
        return TourStatus;
    }

    public void setTourStatus(String tourStatus) {
        TourStatus = tourStatus;
    }

    public String getTourOngoing() {
        return TourOngoing;
    }

    public void setTourOngoing(String tourOngoing) {
        TourOngoing = tourOngoing;
    }
}
