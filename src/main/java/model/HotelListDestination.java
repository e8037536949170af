/*
 * Carries one hotel's nine text fields between screens through Android's Parcelable mechanism.
 * Gson fills the fields and the getters only read them. writeToParcel and the Parcel constructor
 * move the fields across, and CREATOR is what the framework calls to rebuild an instance, or an
 * array of them, from a Parcel.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A hotel of a package or destination, filled by Gson from "HotelList" (field names are the reply
 * keys). Star may be absent, StarP then holds the rating.
 */
public class HotelListDestination implements Parcelable {
    String ID, HotelID, Name, Location, Star, StarP, Website, Day, Image;

    public String getID() {
        return ID;
    }

    public String getHotelID() {
        return HotelID;
    }

    public String getName() {
        return Name;
    }

    public String getLocation() {
        return Location;
    }

    public String getStar() {
        return Star;
    }

    public String getStarP() {
        return StarP;
    }

    public String getWebsite() {
        return Website;
    }

    public String getDay() {
        return Day;
    }

    public String getImage() {
        return Image;
    }

    /**
     * Fields are written in declaration order. The constructor below must read them in exactly
     * this order; a field added in one place and not the other shifts every value after it into
     * the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(HotelID);
        dest.writeString(Name);
        dest.writeString(Location);
        dest.writeString(Star);
        dest.writeString(StarP);
        dest.writeString(Website);
        dest.writeString(Day);
        dest.writeString(Image);
    }

    /**
     * Mirrors writeToParcel string for string. A null field comes back as null, since Parcel's
     * writeString and readString carry null.
     */
    protected HotelListDestination(Parcel in) {
        ID = in.readString();
        HotelID = in.readString();
        Name = in.readString();
        Location = in.readString();
        Star = in.readString();
        StarP = in.readString();
        Website = in.readString();
        Day = in.readString();
        Image = in.readString();
    }

    public static final Creator<HotelListDestination> CREATOR = new Creator<HotelListDestination>() {
        @Override
        public HotelListDestination createFromParcel(Parcel in) {
            return new HotelListDestination(in);
        }

        @Override
        public HotelListDestination[] newArray(int size) {
            return new HotelListDestination[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because nothing here is a file descriptor, only strings.
        return 0;
    }
}
