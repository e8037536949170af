/*
 * Feeds the horizontal nested list built by AdapterItineraryListNew, one small tile per schedule
 * entry with its title and a square image loaded through Glide. Tile and image sizes are
 * percentages of the screen width read in the constructor, and each bind resets the tile's layout
 * params before deciding whether it is the last tile. Tapping a tile opens ActivityItineraryView
 * with the destination name, package id and the day stored on the entry.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selvora.ActivityItineraryView;
import com.selvora.R;

import java.util.ArrayList;

import model.ModelItinerarySubitem;

public class AdapterItinerarySubItem extends RecyclerView.Adapter<AdapterItinerarySubItem.ViewHolder> {
    String DestinationName, packageId;
    private Context mContext;
    private ArrayList<ModelItinerarySubitem> arrayList;
    private int mScreenWidth;

    public AdapterItinerarySubItem(Activity context, ArrayList<ModelItinerarySubitem> arrayList, String DestinationName, String packageId) {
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
    public AdapterItinerarySubItem.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_itinerary_sub_item, parent, false);
        AdapterItinerarySubItem.ViewHolder vh = new AdapterItinerarySubItem.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(AdapterItinerarySubItem.ViewHolder holder, final int position) {

        holder.txtItineraryName.setText(arrayList.get(position).getTxtItenirary());
        // The image is a square of 18 percent of the screen width, truncated to whole pixels: on a
        // 1080 px display, 1080 * 18 / 100 = 194 px per side.
        holder.imgItinerary.getLayoutParams().width = mScreenWidth * 18 / 100;
        holder.imgItinerary.getLayoutParams().height = mScreenWidth * 18 / 100;

        LoadImage(arrayList.get(position).getImggItenirary(), holder.imgItinerary, holder.progressBar);


        // Restores the params captured when the holder was created, because a recycled holder may
        // still carry the last-tile params set below; the width is then set on that shared object
        // to 22 percent, 237 px on a 1080 px display.
        holder.rlItinerary.setLayoutParams(holder.defaultLayoutParams);
        holder.rlItinerary.getLayoutParams().width = mScreenWidth * 22 / 100;

        // Used only as the margin of the last tile.
        int paddingNormal = mContext.getResources().getDimensionPixelOffset(com.intuit.sdp.R.dimen._8sdp);

        // the last item (unless it is also the first) gets an end margin
        if (position != 0 && position == (arrayList.size() - 1)) {
            // The replacement params keep the 22 percent width but use a wrap_content height and
            // this margin on the left, top and right; a list with one entry never matches, so its
            // only tile keeps the default params.
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(mScreenWidth * 22 / 100, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.setMargins(paddingNormal, paddingNormal, paddingNormal, 0);
            holder.rlItinerary.setLayoutParams(layoutParams1);
        }

        holder.rlItinerary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, ActivityItineraryView.class);
                intent.putExtra("DESTINATION_NAME", DestinationName);
                // The day comes from the entry, which AdapterItineraryListNew set from the parent
                // day when it built the list.
                intent.putExtra("DAY", arrayList.get(position).getDayItenirary());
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
     * Glide loads into the ImageView sized above and center-crops to fill it; both callbacks hide
     * the progress bar and return false so Glide still sets the bitmap or the error drawable.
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


        Glide.with(mContext)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .placeholder(R.drawable.ic_default_popular)
                .error(R.drawable.ic_default_popular)
                .listener(coverListener)
                .into(img);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtItineraryName;
        public ImageView imgItinerary;
        public ProgressBar progressBar;
        RelativeLayout rlItinerary;
        ViewGroup.LayoutParams defaultLayoutParams;

        public ViewHolder(View v) {
            super(v);
            txtItineraryName = (TextView) v.findViewById(R.id.tvItinerarySubItem);
            imgItinerary = (ImageView) v.findViewById(R.id.imgItinerarySubItem);
            rlItinerary = (RelativeLayout) v.findViewById(R.id.rlItinerary);
            // Captured right after inflation, before any bind changes it, so it holds the layout's
            // own params for rlItinerary.
            defaultLayoutParams = rlItinerary.getLayoutParams();
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }
}
