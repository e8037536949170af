/*
 * Holds one photo entry for a destination or attraction, with a Parcelable form for passing
 * between Android components. writeToParcel and the Parcel constructor move only DestinationID,
 * Image, Title and ID.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoDetail implements Parcelable {

    /**
     * ImageID, AttractionID and IsMain are not written to the parcel, so an instance rebuilt
     * through CREATOR has them null.
     */
    String DestinationID , ImageID , ID , AttractionID , IsMain ;

    public String getDestinationID() {
        return DestinationID;
    }

    public void setDestinationID(String destinationID) {
        DestinationID = destinationID;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getImageID() {
        return ImageID;
    }

    public void setImageID(String imageID) {
        ImageID = imageID;
    }

    public String getIsMain() {
        return IsMain;
    }

    public void setIsMain(String isMain) {
        IsMain = isMain;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Image and Title are public, unlike the other fields, so they can be read or changed without
     * going through the accessors.
     */
    public String Image , Title ;



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(DestinationID);
        dest.writeString(Image);
        dest.writeString(Title);
        dest.writeString(ID);
    }

    public static final Creator<PhotoDetail> CREATOR = new Creator<PhotoDetail>() {
        @Override
        public PhotoDetail createFromParcel(Parcel in) {
            return new PhotoDetail(in);
        }

        @Override
        public PhotoDetail[] newArray(int size) {
            return new PhotoDetail[size];
        }
    };

    /**
     * The reads must follow the write order exactly: DestinationID, Image, Title, then ID.
     */
    protected PhotoDetail(Parcel in) {
        DestinationID = in.readString();
        Image = in.readString();
        Title = in.readString();
        ID = in.readString();
    }

    /**
     * Empty constructor for building an instance field by field through the setters; all fields
     * start null.
     */
    public PhotoDetail() {

    }




    public String getAttractionID() {
        return AttractionID;
    }

    public void setAttractionID(String attractionID) {
        AttractionID = attractionID;
    }





    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    @Override
    public int describeContents() {
        return 0;
    }




}
