package model;

/**
 * A top domestic or international destination of the home screen, filled by Gson.
 */
public class TopDomesticInternational {
    String DestinationID, Name, Image;

    public String getDestinationID() {
        return DestinationID;
    }

    public String getName() {
        return Name;
    }

    public String getImage() {
        return Image;
    }
}
