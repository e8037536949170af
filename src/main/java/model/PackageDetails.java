/*
 * Holds the full detail of one tour package: names, destination, rates for adults, children and
 * infants, discount, currency image, duration, description, terms, tour info, review and wishlist
 * state. These are stored as strings behind getters and setters. It does no parsing, formatting or
 * validation. Unlike PackageDetailsDestination it does not implement Parcelable, so it cannot be
 * put into an Intent or Bundle as it stands.
 */
package model;

public class PackageDetails {
    /**
     * Every field is a String, including rates, day and night counts, and yes/no markers such as
     * IsGroupPackage, IsRupees and wishlist. A field stays null until its setter is called.
     */
    String ID,BestTime,ChildRate,Childrate_bed,CurrencyImage,Day,Description,DestinationID,DestinationName,DiscountedAmount,Image,Infant,IsGroupPackage,IsRupees,ItineraryDocument,Night,OriginalRate,PackageName,PersonType,Rate,Review,TourTypeID,images,TourInfo,Terms,wishlist;

    public String getTourInfo() {
        return TourInfo;
    }

    public void setTourInfo(String tourInfo) {
        TourInfo = tourInfo;
    }

    /**
     * images and Image are two separate fields: getImages/setImages use the lowercase one and
     * getImage/setImage the capitalised one, so setting one never changes the other.
     */
    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getTerms() {
        return Terms;
    }

    public void setTerms(String terms) {
        Terms = terms;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getBestTime() {
        return BestTime;
    }

    public void setBestTime(String bestTime) {
        BestTime = bestTime;
    }

    public String getChildRate() {
        return ChildRate;
    }

    public void setChildRate(String childRate) {
        ChildRate = childRate;
    }

    /**
     * Childrate_bed and ChildRate are distinct fields with their own accessors, and both are
     * stored verbatim.
     */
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

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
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

    public String getDiscountedAmount() {
        return DiscountedAmount;
    }

    public void setDiscountedAmount(String discountedAmount) {
        DiscountedAmount = discountedAmount;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getInfant() {
        return Infant;
    }

    public void setInfant(String infant) {
        Infant = infant;
    }

    public String getIsGroupPackage() {
        return IsGroupPackage;
    }

    public void setIsGroupPackage(String isGroupPackage) {
        IsGroupPackage = isGroupPackage;
    }

    public String getIsRupees() {
        return IsRupees;
    }

    public void setIsRupees(String isRupees) {
        IsRupees = isRupees;
    }

    public String getItineraryDocument() {
        return ItineraryDocument;
    }

    public void setItineraryDocument(String itineraryDocument) {
        ItineraryDocument = itineraryDocument;
    }

    public String getNight() {
        return Night;
    }

    public void setNight(String night) {
        Night = night;
    }

    /**
     * OriginalRate, Rate and DiscountedAmount are each stored as given; this class never derives
     * one from the others.
     */
    public String getOriginalRate() {
        return OriginalRate;
    }

    public void setOriginalRate(String originalRate) {
        OriginalRate = originalRate;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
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

    public String getTourTypeID() {
        return TourTypeID;
    }

    public void setTourTypeID(String tourTypeID) {
        TourTypeID = tourTypeID;
    }

    public String getWishlist() {
        return wishlist;
    }

    /**
     * The wishlist value is kept as text; no toggling or boolean conversion happens here.
     */
    public void setWishlist(String wishlist) {
        this.wishlist = wishlist;
    }
}
