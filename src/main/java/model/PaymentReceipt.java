/*
 * Plain holder for one payment receipt, with a getter and setter for each field. It keeps the
 * booking and transaction details, the amounts and the status as text, along with the agent's
 * company, address and contact fields. It has no parcel or serialization support and does no
 * checks or conversions.
 */
package model;

public class PaymentReceipt {
    /**
     * All fields start as the empty string, so a getter returns "" rather than null for anything
     * not yet set, though a setter can still store null. The due and paid amounts and the
     * transaction date are Strings, which leaves any formatting or arithmetic to callers.
     */
    String ID = "" , ReceiptNo = "" , UserName = "" , PackageName = "" , TransactionDate = "" , BookingRefNo = "" , PaymentStatus = "" ,
    PaymentMode = "" , TotalDueAmount = "" , TotalPaidAmount = "" , PackageMainImage = "",AgentCompanyName="",AgentAddress="",Email="",MobileNo="";

    public String getAgentCompanyName() {
        return AgentCompanyName;
    }

    public void setAgentCompanyName(String agentCompanyName) {
        AgentCompanyName = agentCompanyName;
    }

    public String getAgentAddress() {
        return AgentAddress;
    }

    public void setAgentAddress(String agentAddress) {
        AgentAddress = agentAddress;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getID() {
        return ID;
    }

    /**
     * The parameter shadows the field, hence this.ID; every other setter here takes a differently
     * cased parameter name and assigns directly.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getReceiptNo() {
        return ReceiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        ReceiptNo = receiptNo;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }

    public String getBookingRefNo() {
        return BookingRefNo;
    }

    public void setBookingRefNo(String bookingRefNo) {
        BookingRefNo = bookingRefNo;
    }

    public String getPaymentStatus() {
        return PaymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        PaymentStatus = paymentStatus;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }

    public String getTotalDueAmount() {
        return TotalDueAmount;
    }

    public void setTotalDueAmount(String totalDueAmount) {
        TotalDueAmount = totalDueAmount;
    }

    /**
     * Returns the paid total exactly as stored; nothing here compares it with TotalDueAmount.
     */
    public String getTotalPaidAmount() {
        return TotalPaidAmount;
    }

    public void setTotalPaidAmount(String totalPaidAmount) {
        TotalPaidAmount = totalPaidAmount;
    }

    public String getPackageMainImage() {
        return PackageMainImage;
    }

    public void setPackageMainImage(String packageMainImage) {
        PackageMainImage = packageMainImage;
    }
}
