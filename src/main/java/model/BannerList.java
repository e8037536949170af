/*
 * Holds one banner record, with its destination, package, title, key, date range, package flag and
 * image text, alongside an int image value and an in-memory Bitmap. The string fields start as
 * empty strings rather than null, so getters return "" until a setter runs. The class is marked
 * Serializable and has a no-arg constructor plus one that sets only the int image.
 */
package model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BannerList implements Serializable {
    /**
     * With these "" defaults, callers comparing or displaying the fields only see null if null is
     * assigned.
     */
    String ID = "";
    String DestinationID = "";
    String DestinationName = "";
    String PackageID = "";
    String PackageName = "";
    String BannerTitle = "";
    String BannerKey = "";
    String FromDate = "";
    String ToDate = "";
    String IsPackage = "";
    String BannerImage = "";
    private String title;
    /**
     * image is public, so it can be read or changed without the accessors; it is 0 when the no-arg
     * constructor is used.
     */
    public int image;
    Bitmap imageBitmap;

    public BannerList() {
    }

    /**
     * Sets only the int image; every string field keeps its "" default and imageBitmap stays null.
     */
    public BannerList(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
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

    public String getPackageID() {
        return PackageID;
    }

    public void setPackageID(String packageID) {
        PackageID = packageID;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getBannerTitle() {
        return BannerTitle;
    }

    public void setBannerTitle(String bannerTitle) {
        BannerTitle = bannerTitle;
    }

    public String getBannerKey() {
        return BannerKey;
    }

    public void setBannerKey(String bannerKey) {
        BannerKey = bannerKey;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public String getIsPackage() {
        return IsPackage;
    }

    public void setIsPackage(String isPackage) {
        IsPackage = isPackage;
    }

    public String getBannerImage() {
        return BannerImage;
    }

    public void setBannerImage(String bannerImage) {
        BannerImage = bannerImage;
    }

    public String getTitle() {
        return title;
    }
}
