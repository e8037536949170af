/*
 * Fills a RecyclerView with one row per FlightListModel, showing airline, departure and arrival
 * times, stops, duration, rounded fare and refund status. mSelectedPosition is shared by the
 * adapter and its inner ViewHolder. A tap stores the row's position, rebinds every row so only
 * that row is tinted, then passes the position to the RecyclerClickListener. The list is kept by
 * reference, not copied, so changes the caller makes show only after a notify call.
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

public class RoundTripDepartListAdapter extends RecyclerView.Adapter<RoundTripDepartListAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<FlightListModel> arrayList;
    private RecyclerClickListener recyclerClickListener;


    /**
     * -1 matches no position, so every row starts with the white background until one is tapped.
     */
    private int mSelectedPosition = -1;


    public RoundTripDepartListAdapter(Activity activity,
                                      ArrayList<FlightListModel> arrayList,
                                      RecyclerClickListener recyclerClickListener) {

        this.mContext = activity;
        this.arrayList = arrayList;
        this.recyclerClickListener = recyclerClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_one_way_trip_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        viewHolder.tvAirlineName.setText((arrayList.get(position).getAirlineName()));
        // Keeps only hour and minute from a full timestamp; for example "...T14:05:00" is shown as
        // "14:05".
        viewHolder.tvDepartureTime.setText(Util.getFormatDate(arrayList.get(position).getDepTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
        viewHolder.tvArrivalTime.setText(Util.getFormatDate(arrayList.get(position).getArrTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

        // A count of 1 shows non-stop, 2 shows one stop, and anything above 2 shows the two-stop
        // label. For 0 or less no branch runs, so the text is not set here.
        if (arrayList.get(position).getNoOfStop() == 1) {
            viewHolder.tvNoOfStop.setText(mContext.getString(R.string.non_stop));
        } else if (arrayList.get(position).getNoOfStop() == 2) {
            viewHolder.tvNoOfStop.setText(mContext.getString(R.string.one_stop));
        } else if (arrayList.get(position).getNoOfStop() > 2) {
            viewHolder.tvNoOfStop.setText(mContext.getString(R.string.two_stop));
        }

        // Uses the accumulated duration first and falls back to the plain duration. When both are
        // 0 the text is blanked, so a recycled row does not keep the previous flight's value.
        if (arrayList.get(position).getAccumulatedDuration() != 0) {
            viewHolder.tvDuration.setText(Util.getFormatHoursAndMinutes(arrayList.get(position).getAccumulatedDuration()) + "");
        } else if (arrayList.get(position).getDuration() != 0) {
            viewHolder.tvDuration.setText(Util.getFormatHoursAndMinutes(arrayList.get(position).getDuration()) + "");
        } else {
            viewHolder.tvDuration.setText("");
        }

        // The fare is rounded to a whole number before comma formatting; for example 4599.5
        // becomes 4600.
        viewHolder.tvFare.setText(mContext.getString(R.string.rs_sign) + " " + Util.setCommaPrice(Math.round(arrayList.get(position).getPublishedFare())));
        viewHolder.tvRefundable.setText(arrayList.get(position).isRefundable() ? mContext.getString(R.string.refundable) : mContext.getString(R.string.non_refundable));


        // Both branches set a color because holders are reused; without the else, a reused row
        // would keep the highlight.
        if (mSelectedPosition == position) {
            viewHolder.llOneWayList.setBackgroundColor(Color.parseColor("#44F1810B"));
        } else {
            viewHolder.llOneWayList.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Not static, so onClick can write the adapter's mSelectedPosition and call
     * notifyDataSetChanged.
     */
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

        public ViewHolder(View view) {
            super(view);
            // Runs the generated binding, which fills the fields above and installs the row's
            // click listener.
            ButterKnife.bind(this, view);

        }

        @OnClick(R.id.llOneWayList)
        void onClick(View view) {
            if (view.getId() == R.id.llOneWayList) {
                // getAdapterPosition returns -1 for a holder whose position is not known at this
                // moment, and in that case the highlight is cleared and -1 is reported.
                mSelectedPosition = getAdapterPosition();
                // A full rebind is needed so the row that was highlighted before goes back to
                // white, not only the new row turning tinted.
                notifyDataSetChanged();
                recyclerClickListener.onClickEvent(view, mSelectedPosition);
            }
        }
    }
}
