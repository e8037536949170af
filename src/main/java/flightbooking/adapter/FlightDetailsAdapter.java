/*
 * Shows one flight-details row per entry in a string list. The entries' contents are never read;
 * only the list size matters. It is used to decide which row hides its layover strip. Holders bind
 * their single view through ButterKnife when created in onCreateViewHolder.
 */
package flightbooking.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvora.R;

import java.util.ArrayList;

public class FlightDetailsAdapter extends RecyclerView.Adapter<FlightDetailsAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<String> arrayList;

    public FlightDetailsAdapter(Activity mContext, ArrayList<String> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llLayoverTime)
        LinearLayout llLayoverTime;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public FlightDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, so the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_flight_details, parent, false);
        FlightDetailsAdapter.ViewHolder vh = new FlightDetailsAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(FlightDetailsAdapter.ViewHolder holder, int position) {
        // The index of the last row. For example, with 3 entries it is 2, so row 2 hides the
        // layover strip while rows 0 and 1 show it. An empty list never calls this method.
        int posCountry = (arrayList.size() - 1);
        if (posCountry == position) {
            holder.llLayoverTime.setVisibility(View.GONE);
        } else {
            // Resets visibility explicitly, because a recycled holder may come from the last row
            // with the strip hidden.
            holder.llLayoverTime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
