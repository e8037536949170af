package com.selvora;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;

import java.util.Calendar;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs 30-32: book a package, ask a quote, view a quote; and the rules they rest on. */
public class BookingTest extends AppTest {

    private final int year = Calendar.getInstance().get(Calendar.YEAR);

    @Test
    public void bookPackageEndsStoredAndListed() {
        loginAs("1", "Demo Traveller", "demo@selvora.test");
        ActivityAvailableDates dates = dates("5,3", "Kerala,Bali");
        click(dates.findViewById(R.id.txtBookNow));
        shows(dates, "Please Select Date from Available Date");
        click(cell(dates, false));
        click(dates.findViewById(R.id.txtBookNow));
        Intent in = next(dates, ActivityTravellersCount.class);
        assertEquals("5", in.getStringExtra("PACKAGE_ID"));

        ActivityTravellersCount count = start(ActivityTravellersCount.class, in);
        click(count.findViewById(R.id.imgPlusTwin));
        click(count.findViewById(R.id.imgPlusWithBed));
        int sub = 2 * 18999 + 12999; // Kerala Backwaters, Standard: two adults, a child with bed
        assertEquals("₹ " + comma(sub) + ".00/-", text(count, R.id.txtTotalAmountValue));
        click(count.findViewById(R.id.btnProceed));

        ActivityBookNow book = start(ActivityBookNow.class, next(count, ActivityBookNow.class));
        TextView departure = book.findViewById(R.id.edtDeparture);
        departure.setText("Koc");
        waitFor(() -> ((android.widget.AutoCompleteTextView) departure).getAdapter() != null);
        departure.setText(((android.widget.AutoCompleteTextView) departure).getAdapter().getItem(0).toString());
        type(book, R.id.edtMobile, "9876543210");
        click(book.findViewById(R.id.txtBookNow));
        ActivityAddTraveler add = start(ActivityAddTraveler.class, await(book, ActivityAddTraveler.class));
        shows(add, "₹ " + comma(sub) + ".00/-");
        click(add.findViewById(R.id.lnProceed));
        shows(add, "Complete Adult information");
        traveller(add, R.id.lin_adult, 0, "Demo Traveller", year - 36);
        traveller(add, R.id.lin_adult, 1, "Meera Traveller", year - 34);
        click(add.findViewById(R.id.btnChild));
        traveller(add, R.id.lin_child, 0, "Kabir Traveller", year - 7);
        click(add.findViewById(R.id.lnProceed));

        ActivityPayment pay = start(ActivityPayment.class, next(add, ActivityPayment.class));
        waitFor(() -> pay.findViewById(R.id.tvGrandTotal) != null);
        long total = Math.round(sub * 1.05); // CGST 2.5% and SGST 2.5%
        assertEquals("₹ " + comma(total) + "/-", text(pay, R.id.tvGrandTotal));
        type(pay, R.id.etPromoCode, "WELCOME10");
        click(pay.findViewById(R.id.tvApply));
        waitFor(() -> text(pay, R.id.tvGrandTotal).equals("₹ " + comma(total - 5000) + "/-")); // 10%, at most 5000
        click(pay.findViewById(R.id.tvRequestTour));
        ActivityPaymentSuccess done = start(ActivityPaymentSuccess.class, await(pay, ActivityPaymentSuccess.class));

        JsonObject b = server.table("booking", "bookings").get(5).getAsJsonObject();
        assertEquals("Transaction ID : " + ApiServer.val(b, "BookingRefNo"), text(done, R.id.txtMessage));
        assertEquals("[1, 5, 2, 1, " + (total - 5000) + ", WELCOME10, 3]", "[" + String.join(", ", ApiServer.val(b, "Confirm"), ApiServer.val(b, "PackageID"),
                ApiServer.val(b, "NoofAdults"), ApiServer.val(b, "NoofChildrenwithBed"), ApiServer.val(b, "TotalAmount"), ApiServer.val(b, "PromoCode"),
                String.valueOf(b.getAsJsonArray("Travelers").size())) + "]");
        assertEquals("Kochi", ApiServer.val(b, "PickupLocation"));
        click(done.findViewById(R.id.txtOk));
        Intent home = next(done, MenuActivity.class);
        assertEquals(2, home.getIntExtra("TAB_POSITION", 0));
        MenuActivity menu = start(MenuActivity.class, home);
        waitFor(() -> allText(menu).contains("Kerala Backwaters"));
    }

    /** Fills the traveller row of a section: name and a birth date picked in the date picker. */
    private void traveller(Activity a, int section, int row, String name, int birthYear) {
        View v = ((ViewGroup) a.findViewById(section)).getChildAt(row);
        ((TextView) v.findViewById(R.id.edtFamilyMemberName)).setText(name);
        pickDate(a, v.findViewById(R.id.edtBirthDate), birthYear, 0, 15);
        assertEquals("15/01/" + birthYear, ((TextView) v.findViewById(R.id.edtBirthDate)).getText().toString());
    }

    // ---- helpers ----

    private ActivityAvailableDates dates(String ids, String names) {
        Intent i = new Intent(context, ActivityPackageComparison.class).putExtra("PACKAGE_ID", ids).putExtra("DESTINATION_NAME", names);
        ActivityPackageComparison compare = start(ActivityPackageComparison.class, i);
        waitFor(() -> compare.findViewById(R.id.btnBookNow) != null);
        click(compare.findViewById(R.id.btnBookNow));
        ActivityAvailableDates dates = start(ActivityAvailableDates.class, next(compare, ActivityAvailableDates.class));
        waitFor(() -> ((GridView) dates.findViewById(R.id.gridDays)).getChildCount() > 0);
        return dates;
    }

    /** A bookable day's cell of the month shown, with or without an offer. */
    private View cell(Activity a, boolean offer) {
        GridView grid = a.findViewById(R.id.gridDays);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View c = grid.getChildAt(i);
            if (c.findViewById(R.id.tvDayRate).getVisibility() == View.VISIBLE
                    && (c.findViewById(R.id.imgOffer).getVisibility() == View.VISIBLE) == offer) return c.findViewById(R.id.rlDayGrid);
        }
        throw new AssertionError("no day cell");
    }

    private Intent next(Activity a, Class<?> type) {
        Intent i = started(a);
        assertNotNull("nothing started from " + a, i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Waits for the screen that the activity starts once the server has answered. */
    private Intent await(Activity a, Class<?> type) {
        waitFor(() -> org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null);
        return next(a, type);
    }

    private void pickDate(Activity a, View field, int y, int m, int d) {
        click(field);
        DatePickerDialog dp = (DatePickerDialog) a.getFragmentManager().findFragmentByTag("Datepickerdialog");
        dp.onDayOfMonthSelected(y, m, d);
        click(dp.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void shows(Activity a, String s) {
        String all = allText(a);
        assertTrue(s + " not in: " + all, all.contains(s));
    }

    private static String comma(long n) {
        return utils.Util.setCommaPrice(n);
    }
}
