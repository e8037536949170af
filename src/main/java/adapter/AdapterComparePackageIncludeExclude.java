/*
 * Shows a list of named items in a RecyclerView, one row per item. The constructor's type picks
 * which list is used: 1 shows the inclusion list and any other value shows the exclusion list.
 * getItemCount and onBindViewHolder both branch on that same flag, so the list that sets the row
 * count is always the list indexed when binding. Each row shows the item's name, and only the last
 * row (when there is more than one) gets a small bottom padding.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvora.R;

import java.util.ArrayList;

import model.compare_package.ExclusionModel;
import model.compare_package.InclusionModel;

public class AdapterComparePackageIncludeExclude extends RecyclerView.Adapter<AdapterComparePackageIncludeExclude.ViewHolder> {
    private Context context;
    private ArrayList<InclusionModel> arrayListInclusion;
    private ArrayList<ExclusionModel> arrayListExclusion;
    /**
     * Set once in the constructor. The list that type does not select is never read by this
     * adapter.
     */
    private int type;    //1 Means Inclusion
                        // 2 Means Exclusion
    private long mLastClickTime = 0;
    private int mScreenWidth,mScreenHeight;

    /**
     * The screen size is measured only when context is non-null; otherwise mScreenWidth and
     * mScreenHeight stay 0.
     */
    public AdapterComparePackageIncludeExclude(Activity context,int type,ArrayList<InclusionModel> arrayListInclusion,ArrayList<ExclusionModel> arrayListExclusion) {
        this.context = context;
        this.type = type;
        this.arrayListInclusion = arrayListInclusion;
        this.arrayListExclusion = arrayListExclusion;
        if (context != null) {
            Display display = context.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtInclusionExclusion;
        public LinearLayout llMain;

        public ViewHolder(View view) {
            super(view);

            llMain= (LinearLayout) view.findViewById(R.id.llMain);
            txtInclusionExclusion = (TextView) view.findViewById(R.id.txtInclusionExclusion);
        }
    }


    @Override
    public AdapterComparePackageIncludeExclude.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_compare_package_include_exclude, parent, false);
        return new AdapterComparePackageIncludeExclude.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterComparePackageIncludeExclude.ViewHolder holder, int position) {
        // The _1sdp dimension, converted to whole pixels. It is used as the bottom padding of the
        // last row only.
        int pad=context.getResources().getDimensionPixelOffset(com.intuit.sdp.R.dimen._1sdp);

        if (type==1)
        {
            // Every branch sets the padding because holders are recycled; a view that once held
            // the last row must lose its padding. Position 0 is tested first, so in a one-item
            // list the only row gets zero padding, not pad.
            if (position==0)
            {
                holder.llMain.setPadding(0,0,0,0);
            }
            else if (position==arrayListInclusion.size()-1)
            {
                holder.llMain.setPadding(0,0,0,pad);
            }
            else {
                holder.llMain.setPadding(0,0,0,0);
            }
            // The position comes from getItemCount, so it is always within the list chosen by the
            // same type check.
            InclusionModel inclusionModel=arrayListInclusion.get(position);
            holder.txtInclusionExclusion.setText(inclusionModel.getName());
        }
        else {

            if (position==0)
            {
                holder.llMain.setPadding(0,0,0,0);
            }
            else if (position==arrayListExclusion.size()-1)
            {
                holder.llMain.setPadding(0,0,0,pad);
            }
            else {
                holder.llMain.setPadding(0,0,0,0);
            }

            ExclusionModel exclusionModel=arrayListExclusion.get(position);
            holder.txtInclusionExclusion.setText(exclusionModel.getName());
        }

    }

    @Override
    public int getItemCount() {

        // Must match the list indexed in onBindViewHolder, or binding would read past the end of
        // the other list.
        return type==1?arrayListInclusion.size():arrayListExclusion.size();
    }
}
