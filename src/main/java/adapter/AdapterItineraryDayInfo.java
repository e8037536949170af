/*
 * Shows one itinerary day as a list of stops, each with a square picture, title, scrollable
 * description, duration, distance and a transport-mode icon. The constructor reads the screen
 * width once; pictures are sized to 23% of it and the transport strip is indented by 8%. Whether
 * the transport strip shows depends on the row's position, and whether the icon block shows
 * depends on the stop's way-to-reach name. Tapping a picture opens hotel details only for stops
 * that carry a hotel ID.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selvora.ActivityHotelDetail;
import com.selvora.R;

import java.util.ArrayList;

import model.DaySchedule;

public class AdapterItineraryDayInfo extends RecyclerView.Adapter<AdapterItineraryDayInfo.ViewHolder> {

    private Context mContext;
    private ArrayList<DaySchedule> arrayList;
    /**
     * Screen width in pixels. It stays 0 when the constructor gets a null Activity, which makes
     * pictures 0 by 0 px and the indent 0.
     */
    private int mScreenWidth;


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgItinerary;
        public TextView tvTitle, tvDescription, tvHours, tvDistance;
        public ImageView imgWayToReach;
        public ProgressBar progressBar;
        public ScrollView scrollViewDesc;
        public LinearLayout llFreeTime;
        private LinearLayout llWayToReach;

        public ViewHolder(View view) {
            super(view);
            llWayToReach = (LinearLayout) view.findViewById(R.id.llWayToReach);
            imgItinerary = (ImageView) view.findViewById(R.id.imgItinerary);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvDescription = (TextView) view.findViewById(R.id.tvDescription);
            tvHours = (TextView) view.findViewById(R.id.tvHours);
            tvDistance = (TextView) view.findViewById(R.id.tvDistance);
            imgWayToReach = (ImageView) view.findViewById(R.id.imgWayToReach);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            scrollViewDesc = (ScrollView) view.findViewById(R.id.scrollViewDesc);
            llFreeTime = (LinearLayout) view.findViewById(R.id.llFreeTime);


        }
    }

    /**
     * The Activity is kept as mContext and cast back to Activity when a picture is tapped, to set
     * the transition.
     */
    public AdapterItineraryDayInfo(Activity context, ArrayList<DaySchedule> parkingDetailsArrayList) {
        mContext = context;
        this.arrayList = parkingDetailsArrayList;

        if (context != null) {
            Display display = context.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public AdapterItineraryDayInfo.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_itinerary_day_info, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvTitle.setText(arrayList.get(position).getArrivalName());
        holder.tvDescription.setText(arrayList.get(position).getDescription());
        // This plain value is replaced just below by the same value with a unit.
        holder.tvHours.setText(arrayList.get(position).getHours());
        holder.tvDistance.setText(arrayList.get(position).getKilometer());
        // "1" and any value starting with "0." take the singular, e.g. "0.5 hour" or "1 hour".
        // Everything else, such as "2" or "1.5", takes "hours". A null hours value throws.
        if (arrayList.get(position).getHours().equals("1") || arrayList.get(position).getHours().startsWith("0.")) {
            holder.tvHours.setText(arrayList.get(position).getHours() + " hour");
        } else {
            holder.tvHours.setText(arrayList.get(position).getHours() + " hours");
        }
        // The picture is a square of 23% of screen width, with integer division; for example, 1080
        // px gives 1080*23/100 = 248 px.
        holder.imgItinerary.getLayoutParams().width = (mScreenWidth * 23 / 100);
        holder.imgItinerary.getLayoutParams().height = (mScreenWidth * 23 / 100);


        LoadImage(arrayList.get(position).getImage(), holder.imgItinerary, holder.progressBar);


        // The left indent is 8% of screen width; for example, 1080*8/100 = 86 px.
        int padding_in_px = ((mScreenWidth * 8) / 100);

        holder.llWayToReach.setPadding(padding_in_px, 0, 0, 0);


        // let the description scroll inside the list instead of the parent taking the touch
        holder.tvDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event to the text view itself, whose scrolling
                // movement method then moves the text.
                return false;
            }
        });

        // Without a scrolling movement method the text view would not scroll its own content, and
        // long descriptions would be cut off.
        holder.tvDescription.setMovementMethod(new ScrollingMovementMethod());

        // The strip shows on every row except the last. Because position 0 is checked first, a
        // one-item list still shows it on its only row.
        if (position == 0) {
            holder.llWayToReach.setVisibility(View.VISIBLE);
        } else {
            if (position == arrayList.size() - 1) {
                holder.llWayToReach.setVisibility(View.GONE);
            } else {
                holder.llWayToReach.setVisibility(View.VISIBLE);
            }
        }


        // An empty way-to-reach name hides the icon block. Otherwise "Air", "Train" and "Bus" map
        // to their own icons and any other name gets the car icon. The matches are exact and
        // case-sensitive, and a null name throws.
        if (arrayList.get(position).getWaytoreachName().equals("")) {
            holder.llFreeTime.setVisibility(View.GONE);
        } else {
            holder.llFreeTime.setVisibility(View.VISIBLE);
            if (arrayList.get(position).getWaytoreachName().equals("Air")) {
                holder.imgWayToReach.setImageResource(R.drawable.ic_itinerary_plane);
            } else {
                if (arrayList.get(position).getWaytoreachName().equals("Train")) {
                    holder.imgWayToReach.setImageResource(R.drawable.ic_itinerary_train);
                } else if (arrayList.get(position).getWaytoreachName().equals("Bus")) {
                    holder.imgWayToReach.setImageResource(R.drawable.ic_itinerary_bus);
                } else {
                    holder.imgWayToReach.setImageResource(R.drawable.ic_itinerary_car);
                }


            }
        }


        // The listener reads the item at the position captured when it was bound.
        holder.imgItinerary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty HotelID means the stop has no hotel, and the tap does nothing. The name
                // is sent empty and the rating as "0".
                if (!arrayList.get(position).getHotelID().equals("")) {
                    Intent intent = new Intent(mContext, ActivityHotelDetail.class);
                    intent.putExtra("HOTEL_ID", arrayList.get(position).getHotelID());
                    intent.putExtra("NAME", "");
                    intent.putExtra("RATING_STAR", "0");
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.enter_from_right, R.anim.exit_in_left);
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
     * Requests a center-cropped bitmap at the same 23% square, with the free-time drawable as
     * placeholder and on error. Both callbacks return false, so Glide handles success and failure
     * as usual.
     */
    private void LoadImage(String url, final ImageView imgLogo, final ProgressBar progressBar) {
        Glide.with(mContext).load(url).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop()
                .override(mScreenWidth * 23 / 100, mScreenWidth * 23 / 100).placeholder(R.drawable.ic_default_free_time).error(R.drawable.ic_default_free_time)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imgLogo);
    }


}
