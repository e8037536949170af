/*
 * Drives the booking-history screens of the signed-in demo user against the test server. It covers
 * the quote and booking tabs, the booking details screen with its cancel flow, tour history,
 * payment history with a receipt PDF, and invoices with an invoice PDF. Each test logs in and
 * waits for a screen's rows to load. Most then tap through to the next activity by taking the
 * intent it started and launching that intent themselves, and check the views and, where the
 * screen writes back, the server's tables. PDF checks register a viewer, let the screen start it,
 * and read the file behind the viewer intent with iText.
 */
package com.selvora;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.selvora.BookingTest.next;
import static com.selvora.BookingTest.row;
import static com.selvora.BookingTest.shows;
import static com.selvora.BookingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static server.ApiServer.find;
import static server.ApiServer.val;

/** Jobs 33-37: booking history, booking details and cancel, tour history, payment history with receipts, invoices. */
@Config(qualifiers = "h3000dp")
public class HistoryTest extends AppTest {

    @Test
    public void bookingHistoryTabs() {
        MenuActivity menu = menu();
        click(menu.findViewById(R.id.llFooterHistory));
        View root = menu.getWindow().getDecorView();
        // The first tab lists quotes; waiting for the Kerala quote row makes sure the list has
        // loaded before anything is asserted.
        waitFor(() -> row(root, "Kerala") != null);
        assertTrue(row(root, "Bali") != null); // both quotes of the user
        click(menu.findViewById(R.id.tvMyBooking));
        // The bookings tab lists the three current bookings; the finished Kerala trip is not among
        // them.
        for (String p : new String[]{"Dubai Fixed Departure", "Goa Beach Break", "Royal Rajasthan"}) assertTrue(p, row(root, p) != null);
        assertNull(row(root, "Kerala Backwaters")); // over: in tour history
        // The cancelled badge tells the two states apart: it is shown for the cancelled Rajasthan
        // booking and hidden for the active Goa one.
        assertEquals(View.VISIBLE, row(root, "Royal Rajasthan").findViewById(R.id.tvCancelled).getVisibility());
        assertEquals(View.GONE, row(root, "Goa Beach Break").findViewById(R.id.tvCancelled).getVisibility());
    }

    @Test
    public void bookingDetailsAndCancel() {
        MenuActivity menu = menu();
        click(menu.findViewById(R.id.llFooterHistory));
        View root = menu.getWindow().getDecorView();
        waitFor(() -> row(root, "Kerala") != null);
        click(menu.findViewById(R.id.tvMyBooking));
        // Tapping the card starts the details screen; next() yields that intent so the test can
        // launch it with the same extras.
        click(row(root, "Goa Beach Break").findViewById(R.id.cardViewBooking));
        ActivityMyBookingDetails details = start(ActivityMyBookingDetails.class, next(menu, ActivityMyBookingDetails.class));
        waitFor(() -> text(details, R.id.txtPackageName).equals("Goa Beach Break"));
        // Passengers and amount are joined with '|' so one assertion pins both formats, including
        // the grouped rupee amount with two decimals.
        assertEquals("2 Passengers|Amount: ₹ 24,198.00/-", text(details, R.id.txtPassenger) + "|" + text(details, R.id.txtBudget));
        click(details.findViewById(R.id.llViewDetails));
        // The traveller list opens in a dialog; all its texts are joined so a missing name shows
        // up in the failure message.
        String people = String.join(" | ", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertTrue(people, people.contains("Demo Traveller") && people.contains("Meera Traveller") && people.contains("Adult"));
        // Dismissed so that the latest dialog read next is the cancel confirmation, not this one.
        ShadowDialog.getLatestDialog().dismiss();
        click(details.findViewById(R.id.txtCancelTour));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to cancel tour?", ((TextView) ask.findViewById(R.id.dialog_info)).getText().toString());
        click(ask.findViewById(R.id.txt_yes));
        // After Yes the screen swaps the cancel link for the sent notice, and the server marks
        // booking 1003, the Goa booking, as Cancelled.
        waitFor(() -> text(details, R.id.txtRequestSent).equals("Cancel Request has been sent"));
        assertEquals(View.GONE, details.findViewById(R.id.txtCancelTour).getVisibility());
        assertEquals("Cancelled", val(find(server.table("booking", "bookings"), "TourBookingID", "1003"), "TourStatus"));
    }

    @Test
    public void cancelOnlyWhatMayBeCancelled() {
        loginAs("1", "Demo Traveller", "demo@selvora.test");
        // Each case pairs a booking ID with the request-sent text expected, or empty when that
        // label must stay hidden; neither booking may offer the cancel link.
        String[][] cases = {{"1002", ""}, {"1004", "Your tour has been Cancelled"}}; // on tour now; cancelled before
        for (String[] c : cases) {
            ActivityMyBookingDetails d = start(ActivityMyBookingDetails.class, new Intent(context, ActivityMyBookingDetails.class).putExtra("TOUR_BOOKING_ID", c[0]));
            waitFor(() -> text(d, R.id.txtPackageName).length() > 0);
            assertEquals(View.GONE, d.findViewById(R.id.txtCancelTour).getVisibility());
            // A hidden label maps to an empty string, so one comparison covers both the shown and
            // the hidden outcome.
            assertEquals(c[1], d.findViewById(R.id.txtRequestSent).getVisibility() == View.VISIBLE ? text(d, R.id.txtRequestSent) : "");
        }
    }

    @Test
    public void tourHistoryRows() {
        MenuActivity menu = menu();
        menuItem(menu, "Tour History");
        View root = menu.getWindow().getDecorView();
        waitFor(() -> row(root, "Kerala Backwaters") != null);
        View r = row(root, "Kerala Backwaters"); // the one tour of the user that is over
        // The row shows the user's rating of the finished tour; a delta of 0 demands exactly 4.5.
        assertEquals(4.5f, ((android.widget.RatingBar) r.findViewById(R.id.ratingBar)).getRating(), 0);
        click(r.findViewById(R.id.llAdapterTourHistory));
        Intent in = next(menu, ActivityPackageDetailNew.class);
        // Opening the row leads to the package details with package ID 5 and a SCREEN_FROM marker
        // naming the tour-history adapter.
        assertEquals("5 ADAPTER_TOUR_HISTORY", in.getStringExtra("PACKAGE_ID") + " " + in.getStringExtra("SCREEN_FROM"));
    }

    @Test
    public void paymentHistoryReceiptPdf() throws Exception {
        loginAs("1", "Demo Traveller", "demo@selvora.test");
        // Built with a controller rather than start() so the activity can be recreated below.
        ActivityController<MenuActivity> shown = Robolectric.buildActivity(MenuActivity.class).setup();
        awaitReplies();
        menuItem(shown.get(), "Payment History");
        MenuActivity menu = shown.recreate().get(); // the screen turned: the list is loaded again
        awaitReplies();
        View root = menu.getWindow().getDecorView();
        waitFor(() -> row(root, "Goa Beach Break") != null);
        assertTrue(texts(row(root, "Goa Beach Break")).contains("₹ 19198/-")); // 24198 less 5000 paid
        click(row(root, "Dubai Fixed Departure").findViewById(R.id.rlMain));
        ActivityPaymentHistoryDetail detail = start(ActivityPaymentHistoryDetail.class, next(menu, ActivityPaymentHistoryDetail.class));
        View list = detail.getWindow().getDecorView();
        waitFor(() -> row(list, "Failure") != null);
        // A PDF viewer is registered before the receipt is tapped, so the screen has an activity
        // to open the file with.
        viewer();
        click(row(list, "Credit Card").findViewById(R.id.rlReceiptDownload));
        // Without the storage permission, the tap asks for WRITE_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, Shadows.shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        started(detail); // the system's permission dialog
        // Robolectric records the permission request but does not answer it, so the test grants
        // the permission and delivers the granted result to the activity itself.
        Shadows.shadowOf((android.app.Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.onRequestPermissionsResult(78, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The viewer intent marks that the PDF is ready; waiting for it comes before pdf() reads
        // the file.
        waitFor(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        String pdf = pdf(detail);
        // The receipt for the Credit Card payment must carry its amount, receipt number and
        // payment mode.
        assertTrue(pdf, pdf.contains("Rs. 50000/-") && pdf.contains("RCPT-0002") && pdf.contains("Credit Card"));
    }

    @Test
    public void invoicePdf() throws Exception {
        MenuActivity menu = menu();
        menuItem(menu, "Invoices");
        View root = menu.getWindow().getDecorView();
        waitFor(() -> row(root, "Invoice-1003") != null);
        assertNull(row(root, "Invoice-1004")); // cancelled
        click(row(root, "Invoice-1003").findViewById(R.id.rlMain));
        ActivityInvoiceDetails inv = start(ActivityInvoiceDetails.class, next(menu, ActivityInvoiceDetails.class));
        // Grand Total is the cue that the invoice details have loaded before the total is checked.
        waitFor(() -> allText(inv).contains("Grand Total"));
        shows(inv, "₹ 24198 /-");
        viewer();
        // Granting up front lets the send tap go straight to writing the PDF without a permission
        // request.
        Shadows.shadowOf((android.app.Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(inv.findViewById(R.id.rlSendInvoice));
        String pdf = pdf(inv);
        assertTrue(pdf, pdf.contains("INV-SEL1003") && pdf.contains("24198") && pdf.contains("23998") && pdf.contains("1200"));
    }

    /**
     * Logs in as user 1 and opens the main menu screen that most history tests start from.
     */
    private MenuActivity menu() {
        loginAs("1", "Demo Traveller", "demo@selvora.test");
        return start(MenuActivity.class);
    }

    /** Taps the side-menu item with the title. */
    private void menuItem(MenuActivity menu, String title) {
        // Finds the title anywhere in the window and taps its parent view, the row that holds the
        // title.
        View t = titled(menu.getWindow().getDecorView(), title);
        click((View) t.getParent());
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the title
     * exactly, returning null when none matches; the loop condition checks for a ViewGroup on
     * every pass, so a plain view ends the search at once.
     */
    private static View titled(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View r = titled(((android.view.ViewGroup) v).getChildAt(i), text);
            if (r != null) return r;
        }
        return null;
    }

    /** A PDF viewer on the phone. */
    private void viewer() {
        // Registers an activity in the shadow package manager that resolves ACTION_VIEW intents of
        // type application/pdf; the ResolveInfo needs both a package and a class name to act as a
        // target.
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "pdf.viewer";
        ri.activityInfo.name = "pdf.viewer.View";
        Shadows.shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setType("application/pdf"), ri);
    }

    /** The text of the PDF that the screen opened in the viewer. */
    private static String pdf(Activity a) throws Exception {
        // Takes and consumes the next started intent, which must be the PDF view; any other intent
        // fails the test.
        Intent view = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " application/pdf", view.getAction() + " " + view.getType());
        // The intent's data is a file URI, so its path is opened directly; iText numbers pages
        // from 1, hence the loop bounds.
        PdfReader reader = new PdfReader(view.getData().getPath());
        StringBuilder s = new StringBuilder();
        for (int p = 1; p <= reader.getNumberOfPages(); p++) s.append(PdfTextExtractor.getTextFromPage(reader, p)).append('\n');
        reader.close();
        return s.toString();
    }
}
