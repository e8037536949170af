package model;

/**
 * A hot destination of the home screen, filled by Gson.
 */
public class HotDestinations {
    String ID, DestinationName, Image = "";

    public String getID() {
        return ID;
    }

    public String getDestinationName() {
        return DestinationName;
    }

    public String getImage() {
        return Image;
    }
}
