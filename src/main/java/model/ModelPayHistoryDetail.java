/*
 * Describes one installment in a booking's payment history: amount, date, payment mode,
 * transaction number, payment, receipt and booking references, and pay state. Every field is a
 * string except the payEnable flag. Nothing in the class links the fields to each other, so
 * callers set each one independently.
 */
package model;

public class ModelPayHistoryDetail {
    /**
     * Amount and datevalue are stored as given text; no number or date format is enforced, and the
     * class performs no arithmetic on them.
     */
    String Amount,InstallmentID,datevalue;
    String mode,transactionNo;
    /**
     * Starts false, so an object whose setter is never called reports isPayEnable() as false.
     */
    boolean payEnable=false;
   String paymentID;
    /**
     * ispay is text and separate from the boolean payEnable; setting one never changes the other,
     * and payStatus is a third independent value.
     */
    String receiptID,tourbookid,ispay;

    String payStatus;

    public boolean isPayEnable() {
        return payEnable;
    }

    public void setPayEnable(boolean payEnable) {
        this.payEnable = payEnable;
    }

    public String getIspay() {
        return ispay;
    }

    public void setIspay(String ispay) {
        this.ispay = ispay;
    }

    public String getPaymentID() {
        return paymentID;
    }

    public void setPaymentID(String paymentID) {
        this.paymentID = paymentID;
    }

    public String getReceiptID() {
        return receiptID;
    }

    public void setReceiptID(String receiptID) {
        this.receiptID = receiptID;
    }

    public String getTourbookid() {
        return tourbookid;
    }

    public void setTourbookid(String tourbookid) {
        this.tourbookid = tourbookid;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getDatevalue() {
        return datevalue;
    }

    public void setDatevalue(String datevalue) {
        this.datevalue = datevalue;
    }

    public String getInstallmentID() {
        return InstallmentID;
    }

    public void setInstallmentID(String installmentID) {
        InstallmentID = installmentID;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }
    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
}
