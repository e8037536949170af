/*
 * Shows the itinerary's day numbers as tappable items and highlights those whose day equals the
 * selected day string. A tap tells the hosting ActivityItineraryView to scroll to that position
 * and show that day's details. It then stores a new selected day and redraws the whole list so the
 * highlight moves. The colours and backgrounds for both states come from one helper.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvora.ActivityItineraryView;
import com.selvora.R;

import java.util.ArrayList;

import model.Itinerary;

public class AdapterItineraryDayList extends RecyclerView.Adapter<AdapterItineraryDayList.ViewHolder> {

    private Context mContext;
    private ArrayList<Itinerary> arrayList;
    private int mScreenWidth;
    /**
     * The selected day, compared as text with each item's day value; it is set by the constructor
     * and replaced on each tap.
     */
    private String strDay;


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDayNumber;
        private LinearLayout llDayCount;


        public ViewHolder(View view) {
            super(view);
            llDayCount = (LinearLayout) view.findViewById(R.id.llDayCount);
            tvDayNumber = (TextView) view.findViewById(R.id.tvDayNumber);


        }
    }

    public AdapterItineraryDayList(Activity context, ArrayList<Itinerary> itineraryArrayList,String strDay) {
        mContext = context;
        this.arrayList = itineraryArrayList;
        this.strDay=strDay;

        if (context != null) {
            Display display = context.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public AdapterItineraryDayList.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_itinerary_day_list, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvDayNumber.setText(arrayList.get(position).getDay());

        if (position != 0) {
            arrayList.size();
        }
        // The match is exact string equality, so a day value "01" does not match a selected "1".
        if (strDay.equals(arrayList.get(position).getDay())) {
            updateDayColorShape(holder.tvDayNumber, true); //for set selected bg

        } else {
            updateDayColorShape(holder.tvDayNumber, false); //for set unselected bg

        }

        // Stores the position on the view so the click handler can read it back.
        holder.tvDayNumber.setTag(position);

        holder.tvDayNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the Integer set during binding, so its text parses back to the
                // same position.
                int positionNew=Integer.parseInt(v.getTag().toString());
                // Taps do nothing when the adapter is hosted by any other activity.
                if(mContext instanceof ActivityItineraryView){
                    ((ActivityItineraryView) mContext).setSmoothScrollPosition(positionNew);
                    ((ActivityItineraryView) mContext).setItineraryDayWiseInfo(arrayList.get(positionNew).getDay());
                    // The new selection is the 1-based position as text; for example, a tap on the
                    // third item sets "3", which then matches the items whose day value is "3".
                    strDay=""+(position+1);
                    // Rebinds every item so the old highlight is cleared and the new one applied.
                    notifyDataSetChanged();
                }
            }
        });

    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Selected items get the bordered round shape and orange text, and others get the gray shape
     * and black text. Below API 16 (Jelly Bean) setBackgroundDrawable is used, because
     * setBackground only exists from API 16.
     */
    private void updateDayColorShape(TextView textView, boolean isFocused) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

            if (isFocused) {
                textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.round_shape_itinerary_border));
                textView.setTextColor(mContext.getResources().getColor(R.color.colorOrangeDay));
            } else {
                textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.round_shape_itinerary_gray));
                textView.setTextColor(mContext.getResources().getColor(R.color.colorBlackItineraryDay));
            }


        } else {
            if (isFocused) {
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.round_shape_itinerary_border));
                textView.setTextColor(mContext.getResources().getColor(R.color.colorOrangeDay));
            } else {
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.round_shape_itinerary_gray));
                textView.setTextColor(mContext.getResources().getColor(R.color.colorBlackItineraryDay));
            }

        }
    }

}
