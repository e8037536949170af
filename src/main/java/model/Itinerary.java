/*
 * Carries one itinerary entry (city, day, title, description, map position, facility, hotel and
 * schedule counts, and three flags) and lets Android pass it between components as a Parcel.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, because
 * a Parcel is read back strictly in sequence. CREATOR connects that constructor to the Parcelable
 * protocol. The DaySchedule list is held only in memory and is not part of the parcel format.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Itinerary implements Parcelable {


    /**
     * Android calls createFromParcel to rebuild an instance through the protected constructor;
     * newArray returns an array of the requested size whose slots are all null.
     */
    public static final Creator<Itinerary> CREATOR = new Creator<Itinerary>() {
        @Override
        public Itinerary createFromParcel(Parcel in) {
            return new Itinerary(in);
        }

        @Override
        public Itinerary[] newArray(int size) {
            return new Itinerary[size];
        }
    };
    String ID;
    private String CityID;
    private String CityName;
    String Day;
    String Image;
    private String Title;
    String Description;
    /**
     * The three counts start as empty strings rather than null for objects built with the no-arg
     * constructor; they are kept as text and never parsed here.
     */
    String FacilityCount = "";
    String HotelCount = "";
    String ScheduleCount = "";
    /**
     * Defaults to 0.0 until set, so an entry whose coordinates were never filled reports the point
     * 0.0, 0.0.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    /**
     * Stored as plain booleans in memory but written to the parcel as one byte each.
     */
    boolean isMultiple;
    boolean isDuplicate;
    boolean isSelected;

    /**
     * Not written by writeToParcel, so a copy made through CREATOR starts with this list null; the
     * getter returns the list object itself, not a copy.
     */
    ArrayList<DaySchedule> DaySchedule;

    public Itinerary() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them. For example, reading latitude
     * after longitude would swap the coordinates of every unparcelled entry. A flag byte of 1
     * becomes true and 0 becomes false; any non-zero byte reads as true.
     */
    protected Itinerary(Parcel in) {
        ID = in.readString();
        CityID = in.readString();
        CityName = in.readString();
        Day = in.readString();
        Image = in.readString();
        Title = in.readString();
        Description = in.readString();
        FacilityCount = in.readString();
        HotelCount = in.readString();
        ScheduleCount = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        isMultiple = in.readByte() != 0;
        isDuplicate = in.readByte() != 0;
        isSelected = in.readByte() != 0;

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(CityID);
        dest.writeString(CityName);
        dest.writeString(Day);
        dest.writeString(Image);
        dest.writeString(Title);
        dest.writeString(Description);
        dest.writeString(FacilityCount);
        dest.writeString(HotelCount);
        dest.writeString(ScheduleCount);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        // Each boolean is written as a single byte, 1 for true and 0 for false, matching the != 0
        // test in the constructor.
        dest.writeByte((byte) (isMultiple ? 1 : 0));
        dest.writeByte((byte) (isDuplicate ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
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

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isDuplicate() {
        return isDuplicate;
    }

    public void setDuplicate(boolean duplicate) {
        isDuplicate = duplicate;
    }

    public String getFacilityCount() {
        return FacilityCount;
    }

    public void setFacilityCount(String facilityCount) {
        FacilityCount = facilityCount;
    }

    public String getHotelCount() {
        return HotelCount;
    }

    public void setHotelCount(String hotelCount) {
        HotelCount = hotelCount;
    }

    public String getScheduleCount() {
        return ScheduleCount;
    }

    public void setScheduleCount(String scheduleCount) {
        ScheduleCount = scheduleCount;
    }

    public ArrayList<model.DaySchedule> getDaySchedule() {
        return DaySchedule;
    }

    public void setDaySchedule(ArrayList<model.DaySchedule> daySchedule) {
        DaySchedule = daySchedule;
    }

    public boolean isMultiple() {
        return isMultiple;
    }

    public void setMultiple(boolean multiple) {
        isMultiple = multiple;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
