/*
 * Carries the display and pricing data of one destination as sixteen independent strings with
 * matching getters and setters. No value is parsed or checked, so rates, discounts and flags reach
 * callers exactly as they were set. Each field starts as null.
 */
package model;

public class DestinationDetails {
    String BestTimeToVisit;
    String ID;
    String ChildRate;
    String Childrate_bed;
    String CurrencyImage;
    String DestinationDocument;
    String DestinationName;
    /**
     * DiscountedAmount, OriginalRate, Rate and ChildRate are text, so comparing them as strings
     * orders by characters, not by value. For example, "90".compareTo("100") is positive, so parse
     * them before any sum or comparison.
     */
    String DiscountedAmount;
    String Infant;
    /**
     * IsRupees is a String, not a boolean, so testing it means comparing text. Put the literal on
     * the left of equals so that a null field yields false instead of throwing a
     * NullPointerException.
     */
    String IsRupees;
    String OriginalRate;
    String PersonType;
    String Rate;
    String Review;
    /**
     * image and wishlist are lower-case while the other fields are capitalised. Same-package code
     * that reaches fields directly must use these exact names.
     */
    String image;
    String wishlist;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getBestTimeToVisit() {
        return BestTimeToVisit;
    }

    public void setBestTimeToVisit(String bestTimeToVisit) {
        BestTimeToVisit = bestTimeToVisit;
    }

    public String getChildRate() {
        return ChildRate;
    }

    public void setChildRate(String childRate) {
        ChildRate = childRate;
    }

    public String getChildrate_bed() {
        return Childrate_bed;
    }

    public void setChildrate_bed(String childrate_bed) {
        Childrate_bed = childrate_bed;
    }

    public String getCurrencyImage() {
        return CurrencyImage;
    }

    public void setCurrencyImage(String currencyImage) {
        CurrencyImage = currencyImage;
    }

    public String getDestinationDocument() {
        return DestinationDocument;
    }

    public void setDestinationDocument(String destinationDocument) {
        DestinationDocument = destinationDocument;
    }

    public String getDestinationName() {
        return DestinationName;
    }

    public void setDestinationName(String destinationName) {
        DestinationName = destinationName;
    }

    public String getDiscountedAmount() {
        return DiscountedAmount;
    }

    public void setDiscountedAmount(String discountedAmount) {
        DiscountedAmount = discountedAmount;
    }

    public String getInfant() {
        return Infant;
    }

    public void setInfant(String infant) {
        Infant = infant;
    }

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

    public String getReview() {
        return Review;
    }

    public void setReview(String review) {
        Review = review;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getWishlist() {
        return wishlist;
    }

    public void setWishlist(String wishlist) {
        this.wishlist = wishlist;
    }
}
