/*
 * Holds one dated package offer, made up of a day, a date, a package name and discount settings,
 * as six strings with matching getters and setters.
 */
package model;

public class OfferList {
    /**
     * PackageRateIsDiscount and PackageRateIsRupees are flags kept as text, and
     * PackageRateDiscount is an unparsed amount; reading them as yes/no values or numbers is left
     * to the code that uses this object.
     */
    String Day, Date, PackageRateIsDiscount, PackageRateIsRupees, PackageRateDiscount, PackageName;

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getPackageRateIsDiscount() {
        return PackageRateIsDiscount;
    }

    public void setPackageRateIsDiscount(String packageRateIsDiscount) {
        PackageRateIsDiscount = packageRateIsDiscount;
    }

    public String getPackageRateIsRupees() {
        return PackageRateIsRupees;
    }

    public void setPackageRateIsRupees(String packageRateIsRupees) {
        PackageRateIsRupees = packageRateIsRupees;
    }

    public String getPackageRateDiscount() {
        return PackageRateDiscount;
    }

    public void setPackageRateDiscount(String packageRateDiscount) {
        PackageRateDiscount = packageRateDiscount;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }
}
