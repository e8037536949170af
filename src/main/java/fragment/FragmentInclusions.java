/*
 * Shows a package's inclusions as an expandable grouped list, built from group titles and a nested
 * map that ActivityPackageDetailNew passes in through the constructor. initializeView binds the
 * views and keeps only one group open, using a static index held on ActivityPackageDetailNew. It
 * then either fills the list through AdapterInclusions, with the first group expanded and a bottom
 * margin of footerHeight, or shows the no-data panel when there are no groups. setListViewHeight
 * measures group and child rows to give the list a fixed height.
 */
package fragment;

import adapter.AdapterInclusions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvora.ActivityPackageDetailNew;
import com.selvora.BaseActivity;
import com.selvora.R;

import customview.ExpandableHeightListView;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentInclusions extends BaseFragment {
    private Activity activity;
    private BaseActivity baseActivity;
    private View view;
    private ArrayList<String> mArrayListGroup;
    /**
     * Handed unchanged to AdapterInclusions, which reads the nested map.
     */
    private HashMap<String, HashMap<String, ArrayList<String>>> mArrayListChild;
    private ExpandableHeightListView expandableListView;
    private AdapterInclusions adapterInclusions;
    private String mFromScreen = "";
    RelativeLayout mainInclusion;
    /**
     * Applied as the list's bottom margin when data is shown.
     */
    int footerHeight = 0;
    private RelativeLayout rlNoDataFound, rlNoInternet;

    /**
     * Leaves the group list null, so initializeView shows the no-data panel.
     */
    public FragmentInclusions() {
    }

    @SuppressLint("ValidFragment")
    public FragmentInclusions(ActivityPackageDetailNew activity, ArrayList<String> mArrayListGroup, HashMap<String, HashMap<String, ArrayList<String>>> mArrayListChild, int footerHeight) {
        this.activity = activity;
        this.baseActivity = activity;
        this.mArrayListGroup = mArrayListGroup;
        this.mArrayListChild = mArrayListChild;
        this.footerHeight = footerHeight;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_inclusions, null);
        initializeView();
        return view;
    }

    private void initializeView() {

        expandableListView = (ExpandableHeightListView) view.findViewById(R.id.expListInclusions);
        rlNoInternet = (RelativeLayout) view.findViewById(R.id.rlNoInternet);
        rlNoDataFound = (RelativeLayout) view.findViewById(R.id.rlNoDataFound);

        expandableListView.setExpanded(true);
        // Keep only one group expanded at a time
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // The index is static on ActivityPackageDetailNew, so it carries across instances.
                // For example, with group 0 open and group 2 expanded, group 0 collapses and the
                // index becomes 2. When the expanded group equals the stored index, nothing
                // collapses.
                if (groupPosition != ActivityPackageDetailNew.PREVIOUS_ITEM_INCLUSION)
                    expandableListView.collapseGroup(ActivityPackageDetailNew.PREVIOUS_ITEM_INCLUSION);
                ActivityPackageDetailNew.PREVIOUS_ITEM_INCLUSION = groupPosition;
            }
        });

        // Returning false lets the list run its normal expand or collapse on a header tap.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return false;
            }
        });


        if (mArrayListGroup != null && mArrayListGroup.size() > 0) {
            rlNoDataFound.setVisibility(View.GONE);
            rlNoInternet.setVisibility(View.GONE);
            expandableListView.setVisibility(View.VISIBLE);
            adapterInclusions = new AdapterInclusions(activity, mArrayListGroup, mArrayListChild, expandableListView);
            expandableListView.setAdapter(adapterInclusions);
            // Fires the expand listener above, which records 0 as the open group.
            expandableListView.expandGroup(0);

            // Replaces the list's layout params with full width and wrapped height, so that
            // footerHeight becomes the bottom margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(0, 0, 0, footerHeight);
            expandableListView.setLayoutParams(layoutParams);
        } else {
            rlNoDataFound.setVisibility(View.VISIBLE);
            rlNoInternet.setVisibility(View.GONE);
            expandableListView.setVisibility(View.GONE);
        }
    }

    /**
     * Sums the measured height of every group row and adds child rows for each group that will be
     * open once group is toggled. That means groups already open other than group, plus group
     * itself if it is currently closed. Dividers are then added.
     */
    private void setListViewHeight(ExpandableListView listView, int group) {
        ExpandableListAdapter listAdapter = (ExpandableListAdapter) listView.getExpandableListAdapter();
        int totalHeight = 0;
        // Rows are measured against the list's current width as an upper bound, with unlimited
        // height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += groupItem.getMeasuredHeight();

            if (((listView.isGroupExpanded(i)) && (i != group))
                    || ((!listView.isGroupExpanded(i)) && (i == group))) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null,
                            listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                    totalHeight += listItem.getMeasuredHeight();

                }
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider sits between each pair of groups. For example, three 50-pixel group rows
        // with a 2-pixel divider give 150 + 2 × 2 = 154.
        int height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        // A total under 10 pixels, as with an empty adapter, is replaced by 200.
        if (height < 10)
            height = 200;
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

}
