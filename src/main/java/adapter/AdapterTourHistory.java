/*
 * Lists past tours, showing destination, package name, formatted date, star rating and a square
 * thumbnail, and opens the package detail screen when a row is tapped. The constructor reads the
 * screen size from the host activity, binding sizes the thumbnail from that width, and LoadImage
 * fetches the picture through Glide. A tap checks the tour's active flag first: active packages
 * open the detail screen, and others show an error popup instead.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selvora.ActivityPackageDetailNew;
import com.selvora.R;

import fragment.FragmentTourHistory;

import java.util.ArrayList;

import model.TourHistory;

import utils.Util;

public class AdapterTourHistory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<TourHistory> mArrayList;
    private Context mContext;
    private FragmentTourHistory fragmentTourHistory;
    private int mScreenWidth, mScreenHeight;

    public AdapterTourHistory(Activity activity, ArrayList<TourHistory> mArrayList, FragmentTourHistory fragmentTourHistory) {
        this.mArrayList = mArrayList;
        this.mContext = activity;
        this.fragmentTourHistory = fragmentTourHistory;
        if (activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            this.mScreenWidth = size.x;
            this.mScreenHeight = size.y;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tour_history, parent, false);
        return new AdapterTourHistory.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's own
        // ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.txtLocation.setText(mArrayList.get(position).getDestinationName());
        viewHolder.txtPackage.setText(mArrayList.get(position).getPackageName());
        // Reformats the stored tour date through Util.getFormatDate, from a day/month/year pattern
        // to one that spells out the full month name.
        viewHolder.txtDate.setText(Util.getFormatDate(mArrayList.get(position).getTourDate(), "dd/MM/yyyy", "dd MMMM yyyy"));

        String rating = mArrayList.get(position).getRating();
        // An empty rating string shows zero stars. Otherwise the text is parsed as a float, so
        // "3.5" fills three and a half stars.
        if (rating.length() > 0) {
            viewHolder.ratingBar.setRating(Float.parseFloat(rating));
        } else {
            viewHolder.ratingBar.setRating(0);
        }
        // -- Load Images
        LoadImage(mArrayList.get(position).getImage(), viewHolder.imgTour);
        // The thumbnail is a square with sides of 22 percent of the screen width: 1080 × 22 / 100
        // = 237 pixels after integer division. Multiplying before dividing keeps the fraction from
        // being lost early.
        viewHolder.imgTour.getLayoutParams().width = ((mScreenWidth * 22) / 100);
        viewHolder.imgTour.getLayoutParams().height = ((mScreenWidth * 22) / 100);


        // One scaled-dp unit in pixels, taken from the sdp library's dimension resources. It is
        // used only as bottom padding under the last row.
        int padding = mContext.getResources().getDimensionPixelOffset(com.intuit.sdp.R.dimen._1sdp);

        // Only the last row gets bottom padding. A single-item list fails the size > 1 test at
        // position 0 and falls through to the last-row branch, so its only row also gets the
        // padding.
        if (position == 0 && mArrayList.size() > 1) {
            viewHolder.llAdapterTourHistory.setPadding(0, 0, 0, 0);
        } else if (position == mArrayList.size() - 1) {
            viewHolder.llAdapterTourHistory.setPadding(0, 0, 0, padding);
        } else {
            viewHolder.llAdapterTourHistory.setPadding(0, 0, 0, 0);
        }

        // -- Open Package detail screen
        viewHolder.llAdapterTourHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a flag value of 1 opens the detail screen; any other value shows the popup
                // and opens nothing.
                if (mArrayList.get(position).getPackageIsActive() == 1) {
                    Intent intent = new Intent(mContext, ActivityPackageDetailNew.class);
                    intent.putExtra("SCREEN_FROM", "ADAPTER_TOUR_HISTORY");
                    intent.putExtra("PACKAGE_ID", mArrayList.get(position).getPackageID());
                    intent.putExtra("PACKAGE_NAME", mArrayList.get(position).getPackageName());
                    intent.putExtra("DESTINATION_ID", mArrayList.get(position).getDestinationID());
                    intent.putExtra("DESTINATION_NAME", mArrayList.get(position).getDestinationName());
                    // position is the final value captured at bind time and is sent as text, for
                    // example "0" for the first row.
                    intent.putExtra("POSITION", "" + position);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                } else {
                    Util.openErrorPopUp((Activity) mContext, "Oops this package is not active right now.");
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llAdapterTourHistory;
        private TextView txtLocation, txtPackage, txtDate;
        private ImageView imgTour;
        public RatingBar ratingBar;

        public ViewHolder(View v) {
            super(v);
            llAdapterTourHistory = (LinearLayout) v.findViewById(R.id.llAdapterTourHistory);
            txtLocation = (TextView) v.findViewById(R.id.txtLocation);
            txtPackage = (TextView) v.findViewById(R.id.txtPackage);
            txtDate = (TextView) v.findViewById(R.id.txtDate);
            imgTour = (ImageView) v.findViewById(R.id.imgTour);
            ratingBar = (RatingBar) v.findViewById(R.id.ratingBar);
        }
    }

    /*Load the image via network*/
    private void LoadImage(String image_url, final ImageView imageView) {
        // Requests a bitmap decoded at 22 percent of screen width by 22 percent of screen height,
        // then center-crops it; a 1080 by 1920 screen gives 237 by 422. The original download is
        // cached on disk, and the package placeholder covers both loading and failure.
        Glide.with(mContext) // Context
                .load(image_url) // Image URL
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .override(((mScreenWidth * 22) / 100), ((mScreenHeight * 22) / 100))
                .placeholder(R.drawable.ic_default_package) // while loading show this image
                .error(R.drawable.ic_default_package) // if error show this image
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // Both callbacks return false, which leaves Glide's normal handling in
                        // place, so the bitmap or the error drawable is still set on the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).into(imageView); // view on which image show;
    }

}
