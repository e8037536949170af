package model;

/**
 * A member of the user's tour group, filled by Gson.
 */
public class GroupContact {
    String UserName, Email = "", MobileNo = "", Image = "";

    public String getUserName() {
        return UserName;
    }

    public String getEmail() {
        return Email;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getImage() {
        return Image;
    }
}
