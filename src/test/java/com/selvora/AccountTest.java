/*
 * Robolectric tests for the sign-in and account screens, driven through their views against the
 * ApiServer that AppTest holds in server. Each test fills fields by id and clicks a submit view.
 * It then checks the message shown in the snackbar text view, the Intent the screen starts, and
 * the data saved in Preferences or in the server's account users table. Validation tests correct
 * one more value per click, which also fixes the order in which each screen checks its fields.
 * Facebook and Google sign-in read static accounts that the tests set and signOut clears.
 */
package com.selvora;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.telephony.GsmAlphabet;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import server.ApiServer;
import sms.HttpService;
import utils.Preferences;
import utils.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: email login, register, OTP (typed and by SMS), Facebook/Google login, social registration, passwords. */
public class AccountTest extends AppTest {

    /**
     * Runs after every test, so the next test does not sign in with a leftover social account.
     */
    @After
    public void signOut() {
        LoginManager.account = null;
        GoogleSignInAccount.current = null;
    }

    @Test
    public void emailLoginStoresUserAndOpensMenu() {
        ActivityLogin a = start(ActivityLogin.class);
        type(a, R.id.etUserName, "demo@selvora.test", R.id.etPassword, "secret12");
        click(a.findViewById(R.id.imgLoginSubmit));
        // awaitStarted waits for the next started activity; login must open the menu and finish
        // itself.
        assertEquals(MenuActivity.class.getName(), awaitStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals("1", get(Preferences.IsLogin));
        assertEquals("1", get(Preferences.UserId));
        assertEquals("Demo Traveller", get(Preferences.UserName));
        // Preferences keep the salted hash, not the typed password.
        assertEquals(Util.passwordHash(context, "secret12"), get(Preferences.Password));
        assertEquals("Kochi", get(Preferences.City));
    }

    @Test
    public void emailLoginErrorsInOrder() {
        ActivityLogin a = start(ActivityLogin.class);
        View submit = a.findViewById(R.id.imgLoginSubmit);
        click(submit);
        expect(a, "Please Enter Email");
        type(a, R.id.etUserName, "demo@selvora");
        click(submit);
        expect(a, "Email Is Invalid");
        type(a, R.id.etUserName, "demo@selvora.test");
        click(submit);
        expect(a, "Please Enter Password");
        type(a, R.id.etPassword, "secre");
        click(submit);
        expect(a, "Enter atleast 6 characters");
        // A well-formed but wrong password reaches the server, whose refusal is shown. The submit
        // view must then be enabled again for a retry.
        type(a, R.id.etPassword, "secret13");
        click(submit);
        expect(a, "Invalid Email ID or Password.");
        assertTrue(submit.isEnabled());
        assertNull(started(a));
        assertNotEquals("1", get(Preferences.IsLogin));
    }

    @Test
    public void registerStoresUserAndOpensOtp() {
        // The OTP screen gets the mobile number, the new user's ID and an empty code; the SMS user
        // ID is stored as well.
        Intent otp = register("ravi@selvora.test");
        JsonObject u = user("ravi@selvora.test");
        assertEquals(ActivityOTP.class.getName(), otp.getComponent().getClassName());
        assertEquals("9123456789", otp.getStringExtra("MOBILE_NUMBER"));
        assertEquals(ApiServer.val(u, "ID"), otp.getStringExtra("ID"));
        assertEquals("", otp.getStringExtra("VERIFICATION_CODE"));
        // The server table holds the password exactly as it was sent.
        assertEquals("ravi1234", ApiServer.val(u, "Password"));
        assertEquals(ApiServer.val(u, "ID"), get(Preferences.SMSUserId));
    }

    @Test
    public void registerErrorsInOrder() {
        ActivityRegister a = start(ActivityRegister.class);
        View submit = a.findViewById(R.id.imgRegisterSubmit);
        click(submit);
        expect(a, "Please Enter Username");
        type(a, R.id.etUserName, "Ravi Kumar");
        click(submit);
        expect(a, "Please Enter Email");
        type(a, R.id.etEmail, "ravi@selvora");
        click(submit);
        expect(a, "Email Is Invalid");
        type(a, R.id.etEmail, "demo@selvora.test");
        click(submit);
        expect(a, "Please Enter Mobile Number");
        type(a, R.id.etMobileNo, "912345678");
        click(submit);
        expect(a, "Please Enter 10 Digits");
        type(a, R.id.etMobileNo, "9123456789");
        click(submit);
        expect(a, "Please Enter Password");
        type(a, R.id.etPassword, "ravi1");
        click(submit);
        expect(a, "Enter Atleast 6 Characters");
        // A too-short entry moves focus to the field that failed, both for the password and for
        // its re-type.
        assertTrue(a.findViewById(R.id.etPassword).hasFocus());
        type(a, R.id.etPassword, "ravi1234");
        click(submit);
        expect(a, "Please Enter Re-type Password");
        type(a, R.id.etRePassword, "ravi1");
        click(submit);
        expect(a, "Enter Atleast 6 Characters");
        assertTrue(a.findViewById(R.id.etRePassword).hasFocus());
        type(a, R.id.etRePassword, "ravi1235");
        click(submit);
        expect(a, "Password Does Not Match");
        type(a, R.id.etRePassword, "ravi1234");
        // With everything valid, the server refuses the already used email, and the table keeps
        // its 2 rows.
        click(submit);
        expect(a, "Email ID is already registered");
        assertNull(started(a));
        assertEquals(2, server.table("account", "users").size());
    }

    @Test
    public void otpWrongCodeThenResendThenVerifiedToThankYouAndMenu() {
        ActivityOTP a = start(ActivityOTP.class, register("ravi@selvora.test"));
        String code = ApiServer.val(user("ravi@selvora.test"), "VerificationCode");
        // The wrong code is the real one plus one, wrapped to four digits: 0420 gives 0421, and
        // 9999 gives 0000.
        typeOtp(a, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        expect(a, "Invalid OTP code");
        // A rejected code clears both the hidden input and the first visible box.
        assertEquals("", ((TextView) a.findViewById(R.id.etHiddenOTP)).getText().toString());
        assertEquals("", ((TextView) a.findViewById(R.id.etOTPFirst)).getText().toString());

        click(a.findViewById(R.id.txtResendCode));
        // Resend issues a new code. Waiting for the loader to close makes sure the code read next
        // is the new one.
        waitFor(() -> !a.customLoaderDialog.isShowing());
        typeOtp(a, ApiServer.val(user("ravi@selvora.test"), "VerificationCode"));
        Intent thanks = awaitStarted(a);
        assertEquals(ActivityThankYou.class.getName(), thanks.getComponent().getClassName());
        assertEquals("1", get(Preferences.IsLogin));
        assertEquals(ApiServer.val(user("ravi@selvora.test"), "ID"), get(Preferences.UserId));
        // Verification logs the user in and clears the code on the server.
        assertEquals("", ApiServer.val(user("ravi@selvora.test"), "VerificationCode"));

        ActivityThankYou t = start(ActivityThankYou.class, thanks);
        assertTrue(allText(t).contains("Ravi Kumar"));
        click(t.findViewById(R.id.txtOk));
        assertEquals(MenuActivity.class.getName(), started(t).getComponent().getClassName());
    }

    @Test
    public void otpBySmsIsVerifiedByHttpService() throws Exception {
        start(ActivityOTP.class, register("ravi@selvora.test"));
        String code = ApiServer.val(user("ravi@selvora.test"), "VerificationCode");
        // Builds a raw SMS PDU by hand: fixed bytes around the packed sender name and the packed
        // message text that carries the code.
        byte[] from = GsmAlphabet.stringToGsm7BitPacked("AD-TRVOTP");
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(new byte[]{0, 4, 16, (byte) 0xD0});
        pdu.write(from, 1, from.length - 1);
        pdu.write(new byte[]{0, 0, 0x52, 0x21, 0x71, 0x11, 0, 0, 0});
        pdu.write(GsmAlphabet.stringToGsm7BitPacked("Your Selvora OTP is " + code + ". Valid for 10 minutes."));
        // Broadcast with the same action and pdus extra that an incoming SMS has.
        context.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu.toByteArray()}));
        // One waitFor pass lets the broadcast be handled before the started service is read.
        waitFor(() -> true);
        Application app = (Application) context;
        // The receiver must start a service whose otp extra holds the code taken from the message
        // text.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(code, service.getStringExtra("otp"));

        // The service is run here by hand; it verifies the code with the server and starts the
        // thank-you screen from the application context.
        Robolectric.buildIntentService(HttpService.class, service).create().handleIntent();
        // A one-slot array lets the lambda hand back the intent it found.
        Intent[] thanks = new Intent[1];
        waitFor(() -> (thanks[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ActivityThankYou.class.getName(), thanks[0].getComponent().getClassName());
        assertEquals("1", get(Preferences.IsLogin));
        assertEquals("Ravi Kumar", get(Preferences.UserName));
    }

    @Test
    public void facebookKnownUserLogsIn() throws Exception {
        // This ID and email belong to the server's user 2, so login succeeds without registration.
        LoginManager.account = new JSONObject("{\"id\":\"fb-10001\",\"email\":\"asha@selvora.test\",\"first_name\":\"Asha\",\"last_name\":\"Nair\"}");
        ActivityLogin a = start(ActivityLogin.class);
        click(a.findViewById(R.id.imgFacebook));
        assertEquals(MenuActivity.class.getName(), awaitStarted(a).getComponent().getClassName());
        assertEquals("2", get(Preferences.UserId));
        assertEquals("Asha Nair", get(Preferences.UserName));
        assertEquals("2", get(Preferences.LoginType));
    }

    @Test
    public void facebookUnknownUserGoesToSocialRegistration() throws Exception {
        // An ID the server does not know leads to social registration, with the profile data
        // passed in extras; no one is logged in yet.
        LoginManager.account = new JSONObject("{\"id\":\"fb-20002\",\"email\":\"kiran@selvora.test\",\"first_name\":\"Kiran\",\"last_name\":\"Das\"}");
        ActivityLogin a = start(ActivityLogin.class);
        click(a.findViewById(R.id.imgFacebook));
        Intent i = awaitStarted(a);
        assertEquals(ActivityRegisterSocial.class.getName(), i.getComponent().getClassName());
        assertEquals("fb-20002", i.getStringExtra("UniqueKey"));
        assertEquals("kiran@selvora.test", i.getStringExtra("EmailId"));
        assertEquals("Kiran Das", i.getStringExtra("Username"));
        assertEquals("2", i.getStringExtra("LoginType"));
        assertEquals("https://graph.facebook.com/fb-20002/picture?type=large", i.getStringExtra("imageURL"));
        assertNotEquals("1", get(Preferences.IsLogin));
    }

    @Test
    public void googleUnknownUserGoesToSocialRegistrationWithLoginType3() {
        GoogleSignInAccount.current = new GoogleSignInAccount("g-30003", "meera@selvora.test", "Meera Pillai", Uri.parse(server.img("meera")));
        ActivityLogin a = start(ActivityLogin.class);
        click(a.findViewById(R.id.imgGooglePlus));
        // The click starts the Google sign-in activity; feeding its result back lets the screen
        // read the static account.
        shadowOf(a).receiveResult(started(a), Activity.RESULT_OK, new Intent());
        Intent i = awaitStarted(a);
        assertEquals(ActivityRegisterSocial.class.getName(), i.getComponent().getClassName());
        assertEquals("g-30003", i.getStringExtra("UniqueKey"));
        assertEquals("meera@selvora.test", i.getStringExtra("EmailId"));
        assertEquals("Meera Pillai", i.getStringExtra("Username"));
        // Google sign-in is recorded as LoginType 3, and its photo URL is passed on unchanged.
        assertEquals("3", i.getStringExtra("LoginType"));
        assertEquals(server.img("meera"), i.getStringExtra("imageURL"));
    }

    @Test
    public void socialRegistrationUploadsPhotoAndOpensOtp() {
        ActivityRegisterSocial a = start(ActivityRegisterSocial.class, social("kiran@selvora.test"));
        // The name comes from the Username extra and is already filled in.
        assertEquals("Kiran Das", ((TextView) a.findViewById(R.id.etUserName)).getText().toString());
        type(a, R.id.etMobileNo, "9988776655");
        click(a.findViewById(R.id.imgSocialSubmit));
        Intent otp = awaitStarted(a);
        JsonObject u = user("kiran@selvora.test");
        assertEquals(ActivityOTP.class.getName(), otp.getComponent().getClassName());
        assertEquals(ApiServer.val(u, "ID"), otp.getStringExtra("ID"));
        assertEquals("", otp.getStringExtra("VERIFICATION_CODE"));
        assertEquals("9988776655", otp.getStringExtra("MOBILE_NUMBER"));
        assertEquals("fb-20002", ApiServer.val(u, "UniqueKey"));
        assertEquals("2", ApiServer.val(u, "LoginType"));
        // Submitting uploaded the picture from imageURL, and the server saved it under its files
        // path with a profile_ prefix.
        assertTrue(ApiServer.val(u, "ProfileImage").startsWith(server.url() + "/files/profile_"));
    }

    @Test
    public void socialRegistrationErrors() {
        ActivityRegisterSocial a = start(ActivityRegisterSocial.class, social("asha@selvora.test"));
        View submit = a.findViewById(R.id.imgSocialSubmit);
        click(submit);
        expect(a, "Please enter mobile number");
        type(a, R.id.etMobileNo, "998877665");
        click(submit);
        expect(a, "Please enter 10 digits");
        type(a, R.id.etMobileNo, "9988776655");
        click(submit);
        // Only the server refuses an existing user's email, after the mobile checks have passed.
        expect(a, "Email ID is already registered");
        assertNull(started(a));
    }

    @Test
    public void forgotPasswordOpensCheckEmail() {
        ActivityForgotPassword a = start(ActivityForgotPassword.class);
        type(a, R.id.etEmail, "demo@selvora.test");
        click(a.findViewById(R.id.txtSend));
        // A known email opens the check-email screen and closes this one.
        assertEquals(ActivityCheckEmail.class.getName(), awaitStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void forgotPasswordErrors() {
        ActivityForgotPassword a = start(ActivityForgotPassword.class);
        View send = a.findViewById(R.id.txtSend);
        click(send);
        expect(a, "Please Enter Email");
        type(a, R.id.etEmail, "nobody@selvora");
        click(send);
        expect(a, "EmailId Is Invalid");
        type(a, R.id.etEmail, "nobody@selvora.test");
        click(send);
        // The local format error and the server's unknown-address error are different texts.
        expect(a, "Your Email ID is Invalid");
        assertNull(started(a));
    }

    @Test
    public void changePasswordIsStoredOnServerAndInPreferences() {
        ActivityChangePassword a = changePassword();
        // The old password matches the hash that changePassword stored.
        type(a, R.id.edtOldPswd, "secret12", R.id.edtNewPswd, "newpass1", R.id.edtReTypePswd, "newpass1");
        click(a.findViewById(R.id.txtSave));
        expect(a, "Password Changed Successfully.");
        assertEquals("newpass1", ApiServer.val(user("demo@selvora.test"), "Password"));
        assertEquals(Util.passwordHash(context, "newpass1"), get(Preferences.Password));
        // A successful change disables save, so the same change cannot be sent again.
        assertFalse(a.findViewById(R.id.txtSave).isEnabled());
    }

    @Test
    public void changePasswordChecksInOrder() {
        ActivityChangePassword a = changePassword();
        View save = a.findViewById(R.id.txtSave);
        // Rows hold a field id, the text to type and the expected message, in the screen's check
        // order. The old password secret99 is wrong but passes every local check, so only the
        // server rejects it, in the last row.
        Object[][] steps = {
                {R.id.edtOldPswd, "", "Enter Old password"},
                {R.id.edtOldPswd, "secre", "Enter atleast 6 characters"},
                {R.id.edtOldPswd, "secret99", "Enter New password"},
                {R.id.edtNewPswd, "newpa", "Enter atleast 6 characters"},
                {R.id.edtNewPswd, "secret99", "Old & New Password can not be same"},
                {R.id.edtNewPswd, "newpass1", "Re-type New password"},
                {R.id.edtReTypePswd, "newpa", "Enter atleast 6 characters"},
                {R.id.edtReTypePswd, "newpass2", "Passwords do not match"},
                {R.id.edtReTypePswd, "newpass1", "Check your Old Password"}};
        for (Object[] s : steps) {
            type(a, (int) s[0], (String) s[1]);
            click(save);
            expect(a, (String) s[2]);
            // Each too-short error must also move focus to the field that failed.
            if (s[2].equals("Enter atleast 6 characters")) assertTrue(a.findViewById((int) s[0]).hasFocus());
        }
        // Every attempt failed, so the server password is unchanged.
        assertEquals("secret12", ApiServer.val(user("demo@selvora.test"), "Password"));
    }

    private ActivityChangePassword changePassword() {
        loginAs("1", "Demo Traveller", "demo@selvora.test");
        // passwordHash salts with the user ID in Preferences at call time, so it must run after
        // loginAs.
        pref(Preferences.Password, Util.passwordHash(context, "secret12"));
        return start(ActivityChangePassword.class);
    }

    /** Fills ActivityRegister as a user does and returns the ActivityOTP intent that it starts. */
    private Intent register(String email) {
        ActivityRegister a = start(ActivityRegister.class);
        type(a, R.id.etUserName, "Ravi Kumar", R.id.etEmail, email, R.id.etMobileNo, "9123456789",
                R.id.etPassword, "ravi1234", R.id.etRePassword, "ravi1234");
        click(a.findViewById(R.id.imgRegisterSubmit));
        // Returns once the OTP screen has been started, so callers can then read the new user from
        // the server.
        return awaitStarted(a);
    }

    /** The intent that ActivityLogin sends after a Facebook sign-in of a user the server doesn't know. */
    private Intent social(String email) {
        return new Intent(context, ActivityRegisterSocial.class).putExtra("UniqueKey", "fb-20002").putExtra("EmailId", email)
                .putExtra("Username", "Kiran Das").putExtra("LoginType", "2")
                .putExtra("imageURL", "https://graph.facebook.com/fb-20002/picture?type=large");
    }

    private void typeOtp(ActivityOTP a, String code) {
        // Characters go into the hidden field one at a time, as typing does, so each change is
        // seen separately.
        for (char c : code.toCharArray()) ((EditText) a.findViewById(R.id.etHiddenOTP)).append(String.valueOf(c));
        waitFor(() -> true);
    }

    private static void type(Activity a, Object... idText) {
        // Takes id and text pairs; an odd count fails on the missing text.
        for (int i = 0; i < idText.length; i += 2) ((EditText) a.findViewById((int) idText[i])).setText((String) idText[i + 1]);
    }

    private String get(String key) {
        return Preferences.getHistry(context, key);
    }

    private JsonObject user(String email) {
        // Finds the user row by its Email field.
        return ApiServer.find(server.table("account", "users"), "Email", email);
    }

    /** Waits until the snackbar showing carries the message. */
    private void expect(Activity a, String message) {
        waitFor(() -> {
            // Advancing the clock 100 ms per poll lets timed snackbar changes happen while
            // waiting.
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return message.equals(snackbar(a.getWindow().getDecorView()));
        });
    }

    /**
     * Depth-first search for a shown txtMessage view; the first match wins, and null means none is
     * showing.
     */
    private static String snackbar(View v) {
        if (v.getId() == R.id.txtMessage && v.isShown()) return ((TextView) v).getText().toString();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String s = snackbar(((ViewGroup) v).getChildAt(i));
            if (s != null) return s;
        }
        return null;
    }
}
