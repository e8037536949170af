/*
 * Tests the flight module: the search form and its airport, date, traveller and class pickers,
 * recent searches kept in the local database, one-way, round-trip and international result lists
 * with sorting, the filter screen, and the booking path through details, traveller entry, payment
 * and the thank-you screen. Child screens opened for a result go through open, start and answer,
 * which hands the child's result code and intent back to the host through the shadow. Dates are
 * counted from today with date and day, so expected strings follow the clock. row forces a layout
 * so list rows exist, column reads one text per row, and num turns fares, times and durations into
 * integers for assertSorted.
 */
package flightbooking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvora.AppTest;
import com.selvora.MenuActivity;
import com.selvora.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import flightbooking.activity.*;
import flightbooking.database.DatabaseHelper;
import flightbooking.fragment.BaggageInfoFragment;
import flightbooking.fragment.FareRulesFragment;
import flightbooking.model.RecentSearchModel;
import rangeseekbar.RangeSeekBar;
import utils.Util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The flight module (jobs 46-53): search form, airports, dates, recent searches, results, filter, booking. */
public class FlightTest extends AppTest {

    /**
     * Adding to Calendar.DATE rolls months and years over, so date(40) late in a month lands in a
     * later month.
     */
    private static Date date(int daysAhead) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysAhead);
        return c.getTime();
    }

    /**
     * Formats in the default locale, the same one the screens use for their labels; day(2,
     * "yyyy-MM-dd") is the date two days from today.
     */
    private static String day(int daysAhead, String pattern) {
        return new SimpleDateFormat(pattern).format(date(daysAhead));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    /**
     * Returns the for-result record so answer can later deliver the child's result against the
     * same request.
     */
    private IntentForResult open(Activity a, int id) {
        click(a.findViewById(id));
        started(a); // the same start is also listed as a plain one
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** Hands the result that the finished screen set back to the screen that started it. */
    private void answer(Activity host, IntentForResult request, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(host).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * The airport matches are filtered from the static list
     * SearchFlightsActivity.mAirportArrayList, so typing before it is filled would find nothing;
     * setText triggers the filtering.
     */
    private AirportSearchActivity type(AirportSearchActivity a, String typed) {
        waitFor(() -> !SearchFlightsActivity.mAirportArrayList.isEmpty());
        ((EditText) a.findViewById(R.id.etSearchAirport)).setText(typed);
        return a;
    }

    /** Opens the airport screen for a side, types and picks the first match. */
    private void pickAirport(SearchFlightsActivity s, int side, String typed) {
        IntentForResult request = open(s, side);
        AirportSearchActivity a = type(start(AirportSearchActivity.class, request.intent), typed);
        ListView list = a.findViewById(R.id.listViewSearch);
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.llAirportItem));
        answer(s, request, a);
    }

    /**
     * Returns the intent that the Search button started, or null when the screen refused to
     * search, as with identical From and To airports.
     */
    private Intent search(SearchFlightsActivity s) throws InterruptedException {
        Thread.sleep(5); // recent searches are ordered by a millisecond stamp
        click(s.findViewById(R.id.btnSearchFlights));
        return started(s);
    }

    /**
     * A new DatabaseHelper on the application context reads the stored recent searches; tests
     * below see the newest first at index 0.
     */
    private static List<RecentSearchModel> saved() {
        return new DatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication()).getAllRecentSearch(0);
    }

    /**
     * Measuring at an exact 1080 by 9000 and laying out makes the RecyclerView create and bind
     * children; the tall height lets every row of these short lists be created. position is a
     * child index, which matches the adapter position only because the list starts at its top.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 9000);
        return rv.getChildAt(position);
    }

    /** The text of one view in every row of the list. */
    private static List<String> column(Activity a, int list, int id) {
        RecyclerView rv = a.findViewById(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; row(rv, 0) != null && i < rv.getChildCount(); i++) out.add(text(rv.getChildAt(i).findViewById(id)));
        return out;
    }

    /** Minutes of "6h 20m", else the digits of a fare or a time ("₹ 2,650" 2650, "05:15" 515). */
    private static int num(String s) {
        Matcher m = Pattern.compile("(\\d+)h (\\d+)m").matcher(s);
        return m.find() ? Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2)) : Integer.parseInt(s.replaceAll("\\D", ""));
    }

    /**
     * The size is checked first so that a shorter list cannot pass by being sorted; neighbours may
     * be equal in either direction, and the whole column is the failure message.
     */
    private static void assertSorted(List<String> column, boolean ascending, int size) {
        assertEquals(column.toString(), size, column.size());
        for (int i = 1; i < column.size(); i++) {
            int a = num(column.get(i - 1)), b = num(column.get(i));
            assertTrue(column.toString(), ascending ? a <= b : a >= b);
        }
    }

    /**
     * Counts the entries of Results[list] in the bundled asset; the tests compare index 0 with the
     * one-way or departure list and index 1 with the return list.
     */
    private int fares(String asset, int list) throws Exception {
        return new JSONObject(Util.loadJSONFromAsset(context, asset)).getJSONArray("Results").getJSONArray(list).length();
    }

    /** Taps a day in the calendar, paging to its month first. */
    private static void tapDay(Activity a, int daysAhead) throws Exception {
        ViewGroup calendar = a.findViewById(R.id.calendar_view);
        ViewGroup header = (ViewGroup) calendar.getChildAt(0), grid = (ViewGroup) calendar.getChildAt(1);
        SimpleDateFormat month = new SimpleDateFormat("MMMM yyyy");
        String want = month.format(date(daysAhead));
        for (String shown; !(shown = text(header.getChildAt(1))).equals(want); ) {
            header.getChildAt(month.parse(shown).before(month.parse(want)) ? 2 : 0).performClick();
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (text(grid.getChildAt(i)).equals(day(daysAhead, "d"))) grid.getChildAt(i).performClick();
        }
    }

    /**
     * month is zero-based as in Calendar, so month 5 with day 15 appears in the field as 15/06;
     * the picker is found by the fragment tag "Datepickerdialog", which has to be the tag the
     * screen shows it with.
     */
    private void pickDate(Activity a, int field, int year, int month, int day) {
        click(a.findViewById(field));
        DatePickerDialog picker = (DatePickerDialog) a.getFragmentManager().findFragmentByTag("Datepickerdialog");
        picker.onDayOfMonthSelected(year, month, day);
        click(picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
    }

    /**
     * The most recently shown dialog, i.e. the sheet just opened by the preceding click; it must
     * be called after that click and before any other dialog appears.
     */
    private static Dialog sheet() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Swap turns the default AMD to BOM route into BOM to AMD; with one-way chosen the return
     * field is disabled. One adult and one infant added to the default single adult give "3
     * Travellers", and choosing Business closes the class sheet. The stored row still carries a
     * return date two days ahead, and counts 2 adults, 0 children and 1 infant.
     */
    @Test
    public void flightTileOpensSearchAndOneWaySearchIsStored() throws Exception {
        loginAs("1", "Demo User", "demo@selvora.test");
        MenuActivity menu = start(MenuActivity.class);
        waitFor(() -> menu.findViewById(R.id.imgFlightHome) != null);
        click(menu.findViewById(R.id.imgFlightHome));
        Intent next = started(menu);
        assertEquals(SearchFlightsActivity.class.getName(), next.getComponent().getClassName());

        SearchFlightsActivity s = start(SearchFlightsActivity.class, next);
        click(s.findViewById(R.id.imgSwap));
        assertEquals("BOM Mumbai AMD Ahmedabad", text(s, R.id.tvFromAirportCode) + " " + text(s, R.id.tvFromCityName) + " "
                + text(s, R.id.tvToAirportCode) + " " + text(s, R.id.tvToCityName));
        pickAirport(s, R.id.llToCity, "del");
        assertEquals("DEL New Delhi", text(s, R.id.tvToAirportCode) + " " + text(s, R.id.tvToCityName));
        click(s.findViewById(R.id.llOneWay));
        assertFalse(s.findViewById(R.id.llReturn).isEnabled());
        click(s.findViewById(R.id.llTravellers));
        click(sheet().findViewById(R.id.imgPlusAdults));
        click(sheet().findViewById(R.id.imgPlusInfant));
        click(sheet().findViewById(R.id.imgDone));
        assertEquals("3 Travellers", text(s, R.id.tvTravellersCount) + " " + text(s, R.id.tvTravellersLbl));
        click(s.findViewById(R.id.llClass));
        click(sheet().findViewById(R.id.rbBusiness));
        assertEquals("Business", text(s, R.id.tvClass));
        assertFalse(sheet().isShowing());

        Intent results = search(s);
        assertEquals(OneWayTripListActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("1 Mumbai New Delhi " + day(0, "yyyy-MM-dd") + " 3", results.getIntExtra("TRIP_TYPE", 0) + " "
                + results.getStringExtra("FROM_CITY_NAME") + " " + results.getStringExtra("TO_CITY_NAME") + " "
                + results.getStringExtra("FROM_DATE") + " " + results.getIntExtra("TRAVELLERS_COUNT", 0));
        List<RecentSearchModel> rows = saved();
        assertEquals(1, rows.size());
        RecentSearchModel m = rows.get(0);
        assertEquals("Mumbai BOM DEL Indira Gandhi Intl India 1 " + day(0, "yyyy-MM-dd") + " " + day(2, "yyyy-MM-dd") + " 2 0 1",
                m.getFromAirportName() + " " + m.getFromAirportCode() + " " + m.getToAirportCode() + " " + m.getToAirportName()
                        + " " + m.getToCountryName() + " " + m.getTripType() + " " + m.getDepartureDate() + " " + m.getReturnDate() + " "
                        + m.getAdultCount() + " " + m.getChildCount() + " " + m.getInfantCount());
    }

    /**
     * Adults never go below 1, and infants never exceed adults, so two infant taps with one adult
     * leave 1. Adults plus children stop at 9: five child taps then five adult taps give 4 and 5.
     * Lowering adults from 4 to 1 cuts infants from 2 to 1. Cancel drops all of it and the label
     * stays "1 Traveller". Nine adults block the child tap, but the infant still counts in the
     * total, giving "10 Travellers".
     */
    @Test
    public void travellersSheetKeepsItsLimitsAndCancelDiscards() {
        SearchFlightsActivity s = start(SearchFlightsActivity.class);
        click(s.findViewById(R.id.llTravellers));
        Dialog d = sheet();
        click(d.findViewById(R.id.imgMinusAdults));
        click(d.findViewById(R.id.imgPlusInfant));
        click(d.findViewById(R.id.imgPlusInfant));
        assertEquals("1 1", text(d.findViewById(R.id.tvAdultsCount)) + " " + text(d.findViewById(R.id.tvInfantCount)));
        for (int i = 0; i < 5; i++) click(d.findViewById(R.id.imgPlusChild));
        for (int i = 0; i < 5; i++) click(d.findViewById(R.id.imgPlusAdults));
        assertEquals("4 5", text(d.findViewById(R.id.tvAdultsCount)) + " " + text(d.findViewById(R.id.tvChildCount)));
        click(d.findViewById(R.id.imgPlusInfant));
        click(d.findViewById(R.id.imgMinusAdults));
        click(d.findViewById(R.id.imgMinusAdults));
        click(d.findViewById(R.id.imgMinusAdults));
        assertEquals("1 5 1", text(d.findViewById(R.id.tvAdultsCount)) + " " + text(d.findViewById(R.id.tvChildCount)) + " "
                + text(d.findViewById(R.id.tvInfantCount)));
        click(d.findViewById(R.id.imgCancel));
        assertEquals("1 Traveller", text(s, R.id.tvTravellersCount) + " " + text(s, R.id.tvTravellersLbl));

        click(s.findViewById(R.id.llTravellers));
        d = sheet();
        for (int i = 0; i < 8; i++) click(d.findViewById(R.id.imgPlusAdults));
        click(d.findViewById(R.id.imgPlusChild));
        click(d.findViewById(R.id.imgPlusInfant));
        assertEquals("9 0 1", text(d.findViewById(R.id.tvAdultsCount)) + " " + text(d.findViewById(R.id.tvChildCount)) + " "
                + text(d.findViewById(R.id.tvInfantCount)));
        click(d.findViewById(R.id.imgDone));
        assertEquals("10 Travellers", text(s, R.id.tvTravellersCount) + " " + text(s, R.id.tvTravellersLbl));
    }

    /**
     * The default form is a round trip from AMD to BOM returning two days ahead, which opens
     * RoundTripListActivity. A Dubai destination opens RoundTripIntlListActivity even with one-way
     * chosen, keeping TRIP_TYPE 1. Picking AMD as destination while AMD is the origin starts
     * nothing, shows the same-location toast, and stores no row, so only two searches are saved.
     */
    @Test
    public void searchRoutesByTripTypeAndRejectsSameAirports() throws Exception {
        SearchFlightsActivity s = start(SearchFlightsActivity.class);
        Intent results = search(s);
        assertEquals(RoundTripListActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("AMD BOM " + day(2, "yyyy-MM-dd"), results.getStringExtra("FROM_AIRPORT_CODE") + " "
                + results.getStringExtra("TO_AIRPORT_CODE") + " " + results.getStringExtra("TO_DATE"));

        pickAirport(s, R.id.llToCity, "dxb");
        click(s.findViewById(R.id.llOneWay));
        results = search(s);
        assertEquals(RoundTripIntlListActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("Dubai 1", results.getStringExtra("TO_CITY_NAME") + " " + results.getIntExtra("TRIP_TYPE", 0));

        pickAirport(s, R.id.llToCity, "amd");
        assertNull(search(s));
        assertEquals(s.getString(R.string.cannot_be_same_location), ShadowToast.getTextOfLatestToast());
        assertEquals(2, saved().size());
    }

    /**
     * The popular list mirrors PopularAirport.json row for row; recent airports are hidden until a
     * search is stored, after which the airport picked for that search heads the recent list.
     * "MUM" gives one match and hides the scroll view, "xyz" shows the no-results text, clearing
     * the text brings the scroll view back, and the Dubai pick is stored with its airport and
     * country names.
     */
    @Test
    public void airportSearchShowsPopularRecentAndTypedMatches() throws Exception {
        SearchFlightsActivity s = start(SearchFlightsActivity.class);
        IntentForResult request = open(s, R.id.llFromCity);
        assertEquals("FROM", request.intent.getStringExtra("FROM_TO"));
        AirportSearchActivity a = start(AirportSearchActivity.class, request.intent);
        assertEquals(View.GONE, a.findViewById(R.id.llRecentSearch).getVisibility());
        JSONArray popular = new JSONObject(Util.loadJSONFromAsset(context, "flights/PopularAirport.json")).getJSONObject("root").getJSONArray("airport");
        List<String> codes = column(a, R.id.recyclerViewPopular, R.id.tvAirportCode);
        assertEquals(popular.length(), codes.size());
        assertEquals(popular.getJSONObject(2).getString("AirportCode"), codes.get(2));
        click(row(a.findViewById(R.id.recyclerViewPopular), 2).findViewById(R.id.llAirportItem));
        answer(s, request, a);
        assertEquals(popular.getJSONObject(2).getString("CityName"), text(s, R.id.tvFromCityName));
        search(s);

        request = open(s, R.id.llToCity);
        a = start(AirportSearchActivity.class, request.intent);
        assertEquals(View.VISIBLE, a.findViewById(R.id.llRecentSearch).getVisibility());
        assertEquals(Arrays.asList(codes.get(2)), column(a, R.id.recyclerViewRecent, R.id.tvAirportCode));
        ListView list = a.findViewById(R.id.listViewSearch);
        type(a, "MUM");
        assertEquals(1, list.getCount());
        assertEquals(View.GONE, a.findViewById(R.id.nestedScrollView).getVisibility());
        type(a, "xyz");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvNoResults).getVisibility());
        assertEquals(0, list.getCount());
        type(a, "");
        assertEquals(View.VISIBLE, a.findViewById(R.id.nestedScrollView).getVisibility());
        type(a, "dubai");
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.llAirportItem));
        answer(s, request, a);
        assertEquals("DXB Dubai", text(s, R.id.tvToAirportCode) + " " + text(s, R.id.tvToCityName));
        search(s);
        assertEquals("Dubai Intl United Arab Emirates", saved().get(0).getToAirportName() + " " + saved().get(0).getToCountryName());
    }

    /**
     * In round-trip mode, tapping day 40 and then day 33 leaves 33 as departure and 40 as return;
     * imgFilter returns the dates. Reopening and confirming without taps keeps both. In one-way
     * mode only the last tap counts and return shows "--", while the form sets its return day two
     * days after the departure (day 9). Tapping ll_return there clears both dates and switches the
     * result to TRIP_TYPE 2, re-enabling the return field.
     */
    @Test
    public void travelDatesForRoundTripAndOneWay() throws Exception {
        SearchFlightsActivity s = start(SearchFlightsActivity.class);
        IntentForResult request = open(s, R.id.llReturn);
        assertEquals(2, request.intent.getIntExtra("TRIP_TYPE", 0));
        SelectTravelDatesActivity c = start(SelectTravelDatesActivity.class, request.intent);
        tapDay(c, 40);
        tapDay(c, 33);
        assertEquals(day(33, "dd MMM yyyy") + " " + day(40, "dd MMM yyyy"), text(c, R.id.txt_departure_date) + " " + text(c, R.id.txt_return_date));
        click(c.findViewById(R.id.imgFilter));
        answer(s, request, c);
        assertEquals(day(33, "dd EEEE MMM, yyyy") + " " + day(40, "dd EEEE MMM, yyyy"), text(s, R.id.tvDepartDay) + " " + text(s, R.id.tvDepartWeekDay) + " "
                + text(s, R.id.tvDepartMonthYear) + " " + text(s, R.id.tvReturnDay) + " " + text(s, R.id.tvReturnWeekDay) + " " + text(s, R.id.tvReturnMonthYear));
        request = open(s, R.id.llDepart);
        c = start(SelectTravelDatesActivity.class, request.intent);
        click(c.findViewById(R.id.imgFilter));
        answer(s, request, c);
        assertEquals(day(33, "dd") + " " + day(40, "dd"), text(s, R.id.tvDepartDay) + " " + text(s, R.id.tvReturnDay));
        Intent results = search(s);
        assertEquals(day(33, "yyyy-MM-dd") + " " + day(40, "yyyy-MM-dd"), results.getStringExtra("FROM_DATE") + " " + results.getStringExtra("TO_DATE"));

        click(s.findViewById(R.id.llOneWay));
        request = open(s, R.id.llDepart);
        assertEquals(1, request.intent.getIntExtra("TRIP_TYPE", 0));
        c = start(SelectTravelDatesActivity.class, request.intent);
        tapDay(c, 3);
        tapDay(c, 7);
        assertEquals(day(7, "dd MMM yyyy") + " --", text(c, R.id.txt_departure_date) + " " + text(c, R.id.txt_return_date));
        click(c.findViewById(R.id.imgFilter));
        answer(s, request, c);
        assertEquals(day(9, "dd"), text(s, R.id.tvReturnDay));
        assertEquals(day(7, "yyyy-MM-dd"), search(s).getStringExtra("FROM_DATE"));
        assertEquals(day(9, "yyyy-MM-dd"), saved().get(0).getReturnDate());

        request = open(s, R.id.llDepart);
        c = start(SelectTravelDatesActivity.class, request.intent);
        tapDay(c, 4);
        click(c.findViewById(R.id.ll_return));
        assertEquals("-- --", text(c, R.id.txt_departure_date) + " " + text(c, R.id.txt_return_date));
        tapDay(c, 4);
        tapDay(c, 6);
        click(c.findViewById(R.id.imgFilter));
        assertEquals(2, shadowOf(c).getResultIntent().getIntExtra("TRIP_TYPE", 0));
        answer(s, request, c);
        assertTrue(s.findViewById(R.id.llReturn).isEnabled());
        assertEquals(day(6, "dd"), text(s, R.id.tvReturnDay));
        results = search(s);
        assertEquals(RoundTripListActivity.class.getName() + " " + day(6, "yyyy-MM-dd"), results.getComponent().getClassName() + " " + results.getStringExtra("TO_DATE"));
    }

    /**
     * The empty database shows the no-results text. Three searches are run: round trip AMD to BOM,
     * one-way BOM to AMD, then the first search again, yet only two rows are kept, with the
     * repeated search listed first. The intent imgFilter starts is used to open the recent list;
     * the one-way row hides its return date, and tapping a row reruns that search with its stored
     * cities, date and travellers.
     */
    @Test
    public void recentSearchesListNewestFirstAndRunAgain() throws Exception {
        RecentSearchActivity r = start(RecentSearchActivity.class);
        assertEquals(View.VISIBLE, r.findViewById(R.id.tvNoResults).getVisibility());
        SearchFlightsActivity s = start(SearchFlightsActivity.class);
        search(s);
        click(s.findViewById(R.id.imgSwap));
        click(s.findViewById(R.id.llOneWay));
        search(s);
        click(s.findViewById(R.id.imgSwap));
        click(s.findViewById(R.id.llRoundTrip));
        search(s);
        assertEquals(2, saved().size());

        click(s.findViewById(R.id.imgFilter));
        r = start(RecentSearchActivity.class, started(s));
        assertEquals(Arrays.asList("AMD", "BOM"), column(r, R.id.recyclerView, R.id.tvFromAirportCode));
        assertEquals(Arrays.asList("BOM", "AMD"), column(r, R.id.recyclerView, R.id.tvToAirportCode));
        assertEquals(Arrays.asList(day(0, "EEE, dd MMM"), day(0, "EEE, dd MMM")), column(r, R.id.recyclerView, R.id.tvFromDate));
        RecyclerView list = r.findViewById(R.id.recyclerView);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tvToDate).getVisibility());

        click(row(list, 1).findViewById(R.id.cardViewRecent));
        Intent again = started(r);
        assertEquals(OneWayTripListActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("Mumbai Ahmedabad " + day(0, "yyyy-MM-dd") + " 1", again.getStringExtra("FROM_CITY_NAME") + " "
                + again.getStringExtra("TO_CITY_NAME") + " " + again.getStringExtra("FROM_DATE") + " " + again.getIntExtra("TRAVELLERS_COUNT", 0));
        click(row(list, 0).findViewById(R.id.cardViewRecent));
        again = started(r);
        assertEquals(RoundTripListActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("AMD BOM " + day(2, "yyyy-MM-dd"), again.getStringExtra("FROM_AIRPORT_CODE") + " "
                + again.getStringExtra("TO_AIRPORT_CODE") + " " + again.getStringExtra("TO_DATE"));
    }

    /**
     * Results open sorted by fare ascending, and the first price tap reverses that. Time and
     * duration each sort ascending on their first tap and descending on the second; the later
     * price tap gives descending fares. The filter receives the lowest and highest fares of the
     * opening list as MIN_FARE and MAX_FARE, compared within 0.5 since they are doubles.
     */
    @Test
    public void oneWayResultsSortByPriceTimeAndDuration() throws Exception {
        SearchFlightsActivity s = start(SearchFlightsActivity.class);
        click(s.findViewById(R.id.llOneWay));
        OneWayTripListActivity o = start(OneWayTripListActivity.class, search(s));
        assertEquals("Ahmedabad Mumbai " + day(0, "dd MMM") + " 1 Traveller", text(o, R.id.tvFromCity) + " " + text(o, R.id.tvToCity) + " "
                + text(o, R.id.tvDepartureDate) + " " + text(o, R.id.tvTravellersCount));
        int n = fares("flights/OneWay.json", 0);
        List<String> fares = column(o, R.id.recyclerView, R.id.tvFare);
        assertSorted(fares, true, n);
        click(o.findViewById(R.id.rlSortPrice));
        assertSorted(column(o, R.id.recyclerView, R.id.tvFare), false, n);
        click(o.findViewById(R.id.rlSortTime));
        assertSorted(column(o, R.id.recyclerView, R.id.tvDepartureTime), true, n);
        click(o.findViewById(R.id.rlSortTime));
        assertSorted(column(o, R.id.recyclerView, R.id.tvDepartureTime), false, n);
        click(o.findViewById(R.id.rlSortDuration));
        assertSorted(column(o, R.id.recyclerView, R.id.tvDuration), true, n);
        click(o.findViewById(R.id.rlSortDuration));
        assertSorted(column(o, R.id.recyclerView, R.id.tvDuration), false, n);
        click(o.findViewById(R.id.rlSortPrice));
        assertSorted(column(o, R.id.recyclerView, R.id.tvFare), false, n);

        click(o.findViewById(R.id.imgFilter));
        Intent filter = started(o);
        assertEquals(FlightFilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals(num(fares.get(0)), filter.getDoubleExtra("MIN_FARE", 0), 0.5);
        assertEquals(num(fares.get(n - 1)), filter.getDoubleExtra("MAX_FARE", 0), 0.5);
        click(row(o.findViewById(R.id.recyclerView), 0).findViewById(R.id.llOneWayList));
        assertEquals(FlightDetailsActivity.class.getName(), started(o).getComponent().getClassName());
    }

    /**
     * Book Now stays hidden until a departure and a return are both chosen. The total is the first
     * departure fare plus the second return fare, formatted with US grouping, e.g. 2650 + 3100
     * gives "₹ 5,750". The Dubai search uses one combined list whose rows also show the return
     * airline; two price taps after a duration sort leave fares descending, and tapping a row
     * opens the details screen.
     */
    @Test
    public void roundTripPairGivesTotalAndBookNow() throws Exception {
        SearchFlightsActivity s = start(SearchFlightsActivity.class);
        RoundTripListActivity r = start(RoundTripListActivity.class, search(s));
        assertEquals("AMD - BOM | BOM - AMD | " + day(2, "dd MMM"), text(r, R.id.tvFlightDepart) + " | " + text(r, R.id.tvFlightReturn)
                + " | " + text(r, R.id.tvReturnDate));
        List<String> depart = column(r, R.id.recyclerViewDepart, R.id.tvFare);
        assertSorted(depart, true, fares("flights/OneWay.json", 0));
        assertEquals(View.GONE, r.findViewById(R.id.rlBookNow).getVisibility());
        click(row(r.findViewById(R.id.recyclerViewDepart), 0).findViewById(R.id.llOneWayList));
        assertEquals(View.GONE, r.findViewById(R.id.rlBookNow).getVisibility());

        click(r.findViewById(R.id.tvFlightReturn));
        assertEquals(View.GONE, r.findViewById(R.id.llDepartView).getVisibility());
        int n = fares("flights/OneWay.json", 1);
        click(r.findViewById(R.id.rlSortTimeReturn));
        assertSorted(column(r, R.id.recyclerViewReturn, R.id.tvDepartureTime), true, n);
        click(r.findViewById(R.id.rlSortPriceReturn));
        List<String> back = column(r, R.id.recyclerViewReturn, R.id.tvFare);
        assertSorted(back, true, n);
        click(row(r.findViewById(R.id.recyclerViewReturn), 1).findViewById(R.id.llOneWayList));
        assertEquals(View.VISIBLE, r.findViewById(R.id.rlBookNow).getVisibility());
        assertEquals(String.format(Locale.US, "₹ %,d", num(depart.get(0)) + num(back.get(1))), text(r, R.id.tvFlightPrice));
        click(r.findViewById(R.id.btnBookNow));
        assertEquals(FlightDetailsActivity.class.getName(), started(r).getComponent().getClassName());

        pickAirport(s, R.id.llToCity, "dxb");
        RoundTripIntlListActivity x = start(RoundTripIntlListActivity.class, search(s));
        assertEquals("Ahmedabad Dubai " + day(2, "dd MMM"), text(x, R.id.tvFromCity) + " " + text(x, R.id.tvToCity) + " " + text(x, R.id.tvReturnDate));
        n = fares("flights/DubaiRoundTrip.json", 0);
        assertSorted(column(x, R.id.recyclerView, R.id.tvFare), true, n);
        assertEquals(n, column(x, R.id.recyclerView, R.id.tvAirlineNameReturn).size());
        click(x.findViewById(R.id.rlSortDuration));
        assertSorted(column(x, R.id.recyclerView, R.id.tvDurationDepart), true, n);
        click(x.findViewById(R.id.rlSortPrice));
        click(x.findViewById(R.id.rlSortPrice));
        assertSorted(column(x, R.id.recyclerView, R.id.tvFare), false, n);
        click(row(x.findViewById(R.id.recyclerView), 1));
        assertEquals(FlightDetailsActivity.class.getName(), started(x).getComponent().getClassName());
    }

    /**
     * A one-way search hides the return-time section; the seek bar spans the lowest and highest
     * fare, and airlines are listed alphabetically. Non-stop and time choices toggle between the
     * accent and black text colours, and Clear All resets them and unchecks airlines. Applying
     * non-stop with two airlines leaves two rows of one airline, which a price tap reverses.
     * Applying a fresh filter screen unchanged restores the full list, and an international list
     * with only a city extra shows the return section and a 0 to 100 range.
     */
    @Test
    public void flightFilterShowsAndTogglesChoices() throws Exception {
        SearchFlightsActivity s = start(SearchFlightsActivity.class);
        click(s.findViewById(R.id.llOneWay));
        OneWayTripListActivity o = start(OneWayTripListActivity.class, search(s));
        List<String> fares = column(o, R.id.recyclerView, R.id.tvFare);
        IntentForResult request = open(o, R.id.imgFilter);
        FlightFilterActivity f = start(FlightFilterActivity.class, request.intent);
        assertEquals(View.GONE, f.findViewById(R.id.llTimeReturn).getVisibility());
        assertEquals("Departure from Ahmedabad", text(f, R.id.tvDepartCity));
        RangeSeekBar<?> bar = f.findViewById(R.id.rangeSeekBar);
        assertEquals(num(fares.get(0)) + "-" + num(fares.get(fares.size() - 1)), bar.getAbsoluteMinValue() + "-" + bar.getAbsoluteMaxValue());
        assertEquals(Arrays.asList("Air India", "Go Air", "Indigo", "Jet Airways", "SpiceJet"), column(f, R.id.recyclerView, R.id.tvAirlineName));

        int accent = f.getResources().getColor(R.color.colorAccent), black = f.getResources().getColor(R.color.colorBlack);
        TextView nonStop = f.findViewById(R.id.tvNonStop);
        click(nonStop);
        assertEquals(accent, nonStop.getCurrentTextColor());
        click(nonStop);
        assertEquals(black, nonStop.getCurrentTextColor());
        click(nonStop);
        ViewGroup morning = f.findViewById(R.id.llMorningDepart);
        click(morning);
        assertEquals(accent, ((TextView) morning.getChildAt(0)).getCurrentTextColor());
        CheckBox airline = row(f.findViewById(R.id.recyclerView), 2).findViewById(R.id.cbAirline);
        click(airline);
        assertTrue(airline.isChecked());
        click(f.findViewById(R.id.txtClearAll));
        assertFalse(airline.isChecked());
        assertEquals(black, ((TextView) morning.getChildAt(0)).getCurrentTextColor());
        assertEquals(black, nonStop.getCurrentTextColor());
        click(nonStop);
        assertEquals(accent, nonStop.getCurrentTextColor());
        click(airline);
        click(row(f.findViewById(R.id.recyclerView), 4).findViewById(R.id.cbAirline));
        click(f.findViewById(R.id.btnApplyFilter));
        answer(o, request, f);
        waitFor(() -> column(o, R.id.recyclerView, R.id.tvAirlineName).equals(Arrays.asList("Indigo", "Indigo")));
        List<String> indigo = column(o, R.id.recyclerView, R.id.tvFare);
        click(o.findViewById(R.id.rlSortPrice));
        waitFor(() -> column(o, R.id.recyclerView, R.id.tvFare).equals(Arrays.asList(indigo.get(1), indigo.get(0))));

        request = open(o, R.id.imgFilter);
        f = start(FlightFilterActivity.class, request.intent);
        click(f.findViewById(R.id.btnApplyFilter));
        answer(o, request, f);
        waitFor(() -> column(o, R.id.recyclerView, R.id.tvAirlineName).size() == fares.size());

        RoundTripIntlListActivity x = start(RoundTripIntlListActivity.class, new Intent().putExtra("FROM_CITY_NAME", "Mumbai"));
        click(x.findViewById(R.id.imgFilter));
        f = start(FlightFilterActivity.class, started(x));
        assertEquals(View.VISIBLE, f.findViewById(R.id.llTimeReturn).getVisibility());
        bar = f.findViewById(R.id.rangeSeekBar);
        assertEquals("0-100", bar.getAbsoluteMinValue() + "-" + bar.getAbsoluteMaxValue());
    }

    /**
     * One adult, one child and one infant added to the default adult give rows labelled Adult 1,
     * Adult 2, Child 1 and Infant 1; tapping the third row requests AddTravellerActivity with that
     * label and type 2. Each press of Add marks only the first empty field, in the order first
     * name, last name, birth date, passport, expiry, and the loop then fills that one field, so
     * the sixth press succeeds. Payment toggles the flight details, and each of the three payment
     * modes opens the thank-you screen, whose OK returns to the menu.
     */
    @Test
    public void detailsFaresTravellersPaymentAndThanks() throws Exception {
        SearchFlightsActivity s = start(SearchFlightsActivity.class);
        click(s.findViewById(R.id.llTravellers));
        click(sheet().findViewById(R.id.imgPlusAdults));
        click(sheet().findViewById(R.id.imgPlusChild));
        click(sheet().findViewById(R.id.imgPlusInfant));
        click(sheet().findViewById(R.id.imgDone));
        RoundTripListActivity list = start(RoundTripListActivity.class, search(s));
        click(row(list.findViewById(R.id.recyclerViewDepart), 0).findViewById(R.id.llOneWayList));
        click(row(list.findViewById(R.id.recyclerViewReturn), 0).findViewById(R.id.llOneWayList));
        click(list.findViewById(R.id.btnBookNow));

        FlightDetailsActivity d = start(FlightDetailsActivity.class, started(list));
        click(d.findViewById(R.id.llFareInfo));
        FareInfoActivity info = start(FareInfoActivity.class, started(d));
        assertEquals(info.getString(R.string.header_fare_breakup), text(info, R.id.txtTitle));
        click(info.findViewById(R.id.imgBack));
        assertTrue(info.isFinishing());
        click(d.findViewById(R.id.tvFareRuleReturn));
        FareRulesBaggageActivity rules = start(FareRulesBaggageActivity.class, started(d));
        assertTrue(rules.getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof FareRulesFragment);
        click(rules.findViewById(R.id.tvBaggageInfo));
        Fragment baggage = rules.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        assertTrue(baggage instanceof BaggageInfoFragment);
        assertEquals(View.GONE, baggage.getView().findViewById(R.id.tvRefundableDepart).getVisibility());
        click(rules.findViewById(R.id.tvFareRules));
        assertTrue(rules.getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof FareRulesFragment);

        click(d.findViewById(R.id.btnProceed));
        TravellerDetailsActivity t = start(TravellerDetailsActivity.class, started(d));
        ViewGroup rows = t.findViewById(R.id.llTravellers);
        assertEquals("Adult 1 | Adult 2 | Child 1 | Infant 1", String.join(" | ", texts(rows)));
        click(rows.getChildAt(2));
        started(t);
        IntentForResult request = shadowOf(t).getNextStartedActivityForResult();
        assertEquals("Child 1 2", request.intent.getStringExtra("NAME") + " " + request.intent.getIntExtra("TRAVELLER_TYPE", 0));

        AddTravellerActivity add = start(AddTravellerActivity.class, request.intent);
        assertEquals("Child 1", text(add, R.id.txtTitle));
        int[] tils = {R.id.tilFirstName, R.id.tilLastName, R.id.tilDateOfBirth, R.id.tilPassportNumber, R.id.tilExpiryDate};
        int[] messages = {R.string.enter_first_name, R.string.enter_last_name, R.string.enter_date_of_birth,
                R.string.enter_passport_number, R.string.enter_expiry_date};
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < tils.length; i++) {
            click(add.findViewById(R.id.btnAddTraveller));
            assertFalse(add.isFinishing());
            for (int j = 0; j < tils.length; j++) {
                CharSequence error = ((TextInputLayout) add.findViewById(tils[j])).getError();
                assertEquals(j == i ? add.getString(messages[i]) : null, error == null ? null : error.toString());
            }
            if (i == 0) ((EditText) add.findViewById(R.id.etFirstName)).setText("Asha");
            if (i == 1) ((EditText) add.findViewById(R.id.etLastName)).setText("Rao");
            if (i == 2) pickDate(add, R.id.etDateOfBirth, year - 5, 5, 15);
            if (i == 3) ((EditText) add.findViewById(R.id.etPassportNumber)).setText("K1234567");
            if (i == 4) pickDate(add, R.id.etExpiryDate, year + 3, 5, 15);
        }
        assertEquals("15/06/" + (year - 5), text(add, R.id.etDateOfBirth));
        assertEquals("15/06/" + (year + 3), text(add, R.id.etExpiryDate));
        click(add.findViewById(R.id.btnAddTraveller));
        answer(t, request, add);
        assertEquals("Asha Rao", text(rows.getChildAt(2)));

        click(t.findViewById(R.id.btnContinue));
        PaymentModeActivity p = start(PaymentModeActivity.class, started(t));
        View details = p.findViewById(R.id.llPaymentFlightDetails);
        int shown = details.getVisibility();
        click(p.findViewById(R.id.llDetails));
        assertNotEquals(shown, details.getVisibility());
        click(p.findViewById(R.id.llDetails));
        assertEquals(shown, details.getVisibility());
        click(p.findViewById(R.id.llFareInfo));
        assertEquals(FareInfoActivity.class.getName(), started(p).getComponent().getClassName());
        for (int mode : new int[]{R.id.llCreditCard, R.id.llDebitCard, R.id.llNetBanking}) {
            click(p.findViewById(mode));
            assertEquals(ThanksYouActivity.class.getName(), started(p).getComponent().getClassName());
        }
        ThanksYouActivity thanks = start(ThanksYouActivity.class);
        assertTrue(allText(thanks).contains("Your flight booking is confirmed."));
        click(thanks.findViewById(R.id.txtOk));
        assertEquals(MenuActivity.class.getName(), started(thanks).getComponent().getClassName());
        assertTrue(thanks.isFinishing());
    }
}
