/*
 * Groups wishlist packages under one destination name, matching a JSON object whose
 * "DestinationName" key holds text and whose "Package" key holds an array of WishListPackageModel
 * entries.
 */
package model.wishlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WishListPackageListModel {

    @Expose
    @SerializedName("DestinationName")
    public String DestinationName;
    /**
     * Starts as an empty list, so getPackageList returns a non-null list unless null is set
     * explicitly.
     */
    @Expose
    @SerializedName("Package")
    public ArrayList<WishListPackageModel> PackageList = new ArrayList<WishListPackageModel>();

    public ArrayList<WishListPackageModel> getPackageList() {
        return PackageList;
    }

    public void setPackageList(ArrayList<WishListPackageModel> value) {
        this.PackageList = value;
    }

    public String getDestinationName() {
        return DestinationName;
    }

    public void setDestinationName(String value) {
        this.DestinationName = value;
    }

}
