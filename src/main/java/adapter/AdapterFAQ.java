/*
 * An expandable list adapter for FAQ entries. Group rows are question titles, and each title's
 * answer lines are looked up in a map keyed by that title string. Group and child views are reused
 * when a convert view is given, and padding is reset on every call. An expanded group shows a down
 * arrow with no bottom gap, while a collapsed group and the last child of a group get a margin_10
 * bottom gap, which keeps the groups spaced apart.
 */
package adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.selvora.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterFAQ extends BaseExpandableListAdapter {

    /**
     * Group titles in display order. Each title must be a key in listFAQChild, and titles that are
     * equal map to the same child list.
     */
    private ArrayList<String> listFAQGroup;
    /**
     * Child lists keyed by exact group title. Titles are looked up untrimmed, although they are
     * displayed trimmed.
     */
    private HashMap<String, ArrayList<String>> listFAQChild;
    private Context activity;

    public AdapterFAQ(Context context, ArrayList<String> listFAQGroup,
                      HashMap<String, ArrayList<String>> chapterList) {
        this.activity = context;
        this.listFAQGroup = listFAQGroup;
        this.listFAQChild = chapterList;
    }

    @Override
    public int getGroupCount() {
        return listFAQGroup.size();
    }

    // =============================================================================================

    @Override
    public int getChildrenCount(int groupPosition) {
        // Resolves the group index to its title, then to that title's list, so the count equals
        // that list's size.
        return listFAQChild.get(listFAQGroup.get(groupPosition))
                .size();
    }

    // =============================================================================================

    @Override
    public Object getGroup(int groupPosition) {
        return listFAQGroup.get(groupPosition);
    }

    // =============================================================================================

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listFAQChild.get(listFAQGroup.get(groupPosition))
                .get(childPosition);
    }

    // =============================================================================================

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are plain positions; hasStableIds returns false, so the list does not rely on them
        // across data changes.
        return groupPosition;
    }

    // =============================================================================================

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child IDs repeat between groups because only the child index is returned.
        return childPosition;
    }

    // =============================================================================================

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View v, ViewGroup parent) {

        // Trimmed for display only.
        String headerTitle = getGroup(groupPosition).toString().trim();

        // A null convert view means no row to reuse, so a new one is inflated; otherwise the old
        // row is rebound.
        if (v == null) {

            //Instantiate the layout
            LayoutInflater infalInflater = (LayoutInflater) this.activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated with a null parent, so the list assigns the layout params.
            v = infalInflater.inflate(R.layout.layout_faq_list_group, null);
        }

        TextView txtHeader = (TextView) v.findViewById(R.id.tvHeaderFAQ);
        txtHeader.setText(headerTitle);

        int paddingBtm = activity.getResources().getDimensionPixelOffset(R.dimen.margin_10);
        // Relative compound drawables require API 17, which the annotations on this method
        // declare. Padding is set in both branches because a reused view keeps whatever padding it
        // had before.
        if (isExpanded) {
            txtHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            v.setPadding(0, 0, 0, 0);
        } else {
            txtHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
            v.setPadding(0, 0, 0, paddingBtm);
        }

        return v;

    }

    // =============================================================================================

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View v, ViewGroup parent) {

        // Cast is valid because every child list holds Strings.
        String childText = (String) getChild(groupPosition, childPosition);

        if (v == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            v = infalInflater.inflate(R.layout.layout_faq_list_item, null);
        }

        TextView txtListChild = (TextView) v.findViewById(R.id.tvChildFAQ);
        txtListChild.setText(childText);

        int paddingBtm = activity.getResources().getDimensionPixelOffset(R.dimen.margin_10);
        // Only the last child of a group gets the bottom gap, e.g. index 2 of a 3-item group; the
        // others are reset to 0 for reuse.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            v.setPadding(0, 0, 0, paddingBtm);
        } else {
            v.setPadding(0, 0, 0, 0);
        }

        return v;
    }

    // =============================================================================================

    @Override
    public boolean hasStableIds() {
        return false;
    }

    // =============================================================================================

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Answer rows cannot be selected, so tapping them triggers no child click.
        return false;
    }
    // =============================================================================================

}
