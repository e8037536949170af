/*
 * Holds one booking with its package, destination, dates, traveller counts, per-person and sharing
 * rates, total and status, and makes it Parcelable so Android can pass it between components.
 * Twenty-four fields are Strings and PackageIsActive is an int. writeToParcel flattens all
 * twenty-five values in one fixed sequence. The protected Parcel constructor, invoked through
 * CREATOR, reads them back in the same sequence, so the two lists must change together.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class BookingHistory implements Parcelable {
     /**
      * The fields have no access modifier, so classes in the model package can set values directly
      * without the setters.
      */
     String AdultRate;
     String BookingID;
     String ChildRate;
     String ChildWithBedRate;
     String Day;
     String DestinationID;
     String DestinationName;
     String FourSharingRate;
     String Image;
     String InfantRate;
     String ItineraryFlag;
     String Night;
     String NoOfInfants;
     String NoofAdults;
     String NoofChildren;
     /**
      * TotalAmount is declared here, after NoofChildren, but it is written and read after
      * ThreeSharingRate. Declaration order has no effect; only the sequence in writeToParcel and
      * the Parcel constructor does.
      */
     String TotalAmount;
     String NoofChildrenwithBed;
     String NoofFourSharing;
     String NoofThreeSharing;
     String PackageID;
     /**
      * PackageIsActive is the only int field; it defaults to 0 until set and travels through the
      * parcel with writeInt and readInt rather than as a string.
      */
     int PackageIsActive;
     String PackageName;
     String ThreeSharingRate;
     String TourDate;
     String TourStatus;

    public String getAdultRate() {
        return AdultRate;
    }

    public void setAdultRate(String adultRate) {
        AdultRate = adultRate;
    }

    public String getBookingID() {
        return BookingID;
    }

    public void setBookingID(String bookingID) {
        BookingID = bookingID;
    }

    public String getChildRate() {
        return ChildRate;
    }

    public void setChildRate(String childRate) {
        ChildRate = childRate;
    }

    public String getChildWithBedRate() {
        return ChildWithBedRate;
    }

    public void setChildWithBedRate(String childWithBedRate) {
        ChildWithBedRate = childWithBedRate;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getDestinationID() {
        return DestinationID;
    }

    public void setDestinationID(String destinationID) {
        DestinationID = destinationID;
    }

    public String getDestinationName() {
        return DestinationName;
    }

    public void setDestinationName(String destinationName) {
        DestinationName = destinationName;
    }

    public String getFourSharingRate() {
        return FourSharingRate;
    }

    public void setFourSharingRate(String fourSharingRate) {
        FourSharingRate = fourSharingRate;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getInfantRate() {
        return InfantRate;
    }

    public void setInfantRate(String infantRate) {
        InfantRate = infantRate;
    }

    public String getItineraryFlag() {
        return ItineraryFlag;
    }

    public void setItineraryFlag(String itineraryFlag) {
        ItineraryFlag = itineraryFlag;
    }

    public String getNight() {
        return Night;
    }

    public void setNight(String night) {
        Night = night;
    }

    public String getNoOfInfants() {
        return NoOfInfants;
    }

    public void setNoOfInfants(String noOfInfants) {
        NoOfInfants = noOfInfants;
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

    public String getNoofChildrenwithBed() {
        return NoofChildrenwithBed;
    }

    public void setNoofChildrenwithBed(String noofChildrenwithBed) {
        NoofChildrenwithBed = noofChildrenwithBed;
    }

    public String getNoofFourSharing() {
        return NoofFourSharing;
    }

    public void setNoofFourSharing(String noofFourSharing) {
        NoofFourSharing = noofFourSharing;
    }

    public String getNoofThreeSharing() {
        return NoofThreeSharing;
    }

    public void setNoofThreeSharing(String noofThreeSharing) {
        NoofThreeSharing = noofThreeSharing;
    }

    public String getPackageID() {
        return PackageID;
    }

    public void setPackageID(String packageID) {
        PackageID = packageID;
    }

    public int getPackageIsActive() {
        return PackageIsActive;
    }

    public void setPackageIsActive(int packageIsActive) {
        PackageIsActive = packageIsActive;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getThreeSharingRate() {
        return ThreeSharingRate;
    }

    public void setThreeSharingRate(String threeSharingRate) {
        ThreeSharingRate = threeSharingRate;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getTourDate() {
        return TourDate;
    }

    public void setTourDate(String tourDate) {
        TourDate = tourDate;
    }

    public String getTourStatus() {
        return TourStatus;
    }

    public void setTourStatus(String tourStatus) {
        TourStatus = tourStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(AdultRate);
        parcel.writeString(BookingID);
        parcel.writeString(ChildRate);
        parcel.writeString(ChildWithBedRate);
        parcel.writeString(Day);
        parcel.writeString(DestinationID);
        parcel.writeString(DestinationName);
        parcel.writeString(FourSharingRate);
        parcel.writeString(Image);
        parcel.writeString(InfantRate);
        parcel.writeString(ItineraryFlag);
        parcel.writeString(Night);
        parcel.writeString(NoOfInfants);
        parcel.writeString(NoofAdults);
        parcel.writeString(NoofChildren);
        parcel.writeString(NoofChildrenwithBed);
        parcel.writeString(NoofFourSharing);
        parcel.writeString(NoofThreeSharing);
        parcel.writeString(PackageID);
        parcel.writeInt(PackageIsActive);
        parcel.writeString(PackageName);
        parcel.writeString(ThreeSharingRate);
        parcel.writeString(TotalAmount);
        parcel.writeString(TourDate);
        parcel.writeString(TourStatus);
    }
    /**
     * Android finds this public static CREATOR field by name to rebuild BookingHistory objects and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<BookingHistory> CREATOR
            = new Parcelable.Creator<BookingHistory>() {
        @Override
        public BookingHistory createFromParcel(Parcel source) {
            return new BookingHistory(source);
        }
        @Override
        public BookingHistory[] newArray(int size) {
            return new BookingHistory[size];
        }
    };
    /**
     * Restores the fields in the order writeToParcel wrote them. As the only declared constructor,
     * it also leaves no no-arg constructor, so code outside the package and subclasses obtains
     * instances through CREATOR.
     */
    protected BookingHistory(Parcel in) {

        AdultRate = in.readString();
        BookingID = in.readString();
        ChildRate = in.readString();
        ChildWithBedRate = in.readString();
        Day = in.readString();
        DestinationID = in.readString();
        DestinationName = in.readString();
        FourSharingRate = in.readString();
        Image = in.readString();
        InfantRate = in.readString();
        ItineraryFlag = in.readString();
        Night = in.readString();
        NoOfInfants = in.readString();
        NoofAdults = in.readString();
        NoofChildren = in.readString();
        NoofChildrenwithBed = in.readString();
        NoofFourSharing = in.readString();
        NoofThreeSharing = in.readString();
        PackageID = in.readString();
        // This readInt must stay at the same position as the writeInt in writeToParcel, between
        // PackageID and PackageName.
        PackageIsActive = in.readInt();
        PackageName = in.readString();
        ThreeSharingRate = in.readString();
        TotalAmount = in.readString();
        TourDate = in.readString();
        TourStatus = in.readString();
    }
}
