/*
 * Holds a destination id and name for a search list and passes them between components as a
 * Parcelable, writing and reading ID and then DestinationName.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchHome implements Parcelable {
    String ID , DestinationName;

    /**
     * Only this constructor exists, so instances come from CREATOR, and its read order must match
     * writeToParcel.
     */
    protected SearchHome(Parcel in) {
        ID = in.readString();
        DestinationName = in.readString();
    }

    /**
     * getDestinationID and setDestinationID use the same ID field as getID and setID, so the two
     * pairs can be used interchangeably.
     */
    public String getDestinationID() {
        return ID;
    }

    public void setDestinationID(String destinationID) {
        ID = destinationID;
    }


    public String getDestinationName() {
        return DestinationName;
    }

    public void setDestinationName(String destinationName) {
        DestinationName = destinationName;
    }


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(DestinationName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchHome> CREATOR = new Creator<SearchHome>() {
        @Override
        public SearchHome createFromParcel(Parcel in) {
            return new SearchHome(in);
        }

        @Override
        public SearchHome[] newArray(int size) {
            return new SearchHome[size];
        }
    };
}
