/*
 * Shows one day's schedule from an itinerary. The constructor receives the list of days and a day
 * index. initializeView picks that day's getDaySchedule() list for AdapterItineraryDayInfo, and
 * shows the no-data panel when the day list or that day's schedule is null or empty.
 */
package fragment;

import adapter.AdapterItineraryDayInfo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selvora.ActivityItineraryView;
import com.selvora.R;

import java.util.ArrayList;

import model.Itinerary;

import utils.LogUtil;

public class FragmentItineraryDayInfo extends BaseFragment {

    private static final String TAG = FragmentItineraryDayInfo.class.getSimpleName();
    private RecyclerView recyclerViewDayInfo;
    private RelativeLayout rlNoDataFound;;
    private View view;
    private ArrayList<Itinerary> mArrayListDayInfo;
    private ActivityItineraryView activity;
    private AdapterItineraryDayInfo adapter;
    /**
     * Zero-based index into mArrayListDayInfo. It must be below the list's size whenever the list
     * is non-empty, or get throws IndexOutOfBoundsException.
     */
    private int mDay =0;
    /**
     * On recreation by the framework the list stays null, so only the no-data panel is shown.
     */
    public FragmentItineraryDayInfo(){
    }

    @SuppressLint("ValidFragment")
    public FragmentItineraryDayInfo(ActivityItineraryView activity, ArrayList<Itinerary> mArrayListDayInfo, int day){
        this.activity = activity;
        this.mArrayListDayInfo = mArrayListDayInfo;
        this.mDay = day;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view =inflater.inflate(R.layout.fragment_itinerary_day_info,null);
        initializeView();
        return view;
    }

    private void initializeView(){

        rlNoDataFound=(RelativeLayout) view.findViewById(R.id.rlNoDataFound);
        recyclerViewDayInfo = (RecyclerView) view.findViewById(R.id.recyclerViewDayInfo);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity().getBaseContext());
        recyclerViewDayInfo.setLayoutManager(manager);
        recyclerViewDayInfo.setHasFixedSize(true);
        // Turns off nested scrolling, so the list does not take part in nested scrolling with a
        // parent.
        recyclerViewDayInfo.setNestedScrollingEnabled(false);

        if (mArrayListDayInfo!=null && mArrayListDayInfo.size()>0){
            LogUtil.e(TAG,"------mArrayListDayInfo.size:::::"+ mArrayListDayInfo.size());
            // For example, with three days and mDay 1, the second day's schedule is shown if it
            // has at least one entry.
            if (mArrayListDayInfo.get(mDay).getDaySchedule()!=null && mArrayListDayInfo.get(mDay).getDaySchedule().size()>0 ){
                adapter = new AdapterItineraryDayInfo(activity,mArrayListDayInfo.get(mDay).getDaySchedule());
                recyclerViewDayInfo.setAdapter(adapter);
                rlNoDataFound.setVisibility(View.GONE);
                recyclerViewDayInfo.setVisibility(View.VISIBLE);
            }else{
                rlNoDataFound.setVisibility(View.VISIBLE);
                recyclerViewDayInfo.setVisibility(View.GONE);
            }
        }else{
            LogUtil.e(TAG,"------mArrayListDayInfo.size:::::0");
            rlNoDataFound.setVisibility(View.VISIBLE);
            recyclerViewDayInfo.setVisibility(View.GONE);
        }
    }


}
