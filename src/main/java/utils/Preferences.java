/*
 * A static wrapper over one private SharedPreferences file in which every value is stored as a
 * string. The public static fields supply the key names that callers pass in. Writes use commit,
 * so they finish before the call returns.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {



    /**
     * These key fields are public and non-final, so reassigning one changes which entry every
     * caller reads; UserId ("UserID") and SMSUserId ("SMSUserID") are separate entries.
     */
    public static String IsFirst = "IsFirst";
    public static String IsLogin = "IsLogin";
    public static String UserId = "UserID";
    public static String SMSUserId = "SMSUserID";
    public static String UserName = "UserName";
    public static String Email = "Email";
    public static String DOB = "DOB";
    public static String MobileNo = "MobileNo";
    public static String City = "City";
    public static String Password = "Password";
    public static String LoginType = "LoginType";
    public static String UserType = "UserType";
    public static String CurrencySign = "CurrencySign";
    public static String IsReferCode = "IsReferCode";
    public static String PINCODE = "pincode";
    public static String TOUR_BOOKINGID = "TOUR_BOOKINGID";
    public static String DossierPin = "DossierPin";
    public static String ProfileImage = "ProfileImage";
    public static String Tour_Ongoing = "Tour_Ongoing";
    public static String AdminMobileNo = "AdminMobileNo";
    public static String IsGroupContact = "IsGroupContact";

    private static SharedPreferences getPrefs(Context context) {
        // Every method opens this same file, so all keys share a single namespace.
        return context.getSharedPreferences("SHAREDPRENCE", Context.MODE_PRIVATE);
    }

    public static void setHistry(Context context, String key, String Value) {
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        getPrefs(context).edit().putString(key, Value).commit();
    }

    public static String getHistry(Context context, String key) {
        // A missing key returns "" rather than null, so callers cannot tell an absent value from
        // an empty one.
        return getPrefs(context).getString(key, "");
    }

    public static void ClearPreference(Context context, String Key) {
        getPrefs(context).edit().remove(Key).commit();
    }

    public static void ClearAllPreference(Context context) {
        // Removes every key in the file, IsFirst and IsLogin included.
        getPrefs(context).edit().clear().commit();
    }

}
