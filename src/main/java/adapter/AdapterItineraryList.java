/*
 * Feeds a RecyclerView with one row per Itinerary entry, showing its title, its day as "Day N" and
 * a banner image loaded through Glide. The constructor reads the display width once, and both the
 * row binding and the image request size the banner from that width. Tapping a row opens
 * ActivityItinerary with the destination name and package id given at construction plus the row's
 * day.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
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
import com.selvora.ActivityItinerary;
import com.selvora.R;

import java.util.ArrayList;

import model.Itinerary;

public class AdapterItineraryList extends RecyclerView.Adapter<AdapterItineraryList.ViewHolder> {
    /**
     * Passed unchanged into every launched intent and not read otherwise.
     */
    String DestinationName, packageId;
    private ArrayList<Itinerary> arrayList;
    private Context mContext;
    /**
     * Screen width in pixels, taken once at construction; it stays 0 when the constructor gets a
     * null Activity, which collapses the banner to zero size.
     */
    private int mScreenWidth;

    public AdapterItineraryList(Activity context, ArrayList<Itinerary> arrayList, String DestinationName, String packageId) {
        this.mContext = context;
        this.arrayList = arrayList;
        this.DestinationName = DestinationName;
        this.packageId = packageId;
        Display display = null;
        if (context != null) {
            display = context.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            mScreenWidth = size.x;
        }

    }

    @Override
    public AdapterItineraryList.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_itinerary_list, parent, false);
        AdapterItineraryList.ViewHolder vh = new AdapterItineraryList.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(AdapterItineraryList.ViewHolder holder, final int position) {

        holder.txtName.setText(arrayList.get(position).getTitle());
        holder.txtDayNumber.setText("Day " + ((arrayList.get(position).getDay())));
        // The banner spans the full screen width with a height of 24 percent of it, in integer
        // pixels: a 1080 px wide display gives 1080 * 24 / 100 = 259 px.
        holder.imgItinerary.getLayoutParams().width = mScreenWidth;
        holder.imgItinerary.getLayoutParams().height = mScreenWidth * 24 / 100;

        // Each bind starts a new Glide load into the same ImageView, so a recycled holder's
        // previous request is replaced by this one.
        LoadImage(arrayList.get(position).getImage(), holder.imgItinerary, holder.progressBar);


        int paddingNormal = mContext.getResources().getDimensionPixelOffset(R.dimen.common_margin_2);
        int paddingHori = mContext.getResources().getDimensionPixelOffset(R.dimen.common_margin_4);
        int paddingHori2 = mContext.getResources().getDimensionPixelOffset(R.dimen.common_margin_4);
        int paddingBottom = mContext.getResources().getDimensionPixelOffset(R.dimen.common_margin_4);

        // The first row gets common_margin_4 above it; every other row, the last included, gets
        // common_margin_2 above, and all rows share the same side and bottom padding.
        if (position == 0) {
            holder.llAdapterItinerary.setPadding(paddingHori, paddingBottom, paddingHori2, paddingBottom);
        } else if (position == (arrayList.size() - 1)) {
            holder.llAdapterItinerary.setPadding(paddingHori, paddingNormal, paddingHori2, paddingBottom);
        } else {
            holder.llAdapterItinerary.setPadding(paddingHori, paddingNormal, paddingHori2, paddingBottom);
        }

        // The listener indexes the list with the position captured at bind time, so the intent
        // carries the day of whichever item sits at that index when the tap happens.
        holder.llAdapterItinerary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, ActivityItinerary.class);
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
     * Hides the progress bar once Glide finishes, whether it delivers the bitmap or fails; both
     * callbacks return false so Glide still places the bitmap or the error drawable itself.
     */
    private void LoadImage(String url, final ImageView img, final ProgressBar progressBar) {


        RequestListener<String, Bitmap> coverListener = new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String Url, Target<Bitmap> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, String Url, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);

                return false;
            }
        };


        // The bitmap is decoded to the same width-by-24-percent size that onBindViewHolder gives
        // the view and center-cropped to fill it; DiskCacheStrategy.SOURCE caches the downloaded
        // source data rather than the resized result.
        Glide.with(mContext)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .override(mScreenWidth, mScreenWidth * 24 / 100)
                .placeholder(R.drawable.ic_default_banner)
                .error(R.drawable.ic_default_banner)
                .listener(coverListener)
                .into(img);

    }

    /**
     * Looks up the row's views once when the row is inflated, so binding does not search the view
     * tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtName, txtDayNumber;
        public ImageView imgItinerary;
        private LinearLayout llAdapterItinerary;
        public ProgressBar progressBar;

        public ViewHolder(View v) {
            super(v);
            llAdapterItinerary = (LinearLayout) v.findViewById(R.id.llAdapterItinerary);
            imgItinerary = (ImageView) v.findViewById(R.id.imgItinerary);
            txtDayNumber = (TextView) v.findViewById(R.id.txtDayNumber);
            txtName = (TextView) v.findViewById(R.id.txtName);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

        }
    }
}
