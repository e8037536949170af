/*
 * Binds one ReviewListDestination per row into text fields, a rating bar and a profile photo
 * loaded through Glide. The adapter reads the list as passed in and never changes it, and it sets
 * no click listeners.
 */
package adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvora.R;

import java.util.ArrayList;

import model.ReviewListDestination;

/**
 * Reviews of a destination: photo, name, place, date, stars, title and text of each reviewer.
 */
public class AdapterReviewsList extends RecyclerView.Adapter<AdapterReviewsList.ViewHolder> {

    /**
     * Activity used as the Glide context, so image loads follow this screen's lifecycle.
     */
    private Activity mContext;
    private ArrayList<ReviewListDestination> arrayList;

    public AdapterReviewsList(Activity mContext, ArrayList<ReviewListDestination> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_reviews_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReviewListDestination review = arrayList.get(position);
        holder.txtUserName.setText(review.getUserName());
        holder.txtLocation.setText(review.getLocation());
        holder.txtDate.setText(review.getDate());
        holder.txtReviewTitle.setText(review.getReviewTitle());
        holder.txtDescription.setText(review.getDescription());
        // The rating arrives as text and is parsed as a float, so "4.5" shows four and a half
        // stars. Text that is not a number makes parseFloat throw during binding.
        holder.ratingBar.setRating(Float.parseFloat(review.getRating()));
        // The source image is cached on disk. The popular-package drawable stands in both while
        // loading and when the photo cannot be loaded.
        Glide.with(mContext)
                .load(review.getProfilePic())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .placeholder(R.drawable.ic_default_popular)
                .error(R.drawable.ic_default_popular)
                .into(holder.imgProfile);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgProfile;
        /**
         * Each field is looked up once in the constructor, so onBindViewHolder does no view
         * searches when it fills them.
         */
        public TextView txtUserName, txtLocation, txtDate, txtReviewTitle, txtDescription;
        public RatingBar ratingBar;

        public ViewHolder(View v) {
            super(v);
            imgProfile = v.findViewById(R.id.imgProfile);
            txtUserName = v.findViewById(R.id.txtUserName);
            txtLocation = v.findViewById(R.id.txtLocation);
            txtDate = v.findViewById(R.id.txtDate);
            txtReviewTitle = v.findViewById(R.id.txtReviewTitle);
            txtDescription = v.findViewById(R.id.txtDescription);
            ratingBar = v.findViewById(R.id.ratingBar);
        }
    }
}
