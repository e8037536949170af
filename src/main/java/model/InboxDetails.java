package model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One message of a conversation, filled by Gson. IsAdmin and IsAttached are "0" or "1";
 * InboxDocument holds the attachments, each under the key "Document".
 */
public class InboxDetails {
    String IsAdmin = "", IsAttached = "", FromUserName, FromUserImage, SubjectName, MailText, MsgDate, MsgTime;
    ArrayList<HashMap<String, String>> InboxDocument = new ArrayList<>();

    public String getIsAdmin() {
        return IsAdmin;
    }

    public String getIsAttached() {
        return IsAttached;
    }

    public String getFromUserName() {
        return FromUserName;
    }

    public String getFromUserImage() {
        return FromUserImage;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public String getMailText() {
        return MailText;
    }

    public String getMsgDate() {
        return MsgDate;
    }

    public String getMsgTime() {
        return MsgTime;
    }

    public ArrayList<HashMap<String, String>> getInboxDocument() {
        return InboxDocument;
    }
}
