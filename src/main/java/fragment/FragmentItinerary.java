/*
 * Shows a package's itinerary in a list, with a floating button that opens a map screen. The
 * constructor receives two lists from ActivityPackageDetailNew. The ModelItineraryItem list takes
 * precedence and is shown with AdapterItineraryListNew; only when it is null or empty is the
 * Itinerary list shown with AdapterItineraryList. If both are empty, the no-data panel shows and
 * the button hides. A one-shot layout listener waits for the button to be measured, then pads the
 * list so its last row clears the button, and pads the outer layout by the footer height.
 */
package fragment;

import adapter.AdapterItineraryList;
import adapter.AdapterItineraryListNew;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.selvora.ActivityItineraryMap;
import com.selvora.ActivityPackageDetailNew;
import com.selvora.BaseActivity;
import com.selvora.R;

import java.util.ArrayList;

import model.Itinerary;
import model.ModelItineraryItem;

import utils.LogUtil;
import utils.Util;

public class FragmentItinerary extends BaseFragment {

    private static final String TAG = FragmentItinerary.class.getSimpleName();
    private RecyclerView recyclerItinerary;
    private RelativeLayout rlNoDataFound,rlNoInternet;
    private View view;
    private AdapterItineraryListNew adapterItineraryList;
    private ArrayList<Itinerary> arrayListItinerary;
    private ArrayList<ModelItineraryItem> arrayListItineraryPackage;
    private CoordinatorLayout coordinatorLayout;
    private NestedScrollView nestScroll;
    private BaseActivity baseActivity;


    /**
     * Empty strings unless the six-argument constructor supplies values. They are passed to both
     * adapters and to the map screen.
     */
    private String mDestinationName = "";
    private String mPackageId = "";

    FloatingActionButton fabLocation;
    AdapterItineraryList itineraryList;
    /**
     * Height of the host's footer, as given by the caller; 0 selects the extra bottom padding
     * below.
     */
    int footerheight = 0;
    int fabIconHeight = 0;
    int footerPadding = 0;
    private ActivityPackageDetailNew activity;

    /**
     * Used when the framework recreates the fragment. Both lists are then null, so initializeView
     * shows the no-data panel and hides the map button.
     */
    public FragmentItinerary(){
    }

    @SuppressLint("ValidFragment")
    public FragmentItinerary(ActivityPackageDetailNew activity, ArrayList<Itinerary> arrayListItinerary, ArrayList<ModelItineraryItem> arrayListItineraryPackage, String mDestinationName, String mPackageId, int footerheight){
        this.activity = activity;
        this.baseActivity = activity;
        this.arrayListItinerary = arrayListItinerary;
        this.arrayListItineraryPackage = arrayListItineraryPackage;
        this.mDestinationName = mDestinationName;
        this.mPackageId = mPackageId;
        this.footerheight = footerheight;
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
        fabLocation = (FloatingActionButton)  view.findViewById(R.id.fabLocation);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.main_content);
        nestScroll = (NestedScrollView) view.findViewById(R.id.nestScroll);


        // Vertical list built on the activity's base context.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity().getBaseContext());
        recyclerItinerary.setLayoutManager(manager);
        recyclerItinerary.setHasFixedSize(true);
        // Turns off nested scrolling for the list, so it does not pass its scroll on to a
        // scrolling parent such as nestScroll.
        recyclerItinerary.setNestedScrollingEnabled(false);

        // The button's measured height is only known after layout, so the padding is computed
        // here. The listener removes itself first so it runs once.
        fabLocation.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
         @Override
        public void onGlobalLayout() {
            // Below API 16 only the older removeGlobalOnLayoutListener name exists.
            if (Build.VERSION.SDK_INT < 16) {
                fabLocation.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                fabLocation.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            fabIconHeight = fabLocation.getMeasuredHeight();
            int padding = (int) getResources().getDimension(R.dimen._7sdp);
            int footerPadding = footerheight;

                LogUtil.e(TAG,"--------fabLocation.getHeight()::"+ fabLocation.getMeasuredHeight()+":::"+(fabIconHeight + footerPadding + padding)+"::"+footerPadding +"::"+padding);
                // bottom is computed only for the log line and is not applied.
                int bottom = 0 + footerPadding + (int) getResources().getDimension(R.dimen._6sdp);
                LogUtil.e(TAG,"--------fabLocation- bottom padding ::"+ bottom);
            // Example with a 56 px button, 14 px for _7sdp and 12 px for _6sdp: a footerheight of
            // 0 gives a bottom padding of 82 px; any other footerheight gives 70 px.
            if(footerheight==0){
                recyclerItinerary.setPadding(0, 0, 0, fabIconHeight + padding + (int) getResources().getDimension(R.dimen._6sdp));
            }
            else
                recyclerItinerary.setPadding(0, 0, 0, fabIconHeight + padding);
            // The outer layout's bottom padding is the footer height, which keeps its content
            // above the footer.
            coordinatorLayout.setPadding(padding,padding,padding,footerPadding);
        }
    });

    // The ModelItineraryItem list wins whenever it has items.
    if(arrayListItineraryPackage!=null && arrayListItineraryPackage.size()>0){
        rlNoDataFound.setVisibility(View.GONE);
        rlNoInternet.setVisibility(View.GONE);
        recyclerItinerary.setVisibility(View.VISIBLE);
        adapterItineraryList = new AdapterItineraryListNew(activity,arrayListItineraryPackage,footerheight,mDestinationName,mPackageId);
        recyclerItinerary.setAdapter(adapterItineraryList);
    }else{
        rlNoDataFound.setVisibility(View.VISIBLE);
        rlNoInternet.setVisibility(View.GONE);
        recyclerItinerary.setVisibility(View.GONE);
        fabLocation.setVisibility(View.GONE);
    }

    // Runs only when the first list was null or empty, and may override the visibility set by the
    // else branch above.
    if(arrayListItineraryPackage==null || arrayListItineraryPackage.size()==0){
    if(arrayListItinerary!=null && arrayListItinerary.size()>0){
        rlNoDataFound.setVisibility(View.GONE);
        rlNoInternet.setVisibility(View.GONE);
        recyclerItinerary.setVisibility(View.VISIBLE);
        itineraryList = new AdapterItineraryList(activity,arrayListItinerary,mDestinationName,mPackageId);
        recyclerItinerary.setAdapter(itineraryList);
    }else{
        rlNoDataFound.setVisibility(View.VISIBLE);
        rlNoInternet.setVisibility(View.GONE);
        recyclerItinerary.setVisibility(View.GONE);
        fabLocation.setVisibility(View.GONE);
    }
    }

        // Draws the button above the list it overlaps.
        fabLocation.bringToFront();
        fabLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isOnline(activity)){
                    Intent intent = new Intent(getActivity(),ActivityItineraryMap.class);
                    intent.putExtra("PACKAGE_ID",mPackageId);
                    intent.putExtra("DESTINATION_NAME",mDestinationName);
                    // putParcelableArrayListExtra requires Itinerary to be Parcelable. This extra
                    // carries the older Itinerary list even when the other list is the one
                    // displayed, so it can be null.
                    intent.putParcelableArrayListExtra("ITINERARY_ARRAY",arrayListItinerary);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                }else {
                    // When offline, the map screen is not opened and an error popup is shown
                    // instead.
                    Util.openErrorPopUp(activity,getString(R.string.please_check_internet));
                }
            }
        });
    }
}
