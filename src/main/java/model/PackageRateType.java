/*
 * Holds one rate option of a package as twenty-one text fields, each with a getter and setter, and
 * lets it pass between Android components as a Parcelable. writeToParcel turns an object into a
 * parcel, and CREATOR hands that parcel to the protected Parcel constructor to rebuild it. Every
 * value, amounts and rates included, is kept as a String, and the class does no parsing or
 * arithmetic on any of them.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageRateType implements Parcelable {
    /**
     * All twenty-one fields start as the empty string, so an object whose setters were never
     * called returns "" rather than null from its getters. A parcel round trip can still yield
     * null, because a null written by writeString comes back as null from readString.
     */
    String ChildRate = "" , ChildrateDescription = "" , Childrate_bed = "" , Childrate_bedDescription = "" ,
             CurrencyImage = "" , Description = "" , DiscountedAmount = "" , FourSharingRate = "" , FourSharingRateDescription = "" ,
             Infant = "" , InfateDescription = "" , IsRupees = "" , OriginalRate = "" , PackageRateTypeDescription = "" ,
            PackageRateTypeID = "",  PersonType = "" , Rate = "" , RateDescription = "" , RateTypeName = "" ,
             ThreeSharingRate = "" , ThreeSharingRateDescription = "";

    public String getChildRate() {
        return ChildRate;
    }

    public void setChildRate(String childRate) {
        ChildRate = childRate;
    }

    public String getChildrateDescription() {
        return ChildrateDescription;
    }

    public void setChildrateDescription(String childrateDescription) {
        ChildrateDescription = childrateDescription;
    }

    public String getChildrate_bed() {
        return Childrate_bed;
    }

    public void setChildrate_bed(String childrate_bed) {
        Childrate_bed = childrate_bed;
    }

    public String getChildrate_bedDescription() {
        return Childrate_bedDescription;
    }

    public void setChildrate_bedDescription(String childrate_bedDescription) {
        Childrate_bedDescription = childrate_bedDescription;
    }

    public String getCurrencyImage() {
        return CurrencyImage;
    }

    public void setCurrencyImage(String currencyImage) {
        CurrencyImage = currencyImage;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDiscountedAmount() {
        return DiscountedAmount;
    }

    public void setDiscountedAmount(String discountedAmount) {
        DiscountedAmount = discountedAmount;
    }

    public String getFourSharingRate() {
        return FourSharingRate;
    }

    public void setFourSharingRate(String fourSharingRate) {
        FourSharingRate = fourSharingRate;
    }

    public String getFourSharingRateDescription() {
        return FourSharingRateDescription;
    }

    public void setFourSharingRateDescription(String fourSharingRateDescription) {
        FourSharingRateDescription = fourSharingRateDescription;
    }

    public String getInfant() {
        return Infant;
    }

    public void setInfant(String infant) {
        Infant = infant;
    }

    public String getInfateDescription() {
        return InfateDescription;
    }

    public void setInfateDescription(String infateDescription) {
        InfateDescription = infateDescription;
    }

    /**
     * Returns the stored text as is; IsRupees is a String, not a boolean, and nothing in this
     * class interprets it.
     */
    public String getIsRupees() {
        return IsRupees;
    }

    public void setIsRupees(String isRupees) {
        IsRupees = isRupees;
    }

    public String getOriginalRate() {
        return OriginalRate;
    }

    public void setOriginalRate(String originalRate) {
        OriginalRate = originalRate;
    }

    public String getPackageRateTypeDescription() {
        return PackageRateTypeDescription;
    }

    public void setPackageRateTypeDescription(String packageRateTypeDescription) {
        PackageRateTypeDescription = packageRateTypeDescription;
    }

    public String getPackageRateTypeID() {
        return PackageRateTypeID;
    }

    public void setPackageRateTypeID(String packageRateTypeID) {
        PackageRateTypeID = packageRateTypeID;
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

    public String getRateDescription() {
        return RateDescription;
    }

    public void setRateDescription(String rateDescription) {
        RateDescription = rateDescription;
    }

    public String getRateTypeName() {
        return RateTypeName;
    }

    public void setRateTypeName(String rateTypeName) {
        RateTypeName = rateTypeName;
    }

    public String getThreeSharingRate() {
        return ThreeSharingRate;
    }

    public void setThreeSharingRate(String threeSharingRate) {
        ThreeSharingRate = threeSharingRate;
    }

    public String getThreeSharingRateDescription() {
        return ThreeSharingRateDescription;
    }

    public void setThreeSharingRateDescription(String threeSharingRateDescription) {
        ThreeSharingRateDescription = threeSharingRateDescription;
    }


    /**
     * Android calls createFromParcel to rebuild an object from a parcel and newArray to allocate
     * typed arrays; newArray returns an array of the requested length whose slots are all null.
     */
    public static final Creator<PackageRateType> CREATOR = new Creator<PackageRateType>() {
        @Override
        public PackageRateType createFromParcel(Parcel in) {
            return new PackageRateType(in);
        }

        @Override
        public PackageRateType[] newArray(int size) {
            return new PackageRateType[size];
        }
    };

    /**
     * Only this constructor is declared, so no no-arg constructor exists, and code outside the
     * package and subclasses gets instances through CREATOR. The "" initializers run first and
     * each read then overwrites them, in exactly the order writeToParcel writes. Dropping the
     * CurrencyImage read, for example, would put the currency image string into Description and
     * shift every later field by one.
     */
    protected PackageRateType(Parcel in) {
        ChildRate = in.readString();
        ChildrateDescription = in.readString();
        Childrate_bed = in.readString();
        Childrate_bedDescription = in.readString();
        CurrencyImage = in.readString();
        Description = in.readString();
        DiscountedAmount = in.readString();
        FourSharingRate = in.readString();
        FourSharingRateDescription = in.readString();
        Infant = in.readString();
        InfateDescription = in.readString();
        IsRupees = in.readString();
        OriginalRate = in.readString();
        PackageRateTypeDescription = in.readString();
        PackageRateTypeID = in.readString();
        PersonType = in.readString();
        Rate = in.readString();
        RateDescription = in.readString();
        RateTypeName = in.readString();
        ThreeSharingRate = in.readString();
        ThreeSharingRateDescription = in.readString();
    }

    /**
     * Returns 0 because no field is a file descriptor, so the parcel needs no special content
     * flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twenty-one strings in declaration order and ignores flags. A new field needs a
     * write here and a read at the same position in the Parcel constructor, or every value after
     * it lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ChildRate);
        dest.writeString(ChildrateDescription);
        dest.writeString(Childrate_bed);
        dest.writeString(Childrate_bedDescription);
        dest.writeString(CurrencyImage);
        dest.writeString(Description);
        dest.writeString(DiscountedAmount);
        dest.writeString(FourSharingRate);
        dest.writeString(FourSharingRateDescription);
        dest.writeString(Infant);
        dest.writeString(InfateDescription);
        dest.writeString(IsRupees);
        dest.writeString(OriginalRate);
        dest.writeString(PackageRateTypeDescription);
        dest.writeString(PackageRateTypeID);
        dest.writeString(PersonType);
        dest.writeString(Rate);
        dest.writeString(RateDescription);
        dest.writeString(RateTypeName);
        dest.writeString(ThreeSharingRate);
        dest.writeString(ThreeSharingRateDescription);
    }
}
