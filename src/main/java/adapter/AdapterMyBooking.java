/*
 * Shows a list of booking history entries as cards, each with destination, package name, a
 * reformatted tour date, a square thumbnail, and either a cancelled status or an itinerary label
 * where one applies. The constructor reads the screen size once, and onBindViewHolder uses it to
 * size each thumbnail and the Glide request made by LoadImage. Tapping a card opens
 * ActivityMyBookingDetails with the booking ID. A shared timestamp ignores taps that come within
 * two seconds of the last accepted one on any row. The list passed in is kept by reference, so
 * changes to it show only after the adapter is notified.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selvora.ActivityMyBookingDetails;
import com.selvora.R;

import java.util.ArrayList;

import model.BookingHistory;

import utils.Util;

public class AdapterMyBooking extends RecyclerView.Adapter<AdapterMyBooking.ViewHolder> {
    private Context mContext;
    private ArrayList<BookingHistory> arrayList;
    /**
     * Time of the last accepted card tap, from SystemClock.elapsedRealtime. Every row shares it,
     * so one debounce window covers the whole list.
     */
    private long mLastClickTime = 0;
    /**
     * Display size in pixels, read once in the constructor. Both values stay 0 if the activity
     * passed in is null.
     */
    private int mScreenWidth, mScreenHeight;
    private String destinationName;

    public AdapterMyBooking(Activity activity, ArrayList<BookingHistory> data) {
        mContext = activity;
        arrayList = data;
        destinationName = destinationName;

        // The screen size is needed before any bind because thumbnail sizes are percentages of it.
        if (activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_booking, parent, false);
        // create ViewHolder
        return new ViewHolder(itemLayoutView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.progressBar.setVisibility(View.GONE);
        holder.tvDestinationName.setText(arrayList.get(position).getDestinationName());
        holder.tvPackageName.setText(arrayList.get(position).getPackageName());
        holder.tvPackageDate.setText(Util.getFormatDate(arrayList.get(position).getTourDate(), "dd/MM/yyyy", "dd MMMM yyyy"));
        // The thumbnail is square, with both sides 22% of screen width using integer division; for
        // a 1080 px wide screen that is 23760 / 100 = 237 px.
        holder.imgPackage.getLayoutParams().width = (mScreenWidth * 22) / 100;// 22%
        holder.imgPackage.getLayoutParams().height = (mScreenWidth * 22) / 100;// 22%

        // One sdp converted to whole pixels for the current density, used as the bottom padding of
        // the last row.
        float d = mContext.getResources().getDimensionPixelOffset(com.intuit.sdp.R.dimen._1sdp);
        // Only the last row gets a bottom padding of one sdp. Every branch sets padding because a
        // recycled holder keeps the padding from its previous position. The only row of a one-item
        // list is the last row.
        if (position == 0 && arrayList.size() > 1) {
            holder.llAdapterBooking.setPadding(0, 0, 0, 0);
        } else if (position == arrayList.size() - 1) {
            holder.llAdapterBooking.setPadding(0, 0, 0, (int) d);
        } else {
            holder.llAdapterBooking.setPadding(0, 0, 0, 0);
        }
        // Starts an asynchronous load; the progress bar was hidden above, and the listener in
        // LoadImage hides it again when the load ends.
        LoadImage(arrayList.get(position).getImage(), holder.imgPackage, holder.progressBar);

        // The status must be exactly "Cancelled" to show the status text in place of the itinerary
        // label. Any other status shows the itinerary label unless the itinerary flag is "0". Both
        // branches set visibility because holders are reused.
        if (arrayList.get(position).getTourStatus().equals("Cancelled")) {
            holder.tvItinerary.setClickable(false);
            holder.tvCancelled.setVisibility(View.VISIBLE);
            holder.tvCancelled.setText(arrayList.get(position).getTourStatus());
            holder.tvItinerary.setVisibility(View.GONE);
        } else {
            holder.tvCancelled.setVisibility(View.GONE);
            holder.tvItinerary.setClickable(true);
            if (arrayList.get(position).getItineraryFlag().equals("0")) {
                holder.tvItinerary.setVisibility(View.GONE);
            } else {
                holder.tvItinerary.setVisibility(View.VISIBLE);
            }
        }

        holder.tvItinerary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The tag holds the bound position of this card.
        holder.cardViewBooking.setTag(position);
        holder.cardViewBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps less than 2000 ms after the last accepted one are dropped, so a double tap
                // opens the details screen only once.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                Intent intent = new Intent(mContext, ActivityMyBookingDetails.class);
                // Only the booking ID travels in the intent.
                intent.putExtra("TOUR_BOOKING_ID", arrayList.get(position).getBookingID());
                // mContext is the Activity given to the constructor, so the cast used for the
                // transition animation after this call holds.
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
            }
        });
    }

    // Static inner class, ViewHolder, that represents a view of a data item (R.layout.adapter_my_booking)
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llAdapterBooking;
        public CardView cardViewBooking;
        public ImageView imgPackage;
        public TextView tvDestinationName, tvPackageName, tvPackageDate, tvItinerary, tvCancelled;
        public ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            llAdapterBooking = view.findViewById(R.id.llAdapterBooking);
            cardViewBooking = view.findViewById(R.id.cardViewBooking);
            imgPackage = view.findViewById(R.id.imgPackage);
            tvDestinationName = view.findViewById(R.id.tvDestinationName);
            tvPackageName = view.findViewById(R.id.tvPackageName);
            tvPackageDate = view.findViewById(R.id.tvPackageDate);
            tvItinerary = view.findViewById(R.id.tvItinerary);
            tvCancelled = view.findViewById(R.id.tvCancelled);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Loads the image as a bitmap through Glide, caching the original source on disk and
     * center-cropping it to 22% of screen width by 22% of screen height. The default package
     * drawable shows while loading and also on error. Both listener callbacks return false, so
     * Glide still sets the resource or error drawable itself; the callbacks only hide the progress
     * bar.
     */
    private void LoadImage(String imageURL, final ImageView imageView, final ProgressBar progressBar) {
        Glide.with(mContext).load(imageURL).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .override((mScreenWidth * 22) / 100, (mScreenHeight * 22) / 100)// 22%
                .placeholder(R.drawable.ic_default_package)
                .error(R.drawable.ic_default_package)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);
    }
}
