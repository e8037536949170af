/*
 * Holds one photo entry for an attraction: the attraction ID, an image string and a title, all
 * plain Strings that stay null until set.
 */
package model;

public class AttractionPhotos {

    String AttractionID;
    String Image;
    String Title;

    public String getAttractionID() {
        return AttractionID;
    }

    public void setAttractionID(String attractionID) {
        AttractionID = attractionID;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
