/*
 * Shows two packages from a comparison response side by side and lets the user pick one of them to
 * book. The layout is inflated once in onCreate rather than in onCreateView. onCreate then reads
 * the model from the arguments bundle and calls initializeViews, which binds the widgets, wires
 * the clicks, sets the header and calls setData to fill both columns. onCreateView only returns
 * that prebuilt view. The two radio buttons act as a pair through whichPackageSelected, which
 * onClick sets to 0 or 1. The book button reads that index, and goToNextScreen passes the chosen
 * package's fields to the available-dates screen.
 */
package fragment;

import adapter.AdapterComparePackageSummary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvora.ActivityAvailableDates;
import com.selvora.ActivityPackageComparison;
import com.selvora.R;

import model.compare_package.ComparePackageResponseModel;

import utils.LogUtil;
import utils.Util;

public class FragmentComparePackageSummary extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "FragmentComparePackageSummary";

    /**
     * The two-argument constructor sets this first, and onCreate replaces it with the host
     * activity. setData casts it to Activity, so it must hold an activity by the time setData
     * runs.
     */
    private Context context;
    /**
     * Inflated in onCreate with a null parent and kept for the fragment's life. Every findViewById
     * in initializeViews searches this view, and onCreateView returns this same instance.
     */
    private View view;
    private TextView txtBestTimeToVisit, txtDaysCount, txtNightCount, txtPackageName, txtPackagePrice,
                txtPackagePrice2, txtBestTimeToVisitTWO, txtDaysCountTWO, txtNightCountTWO, txtPackageNameTWO,
                txtPackagePriceTWO, txtPackagePrice2TWO, btnBookNow;

    private RecyclerView listDays, listDaysTWO;
    private LinearLayoutManager mLayoutManager, mLayoutManagerTWO;
    private RatingBar ratingBar, ratingBarTWO;
    private ImageView imgGroup, imgGroupTWO;
    private RadioButton rbFirst, rbFirstTWO;
    /**
     * Index into getPackage() of the package to book: 0 for the first column and 1 for the second.
     * It is reset to 0 each time initializeViews runs, so the first package starts out selected.
     */
    private int whichPackageSelected = 0;
    /**
     * Stays null if neither the constructor nor the arguments supply it. In that case setData
     * returns early and the widgets keep their layout defaults.
     */
    private ComparePackageResponseModel comparePackageResponseModel = null;
    private AdapterComparePackageSummary adapterComparePackageSummary = null, adapterComparePackageSummaryTWo = null;
    /**
     * Elapsed-realtime milliseconds of the last accepted book click. It starts at 0, so the first
     * tap always passes the 2000 ms check.
     */
    private long mLastClickTime = 0;

    /**
     * newInstance uses this constructor and supplies the model through the arguments bundle
     * instead of a field.
     */
    public FragmentComparePackageSummary() {

    }

    /**
     * Stores the model directly. onCreate still calls readBundle, which overwrites the model only
     * when the fragment has arguments.
     */
    @SuppressLint("ValidFragment")
    public FragmentComparePackageSummary(Context context, ComparePackageResponseModel comparePackageResponseModel) {
        this.context = context;
        this.comparePackageResponseModel = comparePackageResponseModel;
        LogUtil.e(TAG, "************** Constructor ************** ");
    }

    public static FragmentComparePackageSummary newInstance(ComparePackageResponseModel comparePackageResponseModel) {
        FragmentComparePackageSummary f = new FragmentComparePackageSummary();
        Bundle args = new Bundle();
        // The key must match the one readBundle reads, or the model comes back null.
        args.putParcelable("ComparePackageResponseModel", comparePackageResponseModel);
        f.setArguments(args);
        LogUtil.e(TAG, "-------------- newInstance ----------------");
        return f;
    }

    private void readBundle(Bundle bundle) {
        if(bundle != null) {
            // If the bundle lacks this key, getParcelable yields null and replaces any model set
            // by the constructor.
            comparePackageResponseModel = bundle.getParcelable("ComparePackageResponseModel");
            LogUtil.e(TAG, "-------------- readBundle ----------------");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an attached activity, because getActivity() is dereferenced here. Building the
        // view in onCreate lets initializeViews fill it before onCreateView is ever called.
        LayoutInflater inflater = LayoutInflater.from(getActivity().getApplicationContext());
        view = inflater.inflate(R.layout.fragment_compare_package_summary, null);
        LogUtil.e(TAG, "-------------- :: onCreate ::  ----------------");
        // Must come before initializeViews, because setData casts context to Activity for both
        // adapters.
        context = getActivity();
        // Has to run before initializeViews, since initializeViews ends by calling setData with
        // the model.
        readBundle(getArguments());
        initializeViews();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.e(TAG, "-------------- :: onCreateView ::  ----------------");
        return view;
    }

    /**
     * Binds the widgets of both columns, registers this fragment as click listener for the two
     * radio buttons and the book button, sets the default selection and list layout, and finally
     * fills the data.
     */
    private void initializeViews() {
        txtBestTimeToVisit = (TextView) view.findViewById(R.id.txtBestTimeToVisit);
        txtDaysCount = (TextView) view.findViewById(R.id.txtDaysCount);
        txtNightCount = (TextView) view.findViewById(R.id.txtNightCount);
        listDays = (RecyclerView) view.findViewById(R.id.listDays);
        txtPackageName = (TextView) view.findViewById(R.id.txtPackageName);
        rbFirst = (RadioButton) view.findViewById(R.id.rbFirst);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        imgGroup = (ImageView) view.findViewById(R.id.imgGroup);
        txtPackagePrice = (TextView) view.findViewById(R.id.txtPackagePrice);
        txtPackagePrice2 = (TextView) view.findViewById(R.id.txtPackagePrice2);

        txtBestTimeToVisitTWO = (TextView) view.findViewById(R.id.txtBestTimeToVisitTWO);
        txtDaysCountTWO = (TextView) view.findViewById(R.id.txtDaysCountTWO);
        txtNightCountTWO = (TextView) view.findViewById(R.id.txtNightCountTWO);
        listDaysTWO = (RecyclerView) view.findViewById(R.id.listDaysTWO);
        txtPackageNameTWO = (TextView) view.findViewById(R.id.txtPackageNameTWO);
        rbFirstTWO = (RadioButton) view.findViewById(R.id.rbFirstTWO);
        ratingBarTWO = (RatingBar) view.findViewById(R.id.ratingBarTWO);
        imgGroupTWO = (ImageView) view.findViewById(R.id.imgGroupTWO);
        txtPackagePriceTWO = (TextView) view.findViewById(R.id.txtPackagePriceTWO);
        txtPackagePrice2TWO = (TextView) view.findViewById(R.id.txtPackagePrice2TWO);

        btnBookNow = (TextView) view.findViewById(R.id.btnBookNow);

        rbFirst.setOnClickListener(this);
        rbFirstTWO.setOnClickListener(this);
        btnBookNow.setOnClickListener(this);

        ((ActivityPackageComparison)getActivity()).txtHeaderTitle.setText("Summary");

        // Same default state as the rbFirst branch of onClick: first package chosen, second
        // cleared.
        whichPackageSelected = 0;
        rbFirst.setChecked(true);
        rbFirstTWO.setChecked(false);

        // The checked and unchecked look comes from these compound drawables, not from setChecked
        // alone. The icon sits on the left of the first button and on the right of the second.
        rbFirst.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_summary_radio_checked, 0, 0, 0);
        rbFirstTWO.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_summary_radio_unchecked, 0);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listDays.setLayoutManager(mLayoutManager);
        // The two day lists have nested scrolling turned off, so they move with the surrounding
        // page instead of scrolling on their own.
        listDays.setHasFixedSize(true);
        listDays.setNestedScrollingEnabled(false);

        mLayoutManagerTWO = new LinearLayoutManager(getActivity());
        mLayoutManagerTWO.setOrientation(LinearLayoutManager.VERTICAL);
        listDaysTWO.setLayoutManager(mLayoutManagerTWO);
        listDaysTWO.setHasFixedSize(true);
        listDaysTWO.setNestedScrollingEnabled(false);

        setData(comparePackageResponseModel);

    }

    /**
     * Fills the first column from package entry 0 and the second from entry 1, so the list must
     * hold at least two entries. Each column gets its own AdapterComparePackageSummary over that
     * package's itinerary day-city list.
     */
    private void setData(ComparePackageResponseModel comparePackageResponseModel) {
        if (comparePackageResponseModel == null) {
            return;
        }

        txtBestTimeToVisit.setText(comparePackageResponseModel.getPackage().get(0).getBestTimeToVisit());
        // Day and night that are empty or not integers count as 0. Values of 1 or less take the
        // singular, so "0" shows "0 Day" and "3" shows "3 Days".
        txtDaysCount.setText(comparePackageResponseModel.getPackage().get(0).getDay() + " " + ((Util.parseCount(comparePackageResponseModel.getPackage().get(0).getDay()) <= 1) ? "Day":"Days"));
        txtNightCount.setText(comparePackageResponseModel.getPackage().get(0).getNight() + " " + ((Util.parseCount(comparePackageResponseModel.getPackage().get(0).getNight()) <= 1) ? "Night":"Nights"));
        adapterComparePackageSummary = new AdapterComparePackageSummary((Activity) context, comparePackageResponseModel.getPackage().get(0).getItineraryDayCity());
        listDays.setAdapter(adapterComparePackageSummary);

        txtPackageName.setText(comparePackageResponseModel.getPackage().get(0).getPackageName());

        // An empty rating shows zero stars. Otherwise the text is parsed as a float, so "4.5"
        // gives 4.5 stars.
        if (comparePackageResponseModel.getPackage().get(0).getRating().length() > 0) {
            ratingBar.setRating(Float.parseFloat(comparePackageResponseModel.getPackage().get(0).getRating()));
        }else{
            ratingBar.setRating(Float.parseFloat("0"));
        }

        // Only the value "1", compared without case, shows the group icon. Any other value removes
        // the icon from the layout with GONE.
        if (comparePackageResponseModel.getPackage().get(0).getIsGroupPackage().equalsIgnoreCase("1")) {
            imgGroup.setVisibility(View.VISIBLE);
        } else {
            imgGroup.setVisibility(View.GONE);
        }

        // Builds currency, space, rate, slash, person type; for example, "X", "1200" and "Person"
        // give "X 1200/Person".
        txtPackagePrice.setText(comparePackageResponseModel.getPackage().get(0).getCurrencyImage() + " " + comparePackageResponseModel.getPackage().get(0).getRate() + "/" + comparePackageResponseModel.getPackage().get(0).getPersonType());

        // The rates are compared as text. "1200" against "1500" shows the struck-through original,
        // and so does "1200" against "1200.00", because the strings differ.
        if (comparePackageResponseModel.getPackage().get(0).getRate().equals(comparePackageResponseModel.getPackage().get(0).getOriginalRate())) {
            txtPackagePrice2.setVisibility(View.GONE);
        } else {
            txtPackagePrice2.setVisibility(View.VISIBLE);
            // OR-ing in the strike flag keeps whatever paint flags the view already has.
            txtPackagePrice2.setPaintFlags(txtPackagePrice2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtPackagePrice2.setText(comparePackageResponseModel.getPackage().get(0).getCurrencyImage() + " " + comparePackageResponseModel.getPackage().get(0).getOriginalRate() + "/" + comparePackageResponseModel.getPackage().get(0).getPersonType());
        }

        txtBestTimeToVisitTWO.setText(comparePackageResponseModel.getPackage().get(1).getBestTimeToVisit());
        // Written as "> 1" instead of the first column's "<= 1", but both give "Day" for 0 or 1
        // and "Days" above that.
        txtDaysCountTWO.setText(comparePackageResponseModel.getPackage().get(1).getDay() + " " + ((Util.parseCount(comparePackageResponseModel.getPackage().get(1).getDay()) > 1) ? "Days" : "Day"));
        txtNightCountTWO.setText(comparePackageResponseModel.getPackage().get(1).getNight() + " " + ((Util.parseCount(comparePackageResponseModel.getPackage().get(1).getNight()) > 1) ? "Nights" : "Night"));
        adapterComparePackageSummaryTWo = new AdapterComparePackageSummary((Activity) context, comparePackageResponseModel.getPackage().get(1).getItineraryDayCity());
        listDaysTWO.setAdapter(adapterComparePackageSummaryTWo);

        txtPackageNameTWO.setText(comparePackageResponseModel.getPackage().get(1).getPackageName());

        if (comparePackageResponseModel.getPackage().get(1).getRating().length() > 0) {
            ratingBarTWO.setRating(Float.parseFloat(comparePackageResponseModel.getPackage().get(1).getRating()));
        }else{
            ratingBarTWO.setRating(Float.parseFloat("0"));
        }

        if (comparePackageResponseModel.getPackage().get(1).getIsGroupPackage().equalsIgnoreCase("1")) {
            imgGroupTWO.setVisibility(View.VISIBLE);
        } else {
            imgGroupTWO.setVisibility(View.GONE);
        }

        txtPackagePriceTWO.setText(comparePackageResponseModel.getPackage().get(1).getCurrencyImage() + " " + comparePackageResponseModel.getPackage().get(1).getRate() + "/" + comparePackageResponseModel.getPackage().get(1).getPersonType());

        // Same rule as the first column: the original rate shows only when its text differs from
        // the current rate.
        if (comparePackageResponseModel.getPackage().get(1).getRate().equals(comparePackageResponseModel.getPackage().get(1).getOriginalRate())) {
            txtPackagePrice2TWO.setVisibility(View.GONE);
        } else {
            txtPackagePrice2TWO.setVisibility(View.VISIBLE);
            txtPackagePrice2TWO.setPaintFlags(txtPackagePrice2TWO.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtPackagePrice2TWO.setText(comparePackageResponseModel.getPackage().get(1).getCurrencyImage() + " " + comparePackageResponseModel.getPackage().get(1).getOriginalRate() + "/" + comparePackageResponseModel.getPackage().get(1).getPersonType());
        }

    }

    @Override
    public void onClick(View v) {
        // Handles the book button and both radio buttons by view id. Any other id falls through
        // and does nothing.
        switch (v.getId()) {
            case R.id.btnBookNow:
                // Drops a book tap that comes within 2000 ms of the last accepted one. If the last
                // accepted tap was at 10000 ms, a tap at 11500 ms is ignored (1500 < 2000) and one
                // at 12100 ms goes through.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                LogUtil.e(TAG, " ------ Clicked : btnBookNow : whichPackageSelected : " + whichPackageSelected);

                // Both branches pass the same index to goToNextScreen; only the logged package
                // entry differs.
                if (whichPackageSelected == 0) {
                    LogUtil.e(TAG, " ------ Selected Package ID : " + comparePackageResponseModel.getPackage().get(0).getID());
                    goToNextScreen(context, whichPackageSelected);
                } else {
                    LogUtil.e(TAG, " ------ Selected Package ID : " + comparePackageResponseModel.getPackage().get(1).getID());
                    goToNextScreen(context, whichPackageSelected);
                }

                break;

            case R.id.rbFirst:

                // Selecting the first package clears the second by hand, since the two buttons are
                // toggled here in code.
                whichPackageSelected = 0;
                rbFirst.setChecked(true);
                rbFirstTWO.setChecked(false);

                rbFirst.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_summary_radio_checked, 0, 0, 0);
                rbFirstTWO.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_summary_radio_unchecked, 0);

                break;

            case R.id.rbFirstTWO:

                // Mirror of the rbFirst branch: index 1 selected, icons swapped.
                whichPackageSelected = 1;
                rbFirst.setChecked(false);
                rbFirstTWO.setChecked(true);

                rbFirst.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_summary_radio_unchecked, 0, 0, 0);
                rbFirstTWO.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_summary_radio_checked, 0);

                break;
        }
    }

    /**
     * Reads the chosen package by index, so the index must be 0 or 1 and the model non-null. Each
     * extra copies one field of that package, and SCREEN_FROM tells the dates screen it was opened
     * from the comparison.
     */
    private void goToNextScreen(Context context, int wichPackageSelected) {
        Intent intent = new Intent(context, ActivityAvailableDates.class);
        intent.putExtra("SCREEN_FROM", "ACTIVITY_PACKAGE_COMPARISON");
        intent.putExtra("PACKAGE_ID", comparePackageResponseModel.getPackage().get(wichPackageSelected).getID());
        intent.putExtra("PACKAGE_TYPE",  comparePackageResponseModel.getPackage().get(wichPackageSelected).getPersonType());
        intent.putExtra("PACKAGE_IMAGE",  comparePackageResponseModel.getPackage().get(wichPackageSelected).getImage());
        intent.putExtra("PACKAGE_DAYS", comparePackageResponseModel.getPackage().get(wichPackageSelected).getDay());
        intent.putExtra("DESTINATION_NAME", comparePackageResponseModel.getPackage().get(wichPackageSelected).getDestinationName());
        intent.putExtra("PACKAGE_NAME", comparePackageResponseModel.getPackage().get(wichPackageSelected).getPackageName());
        intent.putExtra("PACKAGE_RATE",  comparePackageResponseModel.getPackage().get(wichPackageSelected).getRate());
        intent.putExtra("CURRENCY_IMAGE",  comparePackageResponseModel.getPackage().get(wichPackageSelected).getCurrencyImage());
        startActivity(intent);
        // The slide animation is set right after startActivity, so it applies to this transition.
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
    }

}
