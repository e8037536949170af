package model;

/**
 * The hotel of the hotel detail screen, filled by Gson. Star is a number as text.
 */
public class HotelDetails {
    String Name, Star, Address, Description;

    public String getName() {
        return Name;
    }

    public String getStar() {
        return Star;
    }

    public String getAddress() {
        return Address;
    }

    public String getDescription() {
        return Description;
    }
}
