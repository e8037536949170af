/*
 * Exercises MenuActivity under Robolectric, both logged in and as a guest: home rows built from
 * server data, the offline panel with retry, the destination search field, the side menu and the
 * fragment each item shows, logout, and the back/exit prompt. Most tests begin with home(), which
 * logs a user in, starts the activity and waits until the pager and search adapters exist, so
 * later counts and suggestions read loaded data. Launched screens are checked through the intent
 * that started reports. assertListing fixes the shape of every ActivityPackageListing launch. item
 * and shown are package-visible static helpers for finding a side-menu entry and the fragment in
 * the main container.
 */
package com.selvora;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import fragment.FragmentAboutUs;
import fragment.FragmentCurrencyConverter;
import fragment.FragmentDossier;
import fragment.FragmentGroupContact;
import fragment.FragmentHome;
import fragment.FragmentInboxListing;
import fragment.FragmentInvoiceListing;
import fragment.FragmentNotifications;
import fragment.FragmentPaymentHistory;
import fragment.FragmentProfile;
import fragment.FragmentSettings;
import fragment.FragmentTourHistory;
import utils.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 2-5: home, destination search, side menu, logout and exit. */
public class ShellTest extends AppTest {

    /**
     * Both adapters are waited for because the tests read pager counts and search suggestions
     * right after this returns; reading them earlier could see a null adapter.
     */
    private MenuActivity home() {
        loginAs("1", "Demo Traveller", "demo@selvora.test");
        MenuActivity menu = start(MenuActivity.class);
        ViewPager pager = menu.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null && ((AutoCompleteTextView) menu.findViewById(R.id.actSearch)).getAdapter() != null);
        return menu;
    }

    /** The side-menu item with the given title, or null. */
    static View item(MenuActivity menu, String title) {
        // Children are compared in layout order with an exact, case-sensitive equals on the title
        // text, and the first match wins; a title with a trailing space or other case would not
        // match.
        LinearLayout items = menu.resideMenu.findViewById(R.id.residemenu_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            View v = items.getChildAt(i);
            if (((TextView) v.findViewById(R.id.residemenu_item_title)).getText().toString().equals(title)) return v;
        }
        return null;
    }

    /**
     * The fragment currently attached to the main_fragment container, or null when none is
     * attached yet.
     */
    static Fragment shown(MenuActivity menu) {
        return menu.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /**
     * POSITION and DESTINATION_ID are read as string extras, so callers pass numbers as text, e.g.
     * "1" for the row at adapter position 1.
     */
    private static void assertListing(Intent i, String from, String id, String name, String position) {
        assertEquals(ActivityPackageListing.class.getName(), i.getComponent().getClassName());
        assertEquals(from, i.getStringExtra("SCREEN_FROM"));
        assertEquals(id, i.getStringExtra("DESTINATION_ID"));
        assertEquals(name, i.getStringExtra("DESTINATION_NAME"));
        assertEquals(position, i.getStringExtra("POSITION"));
    }

    /** The list of the search field's drop-down window. */
    private static ListView popupList(MenuActivity menu) {
        // The search field's drop-down lives in its own window, not under the activity's content
        // view, so every root view that the shadow window manager recorded is searched; the first
        // ListView found in any of them is returned.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(menu.getWindowManager())).getViews()) {
            ListView l = find(v);
            if (l != null) return l;
        }
        return null;
    }

    /**
     * Depth-first, parent before children; for a view that is not a ViewGroup the instanceof test
     * in the loop condition ends the loop at once, so leaves return null.
     */
    private static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = find(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    /**
     * Counts dialogs from Robolectric's list of shown dialogs whose info text contains "exit",
     * which leaves out the logout prompt ("Logout" does not contain it); a dialog still counts
     * after being dismissed, so the value tracks prompts raised so far.
     */
    private static long exitDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.dialog_info) != null
                && ((TextView) d.findViewById(R.id.dialog_info)).getText().toString().contains("exit")).count();
    }

    /**
     * Expected counts come from the test server's data: 3 pager pages, 3 fixed departures, 2
     * international, 5 popular and 2 domestic rows; the tapped row is adapter position 1, which is
     * why POSITION is "1".
     */
    @Test
    public void homeBuildsRowsFromServerAndTopDomesticRowOpensListing() {
        MenuActivity menu = home();
        assertEquals(3, ((ViewPager) menu.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(3, ((RecyclerView) menu.findViewById(R.id.recyclerFixDeparture)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) menu.findViewById(R.id.recyclerViewTopInternational)).getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) menu.findViewById(R.id.recyclerViewPopular)).getAdapter().getItemCount());
        RecyclerView domestic = menu.findViewById(R.id.recyclerViewTopDomestic);
        assertEquals(2, domestic.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so this
        // relies on the list having laid out both domestic rows.
        View row = domestic.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("[Goa]", texts(row).toString());
        click(row.findViewById(R.id.imgDestinations));
        assertListing(started(menu), "ADAPTER_TOP_DOMESTIC", "5", "Goa", "1");
    }

    @Test
    public void offlineHomeShowsNoInternetPanelAndRetryLoads() {
        loginAs("1", "Demo Traveller", "demo@selvora.test");
        // The real network info is kept so it can be restored later; setting the active network to
        // null before the activity starts makes the home screen build in its offline state.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        ShadowConnectivityManager shadow = Shadows.shadowOf(cm);
        shadow.setActiveNetworkInfo(null);
        MenuActivity menu = start(MenuActivity.class);
        View panel = menu.findViewById(R.id.rlNoInternet);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.scrollViewHome).getVisibility());
        // Retry while still offline leaves the no-internet panel visible.
        click(menu.findViewById(R.id.btnRetry));
        assertEquals(View.VISIBLE, panel.getVisibility());

        // With the saved network info back, the second retry loads the home data, hides the panel
        // and shows the scroll view with server text such as "Kerala".
        shadow.setActiveNetworkInfo(online);
        click(menu.findViewById(R.id.btnRetry));
        ViewPager pager = menu.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.scrollViewHome).getVisibility());
        assertTrue(allText(menu).contains("Kerala"));
    }

    @Test
    public void searchPicksDestinationOrAsksQuoteForUnknownName() {
        MenuActivity menu = home();
        AutoCompleteTextView search = menu.findViewById(R.id.actSearch);
        click(menu.findViewById(R.id.imgSearch));
        assertEquals(View.VISIBLE, search.getVisibility());
        // With two letters no drop-down appears; three letters ("Ker") show exactly one
        // suggestion, "Kerala".
        search.setText("Ke");
        waitFor(() -> true);
        assertFalse(search.isPopupShowing());
        search.setText("Ker");
        waitFor(() -> search.isPopupShowing() && search.getAdapter().getCount() == 1);
        assertEquals("Kerala", search.getAdapter().getItem(0));
        // The popup's rows are created asynchronously, so the test waits for one child before
        // clicking position 0; picking it launches the listing with id "4", position "3", and
        // hides the search field again.
        ListView list = popupList(menu);
        waitFor(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertListing(started(menu), "ACTIVITY_HOME", "4", "Kerala", "3");
        assertEquals(View.GONE, search.getVisibility());

        // The field is hidden after each launch, so imgSearch is tapped again before each typed
        // search; "goa" and "Goa " both resolve to Goa (id "5", position "4"), so the lookup
        // ignores letter case and trailing spaces.
        click(menu.findViewById(R.id.imgSearch));
        search.setText("goa");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertListing(started(menu), "ACTIVITY_HOME", "5", "Goa", "4");
        click(menu.findViewById(R.id.imgSearch));
        search.setText("Goa ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertListing(started(menu), "ACTIVITY_HOME", "5", "Goa", "4");

        click(menu.findViewById(R.id.imgSearch));
        // A name with no matching destination goes to ActivityAskQuote instead, carrying the name
        // without its trailing space.
        search.setText("Atlantis ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent quote = started(menu);
        assertEquals(ActivityAskQuote.class.getName(), quote.getComponent().getClassName());
        assertEquals("Atlantis", quote.getStringExtra("DESTINATION_NAME"));
        assertEquals("ACTIVITY_HOME", quote.getStringExtra("SCREEN_FROM"));
    }

    /**
     * Tour_Ongoing is stored before the activity starts so the menu is built with it set. Each
     * pair is a menu title and the fragment class its tap must show; the menu is reopened every
     * pass because a tap closes it, and the loop waits until no recorded dialog is still showing
     * before the next tap. Home comes last so the main header is visible at the end.
     */
    @Test
    public void menuItemTapShowsItsFragment() {
        loginAs("1", "Demo Traveller", "demo@selvora.test");
        pref(Preferences.Tour_Ongoing, "1");
        MenuActivity menu = start(MenuActivity.class);
        Object[][] items = {{"Profile", FragmentProfile.class}, {"Notifications", FragmentNotifications.class},
                {"Tour History", FragmentTourHistory.class}, {"Payment History", FragmentPaymentHistory.class},
                {"Invoices", FragmentInvoiceListing.class}, {"Inbox", FragmentInboxListing.class},
                {"Group Contact", FragmentGroupContact.class}, {"Currency Converter", FragmentCurrencyConverter.class},
                {"Settings", FragmentSettings.class}, {"Dossier", FragmentDossier.class},
                {"About Us", FragmentAboutUs.class}, {"Home", FragmentHome.class}};
        for (Object[] it : items) {
            menu.resideMenu.openMenu(0);
            click(item(menu, (String) it[0]));
            // The title is the assertion message, so a failure names the menu item that showed the
            // wrong fragment.
            assertEquals((String) it[0], it[1], shown(menu).getClass());
            waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
            assertFalse(menu.resideMenu.isOpened());
        }
        assertEquals(View.VISIBLE, menu.relHeaderMain.getVisibility());
    }

    @Test
    public void guestMenuHasNoProfileAndOffersLogin() {
        // No login, so the menu is built for a guest; hidden children are skipped and only the
        // five visible titles are collected in layout order.
        MenuActivity menu = start(MenuActivity.class);
        List<String> titles = new ArrayList<>();
        LinearLayout items = menu.resideMenu.findViewById(R.id.residemenu_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i).getVisibility() == View.VISIBLE) titles.add(texts(items.getChildAt(i)).get(0));
        }
        assertEquals("[Home, Currency Converter, Settings, About Us, Login]", titles.toString());
        click(item(menu, "Login"));
        assertEquals(ActivityLogin.class.getName(), started(menu).getComponent().getClassName());
    }

    /**
     * Tour_Ongoing is set after home() to check that logout also clears a key written while the
     * screen was open. After Yes, IsFirst keeps "1", the four listed keys read back as empty
     * strings, login is started with NEW_TASK and CLEAR_TASK (other flags are masked off), and the
     * menu finishes.
     */
    @Test
    public void logoutClearsPreferencesKeepsIsFirstAndOpensLogin() {
        MenuActivity menu = home();
        pref(Preferences.Tour_Ongoing, "1");
        click(item(menu, "Logout"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to Logout?", ((TextView) dialog.findViewById(R.id.dialog_info)).getText().toString());
        click(dialog.findViewById(R.id.txt_yes));
        assertEquals("1", Preferences.getHistry(context, Preferences.IsFirst));
        for (String key : new String[]{Preferences.IsLogin, Preferences.UserId, Preferences.UserName, Preferences.Tour_Ongoing}) {
            assertEquals(key, "", Preferences.getHistry(context, key));
        }
        Intent login = started(menu);
        assertEquals(ActivityLogin.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(menu.isFinishing());
    }

    /**
     * The first back from a non-home fragment only returns to FragmentHome and raises no exit
     * prompt; the second raises one. No closes it and keeps the activity; a third back plus Yes
     * finishes the activity without starting another screen.
     */
    @Test
    public void backGoesHomeFirstThenAsksToExit() {
        MenuActivity menu = home();
        click(item(menu, "About Us"));
        menu.onBackPressed();
        waitFor(() -> shown(menu) instanceof FragmentHome);
        assertEquals(0, exitDialogs());

        menu.onBackPressed();
        assertEquals(1, exitDialogs());
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", ((TextView) exit.findViewById(R.id.dialog_info)).getText().toString());
        click(exit.findViewById(R.id.txt_no));
        assertFalse(exit.isShowing());
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes));
        assertTrue(menu.isFinishing());
        assertNull(started(menu));
    }
}
