/*
 * Shows an itinerary as numbered day rows, each with a day label and a city name. Rows alternate
 * between a blue and an orange day badge by position. getList and getItem expose the same list the
 * adapter binds from, so callers read exactly what is on screen.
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
import android.widget.TextView;

import com.selvora.R;

import java.util.ArrayList;

import model.compare_package.ItineraryDayCityModel;

public class AdapterComparePackageSummary extends RecyclerView.Adapter<AdapterComparePackageSummary.ViewHolder> {
    private Context context;
    private ArrayList<ItineraryDayCityModel> arrayList;

    private long mLastClickTime = 0;
    private int mScreenWidth,mScreenHeight;

    /**
     * The screen size is measured only for a non-null activity; otherwise both dimensions stay 0.
     */
    public AdapterComparePackageSummary(Activity context, ArrayList<ItineraryDayCityModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;

        if (context != null) {
            Display display = context.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        }

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtDayNo,txtLocation;

        public ViewHolder(View view) {
            super(view);

            txtDayNo = (TextView) view.findViewById(R.id.txtDayNo);
            txtLocation = (TextView) view.findViewById(R.id.txtLocation);
        }
    }


    @Override
    public AdapterComparePackageSummary.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_compare_package_summary, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterComparePackageSummary.ViewHolder holder, int position) {


        // Day and city come from the same model at this position, so both text views always
        // describe one itinerary entry.
        ItineraryDayCityModel itineraryDayCityModel=arrayList.get(position);
        holder.txtDayNo.setText(itineraryDayCityModel.getDay());
        holder.txtLocation.setText(itineraryDayCityModel.getCityName());

        // Badge colour alternates by parity: positions 0, 2, 4 are blue and 1, 3, 5 are orange.
        // Both branches set a background, so a recycled holder never keeps the previous row's
        // colour.
        if (position%2==0)
        {
            holder.txtDayNo.setBackground(context.getResources().getDrawable(R.drawable.round_shape_blue));
        }
        else
            holder.txtDayNo.setBackground(context.getResources().getDrawable(R.drawable.round_shape_orange));


    }

    @Override
    public int getItemCount() {

        return arrayList.size();
    }


    /**
     * Returns the adapter's own list reference. Changes made through it reach the adapter, but the
     * RecyclerView only shows them after a notify call.
     */
    public ArrayList<ItineraryDayCityModel> getList() {
        return arrayList;
    }

    /**
     * Reads straight from the list, so an index outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public ItineraryDayCityModel getItem(int i) {
        return arrayList.get(i);
    }
}
