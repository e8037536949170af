/*
 * Holds one general booking as sixteen strings and an image byte array. Each field has one getter
 * and one setter, with no parsing, validation or links between fields, and every value is null
 * until set.
 */
package model;

public class GeneralBooking {

    /**
     * The fields are package-private, so any class in package model can reach them directly.
     */
    String GeneralBookingID;
    String BookingTitle;
    String CustomerName;
    String AgentID;
    String BookingRefNo;
    String BookingDate;
    String BookingTime;
    /**
     * Amount is text, so totals require parsing first. Adding two amounts as strings concatenates
     * them: "10" + "5" gives "105".
     */
    String Amount;
    String Remarks;
    String Image;
    String FromLocation;
    String ToLocation;
    /**
     * Shared by reference: setDatabaseImage keeps the caller's array, and getDatabaseImage returns
     * that same array.
     */
    byte[] databaseImage;
    /**
     * GeneralBookinID, BookingTitleName, BookDate and BookTime are stored apart from
     * GeneralBookingID, BookingTitle, BookingDate and BookingTime. Writing one field of a pair
     * leaves its partner untouched; for example, after setBookDate("x") alone, getBookingDate()
     * still returns null.
     */
    String GeneralBookinID;
    String BookingTitleName;
    String BookDate;
    String BookTime;

    public String getGeneralBookingID() {
        return GeneralBookingID;
    }

    public void setGeneralBookingID(String generalBookingID) {
        GeneralBookingID = generalBookingID;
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

    public String getBookingTitle() {
        return BookingTitle;
    }

    public void setBookingTitle(String bookingTitle) {
        BookingTitle = bookingTitle;
    }

    public String getBookingRefNo() {
        return BookingRefNo;
    }

    public void setBookingRefNo(String bookingRefNo) {
        BookingRefNo = bookingRefNo;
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

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getToLocation() {
        return ToLocation;
    }

    public void setToLocation(String toLocation) {
        ToLocation = toLocation;
    }

    public byte[] getDatabaseImage() {
        return databaseImage;
    }

    public void setDatabaseImage(byte[] databaseImage) {
        this.databaseImage = databaseImage;
    }

    public String getGeneralBookinID() {
        return GeneralBookinID;
    }

    public void setGeneralBookinID(String generalBookinID) {
        GeneralBookinID = generalBookinID;
    }

    public String getBookingTitleName() {
        return BookingTitleName;
    }

    public void setBookingTitleName(String bookingTitleName) {
        BookingTitleName = bookingTitleName;
    }

    public String getBookDate() {
        return BookDate;
    }

    public void setBookDate(String bookDate) {
        BookDate = bookDate;
    }

    public String getBookTime() {
        return BookTime;
    }

    public void setBookTime(String bookTime) {
        BookTime = bookTime;
    }

    public String getFromLocation() {
        return FromLocation;
    }

    public void setFromLocation(String fromLocation) {
        FromLocation = fromLocation;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
