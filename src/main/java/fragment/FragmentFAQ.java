/*
 * Shows a list of FAQ question groups with expandable answers, using data handed in by the
 * constructor from the package detail activity. onCreateView inflates the layout and
 * initializeView wires the list listeners, then either fills the list through AdapterFAQ or shows
 * the no-data panel. Expanding a group collapses the one opened before it, tracked by a static
 * index kept on ActivityPackageDetailNew. setListViewHeight measures group and child rows to size
 * the list to its content.
 */
package fragment;

import adapter.AdapterFAQ;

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

import customview.NonScrollExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentFAQ extends BaseFragment {
    RelativeLayout mainFAQ;
    private Activity activity;
    private ArrayList<String> mArrayListGroup;
    /**
     * Passed unchanged to AdapterFAQ together with the group list.
     */
    private HashMap<String, ArrayList<String>> mArrayListChild;
    private AdapterFAQ adapterFAQ;
    private NonScrollExpandableListView expListFaq;
    private RelativeLayout rlNoDataFound,rlNoInternet;
    private View view;
    private String mFromScreen = "";
    private BaseActivity baseActivity;
    /**
     * Bottom margin in pixels given to the list so its last rows end that far above the
     * container's bottom edge.
     */
    int footerHeight = 0;

    /**
     * Leaves the group list null, so if the framework recreates the fragment through this
     * constructor, initializeView shows the no-data panel.
     */
    public FragmentFAQ() {

    }

    /**
     * The same activity is kept both as a plain Activity for the adapter and as a BaseActivity.
     */
    @SuppressLint("ValidFragment")
    public FragmentFAQ(ActivityPackageDetailNew activity, ArrayList<String> mArrayListGroup,
                       HashMap<String, ArrayList<String>> mArrayListChild, int footerHeight) {
        this.activity = activity;
        this.baseActivity = activity;
        this.mArrayListGroup = mArrayListGroup;
        this.mArrayListChild = mArrayListChild;
        this.footerHeight = footerHeight;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_faq, null);
        initializeView();
        return view;
    }

    private void initializeView() {
        expListFaq = (NonScrollExpandableListView) view.findViewById(R.id.expListFaq);
        rlNoInternet = (RelativeLayout) view.findViewById(R.id.rlNoInternet);
        rlNoDataFound = (RelativeLayout) view.findViewById(R.id.rlNoDataFound);
        mainFAQ = (RelativeLayout) view.findViewById(R.id.mainFAQ);


        // This will be used to collapse previous expanded item.
        expListFaq.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // The index is static and shared, so it survives between fragment instances.
                // Example: group 2 is open and the user expands group 4, so group 2 is collapsed
                // and 4 is stored. Re-expanding the stored group skips the collapse.
                if (groupPosition != ActivityPackageDetailNew.PREVIOUS_ITEM_FAQ) {
                    expListFaq.collapseGroup(ActivityPackageDetailNew.PREVIOUS_ITEM_FAQ);
                }
                ActivityPackageDetailNew.PREVIOUS_ITEM_FAQ = groupPosition;
            }
        });

        expListFaq.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                // Returning false lets the list run its default expand or collapse, which in turn
                // fires the expand listener above.
                expListFaq.refreshDrawableState();
                return false;
            }
        });

        if (mArrayListGroup != null && mArrayListGroup.size() > 0) {
            rlNoDataFound.setVisibility(View.GONE);
            rlNoInternet.setVisibility(View.GONE);
            expListFaq.setVisibility(View.VISIBLE);
            adapterFAQ = new AdapterFAQ(activity, mArrayListGroup, mArrayListChild);
            expListFaq.setAdapter(adapterFAQ);
            // Opening the first group also runs the expand listener, collapsing the previously
            // stored group and storing 0.
            expListFaq.expandGroup(0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(0,0,0,footerHeight);
            expListFaq.setLayoutParams(layoutParams);
        } else {
            rlNoDataFound.setVisibility(View.VISIBLE);
            rlNoInternet.setVisibility(View.GONE);
            expListFaq.setVisibility(View.GONE);
        }
    }

    /**
     * Computes the height the list will have after group `group` toggles. Children are counted for
     * groups that are expanded and not `group`, and for `group` only while it is still collapsed.
     * Example: with group 1 expanded and group = 1, its children are left out, matching the
     * collapse about to happen.
     */
    private void setListViewHeight(ExpandableListView listView,
                                   int group) {
        ExpandableListAdapter listAdapter = (ExpandableListAdapter) listView
                .getExpandableListAdapter();
        int totalHeight = 0;
        // Rows may be at most as wide as the list, while their height is left unconstrained so
        // each reports its natural height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.AT_MOST);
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
        // Dividers sit only between groups, so there is one fewer than the group count. Example: 4
        // groups with a 2 px divider add 6 px.
        int height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        // A total under 10 px, such as when nothing measured, falls back to a fixed 200 px height.
        if (height < 10)
            height = 200;
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();

    }
}
