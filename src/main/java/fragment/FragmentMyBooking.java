/*
 * Shows a list of booking history entries that is handed to the fragment when it is constructed,
 * not fetched, in a vertical RecyclerView backed by AdapterMyBooking. The list arrives through one
 * of two constructors, one for each kind of host activity. onCreateView inflates the layout and
 * then calls initializeView, which chooses between showing the list and hiding it. Nothing is
 * loaded over the network in this class, and the retry button is looked up but has no click
 * handler here.
 */
package fragment;

import adapter.AdapterMyBooking;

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

import model.BookingHistory;

import utils.LogUtil;

public class FragmentMyBooking extends BaseFragment {

    private static final String TAG = FragmentMyBooking.class.getSimpleName();
    private View view;
    private RelativeLayout rlNoDataFound, rlNoInternet;
    private TextView btnRetry;
    private RecyclerView recyclerViewMyBooking;
    private AdapterMyBooking adapterMyBooking;
    /**
     * Set only by the constructors and read only in initializeView; with the no-argument
     * constructor it stays null, which leads to the hidden-list branch.
     */
    private ArrayList<BookingHistory> mArrayListBooking;
    private MenuActivity menuActivity;
    private ActivityHistoryBooking activity;

    /**
     * Lint flags fragments with non-default constructors because Android recreates fragments
     * through the no-argument constructor; after such a recreation the activity and list fields
     * are null.
     */
    @SuppressLint("ValidFragment")
    public FragmentMyBooking(ActivityHistoryBooking activity, ArrayList<BookingHistory> mArrayListBooking) {
        this.activity = activity;
        this.mArrayListBooking = mArrayListBooking;
    }

    @SuppressLint("ValidFragment")
    public FragmentMyBooking(MenuActivity menuActivity, ArrayList<BookingHistory> mArrayListBooking) {
        this.menuActivity = menuActivity;
        this.mArrayListBooking = mArrayListBooking;
    }

    public FragmentMyBooking() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initializeView reads the view field, so it must run after this assignment; the null
        // parent means no layout params come from the container.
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
        // Fixed size lets RecyclerView skip re-measuring itself when adapter content changes;
        // turning off nested scrolling leaves scrolling to any enclosing scroll container.
        recyclerViewMyBooking.setHasFixedSize(true);
        recyclerViewMyBooking.setNestedScrollingEnabled(false);

        // A list of 3 bookings logs size 3 and binds an adapter with those 3 entries, while a null
        // or empty list takes the else branch.
        if (mArrayListBooking != null && mArrayListBooking.size() > 0) {
            LogUtil.e(TAG, "------mArrayListBooking.size:::::" + mArrayListBooking.size());
            rlNoDataFound.setVisibility(View.GONE);
            rlNoInternet.setVisibility(View.GONE);
            recyclerViewMyBooking.setVisibility(View.VISIBLE);
            adapterMyBooking = new AdapterMyBooking(getActivity(), mArrayListBooking);
            recyclerViewMyBooking.setAdapter(adapterMyBooking);
        } else {
            LogUtil.e(TAG, "------mArrayListBooking.size:::::0");
            // rlNoDataFound is not changed in this branch, so it keeps the visibility given in the
            // layout.
            rlNoInternet.setVisibility(View.GONE);
            recyclerViewMyBooking.setVisibility(View.GONE);
        }
    }
}
