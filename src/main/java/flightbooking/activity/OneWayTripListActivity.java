/*
 * Shows a one-way flight result list: it reads flights from a bundled JSON asset, turns each
 * result into a FlightListModel, sorts them cheapest first and gives that list to
 * OneWayTripListAdapter. Three sort headers reorder the same list by departure time, duration or
 * price. After each reorder the adapter's filter runs again with the airline last returned by
 * FlightFilterActivity, so sort order and airline filter stay combined. The header shows cities,
 * date and traveller count from the launching Intent. The lowest and highest fares found go to the
 * filter screen as its range.
 */
package flightbooking.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvora.BaseActivity;
import com.selvora.R;

import flightbooking.adapter.OneWayTripListAdapter;
import flightbooking.comparable.FlightListSorting;
import flightbooking.model.AirlineModel;
import flightbooking.model.FlightListModel;

import interfaces.RecyclerClickListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import utils.LogUtil;
import utils.Util;

/**
 * Also serves as the row click listener: it passes itself to the adapter when the adapter is
 * built.
 */
public class OneWayTripListActivity extends BaseActivity implements RecyclerClickListener {

    private static final String TAG = "OneWayTripListActivity";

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
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private Context context;
    private RecyclerClickListener recyclerClickListener;
    /**
     * Shown at the start of loading and hidden on both the success and the exception path, so it
     * never stays up after parsing.
     */
    public CustomLoaderDialog customLoaderDialog = null;
    private LinearLayoutManager mLayoutManager;
    /**
     * mArrayListMain keeps flights in file order. mArrayList is the list the adapter is built
     * with, and the sort methods rewrite that same instance in place.
     */
    private ArrayList<FlightListModel> mArrayListMain, mArrayList;
    private ArrayList<AirlineModel> mArrayListAirline;
    private OneWayTripListAdapter mAdapter;
    /**
     * Active sort column: 1 is time, 2 is duration, 3 is price. It starts at 3 because the list is
     * first shown cheapest first.
     */
    private int SORT_TYPE = 3;
    /**
     * Each column keeps its own direction, so switching to another column and back restores the
     * direction that column last used.
     */
    private boolean IS_ASCENDING_TIME = true, IS_ASCENDING_DURATION = true, IS_ASCENDING_PRICE = true;

    private String mFromCityName = "";
    /**
     * Set from the first and last entries of the cheapest-first list and sent to the filter
     * screen. They stay 0.00 when no flight loads.
     */
    private double MIN_FARE = 0.00, MAX_FARE = 0.00;
    /**
     * onActivityResult only acts on results that carry this request code.
     */
    private final int REQUEST_CODE_FILTER = 102;
    /** The airline the filter screen last handed back; "" shows all flights. */
    private String mAirlineName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_way_trip_list);

        // Must run before initializeViews, which reads the bound view fields.
        ButterKnife.bind(this);

        initializeViews();
    }

    private void initializeViews() {
        context = this;
        recyclerClickListener = this;

        customLoaderDialog = new CustomLoaderDialog(context);

        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // Elevation shadows only exist from Lollipop onward, so older devices show a plain shadow
        // view instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
        }

        imgFilter.setVisibility(View.VISIBLE);

        setActionBar();

        // Parsing runs synchronously here. The adapter only exists after at least one flight
        // parsed.
        setFlightsList();
    }

    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }

    @OnClick({R.id.imgBack, R.id.imgFilter, R.id.rlSortTime, R.id.rlSortDuration, R.id.rlSortPrice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;

            case R.id.imgFilter:
                // Sends the origin name and the current fare range. The chosen airline comes back
                // through onActivityResult.
                startActivityForResult(new Intent(context, FlightFilterActivity.class)
                        .putExtra("TRIP_TYPE", 1)
                        .putExtra("FROM_CITY_NAME", mFromCityName)
                        .putExtra("MIN_FARE", MIN_FARE)
                        .putExtra("MAX_FARE", MAX_FARE), REQUEST_CODE_FILTER);

                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;

            case R.id.rlSortTime:
                // Tapping the column that is already active flips its direction, while tapping
                // another column reuses that column's stored direction. For example, at start
                // SORT_TYPE is 3, so the first price tap turns ascending into descending, but the
                // first time tap stays ascending.
                if (SORT_TYPE == 1) IS_ASCENDING_TIME = !IS_ASCENDING_TIME;
                setSortFlights(llSort, tvSortTime, IS_ASCENDING_TIME);
                setArrayListTimeWise(IS_ASCENDING_TIME);
                // Set after sorting, so the next tap compares against this column.
                SORT_TYPE = 1;
                break;

            case R.id.rlSortDuration:
                if (SORT_TYPE == 2) IS_ASCENDING_DURATION = !IS_ASCENDING_DURATION;
                setSortFlights(llSort, tvSortDuration, IS_ASCENDING_DURATION);
                setArrayListDurationWise(IS_ASCENDING_DURATION);
                SORT_TYPE = 2;
                break;

            case R.id.rlSortPrice:
                if (SORT_TYPE == 3) IS_ASCENDING_PRICE = !IS_ASCENDING_PRICE;
                setSortFlights(llSort, tvSortPrice, IS_ASCENDING_PRICE);
                setArrayListPriceWise(IS_ASCENDING_PRICE);
                SORT_TYPE = 3;
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void setActionBar() {
        // Without FROM_CITY_NAME the header stays as laid out and mFromCityName stays "".
        if (getIntent().hasExtra("FROM_CITY_NAME")) {
            mFromCityName = getIntent().getStringExtra("FROM_CITY_NAME");
            tvFromCity.setText(mFromCityName);
            tvToCity.setText(getIntent().getStringExtra("TO_CITY_NAME"));

            // Converts the incoming yyyy-MM-dd date into the short dd MMM form.
            tvDepartureDate.setText(Util.getFormatDate(getIntent().getStringExtra("FROM_DATE"), "yyyy-MM-dd", "dd MMM"));
            int count = getIntent().getIntExtra("TRAVELLERS_COUNT", 0);
            // The plural resource is chosen only when count is above 1, so a count of 0 or 1 uses
            // the singular.
            tvTravellersCount.setText(count + " " + (getString(count > 1 ? R.string.travellers : R.string.traveller)));
        }
    }

    /**
     * Walks the sort bar recursively. It highlights the TextView whose id matches, with an arrow
     * for its direction, and greys out every other TextView. Every child that is not a TextView
     * must be a ViewGroup.
     */
    private void setSortFlights(ViewGroup view, TextView textView, boolean isAscending) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);

            if (child instanceof TextView) {
                // Matches by id, not by reference, so the header found anywhere in the tree is
                // treated as selected.
                if (child.getId() == textView.getId()) {
                    ((TextView) child).setTextColor(getResources().getColor(R.color.blue_dark));
                    ((TextView) child).setCompoundDrawablesWithIntrinsicBounds(0, 0, (isAscending ? R.drawable.ic_sort_down : R.drawable.ic_sort_up), 0);
                    ((TextView) child).setCompoundDrawablePadding((int) getResources().getDimension(R.dimen._7sdp));
                } else {
                    ((TextView) child).setTextColor(getResources().getColor(R.color.gray_dark));
                    ((TextView) child).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                // Casts any child that is not a TextView to ViewGroup and recurses into it. A
                // plain View child would throw ClassCastException here.
                setSortFlights((ViewGroup) child, textView, isAscending);
            }
        }
    }

    @Override
    public void onClickEvent(View view, int position) {
        // The position is only logged; the details screen opens without row data.
        LogUtil.e(TAG, "========position:" + position);

        // Does nothing until flights have been loaded.
        if (view != null && mArrayList != null) {
            startActivity(new Intent(context, FlightDetailsActivity.class));
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
        }
    }

    /**
     * The filter screen hands back the airline to show, or "" for all flights.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is ignored when no adapter exists, that is when no flight parsed.
        if (requestCode == REQUEST_CODE_FILTER && resultCode == RESULT_OK && mAdapter != null) {
            mAirlineName = data.getStringExtra("AIRLINE_NAME");
            // Keeps the airline for later sorts, which run the filter again with it.
            mAdapter.getFilter().filter(mAirlineName);
        }
    }

    private void setFlightsList() {
        customLoaderDialog.show(false);

        try {
            // Expects an object whose Results array holds, at index 0, an array of flight objects.
            // Only that first inner array is read.
            JSONObject json = new JSONObject(Util.loadJSONFromAsset(OneWayTripListActivity.this, "flights/OneWay.json"));
            JSONArray resultsArray = json.getJSONArray("Results");

            if (resultsArray != null && resultsArray.length() > 0) {
                JSONArray resultsArraySub = resultsArray.getJSONArray(0);

                if (resultsArraySub != null && resultsArraySub.length() > 0) {
                    mArrayListMain = new ArrayList<>();

                    for (int i = 0; i < resultsArraySub.length(); i++) {
                        FlightListModel model = new FlightListModel();
                        JSONObject fltInfo = resultsArraySub.getJSONObject(i);

                        LogUtil.e(TAG, "------" + resultsArraySub.getJSONObject(i).optString("ResultIndex"));

                        // A flight without Fare keeps the model's default fare.
                        if (fltInfo.has("Fare")) {
                            JSONObject PassengerFare = fltInfo.getJSONObject("Fare");
                            model.setPublishedFare(PassengerFare.optDouble("PublishedFare"));
                        }

                        if (fltInfo.has("Segments")) {
                            JSONArray Segments = fltInfo.getJSONArray("Segments");

                            if (Segments != null && Segments.length() > 0) {
                                for (int j = 0; j < Segments.length(); j++) {
                                    JSONArray segment = Segments.getJSONArray(j);

                                    if (segment != null && segment.length() > 0) {
                                        // Set for every segment, so with several segments the
                                        // length of the last one wins.
                                        model.setNoOfStop(segment.length()); // for multi stop and single stop

                                        // Each leg overwrites the airline, arrival time and
                                        // durations, so the values from the last leg remain.
                                        for (int k = 0; k < segment.length(); k++) {
                                            JSONObject legObj = segment.getJSONObject(k);

                                            if (legObj.has("Airline")) {
                                                JSONObject Airline = legObj.getJSONObject("Airline");
                                                model.setAirlineName(Airline.optString("AirlineName"));
                                            }

                                            if (legObj.has("Origin")) {
                                                // Always reads the first leg's origin, so departure
                                                // time is the trip's first departure even while
                                                // later legs are visited.
                                                JSONObject Origin = segment.getJSONObject(0).getJSONObject("Origin");
                                                model.setDepTime(Origin.optString("DepTime"));
                                            }

                                            if (legObj.has("Destination")) {
                                                JSONObject Destination = legObj.getJSONObject("Destination");
                                                model.setArrTime(Destination.optString("ArrTime"));
                                            }

                                            // optInt yields 0 when a leg has no Duration or
                                            // AccumulatedDuration.
                                            model.setDuration(legObj.optInt("Duration"));
                                            model.setAccumulatedDuration(legObj.optInt("AccumulatedDuration"));
                                        }
                                    }
                                }
                            }
                        }

                        model.setRefundable(resultsArraySub.getJSONObject(i).optBoolean("IsRefundable"));
                        mArrayListMain.add(model);
                    }
                }
            }

            // Hidden before the adapter is built; the catch block hides it on failure.
            hideDialog(customLoaderDialog);
            if (mArrayListMain != null && !mArrayListMain.isEmpty()) {
                // The copy keeps mArrayListMain in file order while the shown list gets sorted.
                mArrayList = new ArrayList<>(mArrayListMain);
                setArrayListCheapest(mArrayList);
            }
        } catch (Exception e) {
            // Any missing key or parse error lands here, so no adapter is created and the list
            // stays empty.
            e.printStackTrace();

            LogUtil.e(TAG, "-----Exception");

            hideDialog(customLoaderDialog);
        }
    }

    /**
     * A non-empty mArrayList implies setArrayListCheapest already built mAdapter, so the filter
     * call below cannot hit a null adapter.
     */
    private void setArrayListTimeWise(boolean ifEarliest) {
        if (mArrayList != null && !mArrayList.isEmpty()) {
            FlightListSorting flightListSorting = new FlightListSorting(mArrayList);
            ArrayList<FlightListModel> newArrayList = ifEarliest ? flightListSorting.getEarliestFlightSorting() : flightListSorting.getLatestFlightSorting();
            ArrayList<FlightListModel> arrayList = new ArrayList<>();

            for (FlightListModel model : newArrayList) {
                LogUtil.e(TAG, "-----setArrayListTimeWise===>" + model.getDepTime());
                arrayList.add(model);
            }

            // Refills the same list instance the adapter holds instead of assigning a new list.
            mArrayList.clear();
            mArrayList.addAll(arrayList);

            // Runs the current airline filter again so the shown subset follows the new order.
            mAdapter.getFilter().filter(mAirlineName);
        }
    }

    /**
     * Same pattern as setArrayListTimeWise, using fastest or slowest ordering.
     */
    private void setArrayListDurationWise(boolean ifFastest) {
        if (mArrayList != null && !mArrayList.isEmpty()) {
            FlightListSorting flightListSorting = new FlightListSorting(mArrayList);
            ArrayList<FlightListModel> newArrayList = ifFastest ? flightListSorting.getFastestFlightSorting() : flightListSorting.getSlowestFlightSorting();
            ArrayList<FlightListModel> arrayList = new ArrayList<>();

            for (FlightListModel model : newArrayList) {
                LogUtil.e(TAG, "-----setArrayListDurationWise===>" + model.getDuration() + "===" + model.getAccumulatedDuration());
                arrayList.add(model);
            }

            mArrayList.clear();
            mArrayList.addAll(arrayList);

            mAdapter.getFilter().filter(mAirlineName);
        }
    }

    /**
     * Same pattern, using cheapest or costliest ordering.
     */
    private void setArrayListPriceWise(boolean ifCheapest) {
        if (mArrayList != null && !mArrayList.isEmpty()) {
            FlightListSorting flightListSorting = new FlightListSorting(mArrayList);
            ArrayList<FlightListModel> newArrayList = ifCheapest ? flightListSorting.getCheapestFlightSorting() : flightListSorting.getCostliestFlightSorting();
            ArrayList<FlightListModel> arrayList = new ArrayList<>();

            for (FlightListModel model : newArrayList) {
                LogUtil.e(TAG, "-----setArrayListPriceWise===>" + model.getPublishedFare());
                arrayList.add(model);
            }

            mArrayList.clear();
            mArrayList.addAll(arrayList);

            mAdapter.getFilter().filter(mAirlineName);
        }
    }

    /**
     * Builds the first cheapest-first list, records the fare range, and creates and attaches the
     * adapter.
     */
    private void setArrayListCheapest(ArrayList<FlightListModel> arrayListMain) {
        if (arrayListMain != null && !arrayListMain.isEmpty()) {
            FlightListSorting flightListSorting = new FlightListSorting(arrayListMain);
            ArrayList<FlightListModel> newArrayList = flightListSorting.getCheapestFlightSorting();
            ArrayList<FlightListModel> arrayList = new ArrayList<>();
            mArrayListAirline = new ArrayList<>();

            for (FlightListModel model : newArrayList) {
                LogUtil.e(TAG, "-----setArrayListCheapest===>" + model.getPublishedFare());

                arrayList.add(model);
            }

            List<String> list = new ArrayList<>();
            list.add("cat");
            list.add("dog");
            list.add("cat");
            list.add("dog");
            list.add("cow");
            list.add("dog");
            list.add("duck");
            list.add("duck");
            list.add("goose");
            Set<String> uniqueWords = new HashSet<>(list);

            // The per-airline result is only logged.
            List<FlightListModel> uniqueAirline = clearListFromDuplicateFirstName(arrayList);
            int i = 0;

            for (FlightListModel uniqueAirlineModel : uniqueAirline) {
                i++;
                LogUtil.e(TAG, "-----uniqueAirline===>" + uniqueAirlineModel.getAirlineName() + "=======" + uniqueAirlineModel.getPublishedFare() + "===i==>" + i);
            }

            int list_size = arrayList.size();
            // The list is sorted ascending, so the ends give the range. For example, fares 4200,
            // 5100 and 7800 give MIN_FARE 4200 and MAX_FARE 7800.
            MIN_FARE = arrayList.get(0).getPublishedFare();
            MAX_FARE = arrayList.get(list_size - 1).getPublishedFare();

            mArrayList = new ArrayList<>(arrayList);

            // The adapter keeps this mArrayList instance, which later sorts refill in place.
            mAdapter = new OneWayTripListAdapter(this, mArrayList, this);
            recyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Keeps one model per airline in order of first appearance, but a later duplicate replaces the
     * stored value. For example, A 100, B 150, A 200 becomes A 200, B 150.
     */
    private List<FlightListModel> clearListFromDuplicateFirstName(List<FlightListModel> arrayList) {
        Map<String, FlightListModel> cleanMap = new LinkedHashMap<String, FlightListModel>();

        for (int i = 0; i < arrayList.size(); i++) {
            cleanMap.put(arrayList.get(i).getAirlineName(), arrayList.get(i));
            LogUtil.e(TAG, "-----cleanMap===>" + arrayList.get(i).getAirlineName() + "==" + arrayList.get(i).getPublishedFare());
        }

        return new ArrayList<FlightListModel>(cleanMap.values());
    }

    /**
     * Compacts the list in place, keeping the first occurrence of each element by equals and
     * hashCode. For example, x, y, x, z keeps x, y, z in slots 0 to 2, with out at 3.
     */
    public static <T> ArrayList removeDuplicates(ArrayList<T> arrayList) {
        int size = arrayList.size();
        int out = 0;

        {
            Set<T> encountered = new HashSet<T>();
            for (int in = 0; in < size; in++) {
                T t = arrayList.get(in);
                boolean first = encountered.add(t);
                if (first) {
                    arrayList.set(out++, t);
                }
            }
        }

        // Removes the leftover tail from the end, so no elements shift. In the example above, size
        // 4 and out 3 remove only index 3.
        while (out < size) {
            arrayList.remove(--size);
        }

        return arrayList;
    }
}
