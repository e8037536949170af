/*
 * Describes an attraction entry with its type, city, destination, ID, name, type name and image,
 * and lets Android pass it between components as a Parcelable. writeToParcel flattens the seven
 * strings in a fixed sequence. The protected Parcel constructor, reached through CREATOR, reads
 * them back in that same sequence.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class AttractionListDestination implements Parcelable {
    String AttractionTypeID;
    String CityName;
    String DestinationID;
    String ID;
    String Image;
    String TypeName;
    String Name;


    public String getAttractionTypeID() {
        return AttractionTypeID;
    }

    public void setAttractionTypeID(String attractionTypeID) {
        AttractionTypeID = attractionTypeID;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getDestinationID() {
        return DestinationID;
    }

    public void setDestinationID(String destinationID) {
        DestinationID = destinationID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(AttractionTypeID);
        parcel.writeString(CityName);
        parcel.writeString(DestinationID);
        parcel.writeString(ID);
        parcel.writeString(Name);
        parcel.writeString(TypeName);
        parcel.writeString(Image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name when rebuilding objects from a Parcel.
     */
    public static final Parcelable.Creator<AttractionListDestination> CREATOR
            = new Parcelable.Creator<AttractionListDestination>() {
        @Override
        public AttractionListDestination createFromParcel(Parcel source) {
            return new AttractionListDestination(source);
        }
        @Override
        public AttractionListDestination[] newArray(int size) {
            return new AttractionListDestination[size];
        }
    };
    /**
     * As the only declared constructor, this leaves no no-arg constructor, so code outside the
     * package and subclasses obtains instances through CREATOR.
     */
    protected AttractionListDestination(Parcel in) {

        AttractionTypeID = in.readString();
        CityName = in.readString();
        DestinationID = in.readString();
        ID = in.readString();
        Name = in.readString();
        TypeName = in.readString();
        Image = in.readString();
    }
}
