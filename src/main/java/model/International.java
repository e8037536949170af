/*
 * Holds one destination, built either by the public constructor or by Gson. It travels between
 * screens as a Parcel of eight strings. The constructor sets six fields and leaves ID and wishlist
 * null; wishlist is filled afterwards through setWishlist. The Parcel round trip keeps all eight
 * fields, including those that came only from Gson or the setter, as long as writeToParcel and the
 * Parcel constructor keep the same order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A destination of a tour type or theme, from Gson (field names are the reply keys) or from the
 * local tour type table.
 */
public class International implements Parcelable {
    String TourTypeID, ID, DestinationID, DestinationName, Image, PersonType, Rate, wishlist;

    /**
     * Argument order differs from field order: rows from the local table give tour type,
     * destination id, name, image, person type and rate, and ID stays null.
     */
    public International(String tourTypeID, String destinationID, String destinationName,
                         String image, String personType, String rate) {
        TourTypeID = tourTypeID;
        DestinationID = destinationID;
        DestinationName = destinationName;
        Image = image;
        PersonType = personType;
        Rate = rate;
    }

    public String getID() {
        return ID;
    }

    public String getDestinationID() {
        return DestinationID;
    }

    public String getDestinationName() {
        return DestinationName;
    }

    public String getImage() {
        return Image;
    }

    public String getPersonType() {
        return PersonType;
    }

    public String getRate() {
        return Rate;
    }

    /**
     * Only way to set wishlist after construction; the value is kept through parcelling.
     */
    public void setWishlist(String wishlist) {
        this.wishlist = wishlist;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor below field for field: TourTypeID, ID,
        // DestinationID, DestinationName, Image, PersonType, Rate, wishlist.
        dest.writeString(TourTypeID);
        dest.writeString(ID);
        dest.writeString(DestinationID);
        dest.writeString(DestinationName);
        dest.writeString(Image);
        dest.writeString(PersonType);
        dest.writeString(Rate);
        dest.writeString(wishlist);
    }

    /**
     * Reads back in writeToParcel's order. Null strings stay null, so ID from a constructor-built
     * instance survives the trip as null.
     */
    protected International(Parcel in) {
        TourTypeID = in.readString();
        ID = in.readString();
        DestinationID = in.readString();
        DestinationName = in.readString();
        Image = in.readString();
        PersonType = in.readString();
        Rate = in.readString();
        wishlist = in.readString();
    }

    public static final Creator<International> CREATOR = new Creator<International>() {
        @Override
        public International createFromParcel(Parcel in) {
            return new International(in);
        }

        @Override
        public International[] newArray(int size) {
            return new International[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
