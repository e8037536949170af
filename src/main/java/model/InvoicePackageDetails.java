/*
 * Holds one package line of an invoice as plain strings, with a getter and setter per field and no
 * parsing or checks.
 */
package model;

public class InvoicePackageDetails {
    String InvoiceID;
    String PackageName;
    /**
     * Quantity, Rate and Total are kept as text; nothing here computes Total from Quantity and
     * Rate, so whoever fills the object must keep the three consistent.
     */
    String Quantity;
    String Rate;
    String Total;

    public String getInvoiceID() {
        return InvoiceID;
    }

    public void setInvoiceID(String invoiceID) {
        InvoiceID = invoiceID;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }
}
