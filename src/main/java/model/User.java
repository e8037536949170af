/*
 * Holds a user's ID, UserName, MobileNo, DOB, Email, LoginType, DossierPin, ProfileImage,
 * Tour_Ongoing, CityName and ShareContact as eleven strings behind plain getters and setters. It
 * declares no constructor, so the implicit no-argument one is used and every field stays null
 * until its setter runs. Nothing here converts or checks the values, so each keeps whatever text
 * form the caller supplies.
 */
package model;

public class User {
    /**
     * Fields are package-private, so other classes in model can set them directly, bypassing the
     * setters.
     */
    String ID;
    String UserName;
    String MobileNo;
    String DOB;
    String Email;
    String LoginType;
    String DossierPin;
    String ProfileImage;
    String Tour_Ongoing;
    String CityName;
    String ShareContact;

    public String getShareContact() {
        return ShareContact;
    }

    public void setShareContact(String shareContact) {
        ShareContact = shareContact;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getLoginType() {
        return LoginType;
    }

    public void setLoginType(String loginType) {
        LoginType = loginType;
    }

    public String getDossierPin() {
        return DossierPin;
    }

    public void setDossierPin(String dossierPin) {
        DossierPin = dossierPin;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public void setProfileImage(String profileImage) {
        ProfileImage = profileImage;
    }

    public String getTour_Ongoing() {
        return Tour_Ongoing;
    }

    public void setTour_Ongoing(String tour_Ongoing) {
        Tour_Ongoing = tour_Ongoing;
    }
}
