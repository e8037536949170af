/*
 * Shows the details of a depart leg and a return leg. Each leg has its own RecyclerView,
 * LinearLayoutManager and FlightDetailsAdapter. Views are bound first, then the lists are
 * configured, then setData fills in fixed literal values and attaches the adapters. Clicks are
 * dispatched by view id to open the fare rules screen, the fare breakup screen or traveller
 * details, each with a right-to-left slide.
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

import flightbooking.adapter.FlightDetailsAdapter;

import java.util.ArrayList;

public class FlightDetailsActivity extends BaseActivity {

    private Context context;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.imgFilter)
    ImageView imgFilter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewShadow)
    View viewShadow;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.imgFlightTripDepart)
    ImageView imgFlightTripDepart;
    @BindView(R.id.tvFromCityNameDepart)
    TextView tvFromCityNameDepart;
    @BindView(R.id.tvDurationDepart)
    TextView tvDurationDepart;
    @BindView(R.id.tvNoOfStopDepart)
    TextView tvNoOfStopDepart;
    @BindView(R.id.tvToCityNameDepart)
    TextView tvToCityNameDepart;
    @BindView(R.id.tvRefundableDepart)
    TextView tvRefundableDepart;
    @BindView(R.id.llFareInfo)
    LinearLayout llFareInfo;
    @BindView(R.id.imgFlightTripReturn)
    ImageView imgFlightTripReturn;
    @BindView(R.id.tvFromCityNameReturn)
    TextView tvFromCityNameReturn;
    @BindView(R.id.tvDurationReturn)
    TextView tvDurationReturn;
    @BindView(R.id.tvNoOfStopReturn)
    TextView tvNoOfStopReturn;
    @BindView(R.id.tvToCityNameReturn)
    TextView tvToCityNameReturn;
    @BindView(R.id.tvDateDepart)
    TextView tvDateDepart;
    @BindView(R.id.tvDateReturn)
    TextView tvDateReturn;
    @BindView(R.id.tvRefundableReturn)
    TextView tvRefundableReturn;
    @BindView(R.id.tvFlightPrice)
    TextView tvFlightPrice;
    @BindView(R.id.rlBookNow)
    RelativeLayout rlBookNow;
    @BindView(R.id.tvFareRuleDepart)
    TextView tvFareRuleDepart;
    @BindView(R.id.tvFareRuleReturn)
    TextView tvFareRuleReturn;
    @BindView(R.id.recyclerViewDepart)
    RecyclerView recyclerViewDepart;
    @BindView(R.id.recyclerViewReturn)
    RecyclerView recyclerViewReturn;
    @BindView(R.id.btnProceed)
    Button btnProceed;

    /**
     * Each list has its own layout manager, because a LayoutManager can be attached to only one
     * RecyclerView at a time.
     */
    private LinearLayoutManager mLayoutManagerDepart, mLayoutManagerReturn;
    private FlightDetailsAdapter mAdapterDepart, mAdapterReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_details);
        ButterKnife.bind(this);
        initializeViews();
    }

    private void initializeViews() {
        context = this;
        mLayoutManagerDepart = new LinearLayoutManager(FlightDetailsActivity.this);
        recyclerViewDepart.setLayoutManager(mLayoutManagerDepart);
        // false tells the RecyclerView that its size may change when the adapter's contents
        // change.
        recyclerViewDepart.setHasFixedSize(false);
        // Nested scrolling is turned off, so the list does not join a scrolling parent's nested
        // scroll.
        recyclerViewDepart.setNestedScrollingEnabled(false);

        mLayoutManagerReturn = new LinearLayoutManager(FlightDetailsActivity.this);
        recyclerViewReturn.setLayoutManager(mLayoutManagerReturn);
        recyclerViewReturn.setHasFixedSize(false);
        recyclerViewReturn.setNestedScrollingEnabled(false);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
        }
        txtTitle.setText(getString(R.string.header_flight_details));
        setData();
    }

    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }

    /**
     * Only the return leg's cities and date are set here. The depart leg's text views keep what
     * the layout defines.
     */
    private void setData() {
        tvFromCityNameReturn.setText("Chennai");
        tvToCityNameReturn.setText("Ahmedabad");
        tvDateReturn.setText("Tue, 06 Oct");
        ArrayList<String> strings = new ArrayList<>();
        strings.add("BOM");
        strings.add("MAA");
        // Both adapters get the same ArrayList instance, so a change made to it through one
        // adapter is also seen by the other.
        mAdapterDepart = new FlightDetailsAdapter(FlightDetailsActivity.this, strings);
        recyclerViewDepart.setAdapter(mAdapterDepart);
        mAdapterReturn = new FlightDetailsAdapter(FlightDetailsActivity.this, strings);
        recyclerViewReturn.setAdapter(mAdapterReturn);
    }

    @OnClick({R.id.imgBack, R.id.tvFareRuleDepart, R.id.tvFareRuleReturn, R.id.llFareInfo, R.id.btnProceed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.tvFareRuleDepart:
                // Fare rule links for both legs start the same activity without extras, so the
                // opened screen gets no indication of which leg was tapped.
                startActivity(new Intent(context, FareRulesBaggageActivity.class));
                // overridePendingTransition is called right after startActivity so that the slide
                // replaces the default transition for this launch.
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
            case R.id.tvFareRuleReturn:
                startActivity(new Intent(context, FareRulesBaggageActivity.class));
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
            case R.id.llFareInfo:
                // The fare info row opens the fare breakup screen with the same slide animation
                // pair.
                startActivity(new Intent(context, FareInfoActivity.class));
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
            case R.id.btnProceed:
                // Proceeding opens traveller details. This activity is not finished, so back
                // returns here.
                startActivity(new Intent(context, TravellerDetailsActivity.class));
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
        }
    }
}
