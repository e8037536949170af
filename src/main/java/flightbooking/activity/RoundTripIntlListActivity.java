/*
 * Shows a list of international round-trip flights built from a bundled JSON asset. A header
 * summarises the search, and three sort toggles order the list by time, duration or price.
 * onCreate binds the views and calls initializeViews, which sets default header state, lets
 * setActionBar override it from Intent extras, then parses the asset in setFlightsList. Parsing
 * fills mArrayListMain, and setArrayListCheapest sorts a copy cheapest-first and creates the
 * adapter over mArrayList. Each later sort tap reorders mArrayList in place and notifies that
 * adapter, while SORT_TYPE and the three IS_ASCENDING flags remember the active criterion and each
 * criterion's direction.
 */
package flightbooking.activity;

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

import flightbooking.adapter.RoundTripIntlListAdapter;
import flightbooking.comparable.FlightListSorting;
import flightbooking.model.AirlineModel;
import flightbooking.model.AirportModel;
import flightbooking.model.DestinationModel;
import flightbooking.model.FlightListModel;
import flightbooking.model.OriginModel;
import flightbooking.model.SegmentListModel;
import flightbooking.model.SegmentsModel;

import interfaces.RecyclerClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import utils.LogUtil;
import utils.Util;

/**
 * The activity is also the RecyclerClickListener handed to the adapter, so row taps arrive in
 * onClickEvent.
 */
public class RoundTripIntlListActivity extends BaseActivity implements RecyclerClickListener {

    private static final String TAG = RoundTripIntlListActivity.class.getSimpleName();
    /**
     * Created in initializeViews, shown at the start of setFlightsList, and hidden on both the
     * normal and the exception path.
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

    /**
     * List the adapter displays, and the sort methods reorder its contents in place. It stays null
     * when the asset yields no flights, which turns every sort tap into a no-op.
     */
    private ArrayList<FlightListModel> mArrayList;
    /**
     * Every flight parsed from the asset, in file order; nothing reorders it after parsing.
     */
    private ArrayList<FlightListModel> mArrayListMain;
    private RoundTripIntlListAdapter mAdapter;
    private Context context;
    private LinearLayoutManager mLayoutManager;
    /**
     * Active sort criterion: 1 is time, 2 is duration, 3 is price. It starts at 3 because the
     * first display is already cheapest-first, so the first price tap flips straight to costliest.
     */
    private int SORT_TYPE = 3;
    private int SORT_TYPE_RETURN = 3;
    /**
     * Each criterion keeps its own direction, so switching criteria restores that criterion's last
     * direction; all three start ascending.
     */
    private boolean IS_ASCENDING_TIME = true;
    private boolean IS_ASCENDING_DURATION = true;
    private boolean IS_ASCENDING_PRICE = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_round_trip_intl_list);
        // Binding must come before initializeViews, which reads the bound fields.
        ButterKnife.bind(this);
        initializeViews();
    }

    private void initializeViews() {
        context = this;
        customLoaderDialog = new CustomLoaderDialog(context);
        // The list is vertical. setHasFixedSize tells RecyclerView that adapter changes do not
        // alter its own size, and disabling nested scrolling stops it from passing scroll events
        // to a scrolling parent.
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Views have no elevation before Lollipop, so the separate shadow view is shown in its
        // place.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
        }

        // These defaults describe a round trip; setActionBar, called next, overrides them when
        // search extras are present.
        imgFilter.setVisibility(View.VISIBLE);
        imgTripType.setImageResource(R.drawable.ic_round_trip_blue);
        tvDashLine.setVisibility(View.VISIBLE);
        tvReturnDate.setVisibility(View.VISIBLE);
        setActionBar();
        // Parsing runs synchronously here inside onCreate, after the header has been filled.
        setFlightsList();
    }


    @Override
    public void onBackPressed() {
        // Back goes through the base class's finishActivityAnim instead of the default handling,
        // and the back icon reuses this path.
        finishActivityAnim();
    }

    @OnClick({R.id.imgBack, R.id.imgFilter, R.id.rlSortTime, R.id.rlSortDuration, R.id.rlSortPrice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.imgFilter:
                // Opens the filter screen with the slide transition; no result is requested, and
                // the list is not refreshed here.
                Intent intent = new Intent(context, FlightFilterActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
            case R.id.rlSortTime:
                // Tapping the criterion that is already active flips its direction, while tapping
                // a different one reuses that criterion's stored direction. Example: at start
                // SORT_TYPE is 3, so the first price tap makes IS_ASCENDING_PRICE false (costliest
                // first). A time tap then keeps IS_ASCENDING_TIME true (earliest first), and a
                // second time tap flips it to latest first.
                if (SORT_TYPE == 1)
                    IS_ASCENDING_TIME = !IS_ASCENDING_TIME;
                // The header is updated and the list reordered first, and SORT_TYPE is recorded
                // last, so the next tap can tell whether the same criterion was tapped again.
                setSortFlights(llSort, tvSortTime, IS_ASCENDING_TIME);
                setArrayListTimeWise(IS_ASCENDING_TIME, mArrayList);
                SORT_TYPE = 1;
                break;
            case R.id.rlSortDuration:
                if (SORT_TYPE == 2)
                    IS_ASCENDING_DURATION = !IS_ASCENDING_DURATION;
                setSortFlights(llSort, tvSortDuration, IS_ASCENDING_DURATION);
                setArrayListDurationWise(IS_ASCENDING_DURATION, mArrayList);
                SORT_TYPE = 2;
                break;
            case R.id.rlSortPrice:
                if (SORT_TYPE == 3)
                    IS_ASCENDING_PRICE = !IS_ASCENDING_PRICE;
                setSortFlights(llSort, tvSortPrice, IS_ASCENDING_PRICE);
                setArrayListPriceWise(IS_ASCENDING_PRICE, mArrayList);
                SORT_TYPE = 3;
                break;
        }
    }

    private void setActionBar() {
        // Header texts are filled only when FROM_CITY_NAME is present. Without it, the round-trip
        // defaults from initializeViews stay and the texts are not set here.
        if (getIntent().hasExtra("FROM_CITY_NAME")) {
            tvFromCity.setText(getIntent().getStringExtra("FROM_CITY_NAME"));
            tvToCity.setText(getIntent().getStringExtra("TO_CITY_NAME"));
            // The date extra is expected in yyyy-MM-dd form and is shown in dd MMM form.
            tvDepartureDate.setText(Util.getFormatDate(getIntent().getStringExtra("FROM_DATE"), "yyyy-MM-dd", "dd MMM"));

            // TRIP_TYPE 1 means one-way and hides the return date. Any other value, including the
            // default 0 when the extra is missing, counts as a round trip and shows TO_DATE.
            if (getIntent().getIntExtra("TRIP_TYPE", 0) == 1) {
                imgTripType.setImageResource(R.drawable.ic_one_way_blue);
                tvDashLine.setVisibility(View.GONE);
                tvReturnDate.setVisibility(View.GONE);
            } else {
                imgTripType.setImageResource(R.drawable.ic_round_trip_blue);
                tvDashLine.setVisibility(View.VISIBLE);
                tvReturnDate.setVisibility(View.VISIBLE);
                tvReturnDate.setText(Util.getFormatDate(getIntent().getStringExtra("TO_DATE"), "yyyy-MM-dd", "dd MMM"));
            }

            int travellersCount = getIntent().getIntExtra("TRAVELLERS_COUNT", 0);
            // The label is singular for 0 or 1 and plural above 1. For example, 3 gives "3 "
            // followed by the plural string, and a missing extra gives 0 with the singular label.
            tvTravellersCount.setText(travellersCount + " "
                    + (travellersCount > 1 ? getString(R.string.travellers) : getString(R.string.traveller)));
        }
    }

    private void setFlightsList() {
        // The loader goes up before parsing so it covers the whole synchronous load.
        customLoaderDialog.show(false);
        try {

            // Any failure to load or parse, such as a get call on a missing or wrongly typed key,
            // jumps to the catch block. That discards the whole result: mArrayList stays unset and
            // no adapter is created.
            JSONObject jsonObject = new JSONObject(Util.loadJSONFromAsset(this, "flights/DubaiRoundTrip.json"));
            if (jsonObject.has("Results")) {
                // Results is an array of arrays. Each inner array holds flight objects, and all of
                // them are flattened into one list.
                JSONArray jsonArrayMain = jsonObject.getJSONArray("Results");

                if (jsonArrayMain != null && jsonArrayMain.length() > 0) {
                    LogUtil.e(TAG, "------Results size ====>" + jsonArrayMain.length());
                    mArrayListMain = new ArrayList<FlightListModel>();
                    for (int i = 0; i < jsonArrayMain.length(); i++) {
                        JSONArray jsonArray = jsonArrayMain.getJSONArray(i);

                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                FlightListModel flightListModel = new FlightListModel();
                                JSONObject jsonObject1 = jsonArray.getJSONObject(j);

                                // Without Fare the model keeps its default fare; optDouble yields
                                // NaN when PublishedFare is missing.
                                if (jsonObject1.has("Fare")) {
                                    JSONObject jsonObjectFare = jsonObject1.getJSONObject("Fare");
                                    flightListModel.setPublishedFare(jsonObjectFare.optDouble("PublishedFare"));
                                }

                                // Segments is an array of journeys, each an array of legs; journey
                                // index 0 is treated as the outbound one.
                                if (jsonObject1.has("Segments")) {
                                    JSONArray jsonArraySegments = jsonObject1.getJSONArray("Segments");

                                    if (jsonArraySegments != null && jsonArraySegments.length() > 0) {
                                        for (int segIndex = 0; segIndex < jsonArraySegments.length(); segIndex++) {
                                            JSONArray jsonArraySegment = jsonArraySegments.getJSONArray(segIndex);
                                            // One SegmentListModel per journey is added even when
                                            // the journey has no legs, in which case its leg list
                                            // is never set.
                                            SegmentListModel segmentListModel = new SegmentListModel();
                                            ArrayList<SegmentsModel> mSegmentsArray = new ArrayList<>();
                                            if (jsonArraySegment != null && jsonArraySegment.length() > 0) {
                                                int size = jsonArraySegment.length();
                                                // airlineName and isSame are reset for each journey.
                                                // Once isSame turns false, it stays false for the
                                                // remaining legs of that journey.
                                                String airlineName = "";
                                                boolean isSame = true;
                                                for (int k = 0; k < size; k++) {

                                                    JSONObject jsonObjectSegment = jsonArraySegment.getJSONObject(k);
                                                    SegmentsModel segmentsModel = new SegmentsModel();
                                                    // Every leg stores the journey's leg count, size,
                                                    // rather than its own position.
                                                    segmentsModel.setNoOfStop(size);
                                                    if (jsonObjectSegment.has("Airline")) {
                                                        JSONObject jsonObjectAirline = jsonObjectSegment.getJSONObject("Airline");
                                                        AirlineModel airlineModel = new AirlineModel();
                                                        // A single-leg journey takes its airline name
                                                        // directly from that leg.
                                                        if (size == 1) {
                                                            airlineModel.setAirlineName(jsonObjectAirline.optString("AirlineName"));
                                                        } else {
                                                            // Connecting flights show the first carrier unless a later leg differs
                                                            if (k == 0) {
                                                                airlineName = jsonObjectAirline.optString("AirlineName");
                                                            } else {
                                                                // Example with legs named A, A, B: legs 0 and 1 get
                                                                // A, leg 2 gets the multiple-carriers string, and
                                                                // the journey is flagged as multiple-airline. Legs
                                                                // before the first difference keep the first name.
                                                                if (!airlineName.equals(jsonObjectAirline.optString("AirlineName")) && k > 0) {
                                                                    isSame = false;
                                                                    segmentListModel.setMultipleAirline(true);
                                                                }
                                                            }
                                                            if (isSame) {
                                                                airlineModel.setAirlineName(airlineName);
                                                            } else {
                                                                airlineModel.setAirlineName(getString(R.string.multiple_carriers));
                                                            }
                                                        }
                                                        segmentsModel.setAirlineModel(airlineModel);
                                                    }

                                                    if (jsonObjectSegment.has("Origin")) {
                                                        JSONObject jsonObjectOrigin = jsonObjectSegment.getJSONObject("Origin");
                                                        OriginModel originModel = new OriginModel();
                                                        // The airport stays null when Origin has no Airport
                                                        // object, and the model is given that null.
                                                        AirportModel airportModel = null;
                                                        if (jsonObjectOrigin.has("Airport")) {
                                                            airportModel = new AirportModel();
                                                            airportModel.setAirportCode(jsonObjectOrigin.getJSONObject("Airport").optString("AirportCode"));
                                                        }
                                                        originModel.setAirportModel(airportModel);
                                                        originModel.setDepTime(jsonObjectOrigin.optString("DepTime"));

                                                        segmentsModel.setOriginModel(originModel);

                                                        // Departure time of the flight comes from the first leg of the outbound journey
                                                        if (segIndex == 0 && k == 0) {
                                                            flightListModel.setDepTime(jsonObjectOrigin.optString("DepTime"));
                                                        }
                                                    }

                                                    if (jsonObjectSegment.has("Destination")) {
                                                        // This reads the same leg object as
                                                        // jsonObjectSegment.
                                                        JSONObject jsonObjectDestination = jsonArraySegment.getJSONObject(k).getJSONObject("Destination");
                                                        DestinationModel destinationModel = new DestinationModel();
                                                        AirportModel airportModel = null;
                                                        if (jsonObjectDestination.has("Airport")) {
                                                            airportModel = new AirportModel();
                                                            airportModel.setAirportCode(jsonObjectDestination.getJSONObject("Airport").optString("AirportCode"));
                                                        }
                                                        destinationModel.setAirportModel(airportModel);
                                                        destinationModel.setArrTime(jsonObjectDestination.optString("ArrTime"));

                                                        segmentsModel.setDestinationModel(destinationModel);
                                                    }

                                                    // Only outbound legs feed the flight-level
                                                    // durations, and each leg overwrites the previous
                                                    // value, so the flight ends up with the last
                                                    // outbound leg's Duration (legs of 120 and 90 give
                                                    // 90). AccumulatedDuration is taken only when the
                                                    // outbound journey has more than one leg, and optInt
                                                    // yields 0 for a missing key.
                                                    if (segIndex == 0) {
                                                        flightListModel.setDuration(jsonObjectSegment.optInt("Duration"));
                                                        if (size > 1)
                                                            flightListModel.setAccumulatedDuration(jsonObjectSegment.optInt("AccumulatedDuration"));
                                                    }

                                                    // Per-leg durations are stored for every journey,
                                                    // outbound and return alike.
                                                    segmentsModel.setDuration(jsonObjectSegment.optInt("Duration"));
                                                    segmentsModel.setAccumulatedDuration(jsonObjectSegment.optInt("AccumulatedDuration"));
                                                    mSegmentsArray.add(segmentsModel);

                                                }
                                                segmentListModel.setSegmentsModelArrayList(mSegmentsArray);
                                            }
                                            flightListModel.getSegmentListModelArrayList().add(segmentListModel);
                                        }
                                    }
                                }

                                // This reads the same flight object as jsonObject1; a missing
                                // IsRefundable gives false.
                                flightListModel.setRefundable(jsonArray.getJSONObject(j).optBoolean("IsRefundable"));

                                mArrayListMain.add(flightListModel);
                            }
                        }
                    }
                }

                // mArrayListMain stays null when Results is empty and is empty when every inner
                // array is empty; in both cases nothing is displayed.
                if (mArrayListMain != null && !mArrayListMain.isEmpty()) {
                    // The display list is a separate copy, so later in-place sorts leave
                    // mArrayListMain in file order.
                    mArrayList = new ArrayList<FlightListModel>(mArrayListMain);

                    setArrayListCheapest(mArrayList);
                }

            }
            hideDialog(customLoaderDialog);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "-----Exception");
            hideDialog(customLoaderDialog);
        }
    }

    /**
     * Walks group recursively and highlights the TextView whose id matches tvView's: dark blue
     * text with an arrow on its right, ic_sort_down when ascending and ic_sort_up otherwise. Every
     * other TextView turns dark gray and loses its drawables. Any child that is not a TextView is
     * cast to ViewGroup and searched the same way, so the group may contain only TextViews and
     * ViewGroups.
     */
    private void setSortFlights(ViewGroup group, TextView tvView, boolean isAscending) {
        for (int i = 0, count = group.getChildCount(); i < count; ++i) {
            View view = group.getChildAt(i);
            if (view instanceof TextView) {

                if (view.getId() == tvView.getId()) {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.blue_dark));
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, isAscending ? R.drawable.ic_sort_down : R.drawable.ic_sort_up, 0);
                    ((TextView) view).setCompoundDrawablePadding((int) getResources().getDimension(com.intuit.sdp.R.dimen._7sdp));
                } else {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.gray_dark));
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

            } else {
                setSortFlights((ViewGroup) view, tvView, isAscending);
            }
        }
    }

    /**
     * Orders earliest-first when ascending and latest-first otherwise, as returned by
     * FlightListSorting. The result is copied out before the clear, so clearing cannot empty it
     * even if the sorter returned the list it was given. The same list instance, the one handed to
     * the adapter, is then refilled and the adapter redrawn. A null or empty list does nothing.
     */
    private void setArrayListTimeWise(boolean isAscending, ArrayList<FlightListModel> mArrayList) {

        if (mArrayList != null && !mArrayList.isEmpty()) {
            FlightListSorting flightListSorting = new FlightListSorting(mArrayList);
            ArrayList<FlightListModel> mArrayListSorted = isAscending ? flightListSorting.getEarliestFlightSorting() : flightListSorting.getLatestFlightSorting();

            ArrayList<FlightListModel> mArrayListTemp = new ArrayList<>();
            for (FlightListModel ih : mArrayListSorted) {
                LogUtil.e(TAG, "-----setArrayListTimeWise===>" + ih.getDuration() + "===" + ih.getAccumulatedDuration());
                mArrayListTemp.add(ih);
            }

            mArrayList.clear();
            mArrayList.addAll(mArrayListTemp);
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same flow as setArrayListTimeWise, ordering fastest-first when ascending and slowest-first
     * otherwise.
     */
    private void setArrayListDurationWise(boolean isAscending, ArrayList<FlightListModel> mArrayList) {

        if (mArrayList != null && !mArrayList.isEmpty()) {
            FlightListSorting flightListSorting = new FlightListSorting(mArrayList);
            ArrayList<FlightListModel> mArrayListSorted = isAscending ? flightListSorting.getFastestFlightSorting() : flightListSorting.getSlowestFlightSorting();

            ArrayList<FlightListModel> mArrayListTemp = new ArrayList<>();
            for (FlightListModel ih : mArrayListSorted) {
                LogUtil.e(TAG, "-----setArrayListDurationWise===>" + ih.getDuration() + "===" + ih.getAccumulatedDuration());
                mArrayListTemp.add(ih);
            }

            mArrayList.clear();
            mArrayList.addAll(mArrayListTemp);
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same flow again, ordering cheapest-first when ascending and costliest-first otherwise.
     */
    private void setArrayListPriceWise(boolean isAscending, ArrayList<FlightListModel> mArrayList) {

        if (mArrayList != null && !mArrayList.isEmpty()) {
            FlightListSorting flightListSorting = new FlightListSorting(mArrayList);
            ArrayList<FlightListModel> mArrayListSorted = isAscending ? flightListSorting.getCheapestFlightSorting() : flightListSorting.getCostliestFlightSorting();

            ArrayList<FlightListModel> mArrayListTemp = new ArrayList<>();
            for (FlightListModel ih : mArrayListSorted) {
                LogUtil.e(TAG, "-----setArrayListPriceWise===>" + ih.getPublishedFare());
                mArrayListTemp.add(ih);
            }

            mArrayList.clear();
            mArrayList.addAll(mArrayListTemp);
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the initial order. Unlike the other sorters, it replaces the field with a new
     * cheapest-first list and builds the adapter over it, so it must run before any sort method
     * has an adapter to notify. The parameter shadows the field, hence the explicit this.
     */
    private void setArrayListCheapest(ArrayList<FlightListModel> mArrayList) {

        if (mArrayList != null && !mArrayList.isEmpty()) {
            FlightListSorting flightListSorting = new FlightListSorting(mArrayList);
            ArrayList<FlightListModel> mArrayListSorted = flightListSorting.getCheapestFlightSorting();

            ArrayList<FlightListModel> mArrayListTemp = new ArrayList<>();
            for (FlightListModel ih : mArrayListSorted) {
                LogUtil.e(TAG, "-----setArrayListCheapest===>" + ih.getPublishedFare());
                mArrayListTemp.add(ih);
            }

            this.mArrayList = new ArrayList<FlightListModel>(mArrayListTemp);

            // The activity is passed as the click listener, so row taps are routed to
            // onClickEvent.
            mAdapter = new RoundTripIntlListAdapter(this, this.mArrayList, this);
            recyclerView.setAdapter(mAdapter);

        }
    }

    @Override
    public void onClickEvent(View view, int position) {
        // position is only logged. The details screen opens without extras, and only when both
        // view and list are non-null.
        LogUtil.e(TAG, "========position:" + position);

        if (view != null && mArrayList != null) {
            startActivity(new Intent(context, FlightDetailsActivity.class));
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
        }
    }
}
