/*
 * Stores one from-to destination pair, the way between them and an ID as four strings, all null
 * until their setters run. The accessors only read or replace a single field.
 */
package model;

public class DestinationDetailPlaces {
    String ID;
    String FromDestination;
    String ToDestination;
    String Waytoreach;

    public String getFromDestination() {
        return FromDestination;
    }

    public void setFromDestination(String fromDestination) {
        FromDestination = fromDestination;
    }

    public String getToDestination() {
        return ToDestination;
    }

    public void setToDestination(String toDestination) {
        ToDestination = toDestination;
    }

    public String getWaytoreach() {
        return Waytoreach;
    }

    public void setWaytoreach(String waytoreach) {
        Waytoreach = waytoreach;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
