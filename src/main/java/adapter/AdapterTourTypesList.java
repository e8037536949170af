/*
 * Shows a numbered list of tour type names taken from a list of string maps. It reuses the booking
 * details row layout with the person-type label hidden. Rows are recycled through a holder stored
 * in the view tag, and each item id is simply its position.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvora.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterTourTypesList extends BaseAdapter {

    private ArrayList<HashMap<String, String>> data;
    private Activity homeContext;

    public AdapterTourTypesList(Activity a, ArrayList<HashMap<String, String>> list) {
        this.homeContext = a;
        this.data = list;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View vi = convertView;
        // A row is inflated only when there is no view to reuse. The holder is stored as the tag
        // so recycled rows skip the view lookups.
        if (vi == null) {
            vi = homeContext.getLayoutInflater().inflate(R.layout.adapter_my_booking_details, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtPersonName = (TextView) vi.findViewById(R.id.txtPersonName);
            viewHolder.txtPersonType = (TextView) vi.findViewById(R.id.txtPersonType);
            viewHolder.txtNo = (TextView) vi.findViewById(R.id.txtNo);
            vi.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) vi.getTag();
        }
        try {
            viewHolder.txtPersonType.setVisibility(View.GONE);
            // Reads and trims the "TourTypeName" entry. Any exception while filling the row, such
            // as a missing entry, is printed, and the row is still returned.
            viewHolder.txtPersonName.setText(data.get(position).get("TourTypeName").trim());
            // Numbering starts at 1, so position 0 shows "1".
            viewHolder.txtNo.setText("" + (position + 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vi;
    }

    class ViewHolder {
        TextView txtPersonName, txtPersonType, txtNo;
    }
}
