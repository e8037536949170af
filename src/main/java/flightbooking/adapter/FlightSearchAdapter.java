/*
 * Backs a ListView of airports that the user narrows by typing. Tapping a row ends the hosting
 * activity with a result carrying that airport's code, city, name and country, plus the mFromTo
 * value given at construction. Two lists are kept: mArrayListAirport is the caller's own list,
 * shown and rewritten in place by filter, and arraylist is a copy taken at construction that
 * filter searches. Each recycled row view caches its child views in a MenuHolder stored as its
 * tag.
 */
package flightbooking.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvora.R;

import flightbooking.model.AirportModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FlightSearchAdapter extends BaseAdapter {
    private Activity context;
    /**
     * The list that is displayed. It is the same object the caller passed in, so filter changes
     * the caller's list too.
     */
    private List<AirportModel> mArrayListAirport;
    /**
     * Copy of the airports at construction time. Airports added to the caller's list afterwards
     * are lost on the next filter call.
     */
    private List<AirportModel> arraylist;
    /**
     * Reassigned on every getView call; it points only at the row most recently bound.
     */
    private MenuHolder holder;
    private String mFromTo;

    public FlightSearchAdapter(Activity context, List<AirportModel> mArrayListAirport, String mFromTo) {
        this.context = context;
        this.mArrayListAirport = mArrayListAirport;
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(mArrayListAirport);
        this.mFromTo = mFromTo;
    }

    public int getCount() {
        return mArrayListAirport.size();
    }

    public Object getItem(int i) {
        return mArrayListAirport.get(i);
    }

    public long getItemId(int i) {
        // Uses the position as the id, so ids are not stable across filtering.
        return i;
    }

    public View getView(int position, View view, ViewGroup parent) {
        // A null convertView means no recycled row is available. The row is inflated and its
        // lookups cached in the tag; otherwise the cached holder is reused.
        if (view == null) {
            view = context.getLayoutInflater().inflate(R.layout.adapter_airport_list, parent, false);
            holder = new MenuHolder();
            holder.llAirportItem = view.findViewById(R.id.llAirportItem);
            holder.tvAirportCode = view.findViewById(R.id.tvAirportCode);
            holder.tvAirportDetail = view.findViewById(R.id.tvAirportDetail);
            holder.viewSeparator = view.findViewById(R.id.viewSeparator);
            view.setTag(holder);
        } else
            holder = (MenuHolder) view.getTag();
        try {
            holder.tvAirportCode.setText(mArrayListAirport.get(position).getAirportCode());
            holder.tvAirportDetail.setText(mArrayListAirport.get(position).getCityName() + ", " + mArrayListAirport.get(position).getCountryName() + " - " + mArrayListAirport.get(position).getAirportName());
            // Stores the row's position on the container. The click handler reads it from there,
            // so a recycled row reports the position it was last bound to.
            holder.llAirportItem.setTag(position);
            holder.llAirportItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is always the Integer set during binding.
                    int pos = (Integer) view.getTag();
                    Intent intent = new Intent();
                    intent.putExtra("FROM_TO", mFromTo);
                    intent.putExtra("AIRPORT_CODE", mArrayListAirport.get(pos).getAirportCode());
                    intent.putExtra("CITY_NAME", mArrayListAirport.get(pos).getCityName());
                    intent.putExtra("AIRPORT_NAME", mArrayListAirport.get(pos).getAirportName());
                    intent.putExtra("COUNTRY_NAME", mArrayListAirport.get(pos).getCountryName());
                    // The result is set before finish so that the calling activity's
                    // onActivityResult receives RESULT_OK with these extras.
                    context.setResult(Activity.RESULT_OK, intent);
                    context.finish();
                }
            });
        } catch (Exception e) {
            // Any exception while binding is printed, and the row is returned with whatever was
            // set before the failure.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Caches a row's child views so that findViewById runs only when the row is first inflated.
     */
    class MenuHolder {
        TextView tvAirportCode;
        TextView tvAirportDetail;
        LinearLayout llAirportItem;
        View viewSeparator;
    }

    // Keeps airports whose code, name or city contains the text
    public void filter(String charText) {
        // charText must be non-null. Lower-casing the query and each field with the default locale
        // makes the match case-insensitive. For example, "del" matches the code "DEL" and the city
        // "New Delhi"; country names are not searched.
        charText = charText.toLowerCase(Locale.getDefault());
        mArrayListAirport.clear();
        // Empty text restores every airport from the copy, in the original order.
        if (charText.length() == 0) {
            mArrayListAirport.addAll(arraylist);
        } else {
            for (AirportModel wp : arraylist) {
                if (wp.getAirportCode().toLowerCase(Locale.getDefault()).contains(charText) ||
                        wp.getAirportName().toLowerCase(Locale.getDefault()).contains(charText) ||
                        wp.getCityName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mArrayListAirport.add(wp);
                }
            }
        }
        // Tells the ListView to redraw from the rebuilt list.
        notifyDataSetChanged();
    }
}
