/*
 * Holds one travel package's details for side-by-side comparison: text attributes such as rates,
 * duration, image and rating, plus lists of ExclusionModel, HotelModel, InclusionModel and
 * ItineraryDayCityModel entries. Every scalar is kept as a String, including numeric-looking ones
 * such as rates, day and night counts and rating, so callers must parse them before doing
 * arithmetic. Each setter stores its argument as given and each getter returns the stored
 * reference, so nothing here validates or converts. Unlike WishListPackageModel, the class carries
 * no Gson annotations.
 */
package model.compare_package;

import java.util.ArrayList;

public class ComparePackageModel {

    private String AvailableDate;
    private String BestTimeToVisit;
    /**
     * ChildRate and Childrate_bed are separate fields with separate accessors, and nothing here
     * derives one from the other.
     */
    private String ChildRate;
    private String Childrate_bed;
    private String CurrencyImage;
    private String Day;
    private String DiscountedAmount;
    private String ID;
    private String Image;
    private String Infant;
    private String IsGroupPackage;
    private String IsRupees;
    private String Night;
    private String OriginalRate;
    private String PackageName;
    /**
     * Starts as an empty string rather than null, so getDestinationName returns "" until a value
     * is set; calling setDestinationName(null) removes that guarantee.
     */
    private String DestinationName = "";
    private String PersonType;
    private String Rate;
    private String Rating;
    /**
     * The four list fields start as null, not empty, so callers must set them before iterating
     * what the getters return.
     */
    private ArrayList<ExclusionModel> Exclusion;
    private ArrayList<HotelModel> Hotel;
    private ArrayList<InclusionModel> Inclusion;
    private ArrayList<ItineraryDayCityModel> itineraryDayCity;

    public String getAvailableDate() {
        return AvailableDate;
    }

    public void setAvailableDate(String value) {
        this.AvailableDate = value;
    }

    public String getBestTimeToVisit() {
        return BestTimeToVisit;
    }

    public void setBestTimeToVisit(String value) {
        this.BestTimeToVisit = value;
    }

    public String getChildRate() {
        return ChildRate;
    }

    public void setChildRate(String value) {
        this.ChildRate = value;
    }

    public String getChildrate_bed() {
        return Childrate_bed;
    }

    public void setChildrate_bed(String value) {
        this.Childrate_bed = value;
    }

    public String getCurrencyImage() {
        return CurrencyImage;
    }

    public void setCurrencyImage(String value) {
        this.CurrencyImage = value;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String value) {
        this.Day = value;
    }

    public String getDiscountedAmount() {
        return DiscountedAmount;
    }

    public void setDiscountedAmount(String value) {
        this.DiscountedAmount = value;
    }

    public String getID() {
        return ID;
    }

    public void setID(String value) {
        this.ID = value;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String value) {
        this.Image = value;
    }

    public String getInfant() {
        return Infant;
    }

    public void setInfant(String value) {
        this.Infant = value;
    }

    public String getIsGroupPackage() {
        return IsGroupPackage;
    }

    public void setIsGroupPackage(String value) {
        this.IsGroupPackage = value;
    }

    public String getIsRupees() {
        return IsRupees;
    }

    public void setIsRupees(String value) {
        this.IsRupees = value;
    }

    public String getNight() {
        return Night;
    }

    public void setNight(String value) {
        this.Night = value;
    }

    public String getOriginalRate() {
        return OriginalRate;
    }

    public void setOriginalRate(String value) {
        this.OriginalRate = value;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String value) {
        this.PackageName = value;
    }

    public String getDestinationName() {
        return DestinationName;
    }

    public void setDestinationName(String value) {
        this.DestinationName = value;
    }

    public String getPersonType() {
        return PersonType;
    }

    public void setPersonType(String value) {
        this.PersonType = value;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String value) {
        this.Rate = value;
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String value) {
        this.Rating = value;
    }

    /**
     * Returns the list object held by the model, so adding or removing items through it changes
     * this model's contents.
     */
    public ArrayList<ExclusionModel> getExclusion() {
        return Exclusion;
    }

    public void setExclusion(ArrayList<ExclusionModel> value) {
        this.Exclusion = value;
    }

    public ArrayList<HotelModel> getHotel() {
        return Hotel;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show up here.
     */
    public void setHotel(ArrayList<HotelModel> value) {
        this.Hotel = value;
    }

    public ArrayList<InclusionModel> getInclusion() {
        return Inclusion;
    }

    public void setInclusion(ArrayList<InclusionModel> value) {
        this.Inclusion = value;
    }

    public ArrayList<ItineraryDayCityModel> getItineraryDayCity() {
        return itineraryDayCity;
    }

    /**
     * Entries pair a day with a city name, both as text; their order is whatever the caller's list
     * holds.
     */
    public void setItineraryDayCity(ArrayList<ItineraryDayCityModel> itineraryDayCity) {
        this.itineraryDayCity = itineraryDayCity;
    }
}
