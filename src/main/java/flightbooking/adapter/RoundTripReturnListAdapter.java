/*
 * Shows return-leg flights as RecyclerView rows and keeps track of one selected row.
 * onCreateViewHolder inflates the row layout and the ViewHolder binds its views. onBindViewHolder
 * writes the airline, times, stop label, duration, fare and refund status, and tints the row whose
 * position equals mSelectedPosition. A tap stores the row's position, rebinds every row so that
 * only that row is tinted, and then passes the position to the listener. The adapter keeps the
 * caller's list object, so the caller's later edits show after a notify call.
 */
package flightbooking.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvora.R;

import flightbooking.model.FlightListModel;

import interfaces.RecyclerClickListener;

import java.util.ArrayList;

import utils.Util;

public class RoundTripReturnListAdapter extends RecyclerView.Adapter<RoundTripReturnListAdapter.ViewHolder> {
    private ArrayList<FlightListModel> arrayList;
    private Context mContext;
    /**
     * -1 matches no position, so no row is tinted until the first tap.
     */
    private int mSelectedPosition = -1;
    private RecyclerClickListener recyclerClickListener;

    public RoundTripReturnListAdapter(Activity context, ArrayList<FlightListModel> arrayList, RecyclerClickListener mRecyclerClickListener) {
        this.mContext = context;
        this.arrayList = arrayList;
        this.recyclerClickListener = mRecyclerClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_one_way_trip_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvAirlineName.setText(arrayList.get(position).getAirlineName());

        // Both times are parsed from the full date-time pattern and reduced to hour and minute; a
        // time part of 14:05:00 shows as 14:05.
        holder.tvDepartureTime.setText(Util.getFormatDate(arrayList.get(position).getDepTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
        holder.tvArrivalTime.setText(Util.getFormatDate(arrayList.get(position).getArrTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

        // A count of 1 shows the non-stop label, 2 shows the one-stop label and 3 or more shows
        // the two-stop label; 0 or a negative value leaves the text untouched.
        if (arrayList.get(position).getNoOfStop() == 1) {
            holder.tvNoOfStop.setText(mContext.getString(R.string.non_stop));
        } else if (arrayList.get(position).getNoOfStop() == 2) {
            holder.tvNoOfStop.setText(mContext.getString(R.string.one_stop));
        } else if (arrayList.get(position).getNoOfStop() > 2) {
            holder.tvNoOfStop.setText(mContext.getString(R.string.two_stop));
        }

        // For display duration
        if (arrayList.get(position).getAccumulatedDuration() != 0) {
            // Accumulated duration is preferred; plain duration is used only when the accumulated
            // value is 0, and when both are 0 the text is blanked so a recycled row shows no
            // earlier value.
            holder.tvDuration.setText("" + Util.getFormatHoursAndMinutes(arrayList.get(position).getAccumulatedDuration()));
        } else if (arrayList.get(position).getDuration() != 0) {
            holder.tvDuration.setText("" + Util.getFormatHoursAndMinutes(arrayList.get(position).getDuration()));
        } else {
            holder.tvDuration.setText("");
        }

        // The fare is rounded to the nearest whole unit before formatting, so 1234.5 becomes 1235,
        // then it gets the currency sign and a space in front.
        holder.tvFare.setText(mContext.getString(R.string.rs_sign) + " " + Util.setCommaPrice(Math.round(arrayList.get(position).getPublishedFare())));
        holder.tvRefundable.setText((arrayList.get(position).isRefundable()) ? mContext.getString(R.string.refundable) : mContext.getString(R.string.non_refundable));

        // Both branches set a colour because rows are recycled, and a reused row would otherwise
        // keep the tint of an earlier selection; 44 is the alpha byte, giving a translucent tint.
        if (mSelectedPosition == position) {
            holder.llOneWayList.setBackgroundColor(Color.parseColor("#44F1810B"));
        } else {
            holder.llOneWayList.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgAirlineLogo)
        ImageView imgAirlineLogo;
        @BindView(R.id.tvAirlineName)
        TextView tvAirlineName;
        @BindView(R.id.tvDepartureTime)
        TextView tvDepartureTime;
        @BindView(R.id.tvArrivalTime)
        TextView tvArrivalTime;
        @BindView(R.id.tvNoOfStop)
        TextView tvNoOfStop;
        @BindView(R.id.tvDuration)
        TextView tvDuration;
        @BindView(R.id.tvFare)
        TextView tvFare;
        @BindView(R.id.tvRefundable)
        TextView tvRefundable;
        @BindView(R.id.llOneWayList)
        LinearLayout llOneWayList;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.llOneWayList)
        void onClick(View view) {
            if (view.getId() == R.id.llOneWayList) {
                // getAdapterPosition gives the holder's current position in the adapter, not the
                // position it had when it was last bound.
                mSelectedPosition = getAdapterPosition();
                // Rebinding every row is what clears the tint from the previously selected row.
                notifyDataSetChanged();
                // The listener gets the same position that was just stored as the selection.
                recyclerClickListener.onClickEvent(view, mSelectedPosition);
            }
        }
    }
}
