/*
 * Summarises one tour booking for a payment-history list: booking and package IDs, package name
 * and image, booking, due and paid totals, and a cancelled marker. All of these are held as
 * strings, with one getter and one setter each.
 */
package model;

public class ModelPaymentHistory {
    /**
     * The three amounts are plain text, so nothing here checks that paid plus due equals the
     * booking total. IsCancelled is likewise a string rather than a boolean, and it holds whatever
     * value the caller sets.
     */
    String ID, TourBookingID, PackageID, PackageName, TotalBookingAmount, TotalDueAmount, TotalPaidAmount, PackageMainImage, IsCancelled;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTourBookingID() {
        return TourBookingID;
    }

    public void setTourBookingID(String tourBookingID) {
        TourBookingID = tourBookingID;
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

    public String getTotalBookingAmount() {
        return TotalBookingAmount;
    }

    public void setTotalBookingAmount(String totalBookingAmount) {
        TotalBookingAmount = totalBookingAmount;
    }

    public String getTotalDueAmount() {
        return TotalDueAmount;
    }

    public void setTotalDueAmount(String totalDueAmount) {
        TotalDueAmount = totalDueAmount;
    }

    public String getTotalPaidAmount() {
        return TotalPaidAmount;
    }

    public void setTotalPaidAmount(String totalPaidAmount) {
        TotalPaidAmount = totalPaidAmount;
    }

    public String getPackageMainImage() {
        return PackageMainImage;
    }

    public void setPackageMainImage(String packageMainImage) {
        PackageMainImage = packageMainImage;
    }

    public String getIsCancelled() {
        return IsCancelled;
    }

    public void setIsCancelled(String isCancelled) {
        IsCancelled = isCancelled;
    }
}
