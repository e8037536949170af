/*
 * Drives the booking, quote and quote-viewing screens end to end against the server from the base
 * class, checking both what each screen shows and what the server's booking tables hold
 * afterwards. The tests chain private helpers: dates opens the compare screen and takes its Book
 * Now, count picks a plain day and opens the travellers count, travellers fills the contact form,
 * and payment fills traveller details up to the payment screen. Each step clicks a view, then next
 * or await takes the Intent the activity started and start builds the following screen from it, so
 * a started screen must be consumed before the next one is read. Stored rows are read with
 * server.table and compared as one space-joined string of fields.
 */
package com.selvora;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static server.ApiServer.val;

/** Jobs 30-32: book a package, ask a quote, view a quote; and the rules they rest on. A tall screen lays out whole lists. */
@Config(qualifiers = "h3000dp")
public class BookingTest extends AppTest {

    /**
     * Birth years are built from this, so year - 36, year - 7 and year - 1 give an adult, a child
     * and an infant whatever the current year is.
     */
    private final int year = Calendar.getInstance().get(Calendar.YEAR);
    // Kerala Backwaters, Standard: two adults and a child with bed, 5% GST on top.
    private final int sub = 2 * 18999 + 12999;
    /**
     * 50997 * 1.05 = 53546.85, which Math.round turns into the long 53547 shown as the grand
     * total.
     */
    private final long total = Math.round(sub * 1.05);

    @Test
    public void bookPackageEndsStoredAndListed() {
        ActivityPayment pay = payment();
        type(pay, R.id.etPromoCode, "WELCOME10");
        click(pay.findViewById(R.id.tvApply));
        // Ten percent of either 50997 or 53547 exceeds 5000, so the cap applies and the grand
        // total drops by exactly 5000; the payment screen prints no ".00", unlike the count
        // screens.
        waitFor(() -> text(pay, R.id.tvGrandTotal).equals("₹ " + comma(total - 5000) + "/-")); // 10%, at most 5000
        click(pay.findViewById(R.id.tvRequestTour));
        // The success screen opens only after the server answers the request, so await polls for
        // the start before start builds the screen from its Intent.
        ActivityPaymentSuccess done = start(ActivityPaymentSuccess.class, await(pay, ActivityPaymentSuccess.class));

        // The test treats the last row of the bookings table as the one this booking stored.
        JsonArray all = server.table("booking", "bookings");
        JsonObject b = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("Transaction ID : " + val(b, "BookingRefNo"), text(done, R.id.txtMessage));
        // Expected fields: confirmed 1, package 5, pickup Kochi, 2 adults, 1 child with bed, the
        // discounted total, the code, a 5000 discount and 3 travellers (two adults and the child).
        assertEquals("1 5 Kochi 2 1 " + (total - 5000) + " WELCOME10 5000 3", String.join(" ", val(b, "Confirm"), val(b, "PackageID"),
                val(b, "PickupLocation"), val(b, "NoofAdults"), val(b, "NoofChildrenwithBed"), val(b, "TotalAmount"), val(b, "PromoCode"),
                val(b, "Discount"), String.valueOf(b.getAsJsonArray("Travelers").size())));
        click(done.findViewById(R.id.txtOk));
        Intent home = next(done, MenuActivity.class);
        // The extra defaults to 0 here, so a missing TAB_POSITION fails the check rather than
        // passing.
        assertEquals(2, home.getIntExtra("TAB_POSITION", 0));
        MenuActivity menu = start(MenuActivity.class, home);
        // The bookings tab fills from the server, so the test polls until the package name
        // appears.
        waitFor(() -> allText(menu).contains("Kerala Backwaters"));
    }

    @Test
    public void couponAppliedAndCleared() {
        ActivityPayment pay = payment();
        click(pay.findViewById(R.id.tvApply));
        // Applying with the field empty must only show a message.
        shows(pay, "Please enter promo code");
        // Each pair is a code and the message it must bring; c is a fresh variable per pass, which
        // lets the lambda below capture it.
        for (String[] c : new String[][]{{"BOGUS", "Invalid promo code"}, {"FLAT1000", "You have already used this promo code"}}) {
            type(pay, R.id.etPromoCode, c[0]);
            click(pay.findViewById(R.id.tvApply));
            waitFor(() -> allText(pay).contains(c[1]));
        }
        type(pay, R.id.etPromoCode, "WELCOME10");
        click(pay.findViewById(R.id.tvApply));
        waitFor(() -> text(pay, R.id.tvGrandTotal).equals("₹ " + comma(total - 5000) + "/-"));
        // The coupon line shows the capped 5000, and Apply stays disabled while a code is applied.
        assertEquals("₹ 5,000/-", text(pay, R.id.tvCouponAmount));
        assertFalse(pay.findViewById(R.id.tvApply).isEnabled());
        // Clearing the code restores the full grand total and hides the coupon row, both checked
        // at once since no server call is awaited.
        click(pay.findViewById(R.id.imgClearPromo));
        assertEquals("₹ " + comma(total) + "/-", text(pay, R.id.tvGrandTotal));
        assertEquals(View.GONE, pay.findViewById(R.id.rlCouponAmt).getVisibility());
        // A cash-back code makes the coupon row visible while the grand total stays at the full
        // 53547.
        type(pay, R.id.etPromoCode, "CASHBACK5"); // cash back: shown, not taken off
        click(pay.findViewById(R.id.tvApply));
        waitFor(() -> pay.findViewById(R.id.rlCouponAmt).getVisibility() == View.VISIBLE);
        assertEquals("₹ " + comma(total) + "/-", text(pay, R.id.tvGrandTotal));
    }

    @Test
    public void travellerCountLimitsAndCouples() {
        loginAs("1", "Demo Traveller", "demo@selvora.test");
        // count takes the first id of the list, here package 1.
        ActivityTravellersCount pp = count("1,3", "Dubai,Bali"); // Dubai Delight, per person
        int[] ids = {R.id.txtTwinCount, R.id.txtTripalCount, R.id.txtWithBedCount, R.id.txtWOBedCount, R.id.txtInfantsCount};
        tap(pp, R.id.imgMinusTwin, 1);
        tap(pp, R.id.imgPlusInfants, 2);
        // One tap down leaves one adult, and of two taps on infants only one counts since infants
        // may not outnumber adults.
        assertEquals("1 0 0 0 1", counts(pp, ids)); // at least one adult; no more infants than adults
        tap(pp, R.id.imgPlusTwin, 9);
        tap(pp, R.id.imgPlusTripal, 1);
        tap(pp, R.id.imgPlusInfants, 3);
        // Nine taps bring adults to ten; the triple tap then adds nothing, and infants reach 4 (1
        // + 3), allowed under ten adults.
        assertEquals("10 0 0 0 4", counts(pp, ids)); // at most ten adults
        tap(pp, R.id.imgMinusTwin, 8);
        tap(pp, R.id.imgPlusWithBed, 6);
        tap(pp, R.id.imgPlusWOBed, 6);
        // Eight taps down leave two adults and infants fall from 4 to 2 with them; six with-bed
        // taps are all taken but without-bed stops at 4, since children total at most ten.
        assertEquals("2 0 6 4 2", counts(pp, ids)); // infants follow the adults down; at most ten children
        // Adults, children with bed, children without bed and infants each times their rate: 85998
        // + 209994 + 119996 + 9998 = 425986.
        assertEquals("₹ " + comma(2 * 42999 + 6 * 34999 + 4 * 29999 + 2 * 4999) + ".00/-", text(pp, R.id.txtTotalAmountValue));

        ActivityTravellersCount pc = count("3,1", "Bali,Dubai"); // Bali Honeymoon Escape, per couple
        // A per-couple package starts at two travellers, one couple, and prices per couple, so the
        // total equals one couple's rate.
        assertEquals("2 ₹ 89,999.00/PC ₹ 89,999.00/-", text(pc, R.id.txtTwinCount) + " " + text(pc, R.id.txtTwinPrice) + " " + text(pc, R.id.txtTotalAmountValue));
        tap(pc, R.id.imgPlusTwin, 5);
        // Each tap adds a couple: five taps give ten travellers and 5 * 89999 = 449995.
        assertEquals("10 ₹ " + comma(5 * 89999) + ".00/-", text(pc, R.id.txtTwinCount) + " " + text(pc, R.id.txtTotalAmountValue));
        tap(pc, R.id.imgMinusTwin, 5);
        assertEquals("2 ₹ 89,999.00/-", text(pc, R.id.txtTwinCount) + " " + text(pc, R.id.txtTotalAmountValue));
        // Delta 0 demands the dimmed alpha exactly.
        assertEquals(0.3f, pc.findViewById(R.id.llWithBed).getAlpha(), 0); // no child rate for this package
        click(pc.findViewById(R.id.btnProceed));
        // The adult count travels to the contact form as a String extra, so it is compared as "2".
        assertEquals("2", next(pc, ActivityBookNow.class).getStringExtra("AdultCount"));
    }

    @Test
    public void internationalBookingWithChildAndInfantReachesPayment() {
        loginAs("1", "Demo Traveller", "demo@selvora.test");
        ActivityTravellersCount count = count("1,3", "Dubai,Bali"); // Dubai Delight: passports required
        tap(count, R.id.imgMinusTwin, 1);
        tap(count, R.id.imgPlusWithBed, 1);
        // One adult, one child with bed and one infant: one row in each of the three sections
        // below.
        tap(count, R.id.imgPlusInfants, 1);
        ActivityAddTraveler add = travellers(count);
        // Each entry holds a section's button id, its container id and a birth year; the year also
        // makes the traveller's name and passport number.
        int[][] sections = {{R.id.btnAdult, R.id.lin_adult, year - 36}, {R.id.btnChild, R.id.lin_child, year - 7}, {R.id.btnInfant, R.id.lin_infants, year - 1}};
        for (int[] s : sections) {
            // The section's button is clicked before its first row is filled.
            click(add.findViewById(s[0]));
            traveller(add, s[1], 0, "Traveller " + s[2], s[2]);
            View v = ((ViewGroup) add.findViewById(s[1])).getChildAt(0);
            // Passport fields must be visible on this international package; isShown fails if any
            // parent is hidden.
            assertTrue(v.findViewById(R.id.edtFamilyPassport).isShown());
            ((TextView) v.findViewById(R.id.edtFamilyPassport)).setText("K" + s[2]);
            // The passport expiry is set three years ahead, picked through the same date dialog as
            // birth dates.
            pickDate(add, v.findViewById(R.id.edtFamilyPassportExpiry), "15/01/" + (year + 3));
        }
        click(add.findViewById(R.id.lnProceed));
        // Reaching payment proves every section with passport details passed the screen's checks.
        next(add, ActivityPayment.class);
    }

    @Test
    public void bookNowChecksContact() {
        // User 9 is unknown to the server, so only the server can refuse the last step.
        loginAs("9", "Nobody", "nobody@selvora.test"); // not a user of the server
        ActivityTravellersCount count = count("5,3", "Kerala,Bali");
        click(count.findViewById(R.id.btnProceed));
        ActivityBookNow book = start(ActivityBookNow.class, next(count, ActivityBookNow.class));
        // Each row sets departure, email and phone and names the message expected; only one field
        // changes per step, which pins the order of the checks.
        String[][] steps = {{"", "", "", "Please Enter Departure City"}, {"Kochi", "", "", "Please Enter Email"},
                {"Kochi", "nobody@", "", "Email Is Invalid"}, {"Kochi", "nobody@selvora.test", "", "Please Enter Phone Number"},
                {"Kochi", "nobody@selvora.test", "98765", "Please Enter 10 Digits"}, {"Kochi", "nobody@selvora.test", "9876543210", "Please login to book a tour"}};
        for (String[] s : steps) {
            type(book, R.id.edtDeparture, s[0]);
            type(book, R.id.edtEmail, s[1]);
            type(book, R.id.edtMobile, s[2]);
            click(book.findViewById(R.id.txtBookNow));
            waitFor(() -> allText(book).contains(s[3]));
        }
        // After the refusal the button is enabled again, so the user can retry.
        assertTrue(book.findViewById(R.id.txtBookNow).isEnabled());
        // The bookings table is expected to hold five rows, none added by these attempts.
        assertEquals(5, server.table("booking", "bookings").size());
    }

    @Test
    public void askQuoteEndsStoredAndOnMyRequests() {
        loginAs("1", "Demo Traveller", "demo@selvora.test");
        // askQuote already picked dates and departure, so the phone number is the last field
        // needed.
        ActivityAskQuote ask = askQuote();
        type(ask, R.id.edtMobile, "9876543210");
        click(ask.findViewById(R.id.txtRequestQuote));
        ActivityAskQuoteDetail detail = start(ActivityAskQuoteDetail.class, await(ask, ActivityAskQuoteDetail.class));
        // The tour types grid fills from a server reply; the clicks below need its children.
        waitFor(() -> ((GridView) detail.findViewById(R.id.checkboxGridView)).getChildCount() > 0);
        // One tap each gives 2 adults and 1 child, and spinner position 1 gives one child with
        // bed, as stored below.
        click(detail.findViewById(R.id.imgAdultPlus));
        click(detail.findViewById(R.id.imgChildPlus));
        click(detail.findViewById(R.id.cbAddChild));
        select(detail.findViewById(R.id.spin_childWithBed), 1);
        rate(detail, 4);
        // A press and release at the bar's right edge moves the upper budget handle to its
        // maximum, stored as 10000-900000.
        View seek = detail.findViewById(R.id.rangeSeekBar); // the top of the budget to the far end
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            seek.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, seek.getWidth(), seek.getHeight() / 2f, 0));
        // The second tour type is checked, stored as CategoryID 2; the include box gives IsFlight
        // 1 and this month's button BookTimeID 3.
        click(((ViewGroup) detail.findViewById(R.id.checkboxGridView)).getChildAt(1).findViewById(R.id.cbTourTypes));
        click(detail.findViewById(R.id.cbInclude));
        click(detail.findViewById(R.id.rbThisMonth));
        click(detail.findViewById(R.id.txtBookNow));
        ActivityAskQuoteThankYou thanks = start(ActivityAskQuoteThankYou.class, await(detail, ActivityAskQuoteThankYou.class));

        JsonArray all = server.table("booking", "quotes");
        JsonObject q = all.get(all.size() - 1).getAsJsonObject();
        // Fields in order: user 1, destination, departure city, phone, adults, children, children
        // with bed, hotel rating, budget, category, flight, booking time.
        assertEquals("1 Andaman Kochi 9876543210 2 1 1 4 10000-900000 2 1 3", String.join(" ", val(q, "UserID"), val(q, "Destination"),
                val(q, "DepartureCity"), val(q, "MobileNo"), val(q, "NoofAdults"), val(q, "NoofChildren"), val(q, "WithBadChild"), val(q, "HotelRating"),
                val(q, "Budget"), val(q, "CategoryID"), val(q, "IsFlight"), val(q, "BookTimeID")));
        // The stored dates are the ones picked, 10 and 13 days ahead in dd/MM/yyyy.
        assertEquals(day(10) + " " + day(13), val(q, "StartDate") + " " + val(q, "EndDate"));
        click(thanks.findViewById(R.id.txtOk));
        Intent home = next(thanks, MenuActivity.class);
        // Quotes land on tab 1, where bookings landed on tab 2.
        assertEquals(1, home.getIntExtra("TAB_POSITION", 0));
        MenuActivity menu = start(MenuActivity.class, home);
        waitFor(() -> allText(menu).contains("Andaman"));
    }

    @Test
    public void askQuoteChecksInOrder() {
        loginAs("1", "Demo Traveller", "demo@selvora.test");
        Intent i = new Intent(context, ActivityAskQuote.class).putExtra("SCREEN_FROM", "ACTIVITY_HOME").putExtra("DESTINATION_NAME", "Andaman");
        ActivityAskQuote ask = start(ActivityAskQuote.class, i);
        click(ask.findViewById(R.id.txtRequestQuote));
        // The start date is checked before any text field, and the end date after it.
        shows(ask, "Please Enter Start Date");
        pickDate(ask, ask.findViewById(R.id.llStartDate), day(10));
        click(ask.findViewById(R.id.txtRequestQuote));
        shows(ask, "Please Enter End Date");
        pickDate(ask, ask.findViewById(R.id.llEndDate), day(13));
        // Each row holds destination, departure, email and phone and the message expected once
        // they are entered.
        String[][] steps = {{"", "", "", "", "Please Enter Destination City"}, {"Andaman", "", "", "", "Please Enter Departure City"},
                {"Andaman", "Kochi", "", "", "Please Enter Email"}, {"Andaman", "Kochi", "demo", "", "Email Is Invalid"},
                {"Andaman", "Kochi", "demo@selvora.test", "", "Please Enter Phone Number"},
                {"Andaman", "Kochi", "demo@selvora.test", "98765", "Please Enter 10 Digits"}};
        for (String[] s : steps) {
            int[] ids = {R.id.edtDestination, R.id.edtDeparture, R.id.edtEmail, R.id.edtMobile};
            // All four fields are retyped on each pass, so values from the previous row never
            // carry over.
            for (int f = 0; f < 4; f++) type(ask, ids[f], s[f]);
            click(ask.findViewById(R.id.txtRequestQuote));
            shows(ask, s[4]);
        }
        type(ask, R.id.edtMobile, "9876543210");
        click(ask.findViewById(R.id.txtRequestQuote));
        ActivityAskQuoteDetail detail = start(ActivityAskQuoteDetail.class, await(ask, ActivityAskQuoteDetail.class));
        waitFor(() -> ((GridView) detail.findViewById(R.id.checkboxGridView)).getChildCount() > 0);
        click(detail.findViewById(R.id.imgChildPlus));
        click(detail.findViewById(R.id.cbAddChild));
        click(detail.findViewById(R.id.txtBookNow));
        // Adding a child without choosing how many have a bed is refused first.
        shows(detail, "Select child with number of bed");
        select(detail.findViewById(R.id.spin_childWithBed), 1);
        click(detail.findViewById(R.id.txtBookNow));
        // Then the hotel rating, then tour types, each checked only once the previous choice is
        // made.
        shows(detail, "Select Hotel Rating");
        rate(detail, 3);
        click(detail.findViewById(R.id.txtBookNow));
        shows(detail, "Select Tour Types");
        assertEquals("0", val(server.table("booking", "quotes").get(2).getAsJsonObject(), "HotelRating"));
        click(((ViewGroup) detail.findViewById(R.id.checkboxGridView)).getChildAt(1).findViewById(R.id.cbTourTypes));
        click(detail.findViewById(R.id.txtBookNow));
        await(detail, ActivityAskQuoteThankYou.class);
        JsonArray all = server.table("booking", "quotes"); // the budget bar untouched: the range it shows
        // Left untouched, the budget bar sends the range it shows at start.
        assertEquals("10000-150000", val(all.get(all.size() - 1).getAsJsonObject(), "Budget"));
    }

    @Test
    public void viewQuoteThenBook() {
        loginAs("1", "Demo Traveller", "demo@selvora.test");
        MenuActivity menu = start(MenuActivity.class);
        // The footer may not be laid out at once, so the test waits for it before clicking.
        waitFor(() -> menu.findViewById(R.id.llFooterHistory) != null);
        click(menu.findViewById(R.id.llFooterHistory));
        // row matches a whole TextView text, so "Kerala" must be a view's full text within a list
        // row.
        waitFor(() -> row(menu.getWindow().getDecorView(), "Kerala") != null);
        click(row(menu.getWindow().getDecorView(), "Kerala").findViewById(R.id.tvBook)); // quote 501, answered with Kerala Family Holiday
        ActivityAskQuoteView view = start(ActivityAskQuoteView.class, next(menu, ActivityAskQuoteView.class));
        // The quote's details come from the server; the budget line marks that they arrived.
        waitFor(() -> allText(view).contains("Budget: ₹ 45000/-"));
        shows(view, "4 Star Hotel");
        click(view.findViewById(R.id.txtBook));
        Intent in = next(view, ActivityAddTraveler.class);
        // The booking carries quote 501, package 6, 2 adults, 1 child and 0 children without bed,
        // all as String extras.
        assertEquals("501 6 2 1 0", String.join(" ", in.getStringExtra("TourBookingID"), in.getStringExtra("PACKAGE_ID"),
                in.getStringExtra("AdultCount"), in.getStringExtra("ChildCount"), in.getStringExtra("ChildWOB")));
        ActivityAddTraveler add = start(ActivityAddTraveler.class, in);
        // Two adults at 12999 and one child at 8999 make 34997.
        waitFor(() -> text(add, R.id.tvTotalAmount).equals("₹ " + comma(2 * 12999 + 8999) + ".00/-"));
        // One traveller row per person counted: two adult rows and one child row.
        assertEquals(2, ((ViewGroup) add.findViewById(R.id.lin_adult)).getChildCount());
        assertEquals(1, ((ViewGroup) add.findViewById(R.id.lin_child)).getChildCount());
    }

    // ---- helpers ----

    /** Books Kerala Backwaters up to the payment screen: date, travellers, contact, traveller details. */
    private ActivityPayment payment() {
        loginAs("1", "Demo Traveller", "demo@selvora.test");
        // The compare screen is opened with package 5 first, the package stored by the booking
        // test.
        ActivityAvailableDates dates = dates("5,3", "Kerala,Bali");
        click(dates.findViewById(R.id.txtBookNow));
        // Book Now before a day is picked only shows a message and starts nothing.
        shows(dates, "Please Select Date from Available Date");
        ActivityTravellersCount count = count(dates);
        // One tap on twin sharing and one on child with bed bring the total to sub, 50997.
        click(count.findViewById(R.id.imgPlusTwin));
        click(count.findViewById(R.id.imgPlusWithBed));
        assertEquals("₹ " + comma(sub) + ".00/-", text(count, R.id.txtTotalAmountValue));

        ActivityAddTraveler add = travellers(count);
        // The traveller screen repeats the amount from the count screen.
        shows(add, "₹ " + comma(sub) + ".00/-");
        click(add.findViewById(R.id.lnProceed));
        // Proceed with empty traveller rows is refused with a message.
        shows(add, "Complete Adult information");
        traveller(add, R.id.lin_adult, 0, "Demo Traveller", year - 36);
        traveller(add, R.id.lin_adult, 1, "Meera Traveller", year - 34);
        // The child section is opened with its button before its row is filled.
        click(add.findViewById(R.id.btnChild));
        traveller(add, R.id.lin_child, 0, "Kabir Traveller", year - 7);
        click(add.findViewById(R.id.lnProceed));

        ActivityPayment pay = start(ActivityPayment.class, next(add, ActivityPayment.class));
        waitFor(() -> pay.findViewById(R.id.tvGrandTotal) != null);
        // The payment screen adds 5% GST: 53547.
        assertEquals("₹ " + comma(total) + "/-", text(pay, R.id.tvGrandTotal));
        return pay;
    }

    /** From the travellers count through the contact form to the traveller details. */
    private ActivityAddTraveler travellers(ActivityTravellersCount count) {
        // Proceed on the count screen opens the contact form directly, without a server reply.
        click(count.findViewById(R.id.btnProceed));
        ActivityBookNow book = start(ActivityBookNow.class, next(count, ActivityBookNow.class));
        departure(book);
        type(book, R.id.edtMobile, "9876543210");
        click(book.findViewById(R.id.txtBookNow));
        // The traveller screen opens after the server answers the contact form, so await polls for
        // it.
        return start(ActivityAddTraveler.class, await(book, ActivityAddTraveler.class));
    }

    /** The compare screen's Book Now, for the first of the packages given. */
    private ActivityAvailableDates dates(String ids, String names) {
        // Both ids and names are comma lists in the same order, as the compare screen takes them.
        Intent i = new Intent(context, ActivityPackageComparison.class).putExtra("PACKAGE_ID", ids).putExtra("DESTINATION_NAME", names);
        ActivityPackageComparison compare = start(ActivityPackageComparison.class, i);
        // The Book Now button appears only after the packages load, so its presence is awaited.
        waitFor(() -> compare.findViewById(R.id.btnBookNow) != null);
        click(compare.findViewById(R.id.btnBookNow));
        ActivityAvailableDates dates = start(ActivityAvailableDates.class, next(compare, ActivityAvailableDates.class));
        // The days grid fills from the server; the scan in count needs its children.
        waitFor(() -> ((GridView) dates.findViewById(R.id.gridDays)).getChildCount() > 0);
        return dates;
    }

    private ActivityTravellersCount count(String ids, String names) {
        return count(dates(ids, names));
    }

    /** Picks the first bookable day without an offer (the rates as listed) and books it. */
    private ActivityTravellersCount count(ActivityAvailableDates dates) {
        // A day is bookable when its rate shows; a day with the offer icon is skipped so the
        // listed rates apply.
        GridView grid = dates.findViewById(R.id.gridDays);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View c = grid.getChildAt(i);
            if (c.findViewById(R.id.tvDayRate).getVisibility() == View.VISIBLE && c.findViewById(R.id.imgOffer).getVisibility() != View.VISIBLE) {
                // The day is selected first, then Book Now; each click waits for server replies.
                click(c.findViewById(R.id.rlDayGrid));
                click(dates.findViewById(R.id.txtBookNow));
                return start(ActivityTravellersCount.class, next(dates, ActivityTravellersCount.class));
            }
        }
        // Reached when every bookable day carries an offer or none is bookable.
        throw new AssertionError("no day without an offer");
    }

    /** Types the start of a city and takes the first suggestion of the city search. */
    private void departure(Activity a) {
        AutoCompleteTextView v = a.findViewById(R.id.edtDeparture);
        // Typing the start of a name starts the city search; its adapter appears only with the
        // reply.
        v.setText("Koc");
        waitFor(() -> v.getAdapter() != null);
        // The first suggestion's text replaces the typed start; the bookings store it as Kochi.
        v.setText(v.getAdapter().getItem(0).toString());
    }

    /** Ask a Quote as the home search opens it for an unknown place, filled up to the mobile number. */
    private ActivityAskQuote askQuote() {
        Intent i = new Intent(context, ActivityAskQuote.class).putExtra("SCREEN_FROM", "ACTIVITY_HOME").putExtra("DESTINATION_NAME", "Andaman");
        ActivityAskQuote ask = start(ActivityAskQuote.class, i);
        pickDate(ask, ask.findViewById(R.id.llStartDate), day(10));
        pickDate(ask, ask.findViewById(R.id.llEndDate), day(13));
        departure(ask);
        return ask;
    }

    private void rate(Activity a, int stars) {
        View bar = a.findViewById(R.id.ratingBar);
        // Five stars share the width, each cell at most as wide as the bar is tall; for a bar 200
        // wide and 40 tall, cell is 40.
        float cell = Math.min(bar.getWidth() / 5f, bar.getHeight());
        // The press lands at the middle of the chosen star: stars 4 with cell 40 gives x = 140;
        // only ACTION_DOWN is sent.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cell * (stars - 0.5f), 1, 0));
    }

    /** Fills the traveller row of a section: name and a birth date picked in the date picker. */
    private void traveller(Activity a, int section, int row, String name, int birthYear) {
        View v = ((ViewGroup) a.findViewById(section)).getChildAt(row);
        ((TextView) v.findViewById(R.id.edtFamilyMemberName)).setText(name);
        pickDate(a, v.findViewById(R.id.edtBirthDate), "15/01/" + birthYear);
        // Checks the picker wrote back the same dd/MM/yyyy text.
        assertEquals("15/01/" + birthYear, ((TextView) v.findViewById(R.id.edtBirthDate)).getText().toString());
    }

    /** Opens the field's date picker and chooses the day (dd/MM/yyyy) with OK. */
    private void pickDate(Activity a, View field, String dmy) {
        click(field);
        String[] d = dmy.split("/");
        // The dialog is found by its fragment tag, so the click on the field must have shown it.
        DatePickerDialog dp = (DatePickerDialog) a.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The picker takes year, zero-based month and day: "15/01/Y" becomes (Y, 0, 15).
        dp.onDayOfMonthSelected(Integer.parseInt(d[2]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[0]));
        click(dp.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
    }

    private static String day(int fromToday) {
        // The date is formatted as the screens show it, dd/MM/yyyy.
        return java.time.LocalDate.now().plusDays(fromToday).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    /** The list row (a RecyclerView child) under the view that shows the text, or null. */
    static View row(View v, String text) {
        // Any view whose parent is a RecyclerView and whose visible texts include the exact text
        // is a match; the search is depth-first, so the first such row wins.
        if (v.getParent() instanceof RecyclerView && texts(v).contains(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = row(((ViewGroup) v).getChildAt(i), text);
            if (r != null) return r;
        }
        return null;
    }

    private static void select(Spinner s, int position) {
        // Passing false sets the position without animation; idling the looper then delivers the
        // selection to the listener.
        s.setSelection(position, false); // as a pick in the drop-down: the listener hears it after layout
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(Activity a, int id, int times) {
        // Each tap goes through click, so the clock moves on and replies are awaited between taps.
        for (int i = 0; i < times; i++) click(a.findViewById(id));
    }

    private static String counts(Activity a, int[] ids) {
        StringBuilder s = new StringBuilder();
        // Joins the texts with single spaces, e.g. "1 0 0 0 1".
        for (int id : ids) s.append(s.length() > 0 ? " " : "").append(text(a, id));
        return s.toString();
    }

    /** Waits for the screen that the activity starts once the server has answered. */
    private Intent await(Activity a, Class<?> type) {
        // peek leaves the Intent queued, so next can still take it and check its class.
        waitFor(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        return next(a, type);
    }

    static Intent next(Activity a, Class<?> type) {
        // getNextStartedActivity removes the Intent from the queue, so each started screen can be
        // taken only once.
        Intent i = Shadows.shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started from " + a, i);
        // Compared by class name, so a different screen fails here.
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void shows(Activity a, String s) {
        // Text from all visible views of the window joined by " | ", so a message counts when it
        // is a substring anywhere.
        String all = allText(a);
        assertTrue(s + " not in: " + all, all.contains(s));
    }

    private static String comma(long n) {
        // Uses the app's own price formatting, so expected amounts group digits as the screens do.
        return utils.Util.setCommaPrice(n);
    }
}
