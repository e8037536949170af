/*
 * Holds one train booking's details as strings: train, PNR and seat, departure and arrival dates
 * and times, stations and short codes, passenger counts, agent, customer, and booking date and
 * time. It also holds an image as a byte array and is Parcelable so Android can pass it between
 * components. Its only constructor reads from a Parcel, so instances come from
 * CREATOR.createFromParcel, or from that protected constructor inside the package or a subclass.
 * writeToParcel and that constructor must handle the same 29 values in the same order; setters
 * then change values on the rebuilt object.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class TrainBooking implements Parcelable {
    /**
     * Most string fields start as "", but the Parcel constructor reassigns each of them. These
     * starting values are therefore replaced by whatever was written, which can be null.
     */
    private String TrainBookingID = "";
    private String TrainName = "";
    private String PNRNo = "";
    private String TrainNo = "";
    private String DepDate = "";
    private String DepTime = "";
    private String ArrDate = "";
    private String ArrTime = "";
    private String Kilometer = "";
    private String Adult = "";
    private String Child = "";
    private String ClassName = "";
    private String FromLocation = "";
    private String ToLocation = "";
    private String TicketType = "";
    private String SeatNo = "";
    private String Image = "";
    private String StationName = "";
    private String AgentID = "";
    private String CustomerName = "";
    private String BookingDate = "";
    private String BookingTime = "";
    private String FromShortCode = "";
    private String ToShortCode = "";
    /**
     * This is the only private String field declared without a starting value. It is still read
     * and written in the parcel, as the last value.
     */
    private String ToStationName;
    private String TotalHours = "";
    /**
     * Package-private, unlike the private fields above. Both short-name fields travel in the
     * parcel just before ToStationName.
     */
    String ToShortName = "";
    String FromShortName = "";


    public String getTotalHours() {
        return TotalHours;
    }

    public void setTotalHours(String totalHours) {
        TotalHours = totalHours;
    }

    public String getFromShortCode() {
        return FromShortCode;
    }

    public void setFromShortCode(String fromShortCode) {
        FromShortCode = fromShortCode;
    }

    public String getToShortCode() {
        return ToShortCode;
    }

    public void setToShortCode(String toShortCode) {
        ToShortCode = toShortCode;
    }

    public String getToStationName() {
        return ToStationName;
    }

    public void setToStationName(String toStationName) {
        ToStationName = toStationName;
    }

    public String getAgentID() {
        return AgentID;
    }

    public void setAgentID(String agentID) {
        AgentID = agentID;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getBookingDate() {
        return BookingDate;
    }

    public void setBookingDate(String bookingDate) {
        BookingDate = bookingDate;
    }

    public String getBookingTime() {
        return BookingTime;
    }

    public void setBookingTime(String bookingTime) {
        BookingTime = bookingTime;
    }

    /**
     * Returns the stored array itself, so any change the caller makes to its contents changes this
     * object.
     */
    public byte[] getDatabaseImage() {
        return databaseImage;
    }

    /**
     * Stores the given array reference as is. A later change by the caller to the array's contents
     * is seen here and is written by writeToParcel.
     */
    public void setDatabaseImage(byte[] databaseImage) {
        this.databaseImage = databaseImage;
    }

    /**
     * Declared among the accessors but parcelled in the middle of the string fields, right after
     * StationName.
     */
    private byte[] databaseImage;

    public String getStationName() {
        return StationName;
    }

    public void setStationName(String stationName) {
        StationName = stationName;
    }


    /**
     * Android uses CREATOR to rebuild a TrainBooking from a Parcel and to make arrays for
     * parcelled lists. newArray returns an array of the given size with every slot null.
     */
    public static final Creator<TrainBooking> CREATOR = new Creator<TrainBooking>() {
        @Override
        public TrainBooking createFromParcel(Parcel in) {
            return new TrainBooking(in);
        }

        @Override
        public TrainBooking[] newArray(int size) {
            return new TrainBooking[size];
        }
    };

    public String getTrainBookingID() {
        return TrainBookingID;
    }

    public void setTrainBookingID(String trainBookingID) {
        TrainBookingID = trainBookingID;
    }

    public String getTrainName() {
        return TrainName;
    }

    public void setTrainName(String trainName) {
        TrainName = trainName;
    }

    public String getPNRNo() {
        return PNRNo;
    }

    public void setPNRNo(String PNRNo) {
        this.PNRNo = PNRNo;
    }

    public String getTrainNo() {
        return TrainNo;
    }

    public void setTrainNo(String trainNo) {
        TrainNo = trainNo;
    }

    public String getDepDate() {
        return DepDate;
    }

    public void setDepDate(String depDate) {
        DepDate = depDate;
    }

    public String getDepTime() {
        return DepTime;
    }

    public void setDepTime(String depTime) {
        DepTime = depTime;
    }

    public String getArrDate() {
        return ArrDate;
    }

    public void setArrDate(String arrDate) {
        ArrDate = arrDate;
    }

    public String getArrTime() {
        return ArrTime;
    }

    public void setArrTime(String arrTime) {
        ArrTime = arrTime;
    }

    public String getKilometer() {
        return Kilometer;
    }

    public void setKilometer(String kilometer) {
        Kilometer = kilometer;
    }

    public String getAdult() {
        return Adult;
    }

    public void setAdult(String adult) {
        Adult = adult;
    }

    public String getChild() {
        return Child;
    }

    public void setChild(String child) {
        Child = child;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getFromLocation() {
        return FromLocation;
    }

    public void setFromLocation(String fromLocation) {
        FromLocation = fromLocation;
    }

    public String getToLocation() {
        return ToLocation;
    }

    public void setToLocation(String toLocation) {
        ToLocation = toLocation;
    }

    public String getTicketType() {
        return TicketType;
    }

    public void setTicketType(String ticketType) {
        TicketType = ticketType;
    }

    public String getSeatNo() {
        return SeatNo;
    }

    public void setSeatNo(String seatNo) {
        SeatNo = seatNo;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    /**
     * Reads 18 strings, then the byte array, then 10 more strings, matching writeToParcel value
     * for value. Values carry no names, so inserting or moving a field in only one of the two
     * methods shifts every later value. For example, skipping createByteArray here would make
     * AgentID read from where databaseImage was written and leave each later field one slot off.
     */
    protected TrainBooking(Parcel in) {
        TrainBookingID = in.readString();
        TrainName = in.readString();
        PNRNo = in.readString();
        TrainNo = in.readString();
        DepDate = in.readString();
        DepTime = in.readString();
        ArrDate = in.readString();
        ArrTime = in.readString();
        Kilometer = in.readString();
        Adult = in.readString();
        Child = in.readString();
        ClassName = in.readString();
        FromLocation = in.readString();
        ToLocation = in.readString();
        TicketType = in.readString();
        SeatNo = in.readString();
        Image = in.readString();
        StationName = in.readString();
        // createByteArray returns null when writeByteArray was given null, so a booking parcelled
        // without an image comes back with a null array.
        databaseImage = in.createByteArray();
        AgentID = in.readString();
        CustomerName = in.readString();
        BookingDate = in.readString();
        BookingTime = in.readString();
        FromShortCode = in.readString();
        ToShortCode = in.readString();
        TotalHours = in.readString();
        ToShortName = in.readString();
        FromShortName = in.readString();
        ToStationName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout the constructor reads: TrainBookingID first,
        // ToStationName last.
        dest.writeString(TrainBookingID);
        dest.writeString(TrainName);
        dest.writeString(PNRNo);
        dest.writeString(TrainNo);
        dest.writeString(DepDate);
        dest.writeString(DepTime);
        dest.writeString(ArrDate);
        dest.writeString(ArrTime);
        dest.writeString(Kilometer);
        dest.writeString(Adult);
        dest.writeString(Child);
        dest.writeString(ClassName);
        dest.writeString(FromLocation);
        dest.writeString(ToLocation);
        dest.writeString(TicketType);
        dest.writeString(SeatNo);
        dest.writeString(Image);
        dest.writeString(StationName);
        // writeByteArray also records the array length, so createByteArray in the constructor
        // knows how many bytes to read back.
        dest.writeByteArray(databaseImage);
        dest.writeString(AgentID);
        dest.writeString(CustomerName);
        dest.writeString(BookingDate);
        dest.writeString(BookingTime);
        dest.writeString(FromShortCode);
        dest.writeString(ToShortCode);
        dest.writeString(TotalHours);
        dest.writeString(ToShortName);
        dest.writeString(FromShortName);
        dest.writeString(ToStationName);
    }

    /**
     * Returns 0 because the object holds only strings and a byte array, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getToShortName() {
        return ToShortName;
    }

    public void setToShortName(String toShortName) {
        ToShortName = toShortName;
    }

    public String getFromShortName() {
        return FromShortName;
    }

    public void setFromShortName(String fromShortName) {
        FromShortName = fromShortName;
    }
}
