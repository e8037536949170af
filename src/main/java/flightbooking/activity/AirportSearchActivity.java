/*
 * Lets the user choose an airport and hands it back to the calling activity as a result. At
 * start-up it fills one list with popular airports read from an asset JSON file and another with
 * recent searches from DatabaseHelper. If the airport list held in SearchFlightsActivity's static
 * field is empty, it starts FetchAirportList to load it. Each edit of the search text copies that
 * shared list, filters it through a fresh FlightSearchAdapter, and switches between the result
 * list and the popular/recent scroll view. Tapping a popular or recent row triggers onClickEvent.
 * That puts the FROM_TO value from the start intent, with the airport code, name, city and
 * country, into the result intent and then finishes.
 */
package flightbooking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvora.BaseActivity;
import com.selvora.R;

import flightbooking.adapter.AirportListAdapter;
import flightbooking.adapter.AirportRecentAdapter;
import flightbooking.adapter.FlightSearchAdapter;
import flightbooking.database.DatabaseHelper;
import flightbooking.model.AirportModel;
import flightbooking.model.RecentSearchModel;

import interfaces.RecyclerClickListenerType;

import java.util.ArrayList;

import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import utils.LogUtil;
import utils.Util;

public class AirportSearchActivity extends BaseActivity implements RecyclerClickListenerType {

    private static final String TAG = "AirportSearchActivity";

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and nulled again by the
     * matching binding's unbind.
     */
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
    @BindView(R.id.etSearchAirport)
    EditText etSearchAirport;
    @BindView(R.id.llSearchBar)
    LinearLayout llSearchBar;
    @BindView(R.id.listViewSearch)
    ListView listViewSearch;
    @BindView(R.id.recyclerViewRecent)
    RecyclerView recyclerViewRecent;
    @BindView(R.id.llRecentSearch)
    LinearLayout llRecentSearch;
    @BindView(R.id.recyclerViewPopular)
    RecyclerView recyclerViewPopular;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tvNoResults)
    TextView tvNoResults;

    /**
     * Replaced on every text change, so it always reflects the latest query only.
     */
    private FlightSearchAdapter flightSearchAdapter;
    /**
     * Working copy of SearchFlightsActivity.mAirportArrayList; building it with the copy
     * constructor keeps changes to this list out of the shared one.
     */
    private ArrayList<AirportModel> mArrayListSearch = new ArrayList<>();

    /**
     * Loader shown while FetchAirportList parses the full airport file.
     */
    public CustomLoaderDialog customLoaderDialog = null;

    private RecyclerClickListenerType recyclerClickListenerType;
    private Context context;
    private LinearLayoutManager mLayoutManager;
    private AirportListAdapter mAdapter;
    private ArrayList<AirportModel> mArrayListPopular;
    /**
     * Type tags handed to the two adapters and passed back to onClickEvent to pick which list a
     * position refers to: 1 for popular, 2 for recent.
     */
    private int TYPE_POPULAR = 1;
    private int TYPE_RECENT = 2;
    /**
     * Taken from the FROM_TO extra and returned unchanged in the result; stays null when the extra
     * is absent.
     */
    private String mFromTo;
    private ArrayList<RecentSearchModel> mArrayListRecent;
    private AirportRecentAdapter mAdapterRecent;
    private DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport_search);
        // Must follow setContentView, since binding looks the ids up in the layout just set.
        ButterKnife.bind(this);

        initializeViews();
    }

    /**
     * Method initializeViews , here the class objects and views initializes
     **/
    private void initializeViews() {
        context = this;
        // Set before setPopularAirportList and setRecentAirportList run, because both pass this
        // listener to their adapters.
        recyclerClickListenerType = this;
        customLoaderDialog = new CustomLoaderDialog(context);
        databaseHelper = new DatabaseHelper(this);


        mLayoutManager = new LinearLayoutManager(this);
        recyclerViewPopular.setLayoutManager(mLayoutManager);
        recyclerViewPopular.setHasFixedSize(true);
        recyclerViewPopular.setNestedScrollingEnabled(false);

        // A RecyclerView needs its own LayoutManager, so a second instance is created; afterwards
        // the field refers only to the recent list's manager.
        mLayoutManager = new LinearLayoutManager(this);
        recyclerViewRecent.setLayoutManager(mLayoutManager);
        recyclerViewRecent.setHasFixedSize(true);
        // Nested scrolling is off for both lists so they scroll together with the surrounding
        // NestedScrollView.
        recyclerViewRecent.setNestedScrollingEnabled(false);

        // Below Lollipop the shadow view is made visible; on newer levels it keeps the visibility
        // from the layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
        }

        txtTitle.setText(getString(R.string.header_airports));

        if (getIntent().hasExtra("FROM_TO")) {
            mFromTo = getIntent().getStringExtra("FROM_TO");
        }

        setPopularAirportList();
        setRecentAirportList();
        // The full airport list loads only once per process while the static list stays filled;
        // the logged size is read before the background task has run.
        if (SearchFlightsActivity.mAirportArrayList.isEmpty()) {
            new FetchAirportList().execute();
            LogUtil.e(TAG, "mCityArrayList====>" + SearchFlightsActivity.mAirportArrayList.size());
        }
        etSearchAirport.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Reads the current text rather than s; both hold the same content here.
                String text = etSearchAirport.getText().toString();
                // Rebuilt from the shared list on every change, so each query filters the full
                // set, e.g. typing "de" and then "del" filters all airports twice rather than
                // narrowing the earlier result.
                mArrayListSearch.clear();
                if (mArrayListSearch.isEmpty()) {
                    mArrayListSearch = new ArrayList<>(SearchFlightsActivity.mAirportArrayList);
                }

                LogUtil.e(TAG, "mArrayList====>" + mArrayListSearch.size());
                // mFromTo is passed on to the adapter along with the copied list.
                flightSearchAdapter = new FlightSearchAdapter(AirportSearchActivity.this, mArrayListSearch, mFromTo);
                listViewSearch.setAdapter(flightSearchAdapter);
                flightSearchAdapter.filter(text);
                flightSearchAdapter.notifyDataSetChanged();
                // After filtering, a count below 1 shows the no-results text and hides the list.
                if (flightSearchAdapter.getCount() < 1) {
                    tvNoResults.setVisibility(View.VISIBLE);
                    listViewSearch.setVisibility(View.GONE);
                } else {
                    tvNoResults.setVisibility(View.GONE);
                    listViewSearch.setVisibility(View.VISIBLE);
                }
                // This text check runs second and decides the list and scroll-view visibility.
                // With empty text the popular/recent scroll view shows and the list hides. With
                // text such as "xyz" and no match, tvNoResults stays visible from above while the
                // list is switched back to visible.
                if (TextUtils.isEmpty(text)) {
                    nestedScrollView.setVisibility(View.VISIBLE);
                    listViewSearch.setVisibility(View.GONE);
                } else {
                    nestedScrollView.setVisibility(View.GONE);
                    listViewSearch.setVisibility(View.VISIBLE);
                }
            }

        });

        // Hides the keyboard on any touch of the result list; returning false lets the list still
        // scroll and deliver item clicks.
        listViewSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                Util.hideKeyboard(context, arg0);
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaves through BaseActivity's finishActivityAnim without calling setResult, unlike a row
        // selection.
        finishActivityAnim();
    }

    /**
     * Method setPopularAirportList setting popular airport list from json file *
     */
    private void setPopularAirportList() {
        try {
            // Expects an object whose "root" holds an "airport" array; concatenating with "" turns
            // the JSONArray into JSON text for Gson to map onto AirportModel objects.
            JSONObject jsonObject = new JSONObject(Util.loadJSONFromAsset(this, "flights/PopularAirport.json"));
            JSONObject jsonRootObject = jsonObject.getJSONObject("root");
            mArrayListPopular = new Gson().fromJson("" + jsonRootObject.getJSONArray("airport"), new TypeToken<ArrayList<AirportModel>>() {
            }.getType());
            // An empty array leaves the popular list without an adapter; any parse or read failure
            // is only logged, with the same outcome.
            if (!mArrayListPopular.isEmpty()) {
                mAdapter = new AirportListAdapter(AirportSearchActivity.this, mArrayListPopular, recyclerClickListenerType, TYPE_POPULAR);
                recyclerViewPopular.setAdapter(mAdapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "-----Exception");
        }
    }

    /**
     * Method setRecentAirportList setting recent airport list from the database *
     */
    private void setRecentAirportList() {
        try {
            mArrayListRecent = new ArrayList<>();
            // The argument 1 is passed straight to DatabaseHelper.getAllRecentSearch; the rows are
            // copied into a fresh list.
            mArrayListRecent.addAll(databaseHelper.getAllRecentSearch(1));
            // The whole recent section is hidden when the database returns no rows.
            if (mArrayListRecent != null && !mArrayListRecent.isEmpty()) {
                mAdapterRecent = new AirportRecentAdapter(this, mArrayListRecent, recyclerClickListenerType, TYPE_RECENT);
                recyclerViewRecent.setAdapter(mAdapterRecent);
                llRecentSearch.setVisibility(View.VISIBLE);
            } else {
                llRecentSearch.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "-----Exception");
        }
    }

    /**
     * Method getAirportList Fetching airport list from json file*
     */
    private void getAirportList() {

        // Same parsing as FetchAirportList, but run on the calling thread and writing the shared
        // static list directly.
        try {
            JSONObject jsonObject = new JSONObject(Util.loadJSONFromAsset(this, "flights/AirportList.json"));
            JSONObject jsonRootObject = jsonObject.getJSONObject("root");
            SearchFlightsActivity.mAirportArrayList = new Gson().fromJson("" + jsonRootObject.getJSONArray("airport"), new TypeToken<ArrayList<AirportModel>>() {
            }.getType());

        } catch (Exception e) {

            e.printStackTrace();
            LogUtil.e(TAG, "-----Exception");
        }
    }

    @OnClick(R.id.imgBack)
    public void onViewClicked(View view) {
        // imgBack is the only id handled.
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onClickEvent(View view, int position, int type) {
        LogUtil.e(TAG, "========position:" + position);
        // The type tag picks which list the position indexes; a null view or an unknown type does
        // nothing.
        if (view != null && type == TYPE_POPULAR) {
            if (mArrayListPopular != null) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("FROM_TO", mFromTo);
                // position indexes mArrayListPopular directly, so it has to come from the adapter
                // built over that same list.
                returnIntent.putExtra("AIRPORT_CODE", mArrayListPopular.get(position).getAirportCode());
                returnIntent.putExtra("AIRPORT_NAME", mArrayListPopular.get(position).getAirportName());
                returnIntent.putExtra("CITY_NAME", mArrayListPopular.get(position).getCityName());
                returnIntent.putExtra("COUNTRY_NAME", mArrayListPopular.get(position).getCountryName());
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        } else if (view != null && type == TYPE_RECENT) {
            if (mArrayListRecent != null) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("FROM_TO", mFromTo);
                // For a recent search the saved origin (from-) airport fields are returned,
                // whatever mFromTo says.
                returnIntent.putExtra("AIRPORT_CODE", mArrayListRecent.get(position).getFromAirportCode());
                returnIntent.putExtra("AIRPORT_NAME", mArrayListRecent.get(position).getFromAirportName());
                returnIntent.putExtra("CITY_NAME", mArrayListRecent.get(position).getFromCityName());
                returnIntent.putExtra("COUNTRY_NAME", mArrayListRecent.get(position).getFromCountryName());
                // RESULT_OK plus the extras is what the caller reads when this activity finishes.
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        }
    }

    /**
     * Loads the full airport list off the UI thread while the loader is shown, writing the result
     * into SearchFlightsActivity's static list.
     */
    private class FetchAirportList extends AsyncTask<Void, Void, String> {

        public FetchAirportList() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before doInBackground starts.
            customLoaderDialog.show(false);
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = null;
            try {
                JSONObject jsonObject = new JSONObject(Util.loadJSONFromAsset(context, "flights/AirportList.json"));
                JSONObject jsonRootObject = jsonObject.getJSONObject("root");
                // The static list is assigned from the background thread, not the UI thread.
                SearchFlightsActivity.mAirportArrayList = new Gson().fromJson("" + jsonRootObject.getJSONArray("airport"), new TypeToken<ArrayList<AirportModel>>() {
                }.getType());
                // Yields "success" only for a non-empty list; an empty list or any exception
                // yields null.
                return !SearchFlightsActivity.mAirportArrayList.isEmpty() ? "success" : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(final String success) {
            super.onPostExecute(success);
            // Only hides the loader; the success string is not otherwise read here.
            if (customLoaderDialog != null && customLoaderDialog.isShowing())
                customLoaderDialog.hide();
        }

    }

}
