/*
 * Shows two packages from a comparison response side by side, with their inclusion and exclusion
 * lists, name, rating, group icon, and current and struck-through original price, and lets the
 * user pick one and book it. The layout is inflated and wired in onCreate, and onCreateView only
 * hands back that view. readBundle has to run before initializeViews, because initializeViews ends
 * by calling setData with the model. whichPackageSelected is the state shared between the two
 * radio buttons and the book button, and goToNextScreen reads the package at that index to start
 * the dates screen.
 */
package fragment;

import adapter.AdapterComparePackageIncludeExclude;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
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

import model.compare_package.ComparePackageModel;
import model.compare_package.ComparePackageResponseModel;

import utils.LogUtil;

/**
 * One onClick serves both radio buttons and the book button, and it branches on the clicked view's
 * id.
 */
public class FragmentComparePackageIncludeExclude extends BaseFragment implements View.OnClickListener{
    private static final String TAG = FragmentComparePackageIncludeExclude.class.getSimpleName();

    private View view;
    private Context context;

    /**
     * Index into getPackage(): 0 for the first column, 1 for the second. The radio clicks write it
     * and the book button reads it.
     */
    private int whichPackageSelected = 0;

    private RadioButton rbFirst, rbFirstTWO;
    private ImageView imgGroup, imgGroupTWO;
    private TextView txtPackageName, txtPackageNameTWO;
    private RatingBar ratingBar, ratingBarTWO;
    private TextView txtInclusions, txtExclusions, txtInclusionsTWO, txtExclusionsTWO;
    private RecyclerView listInclude, listExclude, listIncludeTWO, listExcludeTWO;
    /**
     * btnBookNow is a TextView used as a button; its clicks go to onClick.
     */
    private TextView txtPackagePrice, txtPackagePrice2, txtPackagePriceTWO, txtPackagePrice2TWO, btnBookNow;

    private LinearLayoutManager mLayoutManagerInclude, mLayoutManagerExclude, mLayoutManagerIncludeTWO, mLayoutManagerExcludeTWO;
    private ComparePackageResponseModel comparePackageResponseModel = null;
    /**
     * Each adapter stays null unless its matching list had at least one entry when setData ran.
     */
    private AdapterComparePackageIncludeExclude adapterComparePackageInclude = null;
    private AdapterComparePackageIncludeExclude adapterComparePackageExclude = null;
    private AdapterComparePackageIncludeExclude adapterComparePackageIncludeTWO = null;
    private AdapterComparePackageIncludeExclude adapterComparePackageExcludeTWO = null;

    /**
     * elapsedRealtime of the last book click that was let through; it starts at 0.
     */
    private long mLastClickTime = 0;
    /**
     * No-argument constructor used by newInstance; the model then arrives through the arguments
     * Bundle.
     */
    public FragmentComparePackageIncludeExclude(){

    }

    /**
     * Stores the context and model directly. onCreate later replaces context with getActivity(),
     * and readBundle leaves the model alone when no arguments were set.
     */
    @SuppressLint("ValidFragment")
    public FragmentComparePackageIncludeExclude(Context context,ComparePackageResponseModel comparePackageResponseModel){
        this.context =context;
        this.comparePackageResponseModel = comparePackageResponseModel;
        LogUtil.e(TAG, "************** Constructor ************** ");
    }

    /**
     * Puts the model in a Bundle under "ComparePackageResponseModel", which requires the model to
     * be Parcelable, so it is read back from the arguments in onCreate.
     */
    public static FragmentComparePackageIncludeExclude newInstance(ComparePackageResponseModel comparePackageResponseModel1){
        Bundle args = new Bundle();
        args.putParcelable("ComparePackageResponseModel",comparePackageResponseModel1);
        FragmentComparePackageIncludeExclude fragmentComparePackageIncludeExclude = new FragmentComparePackageIncludeExclude();
        fragmentComparePackageIncludeExclude.setArguments(args);
        LogUtil.e(TAG,"-------------- newInstance ----------------");
        return fragmentComparePackageIncludeExclude;
    }
    /**
     * The key must match the one used in newInstance. A null bundle keeps whatever model the
     * constructor stored.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            comparePackageResponseModel = bundle.getParcelable("ComparePackageResponseModel");
            LogUtil.e(TAG,"-------------- readBundle ----------------");
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here with a null parent, so the view and its children exist before
        // onCreateView; the layout params of the XML root are not resolved against a parent at
        // this point.
        view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.fragment_compare_package_include_exclude, null);
        LogUtil.e(TAG,"-------------- :: onCreate ::  ----------------");
        // Reset to the host activity because setData casts context to Activity when building
        // adapters.
        context = getActivity();
        // Must come before initializeViews, since setData reads comparePackageResponseModel.
        readBundle(getArguments());
        initializeViews();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.e(TAG,"-------------- :: onCreateView ::  ----------------");
        // Returns the view built in onCreate and ignores inflater and container.
        return view;
    }

    /**
     * Finds all views for both columns, sets the default selection, gives each list its layout
     * manager, then fills everything through setData.
     */
    private void initializeViews() {
        txtInclusions = (TextView) view.findViewById(R.id.txtInclusions);
        txtExclusions = (TextView) view.findViewById(R.id.txtExclusions);
        listInclude =(RecyclerView)view.findViewById(R.id.listInclude);
        listExclude =(RecyclerView)view.findViewById(R.id.listExclude);
        txtPackageName = (TextView) view.findViewById(R.id.txtPackageName);
        rbFirst = (RadioButton) view.findViewById(R.id.rbFirst);
        ratingBar = (RatingBar)view.findViewById(R.id.ratingBar);
        imgGroup = (ImageView)view.findViewById(R.id.imgGroup);
        txtPackagePrice = (TextView) view.findViewById(R.id.txtPackagePrice);
        txtPackagePrice2 = (TextView) view.findViewById(R.id.txtPackagePrice2);
        txtInclusionsTWO = (TextView) view.findViewById(R.id.txtInclusionsTWO);
        txtExclusionsTWO = (TextView) view.findViewById(R.id.txtExclusionsTWO);
        listIncludeTWO =(RecyclerView)view.findViewById(R.id.listIncludeTWO);
        listExcludeTWO =(RecyclerView)view.findViewById(R.id.listExcludeTWO);
        txtPackageNameTWO = (TextView) view.findViewById(R.id.txtPackageNameTWO);
        rbFirstTWO = (RadioButton) view.findViewById(R.id.rbFirstTWO);
        ratingBarTWO = (RatingBar) view.findViewById(R.id.ratingBarTWO);
        imgGroupTWO = (ImageView)view.findViewById(R.id.imgGroupTWO);
        txtPackagePriceTWO = (TextView) view.findViewById(R.id.txtPackagePriceTWO);
        txtPackagePrice2TWO = (TextView) view.findViewById(R.id.txtPackagePrice2TWO);
        btnBookNow = (TextView) view.findViewById(R.id.btnBookNow);

        rbFirst.setOnClickListener(this);
        rbFirstTWO.setOnClickListener(this);
        btnBookNow.setOnClickListener(this);
        ((ActivityPackageComparison)getActivity()).txtHeaderTitle.setText("What's Include");
        //by default package 0 is selected
        whichPackageSelected = 0;
        // Same state the rbFirst click sets: the first button's drawable sits on the left (first
        // argument) and the second button's on the right (third argument).
        rbFirst.setChecked(true);
        rbFirstTWO.setChecked(false);
        rbFirst.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_summary_radio_checked,0,0,0);
        rbFirstTWO.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_summary_radio_unchecked,0);
        //***************** LIST include,exclude *******************
        mLayoutManagerInclude = new LinearLayoutManager(getActivity());
        mLayoutManagerInclude.setOrientation(LinearLayoutManager.VERTICAL);
        listInclude.setLayoutManager(mLayoutManagerInclude);
        listInclude.setHasFixedSize(true);
        listInclude.setNestedScrollingEnabled(false);

        mLayoutManagerExclude = new LinearLayoutManager(getActivity());
        mLayoutManagerExclude.setOrientation(LinearLayoutManager.VERTICAL);
        listExclude.setLayoutManager(mLayoutManagerExclude);
        listExclude.setHasFixedSize(true);
        listExclude.setNestedScrollingEnabled(false);

        mLayoutManagerIncludeTWO = new LinearLayoutManager(getActivity());
        mLayoutManagerIncludeTWO.setOrientation(LinearLayoutManager.VERTICAL);
        listIncludeTWO.setLayoutManager(mLayoutManagerIncludeTWO);
        listIncludeTWO.setHasFixedSize(true);
        listIncludeTWO.setNestedScrollingEnabled(false);

        mLayoutManagerExcludeTWO = new LinearLayoutManager(getActivity());
        mLayoutManagerExcludeTWO.setOrientation(LinearLayoutManager.VERTICAL);
        listExcludeTWO.setLayoutManager(mLayoutManagerExcludeTWO);
        listExcludeTWO.setHasFixedSize(true);
        listExcludeTWO.setNestedScrollingEnabled(false);

        // Runs after every view is found, because setData writes to all of them.
        setData(comparePackageResponseModel);
    }
    /**
     * A null model returns at once and leaves the views as inflated. Otherwise indexes 0 and 1 are
     * both read, so a package list with fewer than two entries throws IndexOutOfBoundsException.
     */
    private void setData(ComparePackageResponseModel comparePackageResponseModel){
        if (comparePackageResponseModel == null) {
            return;
        }
        // The adapter gets both lists plus a mode: 1 for the inclusion list, 2 for the exclusion
        // list. An empty list gets no adapter, and its heading becomes INVISIBLE rather than GONE,
        // so the heading keeps its space.
        if(comparePackageResponseModel.getPackage().get(0).getInclusion().size() > 0){
            txtInclusions.setVisibility(View.VISIBLE);
            adapterComparePackageInclude = new AdapterComparePackageIncludeExclude((Activity) context,1,
                    comparePackageResponseModel.getPackage().get(0).getInclusion(),comparePackageResponseModel.getPackage().get(0).getExclusion());
            listInclude.setAdapter(adapterComparePackageInclude);
        }else{
            txtInclusions.setVisibility(View.INVISIBLE);
        }
        if(comparePackageResponseModel.getPackage().get(0).getExclusion().size() > 0){
            txtExclusions.setVisibility(View.VISIBLE);
            adapterComparePackageExclude = new AdapterComparePackageIncludeExclude((Activity) context,2,
                    comparePackageResponseModel.getPackage().get(0).getInclusion(),comparePackageResponseModel.getPackage().get(0).getExclusion());
            listExclude.setAdapter(adapterComparePackageExclude);
        }else{
            txtExclusions.setVisibility(View.INVISIBLE);
        }
        txtPackageName.setText(comparePackageResponseModel.getPackage().get(0).getPackageName());
        // The rating arrives as a string. An empty string gives 0, and a non-numeric string makes
        // Float.parseFloat throw NumberFormatException.
        if(comparePackageResponseModel.getPackage().get(0).getRating().length() > 0){
            ratingBar.setRating(Float.parseFloat(comparePackageResponseModel.getPackage().get(0).getRating()));
        }else{
            ratingBar.setRating(0);
        }
        // The group icon shows only when the flag equals "1", ignoring case.
        if(comparePackageResponseModel.getPackage().get(0).getIsGroupPackage().equalsIgnoreCase("1")){
            imgGroup.setVisibility(View.VISIBLE);
        }else{
            imgGroup.setVisibility(View.GONE);
        }
        // Price text is currency + " " + rate + "/" + person type; for example currency "X", rate
        // "120", type "Adult" gives "X 120/Adult".
        txtPackagePrice.setText(comparePackageResponseModel.getPackage().get(0).getCurrencyImage()+" "+
                comparePackageResponseModel.getPackage().get(0).getRate()+"/"+comparePackageResponseModel.getPackage().get(0).getPersonType());
        // Plain string equality: "100" against "100.00" counts as different, so the struck-through
        // original price would show.
        if(comparePackageResponseModel.getPackage().get(0).getRate().equals(comparePackageResponseModel.getPackage().get(0).getOriginalRate())){
            txtPackagePrice2.setVisibility(View.GONE);
        }else{
            txtPackagePrice2.setVisibility(View.VISIBLE);
            // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint flags already set on the view.
            txtPackagePrice2.setPaintFlags(txtPackagePrice2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtPackagePrice2.setText(comparePackageResponseModel.getPackage().get(0).getCurrencyImage()+" "+
                    comparePackageResponseModel.getPackage().get(0).getOriginalRate()+"/"+comparePackageResponseModel.getPackage().get(0).getPersonType());
        }
        //************** TWO ****************
        if(comparePackageResponseModel.getPackage().get(1).getInclusion().size() > 0){
            txtInclusionsTWO.setVisibility(View.VISIBLE);
            adapterComparePackageIncludeTWO = new AdapterComparePackageIncludeExclude((Activity) context,1,
                    comparePackageResponseModel.getPackage().get(1).getInclusion(),comparePackageResponseModel.getPackage().get(1).getExclusion());
            listIncludeTWO.setAdapter(adapterComparePackageIncludeTWO);
        }else{
            txtInclusionsTWO.setVisibility(View.INVISIBLE);
        }
        if(comparePackageResponseModel.getPackage().get(1).getExclusion().size() > 0){
            txtExclusionsTWO.setVisibility(View.VISIBLE);
            adapterComparePackageExcludeTWO = new AdapterComparePackageIncludeExclude((Activity) context,2,
                    comparePackageResponseModel.getPackage().get(1).getInclusion(),comparePackageResponseModel.getPackage().get(1).getExclusion());
            listExcludeTWO.setAdapter(adapterComparePackageExcludeTWO);
        }else{
            txtExclusionsTWO.setVisibility(View.INVISIBLE);
        }
        txtPackageNameTWO.setText(comparePackageResponseModel.getPackage().get(1).getPackageName());
        if(comparePackageResponseModel.getPackage().get(1).getRating().length() > 0){
            ratingBarTWO.setRating(Float.parseFloat(comparePackageResponseModel.getPackage().get(1).getRating()));
        }else{
            ratingBarTWO.setRating(0);
        }
        if(comparePackageResponseModel.getPackage().get(1).getIsGroupPackage().equalsIgnoreCase("1")){
            imgGroupTWO.setVisibility(View.VISIBLE);
        }else{
            imgGroupTWO.setVisibility(View.GONE);
        }
        txtPackagePriceTWO.setText(comparePackageResponseModel.getPackage().get(1).getCurrencyImage()+" "+
                comparePackageResponseModel.getPackage().get(1).getRate()+"/"+comparePackageResponseModel.getPackage().get(1).getPersonType());
        if(comparePackageResponseModel.getPackage().get(1).getRate().equals(comparePackageResponseModel.getPackage().get(1).getOriginalRate())){
            txtPackagePrice2TWO.setVisibility(View.GONE);
        }else{
            txtPackagePrice2TWO.setVisibility(View.VISIBLE);
            txtPackagePrice2TWO.setPaintFlags(txtPackagePrice2TWO.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtPackagePrice2TWO.setText(comparePackageResponseModel.getPackage().get(1).getCurrencyImage()+" "+
                    comparePackageResponseModel.getPackage().get(1).getOriginalRate()+"/"+comparePackageResponseModel.getPackage().get(1).getPersonType());
        }
        // once laid out, give both inclusion lists the same minimum height
        new Handler().postDelayed(new Runnable() {
            // Runs 100 ms after setData, so the lists have measured heights. The shorter inclusion
            // list gets the taller one's height as its minimum; for example 300 against 200 sets
            // listIncludeTWO's minimum to 300. If neither list has been measured yet, both heights
            // are 0 and the minimum becomes 0. The exclusion lists are not adjusted.
            @Override
            public void run() {
                if(listInclude.getMeasuredHeight() > listIncludeTWO.getMeasuredHeight()){
                    listIncludeTWO.setMinimumHeight(listInclude.getMeasuredHeight());
                    LogUtil.e(TAG,"~~~~~~~~~~ listInclude > listIncludeTWO~~~~~~~~~~");
                }else if(listInclude.getMeasuredHeight() == listIncludeTWO.getMeasuredHeight()){
                    listInclude.setMinimumHeight(listInclude.getMeasuredHeight());
                    listIncludeTWO.setMinimumHeight(listInclude.getMeasuredHeight());
                    LogUtil.e(TAG,"~~~~~~~~~~ listIncludeTWO = listInclude~~~~~~~~~~");
                }else{
                    listInclude.setMinimumHeight(listIncludeTWO.getMeasuredHeight());
                    LogUtil.e(TAG,"~~~~~~~~~~ listIncludeTWO > listInclude~~~~~~~~~~");
                }
                LogUtil.e(TAG,"~~~~~~~~~~ SET Same Height ~~~~~~~~~~");
            }
        }, 100);

    }
    /**
     * Radio clicks switch the selected index and visuals; the book click opens the dates screen
     * for the selected package.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons are set by hand each time, checked state and drawable, so only the
            // clicked one shows as selected.
            case R.id.rbFirst:
                whichPackageSelected = 0;
                rbFirst.setChecked(true);
                rbFirstTWO.setChecked(false);
                rbFirst.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_summary_radio_checked,0,0,0);
                rbFirstTWO.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_summary_radio_unchecked,0);
                break;
            case R.id.rbFirstTWO:
                whichPackageSelected = 1;
                rbFirst.setChecked(false);
                rbFirstTWO.setChecked(true);
                rbFirst.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_summary_radio_unchecked,0,0,0);
                rbFirstTWO.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_summary_radio_checked,0);
                break;
            case R.id.btnBookNow:
                // Ignores a book tap that comes within 2000 ms of the last accepted one. A tap at
                // 10000 ms is followed, one at 11500 ms is dropped, and one at 12100 ms is
                // followed again, because only accepted taps update mLastClickTime.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                LogUtil.e(TAG," ------ Clicked : btnBookNow : whichPackageSelected : "+whichPackageSelected);
                // Both branches call goToNextScreen with the same index; they differ only in which
                // package ID is logged.
                if (whichPackageSelected == 0) {
                    LogUtil.e(TAG," ------ Selected Package ID : "+comparePackageResponseModel.getPackage().get(0).getID());
                    goToNextScreen(context,whichPackageSelected);
                } else {
                    LogUtil.e(TAG," ------ Selected Package ID : "+comparePackageResponseModel.getPackage().get(1).getID());
                    goToNextScreen(context,whichPackageSelected);
                }
                break;
        }
    }
    /**
     * Reads the package at the given index (0 or 1) and passes its fields to
     * ActivityAvailableDates as string-keyed extras. overridePendingTransition comes after
     * startActivity so the slide animations apply to this transition.
     */
    private void goToNextScreen(Context context, int whichPackageSelected) {
        Intent intent = new Intent(context,ActivityAvailableDates.class);
        // Tells the next screen which screen opened it.
        intent.putExtra("SCREEN_FROM", "ACTIVITY_PACKAGE_COMPARISON");
        intent.putExtra("PACKAGE_ID", comparePackageResponseModel.getPackage().get(whichPackageSelected).getID());
        intent.putExtra("PACKAGE_TYPE",comparePackageResponseModel.getPackage().get(whichPackageSelected).getPersonType());
        intent.putExtra("PACKAGE_IMAGE",comparePackageResponseModel.getPackage().get(whichPackageSelected).getImage());
        intent.putExtra("PACKAGE_DAYS",comparePackageResponseModel.getPackage().get(whichPackageSelected).getDay());
        intent.putExtra("DESTINATION_NAME",comparePackageResponseModel.getPackage().get(whichPackageSelected).getDestinationName());
        intent.putExtra("PACKAGE_NAME",comparePackageResponseModel.getPackage().get(whichPackageSelected).getPackageName());
        intent.putExtra("PACKAGE_RATE",comparePackageResponseModel.getPackage().get(whichPackageSelected).getRate());
        intent.putExtra("CURRENCY_IMAGE",comparePackageResponseModel.getPackage().get(whichPackageSelected).getCurrencyImage());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
    }



}
