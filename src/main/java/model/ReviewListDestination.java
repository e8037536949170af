/*
 * Holds one review of a destination, with the author, profile picture, location, rating, title,
 * text and date all kept as Strings with getters and setters. It is Parcelable: writeToParcel
 * writes the nine fields, and CREATOR rebuilds an object from them through the protected Parcel
 * constructor.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReviewListDestination implements Parcelable {

    /**
     * No field has an initializer, so each is null until it is set or read from a parcel.
     */
    String Date , Description ;
    String Location , ProfilePic , Rating ,ReviewID,ReviewTitle ,UserID ,UserName;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getProfilePic() {
        return ProfilePic;
    }

    public void setProfilePic(String profilePic) {
        ProfilePic = profilePic;
    }

    /**
     * Returns the rating as the stored String; nothing here parses it or checks its range.
     */
    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        Rating = rating;
    }

    public String getReviewID() {
        return ReviewID;
    }

    public void setReviewID(String reviewID) {
        ReviewID = reviewID;
    }

    public String getReviewTitle() {
        return ReviewTitle;
    }

    public void setReviewTitle(String reviewTitle) {
        ReviewTitle = reviewTitle;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * Writes Date, Description, Location, ProfilePic, Rating, ReviewID, ReviewTitle, UserID, then
     * UserName, and ignores flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Date);
        dest.writeString(Description);
        dest.writeString(Location);
        dest.writeString(ProfilePic);
        dest.writeString(Rating);
        dest.writeString(ReviewID);
        dest.writeString(ReviewTitle);
        dest.writeString(UserID);
        dest.writeString(UserName);
    }

    public static final Creator<ReviewListDestination> CREATOR = new Creator<ReviewListDestination>() {
        @Override
        public ReviewListDestination createFromParcel(Parcel in) {
            return new ReviewListDestination(in);
        }

        @Override
        public ReviewListDestination[] newArray(int size) {
            return new ReviewListDestination[size];
        }
    };

    /**
     * Only this constructor is declared, so outside the package and subclasses instances come from
     * CREATOR. The reads follow the write order, and swapping two of them, such as Rating and
     * ReviewID, would silently exchange their values.
     */
    protected ReviewListDestination(Parcel in) {
        Date = in.readString();
        Description = in.readString();
        Location = in.readString();
        ProfilePic = in.readString();
        Rating = in.readString();
        ReviewID = in.readString();
        ReviewTitle = in.readString();
        UserID = in.readString();
        UserName = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are parcelled.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
