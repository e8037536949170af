/*
 * Read-only holder of one conversation's key, subject, other party and timestamp. MessageDate
 * starts as an empty string, which stays when the reply leaves its key out; the other fields are
 * then null.
 */
package model;

/**
 * One conversation of the inbox, filled by Gson. MessageDate is dd/MM/yyyy.
 */
public class InboxListing {
    String UniqueKey, SubjectName, ToUserName, ToUserImage, MessageDate = "", MessageTime;

    public String getUniqueKey() {
        return UniqueKey;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public String getToUserName() {
        return ToUserName;
    }

    public String getToUserImage() {
        return ToUserImage;
    }

    public String getMessageDate() {
        return MessageDate;
    }

    public String getMessageTime() {
        return MessageTime;
    }
}
