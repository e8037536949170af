/*
 * Carries the summary of a tour package for one destination and implements Parcelable so it can be
 * passed between Android components. The summary covers name, duration, adult, child and infant
 * rates, discount, currency image, group and wishlist markers. Its only constructor reads from a
 * Parcel, and writeToParcel writes the same seventeen strings in the same order. The two must be
 * changed together: a Parcel is read back by position, so a field added to one side only would
 * shift every later value.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageDetailsDestination implements Parcelable {


    /**
     * Android uses this to rebuild instances: createFromParcel delegates to the protected
     * constructor, and newArray returns an array of the given size with every slot null.
     */
    public static final Creator<PackageDetailsDestination> CREATOR = new Creator<PackageDetailsDestination>() {
        @Override
        public PackageDetailsDestination createFromParcel(Parcel in) {
            return new PackageDetailsDestination(in);
        }

        @Override
        public PackageDetailsDestination[] newArray(int size) {
            return new PackageDetailsDestination[size];
        }
    };
    String ID;
    String PackageName;
    String DestinationID;
    String Day;
    String Night;
    String Rate;
    String PersonType;
    String Image;
    String OriginalRate,Childrate_bed,ChildRate,Infant;
    String DiscountedAmount,IsRupees,wishlist,IsGroupPackage;
    /**
     * The empty-string default is overwritten by the Parcel constructor, whose body runs after
     * field initialisers. After unparcelling, this field holds whatever was written, which is null
     * if null was written.
     */
    String CurrencyImage="";

    /**
     * Reads fields in exactly the order writeToParcel writes them. Swapping the Day and Night
     * reads, for example, would turn a package of 5 days and 4 nights into one of 4 days and 5
     * nights.
     */
    protected PackageDetailsDestination(Parcel in) {
        ID = in.readString();
        PackageName = in.readString();
        DestinationID = in.readString();
        Day = in.readString();
        Night = in.readString();
        Rate = in.readString();
        PersonType = in.readString();
        Image = in.readString();
        OriginalRate = in.readString();
        Childrate_bed = in.readString();
        ChildRate = in.readString();
        Infant = in.readString();
        DiscountedAmount = in.readString();
        IsRupees = in.readString();
        wishlist = in.readString();
        IsGroupPackage = in.readString();
        CurrencyImage = in.readString();
    }

    public String getOriginalRate() {
        return OriginalRate;
    }

    public void setOriginalRate(String originalRate) {
        OriginalRate = originalRate;
    }

    public String getChildrate_bed() {
        return Childrate_bed;
    }

    public void setChildrate_bed(String childrate_bed) {
        Childrate_bed = childrate_bed;
    }

    public String getChildRate() {
        return ChildRate;
    }

    public void setChildRate(String childRate) {
        ChildRate = childRate;
    }

    public String getInfant() {
        return Infant;
    }

    public void setInfant(String infant) {
        Infant = infant;
    }

    public String getDiscountedAmount() {
        return DiscountedAmount;
    }

    public void setDiscountedAmount(String discountedAmount) {
        DiscountedAmount = discountedAmount;
    }

    public String getIsRupees() {
        return IsRupees;
    }

    public void setIsRupees(String isRupees) {
        IsRupees = isRupees;
    }

    public String getWishlist() {
        return wishlist;
    }

    public void setWishlist(String wishlist) {
        this.wishlist = wishlist;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getPersonType() {
        return PersonType;
    }

    public void setPersonType(String personType) {
        PersonType = personType;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getNight() {
        return Night;
    }

    public void setNight(String night) {
        Night = night;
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

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getIsGroupPackage() {
        return IsGroupPackage;
    }

    public void setIsGroupPackage(String isGroupPackage) {
        IsGroupPackage = isGroupPackage;
    }

    public String getCurrencyImage() {
        return CurrencyImage;
    }

    public void setCurrencyImage(String currencyImage) {
        CurrencyImage = currencyImage;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order starts with ID and ends with CurrencyImage, mirroring the constructor.
        // Parcel.writeString accepts null, and readString then returns null for that same field on
        // the other side.
        dest.writeString(ID);
        dest.writeString(PackageName);
        dest.writeString(DestinationID);
        dest.writeString(Day);
        dest.writeString(Night);
        dest.writeString(Rate);
        dest.writeString(PersonType);
        dest.writeString(Image);
        dest.writeString(OriginalRate);
        dest.writeString(Childrate_bed);
        dest.writeString(ChildRate);
        dest.writeString(Infant);
        dest.writeString(DiscountedAmount);
        dest.writeString(IsRupees);
        dest.writeString(wishlist);
        dest.writeString(IsGroupPackage);
        dest.writeString(CurrencyImage);
    }
}
