/*
 * Holds one hotel's descriptive details as text fields with plain getter and setter pairs;
 * ComparePackageModel keeps a list of these for each package.
 */
package model.compare_package;

public class HotelModel {

    private String Address;
    /**
     * Day and Star are text, not numbers, so callers must parse them before sorting or comparing;
     * every field here is null until set.
     */
    private String Day;
    /**
     * DestinationID links the hotel to a destination by a text id, and nothing in this class
     * checks that the id exists.
     */
    private String DestinationID;
    private String ID;
    private String Image;
    private String Name;
    private String Star;
    private String Website;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String value) {
        this.Address = value;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String value) {
        this.Day = value;
    }

    public String getDestinationID() {
        return DestinationID;
    }

    public void setDestinationID(String value) {
        this.DestinationID = value;
    }

    public String getID() {
        return ID;
    }

    public void setID(String value) {
        this.ID = value;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String value) {
        this.Image = value;
    }

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public String getStar() {
        return Star;
    }

    public void setStar(String value) {
        this.Star = value;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String value) {
        this.Website = value;
    }


}
