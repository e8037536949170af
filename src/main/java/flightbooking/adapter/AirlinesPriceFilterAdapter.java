/*
 * Shows a list of airline name strings as RecyclerView rows. onCreateViewHolder inflates the
 * filter row layout, and the ViewHolder constructor binds its views through ButterKnife.
 * onBindViewHolder then writes the name and sets the separator's visibility. The list is stored by
 * reference, so changes the caller makes to it appear once the adapter is notified.
 */
package flightbooking.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvora.R;

import java.util.ArrayList;

public class AirlinesPriceFilterAdapter extends RecyclerView.Adapter<AirlinesPriceFilterAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<String> arrayList;

    public AirlinesPriceFilterAdapter(Activity mContext, ArrayList<String> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;
    }

    /**
     * Holds the row's views, filled by ButterKnife.bind in the constructor; only tvAirlineName and
     * viewSeparator are touched by this adapter's binding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvAirlineName)
        TextView tvAirlineName;
        @BindView(R.id.imgAirlineLogo)
        ImageView imgAirlineLogo;
        @BindView(R.id.tvAirlinePrice)
        TextView tvAirlinePrice;
        @BindView(R.id.cbAirline)
        CheckBox cbAirline;
        @BindView(R.id.viewSeparator)
        View viewSeparator;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public AirlinesPriceFilterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_airlines_price_filter, parent, false);
        AirlinesPriceFilterAdapter.ViewHolder vh = new AirlinesPriceFilterAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(AirlinesPriceFilterAdapter.ViewHolder holder, int position) {
        // The empty-string prefix turns a null entry into the text "null" instead of passing null
        // to setText.
        holder.tvAirlineName.setText("" + arrayList.get(position));
        // Hides the divider under the last row only. For example, with 3 names, position 2 hides
        // it while 0 and 1 show it. The else branch is needed because a recycled holder may still
        // carry GONE from when it was the last row.
        if (position == (arrayList.size() - 1)) {
            holder.viewSeparator.setVisibility(View.GONE);
        } else {
            holder.viewSeparator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the live list size; an empty list shows no rows.
        return arrayList.size();
    }
}
