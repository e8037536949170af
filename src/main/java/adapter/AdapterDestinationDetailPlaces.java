/*
 * Shows a sequence of places, each with a label for how it is reached. The constructor captures
 * the screen size in the size field. Every bind then sizes the place label and the connector row
 * as fractions of the screen height. Each row shows its travel-mode connector except the last one,
 * so the final place has no onward leg.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.R;

import java.util.ArrayList;

import model.DestinationDetailPlaces;

import utils.LogUtil;

public class AdapterDestinationDetailPlaces extends RecyclerView.Adapter<AdapterDestinationDetailPlaces.ViewHolder> {

    private Context mContext;
    private ArrayList<DestinationDetailPlaces> arrayList;

    /**
     * Replaced in the constructor by the measured screen size. Only its y (screen height) is used,
     * for both heights and widths in onBindViewHolder.
     */
    Point size = new Point();

    private int mScreenWidth,mScreenHeight;

    public AdapterDestinationDetailPlaces(Activity mContext, ArrayList<DestinationDetailPlaces> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;

        // Logs the list size. A null list fails here, before the display is read.
        LogUtil.d("llist size",arrayList.size());

        Display display = mContext.getWindowManager().getDefaultDisplay();
        size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtflight,txtplacename;
        public RelativeLayout rlflight;
        public ViewHolder(View itemView) {
            super(itemView);
            rlflight=(RelativeLayout)itemView.findViewById(R.id.rlLine);
            txtplacename=(TextView)itemView.findViewById(R.id.txtPlace);
            txtflight=(TextView)itemView.findViewById(R.id.txtflight);
        }
    }

    @Override
    public AdapterDestinationDetailPlaces.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_package_detail_flight,
                parent, false);
        return new AdapterDestinationDetailPlaces.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterDestinationDetailPlaces.ViewHolder holder, int position) {

        // The mode "Air" is shown as "Flight"; any other mode text is shown as it is.
        if (arrayList.get(position).getWaytoreach().equals("Air"))
        {
            holder.txtflight.setText("Flight");
        }
        else
            holder.txtflight.setText(arrayList.get(position).getWaytoreach());
        holder.txtplacename.setText(arrayList.get(position).getFromDestination());

        // Heights and widths both scale with screen height, and integer division truncates. On a
        // 1920-pixel-tall screen the label is 1920*4/100 = 76 by 1920*17/100 = 326 pixels, and the
        // connector is 76 by 230.
        holder.txtplacename.getLayoutParams().height=size.y*4/100;
        holder.txtplacename.getLayoutParams().width=size.y*17/100;

        holder.rlflight.getLayoutParams().height=size.y*4/100;
        holder.rlflight.getLayoutParams().width=size.y*12/100;

        // Position 0 is tested before the last-position check, so in a one-item list the only row
        // keeps its connector visible. Every branch sets visibility, which resets recycled rows.
        if (position==0)
        {
            holder.rlflight.setVisibility(View.VISIBLE);
        }
        else if (position==arrayList.size()-1)
            {
            holder.rlflight.setVisibility(View.GONE);
        }else {
            holder.rlflight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
