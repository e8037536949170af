/*
 * Backs a Spinner with a string array, using the spinner_item layout for both the closed view and
 * the drop-down rows. Both paths reuse a recycled row through an SPHolder stored in its tag, and
 * they show the array entry trimmed. The two views differ only in styling: the closed view hides
 * view1, while drop-down rows show it, stretch the text and let it wrap onto several lines.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.R;

public class SpinnerCustomAdapter extends ArrayAdapter<String> {

    private Activity context;
    /**
     * The same array is handed to the superclass; both view methods index this reference directly.
     */
    private String []itemList;
    private String from;

    public SpinnerCustomAdapter(Activity context, int textViewResourceId, String []itemList, String from) {
        super(context, textViewResourceId, itemList);
        this.context = context;
        this.from=from;
        this.itemList=itemList;

    }

    /**
     * Color and visibility are set only when a row is first inflated. A recycled row keeps that
     * styling and only gets new text.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;

        SPHolder holder = null;

        if (row == null) {

            LayoutInflater inflater = context.getLayoutInflater();

            row = inflater.inflate(R.layout.spinner_item, parent, false);

            holder = new SPHolder();

            holder.v = (TextView) row.findViewById(R.id.tv_spinner_text);

            holder.view1 = (View) row.findViewById(R.id.view1);

            holder.v.setTextColor(context.getResources().getColor(
                    R.color.gray_dark));
            holder.view1.setVisibility(View.GONE);
            holder.view1.setBackgroundColor(context.getResources().getColor(
                    R.color.edthint));

            row.setTag(holder);

        } else {

            holder = (SPHolder) row.getTag();

        }

        holder.v.setText((itemList[position]).trim());

        return row;
    }

    @Override
    public int getCount() {
        // Delegates to ArrayAdapter, whose count is the length of the array passed to the
        // constructor.
        return super.getCount();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        final SPHolder holder;

        if (row == null) {

            LayoutInflater inflater = context.getLayoutInflater();

            row = inflater.inflate(R.layout.spinner_item, parent, false);

            holder = new SPHolder();

            holder.v = (TextView) row.findViewById(R.id.tv_spinner_text);

            holder.view1 = (View) row.findViewById(R.id.view1);

            holder.v.setTextColor(context.getResources().getColor(
                    R.color.gray_dark));
            // Replaces the text view's layout params with RelativeLayout ones that fill the parent
            // in both directions.
            holder.v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
            holder.view1.setVisibility(View.VISIBLE);

            row.setTag(holder);

        } else {

            holder = (SPHolder) row.getTag();

        }

        holder.v.setText((itemList[position]).trim());
        // Posting defers setSingleLine(false) until after the current pass, and that call lets
        // long drop-down entries wrap instead of staying on one line.
        holder.v.post(new Runnable() {
            @Override
            public void run() {
                holder.v.setSingleLine(false);
            }
        });

        return row;
    }

    /**
     * Caches the two child views of a row so that a recycled row needs no new lookups.
     */
    class SPHolder {
        TextView v;
        View view1;
    }


}
