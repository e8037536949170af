/*
 * Carries one invoice's header through plain field access: each setter stores its argument as
 * given, and each getter returns it. Nothing is parsed, checked or defaulted. Amounts such as
 * GrandTotal, SubTotal and DueBalance, and dates such as InvoiceDate and DueDate, keep whatever
 * text the caller passed, and any field that was never set reads as null.
 */
package model;

/**
 * The head of one invoice, filled by setters from the InvoiceDetails reply. All values are text.
 */
public class InvoiceDetails {
    /**
     * Discount and DiscountPercentage are stored side by side, and nothing here derives one from
     * the other, or GrandTotal from SubTotal, Discount and tax. The caller must set each of them
     * separately.
     */
    String InvoiceID, InvoiceTitle, Description, InvoiceNo, InvoiceDate, DueDate, GrandTotal, InvoiceStatus,
            SubTotal, Image, Discount, TotalTax, DueBalance, DiscountPercentage, Tex;

    public void setInvoiceID(String invoiceID) {
        InvoiceID = invoiceID;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        InvoiceTitle = invoiceTitle;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getInvoiceNo() {
        return InvoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        InvoiceNo = invoiceNo;
    }

    public String getInvoiceDate() {
        return InvoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        InvoiceDate = invoiceDate;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    public String getGrandTotal() {
        return GrandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        GrandTotal = grandTotal;
    }

    public String getInvoiceStatus() {
        return InvoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        InvoiceStatus = invoiceStatus;
    }

    public String getSubTotal() {
        return SubTotal;
    }

    public void setSubTotal(String subTotal) {
        SubTotal = subTotal;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public void setTotalTax(String totalTax) {
        TotalTax = totalTax;
    }

    public String getDueBalance() {
        return DueBalance;
    }

    public void setDueBalance(String dueBalance) {
        DueBalance = dueBalance;
    }

    public String getDiscountPercentage() {
        return DiscountPercentage;
    }

    public void setDiscountPercentage(String discountPercentage) {
        DiscountPercentage = discountPercentage;
    }

    public String getTex() {
        return Tex;
    }

    public void setTex(String tex) {
        Tex = tex;
    }
}
