/*
 * Holds one pricing option: base, child, child-with-bed, infant, three-sharing and four-sharing
 * rates, original and discounted amounts, descriptions, a package rate type and a currency marker.
 * All seventeen values are Strings behind getters and setters that contain no logic. The class
 * therefore does no arithmetic, rounding or currency handling itself.
 */
package model;

public class AvailableDatePrice {

    /**
     * Every rate and amount is stored as text. Code that totals a booking has to parse these
     * strings and handle a null field, which is the default until set.
     */
    String ChildRate;
    String Childrate_bed;
    String CurrencyImage;
    String DiscountedAmount;
    String FourSharingRate;
    String FourSharingRateDescription;
    String Infant;
    /**
     * IsRupees and CurrencyImage are kept side by side as raw strings; this class does not decide
     * which currency is shown.
     */
    String IsRupees;
    String OriginalRate;
    /**
     * The package rate type ID, name and description are independent strings; nothing keeps them
     * consistent with each other.
     */
    String PackageRateTypeDescription;
    String PackageRateTypeID;
    String PackageRateTypeName;
    String PersonType;
    String Rate;
    String RateDescription;
    /**
     * Each sharing rate has a matching description field, and setting one does not touch the
     * other.
     */
    String ThreeSharingRate;
    String ThreeSharingRateDescription;


    /**
     * Getters return the stored reference directly, so a value reads back exactly as the setter
     * received it, including null or empty text.
     */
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

    public String getPackageRateTypeName() {
        return PackageRateTypeName;
    }

    public void setPackageRateTypeName(String packageRateTypeName) {
        PackageRateTypeName = packageRateTypeName;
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
}
