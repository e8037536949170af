/*
 * Shows recent searches as RecyclerView rows, using the same row layout as the airport list. Only
 * the departure side of each RecentSearchModel is displayed: its code, plus city, country and
 * airport name. Row taps go to a listener supplied by the caller, together with the adapter
 * position and the int type fixed at construction, so the listener can tell this list apart from
 * others.
 */
package flightbooking.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvora.R;

import flightbooking.model.RecentSearchModel;

import interfaces.RecyclerClickListenerType;

import java.util.ArrayList;

public class AirportRecentAdapter extends RecyclerView.Adapter<AirportRecentAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<RecentSearchModel> arrayList;
    /**
     * Receives every row tap; it must be non-null by the time rows are clickable.
     */
    private RecyclerClickListenerType listener;
    private int type;

    public AirportRecentAdapter(Activity mContext, ArrayList<RecentSearchModel> arrayList, RecyclerClickListenerType listener, int type) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        this.listener = listener;
        this.type = type;
    }

    /**
     * Inner rather than static, because onClick needs the adapter's listener and type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvAirportCode)
        TextView tvAirportCode;
        @BindView(R.id.tvAirportDetail)
        TextView tvAirportDetail;
        @BindView(R.id.llAirportItem)
        LinearLayout llAirportItem;
        @BindView(R.id.viewSeparator)
        View viewSeparator;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @OnClick({R.id.llAirportItem})
        void onClick(View v) {
            switch (v.getId()) {
                case R.id.llAirportItem:
                    // The position is read when the tap happens, not when the row was bound. While
                    // the row is being removed it can be NO_POSITION (-1), and that is passed on
                    // unchanged.
                    listener.onClickEvent(v, getAdapterPosition(), type);
                    break;
            }
        }
    }

    @Override
    public AirportRecentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the airport list row layout, so the two adapters' rows look the same and share
        // view ids.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_airport_list, parent, false);
        AirportRecentAdapter.ViewHolder vh = new AirportRecentAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(AirportRecentAdapter.ViewHolder holder, int position) {
        holder.tvAirportCode.setText("" + arrayList.get(position).getFromAirportCode());
        // For example, the from-fields "Rome", "Italy" and "Fiumicino" become "Rome, Italy -
        // Fiumicino".
        holder.tvAirportDetail.setText(arrayList.get(position).getFromCityName() + ", " + arrayList.get(position).getFromCountryName() + " - " + arrayList.get(position).getFromAirportName());
        // Hides the divider on the last row and restores it on the others, since a recycled holder
        // may have been the last row before.
        if (position == (arrayList.size() - 1)) {
            holder.viewSeparator.setVisibility(View.GONE);
        } else {
            holder.viewSeparator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
