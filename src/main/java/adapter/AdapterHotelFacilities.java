/*
 * Supplies a RecyclerView with fixed-size facility tiles, each showing a facility name and an
 * image fetched by Glide. The constructor reads the screen size once from the activity's default
 * display. Every bind derives the tile size, icon size and Glide decode size from that width, so
 * tiles scale with the device rather than with the layout file. onBindViewHolder fills the holder
 * built by onCreateViewHolder, then passes the image URL, image view and progress bar to
 * LoadImage.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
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
import com.selvora.R;

import java.util.ArrayList;

import model.Facility;

public class AdapterHotelFacilities extends RecyclerView.Adapter<AdapterHotelFacilities.ViewHolder> {

    private Context mContext;
    private ArrayList<Facility> arrayList;
    private int mScreenWidth, mScreenHeight;


    /**
     * The activity serves both as the Context for resources and Glide and as the source of the
     * window manager. The list is stored by reference, so changes to it appear only after the
     * owner notifies the adapter.
     */
    public AdapterHotelFacilities(Activity activity, ArrayList<Facility> list) {
        this.mContext = activity;
        this.arrayList = list;

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.mScreenWidth = size.x;
        this.mScreenHeight = size.y;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public AdapterHotelFacilities.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_hotel_facilities, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // A recycled holder may still show its spinner, so it is hidden first. LoadImage never
        // shows it again, which means Glide's placeholder is the only loading cue.
        holder.progressBar.setVisibility(View.GONE);

        holder.txtFacilityName.setText(arrayList.get(position).getFacilityName());

        // Sizes come from the screen width, not the layout. On a 1080 px wide screen a tile is
        // 1080/4 = 270 px wide and (int)(1080/3.5) = 308 px tall, and the icon below is 1080/7 =
        // 154 px square.
        holder.llAdapterFacility.getLayoutParams().width = mScreenWidth / 4;
        holder.llAdapterFacility.getLayoutParams().height = (int) (mScreenWidth / 3.5);

        holder.imgFacility.getLayoutParams().width = mScreenWidth / 7;
        holder.imgFacility.getLayoutParams().height = mScreenWidth / 7;


        LoadImage(arrayList.get(position).getFacilityImage(), holder.imgFacility, holder.progressBar);

        int marginTen = mContext.getResources().getDimensionPixelOffset(R.dimen.margin_10);

        // The last item has no padding
        if (position == 0) {
            // The first tile gets only a left inset and middle tiles only a right inset. A
            // single-item list takes this first branch even though its item is also the last, so
            // that item keeps the left inset.
            holder.llAdapterFacility.setPadding(marginTen, 0, 0, 0);
        } else if (position != arrayList.size() - 1) {
            holder.llAdapterFacility.setPadding(0, 0, marginTen, 0);
        } else {
            holder.llAdapterFacility.setPadding(0, 0, 0, 0);
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * ViewHolder Class
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llAdapterFacility;
        public ImageView imgFacility;
        public TextView txtFacilityName;
        public ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);

            llAdapterFacility = (LinearLayout) itemView.findViewById(R.id.llAdapterFacility);
            imgFacility = (ImageView) itemView.findViewById(R.id.imgFacility);
            txtFacilityName = (TextView) itemView.findViewById(R.id.txtFacilityName);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);

        }
    }


    /**
     * Decodes the image as a bitmap center-cropped to the same mScreenWidth/7 square as the icon
     * view, so the decoded bitmap matches the displayed size. SOURCE disk caching keeps the
     * downloaded original. The same drawable serves as both the placeholder and the error image.
     */
    private void LoadImage(String imageUrl, final ImageView imageView, final ProgressBar progressBar) {

        Glide.with(mContext).
                load(imageUrl).
                asBitmap().
                diskCacheStrategy(DiskCacheStrategy.SOURCE).
                centerCrop().
                override(mScreenWidth / 7, mScreenWidth / 7).
                placeholder(R.drawable.ic_default_hot_desti).
                error(R.drawable.ic_default_hot_desti).
                listener(new RequestListener<String, Bitmap>() {
                    // Both callbacks only hide the progress bar. Returning false leaves Glide to
                    // put the loaded bitmap or the error drawable into the view itself.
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
                }).
                into(imageView);

    }


}
