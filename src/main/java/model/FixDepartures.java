package model;

/**
 * A fixed departure destination of the home screen, filled by Gson.
 */
public class FixDepartures {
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
