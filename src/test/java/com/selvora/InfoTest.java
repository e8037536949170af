/*
 * Exercises the information screens reached from the side menu or started directly. The group
 * contacts and the package support tab hand phone numbers to the dialer, and the About Us terms
 * and privacy links open a web view. It also covers the FAQ list and the currency converter with
 * its keypad and currency pickers. Expected texts come from the test server's data where they can,
 * so the assertions follow that data. Menu screens are opened through menu(), and child screens
 * are reached by taking the started intent and launching it.
 */
package com.selvora;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import utils.Preferences;

import static com.selvora.MessagesTest.screen;
import static com.selvora.MessagesTest.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Group contact, about us / FAQ / support / web page, currency converter (jobs 43-45). */
public class InfoTest extends AppTest {

    /**
     * Logs in as user 1, marks a tour as ongoing and opens the named side-menu item; the ongoing
     * flag is stored before the menu activity starts.
     */
    MenuActivity menu(String item) {
        loginAs("1", "Demo Traveller", "demo@selvora.test");
        pref(Preferences.Tour_Ongoing, "1");
        MenuActivity m = start(MenuActivity.class);
        tapMenu(this, m, item);
        return m;
    }

    View row(RecyclerView rv, int i) {
        // A row exists only after the RecyclerView has a layout manager and has laid out that
        // position, so both are awaited.
        waitFor(() -> rv.getLayoutManager() != null && rv.getLayoutManager().findViewByPosition(i) != null);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    @Test
    public void groupContactListsMembersAndDialsOne() {
        // Stores the booking whose group is listed before the screen opens.
        pref(Preferences.TOUR_BOOKINGID, "1002");
        MenuActivity m = menu("Group Contact");
        RecyclerView rv = screen(m).findViewById(R.id.listGroupContact);
        // The phone view is taken from the first row, which also ensures the list has loaded
        // before the count is checked.
        View phone = row(rv, 0).findViewById(R.id.txtPhone);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(allText(m).contains("Rahul Menon (Tour manager)"));
        assertTrue(allText(m).contains("rahul.menon@selvora.test"));
        click(phone); // the dialer needs no permission
        Intent dial = started(m);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+971 50 555 0177", dial.getData().toString());
    }

    @Test
    public void aboutUsOpensTermsAndPrivacyPages() {
        // Expected texts come from the server's About Us record, so the test follows whatever that
        // data holds.
        JsonObject about = server.data("messages").getAsJsonObject("aboutUs");
        MenuActivity m = menu("About Us");
        waitFor(() -> allText(m).contains("care@selvora.test"));
        assertTrue(allText(m).contains(about.get("Address").getAsString()));
        click(screen(m).findViewById(R.id.txtTerms));
        Intent i = started(m);
        // NAME selects the page, "1" for terms here and "2" for privacy below, while CONTENT
        // carries the text the web view loads.
        assertEquals("1", i.getStringExtra("NAME"));
        assertEquals(about.get("TermsCondition").getAsString(), i.getStringExtra("CONTENT"));
        ActivityWebView web = start(ActivityWebView.class, i);
        assertTrue(allText(web).contains("Terms & Conditions"));
        // The web view must load exactly the CONTENT text through loadDataWithBaseURL, as recorded
        // by its shadow.
        assertEquals(about.get("TermsCondition").getAsString(),
                Shadows.shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);

        // About Us is started on its own for the privacy link; it reads the same server record, so
        // the same address marks that it has loaded.
        ActivityAboutUs a = start(ActivityAboutUs.class);
        waitFor(() -> allText(a).contains("care@selvora.test"));
        click(a.findViewById(R.id.txtPrivacy));
        i = started(a);
        assertEquals("2", i.getStringExtra("NAME"));
        web = start(ActivityWebView.class, i);
        assertTrue(allText(web).contains("Privacy Policy"));
        assertEquals(about.get("PrivacyPolicy").getAsString(),
                Shadows.shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void faqOpensOneAnswerAtATimeAndSupportTabDialsTheDesk() {
        ActivityFAQ faq = start(ActivityFAQ.class);
        ExpandableListView list = faq.findViewById(R.id.expListFaq);
        waitFor(() -> list.getExpandableListAdapter() != null);
        // One expandable group per FAQ record in the server data.
        assertEquals(server.table("messages", "faq").size(), list.getExpandableListAdapter().getGroupCount());
        list.expandGroup(0);
        list.expandGroup(3);
        // Expanding group 3 collapses group 0, so only one answer is open at a time; the single
        // child of group 3 is its answer text.
        assertFalse(list.isGroupExpanded(0));
        assertEquals("During your tour the dossier holds your flights, trains, hotels, transfers and documents. It is protected by a four-digit passcode.",
                list.getExpandableListAdapter().getChild(3, 0));

        // Opens a package details screen with the extras a packages list would pass, for package 2
        // in Dubai.
        ActivityPackageDetailNew detail = start(ActivityPackageDetailNew.class, new Intent(context, ActivityPackageDetailNew.class)
                .putExtra("SCREEN_FROM", "ADAPTER_PACKAGES_LIST").putExtra("PACKAGE_ID", "2").putExtra("COUNTRY_CITY", "")
                .putExtra("PACKAGE_NAME", "Dubai Fixed Departure").putExtra("DESTINATION_ID", "1")
                .putExtra("DESTINATION_NAME", "Dubai").putExtra("POSITION", "0"));
        TabLayout tabs = detail.findViewById(R.id.tabLayoutPackage);
        // The support tab is the last of nine, index 8, and is selected only once all tabs exist.
        waitFor(() -> tabs.getTabCount() == 9);
        tabs.getTabAt(8).select();
        RecyclerView rv = detail.findViewById(R.id.recyclerSupport);
        // Two support desks are expected; tapping the first number dials the Dubai desk.
        waitFor(() -> (rv.getAdapter() != null ? rv.getAdapter().getItemCount() : 0) == 2);
        click(row(rv, 0).findViewById(R.id.txtMobileNo));
        assertTrue(allText(detail).contains("Dubai holiday desk"));
        assertTrue(allText(detail).contains("India holiday desk"));
        Intent dial = started(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+971 4 555 0101", dial.getData().toString());
    }

    TextView text(View v, int id) {
        return v.findViewById(id);
    }

    /**
     * Opens the picker dialog behind the field and clicks each currency item whose texts include
     * the code; item views are built straight from the adapter with getView.
     */
    void pickCurrency(View screen, int field, String code) {
        click(screen.findViewById(field));
        ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.listViewCurrency);
        for (int p = 0; p < lv.getAdapter().getCount(); p++) {
            View item = lv.getAdapter().getView(p, null, lv);
            if (texts(item).contains(code)) lv.performItemClick(item, p, p);
        }
    }

    @Test
    public void currencyConverterConvertsTheTypedAmount() {
        JsonObject rates = server.data("messages").getAsJsonObject("currencyRates");
        MenuActivity m = menu("Currency Converter");
        View s = screen(m);
        EditText base = s.findViewById(R.id.etCurrencyBase), quote = s.findViewById(R.id.etCurrencyQuote);
        // Defaults are 1 INR on the base side and USD on the quote side; the rate label shows
        // 0.012 USD while the amount field shows 0.01, two decimals.
        waitFor(() -> text(s, R.id.txtCurrencyQuoteValue).getText().toString().equals("0.012 USD"));
        assertEquals("1 INR", text(s, R.id.txtCurrencyBaseValue).getText().toString());
        assertEquals("0.01", quote.getText().toString());
        View row = s.findViewById(R.id.llCurrencyQuote), seven = s.findViewById(R.id.txtSeven);
        int[] r = new int[2], k = new int[2];
        row.getLocationInWindow(r);
        seven.getLocationInWindow(k);
        // Compares window positions: the bottom of the quote row must be at or above the top of
        // the seven key, and the key must be laid out with a height.
        assertTrue(seven.getHeight() > 0 && r[1] + row.getHeight() <= k[1]); // the keypad leaves the quote row in sight

        // Changing to USD into INR makes the quote label show the server's INR rate for one USD.
        pickCurrency(s, R.id.llCurrencyBase, "USD");
        pickCurrency(s, R.id.llCurrencyQuote, "INR");
        waitFor(() -> text(s, R.id.txtCurrencyQuoteValue).getText().toString().equals(rates.get("INR").getAsString() + " INR"));
        click(s.findViewById(R.id.txtClear));
        for (int key : new int[]{R.id.txtOne, R.id.txtTwo, R.id.txtPoint, R.id.txtFive}) click(s.findViewById(key));
        assertEquals("12.5", base.getText().toString());
        // Clear, then 1, 2, point and 5 types 12.5; the quote field updates as keys are pressed
        // and shows 1040, the typed amount converted at that rate.
        assertEquals("1040", quote.getText().toString());
    }

    @Test
    public void converterKeypadRulesAndSameCurrencyOnBothSides() {
        MenuActivity m = menu("Currency Converter");
        View s = screen(m);
        EditText base = s.findViewById(R.id.etCurrencyBase), quote = s.findViewById(R.id.etCurrencyQuote);
        waitFor(() -> text(s, R.id.txtCurrencyQuoteValue).getText().toString().equals("0.012 USD"));
        click(s.findViewById(R.id.txtClear));
        // From a cleared field the keys 0, 1, point, 5, 0 and 7 leave 0.50, with no trace of the
        // final 7.
        for (int key : new int[]{R.id.txtZero, R.id.txtOne, R.id.txtPoint, R.id.txtFive, R.id.txtZero, R.id.txtSeven}) click(s.findViewById(key));
        assertEquals("0.50", base.getText().toString());
        click(s.findViewById(R.id.txtDelete));
        assertEquals("0.5", base.getText().toString());
        // 0.5 has three characters, so three more deletes empty the base field, and the quote
        // field empties with it.
        for (int key : new int[]{R.id.txtDelete, R.id.txtDelete, R.id.txtDelete}) click(s.findViewById(key));
        assertEquals("", base.getText().toString());
        assertEquals("", quote.getText().toString());
        for (int key : new int[]{R.id.txtNine, R.id.txtNine}) click(s.findViewById(key));

        // With 99 typed, picking INR on the quote side matches the base currency, so the quote
        // equals the amount and both labels read 1 INR.
        pickCurrency(s, R.id.llCurrencyQuote, "INR");
        assertEquals("99", quote.getText().toString());
        assertEquals("1 INR", text(s, R.id.txtCurrencyQuoteValue).getText().toString());
        assertEquals("1 INR", text(s, R.id.txtCurrencyBaseValue).getText().toString());
    }
}
