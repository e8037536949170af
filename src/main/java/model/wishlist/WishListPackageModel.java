/*
 * Represents one package entry in a wishlist, mapped to JSON by Gson through @SerializedName keys
 * that match each field's name. The fields marked @Expose hold data such as rates, duration,
 * destination and rating, all as Strings. Three fields without @Expose, IsSelected, CountryCount
 * and CityCount, hold extra per-item values that start with non-null defaults.
 * WishListPackageListModel groups these entries under a destination name.
 */
package model.wishlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WishListPackageModel {

    @Expose
    @SerializedName("ChildRate")
    private String ChildRate;

    @Expose
    @SerializedName("Childrate_bed")
    private String Childrate_bed;

    @Expose
    @SerializedName("CurrencyImage")
    private String CurrencyImage;

    @Expose
    @SerializedName("Day")
    private String Day;

    /**
     * DestinationID and DestinationName are stored on each package, independent of the
     * DestinationName held by WishListPackageListModel.
     */
    @Expose
    @SerializedName("DestinationID")
    private String DestinationID;

    private String IsSelected = "0";

    @Expose
    @SerializedName("DestinationName")
    private String DestinationName;

    @Expose
    @SerializedName("DiscountedAmount")
    private String DiscountedAmount;

    /**
     * ID is text matched against the JSON key "ID"; no numeric parsing happens here.
     */
    @Expose
    @SerializedName("ID")
    private String ID;

    @Expose
    @SerializedName("Image")
    private String Image;

    @Expose
    @SerializedName("Infant")
    private String Infant;

    @Expose
    @SerializedName("IsGroupPackage")
    private String IsGroupPackage;

    @Expose
    @SerializedName("IsRupees")
    private String IsRupees;

    @Expose
    @SerializedName("Night")
    private String Night;

    @Expose
    @SerializedName("OriginalRate")
    private String OriginalRate;

    @Expose
    @SerializedName("PackageName")
    private String PackageName;

    @Expose
    @SerializedName("PersonType")
    private String PersonType;

    /**
     * Rate, OriginalRate and DiscountedAmount are separate text values; this class computes no
     * discount from them, so callers must parse each one.
     */
    @Expose
    @SerializedName("Rate")
    private String Rate;

    @Expose
    @SerializedName("Rating")
    private String Rating;

    private String CountryCount = "";

    private String CityCount = "";

    public String getCountryCount() {
        return CountryCount;
    }

    public void setCountryCount(String countryCount) {
        CountryCount = countryCount;
    }

    public String getCityCount() {
        return CityCount;
    }

    public void setCityCount(String cityCount) {
        CityCount = cityCount;
    }

    /**
     * Returns "0" for a new instance, because Gson creates the object through the implicit
     * no-argument constructor, which applies the field defaults before any JSON values are filled
     * in.
     */
    public String getIsSelected() {
        return IsSelected;
    }

    public void setIsSelected(String value) {
        this.IsSelected = value;
    }


    public String getRating() {
        return Rating;
    }

    public void setRating(String value) {
        this.Rating = value;
    }


    public String getRate() {
        return Rate;
    }

    public void setRate(String value) {
        this.Rate = value;
    }


    public String getPersonType() {
        return PersonType;
    }

    public void setPersonType(String value) {
        this.PersonType = value;
    }


    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String value) {
        this.PackageName = value;
    }


    public String getOriginalRate() {
        return OriginalRate;
    }

    public void setOriginalRate(String value) {
        this.OriginalRate = value;
    }


    public String getNight() {
        return Night;
    }

    public void setNight(String value) {
        this.Night = value;
    }


    public String getIsRupees() {
        return IsRupees;
    }

    public void setIsRupees(String value) {
        this.IsRupees = value;
    }


    public String getIsGroupPackage() {
        return IsGroupPackage;
    }

    public void setIsGroupPackage(String value) {
        this.IsGroupPackage = value;
    }


    public String getInfant() {
        return Infant;
    }

    public void setInfant(String value) {
        this.Infant = value;
    }


    public String getImage() {
        return Image;
    }

    public void setImage(String value) {
        this.Image = value;
    }


    public String getID() {
        return ID;
    }

    public void setID(String value) {
        this.ID = value;
    }


    public String getDiscountedAmount() {
        return DiscountedAmount;
    }

    public void setDiscountedAmount(String value) {
        this.DiscountedAmount = value;
    }


    public String getDestinationName() {
        return DestinationName;
    }

    public void setDestinationName(String value) {
        this.DestinationName = value;
    }


    public String getDestinationID() {
        return DestinationID;
    }

    public void setDestinationID(String value) {
        this.DestinationID = value;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String value) {
        this.Day = value;
    }

    public String getCurrencyImage() {
        return CurrencyImage;
    }

    public void setCurrencyImage(String value) {
        this.CurrencyImage = value;
    }

    public String getChildrate_bed() {
        return Childrate_bed;
    }

    public void setChildrate_bed(String value) {
        this.Childrate_bed = value;
    }

    public String getChildRate() {
        return ChildRate;
    }

    public void setChildRate(String value) {
        this.ChildRate = value;
    }

}
