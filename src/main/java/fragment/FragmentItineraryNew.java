/*
 * Shows a package's itinerary items from ModelItineraryItem objects in a vertical list, reusing
 * the fragment_itinerary layout. Unlike FragmentItinerary, it takes no older Itinerary list and no
 * footer height: it pads the list with fixed dimensions and gives the adapter a footer height of
 * 0. An empty or null list shows the no-data panel instead.
 */
package fragment;

import adapter.AdapterItineraryListNew;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selvora.ActivityPackageDetailNew;
import com.selvora.BaseActivity;
import com.selvora.R;

import java.util.ArrayList;

import model.ModelItineraryItem;

public class FragmentItineraryNew extends BaseFragment{

    private RecyclerView recyclerItinerary;
    private RelativeLayout rlNoDataFound,rlNoInternet;
    private View view;
    private AdapterItineraryListNew adapterItineraryList;
    private ArrayList<ModelItineraryItem> arrayListItinerary;
    private BaseActivity baseActivity;

    private String mDestinationName = "";
    private String mPackageId = "";

    private ActivityPackageDetailNew activity;

    /**
     * On recreation by the framework the list is null, so the no-data panel is shown.
     */
    public FragmentItineraryNew(){
    }

    @SuppressLint("ValidFragment")
    public FragmentItineraryNew(ActivityPackageDetailNew activity, ArrayList<ModelItineraryItem> arrayListItinerary, String mDestinationName, String mPackageId){
        this.activity = activity;
        this.baseActivity = activity;
        this.arrayListItinerary = arrayListItinerary;
        this.mDestinationName = mDestinationName;
        this.mPackageId = mPackageId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view =inflater.inflate(R.layout.fragment_itinerary,null);
        initializeView();
        return view;
    }

    private void initializeView(){
        recyclerItinerary = (RecyclerView) view.findViewById(R.id.recyclerItinerary);
        rlNoDataFound=(RelativeLayout) view.findViewById(R.id.rlNoDataFound);
        rlNoInternet = (RelativeLayout) view.findViewById(R.id.rlNoInternet);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity().getBaseContext());
        recyclerItinerary.setLayoutManager(manager);
        recyclerItinerary.setHasFixedSize(true);
        recyclerItinerary.setNestedScrollingEnabled(false);

        // Fixed padding on all four sides, read as whole pixels through getDimensionPixelOffset,
        // which truncates fractional sizes.
        int left = getResources().getDimensionPixelOffset(R.dimen.common_margin_4);
        int top = getResources().getDimensionPixelOffset(R.dimen.common_margin_1);
        int right = getResources().getDimensionPixelOffset(R.dimen.common_margin_4);
        int bottom = getResources().getDimensionPixelOffset(R.dimen.common_margin_4);

        recyclerItinerary.setPadding(left, top, right, bottom);

        // rlNoInternet is hidden in both branches; nothing in this fragment shows it.
        if(arrayListItinerary!=null && arrayListItinerary.size()>0){
            rlNoDataFound.setVisibility(View.GONE);
            rlNoInternet.setVisibility(View.GONE);
            recyclerItinerary.setVisibility(View.VISIBLE);
            // The 0 is the footer height argument that FragmentItinerary fills from its
            // constructor.
            adapterItineraryList = new AdapterItineraryListNew(activity, arrayListItinerary, 0, mDestinationName, mPackageId);
            recyclerItinerary.setAdapter(adapterItineraryList);
        }else{
            rlNoDataFound.setVisibility(View.VISIBLE);
            rlNoInternet.setVisibility(View.GONE);
            recyclerItinerary.setVisibility(View.GONE);
        }
    }
}
