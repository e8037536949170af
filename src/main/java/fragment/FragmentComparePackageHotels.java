/*
 * Shows two packages from a comparison response side by side, each with its hotel list, name,
 * rating, group marker and prices, and lets the user pick one to book. The response model comes
 * either from the constructor or from the arguments bundle that newInstance writes. onCreate
 * inflates the layout, reads the bundle, then calls initializeViews, which wires the listeners and
 * calls setData to fill both halves. The field whichPackageSelected is the state shared between
 * the two radio buttons and the Book Now button: the radio clicks set it to 0 or 1, and
 * goToNextScreen uses it as the index into the package list.
 */
package fragment;

import adapter.AdapterComparePackageHotels;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.ActivityAvailableDates;
import com.selvora.ActivityPackageComparison;
import com.selvora.R;

import model.compare_package.ComparePackageModel;
import model.compare_package.ComparePackageResponseModel;

import utils.LogUtil;

public class FragmentComparePackageHotels extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "FragmentComparePackageHotels";

    private View view = null;
    private Context context = null;

    /**
     * Index into getPackage() of the package the user picked; only 0 or 1 is ever assigned, and it
     * starts at 0 to match rbFirst being checked by default.
     */
    private int whichPackageSelected = 0;
    private RecyclerView listHotel = null;
    private RelativeLayout rlNoDataFound = null;
    private TextView txtPackageName = null;
    private RadioButton rbFirst = null;
    private RatingBar ratingBar = null;
    private ImageView imgGroup = null;
    private TextView txtPackagePrice = null;
    private TextView txtPackagePrice2 = null;
    private RecyclerView listHotelTWO = null;
    private RelativeLayout rlNoDataFoundTWO = null;
    private TextView txtPackageNameTWO = null;
    private RadioButton rbFirstTWO = null;
    private RatingBar ratingBarTWO = null;
    private ImageView imgGroupTWO = null;
    private TextView txtPackagePriceTWO = null;
    private TextView txtPackagePrice2TWO = null;
    private TextView btnBookNow = null;

    private LinearLayoutManager mLayoutManager = null;
    private LinearLayoutManager mLayoutManagerTWO = null;
    private ComparePackageResponseModel comparePackageResponseModel = null;
    private AdapterComparePackageHotels adapterComparePackageHotels = null;
    private AdapterComparePackageHotels adapterComparePackageHotelsTWO = null;

    /**
     * Time, in milliseconds from SystemClock.elapsedRealtime(), of the last Book Now tap that was
     * acted on; later taps within 2000 ms of it are ignored.
     */
    private long mLastClickTime = 0;

    public FragmentComparePackageHotels() {
    }

    @SuppressLint("ValidFragment")
    public FragmentComparePackageHotels(Context context, ComparePackageResponseModel comparePackageResponseModel) {
        this.context = context;
        this.comparePackageResponseModel = comparePackageResponseModel;
        LogUtil.e(TAG, "************** Constructor ************** ");
    }

    public static FragmentComparePackageHotels newInstance(ComparePackageResponseModel comparePackageResponseModel) {
        // The model is stored under the key "ComparePackageResponseModel", which readBundle reads
        // back, so the two keys must stay identical.
        Bundle bundle = new Bundle();
        bundle.putParcelable("ComparePackageResponseModel", comparePackageResponseModel);
        FragmentComparePackageHotels fragment = new FragmentComparePackageHotels();
        fragment.setArguments(bundle);
        LogUtil.e(TAG, "-------------- newInstance ----------------");
        return fragment;
    }

    private void readBundle(Bundle bundle) {
        // A null bundle leaves the current model untouched, which is what lets the two-argument
        // constructor path keep its model.
        if (bundle != null) {
            comparePackageResponseModel = bundle.getParcelable("ComparePackageResponseModel");
            LogUtil.e(TAG, "-------------- readBundle ----------------");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated once here with no parent, before onCreateView runs, so the same
        // view object is reused for every onCreateView call.
        LayoutInflater inflater = LayoutInflater.from(getActivity().getApplicationContext());
        view = inflater.inflate(R.layout.fragment_compare_package_hotels,
                null);
        LogUtil.e(TAG, "-------------- :: onCreate ::  ----------------");

        ////Context
        context = getActivity();

        readBundle(getArguments());

        // Must run after the inflate above, which supplies the view to search, and after
        // readBundle, which supplies the model that setData renders.
        initializeViews();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LogUtil.e(TAG, "-------------- :: onCreateView ::  ----------------");
        // No inflation happens here; the view built in onCreate is returned as is.
        return view;
    }

    private void initializeViews() {
        listHotel = (RecyclerView) view.findViewById(R.id.listHotel);
        rlNoDataFound = (RelativeLayout) view.findViewById(R.id.rlNoDataFound);

        txtPackageName = (TextView) view.findViewById(R.id.txtPackageName);
        rbFirst = (RadioButton) view.findViewById(R.id.rbFirst);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        imgGroup = (ImageView) view.findViewById(R.id.imgGroup);
        txtPackagePrice = (TextView) view.findViewById(R.id.txtPackagePrice);
        txtPackagePrice2 = (TextView) view.findViewById(R.id.txtPackagePrice2);

        listHotelTWO = (RecyclerView) view.findViewById(R.id.listHotelTWO);
        rlNoDataFoundTWO = (RelativeLayout) view.findViewById(R.id.rlNoDataFoundTWO);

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
        ((ActivityPackageComparison) getActivity()).txtHeaderTitle.setText("Hotels");

        // Default selection is package 0, with the same checked and drawable state that a tap on
        // rbFirst produces in onClick. The first button draws its icon on the left and the second
        // on the right.
        whichPackageSelected = 0;
        rbFirst.setChecked(true);
        rbFirstTWO.setChecked(false);
        rbFirst.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_summary_radio_checked, 0, 0, 0);
        rbFirstTWO.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_summary_radio_unchecked, 0);

        // Each list gets its own LinearLayoutManager because a layout manager can be attached to
        // only one RecyclerView at a time.
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listHotel.setLayoutManager(mLayoutManager);
        listHotel.setHasFixedSize(true);
        listHotel.setNestedScrollingEnabled(false);

        mLayoutManagerTWO = new LinearLayoutManager(getActivity());
        mLayoutManagerTWO.setOrientation(LinearLayoutManager.VERTICAL);
        listHotelTWO.setLayoutManager(mLayoutManagerTWO);
        listHotelTWO.setHasFixedSize(true);
        listHotelTWO.setNestedScrollingEnabled(false);

        // Runs last so both lists already have layout managers when setData gives them adapters.
        setData(comparePackageResponseModel);
    }

    /**
     * Fills the first half from package index 0 and the second from index 1, so getPackage() must
     * hold at least two entries. A null model returns at once and leaves every view in its layout
     * default.
     */
    private void setData(ComparePackageResponseModel comparePackageResponseModel) {
        if (comparePackageResponseModel == null) return;
        // An empty hotel list hides the list and shows the no-data layout instead, and no adapter
        // is created.
        if (comparePackageResponseModel.getPackage().get(0).getHotel().size() > 0) {
            listHotel.setVisibility(View.VISIBLE);
            rlNoDataFound.setVisibility(View.GONE);
            adapterComparePackageHotels = new AdapterComparePackageHotels((Activity) context,
                    comparePackageResponseModel.getPackage().get(0).getHotel());
            listHotel.setAdapter(adapterComparePackageHotels);
        } else {
            listHotel.setVisibility(View.GONE);
            rlNoDataFound.setVisibility(View.VISIBLE);
        }
        txtPackageName.setText(comparePackageResponseModel.getPackage().get(0).getPackageName());
        // An empty rating string gives 0 stars. Otherwise the string is parsed as a float, so
        // "3.5" shows three and a half stars, and text that is not a number throws
        // NumberFormatException.
        if (comparePackageResponseModel.getPackage().get(0).getRating().length() > 0) {
            ratingBar.setRating(Float.parseFloat(comparePackageResponseModel.getPackage().get(0).getRating()));
        } else {
            ratingBar.setRating(0f);
        }
        // The group marker is shown only for the value "1", compared without regard to case; any
        // other value hides it.
        if (comparePackageResponseModel.getPackage().get(0).getIsGroupPackage().
                equalsIgnoreCase("1")) {
            imgGroup.setVisibility(View.VISIBLE);
        } else {
            imgGroup.setVisibility(View.GONE);
        }

        // The price line is currency image, a space, rate, "/" and person type. For example, "$",
        // "120" and "Person" give "$ 120/Person".
        txtPackagePrice.setText(comparePackageResponseModel.getPackage().get(0).getCurrencyImage() + " " +
                comparePackageResponseModel.getPackage().get(0).getRate() + "/" +
                comparePackageResponseModel.getPackage().get(0).getPersonType());

        // The original rate is shown, struck through, only when its string differs from the rate.
        // A plain string compare is used, so "100" and "100.0" count as different.
        if (comparePackageResponseModel.getPackage().get(0).getRate().equals(comparePackageResponseModel.getPackage().get(0).getOriginalRate())) {
            txtPackagePrice2.setVisibility(View.GONE);
        } else {
            txtPackagePrice2.setVisibility(View.VISIBLE);
            // OR-ing the strike-through bit into the current flags keeps any paint flags already
            // set on the view.
            txtPackagePrice2.setPaintFlags(txtPackagePrice2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtPackagePrice2.setText(comparePackageResponseModel.getPackage().get(0).getCurrencyImage() + " " +
                    comparePackageResponseModel.getPackage().get(0).getOriginalRate() + "/" +
                    comparePackageResponseModel.getPackage().get(0).getPersonType());
        }

        // Repeats the first-half steps for package index 1, using the TWO views.
        if (comparePackageResponseModel.getPackage().get(1).getHotel().size() > 0) {
            listHotelTWO.setVisibility(View.VISIBLE);
            rlNoDataFoundTWO.setVisibility(View.GONE);
            adapterComparePackageHotelsTWO = new AdapterComparePackageHotels((Activity) context,
                    comparePackageResponseModel.getPackage().get(1).getHotel());
            listHotelTWO.setAdapter(adapterComparePackageHotelsTWO);
        } else {
            listHotelTWO.setVisibility(View.GONE);
            rlNoDataFoundTWO.setVisibility(View.VISIBLE);
        }
        txtPackageNameTWO.setText(comparePackageResponseModel.getPackage().get(1).getPackageName());
        if (comparePackageResponseModel.getPackage().get(1).getRating().length() > 0) {
            ratingBarTWO.setRating(Float.parseFloat(comparePackageResponseModel.getPackage().get(1).getRating()));
        } else {
            ratingBarTWO.setRating(0f);
        }
        if (comparePackageResponseModel.getPackage().get(1).getIsGroupPackage().
                equalsIgnoreCase("1")) {
            imgGroupTWO.setVisibility(View.VISIBLE);
        } else {
            imgGroupTWO.setVisibility(View.GONE);
        }

        txtPackagePriceTWO.setText(comparePackageResponseModel.getPackage().get(1).getCurrencyImage() + " " +
                comparePackageResponseModel.getPackage().get(1).getRate() + "/" +
                comparePackageResponseModel.getPackage().get(1).getPersonType());

        if (comparePackageResponseModel.getPackage().get(1).getRate().equals(comparePackageResponseModel.getPackage().get(1).getOriginalRate())) {
            txtPackagePrice2TWO.setVisibility(View.GONE);
        } else {
            txtPackagePrice2TWO.setVisibility(View.VISIBLE);
            txtPackagePrice2TWO.setPaintFlags(txtPackagePrice2TWO.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtPackagePrice2TWO.setText(comparePackageResponseModel.getPackage().get(1).getCurrencyImage() + " " +
                    comparePackageResponseModel.getPackage().get(1).getOriginalRate() + "/" +
                    comparePackageResponseModel.getPackage().get(1).getPersonType());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBookNow:
                // Debounces Book Now. For example, a tap accepted at 10000 ms blocks a tap at
                // 11500 ms (difference 1500 < 2000), while a tap at 12100 ms goes through and
                // becomes the new mLastClickTime.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                // Updated only after the check passes, so the ignored taps do not extend the 2000
                // ms window.
                mLastClickTime = SystemClock.elapsedRealtime();
                LogUtil.e(TAG, " ------ Clicked : btnBookNow : whichPackageSelected : " + whichPackageSelected);
                // Both branches pass the same index to goToNextScreen; only the ID that is logged
                // differs.
                if (whichPackageSelected == 0) {
                    LogUtil.e(TAG, " ------ Selected Package ID : " + comparePackageResponseModel.getPackage().get(0).getID());
                    goToNextScreen(context, whichPackageSelected);
                } else {
                    LogUtil.e(TAG, " ------ Selected Package ID : " + comparePackageResponseModel.getPackage().get(1).getID());
                    goToNextScreen(context, whichPackageSelected);
                }
                break;
            case R.id.rbFirst:
                // The two radio buttons are kept exclusive by hand: each click sets both checked
                // states and swaps both drawables, so exactly one button shows the checked icon.
                whichPackageSelected = 0;
                rbFirst.setChecked(true);
                rbFirstTWO.setChecked(false);
                rbFirst.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_summary_radio_checked, 0, 0, 0);
                rbFirstTWO.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_summary_radio_unchecked, 0);
                break;
            case R.id.rbFirstTWO:
                // Selecting the second package only changes the state and icons. Nothing opens
                // until Book Now is tapped.
                whichPackageSelected = 1;
                rbFirst.setChecked(false);
                rbFirstTWO.setChecked(true);
                rbFirst.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_summary_radio_unchecked, 0, 0, 0);
                rbFirstTWO.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_summary_radio_checked, 0);
                break;
        }
    }

    private void goToNextScreen(Context context, int whichPackageSelected) {
        // Builds the intent for the available-dates screen from the package at the given index,
        // which must be 0 or 1 as onClick guarantees. SCREEN_FROM marks the origin as
        // ACTIVITY_PACKAGE_COMPARISON, and the remaining extras copy the package's ID, person
        // type, image, days, destination, name, rate and currency image.
        Intent intent = new Intent(context, ActivityAvailableDates.class);
        intent.putExtra("SCREEN_FROM", "ACTIVITY_PACKAGE_COMPARISON");
        intent.putExtra("PACKAGE_ID", comparePackageResponseModel.getPackage().get(whichPackageSelected).getID());
        intent.putExtra("PACKAGE_TYPE", comparePackageResponseModel.getPackage().get(whichPackageSelected).getPersonType());
        intent.putExtra("PACKAGE_IMAGE", comparePackageResponseModel.getPackage().get(whichPackageSelected).getImage());
        intent.putExtra("PACKAGE_DAYS", comparePackageResponseModel.getPackage().get(whichPackageSelected).getDay());
        intent.putExtra("DESTINATION_NAME", comparePackageResponseModel.getPackage().get(whichPackageSelected).getDestinationName());
        intent.putExtra("PACKAGE_NAME", comparePackageResponseModel.getPackage().get(whichPackageSelected).getPackageName());
        intent.putExtra("PACKAGE_RATE", comparePackageResponseModel.getPackage().get(whichPackageSelected).getRate());
        intent.putExtra("CURRENCY_IMAGE", comparePackageResponseModel.getPackage().get(whichPackageSelected).getCurrencyImage());
        startActivity(intent);
        // Called right after startActivity so the slide-in-from-right and exit-left animations
        // replace the default transition for this launch.
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
    }
}
