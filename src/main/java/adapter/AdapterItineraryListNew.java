/*
 * Feeds a RecyclerView with one card per itinerary day, showing the day label, hotel, schedule and
 * facility texts, and nesting a horizontal RecyclerView of that day's schedule entries. Each bind
 * turns the day's JSON schedule array into ModelItinerarySubitem objects and hands them to a fresh
 * AdapterItinerarySubItem, or shows the no-data text when the array is empty. Tapping the card, or
 * an entry in the nested list, opens ActivityItineraryView with the destination name, package id
 * and day.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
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

import model.ModelItineraryItem;
import model.ModelItinerarySubitem;

import org.json.JSONObject;

public class AdapterItineraryListNew extends RecyclerView.Adapter<AdapterItineraryListNew.ViewHolder> {
    String DestinationName, packageId;
    /**
     * Along with arrayListSubItem, replaced on every bind, so between binds both hold only the
     * most recently bound day's entries.
     */
    AdapterItinerarySubItem adapterItinerarySubItem;
    private Context mContext;
    private ArrayList<ModelItineraryItem> arrayList;
    private ArrayList<ModelItinerarySubitem> arrayListSubItem;
    private int mScreenWidth;
    int footerheight = 0;

    public AdapterItineraryListNew(Activity context, ArrayList<ModelItineraryItem> arrayList,
                                   int footerheight, String DestinationName, String packageId) {
        this.mContext = context;
        this.arrayList = arrayList;
        this.DestinationName = DestinationName;
        this.packageId = packageId;
        this.footerheight = footerheight;
        Display display = null;
        if (context != null) {
            display = context.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            mScreenWidth = size.x;
        }

    }

    @Override
    public AdapterItineraryListNew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_itinerary, parent, false);
        AdapterItineraryListNew.ViewHolder vh = new AdapterItineraryListNew.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(AdapterItineraryListNew.ViewHolder holder, final int position) {
        // getDay() must parse as an integer: a non-numeric value throws NumberFormatException
        // here, outside the try below, and both branches set the same text.
        if (Integer.parseInt(arrayList.get(position).getDay()) > 1)
            holder.txtDayNumber.setText("Day " + ((arrayList.get(position).getDay())));
        else
            holder.txtDayNumber.setText("Day " + ((arrayList.get(position).getDay())));

        holder.txthotel.setText(arrayList.get(position).getHotel());
        holder.txtschedule.setText(arrayList.get(position).getSchedule());
        holder.txtfacility.setText(arrayList.get(position).getFacility());

        // A new horizontal layout manager is attached on every bind, recycled holders included;
        // nested scrolling is turned off so the inner list does not send nested scroll events to
        // an enclosing scrolling parent.
        LinearLayoutManager horizontalLayoutManagaer  = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        holder.recycler_view_list.setLayoutManager(horizontalLayoutManagaer);
        holder.recycler_view_list.setHasFixedSize(true);
        holder.recycler_view_list.setNestedScrollingEnabled(false);

        try {
            arrayListSubItem = new ArrayList<ModelItinerarySubitem>();
            // Each schedule entry needs "Image" and "Title". getString throws JSONException if
            // either is missing, which the catch below swallows, and the nested list is left
            // without an adapter for this bind.
            if (arrayList.get(position).getJsonDaySchedule().length() > 0) {
                for (int i = 0; i < arrayList.get(position).getJsonDaySchedule().length(); i++) {

                    JSONObject jsonObject = arrayList.get(position).getJsonDaySchedule().getJSONObject(i);
                    ModelItinerarySubitem modelItinerarySubitem = new ModelItinerarySubitem();

                    // Every entry carries its parent day, so tapping it in the nested list opens
                    // the same day as tapping the card.
                    modelItinerarySubitem.setDayItenirary(arrayList.get(position).getDay());
                    modelItinerarySubitem.setImggItenirary(jsonObject.getString("Image"));
                    modelItinerarySubitem.setTxtItenirary(jsonObject.getString("Title"));
                    arrayListSubItem.add(modelItinerarySubitem);
                }

                // The cast back to Activity holds because the constructor only accepts an
                // Activity.
                adapterItinerarySubItem = new AdapterItinerarySubItem(((Activity) mContext), arrayListSubItem, DestinationName, packageId);
                holder.recycler_view_list.setAdapter(adapterItinerarySubItem);
                holder.tvNoData.setVisibility(View.GONE);
                holder.recycler_view_list.setVisibility(View.VISIBLE);
            } else {
                // Visibility is set in both branches because a recycled holder may still show the
                // other state from the day it was bound to before.
                holder.tvNoData.setVisibility(View.VISIBLE);
                holder.recycler_view_list.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure only the adapter is cleared; the visibility of tvNoData and the nested
            // list is left as a previous bind set it.
            holder.recycler_view_list.setAdapter(null);
        }

        // Uses the position captured at bind time, while the nested entries reach the same day
        // through the day stored on each entry.
        holder.cardViewItinerary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, ActivityItineraryView.class);
                intent.putExtra("DESTINATION_NAME", DestinationName);
                intent.putExtra("DAY", arrayList.get(position).getDay());
                intent.putExtra("PACKAGE_ID", packageId);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds one card's views; recycler_view_list is a child RecyclerView that gets its own adapter
     * on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDayNumber, txthotel, txtschedule, txtfacility, tvNoData;
        RecyclerView recycler_view_list;
        LinearLayout rlItineray;
        CardView cardViewItinerary;

        public ViewHolder(View v) {
            super(v);
            txtDayNumber = (TextView) v.findViewById(R.id.tvDay);
            tvNoData = (TextView) v.findViewById(R.id.tvNoData);

            txthotel = (TextView) v.findViewById(R.id.tvHotelCount);
            txtschedule = (TextView) v.findViewById(R.id.tvScheduleCount);
            txtfacility = (TextView) v.findViewById(R.id.tvFacilityCount);

            recycler_view_list = (RecyclerView) v.findViewById(R.id.recycler_view_list);

            rlItineray = (LinearLayout) v.findViewById(R.id.rlItineray);
            cardViewItinerary = (CardView) v.findViewById(R.id.cardViewItinerary);

        }
    }
}
