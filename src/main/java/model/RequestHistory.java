/*
 * Holds one travel request from a user's history: party sizes, budget, trip length, destination
 * and optional package details. Every field is text except PackageIsActive. CREATOR rebuilds an
 * object from a parcel through the protected constructor, and writeToParcel produces that parcel.
 * The getters and setters only store and return values.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestHistory implements Parcelable {
    /**
     * createFromParcel delegates to the protected Parcel constructor; newArray returns an array of
     * the given length filled with null.
     */
    public static final Creator<RequestHistory> CREATOR = new Creator<RequestHistory>() {
        @Override
        public RequestHistory createFromParcel(Parcel in) {
            return new RequestHistory(in);
        }

        @Override
        public RequestHistory[] newArray(int size) {
            return new RequestHistory[size];
        }
    };
    /**
     * The String fields have no initializer, so they are null until set or read from a parcel, and
     * a null written with writeString comes back as null.
     */
    private String Adultcount;
    private String Budget;
    private String Childrencount;
    private String Day;
    private String DestinationID;
    private String DestinationName;
    private String Image;
    private String Infants;
    private String IsNew;
    private String IsPackage;
    private String Night;
    private String NoofChildWithBed;
    private String PackageID;
    /**
     * This is the only non-String field. It is written with writeInt and read with readInt, so it
     * defaults to 0 and can never be null.
     */
    private int PackageIsActive;
    private String PackageName;
    private String PackageRate;
    private String RequestID;
    private String TourDate;
    private String TourTypeID;

    /**
     * Only this constructor is declared, so code outside the package and subclasses creates
     * instances through CREATOR. Each read must match the type and position of the write it pairs
     * with. Reading PackageIsActive with readString, or skipping it, would misalign PackageName
     * and every field after it.
     */
    protected RequestHistory(Parcel in) {
        Adultcount = in.readString();
        Budget = in.readString();
        Childrencount = in.readString();
        Day = in.readString();
        DestinationID = in.readString();
        DestinationName = in.readString();
        Image = in.readString();
        Infants = in.readString();
        IsNew = in.readString();
        IsPackage = in.readString();
        Night = in.readString();
        NoofChildWithBed = in.readString();
        PackageID = in.readString();
        // This readInt pairs with writeInt in writeToParcel; in the parcel the int sits between
        // the PackageID and PackageName strings.
        PackageIsActive = in.readInt();
        PackageName = in.readString();
        PackageRate = in.readString();
        RequestID = in.readString();
        TourDate = in.readString();
        TourTypeID = in.readString();
    }

    /**
     * Writes the nineteen values in declaration order and ignores flags. A new field needs a write
     * here and a read at the same spot in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Adultcount);
        dest.writeString(Budget);
        dest.writeString(Childrencount);
        dest.writeString(Day);
        dest.writeString(DestinationID);
        dest.writeString(DestinationName);
        dest.writeString(Image);
        dest.writeString(Infants);
        dest.writeString(IsNew);
        dest.writeString(IsPackage);
        dest.writeString(Night);
        dest.writeString(NoofChildWithBed);
        dest.writeString(PackageID);
        dest.writeInt(PackageIsActive);
        dest.writeString(PackageName);
        dest.writeString(PackageRate);
        dest.writeString(RequestID);
        dest.writeString(TourDate);
        dest.writeString(TourTypeID);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAdultcount() {
        return Adultcount;
    }

    /**
     * Each setter parameter has the same name as its field, so every assignment uses this. to
     * reach the field.
     */
    public void setAdultcount(String Adultcount) {
        this.Adultcount = Adultcount;
    }

    public String getBudget() {
        return Budget;
    }

    public void setBudget(String Budget) {
        this.Budget = Budget;
    }

    public String getChildrencount() {
        return Childrencount;
    }

    public void setChildrencount(String Childrencount) {
        this.Childrencount = Childrencount;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String Day) {
        this.Day = Day;
    }

    public String getDestinationID() {
        return DestinationID;
    }

    public void setDestinationID(String DestinationID) {
        this.DestinationID = DestinationID;
    }

    public String getDestinationName() {
        return DestinationName;
    }

    public void setDestinationName(String DestinationName) {
        this.DestinationName = DestinationName;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getInfants() {
        return Infants;
    }

    public void setInfants(String Infants) {
        this.Infants = Infants;
    }

    public String getIsNew() {
        return IsNew;
    }

    public void setIsNew(String IsNew) {
        this.IsNew = IsNew;
    }

    public String getIsPackage() {
        return IsPackage;
    }

    public void setIsPackage(String IsPackage) {
        this.IsPackage = IsPackage;
    }

    public String getNight() {
        return Night;
    }

    public void setNight(String Night) {
        this.Night = Night;
    }

    public String getNoofChildWithBed() {
        return NoofChildWithBed;
    }

    public void setNoofChildWithBed(String NoofChildWithBed) {
        this.NoofChildWithBed = NoofChildWithBed;
    }

    public String getPackageID() {
        return PackageID;
    }

    public void setPackageID(String PackageID) {
        this.PackageID = PackageID;
    }

    public int getPackageIsActive() {
        return PackageIsActive;
    }

    public void setPackageIsActive(int PackageIsActive) {
        this.PackageIsActive = PackageIsActive;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String PackageName) {
        this.PackageName = PackageName;
    }

    public String getPackageRate() {
        return PackageRate;
    }

    public void setPackageRate(String PackageRate) {
        this.PackageRate = PackageRate;
    }

    public String getRequestID() {
        return RequestID;
    }

    public void setRequestID(String RequestID) {
        this.RequestID = RequestID;
    }

    public String getTourDate() {
        return TourDate;
    }

    public void setTourDate(String TourDate) {
        this.TourDate = TourDate;
    }

    public String getTourTypeID() {
        return TourTypeID;
    }

    public void setTourTypeID(String TourTypeID) {
        this.TourTypeID = TourTypeID;
    }
}
