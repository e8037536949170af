/*
 * Holds one cancellation rule: ID, order number, cancellation percentage and description, all
 * Strings that start as empty text.
 */
package model;

public class CancellationPolicy {

    String ID="";
    String OrderNo="";
    /**
     * CancellationPer is text, not a number. A caller applying it to an amount must parse it, and
     * an unset rule yields "" rather than null.
     */
    String CancellationPer="";
    String Description="";

    public String getCancellationPer() {
        return CancellationPer;
    }

    public void setCancellationPer(String cancellationPer) {
        CancellationPer = cancellationPer;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

}
