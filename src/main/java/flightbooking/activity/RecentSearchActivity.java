/*
 * Lists recent flight searches loaded from DatabaseHelper in a RecyclerView and reruns one when it
 * is tapped. onCreate binds the views and calls initializeViews, which sets up the database
 * helper, the title and the layout manager; setData then fills the list or shows the no-results
 * text. The adapter gets this activity as its RecyclerClickListener, so a row tap comes back to
 * onClickEvent. That method reads the row from mArrayList and starts the round-trip or one-way
 * results screen, with the saved search values as Intent extras. The parent background is set to
 * white first and is then replaced by the profile drawable when setData runs.
 */
package flightbooking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvora.BaseActivity;
import com.selvora.R;

import flightbooking.adapter.RecentSearchAdapter;
import flightbooking.database.DatabaseHelper;
import flightbooking.model.RecentSearchModel;

import interfaces.RecyclerClickListener;

import java.util.ArrayList;

import utils.LogUtil;

public class RecentSearchActivity extends BaseActivity implements RecyclerClickListener {

    private static final String TAG = "RecentSearchActivity";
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
    @BindView(R.id.tvNoResults)
    TextView tvNoResults;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rlRecentSearchMain)
    RelativeLayout rlRecentSearchMain;

    private Context context;
    private RecentSearchAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private DatabaseHelper databaseHelper;
    /**
     * Rows shown by the adapter. onClickEvent indexes into this same list, so adapter positions
     * match the entries here.
     */
    private ArrayList<RecentSearchModel> mArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_search);
        ButterKnife.bind(this);
        initializeViews();
    }

    private void initializeViews() {
        // context must be set before setParentBackground runs, because that method does nothing
        // while context is null.
        context = this;
        databaseHelper = new DatabaseHelper(this);

        txtTitle.setText(getString(R.string.header_search_flights));

        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // The RecyclerView is marked as fixed-size and has nested scrolling turned off.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);

        // White is set while the views are being set up; setData switches it straight to the
        // profile drawable.
        setParentBackground(false);

        setData();
    }

    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }

    /**
     * Builds a fresh list on each call from what getAllRecentSearch returns for the argument 10.
     * An empty result shows tvNoResults and hides the list; otherwise the reverse.
     */
    private void setData() {
        setParentBackground(true);
        mArrayList = new ArrayList<>();
        mArrayList.addAll(databaseHelper.getAllRecentSearch(10));

        if (mArrayList != null && !mArrayList.isEmpty()) {
            // Passing this as the third argument is what routes row taps to onClickEvent.
            mAdapter = new RecentSearchAdapter(this, mArrayList, this);
            recyclerView.setAdapter(mAdapter);
            tvNoResults.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            tvNoResults.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.imgBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onClickEvent(View view, int position) {
        LogUtil.e(TAG, "========position:" + position);
        // position must be a valid index into mArrayList; an out-of-range value makes get throw.
        if (view != null && mArrayList != null) {
            // All three passenger counts are added up, so 2 adults, 1 child and 0 infants give 3.
            int travellersCount = mArrayList.get(position).getAdultCount()
                    + mArrayList.get(position).getChildCount()
                    + mArrayList.get(position).getInfantCount();

            // trip type 2 is a round trip
            if (mArrayList.get(position).getTripType() == 2) {
                // Round trips also carry both airport codes and the return date.
                Intent in = new Intent(context, RoundTripListActivity.class);
                in.putExtra("TRIP_TYPE", mArrayList.get(position).getTripType());
                in.putExtra("FROM_CITY_NAME", mArrayList.get(position).getFromCityName());
                in.putExtra("TO_CITY_NAME", mArrayList.get(position).getToCityName());
                in.putExtra("FROM_AIRPORT_CODE", mArrayList.get(position).getFromAirportCode());
                in.putExtra("TO_AIRPORT_CODE", mArrayList.get(position).getToAirportCode());
                in.putExtra("FROM_DATE", mArrayList.get(position).getDepartureDate());
                in.putExtra("TO_DATE", mArrayList.get(position).getReturnDate());
                in.putExtra("TRAVELLERS_COUNT", travellersCount);
                startActivity(in);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
            } else {
                // Any other trip type goes to the one-way list with only the city names, departure
                // date and traveller count; no airport codes or return date are sent.
                Intent in = new Intent(context, OneWayTripListActivity.class);
                in.putExtra("TRIP_TYPE", mArrayList.get(position).getTripType());
                in.putExtra("FROM_CITY_NAME", mArrayList.get(position).getFromCityName());
                in.putExtra("TO_CITY_NAME", mArrayList.get(position).getToCityName());
                in.putExtra("FROM_DATE", mArrayList.get(position).getDepartureDate());
                in.putExtra("TRAVELLERS_COUNT", travellersCount);
                startActivity(in);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
            }
        }
    }

    /**
     * isDefault true applies the bg_profile drawable, and false applies plain white.
     */
    private void setParentBackground(boolean isDefault) {
        if (context != null && rlRecentSearchMain != null) {
            if (isDefault) {
                // setBackground exists only from Jelly Bean on, so older versions use
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                    rlRecentSearchMain.setBackgroundDrawable(ContextCompat
                            .getDrawable(context, R.drawable.bg_profile));
                else
                    rlRecentSearchMain.setBackground(ContextCompat
                            .getDrawable(context, R.drawable.bg_profile));
            } else
                rlRecentSearchMain.setBackgroundResource(R.color.colorWhite);
        }
    }
}
