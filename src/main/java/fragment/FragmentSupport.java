/*
 * Shows a list of Support items handed in by ActivityPackageDetailNew. onCreateView inflates the
 * layout, and initializeView sets up a vertical RecyclerView with padding. It then shows the list
 * through AdapterSupport, or a no-data panel when the list is null or empty. The no-internet panel
 * is hidden in both cases. footerheight is passed to the adapter unchanged.
 */
package fragment;

import adapter.AdapterSupport;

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

import model.Support;

public class FragmentSupport extends BaseFragment {

    private View view;
    private ActivityPackageDetailNew activity;
    private BaseActivity baseActivity;
    private RecyclerView recyclerSupport;
    private AdapterSupport adapterSupport;
    private RelativeLayout rlNoInternet, rlNoDataFound;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Starts as an empty list, so a fragment made with the no-argument constructor shows the
     * no-data panel. The three-argument constructor replaces it with the caller's list, which may
     * be null.
     */
    private ArrayList<Support> arrayListSupport = new ArrayList<>();
    /**
     * Value from the three-argument constructor, forwarded to AdapterSupport. It stays 0 with the
     * no-argument constructor.
     */
    int footerheight = 0;

    public FragmentSupport() {
    }

    @SuppressLint("ValidFragment")
    public FragmentSupport(ActivityPackageDetailNew activity, ArrayList<Support> arrayListSupport,
                           int footerheight) {
        this.activity = activity;
        this.baseActivity = activity;
        this.arrayListSupport = arrayListSupport;
        this.footerheight = footerheight;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_support, null);
        initializeView();
        return view;
    }

    private void initializeView() {
        recyclerSupport = (RecyclerView) view.findViewById(R.id.recyclerSupport);
        rlNoInternet = (RelativeLayout) view.findViewById(R.id.rlNoInternet);
        rlNoDataFound = (RelativeLayout) view.findViewById(R.id.rlNoDataFound);

        // A default LinearLayoutManager lays items out vertically. Nested scrolling is turned off,
        // so the list does not handle nested scrolls itself.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity().getBaseContext());
        recyclerSupport.setLayoutManager(manager);
        recyclerSupport.setHasFixedSize(true);
        recyclerSupport.setNestedScrollingEnabled(false);
        // common_margin_4 on the left, right and bottom and common_margin_2 on top, each converted
        // to whole pixels.
        int spacingInPixels = getResources().getDimensionPixelOffset(R.dimen.common_margin_4);
        int spacingInPixel_top = getResources().getDimensionPixelOffset(R.dimen.common_margin_2);
        int spacingInPixel_right = getResources().getDimensionPixelOffset(R.dimen.common_margin_4);
        int spacingInPixel_bottom = getResources().getDimensionPixelOffset(R.dimen.common_margin_4);
        recyclerSupport.setPadding(spacingInPixels, spacingInPixel_top, spacingInPixel_right,
                spacingInPixel_bottom);

        // Null and empty both count as no data. The adapter is created only when there is at least
        // one item.
        if (arrayListSupport != null && arrayListSupport.size() > 0) {
            rlNoDataFound.setVisibility(View.GONE);
            rlNoInternet.setVisibility(View.GONE);
            recyclerSupport.setVisibility(View.VISIBLE);
            adapterSupport = new AdapterSupport(activity, arrayListSupport, footerheight);
            recyclerSupport.setAdapter(adapterSupport);
        } else {
            rlNoDataFound.setVisibility(View.VISIBLE);
            rlNoInternet.setVisibility(View.GONE);
            recyclerSupport.setVisibility(View.GONE);
        }
    }
}
