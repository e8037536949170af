/*
 * Shows a list of request history entries that is handed to the fragment when it is constructed,
 * in a vertical RecyclerView backed by AdapterMyRequest. It reuses the booking layout
 * fragment_my_booking and its view IDs, including recyclerViewMyBooking. Either of two
 * constructors, one for each kind of host activity, supplies the list. onCreateView inflates the
 * layout and calls initializeView, which binds the adapter or hides the list. Nothing is fetched
 * here, and the retry button gets no click handler in this class.
 */
package fragment;

import adapter.AdapterMyRequest;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.ActivityHistoryBooking;
import com.selvora.MenuActivity;
import com.selvora.R;

import java.util.ArrayList;

import model.RequestHistory;

import utils.LogUtil;

public class FragmentMyRequest extends BaseFragment {

    private static final String TAG = FragmentMyBooking.class.getSimpleName();
    private View view;
    private RelativeLayout rlNoDataFound, rlNoInternet;
    private TextView btnRetry;
    private RecyclerView recyclerViewMyBooking;
    private AdapterMyRequest adapterMyRequest;
    /**
     * Read only in initializeView; it remains null when the system recreates the fragment through
     * the no-argument constructor.
     */
    private ArrayList<RequestHistory> mArrayListRequest;
    private MenuActivity menuActivity;
    private ActivityHistoryBooking activity;

    /**
     * Android recreates fragments with the no-argument constructor, which is why lint warns about
     * this one; the suppression only silences that warning.
     */
    @SuppressLint("ValidFragment")
    public FragmentMyRequest(ActivityHistoryBooking activity, ArrayList<RequestHistory> mArrayListRequest) {
        this.activity = activity;
        this.mArrayListRequest = mArrayListRequest;
    }

    @SuppressLint("ValidFragment")
    public FragmentMyRequest(MenuActivity menuActivity, ArrayList<RequestHistory> mArrayListRequest) {
        this.menuActivity = menuActivity;
        this.mArrayListRequest = mArrayListRequest;
    }

    public FragmentMyRequest() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initializeView depends on this view field being set first; the layout is inflated
        // without attaching it to the container.
        view = inflater.inflate(R.layout.fragment_my_booking, null);
        initializeView();
        return view;
    }

    private void initializeView() {

        rlNoDataFound = view.findViewById(R.id.rlNoDataFound);
        rlNoInternet = view.findViewById(R.id.rlNoInternet);
        btnRetry = view.findViewById(R.id.btnRetry);

        recyclerViewMyBooking = view.findViewById(R.id.recyclerViewMyBooking);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getBaseContext());
        recyclerViewMyBooking.setLayoutManager(layoutManager);
        // Fixed size avoids re-measuring the RecyclerView on adapter changes, and disabled nested
        // scrolling hands scrolling to any enclosing container.
        recyclerViewMyBooking.setHasFixedSize(true);
        recyclerViewMyBooking.setNestedScrollingEnabled(false);

        // For example, 2 requests log size 2 and bind an adapter showing both, while null or zero
        // entries hide the RecyclerView.
        if (mArrayListRequest != null && mArrayListRequest.size() > 0) {
            LogUtil.e(TAG, "------mArrayListRequest.size:::::" + mArrayListRequest.size());
            rlNoDataFound.setVisibility(View.GONE);
            rlNoInternet.setVisibility(View.GONE);
            recyclerViewMyBooking.setVisibility(View.VISIBLE);
            adapterMyRequest = new AdapterMyRequest(getActivity(), mArrayListRequest);
            recyclerViewMyBooking.setAdapter(adapterMyRequest);
        } else {
            LogUtil.e(TAG, "------mArrayListRequest.size:::::0");
            // rlNoDataFound is left untouched here and keeps its layout visibility.
            rlNoInternet.setVisibility(View.GONE);
            recyclerViewMyBooking.setVisibility(View.GONE);
        }
    }
}
