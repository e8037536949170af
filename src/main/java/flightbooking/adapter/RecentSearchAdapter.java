/*
 * Lists recent flight searches as cards, each showing origin and destination codes and cities, a
 * departure date, and for round trips a return date. Rows are filled straight from the list passed
 * to the constructor. A card tap reports the row's position to the RecyclerClickListener. The trip
 * type decides the icon and whether the return date is visible.
 */
package flightbooking.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvora.R;

import flightbooking.model.RecentSearchModel;

import interfaces.RecyclerClickListener;

import java.util.ArrayList;

import utils.Util;

public class RecentSearchAdapter extends RecyclerView.Adapter<RecentSearchAdapter.ViewHolder> {
    /**
     * Held by reference, not copied. If the caller changes the list, it must notify the adapter.
     */
    private ArrayList<RecentSearchModel> arrayList;
    private Context mContext;
    private RecyclerClickListener recyclerClickListener;

    public RecentSearchAdapter(Activity mContext, ArrayList<RecentSearchModel> arrayList, RecyclerClickListener recyclerClickListener) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        this.recyclerClickListener = recyclerClickListener;
    }

    @Override
    public RecentSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recent_search, parent, false);
        return new RecentSearchAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecentSearchAdapter.ViewHolder holder, int position) {
        holder.tvFromAirportCode.setText(arrayList.get(position).getFromAirportCode());
        holder.tvToAirportCode.setText(arrayList.get(position).getToAirportCode());
        holder.tvFromCityName.setText(arrayList.get(position).getFromCityName());
        holder.tvToCityName.setText(arrayList.get(position).getToCityName());
        // Dates arrive as year-month-day text and are shown as weekday, day and short month. The
        // return date is formatted even when it will be hidden.
        holder.tvFromDate.setText(Util.getFormatDate(arrayList.get(position).getDepartureDate(), "yyyy-MM-dd", "EEE, dd MMM"));
        holder.tvToDate.setText(Util.getFormatDate(arrayList.get(position).getReturnDate(), "yyyy-MM-dd", "EEE, dd MMM"));
        // Trip type 2 shows the round-trip icon and the return date. Any other value shows the
        // one-way icon and removes the return date from the layout with GONE.
        if (arrayList.get(position).getTripType() == 2) {
            holder.imgFlightTrip.setImageResource(R.drawable.ic_trip_round);
            holder.tvToDate.setVisibility(View.VISIBLE);
        } else {
            holder.imgFlightTrip.setImageResource(R.drawable.ic_trip_one_way);
            holder.tvToDate.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Size of the list given to the constructor. There is no filtering here.
        return arrayList.size();
    }


    /**
     * Inner, non-static class so onClick can reach the adapter's recyclerClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvFromDate)
        TextView tvFromDate;
        @BindView(R.id.tvToDate)
        TextView tvToDate;
        @BindView(R.id.tvFromAirportCode)
        TextView tvFromAirportCode;
        @BindView(R.id.imgFlightTrip)
        ImageView imgFlightTrip;
        @BindView(R.id.tvToAirportCode)
        TextView tvToAirportCode;
        @BindView(R.id.tvFromCityName)
        TextView tvFromCityName;
        @BindView(R.id.tvToCityName)
        TextView tvToCityName;
        @BindView(R.id.cardViewRecent)
        CardView cardViewRecent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Only the card is clickable, so the switch has a single case.
         */
        @OnClick(R.id.cardViewRecent)
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.cardViewRecent:
                    // The position can be RecyclerView.NO_POSITION (-1) if the card is tapped
                    // while its row is being removed or laid out. It is forwarded unchanged.
                    recyclerClickListener.onClickEvent(view, getAdapterPosition());
                    break;
            }
        }
    }
}
