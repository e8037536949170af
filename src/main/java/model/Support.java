/*
 * Holds fifteen strings: IDs and names for destination, package, city, state and country, plus
 * title, mobile number, email and remarks. It is Parcelable, so Android can pass it between
 * components. Code builds one with the no-argument constructor and the setters. writeToParcel then
 * flattens the fields, and CREATOR rebuilds a copy through the Parcel constructor, which reads
 * them back in the same order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Support implements Parcelable {
    /**
     * Fields are package-private, so other classes in model can read and write them without the
     * accessors. All of them start null until they are set or read from a parcel.
     */
    String SupportID;
    String DestinationID;
    String DestinationName;
    String PackageID;
    String PackageName;
    String CityID;
    String CityName;
    String StateID;
    String StateName;
    String CountryID;
    String CountryName;
    String Title;
    String MobileNo;
    String Email;
    String Remarks;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel values carry no
     * names, so adding, removing or reordering a field in only one of the two methods puts every
     * later value into the wrong field. A null written by writeString comes back as null.
     */
    public Support(Parcel parcel) {
        SupportID = parcel.readString();
        DestinationID = parcel.readString();
        DestinationName = parcel.readString();
        PackageID = parcel.readString();
        PackageName = parcel.readString();
        CityID = parcel.readString();
        CityName = parcel.readString();
        StateID = parcel.readString();
        StateName = parcel.readString();
        CountryID = parcel.readString();
        CountryName = parcel.readString();
        Title = parcel.readString();
        MobileNo = parcel.readString();
        Email = parcel.readString();
        Remarks = parcel.readString();
    }

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public Support() {}

    public String getSupportID() {
        return SupportID;
    }

    public void setSupportID(String supportID) {
        SupportID = supportID;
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

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getStateID() {
        return StateID;
    }

    public void setStateID(String stateID) {
        StateID = stateID;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getCountryID() {
        return CountryID;
    }

    public void setCountryID(String countryID) {
        CountryID = countryID;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to size typed arrays. newArray
     * returns a Support[] of the given length with every slot null.
     */
    public static final Creator<Support> CREATOR = new Creator<Support>() {
        @Override
        public Support createFromParcel(Parcel parcel) {
            return new Support(parcel);
        }

        @Override
        public Support[] newArray(int i) {
            return new Support[i];
        }
    };

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here is the read order of the Parcel constructor: SupportID first,
        // Remarks last.
        parcel.writeString(SupportID);
        parcel.writeString(DestinationID);
        parcel.writeString(DestinationName);
        parcel.writeString(PackageID);
        parcel.writeString(PackageName);
        parcel.writeString(CityID);
        parcel.writeString(CityName);
        parcel.writeString(StateID);
        parcel.writeString(StateName);
        parcel.writeString(CountryID);
        parcel.writeString(CountryName);
        parcel.writeString(Title);
        parcel.writeString(MobileNo);
        parcel.writeString(Email);
        parcel.writeString(Remarks);
    }
}
