/*
 * Holds one facility as four strings: its ID, image, name and Day, each null until set and stored
 * exactly as the setter received it. Day is text, so matching a facility to a day means a string
 * comparison by the caller.
 */
package model;

public class Facility {

    String FacilityID;
    String FacilityImage;
    String FacilityName;
    String Day;
    public String getFacilityID() {
        return FacilityID;
    }

    public void setFacilityID(String facilityID) {
        FacilityID = facilityID;
    }

    public String getFacilityImage() {
        return FacilityImage;
    }

    public void setFacilityImage(String facilityImage) {
        FacilityImage = facilityImage;
    }

    public String getFacilityName() {
        return FacilityName;
    }

    public void setFacilityName(String facilityName) {
        FacilityName = facilityName;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }
}
