/*
 * Holds one notification as eight strings, each with a getter and setter that only read or replace
 * it. No field is parsed or checked, and all start as null.
 */
package model;

public class GeneralNotification {
    String NotificationDate;
    String NotificationID;
    String UserID;
    /**
     * BookingID and PackageID are both kept as text, and neither depends on NotificationType. A
     * caller that follows a notification to a booking or package has to test each one for null
     * itself.
     */
    String BookingID;
    String NotificationType;
    String NotificationTitle;
    String Description;
    String PackageID;

    public String getNotificationDate() {
        return NotificationDate;
    }

    public void setNotificationDate(String notificationDate) {
        NotificationDate = notificationDate;
    }

    public String getNotificationID() {
        return NotificationID;
    }

    public void setNotificationID(String notificationID) {
        NotificationID = notificationID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getBookingID() {
        return BookingID;
    }

    public void setBookingID(String bookingID) {
        BookingID = bookingID;
    }

    public String getPackageID() {
        return PackageID;
    }

    public void setPackageID(String packageID) {
        PackageID = packageID;
    }

    public String getNotificationType() {
        return NotificationType;
    }

    public void setNotificationType(String notificationType) {
        NotificationType = notificationType;
    }

    public String getNotificationTitle() {
        return NotificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        NotificationTitle = notificationTitle;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
