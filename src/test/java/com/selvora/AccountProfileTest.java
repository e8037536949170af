/*
 * Robolectric tests that drive the profile, profile-edit and settings screens reached from
 * MenuActivity, plus push notification handling, against the ApiServer held in server. Each test
 * logs in with loginAs or stays a guest, acts on views by id and follows the Intent that a screen
 * starts. Results are checked in three places: the text on screen, the server's account users
 * table and the values saved in Preferences. Server calls finish asynchronously, so every check
 * that depends on one goes through waitFor.
 */
package com.selvora;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.messaging.RemoteMessage;
import com.selvora.fcm.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ApiServer;
import utils.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 15-17: profile and its editing, settings with the refer code, push notifications. */
public class AccountProfileTest extends AppTest {

    /**
     * Reads one field of the first row of the account users table, holding the server object's
     * lock while it reads.
     */
    private String user(String key) {
        synchronized (server) {
            return ApiServer.val(server.table("account", "users").get(0).getAsJsonObject(), key);
        }
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void assertStarted(Class<?> type, Intent i) {
        // Compares the class name only, so extras are checked separately.
        assertEquals(type.getName(), i.getComponent().getClassName());
    }

    /**
     * Starts a fresh MenuActivity and clicks the item with that label, as found by ShellTest.item.
     */
    private MenuActivity menuAt(String item) {
        MenuActivity menu = start(MenuActivity.class);
        click(ShellTest.item(menu, item));
        return menu;
    }

    @Test
    public void profileShowsServerUserAndEditStoresFieldsAndPhoto() throws Exception {
        loginAs("1", "Demo", "demo@selvora.test");
        MenuActivity menu = menuAt("Profile");
        // The mobile number comes from the server reply, so once it shows the profile has loaded
        // and the rest can be read.
        waitFor(() -> allText(menu).contains("9876543210"));
        String shown = allText(menu);
        assertTrue(shown, shown.contains("Demo Traveller") && shown.contains("15/08/1990") && shown.contains("Kochi"));

        click(menu.findViewById(R.id.txtAction));
        Intent next = started(menu);
        assertStarted(ActivityEditProfile.class, next);
        ActivityEditProfile edit = start(ActivityEditProfile.class, next);
        // A small 8 by 8 PNG in the cache directory is the image that the picker result below
        // returns.
        File png = new File(context.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(edit.findViewById(R.id.imgUserProfile));
        Intent pick = started(edit);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers the pick result as if the user had chosen that file. The screen then uploads
        // it, and the server stores a URL under its files path.
        Shadows.shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> user("ProfileImage").startsWith(server.url() + "/files/"));

        // The name is padded with spaces to check that saving trims it.
        type(edit, R.id.edtUserName, " Demo Nair ");
        type(edit, R.id.edtCity, "Munnar");
        click(edit.findViewById(R.id.txtAction));
        // The edit screen finishes only after the update reply, so the asserts below see the
        // stored values.
        waitFor(edit::isFinishing);
        assertEquals("Demo Nair", user("UserName"));
        assertEquals("Munnar", user("CityName"));
        // The saved name, city and image URL must also reach Preferences and match the server.
        assertEquals("Demo Nair", Preferences.getHistry(context, Preferences.UserName));
        assertEquals("Munnar", Preferences.getHistry(context, Preferences.City));
        assertEquals(user("ProfileImage"), Preferences.getHistry(context, Preferences.ProfileImage));
    }

    @Test
    public void editProfileChecksFieldsInOrderThenShowsServerRefusal() {
        loginAs("1", "Demo Traveller", "demo@selvora.test");
        ActivityEditProfile edit = start(ActivityEditProfile.class);
        View save = edit.findViewById(R.id.txtAction);
        // Each row holds a field id, the text to type and the expected message. Fields keep their
        // text between rows, so each row fixes the previous error and exposes the next check in
        // order.
        Object[][] steps = {{R.id.edtUserName, " ", "Please Enter Username"}, {R.id.edtUserName, "Demo", "Please Enter Email"},
                {R.id.edtEmail, "demo@", "Email Is Invalid"}, {R.id.edtEmail, "asha@selvora.test", "Please Enter Mobile Number"},
                {R.id.edtMobile, "987654321", "Please Enter 10 Digits"}};
        // Email is cleared first so that, once the name is filled, the empty email is the next
        // check to fail.
        type(edit, R.id.edtEmail, "");
        for (Object[] s : steps) {
            type(edit, (Integer) s[0], (String) s[1]);
            click(save);
            assertTrue((String) s[2], allText(edit).contains((String) s[2]));
        }
        // With every field valid the request goes out, and the server refuses the email of another
        // user typed above.
        type(edit, R.id.edtMobile, "9876543210");
        click(save);
        waitFor(() -> allText(edit).contains("Email ID is already registered"));
        // The refusal must leave the screen open and the stored email unchanged.
        assertFalse(edit.isFinishing());
        assertEquals("demo@selvora.test", user("Email"));
    }

    @Test
    public void guestProfileFromHomeFooterGoesToLogin() {
        MenuActivity menu = start(MenuActivity.class);
        // A guest has no profile, so the footer button goes straight to login.
        click(menu.findViewById(R.id.llFooterProfile));
        assertStarted(ActivityLogin.class, started(menu));
    }

    @Test
    public void settingsShowsUserOpensLinksAndAppliesOnlyValidReferCode() {
        loginAs("1", "Demo Traveller", "demo@selvora.test");
        MenuActivity menu = menuAt("Settings");
        String shown = allText(menu);
        assertTrue(shown, shown.contains("Demo Traveller") && shown.contains("demo@selvora.test"));
        click(menu.findViewById(R.id.txtPassword));
        assertStarted(ActivityChangePassword.class, started(menu));
        click(menu.findViewById(R.id.txtNotification));
        assertStarted(ActivityNotificationSetting.class, started(menu));

        click(menu.findViewById(R.id.txtCode));
        // Tapping the code row reveals the apply card; applying with the box empty is refused
        // locally.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.cardApply).getVisibility());
        click(menu.findViewById(R.id.txtApply));
        assertTrue(allText(menu).contains("Please Enter Refer Code"));

        type(menu, R.id.edtCode, "NOPE9");
        click(menu.findViewById(R.id.txtApply));
        // The latest dialog is the loader of the refer-code request. Once it closes the request
        // has finished, so the checks after it do not race the reply.
        Dialog loader = ShadowDialog.getLatestDialog();
        waitFor(() -> !loader.isShowing());
        // An unknown code leaves both the stored flag and the entry row as they were.
        assertEquals("", Preferences.getHistry(context, Preferences.IsReferCode));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.llCode).getVisibility());

        type(menu, R.id.edtCode, "sel2");
        click(menu.findViewById(R.id.txtApply));
        // Success stores 1 both locally and on the server, hides the entry row and shows the
        // applied code.
        waitFor(() -> Preferences.getHistry(context, Preferences.IsReferCode).equals("1"));
        assertEquals("1", user("IsReferCode"));
        assertEquals(View.GONE, menu.findViewById(R.id.llCode).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.txtReferCode).getVisibility());
        assertTrue(allText(menu).contains("Refer code has been applied"));
    }

    @Test
    public void settingsRetryShowsItAgainAndTryAgainSendsTheCodeAgain() throws Exception {
        loginAs("1", "Demo Traveller", "demo@selvora.test");
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the settings screen hides its content. Restoring the same
        // NetworkInfo and pressing Retry loads it.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        MenuActivity menu = menuAt("Settings");
        // Views are looked up in the settings screen's own view, as returned by
        // MessagesTest.screen.
        View settings = MessagesTest.screen(menu);
        assertEquals(View.GONE, settings.findViewById(R.id.scrollView).getVisibility());
        Shadows.shadowOf(cm).setActiveNetworkInfo(online);
        click(settings.findViewById(R.id.btnRetry));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.scrollView).getVisibility());

        server.stop(); // the code request fails, as on a timeout
        type(menu, R.id.edtCode, "sel2");
        click(settings.findViewById(R.id.txtApply));
        View timeOut = settings.findViewById(R.id.rlTimeOut);
        waitFor(() -> timeOut.getVisibility() == View.VISIBLE);
        // The restarted server replaces the field, so later reads in this test use it.
        server = ApiServer.start();
        // The code typed before the failure is still in the box, so Try Again can resend it
        // without retyping.
        click(settings.findViewById(R.id.btnTryAgain));
        // Try Again hides the time-out view at once.
        assertEquals(View.GONE, timeOut.getVisibility());
        waitFor(() -> Preferences.getHistry(context, Preferences.IsReferCode).equals("1"));
    }

    @Test
    public void settingsHidesPasswordForSocialUserAndSendsGuestToLogin() {
        loginAs("2", "Asha Nair", "asha@selvora.test");
        // LoginType 2 is what a Facebook login stores, as the login tests show; such a user gets
        // no password card.
        pref(Preferences.LoginType, "2");
        MenuActivity menu = menuAt("Settings");
        assertEquals(View.GONE, menu.findViewById(R.id.cardPassword).getVisibility());

        // With all preferences cleared the user is a guest, and opening Settings sends them to
        // login tagged with where they came from.
        Preferences.ClearAllPreference(context);
        MenuActivity guest = menuAt("Settings");
        Intent login = started(guest);
        assertStarted(ActivityLogin.class, login);
        assertEquals("Setting", login.getStringExtra("From"));
    }

    @Test
    public void pushWhileLoggedInNotifiesAndOpensMenuElseNothing() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Map<String, String> data = new HashMap<>();
        data.put("title", "Bali offer");
        data.put("body", "20% off Bali Honeymoon Escape");
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        // Without a login the message is dropped and no notification is posted.
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(0, Shadows.shadowOf(nm).size());

        loginAs("1", "Demo Traveller", "demo@selvora.test");
        service.onMessageReceived(new RemoteMessage(data));
        List<Notification> all = Shadows.shadowOf(nm).getAllNotifications();
        assertEquals(1, all.size());
        Notification n = all.get(0);
        assertEquals("Bali offer", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("20% off Bali Honeymoon Escape", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved content intent must open MenuActivity and mark that it came from a
        // notification.
        Intent open = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        assertStarted(MenuActivity.class, open);
        assertEquals("YES", open.getStringExtra("FromNotification"));
    }
}
