/*
 * Shows a filter screen for flight results and returns the chosen airline to the screen that
 * started it. onCreate inflates the layout, binds the views and calls initializeViews, which sets
 * up the list and the fare seek bar and then calls setData to apply the intent extras and fill the
 * airline list. Taps on time slots and stop counts flip a boolean flag and recolour the tapped
 * view, while Clear All unchecks the airline boxes, blacks out every section and resets the flags
 * and fare range. Apply reads the checkboxes, puts one airline name into the result intent and
 * closes the screen. The time and stop flags and the fare range are never put into the result.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvora.BaseActivity;
import com.selvora.R;

import flightbooking.adapter.AirlinesPriceFilterAdapter;

import java.util.ArrayList;

import rangeseekbar.RangeSeekBar;

import utils.LogUtil;

public class FlightFilterActivity extends BaseActivity {

    /**
     * Tag passed to LogUtil for this screen's log lines.
     */
    private static final String TAG = "FlightFilterActivity";

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewShadow)
    View viewShadow;
    @BindView(R.id.imgCancel)
    ImageView imgCancel;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtClearAll)
    TextView txtClearAll;
    @BindView(R.id.btnApplyFilter)
    Button btnApplyFilter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.rangeSeekBar)
    RangeSeekBar rangeSeekBar;

    /*For Departure Time*/
    @BindView(R.id.tvDepartCity)
    TextView tvDepartCity;
    @BindView(R.id.llDepartView)
    LinearLayout llDepartView;
    @BindView(R.id.llEarlyDepart)
    LinearLayout llEarlyDepart;
    @BindView(R.id.llMorningDepart)
    LinearLayout llMorningDepart;
    @BindView(R.id.llAfternoonDepart)
    LinearLayout llAfternoonDepart;
    @BindView(R.id.llEveningDepart)
    LinearLayout llEveningDepart;

    /*For Return Time*/
    @BindView(R.id.llTimeReturn)
    LinearLayout llTimeReturn;
    @BindView(R.id.tvReturnCity)
    TextView tvReturnCity;
    @BindView(R.id.llReturnView)
    LinearLayout llReturnView;
    @BindView(R.id.llEarlyReturn)
    LinearLayout llEarlyReturn;
    @BindView(R.id.llMorningReturn)
    LinearLayout llMorningReturn;
    @BindView(R.id.llAfternoonReturn)
    LinearLayout llAfternoonReturn;
    @BindView(R.id.llEveningReturn)
    LinearLayout llEveningReturn;

    /*For Stop*/
    @BindView(R.id.llStopView)
    LinearLayout llStopView;
    @BindView(R.id.tvNonStop)
    TextView tvNonStop;
    @BindView(R.id.tvOneStop)
    TextView tvOneStop;
    @BindView(R.id.tvTwoStop)
    TextView tvTwoStop;

    private AirlinesPriceFilterAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private Context context;

    /*For Filter*/
    private String mFromCityName = "", mToCityName = "";
    /**
     * Fare bounds taken from the intent and rounded to whole numbers; both stay 0 when the intent
     * has no TRIP_TYPE extra.
     */
    private int MIN_FARE = 0, MAX_FARE = 0;

    /*For Filter Departure Time*/
    private boolean IS_EARLY_DEPART = false, IS_MORNING_DEPART = false, IS_AFTERNOON_DEPART = false, IS_EVENING_DEPART = false;

    /*For Filter Return Time*/
    private boolean IS_EARLY_RETURN = false, IS_MORNING_RETURN = false, IS_AFTERNOON_RETURN = false, IS_EVENING_RETURN = false;

    /*For Filter Stop*/
    private boolean IS_NON_STOP = false, IS_ONE_STOP = false, IS_TWO_STOP = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_filter);

        // bind views with their id
        ButterKnife.bind(this);

        initializeViews();
    }

    private void initializeViews() {
        context = this;

        // A vertical linear layout for the airline list; nested scrolling is turned off so an
        // enclosing scrolling parent moves the list, and fixed size means adapter changes do not
        // resize the RecyclerView.
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // Elevation shadows are not drawn before API 21, so the separate shadow view is shown
        // there instead.
        if (Build.VERSION.SDK_INT < 21) {
            findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
        }

        txtTitle.setText(getString(R.string.header_filter));
        imgCancel.setImageResource(R.drawable.ic_cancel_black);

        rangeSeekBar.setTextAboveThumbsColorResource(android.R.color.black);
        // The listener only logs the chosen range, for example "500-4000"; the selected values are
        // not stored in any field.
        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue) {
                String cityRange = minValue + "-" + maxValue;
                LogUtil.e(TAG, " :: Filter ::---------- Price : " + cityRange);
            }
        });

        setData();
    }

    @Override
    public void onBackPressed() {
        // Closes through the base class's finishActivityAnim instead of the default back handling,
        // and imgCancel and Apply both come through here.
        finishActivityAnim();
    }

    /**
     * For Setting Data
     */
    private void setData() {
        // by default set false to all the boolean fields.
        setBooleanValues(false);

        // Without TRIP_TYPE both time sections stay visible, the departure label keeps its layout
        // text, and the seek bar keeps its own range.
        if (getIntent().hasExtra("TRIP_TYPE")) {
            int trip_type = getIntent().getIntExtra("TRIP_TYPE", 0);

            // Only trip type 1 hides the return-time section and sets the departure heading; any
            // other value leaves both sections shown.
            if (trip_type == 1)/*Means Oneway trip*/ {
            /*Hide Return Time filter view in case of Oneway trip*/
                llTimeReturn.setVisibility(View.GONE);

                tvDepartCity.setText(getString(R.string.departure_from, getIntent().getStringExtra("FROM_CITY_NAME")));
            }

            // Math.round on a double returns a long, which is then narrowed to int; for example a
            // MIN_FARE of 1499.5 becomes 1500, and a missing MAX_FARE becomes 10000.
            MIN_FARE = ((int) Math.round(getIntent().getDoubleExtra("MIN_FARE", 0)));
            MAX_FARE = ((int) Math.round(getIntent().getDoubleExtra("MAX_FARE", 10000)));

            rangeSeekBar.setRangeValues(MIN_FARE, MAX_FARE);
        }

        // The airline names come from this fixed list, not from the intent or from the flight
        // results.
        ArrayList<String> list = new ArrayList<>();
        list.add("Air India");
        list.add("Go Air");
        list.add("Indigo");
        list.add("Jet Airways");
        list.add("SpiceJet");

        mAdapter = new AirlinesPriceFilterAdapter(this, list);
        recyclerView.setAdapter(mAdapter);
    }

    @OnClick({R.id.imgCancel, R.id.llEarlyDepart, R.id.llMorningDepart, R.id.llAfternoonDepart, R.id.llEveningDepart,
            R.id.llEarlyReturn, R.id.llMorningReturn, R.id.llAfternoonReturn, R.id.llEveningReturn, R.id.tvNonStop,
            R.id.tvOneStop, R.id.tvTwoStop, R.id.txtClearAll, R.id.btnApplyFilter})
    public void onViewClicked(View view) {
        // Each time-slot or stop case flips its own flag and recolours its own view, so a second
        // tap undoes the first.
        switch (view.getId()) {
            case R.id.imgCancel:
               /*See for Cancel Icon*/
                onBackPressed();
                break;

            case R.id.llEarlyDepart:
                IS_EARLY_DEPART = ! IS_EARLY_DEPART;
                setLayoutTextViewColor(llEarlyDepart, IS_EARLY_DEPART);
                break;

            case R.id.llMorningDepart:
                IS_MORNING_DEPART = ! IS_MORNING_DEPART;
                setLayoutTextViewColor(llMorningDepart, IS_MORNING_DEPART);
                break;

            case R.id.llAfternoonDepart:
                IS_AFTERNOON_DEPART = ! IS_AFTERNOON_DEPART;
                setLayoutTextViewColor(llAfternoonDepart, IS_AFTERNOON_DEPART);
                break;

            case R.id.llEveningDepart:
                IS_EVENING_DEPART = ! IS_EVENING_DEPART;
                setLayoutTextViewColor(llEveningDepart, IS_EVENING_DEPART);
                break;

            case R.id.llEarlyReturn:
                IS_EARLY_RETURN = ! IS_EARLY_RETURN;
                setLayoutTextViewColor(llEarlyReturn, IS_EARLY_RETURN);
                break;

            case R.id.llMorningReturn:
                IS_MORNING_RETURN = ! IS_MORNING_RETURN;
                setLayoutTextViewColor(llMorningReturn, IS_MORNING_RETURN);
                break;

            case R.id.llAfternoonReturn:
                IS_AFTERNOON_RETURN = ! IS_AFTERNOON_RETURN;
                setLayoutTextViewColor(llAfternoonReturn, IS_AFTERNOON_RETURN);
                break;

            case R.id.llEveningReturn:
                IS_EVENING_RETURN = ! IS_EVENING_RETURN;
                setLayoutTextViewColor(llEveningReturn, IS_EVENING_RETURN);
                break;

            case R.id.tvNonStop:
                IS_NON_STOP = ! IS_NON_STOP;
                setTextViewColor(tvNonStop, IS_NON_STOP);
                break;

            case R.id.tvOneStop:
                IS_ONE_STOP = ! IS_ONE_STOP;
                setTextViewColor(tvOneStop, IS_ONE_STOP);
                break;

            case R.id.tvTwoStop:
                IS_TWO_STOP = ! IS_TWO_STOP;
                setTextViewColor(tvTwoStop, IS_TWO_STOP);
                break;

            // Does nothing if the adapter was never set, which cannot happen once setData has run.
            case R.id.txtClearAll:
                if (mAdapter != null) {
                    // Only the row views currently attached to the RecyclerView are reached here.
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        CheckBox checkBox = (CheckBox) recyclerView.getChildAt(i).findViewById(R.id.cbAirline);
                        checkBox.setChecked(false);
                    }

                    // Recolours whole section containers rather than single slots, so every label
                    // inside the departure, return and stop sections turns black.
                    setLayoutTextViewColor(llDepartView, false);
                    setLayoutTextViewColor(llReturnView, false);
                    setLayoutTextViewColor(llStopView, false);

                    // Flags are reset after the colours, so every flag is false to match the black
                    // text.
                    setBooleanValues(false);

                    // for Selecting Price to min max value.
                    rangeSeekBar.resetSelectedValues();
                }
                break;

            case R.id.btnApplyFilter:
                // The list's airline filter takes one name: the first one checked, or "" for all.
                String airlineName = "";
                for (int i = 0; i < recyclerView.getChildCount() && airlineName.isEmpty(); i++) {
                    View row = recyclerView.getChildAt(i);
                    if (((CheckBox) row.findViewById(R.id.cbAirline)).isChecked()) {
                        airlineName = ((TextView) row.findViewById(R.id.tvAirlineName)).getText().toString();
                    }
                }
                // The result intent is set before the screen closes so the caller receives
                // RESULT_OK with AIRLINE_NAME; if the screen is closed through imgCancel or the
                // back key, no result is set.
                setResult(RESULT_OK, new Intent().putExtra("AIRLINE_NAME", airlineName));
                onBackPressed();
                break;
        }
    }

    /**
     * Selected text takes the accent colour and unselected text takes black; the same pair is used
     * by setLayoutTextViewColor.
     */
    private void setTextViewColor(TextView tv, boolean isSelected) {
        int color = isSelected ? getResources().getColor(R.color.colorAccent) : getResources().getColor(R.color.colorBlack);
        tv.setTextColor(color);
    }

    /**
     * Walks the group depth-first: TextViews are recoloured and nested LinearLayouts are searched,
     * while any other child, such as an ImageView or a different layout type, is skipped along
     * with everything inside it.
     */
    private void setLayoutTextViewColor(ViewGroup viewGroup, boolean isSelected) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);

            if (view instanceof TextView) {
                int color = isSelected ? getResources().getColor(R.color.colorAccent) : getResources().getColor(R.color.colorBlack);
                ((TextView) view).setTextColor(color);

            } else if (view instanceof LinearLayout) {
                setLayoutTextViewColor((ViewGroup) view, isSelected);
            }
        }
    }

    /**
     * Sets all eleven time and stop flags to one value; the fare bounds and the airline checkboxes
     * are not touched.
     */
    private void setBooleanValues(boolean is_selected) {
        IS_EARLY_DEPART = is_selected;
        IS_MORNING_DEPART = is_selected;
        IS_AFTERNOON_DEPART = is_selected;
        IS_EVENING_DEPART = is_selected;

        IS_EARLY_RETURN = is_selected;
        IS_MORNING_RETURN = is_selected;
        IS_AFTERNOON_RETURN = is_selected;
        IS_EVENING_RETURN = is_selected;

        IS_NON_STOP = is_selected;
        IS_ONE_STOP = is_selected;
        IS_TWO_STOP = is_selected;
    }

}
