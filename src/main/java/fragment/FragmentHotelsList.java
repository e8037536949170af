/*
 * Shows a list of hotels that the host screen supplies, using a vertical RecyclerView, and shows a
 * no-data panel when that list is null or empty. Either of two detail screens constructs it with
 * the list and a source-screen string. onCreateView inflates the layout, and initializeView binds
 * the list once; this class fetches nothing itself.
 */
package fragment;

import adapter.AdapterHotelsList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.ActivityDestinationDetail;
import com.selvora.ActivityPackageDetailNew;
import com.selvora.BaseActivity;
import com.selvora.R;

import java.util.ArrayList;

import model.HotelListDestination;

/**
 * Kept in memory are the passed list and the source-screen value, which are handed to
 * AdapterHotelsList.
 */
public class FragmentHotelsList extends BaseFragment implements View.OnClickListener {

    private String IsPackage;
    private View view;
    private AdapterHotelsList adapterHotelsList;
    private RecyclerView recyclerViewHotels;
    private RelativeLayout rlNoInternet, rlNoDataFound, rlTimeOut;
    private TextView btnTryAgain;
    /**
     * Empty in the no-arg path, which leads straight to the no-data panel.
     */
    private ArrayList<HotelListDestination> arrayListHotel;
    /**
     * Passed through to the adapter unchanged; it is an empty string when the no-arg constructor
     * is used.
     */
    private String mFromScreen;
    /**
     * Given to the adapter as its context; it is null when the system recreates the fragment
     * through the no-arg constructor.
     */
    private Activity activity;
    private BaseActivity baseActivity;

    /**
     * Used on system recreation; with an empty list the screen always shows the no-data panel.
     */
    public FragmentHotelsList() {
        super();
        arrayListHotel = new ArrayList<>();
        mFromScreen = "";
    }

    /**
     * The two constructors differ only in the host type. The list reference is stored as given, so
     * a null list reaches the check in initializeView.
     */
    @SuppressLint("ValidFragment")
    public FragmentHotelsList(ActivityDestinationDetail activity,
                              ArrayList<HotelListDestination> arrayListHotel,
                              String mFromScreen) {
        super();
        this.arrayListHotel = new ArrayList<>();
        this.mFromScreen = "";
        this.activity = activity;
        this.baseActivity = activity;
        this.arrayListHotel = arrayListHotel;
        this.mFromScreen = mFromScreen;
    }

    @SuppressLint("ValidFragment")
    public FragmentHotelsList(ActivityPackageDetailNew activity,
                              ArrayList<HotelListDestination> arrayListHotel,
                              String mFromScreen) {
        super();
        this.arrayListHotel = new ArrayList<>();
        this.mFromScreen = "";
        this.activity = activity;
        this.baseActivity = activity;
        this.arrayListHotel = arrayListHotel;
        this.mFromScreen = mFromScreen;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hotels_list, null);
        initializeView();
        return view;
    }

    private void initializeView() {
        recyclerViewHotels = (RecyclerView) view.findViewById(R.id.recyclerViewHotels);
        rlNoInternet = (RelativeLayout) view.findViewById(R.id.rlNoInternet);
        rlNoDataFound = (RelativeLayout) view.findViewById(R.id.rlNoDataFound);
        rlTimeOut = (RelativeLayout) view.findViewById(R.id.rlTimeOut);
        btnTryAgain = (TextView) view.findViewById(R.id.btnTryAgain);

        // getActivity() is non-null here because this runs inside onCreateView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getBaseContext());
        recyclerViewHotels.setLayoutManager(linearLayoutManager);
        recyclerViewHotels.setHasFixedSize(true);
        // With nested scrolling turned off, an enclosing scrolling parent moves the list rather
        // than the RecyclerView scrolling on its own.
        recyclerViewHotels.setNestedScrollingEnabled(false);

        recyclerViewHotels.setPadding(getResources().getDimensionPixelOffset(R.dimen.common_margin_4),
                getResources().getDimensionPixelOffset(R.dimen.common_margin_2),
                getResources().getDimensionPixelOffset(R.dimen.common_margin_4),
                getResources().getDimensionPixelOffset(R.dimen.common_margin_4));

        // Data present: the list is shown and the adapter is attached. The panel state is set in
        // both branches so that no leftover panel from the layout stays visible.
        if (arrayListHotel != null && arrayListHotel.size() > 0) {
            rlNoDataFound.setVisibility(View.GONE);
            rlNoInternet.setVisibility(View.GONE);
            recyclerViewHotels.setVisibility(View.VISIBLE);
            adapterHotelsList = new AdapterHotelsList(activity, arrayListHotel, mFromScreen);
            recyclerViewHotels.setAdapter(adapterHotelsList);
        } else {
            // The time-out panel's visibility is not changed in either branch, so it keeps
            // whatever the layout gives it.
            rlNoDataFound.setVisibility(View.VISIBLE);
            rlNoInternet.setVisibility(View.GONE);
            recyclerViewHotels.setVisibility(View.GONE);
        }

        btnTryAgain.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTryAgain:
                break;
        }
    }
}
