/*
 * Robolectric tests cover the itinerary screens and their map, hotel detail and its map, the photo
 * gallery, destination detail, the wishlist tab and package comparison. Waits, row lookups, text
 * reading, sharing and wishlist checks use the static helpers from PackageTest. Screens are
 * chained the same way there: a tap launches an intent, the intent is read, and the next screen
 * starts from it. Map tests read the map's markers, polylines, zoom, target and info window held
 * on the map fragment. Marker positions are checked against the server's catalog cities table, so
 * they follow the test data.
 */
package com.selvora;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.PhotoDetail;

import static com.selvora.PackageTest.row;
import static com.selvora.PackageTest.settle;
import static com.selvora.PackageTest.share;
import static com.selvora.PackageTest.text;
import static com.selvora.PackageTest.wished;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 23-29: itinerary, its map, hotel, photos, destination detail, wishlist screen and comparison. */
public class PackageTripTest extends AppTest {

    @Test
    public void itineraryDayPagesAndDaySchedule() {
        // Opening on DAY "2" must select the second day of the four-day strip and show its
        // location and title.
        ActivityItinerary days = start(ActivityItinerary.class, itineraryIntent(ActivityItinerary.class, "2"));
        LinearLayout strip = days.findViewById(R.id.llContainerDay);
        settle(() -> strip.getChildCount() == 4);
        assertEquals(Arrays.asList("1", "2", "3", "4"), texts(strip));
        assertEquals("Day 2 : Dubai", text(days, R.id.txtDayLocation));
        assertEquals("City tour and Burj Khalifa", text(days, R.id.txtTitle));
        // Tapping the third day in the strip switches the heading and title to day 3.
        click(strip.getChildAt(2).findViewById(R.id.llDayCount));
        assertEquals("Day 3 : Abu Dhabi", text(days, R.id.txtDayLocation));
        assertEquals("Abu Dhabi day trip", text(days, R.id.txtTitle));

        ActivityItineraryView view = start(ActivityItineraryView.class, itineraryIntent(ActivityItineraryView.class, "1"));
        RecyclerView stops = view.findViewById(R.id.recyclerViewDayInfo);
        View first = row(stops, 0);
        assertEquals("Dubai", text(view, R.id.tvDayLocation));
        // The counters show hotels, facilities and schedule items for day 1, in that order.
        assertEquals(Arrays.asList("1", "5", "2"), Arrays.asList(text(view, R.id.tvHotelCount), text(view, R.id.tvFacilityCount), text(view, R.id.tvScheduleCount)));
        // The first stop shows its place, duration and one more value, "35", from the same
        // schedule entry.
        assertTrue(texts(first).containsAll(Arrays.asList("Dubai International Airport", "1 hour", "35")));
        assertTrue(texts(row(stops, 1)).containsAll(Arrays.asList("Dubai Creek", "2 hours")));
        // The itinerary image on a stop opens the day's hotel, here hotel 1.
        click(first.findViewById(R.id.imgItinerary));
        Intent hotel = started(view);
        assertEquals(ActivityHotelDetail.class.getName(), hotel.getComponent().getClassName());
        assertEquals("1", hotel.getStringExtra("HOTEL_ID"));
        // Day row index 2 is day 3; tapping it reloads the stops.
        click(row((RecyclerView) view.findViewById(R.id.recyclerViewDayList), 2).findViewById(R.id.tvDayNumber));
        settle(() -> text(view, R.id.tvDayLocation).equals("Abu Dhabi"));
        // The stop list is looked up again because it now holds day 3's entries.
        assertTrue(texts(row((RecyclerView) view.findViewById(R.id.recyclerViewDayInfo), 0)).contains("Sheikh Zayed Grand Mosque"));
    }

    @Test
    public void itineraryMapGeocodesCitiesIntoMarkersLineAndDayCards() {
        ActivityPackageDetailNew detail = PackageTest.startDetail(context);
        ViewPager tabs = detail.findViewById(R.id.viewPagerPackage);
        // Tab 1 is the itinerary; its location button starts the map.
        tabs.setCurrentItem(1);
        settle(() -> true);
        View itinerary = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(1).getView();
        click((FloatingActionButton) itinerary.findViewById(R.id.fabLocation));
        ActivityItineraryMap map = start(ActivityItineraryMap.class, started(detail));
        GoogleMap google = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).map;
        // Only two markers appear for four days, because days in the same city share one marker.
        settle(() -> google.markers.size() == 2);
        List<String> titles = new ArrayList<>();
        for (Marker m : google.markers) titles.add(m.getTitle());
        // A shared marker lists its days joined by ", ": days 1, 2 and 4 fall in the first city
        // and day 3 in the second.
        assertEquals(Arrays.asList("Day 1, 2, 4", "Day 3"), titles);
        assertCity(google.markers.get(0), 0);
        assertCity(google.markers.get(1), 1);
        // A single dashed polyline joins the two cities; its pattern starts with a gap, then a
        // dash.
        assertEquals(2, google.polylines.get(0).getPoints().size());
        assertTrue(google.polylines.get(0).getPattern().get(0) instanceof Gap);
        assertTrue(google.polylines.get(0).getPattern().get(1) instanceof Dash);
        // The camera uses zoom 8, with its latitude checked against a fixed value.
        assertEquals(8f, google.zoom, 0);
        assertEquals(25.2048, google.target.latitude, 1e-6);
        assertTrue(google.infoWindow != null);

        ViewPager cards = map.findViewById(R.id.viewPagerItinerary);
        // One card per itinerary day, four in all.
        assertEquals(4, cards.getAdapter().getCount());
        // Child 1 of the pager is day 2's card, as its texts confirm.
        View card = cards.getChildAt(1);
        assertTrue(texts(card).containsAll(Arrays.asList("City tour and Burj Khalifa", "Day 2")));
        click(card);
        Intent day = started(map);
        assertEquals(ActivityItineraryView.class.getName(), day.getComponent().getClassName());
        // DAY and PACKAGE_ID are passed as strings.
        assertEquals("2", day.getStringExtra("DAY"));
        assertEquals("1", day.getStringExtra("PACKAGE_ID"));
    }

    @Test
    public void hotelDetailWithMapAndPhotos() {
        ActivityHotelDetail hotel = start(ActivityHotelDetail.class, new Intent(context, ActivityHotelDetail.class)
                .putExtra("HOTEL_ID", "1").putExtra("NAME", "Marina Pearl Hotel").putExtra("RATING_STAR", "4"));
        // The info layout is shown only after the hotel data loads.
        settle(() -> hotel.findViewById(R.id.llHotelInfo).getVisibility() == View.VISIBLE);
        assertEquals("Marina Pearl Hotel", text(hotel, R.id.txtHotelName));
        // The rating bar shows the four stars from RATING_STAR.
        assertEquals(4f, ((RatingBar) hotel.findViewById(R.id.ratingBar)).getRating(), 0);
        assertEquals("Al Marsa Street, Dubai Marina, Dubai", text(hotel, R.id.txtLocation));
        assertTrue(text(hotel, R.id.txtDescription).startsWith("A waterfront hotel"));
        RecyclerView facilities = hotel.findViewById(R.id.recyclerViewFacility);
        // Only the first text of each facility row is compared, so the row's other text does not
        // matter.
        assertEquals(Arrays.asList("Meals", "Transfers"), Arrays.asList(texts(row(facilities, 0)).get(0), texts(row(facilities, 1)).get(0)));
        assertEquals(2, ((ViewPager) hotel.findViewById(R.id.viewPagerHotel)).getAdapter().getCount());

        click(hotel.findViewById(R.id.imgMap));
        ActivityHotelDetailMap map = start(ActivityHotelDetailMap.class, started(hotel));
        GoogleMap google = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).map;
        // The hotel map places one marker, titled with the hotel name, at the first city's
        // coordinates and zoom 14.
        settle(() -> google.markers.size() == 1);
        assertEquals("Marina Pearl Hotel", google.markers.get(0).getTitle());
        assertCity(google.markers.get(0), 0);
        assertEquals(14f, google.zoom, 0);

        // The photo button passes the hotel's two images and its name to the gallery, marked as
        // coming from hotel detail.
        click(hotel.findViewById(R.id.imgPhoto));
        Intent photos = started(hotel);
        assertEquals(ActivityPhotoDetail.class.getName(), photos.getComponent().getClassName());
        assertEquals("ACTIVITY_HOTEL_DETAIL", photos.getStringExtra("SCREEN_FROM"));
        assertEquals("Marina Pearl Hotel", photos.getStringExtra("NAME"));
        assertEquals(2, photos.getParcelableArrayListExtra("PHOTO_DETAILS_ARRAY").size());
    }

    @Test
    public void photoGalleryShowsTheCallersPhotosAndTitle() {
        ArrayList<PhotoDetail> list = new ArrayList<>();
        // Two images with the same title are enough to check paging and the counter.
        for (String img : new String[]{"hotel_marina", "hotel_marina_pool"}) {
            PhotoDetail p = new PhotoDetail();
            p.setImage(server.img(img));
            p.setTitle("Marina Pearl Hotel");
            list.add(p);
        }
        ActivityPhotoDetail gallery = start(ActivityPhotoDetail.class, new Intent(context, ActivityPhotoDetail.class)
                .putExtra("SCREEN_FROM", "ACTIVITY_HOTEL_DETAIL").putExtra("NAME", "Marina Pearl Hotel").putParcelableArrayListExtra("PHOTO_DETAILS_ARRAY", list));
        ViewPager pager = gallery.findViewById(R.id.viewPagerPhoto);
        assertEquals("Marina Pearl Hotel", text(gallery, R.id.txtTitle));
        assertEquals(2, pager.getAdapter().getCount());
        // The counter reads "position / total", two spaces, then the photo's title.
        assertEquals("1 / 2  Marina Pearl Hotel", text(gallery, R.id.txtCount));
        pager.setCurrentItem(1);
        settle(() -> true);
        // Moving to page 1 changes the counter to the second photo.
        assertEquals("2 / 2  Marina Pearl Hotel", text(gallery, R.id.txtCount));
        // Waits until the second page's image has loaded.
        settle(() -> ((ImageView) pager.getChildAt(1)).getDrawable() != null);
    }

    @Test
    public void destinationDetailTabsLikeShareAndQuote() {
        // Login comes first, because the like toggle below stores rows for the logged-in user.
        loginAs("1", "Demo Traveller", "demo@selvora.test");
        ActivityDestinationDetail dest = start(ActivityDestinationDetail.class, new Intent(context, ActivityDestinationDetail.class)
                .putExtra("SCREEN_FROM", "ACTIVITY_DESTINATION_LISTING").putExtra("DESTINATION_ID", "1")
                .putExtra("DESTINATION_NAME", "Dubai").putExtra("POSITION", "0"));
        // Waits for both the destination's own data and its weather, which arrive separately.
        settle(() -> text(dest, R.id.txtDestinationName).equals("Dubai") && text(dest, R.id.txtWeather).length() > 0);
        assertEquals("November to March", text(dest, R.id.txtTimeToVisit));
        assertEquals("₹ 34999/PP", text(dest, R.id.txtPrice));
        // With no older price, the strike-through price view is hidden.
        assertEquals(View.GONE, dest.findViewById(R.id.txtPriceStrike).getVisibility());
        assertEquals("33 ℃", text(dest, R.id.txtWeather));
        String[][] tabs = {{"All Packages", "Dubai Delight"}, {"Attractions", "Burj Khalifa"}, {"Hotels", "Marina Pearl Hotel"},
                {"Reviews", "Great family trip"}, {"Documents", "UAE tourist visa"}};
        ViewPager pager = dest.findViewById(R.id.viewPager);
        assertEquals(tabs.length, pager.getAdapter().getCount());
        for (int i = 0; i < tabs.length; i++) {
            pager.setCurrentItem(i);
            settle(() -> true);
            assertEquals(tabs[i][0], pager.getAdapter().getPageTitle(i));
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            // Each tab's fragment view is read after one idle step and must hold its sample text.
            assertTrue(tabs[i][0], String.join("|", texts(page)).contains(tabs[i][1]));
        }
        pager.setCurrentItem(1);
        settle(() -> true);
        View attractions = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        // Tapping the Desert Safari row opens the gallery for that single attraction, so its
        // counter reads "1 / 1".
        click(BookingTest.row(attractions, "Desert Safari").findViewById(R.id.llAdapterAttractions));
        ActivityPhotoDetail gallery = start(ActivityPhotoDetail.class, started(dest));
        settle(() -> text(gallery, R.id.txtCount).equals("1 / 1  Desert Safari"));
        pager.setCurrentItem(0);
        settle(() -> true);
        View packages = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        // Row 1 in All Packages is package 2, and tapping it opens the older package detail
        // screen.
        click(row((RecyclerView) packages.findViewById(R.id.recyclerViewPackages), 1).findViewById(R.id.rlPackages));
        Intent pkg = started(dest);
        assertEquals(ActivityPackageDetail.class.getName(), pkg.getComponent().getClassName());
        assertEquals("2", pkg.getStringExtra("PACKAGE_ID"));
        ActivityPackageDetail old = start(ActivityPackageDetail.class, pkg);
        // That screen also formats the price with a thousands separator.
        settle(() -> text(old, R.id.txtPackageName).startsWith("Dubai Fixed Departure") && text(old, R.id.txtPrice).equals("₹ 34,999/PP"));

        ImageView like = dest.findViewById(R.id.imgLikeDestination);
        click(like);
        // A destination like is stored with IsPackage "0", and the icon switches between ic_like
        // and ic_unlike with each tap.
        settle(() -> wished(server, "1", "1", "0"));
        assertEquals(R.drawable.ic_like, PackageTest.drawable(like));
        click(like);
        settle(() -> !wished(server, "1", "1", "0"));
        assertEquals(R.drawable.ic_unlike, PackageTest.drawable(like));

        // The destination share text puts the rupee sign before the price, unlike the listing's
        // share text.
        assertEquals("http://www.travel-app.example/\nDubai\nPrice : ₹ 34999/PP", share(dest, R.id.imgMore).getStringExtra(Intent.EXTRA_TEXT));
        click(dest.findViewById(R.id.imgPhotoDestination));
        Intent photos = started(dest);
        assertEquals("Dubai", photos.getStringExtra("NAME"));
        assertEquals(2, photos.getParcelableArrayListExtra("PHOTO_DETAILS_ARRAY").size());
        click(dest.findViewById(R.id.btnRequestQuote));
        Intent quote = started(dest);
        assertEquals(ActivityAskQuote.class.getName(), quote.getComponent().getClassName());
        assertEquals("1", quote.getStringExtra("DESTINATION_ID"));
        assertEquals("Dubai", quote.getStringExtra("DESTINATION_NAME"));
    }

    @Test
    public void destinationTabsKeepTheirDataAfterRecreation() {
        ActivityController<ActivityDestinationDetail> shown = Robolectric.buildActivity(ActivityDestinationDetail.class, new Intent(context, ActivityDestinationDetail.class)
                .putExtra("SCREEN_FROM", "ACTIVITY_DESTINATION_LISTING").putExtra("DESTINATION_ID", "1").putExtra("DESTINATION_NAME", "Dubai")).setup();
        // The first weather load must finish before recreation, or the recreated screen could
        // still get the old load's result.
        settle(() -> text(shown.get(), R.id.txtWeather).length() > 0);
        ActivityDestinationDetail turned = shown.recreate().get(); // the screen turned
        // The recreated activity loads again and is waited on separately before a tab is chosen.
        settle(() -> text(turned, R.id.txtWeather).length() > 0);
        ((ViewPager) turned.findViewById(R.id.viewPager)).setCurrentItem(2);
        settle(() -> true);
        String tabs = "";
        for (android.support.v4.app.Fragment f : turned.getSupportFragmentManager().getFragments())
            if (f.getView() != null) tabs += String.join("|", texts(f.getView()));
        assertTrue(tabs, tabs.contains("Burj Khalifa") && tabs.contains("Marina Pearl Hotel") && !tabs.contains("No data found"));
    }

    @Test
    public void wishlistGroupsRemovesAndComparesAtMostTwo() {
        JsonObject saved = new JsonObject();
        saved.addProperty("UserID", "1");
        saved.addProperty("PackageID", "1");
        saved.addProperty("IsPackage", "1");
        // Adds a saved package for user 1 directly to the server table, so a Dubai group appears
        // next to the rows already there.
        server.table("account", "wishlist").add(saved);
        loginAs("1", "Demo Traveller", "demo@selvora.test");
        MenuActivity menu = start(MenuActivity.class);
        click(menu.findViewById(R.id.llFooterWishList));
        RecyclerView groups = menu.findViewById(R.id.listWish);
        // Groups appear in server order, each showing the destination and its saved package.
        String[][] shown = {{"Bali", "Bali Honeymoon Escape"}, {"Kerala", "Kerala Backwaters"}, {"Dubai", "Dubai Delight"}};
        for (int i = 0; i < 3; i++) assertTrue(texts(row(groups, i)).containsAll(Arrays.asList(shown[i])));

        // One checked package is not enough; the compare bar stays hidden until two are chosen.
        click(saved(groups, 0, R.id.cbAddToCompare));
        assertEquals(View.GONE, menu.findViewById(R.id.rlBottom).getVisibility());
        click(saved(groups, 1, R.id.cbAddToCompare));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.rlBottom).getVisibility());
        assertEquals("2", text(menu, R.id.txtCount));
        // A third choice is refused: a message shows, the box is unchecked again and the count
        // stays at 2.
        click(saved(groups, 2, R.id.cbAddToCompare));
        assertTrue(allText(menu).contains("Select a maximum of 2 packages to compare"));
        assertFalse(((CheckBox) saved(groups, 2, R.id.cbAddToCompare)).isChecked());
        assertEquals("2", text(menu, R.id.txtCount));
        click(menu.findViewById(R.id.rlComparePackage));
        Intent compare = started(menu);
        assertEquals(ActivityPackageComparison.class.getName(), compare.getComponent().getClassName());
        // Both the package ids and the destination names are joined with commas, in the order they
        // were checked.
        assertEquals("3,5", compare.getStringExtra("PACKAGE_ID"));
        assertEquals("Bali,Kerala", compare.getStringExtra("DESTINATION_NAME"));

        // Deleting asks for confirmation; txt_yes removes the seeded Dubai row, and its group
        // leaves the list.
        click(saved(groups, 2, R.id.imgDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes));
        settle(() -> !wished(server, "1", "1", "1") && groups.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(groups, 1)).contains("Kerala Backwaters"));
        // The compare count is still 2, since the deleted package was not among the chosen ones.
        assertEquals("2", text(menu, R.id.txtCount));
    }

    @Test
    public void comparisonTabsAndBookNowForTheChosenPackage() {
        ActivityPackageComparison compare = start(ActivityPackageComparison.class, new Intent(context, ActivityPackageComparison.class)
                .putExtra("PACKAGE_ID", "3,5").putExtra("DESTINATION_NAME", "Bali,Kerala"));
        // The second package's views are created only once its data arrives, so the view is
        // checked for null before its text is read.
        settle(() -> compare.findViewById(R.id.txtPackageNameTWO) != null && text(compare, R.id.txtPackageNameTWO).length() > 0);
        assertEquals("Summary", text(compare, R.id.txtHeaderTitle));
        assertEquals("Bali Honeymoon Escape", text(compare, R.id.txtPackageName));
        assertEquals("Kerala Backwaters", text(compare, R.id.txtPackageNameTWO));
        click(compare.findViewById(R.id.tabHotels));
        // Each tab inflates its own two-column layout; waiting for the second list shows the tab
        // has switched.
        settle(() -> compare.findViewById(R.id.listHotelTWO) != null);
        assertTrue(allText(compare).contains("Tea Valley Resort"));
        // A no-data layout is also visible on the Hotels tab.
        assertEquals(View.VISIBLE, compare.findViewById(R.id.rlNoDataFound).getVisibility());
        click(compare.findViewById(R.id.tabInclude));
        settle(() -> compare.findViewById(R.id.listIncludeTWO) != null);
        assertTrue(allText(compare).contains("Candle-light dinner"));
        assertTrue(allText(compare).contains("1 night on a houseboat"));

        click(compare.findViewById(R.id.tabSummary));
        // Returning to Summary inflates it again, so its radio button is waited on before it is
        // tapped.
        settle(() -> compare.findViewById(R.id.rbFirstTWO) != null);
        // rbFirstTWO chooses the second package, so Book Now sends package 5 with its own name,
        // rate and days.
        click(compare.findViewById(R.id.rbFirstTWO));
        click(compare.findViewById(R.id.btnBookNow));
        Intent book = started(compare);
        assertEquals(ActivityAvailableDates.class.getName(), book.getComponent().getClassName());
        assertEquals("ACTIVITY_PACKAGE_COMPARISON", book.getStringExtra("SCREEN_FROM"));
        assertEquals("5", book.getStringExtra("PACKAGE_ID"));
        assertEquals("Kerala Backwaters", book.getStringExtra("PACKAGE_NAME"));
        assertEquals("18999", book.getStringExtra("PACKAGE_RATE"));
        assertEquals("4", book.getStringExtra("PACKAGE_DAYS"));
    }

    private Intent itineraryIntent(Class<? extends Activity> type, String day) {
        // Every itinerary screen here is opened for package 1 in Dubai; only the starting day
        // changes.
        return new Intent(context, type).putExtra("DESTINATION_NAME", "Dubai").putExtra("DAY", day).putExtra("PACKAGE_ID", "1");
    }

    /** The marker stands where the server's cities table puts the city. */
    private void assertCity(Marker marker, int index) {
        // index is the position in the cities table; latitude and longitude must match within
        // 1e-6.
        JsonObject city = server.table("catalog", "cities").get(index).getAsJsonObject();
        assertEquals(city.get("Lat").getAsDouble(), marker.getPosition().latitude, 1e-6);
        assertEquals(city.get("Lng").getAsDouble(), marker.getPosition().longitude, 1e-6);
    }

    /** The view with the id in the single saved package of the wishlist group. */
    private static View saved(RecyclerView groups, int group, int id) {
        // Each group row holds a nested list; its row 0 is the group's only saved package, and the
        // view with the given id is read from it.
        return row((RecyclerView) row(groups, group).findViewById(R.id.listSubWish), 0).findViewById(id);
    }
}
