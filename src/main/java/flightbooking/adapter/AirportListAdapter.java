/*
 * Lists AirportModel entries as RecyclerView rows showing the airport code and a "city, country -
 * airport" line, and reports taps to a listener supplied by the caller. The int type given at
 * construction is passed back unchanged with every click, so one listener can tell which list
 * raised it. Rows use the shared airport row layout and are bound by ButterKnife when the holder
 * is created.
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

import flightbooking.model.AirportModel;

import interfaces.RecyclerClickListenerType;

import java.util.ArrayList;

public class AirportListAdapter extends RecyclerView.Adapter<AirportListAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<AirportModel> arrayList;
    /**
     * Called from every row tap; it must be non-null before the user can click.
     */
    private RecyclerClickListenerType listener;
    private int type;

    public AirportListAdapter(Activity mContext, ArrayList<AirportModel> arrayList, RecyclerClickListenerType listener, int type) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        this.listener = listener;
        this.type = type;
    }

    /**
     * Non-static so that onClick can read the adapter's listener and type fields.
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
                    // getAdapterPosition is read at click time, so the index matches the row's
                    // current place. It can be RecyclerView.NO_POSITION (-1) if the row is being
                    // removed, and the listener receives that value as is.
                    listener.onClickEvent(v, getAdapterPosition(), type);
                    break;
            }
        }
    }

    @Override
    public AirportListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_airport_list, parent, false);
        AirportListAdapter.ViewHolder vh = new AirportListAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(AirportListAdapter.ViewHolder holder, int position) {
        holder.tvAirportCode.setText("" + arrayList.get(position).getAirportCode());
        // For example, city "Paris", country "France" and airport "Orly" give "Paris, France -
        // Orly"; a null part shows as "null".
        holder.tvAirportDetail.setText(arrayList.get(position).getCityName() + ", " + arrayList.get(position).getCountryName() + " - " + arrayList.get(position).getAirportName());
        // The last row hides its divider, and every other row resets it to VISIBLE because holders
        // are recycled.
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
