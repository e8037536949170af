/*
 * Robolectric tests drive the explore grid, the filter screen, the package listing, the package
 * detail and the wishlist heart against the inherited test server. They assert on views and on the
 * intents each screen starts. Most tests follow the same pattern: start a screen, wait with settle
 * while the main looper's clock moves on and data loads, tap, then read the launched intent
 * through started. Where a chain of screens is tested, that intent starts the next screen. The
 * static helpers at the end are shared with PackageTripTest, so a change to them alters both
 * classes.
 */
package com.selvora;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import fragment.FragmentItineraryNew;
import model.International;
import model.ModelItineraryItem;
import model.PhotoDetail;
import rangeseekbar.RangeSeekBar;
import server.ApiServer;
import utils.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18-22: explore, filter, package listing, package detail and the wishlist heart. */
public class PackageTest extends AppTest {

    @Test
    public void tilesAndPopularCategoryOpenTheirDestinationGrids() {
        pref(Preferences.IsFirst, "1");
        MenuActivity menu = start(MenuActivity.class);
        RecyclerView popular = menu.findViewById(R.id.recyclerViewPopular);
        // Waits for the popular-category list to fill; without this, getChildAt(0) further down
        // would return null.
        settle(() -> popular.getChildCount() > 0);
        click(menu.findViewById(R.id.imgInternational));
        // The explore screen is built from the intent the menu launched, so the test follows the
        // same path as a real tap on the International tile.
        ActivityExploreList explore = start(ActivityExploreList.class, started(menu));
        RecyclerView grid = explore.findViewById(R.id.recyclerViewExplore);
        settle(() -> grid.getChildCount() > 0);
        assertEquals("International", text(explore, R.id.txtTitle));
        // The tile order comes from the server's data, so these names change when that data
        // changes.
        assertEquals(Arrays.asList("Dubai", "Bali", "Switzerland"), texts(grid));
        click(grid.getChildAt(0));
        Intent listing = started(explore);
        assertEquals(ActivityPackageListing.class.getName(), listing.getComponent().getClassName());
        assertEquals("1", listing.getStringExtra("DESTINATION_ID"));
        assertEquals("Dubai", listing.getStringExtra("DESTINATION_NAME"));
        // RATE is passed on as a string, the same form the listing screen later uses in its share
        // text.
        assertEquals("34999", listing.getStringExtra("RATE"));

        // The menu activity and its list are still held by the test after explore started, so its
        // first popular category can be tapped directly.
        click(popular.getChildAt(0).findViewById(R.id.imgCategory));
        ActivityExploreList themed = start(ActivityExploreList.class, started(menu));
        RecyclerView themeGrid = themed.findViewById(R.id.recyclerViewExplore);
        settle(() -> themeGrid.getChildCount() > 0);
        assertEquals("Honeymoon", text(themed, R.id.txtTitle));
        assertEquals(Arrays.asList("Bali", "Switzerland", "Kerala"), texts(themeGrid));
    }

    @Test
    public void filterByTypeGroupDurationMonthAndThemeShowsMatchingGrid() {
        // The filter screen is opened for tour type "2"; its theme grid must hold exactly five
        // checkboxes before any option is tapped.
        ActivityFilter filter = startFilter("2");
        click(filter.findViewById(R.id.rbIndividual));
        click(filter.findViewById(R.id.rbDuration1_3));
        click(filter.findViewById(R.id.rbMonthOctDec));
        // Index 3 is the fourth theme checkbox in the grid. Together with the individual, 1-3 day
        // and October-December choices, it leaves only Goa.
        click(((GridView) filter.findViewById(R.id.checkboxGridView)).getChildAt(3).findViewById(R.id.cbTourTypes));
        Intent found = apply(filter);
        assertEquals(Arrays.asList("Goa"), names(found));
        ActivityFilterResult result = start(ActivityFilterResult.class, found);
        RecyclerView grid = result.findViewById(R.id.recyclerViewExplore);
        settle(() -> grid.getChildCount() > 0);
        assertEquals(Arrays.asList("Goa"), texts(grid));
        click(grid.getChildAt(0));
        // The result grid passes the destination's id on, here 5 for Goa.
        assertEquals("5", started(result).getStringExtra("DESTINATION_ID"));
    }

    @Test
    public void filterBudgetAndGroupNarrowUntilNoDataAndResetRestores() {
        ActivityFilter filter = startFilter("2");
        List<String> all = Arrays.asList("Kerala", "Goa", "Rajasthan");
        // With no option touched, all three domestic destinations come back, in server order.
        assertEquals(all, names(apply(filter)));
        RangeSeekBar<?> budget = filter.findViewById(R.id.rangeSeekBar);
        // Moves the thumb sitting at 150000 down to 20000, which lowers the top of the budget
        // range and drops Rajasthan.
        drag(budget, 150000, 20000);
        assertEquals(Arrays.asList("Kerala", "Goa"), names(apply(filter)));
        click(filter.findViewById(R.id.rbGroup));
        // Adding the group type on top of the budget matches nothing, so apply sees "No data
        // found" and returns null.
        assertNull(apply(filter));
        click(filter.findViewById(R.id.btnReset));
        // Reset clears both budget and group, so the full list of three comes back.
        assertEquals(all, names(apply(filter)));
        // After switching to international and the 15-plus-day duration, nothing matches either.
        click(filter.findViewById(R.id.txtInternational));
        click(filter.findViewById(R.id.rbDuration_15_more));
        assertNull(apply(filter));
    }

    @Test
    public void listingRowsShareAndPhoto() {
        ActivityPackageListing listing = start(ActivityPackageListing.class, listingIntent());
        RecyclerView rows = listing.findViewById(R.id.recyclerViewPackage);
        View first = row(rows, 0), second = row(rows, 1);
        // The first row has both prices, the current one and the older one, plus the per-person
        // label and the country and city count.
        assertTrue(texts(first).containsAll(Arrays.asList("Dubai Delight", "4 Days", "3 Nights", "₹ 42999",
                "₹ 45999/- PP", "Per Person", "1 Country | 2 Cities", "Dubai")));
        // Five facility icons are added into facLay for this package. The group layout stays
        // hidden for this row and shows only for the second one.
        assertEquals(5, ((android.view.ViewGroup) first.findViewById(R.id.facLay)).getChildCount());
        assertEquals(View.GONE, first.findViewById(R.id.linlaygroup).getVisibility());
        assertTrue(texts(second).containsAll(Arrays.asList("Dubai Fixed Departure", "3 Days", "2 Nights", "₹ 34999")));
        assertEquals(View.VISIBLE, second.findViewById(R.id.linlaygroup).getVisibility());
        // The second package has no older price, so its strike-through price view is hidden.
        assertEquals(View.GONE, second.findViewById(R.id.tvoldPrice).getVisibility());

        Intent share = share(listing, R.id.imgMore);
        // The share text joins a site address, the destination name from the intent and the RATE
        // extra with newlines.
        assertEquals("http://www.travel-app.example/\nDubai\nPrice :34999/PP", share.getStringExtra(Intent.EXTRA_TEXT));
        // On the listing, the menu entry with id txtWishList starts the photo screen for the
        // destination image passed in DESTINATION_IMAGE.
        menu(listing, R.id.imgMore, R.id.txtWishList);
        Intent photo = started(listing);
        assertEquals("Dubai", photo.getStringExtra("NAME"));
        ArrayList<PhotoDetail> photos = photo.getParcelableArrayListExtra("PHOTO_DETAILS_ARRAY");
        assertEquals(server.img("dest_dubai"), photos.get(0).getImage());

        // row is called again because the earlier row lookups and menu taps may have rebound the
        // first view holder.
        click(row(rows, 0).findViewById(R.id.llPackages));
        Intent detail = started(listing);
        assertEquals(ActivityPackageDetailNew.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("PACKAGE_ID"));
        // COUNTRY_CITY is copied from the row into the detail intent unchanged.
        assertEquals("1 Country | 2 Cities", detail.getStringExtra("COUNTRY_CITY"));

        // An unknown destination id returns no packages, and the listing then shows its time-out
        // layout.
        ActivityPackageListing none = start(ActivityPackageListing.class, listingIntent().putExtra("DESTINATION_ID", "99"));
        settle(() -> none.findViewById(R.id.rlTimeOut).getVisibility() == View.VISIBLE);
    }

    @Test
    public void detailShowsPackageTabsWeatherAndItsActions() {
        ActivityPackageDetailNew detail = startDetail(context);
        assertEquals("Dubai Delight", text(detail, R.id.txtPackageName));
        // Prices on the detail screen get thousands separators (42999 becomes "42,999"), unlike
        // the listing rows.
        assertEquals("₹ 42,999/PP", text(detail, R.id.txtPrice));
        assertEquals("₹ 45,999/PP", text(detail, R.id.txtPriceStrike));
        assertEquals("4 D", text(detail, R.id.txtDay));
        assertEquals("3 N", text(detail, R.id.txtNight));
        assertEquals("1 Country | 2 Cities", text(detail, R.id.txtCountryCity));
        assertEquals("33 ℃", text(detail, R.id.txtWeather));
        // The banner pager holds the package's two images.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.viewPagerBannerPkg)).getAdapter().getCount());
        String[][] tabs = {{"Overview", "Burj Khalifa at the Top"}, {"Itinerary", "Sheikh Zayed Grand Mosque"},
                {"Attractions", "Desert Safari"}, {"Inclusions", "Daily breakfast"}, {"Notes", "Carry the passport"},
                {"Hotels", "Marina Pearl Hotel"}, {"Tour Cost", "Deluxe"}, {"FAQ", "Is the visa included?"},
                {"Support", "Dubai holiday desk"}};
        ViewPager pager = detail.findViewById(R.id.viewPagerPackage);
        assertEquals(tabs.length, pager.getAdapter().getCount());
        for (int i = 0; i < tabs.length; i++) {
            pager.setCurrentItem(i);
            // A single 200 ms idle step lets the selected tab's fragment create its view before
            // getView is read.
            settle(() -> true);
            assertEquals(tabs[i][0], pager.getAdapter().getPageTitle(i));
            View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            // The Notes tab, index 4, renders HTML in a WebView, so its text comes from the data
            // last loaded into the WebView. The other tabs are read as joined TextView text.
            String shown = i == 4 ? shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
                    : String.join("|", texts(page));
            assertTrue(tabs[i][0], shown.contains(tabs[i][1]));
        }

        Intent share = share(detail, R.id.imgMoreOptionsPackage);
        assertEquals("http://www.travel-app.example/\nDubai Delight\nPrice: ₹ 42999/PP", share.getStringExtra(Intent.EXTRA_TEXT));
        menu(detail, R.id.imgMoreOptionsPackage, R.id.txtPhotos);
        Intent photos = started(detail);
        assertEquals("Dubai Delight", photos.getStringExtra("NAME"));
        assertEquals(2, photos.getParcelableArrayListExtra("PHOTO_DETAILS_ARRAY").size());
        menu(detail, R.id.imgMoreOptionsPackage, R.id.txtTourGuide);
        // The tour guide entry starts its viewer only after the brochure file is written, so the
        // test waits for that launch before reading it.
        settle(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent brochure = started(detail);
        assertEquals(Intent.ACTION_VIEW, brochure.getAction());
        assertEquals("image/*", brochure.getType());
        assertTrue(new java.io.File(brochure.getData().getPath()).getName().equals("brochure_dubai.png"));
        // The viewed file must exist with content, not just be named.
        assertTrue(new java.io.File(brochure.getData().getPath()).length() > 0);

        click(detail.findViewById(R.id.txtGetQuote));
        Intent quote = started(detail);
        assertEquals(ActivityAskQuote.class.getName(), quote.getComponent().getClassName());
        // SCREEN_FROM tells the quote screen it was opened from package detail.
        assertEquals("ACTIVITY_PACKAGE_DETAIL", quote.getStringExtra("SCREEN_FROM"));
        assertEquals("1", quote.getStringExtra("PACKAGE_ID"));
        assertEquals("Dubai", quote.getStringExtra("DESTINATION_NAME"));
    }

    @Test
    public void detailTabsKeepTheirDataAfterRecreation() {
        // The controller is kept so the same activity can be recreated, as a screen rotation would
        // do.
        ActivityController<ActivityPackageDetailNew> shown = showDetail(context);
        ((ViewPager) startDetail(shown).findViewById(R.id.viewPagerPackage)).setCurrentItem(2);
        settle(() -> true);
        // The recreated activity is waited on again through startDetail until its price and
        // weather show.
        ActivityPackageDetailNew turned = startDetail(shown.recreate()); // the screen turned on the Attractions tab
        String tabs = "";
        for (android.support.v4.app.Fragment f : turned.getSupportFragmentManager().getFragments())
            if (f.getView() != null) tabs += String.join("|", texts(f.getView()));
        assertTrue(tabs, tabs.contains("Desert Safari") && !tabs.contains("No data found"));
    }

    @Test
    public void newItineraryTabListsTheDaysItIsGiven() {
        ActivityPackageDetailNew detail = startDetail(context);
        ModelItineraryItem day = new ModelItineraryItem();
        day.setDay("1");
        day.setHotel("Marina Pearl Hotel");
        day.setJsonDaySchedule(new org.json.JSONArray());
        // The itinerary fragment is built directly from one day with an empty schedule. This
        // checks its own rendering apart from the server's itinerary.
        FragmentItineraryNew tab = new FragmentItineraryNew(detail, new ArrayList<>(Arrays.asList(day)), "Dubai", "1");
        // commitNow attaches the fragment at once, so its view exists before the next idle step.
        detail.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        settle(() -> true);
        String shown = String.join("|", texts(tab.getView()));
        assertTrue(shown, shown.contains("Day 1") && shown.contains("Marina Pearl Hotel"));
    }

    @Test
    public void heartOnListingAndDetailTogglesWishlistOnThenOff() {
        ActivityPackageListing listing = start(ActivityPackageListing.class, listingIntent());
        RecyclerView rows = listing.findViewById(R.id.recyclerViewPackage);
        row(rows, 0);
        click(heart(rows));
        settle(() -> true);
        // Without a logged-in user, the tap adds nothing: the wishlist table keeps its three
        // seeded rows and the heart stays unselected.
        assertEquals(3, server.table("account", "wishlist").size());
        assertEquals(R.drawable.ic_favorite_deselect_icon, drawable(heart(rows)));

        loginAs("1", "Demo Traveller", "demo@selvora.test");
        click(heart(rows));
        // After login, the tap stores a row for user 1, package 1, with IsPackage "1". The wait
        // covers the round trip to the server.
        settle(() -> wished(server, "1", "1", "1"));
        assertEquals(R.drawable.ic_favorite_select_icon, drawable(heart(rows)));
        click(heart(rows));
        settle(() -> !wished(server, "1", "1", "1"));
        assertEquals(R.drawable.ic_favorite_deselect_icon, drawable(heart(rows)));

        ActivityPackageDetailNew detail = startDetail(context);
        // Item 0 only opens the popup, so its label can be read before tapping.
        menu(detail, R.id.imgMoreOptionsPackage, 0);
        assertEquals("Add to wishlist", popupText(R.id.txtWishList));
        click(popupView(R.id.txtWishList));
        settle(() -> wished(server, "1", "1", "1") && allText(detail).contains("Package added to your wishlist!"));
        menu(detail, R.id.imgMoreOptionsPackage, 0);
        // The popup label follows the stored state; it reads "Remove" once the package is on the
        // list.
        assertEquals("Remove from wishlist", popupText(R.id.txtWishList));
        click(popupView(R.id.txtWishList));
        settle(() -> !wished(server, "1", "1", "1") && allText(detail).contains("Package removed from your wishlist!"));
    }

    // ---- helpers, also used by PackageTripTest ----

    /** Runs the main looper, moving its clock on, until the condition holds. */
    static void settle(BooleanSupplier condition) {
        // The 15-second limit is real wall-clock time, while each step below moves the looper's
        // clock on by 200 ms.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // The condition is checked only after an idle step, so settle(() -> true) runs exactly
            // one 200 ms step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.getAsBoolean()) return;
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                // The short real sleep gives background work, such as requests to the test server,
                // time to finish between steps.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The row at the position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // If the adapter never reaches position + 1 items, this times out and the test fails.
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        // scrollToPosition binds the holder only on a later layout pass, hence the second wait.
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int drawable(ImageView v) {
        // Returns the resource id the drawable was inflated from, so icons can be compared with
        // R.drawable values.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    static View popupView(int id) {
        // Reads the application's most recent popup window; a menu must have been opened first.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    static String popupText(int id) {
        return ((TextView) popupView(id)).getText().toString();
    }

    /** Taps as AppTest.click does, for the static helpers. */
    static void tap(View v) {
        // The clock moves on three seconds before each click, so taps made one after another are
        // spaced in time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        v.performClick();
        // Idling after the click runs the work it posted, such as showing the popup, before the
        // caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen's more menu and taps the item (none for 0). */
    static void menu(Activity a, int more, int item) {
        tap(a.findViewById(more));
        if (item != 0) tap(popupView(item));
    }

    /** Shares through the more menu and returns the intent offered to the chooser. */
    static Intent share(Activity a, int more) {
        // The storage permission is granted before sharing, and the intent sent below is expected
        // to carry an image type.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu(a, more, R.id.txtShare);
        settle(() -> shadowOf(a).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the chooser, so a later started call sees the next
        // launch instead.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        return send;
    }

    static boolean wished(ApiServer server, String user, String id, String isPackage) {
        // The server object is locked while its wishlist table is read. The three fields are
        // compared as strings: IsPackage is "1" for a package and "0" for a destination. An empty
        // table gives false.
        synchronized (server) {
            for (JsonElement e : server.table("account", "wishlist")) {
                JsonObject w = e.getAsJsonObject();
                if (w.get("UserID").getAsString().equals(user) && w.get("PackageID").getAsString().equals(id)
                        && w.get("IsPackage").getAsString().equals(isPackage)) return true;
            }
            return false;
        }
    }

    private static ImageView heart(RecyclerView rows) {
        // Uses the first child; callers bring row 0 into view first, so this is the first
        // package's heart.
        return rows.getChildAt(0).findViewById(R.id.fabLike);
    }

    private Intent listingIntent() {
        // These are the extras a destination listing passes to the package listing for destination
        // 1.
        return new Intent(context, ActivityPackageListing.class).putExtra("SCREEN_FROM", "ACTIVITY_DESTINATION_LISTING")
                .putExtra("DESTINATION_ID", "1").putExtra("DESTINATION_NAME", "Dubai").putExtra("DESTINATION_IMAGE", server.img("dest_dubai"))
                .putExtra("RATE", "34999").putExtra("PERSON_TYPE", "PP").putExtra("POSITION", "0");
    }

    /** Package 1 (Dubai Delight) opened as the listing row opens it, once its data and weather show. */
    static ActivityPackageDetailNew startDetail(Context context) {
        return startDetail(showDetail(context));
    }

    private static ActivityController<ActivityPackageDetailNew> showDetail(Context context) {
        // setup runs the activity through create, start and resume, the way the listing row opens
        // it.
        return Robolectric.buildActivity(ActivityPackageDetailNew.class, new Intent(context, ActivityPackageDetailNew.class)
                .putExtra("SCREEN_FROM", "ADAPTER_PACKAGES_LIST").putExtra("PACKAGE_ID", "1").putExtra("COUNTRY_CITY", "1 Country | 2 Cities")
                .putExtra("PACKAGE_NAME", "Dubai Delight").putExtra("DESTINATION_ID", "1").putExtra("DESTINATION_NAME", "Dubai").putExtra("POSITION", "0")).setup();
    }

    private static ActivityPackageDetailNew startDetail(ActivityController<ActivityPackageDetailNew> shown) {
        ActivityPackageDetailNew detail = shown.get();
        // The price starts with the rupee sign only after the server's package data is bound, and
        // the weather text only after its own load. Waiting for both keeps later assertions from
        // reading placeholders.
        settle(() -> text(detail, R.id.txtPrice).startsWith("₹") && text(detail, R.id.txtWeather).length() > 0);
        return detail;
    }

    private ActivityFilter startFilter(String tourType) {
        ActivityFilter filter = start(ActivityFilter.class, new Intent(context, ActivityFilter.class).putExtra("TourTypeID", tourType));
        // Five checkboxes means the theme list has loaded and the grid has laid them out.
        settle(() -> ((GridView) filter.findViewById(R.id.checkboxGridView)).getChildCount() == 5);
        return filter;
    }

    /** Applies the filter: the result screen's intent, or null after "No data found". */
    private Intent apply(ActivityFilter filter) {
        click(filter.findViewById(R.id.btnApplyFilter));
        // Either a result screen is launched or the "No data found" message appears.
        settle(() -> shadowOf(filter).peekNextStartedActivity() != null || allText(filter).contains("No data found"));
        Intent next = started(filter);
        // Waits for the message to go away, so the next call cannot mistake an old message for its
        // own outcome.
        settle(() -> !allText(filter).contains("No data found"));
        return next;
    }

    private static List<String> names(Intent result) {
        List<String> names = new ArrayList<>();
        // Each FILTER_ARRAY entry is an International; its destination name is collected in list
        // order.
        for (Object o : result.getParcelableArrayListExtra("FILTER_ARRAY")) names.add(((International) o).getDestinationName());
        return names;
    }

    /** Drags the budget thumb that sits at one value to another, as a finger does. */
    private static void drag(RangeSeekBar<?> bar, int from, int to) {
        // r is 10 dp of padding at each end of the track and w is the usable track width. A value
        // v maps to x = r + v / max * w. For example, with density 1, a 420 px bar and a maximum
        // of 200000, 150000 lands at 10 + 0.75 * 400 = 310.
        float r = 10 * bar.getResources().getDisplayMetrics().density, w = bar.getWidth() - 2 * r;
        // y is taken near the bottom of the bar.
        float max = bar.getAbsoluteMaxValue().floatValue(), y = bar.getHeight() - r;
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one timestamp and go through dispatchTouchEvent, so the bar
        // handles them as a finger drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r + from / max * w, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, r + to / max * w, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, r + to / max * w, y, 0));
    }
}
