/*
 * Shows round-trip search results read from the bundled flights asset. Start-up binds the views,
 * fills the header from the launching intent's extras, parses the depart and return fare lists,
 * and gives each list its own RecyclerView adapter. Tapping a row stores that list's pick in
 * mSelectedDepart or mSelectedReturn. setTotalPrice shows the summed fare and the Book Now bar
 * only while both picks are set. Each sort bar re-orders its own list, keeping a separate sort key
 * and direction per list in SORT_TYPE and IS_ASCENDING. Every re-sort rebuilds that list's
 * adapter, which drops its pick.
 */
package flightbooking.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvora.BaseActivity;
import com.selvora.R;

import flightbooking.adapter.RoundTripDepartListAdapter;
import flightbooking.adapter.RoundTripReturnListAdapter;
import flightbooking.comparable.FlightListSorting;
import flightbooking.model.FlightListModel;

import interfaces.RecyclerClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import utils.LogUtil;
import utils.Util;

/**
 * Domestic round-trip results: the depart and return fares in two tabs, each with its own sort
 * bar. Once one fare of each is picked, the total and Book Now are shown.
 */
public class RoundTripListActivity extends BaseActivity {

    /**
     * Log tag used when loading the fare lists throws.
     */
    private static final String TAG = RoundTripListActivity.class.getSimpleName();
    /**
     * Loader shown while the asset is parsed. It is created in initializeViews before
     * setFlightsList needs it.
     */
    public CustomLoaderDialog customLoaderDialog = null;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvFromCity)
    TextView tvFromCity;
    @BindView(R.id.imgTripType)
    ImageView imgTripType;
    @BindView(R.id.tvToCity)
    TextView tvToCity;
    @BindView(R.id.tvDepartureDate)
    TextView tvDepartureDate;
    @BindView(R.id.tvDashLine)
    TextView tvDashLine;
    @BindView(R.id.tvReturnDate)
    TextView tvReturnDate;
    @BindView(R.id.tvTravellersCount)
    TextView tvTravellersCount;
    @BindView(R.id.imgFilter)
    ImageView imgFilter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewShadow)
    View viewShadow;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tvFlightDepart)
    TextView tvFlightDepart;
    @BindView(R.id.tvFlightReturn)
    TextView tvFlightReturn;
    @BindView(R.id.llTab)
    LinearLayout llTab;
    @BindView(R.id.tvSortTime)
    TextView tvSortTime;
    @BindView(R.id.rlSortTime)
    RelativeLayout rlSortTime;
    @BindView(R.id.tvSortDuration)
    TextView tvSortDuration;
    @BindView(R.id.rlSortDuration)
    RelativeLayout rlSortDuration;
    @BindView(R.id.tvSortPrice)
    TextView tvSortPrice;
    @BindView(R.id.rlSortPrice)
    RelativeLayout rlSortPrice;
    @BindView(R.id.llSort)
    LinearLayout llSort;
    @BindView(R.id.recyclerViewDepart)
    RecyclerView recyclerViewDepart;
    @BindView(R.id.llDepartView)
    LinearLayout llDepartView;
    @BindView(R.id.tvSortTimeReturn)
    TextView tvSortTimeReturn;
    @BindView(R.id.rlSortTimeReturn)
    RelativeLayout rlSortTimeReturn;
    @BindView(R.id.tvSortDurationReturn)
    TextView tvSortDurationReturn;
    @BindView(R.id.rlSortDurationReturn)
    RelativeLayout rlSortDurationReturn;
    @BindView(R.id.tvSortPriceReturn)
    TextView tvSortPriceReturn;
    @BindView(R.id.rlSortPriceReturn)
    RelativeLayout rlSortPriceReturn;
    @BindView(R.id.llSortReturn)
    LinearLayout llSortReturn;
    @BindView(R.id.recyclerViewReturn)
    RecyclerView recyclerViewReturn;
    @BindView(R.id.llReturnView)
    LinearLayout llReturnView;
    @BindView(R.id.tvFlightPrice)
    TextView tvFlightPrice;
    @BindView(R.id.btnBookNow)
    Button btnBookNow;
    @BindView(R.id.rlBookNow)
    RelativeLayout rlBookNow;

    private Context context;
    /**
     * Parsed fare lists. Both stay null if loading throws before they are assigned, which
     * sortFlights checks before using them.
     */
    private ArrayList<FlightListModel> mArrayListDepart, mArrayListReturn;
    /**
     * The tapped row of each list. Each is null until a row is tapped and is reset to null
     * whenever that list's adapter is rebuilt.
     */
    private FlightListModel mSelectedDepart, mSelectedReturn;
    /**
     * Per list (0 depart, 1 return): the active sort key (1 time, 2 duration, 3 price) and each
     * key's direction, with the rules of OneWayTripListActivity. Both lists start cheapest first.
     */
    private int[] SORT_TYPE = {3, 3};
    private boolean[][] IS_ASCENDING = {{true, true, true}, {true, true, true}};
    /**
     * Range of the round-trip total, sent to the filter screen.
     */
    private double MIN_FARE = 0.00, MAX_FARE = 0.00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView and ButterKnife.bind must run before initializeViews, because it uses the
        // bound views at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_round_trip_list);
        ButterKnife.bind(this);
        initializeViews();
    }

    private void initializeViews() {
        context = this;
        // The loader must exist before setFlightsList, which shows and hides it.
        customLoaderDialog = new CustomLoaderDialog(context);
        // Layout managers are set before setFlightsList attaches adapters, since a RecyclerView
        // without one lays out no rows.
        recyclerViewDepart.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewDepart.setHasFixedSize(true);
        recyclerViewDepart.setNestedScrollingEnabled(false);
        recyclerViewReturn.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewReturn.setHasFixedSize(true);
        recyclerViewReturn.setNestedScrollingEnabled(false);
        // Devices before API 21 draw no elevation shadow, so the separate shadow view is shown
        // only there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            viewShadow.setVisibility(View.VISIBLE);
        }
        setActionBar();
        // The depart tab is shown first; the return list is built too but stays hidden until its
        // tab is tapped.
        showTab(true);
        setFlightsList();
    }

    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }

    @OnClick({R.id.imgBack, R.id.imgFilter, R.id.tvFlightDepart, R.id.tvFlightReturn, R.id.rlSortTime,
            R.id.rlSortDuration, R.id.rlSortPrice, R.id.rlSortTimeReturn, R.id.rlSortDurationReturn,
            R.id.rlSortPriceReturn, R.id.btnBookNow})
    public void onViewClicked(View view) {
        // Each sort row passes four things: the list index (0 depart, 1 return), the bar whose
        // labels get restyled, the tapped label and the sort key.
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.imgFilter:
                // The filter screen gets trip type 2, the origin city and the round-trip fare
                // range. If loading failed, the range is still 0.00 to 0.00.
                startActivity(new Intent(context, FlightFilterActivity.class)
                        .putExtra("TRIP_TYPE", 2)
                        .putExtra("FROM_CITY_NAME", getIntent().getStringExtra("FROM_CITY_NAME"))
                        .putExtra("MIN_FARE", MIN_FARE)
                        .putExtra("MAX_FARE", MAX_FARE));
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
            case R.id.tvFlightDepart:
                showTab(true);
                break;
            case R.id.tvFlightReturn:
                showTab(false);
                break;
            case R.id.rlSortTime:
                sortFlights(0, llSort, tvSortTime, 1);
                break;
            case R.id.rlSortDuration:
                sortFlights(0, llSort, tvSortDuration, 2);
                break;
            case R.id.rlSortPrice:
                sortFlights(0, llSort, tvSortPrice, 3);
                break;
            case R.id.rlSortTimeReturn:
                sortFlights(1, llSortReturn, tvSortTimeReturn, 1);
                break;
            case R.id.rlSortDurationReturn:
                sortFlights(1, llSortReturn, tvSortDurationReturn, 2);
                break;
            case R.id.rlSortPriceReturn:
                sortFlights(1, llSortReturn, tvSortPriceReturn, 3);
                break;
            case R.id.btnBookNow:
                // Shown only once a depart and a return fare are picked.
                startActivity(new Intent(context, FlightDetailsActivity.class));
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
        }
    }

    private void setActionBar() {
        // Header text comes only from the launching intent. Without FROM_CITY_NAME, every header
        // view keeps its layout default.
        if (getIntent().hasExtra("FROM_CITY_NAME")) {
            tvFromCity.setText(getIntent().getStringExtra("FROM_CITY_NAME"));
            tvToCity.setText(getIntent().getStringExtra("TO_CITY_NAME"));
            // Dates arrive as yyyy-MM-dd and are shown as a two-digit day and short month name.
            tvDepartureDate.setText(Util.getFormatDate(getIntent().getStringExtra("FROM_DATE"), "yyyy-MM-dd", "dd MMM"));
            tvReturnDate.setText(Util.getFormatDate(getIntent().getStringExtra("TO_DATE"), "yyyy-MM-dd", "dd MMM"));
            int count = getIntent().getIntExtra("TRAVELLERS_COUNT", 0);
            // Counts above 1 use the plural string, while 0 and 1 both use the singular.
            tvTravellersCount.setText(count + " " + getString(count > 1 ? R.string.travellers : R.string.traveller));
            String from = getIntent().getStringExtra("FROM_AIRPORT_CODE");
            String to = getIntent().getStringExtra("TO_AIRPORT_CODE");
            tvFlightDepart.setText(from + " - " + to);
            // The return tab label swaps the two codes, so it reads destination to origin.
            tvFlightReturn.setText(to + " - " + from);
        }
    }

    private void showTab(boolean isDepart) {
        // Only one of the two list containers is visible at a time. The chosen tab gets white text
        // on the orange background, and the other gets black text on the gray border.
        llDepartView.setVisibility(isDepart ? View.VISIBLE : View.GONE);
        llReturnView.setVisibility(isDepart ? View.GONE : View.VISIBLE);
        tvFlightDepart.setTextColor(isDepart ? Color.WHITE : Color.BLACK);
        tvFlightReturn.setTextColor(isDepart ? Color.BLACK : Color.WHITE);
        tvFlightDepart.setBackgroundResource(isDepart ? R.drawable.gradient_orange_center_rounded : R.drawable.boder_gray_with_gray_half_circle);
        tvFlightReturn.setBackgroundResource(isDepart ? R.drawable.boder_gray_with_gray_half_circle : R.drawable.gradient_orange_center_rounded);
    }

    /**
     * Depart fares are Results[0] and return fares Results[1] of the asset, each fare in the
     * one-way shape. Both lists start cheapest first.
     */
    private void setFlightsList() {
        // The loader stays up for the whole parse and is hidden after the try, whether or not it
        // threw.
        customLoaderDialog.show(false);
        try {
            // Results must be an array whose element 0 holds depart fares and element 1 return
            // fares. A missing key or element throws JSONException and jumps to the catch.
            JSONArray resultsArray = new JSONObject(Util.loadJSONFromAsset(this, "flights/OneWay.json")).getJSONArray("Results");
            mArrayListDepart = new FlightListSorting(getFlights(resultsArray.getJSONArray(0))).getCheapestFlightSorting();
            mArrayListReturn = new FlightListSorting(getFlights(resultsArray.getJSONArray(1))).getCheapestFlightSorting();
            // With both lists cheapest first, the first fares sum to the lowest total and the last
            // fares to the highest. For example, depart fares 3000 to 9000 and return fares 2500
            // to 7000 give a range of 5500 to 16000.
            MIN_FARE = mArrayListDepart.get(0).getPublishedFare() + mArrayListReturn.get(0).getPublishedFare();
            MAX_FARE = mArrayListDepart.get(mArrayListDepart.size() - 1).getPublishedFare()
                    + mArrayListReturn.get(mArrayListReturn.size() - 1).getPublishedFare();
            // Adapters are set only when parsing and the fare range both succeed. An empty list
            // makes get(0) throw, so neither list gets an adapter and both stay blank.
            setAdapter(0);
            setAdapter(1);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "-----Exception");
        }
        hideDialog(customLoaderDialog);
    }

    /**
     * Fills the model as OneWayTripListActivity does: departure from the first leg; airline,
     * arrival and durations from the last.
     */
    private ArrayList<FlightListModel> getFlights(JSONArray fares) throws JSONException {
        // Any JSONException here is not caught locally; it aborts the whole load in
        // setFlightsList's catch.
        ArrayList<FlightListModel> arrayList = new ArrayList<>();
        for (int i = 0; i < fares.length(); i++) {
            JSONObject fltInfo = fares.getJSONObject(i);
            // Only the first entry of Segments is read. An empty leg array makes segment.length()
            // - 1 equal -1, so getJSONObject throws.
            JSONArray segment = fltInfo.getJSONArray("Segments").getJSONArray(0);
            JSONObject legObj = segment.getJSONObject(segment.length() - 1);
            FlightListModel model = new FlightListModel();
            // Fare must be an object, but a missing PublishedFare yields NaN from optDouble.
            // Missing IsRefundable and durations fall back to false and 0.
            model.setPublishedFare(fltInfo.getJSONObject("Fare").optDouble("PublishedFare"));
            model.setRefundable(fltInfo.optBoolean("IsRefundable"));
            // The stop count stored is the number of legs, so a fare with one leg stores 1.
            model.setNoOfStop(segment.length());
            model.setDepTime(segment.getJSONObject(0).getJSONObject("Origin").optString("DepTime"));
            model.setAirlineName(legObj.getJSONObject("Airline").optString("AirlineName"));
            model.setArrTime(legObj.getJSONObject("Destination").optString("ArrTime"));
            model.setDuration(legObj.optInt("Duration"));
            model.setAccumulatedDuration(legObj.optInt("AccumulatedDuration"));
            arrayList.add(model);
        }
        return arrayList;
    }

    /**
     * A fresh adapter clears the row highlight, so the pick of that list is cleared with it.
     */
    private void setAdapter(int list) {
        // Each listener reads the tapped position from the same list the adapter was built on,
        // then rechecks whether both picks are now set.
        if (list == 0) {
            mSelectedDepart = null;
            recyclerViewDepart.setAdapter(new RoundTripDepartListAdapter(this, mArrayListDepart, new RecyclerClickListener() {
                @Override
                public void onClickEvent(View view, int position) {
                    mSelectedDepart = mArrayListDepart.get(position);
                    setTotalPrice();
                }
            }));
        } else {
            mSelectedReturn = null;
            recyclerViewReturn.setAdapter(new RoundTripReturnListAdapter(this, mArrayListReturn, new RecyclerClickListener() {
                @Override
                public void onClickEvent(View view, int position) {
                    mSelectedReturn = mArrayListReturn.get(position);
                    setTotalPrice();
                }
            }));
        }
        // Runs after the pick is cleared, so Book Now hides at once. On first load both picks are
        // null, so the bar starts hidden.
        setTotalPrice();
    }

    private void setTotalPrice() {
        // The two fares are summed before rounding: 4520.40 + 3899.70 = 8420.10, which rounds to
        // 8420. setCommaPrice then formats that number after the rs_sign text.
        if (mSelectedDepart != null && mSelectedReturn != null) {
            tvFlightPrice.setText(getString(R.string.rs_sign) + " "
                    + Util.setCommaPrice(Math.round(mSelectedDepart.getPublishedFare() + mSelectedReturn.getPublishedFare())));
            rlBookNow.setVisibility(View.VISIBLE);
        } else {
            rlBookNow.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping the active key flips its direction; another key keeps its remembered direction.
     */
    private void sortFlights(int list, ViewGroup sortBar, TextView tvSort, int type) {
        // Depart and return lists are sorted independently, each with its own key and direction
        // slots.
        ArrayList<FlightListModel> arrayList = list == 0 ? mArrayListDepart : mArrayListReturn;
        // While the chosen list is null or empty, nothing happens, not even restyling the bar.
        if (arrayList == null || arrayList.isEmpty()) return;
        // Example: price is active and ascending. Tapping price flips it to descending, giving the
        // costliest first. Tapping time next does not flip time, since price was active, so time
        // stays ascending and gives the earliest first. Tapping price again keeps its remembered
        // descending order.
        if (SORT_TYPE[list] == type) IS_ASCENDING[list][type - 1] = !IS_ASCENDING[list][type - 1];
        SORT_TYPE[list] = type;
        boolean isAscending = IS_ASCENDING[list][type - 1];
        // The tapped label is restyled before sorting; setSortFlights walks the whole bar.
        setSortFlights(sortBar, tvSort, isAscending);
        FlightListSorting flightListSorting = new FlightListSorting(arrayList);
        // Ascending calls the earliest, fastest or cheapest method, and descending calls the
        // opposite one. Keys other than 1 and 2 fall to price.
        if (type == 1) {
            if (isAscending) flightListSorting.getEarliestFlightSorting();
            else flightListSorting.getLatestFlightSorting();
        } else if (type == 2) {
            if (isAscending) flightListSorting.getFastestFlightSorting();
            else flightListSorting.getSlowestFlightSorting();
        } else {
            if (isAscending) flightListSorting.getCheapestFlightSorting();
            else flightListSorting.getCostliestFlightSorting();
        }
        // Rebuilding the adapter shows the new order but clears this list's pick and hides Book
        // Now until a row is tapped again. The other list's pick is kept.
        setAdapter(list);
    }

    /**
     * Walks the bar depth first. The TextView whose id matches the tapped one turns blue with an
     * arrow, down when ascending and up when descending. Every other TextView turns gray with no
     * icon. Any other child is cast to ViewGroup and searched, so a bar may hold only TextViews
     * and ViewGroups.
     */
    private void setSortFlights(ViewGroup view, TextView textView, boolean isAscending) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);

            if (child instanceof TextView) {
                // Matching is by id, so the labels within one bar need distinct ids.
                if (child.getId() == textView.getId()) {
                    ((TextView) child).setTextColor(getResources().getColor(R.color.blue_dark));
                    ((TextView) child).setCompoundDrawablesWithIntrinsicBounds(0, 0, (isAscending ? R.drawable.ic_sort_down : R.drawable.ic_sort_up), 0);
                    ((TextView) child).setCompoundDrawablePadding((int) getResources().getDimension(R.dimen._7sdp));
                } else {
                    ((TextView) child).setTextColor(getResources().getColor(R.color.gray_dark));
                    ((TextView) child).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                setSortFlights((ViewGroup) child, textView, isAscending);
            }
        }
    }
}
