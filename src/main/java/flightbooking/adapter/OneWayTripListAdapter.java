/*
 * Shows one-way flight results in a RecyclerView and filters them by airline name. Two lists are
 * involved. arrayList is the full result set given to the constructor. mFilteredList is what is
 * shown: getItemCount, binding and positions all read from it. getFilter matches the query against
 * airline names and swaps mFilteredList, then refreshes the list. filterData swaps mFilteredList
 * directly without refreshing. Row taps on the layout reach the RecyclerClickListener with a
 * position in mFilteredList, not in the full list.
 */
package flightbooking.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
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

import utils.LogUtil;
import utils.Util;

public class OneWayTripListAdapter extends RecyclerView.Adapter<OneWayTripListAdapter.ViewHolder> implements Filterable {
    private static final String TAG = "OneWayTripListAdapter";
    /**
     * Both names start as the same list object. A filter then points mFilteredList at a new list
     * or back at arrayList.
     */
    private ArrayList<FlightListModel> arrayList, mFilteredList;
    private Context mContext;
    private RecyclerClickListener recyclerClickListener;

    private long mLastClickTime = 0;

    /**
     * The caller's list is stored as is, not copied, so changes the caller makes to it show up
     * here after a notify.
     */
    public OneWayTripListAdapter(Activity mContext, ArrayList<FlightListModel> arrayList, RecyclerClickListener recyclerClickListener) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        this.mFilteredList = arrayList;
        this.recyclerClickListener = recyclerClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_one_way_trip_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Every value is read from mFilteredList, so position refers to the currently filtered list.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tvAirlineName.setText(mFilteredList.get(position).getAirlineName());
        holder.tvDepartureTime.setText(Util.getFormatDate(mFilteredList.get(position).getDepTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
        holder.tvArrivalTime.setText(Util.getFormatDate(mFilteredList.get(position).getArrTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
        // Stop count maps as 1 to non-stop, 2 to one stop, and above 2 to the two-stop text. For
        // example, 2 shows one_stop. Values below 1 match no branch, and the TextView keeps
        // whatever text it had before.
        if (mFilteredList.get(position).getNoOfStop() == 1) {
            holder.tvNoOfStop.setText(mContext.getString(R.string.non_stop));
        } else if (mFilteredList.get(position).getNoOfStop() == 2) {
            holder.tvNoOfStop.setText(mContext.getString(R.string.one_stop));
        } else if (mFilteredList.get(position).getNoOfStop() > 2) {
            holder.tvNoOfStop.setText(mContext.getString(R.string.two_stop));
        }

        // Accumulated duration wins over duration. If both are 0 the text is cleared.
        if (mFilteredList.get(position).getAccumulatedDuration() != 0) {
            holder.tvDuration.setText("" + Util.getFormatHoursAndMinutes(mFilteredList.get(position).getAccumulatedDuration()));
        } else if (mFilteredList.get(position).getDuration() != 0) {
            holder.tvDuration.setText("" + Util.getFormatHoursAndMinutes(mFilteredList.get(position).getDuration()));
        } else {
            holder.tvDuration.setText("");
        }
        // Fare is rounded to the nearest whole amount before comma formatting, e.g. 4599.6 becomes
        // 4600, and it is prefixed by the currency sign string and a space.
        holder.tvFare.setText(mContext.getString(R.string.rs_sign)+" "+Util.setCommaPrice(Math.round(mFilteredList.get(position).getPublishedFare())));
        holder.tvRefundable.setText(mFilteredList.get(position).isRefundable() ? mContext.getString(R.string.refundable) : mContext.getString(R.string.non_refundable));
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so rows hidden by a filter are not part of the RecyclerView.
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. Android runs performFiltering on a worker thread and
        // publishResults on the UI thread, so only publishResults touches mFilteredList.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                LogUtil.e(TAG, "-------performFiltering:" + charSequence);
                ArrayList<FlightListModel> resultList;
                // An empty query returns the full list object itself rather than a copy, so the
                // adapter again shows arrayList directly.
                if (charString.isEmpty()) {
                    resultList = arrayList;
                } else {
                    ArrayList<FlightListModel> filteredList = new ArrayList<>();
                    for (FlightListModel guestListDto : arrayList) {
                        LogUtil.e(TAG, "=========getName():" + guestListDto.getAirlineName());
                        // Case-insensitive substring match using the default locale. For example,
                        // the query "ab" keeps a name "Xabc" and drops "Xyz". A null airline name
                        // would throw here.
                        if (guestListDto.getAirlineName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            LogUtil.e(TAG, "-------charString:" + charString);
                            filteredList.add(guestListDto);
                        }
                    }
                    resultList = filteredList;
                }
                FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = resultList;
                return filterResults;

            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The unchecked cast holds because performFiltering only ever stores an
                // ArrayList<FlightListModel>. notifyDataSetChanged redraws all rows for the new
                // list.
                mFilteredList = (ArrayList<FlightListModel>) filterResults.values;
                notifyDataSetChanged();
                LogUtil.e(TAG, "-------publishResults:" + charSequence + "-------size::" + mFilteredList.size());
            }
        };
    }

    /**
     * Passing null restores the full list. Otherwise it keeps only entries of the given list whose
     * airline name contains the fixed text below, ignoring case. It does not call
     * notifyDataSetChanged, so the caller must refresh the view afterwards.
     */
    public void filterData(ArrayList<FlightListModel> arrayList) {
        ArrayList<FlightListModel> filteredList = new ArrayList<>();
        if (arrayList != null) {
            for (FlightListModel data : arrayList) {
                LogUtil.e(TAG, "=========getName():" + data.getAirlineName());
                if (data.getAirlineName().toLowerCase().contains("Indigo".toLowerCase())) {
                    LogUtil.e(TAG, "-------charString");
                    filteredList.add(data);
                }
            }
            mFilteredList = filteredList;
        } else {
            mFilteredList = this.arrayList;
        }
    }

    /**
     * Non-static inner class so a click can reach the adapter's recyclerClickListener.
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

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields and wires the @OnClick listeners for this row's views.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Both views route here, but only the row layout id is handled, so a tap on the refundable
         * label does nothing further.
         */
        @OnClick({R.id.tvRefundable,R.id.llOneWayList})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.llOneWayList:
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row's
                    // layout is pending or after it is removed. It is passed to the listener as
                    // is.
                    recyclerClickListener.onClickEvent(view, getAdapterPosition());
                    break;
            }
        }
    }

}
