/*
 * Holds a package summary for listings: rates, duration, destination, name, image, group and
 * wishlist markers, joining and leaving values and currency image as strings. It also keeps a raw
 * JSONArray of facilities and integer country and city counts. It only stores and returns values;
 * nothing here parses, validates or converts between fields.
 */
package model;

import org.json.JSONArray;

public class PackageModel {
    String Rate, Day, Night, DestinationID, PackageName, PersonType, Image, ID, IsGroupPackage, OriginalRate;
    /**
     * The facility list is the org.json array object itself, held by reference, so changes made to
     * that array elsewhere show through getFacilityList.
     */
    JSONArray FacilityList;
    /**
     * Being ints, these default to 0 rather than null when never set, so an unset count cannot be
     * told apart from a real zero.
     */
    int CountryCount, CityCount;

    public String getDestinationID() {
        return DestinationID;
    }

    public void setDestinationID(String destinationID) {
        DestinationID = destinationID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getWishList() {
        return WishList;
    }

    public void setWishList(String wishList) {
        WishList = wishList;
    }

    /**
     * Declared below the methods that use them; Java lets a method refer to a field declared later
     * in the class, so the WishList accessors above compile against this line.
     */
    String WishList, Joining, Leaving, CurrencyImage;

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public JSONArray getFacilityList() {
        return FacilityList;
    }

    public void setFacilityList(JSONArray facilityList) {
        FacilityList = facilityList;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getJoining() {
        return Joining;
    }

    public void setJoining(String joining) {
        Joining = joining;
    }

    public String getLeaving() {
        return Leaving;
    }

    public void setLeaving(String leaving) {
        Leaving = leaving;
    }


    public String getNight() {
        return Night;
    }

    public void setNight(String night) {
        Night = night;
    }

    public String getOriginalRate() {
        return OriginalRate;
    }

    public void setOriginalRate(String originalRate) {
        OriginalRate = originalRate;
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

    public int getCountryCount() {
        return CountryCount;
    }

    public void setCountryCount(int countryCount) {
        CountryCount = countryCount;
    }

    public int getCityCount() {
        return CityCount;
    }

    public void setCityCount(int cityCount) {
        CityCount = cityCount;
    }

    public String getPersonType() {
        return PersonType;
    }

    public void setPersonType(String personType) {
        PersonType = personType;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }
}
