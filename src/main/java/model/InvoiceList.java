package model;

/**
 * One invoice of the user's invoice list, filled by Gson (field names are the reply keys).
 */
public class InvoiceList {
    String InvoiceBookingID, Title, BookDate, GrandTotal, InvoiceStatus = "", Image;

    public String getInvoiceBookingID() {
        return InvoiceBookingID;
    }

    public String getTitle() {
        return Title;
    }

    public String getBookDate() {
        return BookDate;
    }

    public String getGrandTotal() {
        return GrandTotal;
    }

    public String getInvoiceStatus() {
        return InvoiceStatus;
    }

    public String getImage() {
        return Image;
    }
}
