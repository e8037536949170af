/*
 * Describes one flight booking as twenty-eight strings and one image byte array, and lets it cross
 * Android component boundaries as a Parcelable. writeToParcel flattens every field into a Parcel
 * in a fixed order. The protected constructor, reached through CREATOR, reads them back in that
 * same order to rebuild the same set of values. The getters and setters only read or replace
 * single fields, without checks. Because the Parcel constructor is the only one declared, Java
 * adds no no-argument constructor, so code outside the package that is not a subclass gets
 * instances only by unparcelling.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class FlightBooking  implements Parcelable{

    String FlightBookingID;
    String FlightName;
    String FlightNo;
    String FromLocation;
    String ToLocation;
    String FlightDeptDate;
    String FlightDeptTime;
    String FlightArrvDate;
    String FlightArrvTime;
    String Image;
    String AgentID;
    String CustomerName;
    String PNR;
    String ClassName;
    String FromShortName;
    String DeptAirportName;
    String ArravAirportName;
    String DeptGateNo;
    String ArrvGateNo;
    String TicketNo;
    String SeatNo;
    /**
     * The image bytes are written last and read last. The array reference is shared between the
     * setter, the field and the getter without copying.
     */
    byte[] databaseImage;
    String Airline;
    String GateNo;
    /**
     * The two delay values are strings like every other field here. A caller that needs minutes as
     * a number must parse them; for example, Integer.parseInt("15") gives 15.
     */
    String departureGateDelayMinutes;
    String arrivalGateDelayMinutes;
    String Terminal;
    String ToShortName;
    String TotalHours;

    public String getTerminal() {
        return Terminal;
    }

    public void setTerminal(String terminal) {
        Terminal = terminal;
    }

    public String getTotalHours() {
        return TotalHours;
    }

    public void setTotalHours(String totalHours) {
        TotalHours = totalHours;
    }

    public String getDepartureGateDelayMinutes() {
        return departureGateDelayMinutes;
    }

    public void setDepartureGateDelayMinutes(String departureGateDelayMinutes) {
        this.departureGateDelayMinutes = departureGateDelayMinutes;
    }

    public String getArrivalGateDelayMinutes() {
        return arrivalGateDelayMinutes;
    }

    public void setArrivalGateDelayMinutes(String arrivalGateDelayMinutes) {
        this.arrivalGateDelayMinutes = arrivalGateDelayMinutes;
    }

    public String getGateNo() {
        return GateNo;
    }

    public void setGateNo(String gateNo) {
        GateNo = gateNo;
    }

    public String getToShortName() {
        return ToShortName;
    }

    public void setToShortName(String toShortName) {
        ToShortName = toShortName;
    }

    public String getAirline() {
        return Airline;
    }

    public void setAirline(String airline) {
        Airline = airline;
    }

    public byte[] getDatabaseImage() {
        return databaseImage;
    }

    public void setDatabaseImage(byte[] databaseImage) {
        this.databaseImage = databaseImage;
    }



    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getPNR() {
        return PNR;
    }

    public void setPNR(String PNR) {
        this.PNR = PNR;
    }

    public String getFromShortName() {
        return FromShortName;
    }

    public void setFromShortName(String fromShortName) {
        FromShortName = fromShortName;
    }

    public String getDeptAirportName() {
        return DeptAirportName;
    }

    public void setDeptAirportName(String deptAirportName) {
        DeptAirportName = deptAirportName;
    }

    public String getArravAirportName() {
        return ArravAirportName;
    }

    public void setArravAirportName(String arravAirportName) {
        ArravAirportName = arravAirportName;
    }

    public String getDeptGateNo() {
        return DeptGateNo;
    }

    public void setDeptGateNo(String deptGateNo) {
        DeptGateNo = deptGateNo;
    }

    public String getArrvGateNo() {
        return ArrvGateNo;
    }

    public void setArrvGateNo(String arrvGateNo) {
        ArrvGateNo = arrvGateNo;
    }

    public String getTicketNo() {
        return TicketNo;
    }

    public void setTicketNo(String ticketNo) {
        TicketNo = ticketNo;
    }

    public String getSeatNo() {
        return SeatNo;
    }

    public void setSeatNo(String seatNo) {
        SeatNo = seatNo;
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

    public String getFlightBookingID() {
        return FlightBookingID;
    }

    public void setFlightBookingID(String flightBookingID) {
        FlightBookingID = flightBookingID;
    }

    public String getFlightName() {
        return FlightName;
    }

    public void setFlightName(String flightName) {
        FlightName = flightName;
    }

    public String getFlightNo() {
        return FlightNo;
    }

    public void setFlightNo(String flightNo) {
        FlightNo = flightNo;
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

    public String getFlightDeptDate() {
        return FlightDeptDate;
    }

    public void setFlightDeptDate(String flightDeptDate) {
        FlightDeptDate = flightDeptDate;
    }

    public String getFlightDeptTime() {
        return FlightDeptTime;
    }

    public void setFlightDeptTime(String flightDeptTime) {
        FlightDeptTime = flightDeptTime;
    }

    public String getFlightArrvDate() {
        return FlightArrvDate;
    }

    public void setFlightArrvDate(String flightArrvDate) {
        FlightArrvDate = flightArrvDate;
    }

    public String getFlightArrvTime() {
        return FlightArrvTime;
    }

    public void setFlightArrvTime(String flightArrvTime) {
        FlightArrvTime = flightArrvTime;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    /**
     * Rebuilds an instance from a Parcel by reading values strictly in the order writeToParcel
     * wrote them. Parcel reads are positional, so the eleventh readString returns whatever was the
     * eleventh writeString, which here is PNR. Adding, removing or reordering a field on one side
     * without the same change on the other shifts every later value into the wrong field.
     */
    protected FlightBooking(Parcel in) {
        FlightBookingID = in.readString();
        FlightName = in.readString();
        FlightNo = in.readString();
        FromLocation = in.readString();
        ToLocation = in.readString();
        FlightDeptDate = in.readString();
        FlightDeptTime = in.readString();
        FlightArrvDate = in.readString();
        FlightArrvTime = in.readString();
        Image = in.readString();
        PNR = in.readString();
        Airline = in.readString();
        GateNo = in.readString();
        departureGateDelayMinutes = in.readString();
        arrivalGateDelayMinutes = in.readString();
        TotalHours = in.readString();
        FromShortName = in.readString();
        DeptAirportName = in.readString();
        ArravAirportName = in.readString();
        DeptGateNo = in.readString();
        ArrvGateNo = in.readString();
        TicketNo = in.readString();
        SeatNo = in.readString();
        AgentID = in.readString();
        CustomerName = in.readString();
        ClassName = in.readString();
        Terminal = in.readString();
        ToShortName = in.readString();
        // createByteArray must come after all twenty-eight strings, to match the writeByteArray at
        // the end of writeToParcel.
        databaseImage = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the layout that the Parcel constructor must mirror one for one:
        // strings first, image bytes last.
        dest.writeString(FlightBookingID);
        dest.writeString(FlightName);
        dest.writeString(FlightNo);
        dest.writeString(FromLocation);
        dest.writeString(ToLocation);
        dest.writeString(FlightDeptDate);
        dest.writeString(FlightDeptTime);
        dest.writeString(FlightArrvDate);
        dest.writeString(FlightArrvTime);
        dest.writeString(Image);
        dest.writeString(PNR);
        dest.writeString(Airline);
        dest.writeString(GateNo);
        dest.writeString(departureGateDelayMinutes);
        dest.writeString(arrivalGateDelayMinutes);
        dest.writeString(TotalHours);
        dest.writeString(FromShortName);
        dest.writeString(DeptAirportName);
        dest.writeString(ArravAirportName);
        dest.writeString(DeptGateNo);
        dest.writeString(ArrvGateNo);
        dest.writeString(TicketNo);
        dest.writeString(SeatNo);
        dest.writeString(AgentID);
        dest.writeString(CustomerName);
        dest.writeString(ClassName);
        dest.writeString(Terminal);
        dest.writeString(ToShortName);
        dest.writeByteArray(databaseImage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android locates this field by reflection under the exact name CREATOR, and it must be public
     * static final. Renaming it or changing its modifiers breaks unparcelling of FlightBooking.
     */
    public static final Creator<FlightBooking> CREATOR = new Creator<FlightBooking>() {
        @Override
        public FlightBooking createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which can stay non-public because this
            // anonymous class is nested inside FlightBooking.
            return new FlightBooking(in);
        }

        @Override
        public FlightBooking[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null until the caller
            // fills them.
            return new FlightBooking[size];
        }
    };
}
