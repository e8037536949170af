/*
 * Drives an ExpandableListView whose groups are header strings and whose children come from a
 * two-level map keyed first by the group title. A group view shows its title with a down arrow
 * when expanded and a right arrow when collapsed. A child view is a container into which
 * addListViewChild inflates one text row per string. The list and map are read on every call, so
 * each group title must stay present as a key in the outer map.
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
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvora.R;

import java.util.ArrayList;
import java.util.HashMap;

import utils.LogUtil;

public class AdapterInclusions extends BaseExpandableListAdapter {

    private Context activity;
    private ArrayList<String> listFAQGroup;
    /**
     * The outer key is the group title. The inner map's size is the group's child count, and the
     * list stored in it under that same group title supplies the rows drawn in each child view.
     */
    private HashMap<String, HashMap<String, ArrayList<String>>> listFAQChild;

    private ExpandableListView expandableListView;

    public AdapterInclusions(Context activity, ArrayList<String> listDataHeader, HashMap<String, HashMap<String, ArrayList<String>>> listDataChild, ExpandableListView expandableListView) {

        this.activity = activity;
        this.listFAQGroup = listDataHeader;
        this.listFAQChild = listDataChild;
        this.expandableListView = expandableListView;
    }


    @Override
    public int getGroupCount() {
        return this.listFAQGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.listFAQChild.get(listFAQGroup.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.listFAQGroup.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.listFAQChild.get(this.listFAQGroup.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * These annotations mark the API 17 requirement of the relative compound-drawable call below.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent only when no recycled view is offered; otherwise the
            // passed view is reused and refilled.
            convertView = infalInflater.inflate(R.layout.layout_faq_list_group, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.tvHeaderFAQ);
        lblListHeader.setText(headerTitle);

        int padding7 = activity.getResources().getDimensionPixelOffset(R.dimen.padding_7);

        // An expanded group drops its bottom padding so its children sit directly below it. A
        // collapsed group keeps padding_7 underneath, and the last child adds the same padding, so
        // each block ends with the same gap.
        if (isExpanded) {
            lblListHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            convertView.setPadding(0, 0, 0, 0);
        } else {
            lblListHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
            convertView.setPadding(0, 0, 0, padding7);
        }


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        String childItemTitle = (String) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_inclusion_list_item, null);
        }

        LinearLayout ll  = (LinearLayout) convertView.findViewById(R.id.llContainer);

        LogUtil.e("AdapterFAQ","---------groupPosition::"+groupPosition+"------childPosition::"+childPosition);
        // The rows always come from the inner entry keyed by the group title, so every child
        // position of a group draws the same list.
        addListViewChild(activity, ll, listFAQChild.get(listFAQGroup.get(groupPosition)).get(listFAQGroup.get(groupPosition)));


        int padding7 = activity.getResources().getDimensionPixelOffset(R.dimen.padding_7);

        if (childPosition == getChildrenCount(groupPosition) - 1) {
            convertView.setPadding(0, 0, 0, padding7);
        } else {
            convertView.setPadding(0, 0, 0, 0);
        }

        return convertView;
    }

    public void addListViewChild(Context context, LinearLayout linearLayout, ArrayList<String> arrayListChild) {

        // The container may come from a recycled convertView, so it is cleared first; otherwise
        // rows from an earlier bind would remain above the new ones.
        linearLayout.removeAllViews();

        for (int i = 0; i < arrayListChild.size(); i++) {

            View mView = LayoutInflater.from(context).inflate(R.layout.layout_inner_inclusion_list_item, linearLayout, false);
            TextView tvChildFAQ = (TextView) mView.findViewById(R.id.tvChildFAQ);
            tvChildFAQ.setText(arrayListChild.get(i));
            linearLayout.addView(mView);

        }

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are display-only and report themselves as not selectable.
        return false;
    }

}
