/*
 * Covers the messaging side of the app for user 1 on the ongoing Dubai tour. It tests
 * notifications that can be deleted, inbox threads with attachment download and replies, new
 * threads, and the travel dossier with its passcode lock and booking tiles. Most tests open
 * MenuActivity through a kept controller and tap a side-menu item, using static helpers that other
 * test classes share. Screens are driven by tapping views, reading the latest dialog and catching
 * started intents. Each result is checked on screen and in the server's JSON tables, which some
 * tests also edit to set up a case.
 */
package com.selvora;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import fragment.FragmentDossierLock;
import server.ApiServer;
import utils.Preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Notifications, inbox, travel dossier (jobs 38-42). */
public class MessagesTest extends AppTest {

    /**
     * Controller of the menu from the last menu() call, kept so a test can pause and resume the
     * menu and make it reload its list.
     */
    private ActivityController<MenuActivity> menuCtl;

    /** MenuActivity for user 1 with what the login stores: user 1 is on the Dubai tour (booking 1002). */
    MenuActivity menu() {
        loginAs("1", "Demo Traveller", "demo@selvora.test");
        pref(Preferences.Tour_Ongoing, "1");
        // The ongoing flag is stored before the activity is built, and awaitReplies runs before
        // the caller looks at the screen.
        menuCtl = Robolectric.buildActivity(MenuActivity.class).setup();
        awaitReplies();
        return menuCtl.get();
    }

    /** Taps the visible side-menu item with the title. */
    static void tapMenu(AppTest t, MenuActivity m, String title) {
        // Scans the side-menu rows and matches each row's title exactly, asserting that the match
        // is visible before clicking; when no row matches it fails with an AssertionError naming
        // the title.
        ViewGroup items = m.getWindow().getDecorView().findViewById(R.id.residemenu_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (((TextView) item.findViewById(R.id.residemenu_item_title)).getText().toString().equals(title)) {
                assertEquals(View.VISIBLE, item.getVisibility());
                t.click(item);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    static View screen(MenuActivity m) {
        // The root view of the fragment in the main container, where the menu's screens are shown.
        return m.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getView();
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns the trimmed message of the latest dialog, or an empty string when no dialog has
        // been shown or it has no dialog_info view, so it can be polled inside waitFor.
        TextView t = d == null ? null : d.findViewById(R.id.dialog_info);
        return t == null ? "" : t.getText().toString().trim();
    }

    View row(RecyclerView rv, int i) {
        waitFor(() -> rv.getLayoutManager().findViewByPosition(i) != null);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    /**
     * Looks up a record in one of the server's JSON tables by field value; the tests expect null
     * when no record matches.
     */
    JsonObject find(String file, String table, String key, String value) {
        return ApiServer.find(server.table(file, table), key, value);
    }

    @Test
    public void notificationIsRemovedFromListAndServer() {
        MenuActivity m = menu();
        tapMenu(this, m, "Notifications");
        RecyclerView rv = screen(m).findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null);
        // Three notifications to start with; the first row is the 10% offer, NotificationID 4.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertTrue(allText(m).contains("10% off Dubai Delight"));
        click(row(rv, 0).findViewById(R.id.imgDelete));
        assertEquals("Are you sure want to remove?", dialogText());
        // No closes the confirmation without deleting; the same delete is then confirmed with Yes.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_no));
        click(row(rv, 0).findViewById(R.id.imgDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes));
        waitFor(() -> allText(m).contains("Deleted Successfully."));
        assertEquals(2, rv.getAdapter().getItemCount());
        assertFalse(allText(m).contains("10% off Dubai Delight"));
        assertNull(find("messages", "notifications", "NotificationID", "4"));
    }

    @Test
    public void removingANotificationGoneFromServerShowsItsMessageAndKeepsTheRow() {
        MenuActivity m = menu();
        tapMenu(this, m, "Notifications");
        RecyclerView rv = screen(m).findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null);
        // The record is removed from the server first, so the app's delete request finds nothing
        // to remove.
        server.table("messages", "notifications").remove(find("messages", "notifications", "NotificationID", "4"));
        click(row(rv, 0).findViewById(R.id.imgDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes));
        waitFor(() -> allText(m).contains("Notification not found"));
        // The server's not-found message is shown and the row stays, leaving three items.
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void inboxConversationDownloadAndReply() throws Exception {
        // Storage permission is granted up front so the download writes the file with no
        // permission request.
        Shadows.shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MenuActivity m = menu();
        tapMenu(this, m, "Inbox");
        RecyclerView rv = screen(m).findViewById(R.id.inboxListing_recyclerView);
        // Opening the first thread starts the message detail with the receiving user ID and the
        // thread key INB1001.
        click(row(rv, 0).findViewById(R.id.llMainAdapterInbox));
        assertTrue(allText(m).contains("Visa for the Dubai tour"));
        Intent i = awaitStarted(m);
        assertEquals(ActivityMessageDetail.class.getName(), i.getComponent().getClassName());
        assertEquals("1", i.getStringExtra("ToUserID"));
        assertEquals("INB1001", i.getStringExtra("UniqueKey"));

        // Built with a controller so the detail can be paused and resumed after the reply is sent.
        ActivityController<ActivityMessageDetail> ctl = Robolectric.buildActivity(ActivityMessageDetail.class, i).setup();
        ActivityMessageDetail detail = ctl.get();
        waitFor(() -> allText(detail).contains("Please upload a passport copy"));
        assertTrue(allText(detail).contains("Hello, which documents do you need"));

        click(detail.findViewById(R.id.imgDownloadFrom));
        // The attachments open in a dialog list; the first item view is built straight from its
        // adapter.
        ListView files = ShadowDialog.getLatestDialog().findViewById(R.id.listPassenger);
        View file = files.getAdapter().getView(0, null, files);
        assertEquals("uae_visa_checklist.png", ((TextView) file.findViewById(R.id.tvNameMe)).getText().toString());
        click(file.findViewById(R.id.txtDossier));
        waitFor(() -> dialogText().equals("Document Downloaded Successfully."));
        // The file is saved under external storage in a folder named after the app with a
        // documents subfolder, and must match the server's image byte for byte.
        File saved = new File(Environment.getExternalStorageDirectory(), detail.getString(R.string.app_name) + "/"
                + detail.getString(R.string.documents) + "/uae_visa_checklist.png");
        try (InputStream in = new URL(server.img("uae_visa_checklist")).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }

        click(detail.findViewById(R.id.imgNewChatHead));
        // The reply link starts the entry screen marked as coming from the message detail, so the
        // message goes to the open thread.
        Intent r = started(detail);
        assertEquals("ActivityMessageDetail", r.getStringExtra("SCREEN_FROM"));
        ActivityMessageEntryNew entry = start(ActivityMessageEntryNew.class, r);
        assertTrue(allText(entry).contains("Reply"));
        ((EditText) entry.findViewById(R.id.edtSubject)).setText("Re: Visa for the Dubai tour");
        ((EditText) entry.findViewById(R.id.edtMessage)).setText("Thank you, the passport copies are on the way.");
        click(entry.findViewById(R.id.txtAction));
        // The entry screen finishes once the message is sent; the thread then holds three messages
        // with the reply last, at index 2.
        waitFor(entry::isFinishing);
        JsonArray msgs = find("messages", "inbox", "UniqueKey", "INB1001").getAsJsonArray("Messages");
        assertEquals(3, msgs.size());
        assertEquals("Thank you, the passport copies are on the way.", msgs.get(2).getAsJsonObject().get("MailText").getAsString());

        // Pausing and resuming the detail makes it load the thread again, which now shows the
        // reply.
        ctl.pause().resume();
        waitFor(() -> allText(detail).contains("Thank you, the passport copies are on the way."));
    }

    @Test
    public void newConversationIsSentOnlyWithSubjectAndMessage() {
        MenuActivity m = menu();
        tapMenu(this, m, "Inbox");
        RecyclerView rv = screen(m).findViewById(R.id.inboxListing_recyclerView);
        // Waits for the first row so the inbox has loaded before the new-thread button is used.
        row(rv, 0);
        click(screen(m).findViewById(R.id.imgNewChathead));
        Intent i = awaitStarted(m);
        assertEquals("ActivityInboxListing", i.getStringExtra("SCREEN_FROM"));
        // A new thread gets the next key, INB1002.
        assertEquals("INB1002", i.getStringExtra("UniqueKey"));
        ActivityMessageEntryNew entry = start(ActivityMessageEntryNew.class, i);
        EditText subject = entry.findViewById(R.id.edtSubject), message = entry.findViewById(R.id.edtMessage);
        click(entry.findViewById(R.id.txtAction));
        assertTrue(allText(entry).contains("Please Enter Subject"));
        subject.setText("Extra night in Dubai");
        // A message of spaces counts as empty: the entry screen refuses it, stays open and sends
        // nothing, leaving one thread on the server.
        message.setText("   ");
        click(entry.findViewById(R.id.txtAction));
        assertTrue(allText(entry).contains("Please Enter Message"));
        assertFalse(entry.isFinishing());
        assertEquals(1, server.table("messages", "inbox").size());

        message.setText("Can we add one more night at the Marina Pearl Hotel?");
        click(entry.findViewById(R.id.txtAction));
        waitFor(entry::isFinishing);
        JsonObject thread = find("messages", "inbox", "UniqueKey", "INB1002");
        assertEquals("1", thread.get("UserID").getAsString());
        // Resuming the menu reloads the inbox, which then lists both threads.
        menuCtl.pause().resume();
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        row(rv, 1);
        assertTrue(allText(m).contains("Extra night in Dubai"));
    }

    @Test
    public void dossierPinGeneratedResentAndChecked() {
        MenuActivity m = menu();
        tapMenu(this, m, "Dossier");
        click(screen(m).findViewById(R.id.txtGenerate));
        // Generating a passcode stores a pin for user 1 on the server and shows a sent notice; the
        // test reads the pin from that server record.
        waitFor(() -> dialogText().equals("Passcode has been sent to your mobile number/email id"));
        String pin = find("account", "users", "ID", "1").get("DossierPin").getAsString();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes));
        // Confirming the notice replaces the screen with the lock fragment.
        assertTrue(m.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof FragmentDossierLock);
        View lock = screen(m);

        // Forgot passcode sends the stored pin again.
        click(lock.findViewById(R.id.txtForgotPasscode));
        waitFor(() -> allText(m).contains("Passcode has been sent"));
        int sent = 0;
        for (Object o : server.table("messages", "notifications"))
            if (((JsonObject) o).get("Description").getAsString().contains(pin)) sent++;
        // The test expects two notifications whose description carries the pin, one from
        // generating and one from the resend.
        assertEquals(2, sent);

        EditText hidden = lock.findViewById(R.id.etHiddenPin);
        // Typing the digits one by one into the hidden field is enough: the check runs with no
        // submit tap.
        for (char c : pin.toCharArray()) hidden.append("" + c);
        Intent i = awaitStarted(m);
        assertEquals(ActivityDossierMenu.class.getName(), i.getComponent().getClassName());
        assertEquals("1002", i.getStringExtra("TOUR_BOOKING_ID"));
        assertEquals("Dubai Fixed Departure", i.getStringExtra("PACKAGE_NAME"));
        assertEquals("Dubai", i.getStringExtra("DESTINATION_NAME"));
        assertEquals("1", i.getStringExtra("IS_GROUP_PACKAGE"));
        // A right pin opens the dossier menu for the ongoing booking 1002 with its package
        // details, stores the booking ID and pin in preferences, and finishes the menu.
        assertEquals("1002", Preferences.getHistry(context, Preferences.TOUR_BOOKINGID));
        assertEquals(pin, Preferences.getHistry(context, Preferences.DossierPin));
        assertTrue(m.isFinishing());
    }

    @Test
    public void lockScreenAsksForAllDigitsAndRejectsAWrongPasscode() {
        // Server and preferences both hold 4321, so the lock screen checks against a known pin.
        find("account", "users", "ID", "1").addProperty("DossierPin", "4321");
        pref(Preferences.DossierPin, "4321");
        MenuActivity m = menu();
        tapMenu(this, m, "Dossier");
        View lock = screen(m);
        EditText hidden = lock.findViewById(R.id.etHiddenPin);
        hidden.append("1");
        hidden.append("2");
        hidden.append("3");
        // Submitting three digits shows a prompt for the passcode instead of checking it.
        click(lock.findViewById(R.id.imgSubmit));
        assertTrue(allText(m).contains("Please enter passcode"));
        // The fourth digit makes 1239, which is checked at once and rejected; the fields are
        // cleared and no activity starts.
        hidden.append("9");
        waitFor(() -> allText(m).contains("Invalid passcode"));
        assertEquals("", ((EditText) lock.findViewById(R.id.etPinFirst)).getText().toString());
        assertEquals("", hidden.getText().toString());
        assertNull(started(m));
    }

    Intent dossierMenuIntent() {
        // The same extras the lock screen passes to the dossier menu for booking 1002.
        return new Intent(context, ActivityDossierMenu.class).putExtra("TOUR_BOOKING_ID", "1002").putExtra("DESTINATION_NAME", "Dubai")
                .putExtra("PACKAGE_NAME", "Dubai Fixed Departure").putExtra("IS_GROUP_PACKAGE", "1");
    }

    @Test
    public void dossierTilesListTheTourBookings() {
        loginAs("1", "Demo Traveller", "demo@selvora.test");
        ActivityDossierMenu dm = start(ActivityDossierMenu.class, dossierMenuIntent());
        // The flight tile passes the tour booking ID on to its list screen.
        click(dm.findViewById(R.id.rlFlightBooking));
        Intent i = started(dm);
        assertEquals("1002", i.getStringExtra("TOUR_BOOKING_ID"));
        ActivityDossierFlight flights = start(ActivityDossierFlight.class, i);
        RecyclerView rv = flights.findViewById(R.id.recyclerView);
        // The second flight row carries flight booking 2; its detail pager holds two flights, the
        // first being EK 504.
        click(row(rv, 1).findViewById(R.id.cardViewFlight));
        assertTrue(allText(flights).contains("Departure Time : 22:05"));
        i = started(flights);
        assertEquals("2", i.getStringExtra("FLIGHT_BOOKING_ID"));
        ActivityDossierFlightDetail detail = start(ActivityDossierFlightDetail.class, i);
        ViewPager pager = detail.findViewById(R.id.viewPagerFlight);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("EK 504", ((TextView) pager.getChildAt(0).findViewById(R.id.tvFlightNo)).getText().toString());

        // Each entry pairs a tile's view ID with the activity it must start and a text that screen
        // shows once its data has loaded.
        Object[][] tiles = {{R.id.rlTrainBooking, ActivityDossierTrain.class, "Etihad Rail Express"},
                {R.id.rlHotelBooking, ActivityDossierHotel.class, "Marina Pearl Hotel"},
                {R.id.rlRoadBooking, ActivityDossierRoad.class, "Arabian Limo"},
                {R.id.rlGeneralBooking, ActivityDossierGeneral.class, "Desert Safari with BBQ dinner"}};
        for (Object[] t : tiles) {
            click(dm.findViewById((Integer) t[0]));
            i = started(dm);
            assertEquals(((Class<?>) t[1]).getName(), i.getComponent().getClassName());
            // The class is stored as Object, so it is cast back to an activity class for start().
            @SuppressWarnings("unchecked")
            Activity a = start((Class<Activity>) t[1], i);
            waitFor(() -> allText(a).contains((String) t[2]));
        }
    }

    @Test
    public void dossierDocumentTitleAndImageAreUpdated() throws Exception {
        loginAs("1", "Demo Traveller", "demo@selvora.test");
        ActivityDossierMenu dm = start(ActivityDossierMenu.class, dossierMenuIntent());
        click(dm.findViewById(R.id.rlDocuments));
        ActivityDossierDocumentView dv = start(ActivityDossierDocumentView.class, started(dm));
        ViewPager vp = dv.findViewById(R.id.viewPagerDocument);
        waitFor(() -> vp.getAdapter() != null);
        // Four documents, one per pager page, with the edit action shown on the first page.
        assertEquals(4, vp.getAdapter().getCount());
        View edit = dv.findViewById(R.id.txtAction);
        assertEquals(View.VISIBLE, edit.getVisibility());
        click(edit);
        // The page is found by its R.id.txtDocument tag, and its title field is changed and sent.
        View page = vp.findViewWithTag(R.id.txtDocument);
        ((EditText) page.findViewById(R.id.edtTitle)).setText("Passport - Demo Traveller (renewed)");
        click(page.findViewById(R.id.txtUpdate));
        JsonObject doc = find("messages", "documents", "ID", "1");
        // The server record for document 1 is checked first, then the success message.
        waitFor(() -> doc.get("DocumentTitle").getAsString().equals("Passport - Demo Traveller (renewed)"));
        waitFor(() -> allText(dv).contains("Document Updated Successfully."));

        click(edit);
        click(vp.findViewWithTag(R.id.txtDocument).findViewById(R.id.imgEditProfile));
        // Editing the image starts ACTION_PICK; the test answers it with a temporary file holding
        // the server's passport image.
        Intent pick = started(dv);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("passport", ".png");
        try (InputStream in = new URL(server.img("passport_scan")).openStream()) {
            Files.write(photo.toPath(), in.readAllBytes());
        }
        Shadows.shadowOf(dv).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        click(vp.findViewWithTag(R.id.txtDocument).findViewById(R.id.txtUpdate));
        // The upload sets the record's Image to a URL under the server's /files/ path, and the
        // file there must match the picked image byte for byte.
        waitFor(() -> doc.get("Image").getAsString().startsWith(server.url() + "/files/"));
        try (InputStream in = new URL(doc.get("Image").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }

        vp.setCurrentItem(1);
        // On the second document the edit action is hidden.
        assertEquals(View.GONE, edit.getVisibility());
    }
}
