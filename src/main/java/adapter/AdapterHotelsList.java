/*
 * Backs a RecyclerView of hotel cards showing name, location, star rating, an optional website
 * link and, when opened from the package-detail screen, a day label. Every card dimension is a
 * percentage of the screen width captured once in the constructor, and LoadImage fetches the hotel
 * picture with Glide. Tapping the website text opens it in a browser. Tapping the card opens
 * ActivityHotelDetail with the hotel's id, name and star value. A single click timestamp is shared
 * by every row, so it throttles taps across the whole list.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selvora.ActivityHotelDetail;
import com.selvora.R;

import java.util.ArrayList;

import model.HotelListDestination;

public class AdapterHotelsList extends RecyclerView.Adapter<AdapterHotelsList.ViewHolder> {

    /**
     * Time of the last accepted card tap, from SystemClock.elapsedRealtime(). The starting value
     * of 0 lets the first tap through.
     */
    private long mLastClickTime = 0;
    private Context mContext;
    private ArrayList<HotelListDestination> arrayList;
    private int mScreenWidth;
    /**
     * Compared with "ACTIVITY_PACKAGE_DETAIL" on every bind to decide whether the day label shows.
     */
    private String mFromScreen = "";


    public AdapterHotelsList(Activity activity, ArrayList<HotelListDestination> list, String ACTIVITY) {
        this.mContext = activity;
        this.arrayList = list;
        this.mFromScreen = ACTIVITY;

        // Without an activity the width stays 0, so every size derived from it in onBindViewHolder
        // is also 0.
        if (activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            this.mScreenWidth = size.x;
        }


    }

    // Create new views (invoked by the layout manager)
    @Override
    public AdapterHotelsList.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_hotels_list, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tvHotelName.setText(arrayList.get(position).getName());
        holder.tvLocation.setText(arrayList.get(position).getLocation());

        // getStar is preferred, and getStarP is used only when it returns null. The click handler
        // repeats this fallback, so the detail screen receives the same star value shown here. An
        // empty string gives a zero rating; otherwise the text is parsed as a float, so "4" shows
        // four stars.
        String strStar = arrayList.get(position).getStar();
        if (strStar == null) {
            strStar = arrayList.get(position).getStarP();
        }


        if (strStar.length() > 0) {
            holder.ratingBar.setRating(Float.parseFloat(strStar));
        } else {
            holder.ratingBar.setRating(0);
        }

        // Hotel Website--------------------------------
        holder.tvWebsite.setText(arrayList.get(position).getWebsite());

        if (arrayList.get(position).getWebsite().length() > 0) {
            holder.tvWebsite.setVisibility(View.VISIBLE);
        } else {
            holder.tvWebsite.setVisibility(View.GONE);
        }

        // Only the package-detail screen shows which day of the trip the hotel belongs to, for
        // example "Day 2". Other screens hide the label.
        if (mFromScreen.equals("ACTIVITY_PACKAGE_DETAIL")) {

            holder.tvHotelDay.setVisibility(View.VISIBLE);
            holder.tvHotelDay.setText("Day " + arrayList.get(position).getDay());
        } else {
            holder.tvHotelDay.setVisibility(View.GONE);
        }


        // Integer percentages of the screen width, multiplied before dividing. On a 1080 px screen
        // the outer row is 410 px, the card 334 px, the image column 378 px and the image 378 by
        // 280 px.
        holder.rlAdapterHotelsList.getLayoutParams().height = mScreenWidth * 38 / 100;

        holder.rlHotels.getLayoutParams().height = mScreenWidth * 31 / 100;

        holder.llImage.getLayoutParams().height = mScreenWidth * 35 / 100;
        holder.imgHotel.getLayoutParams().width = mScreenWidth * 35 / 100;
        holder.imgHotel.getLayoutParams().height = mScreenWidth * 26 / 100;

        // The info column is pushed right by 40% of the width (432 px at 1080 px), so its text
        // starts past the 35%-wide image.
        int marginRightLR = mScreenWidth * 40 / 100;
        int padding5 = mContext.getResources().getDimensionPixelOffset(R.dimen.margin_5);
        int paddingTop = mContext.getResources().getDimensionPixelOffset(R.dimen.margin_3);

        holder.llHotelInfo.setPadding(marginRightLR, paddingTop, padding5, 0);

        // Top padding of 2% of the width, which is 21 px at 1080 px.
        int marginTop = mScreenWidth * 2 / 100;
        holder.rlHotels.setPadding(0, marginTop, 0, 0);

        LoadImage(arrayList.get(position).getImage(), holder.imgHotel, holder.progressBar);


        holder.tvWebsite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String url = ((TextView) v).getText().toString();

                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(i);
            }
        });

        // The position is stored as a tag and read back in the listener, so a tap uses the
        // position from the latest bind of this recycled holder.
        holder.rlHotels.setTag(position);

        holder.rlHotels.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int mPos = (int) v.getTag();

                // Taps within 2000 ms of the last accepted one are dropped, so a double tap cannot
                // open the detail screen twice.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // A null id or the literal text "null" falls back to getID, so the detail screen
                // receives whichever identifier the item carries.
                String HotelID = arrayList.get(mPos).getHotelID();
                if (HotelID == null || HotelID.equals("null")) {
                    HotelID = arrayList.get(mPos).getID();
                }
                String strStar = arrayList.get(mPos).getStar();
                if (strStar == null) {
                    strStar = arrayList.get(mPos).getStarP();
                }

                // The detail screen is given HOTEL_ID, NAME and RATING_STAR extras. After it
                // starts, mContext is cast to Activity to apply the slide transition, so this path
                // needs the adapter to have been built with an activity.
                Intent intent = new Intent(mContext, ActivityHotelDetail.class);
                intent.putExtra("HOTEL_ID", HotelID);
                intent.putExtra("NAME", arrayList.get(mPos).getName());
                intent.putExtra("RATING_STAR", strStar);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);

            }
        });
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlAdapterHotelsList, rlHotels;
        public LinearLayout llHotelInfo, llImage;
        public ImageView imgHotel;
        public TextView tvHotelName, tvHotelDay, tvLocation, tvWebsite;
        public RatingBar ratingBar;
        public ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);

            rlAdapterHotelsList = (RelativeLayout) itemView.findViewById(R.id.rlAdapterHotelsList);
            rlHotels = (RelativeLayout) itemView.findViewById(R.id.rlHotels);
            llHotelInfo = (LinearLayout) itemView.findViewById(R.id.llHotelInfo);
            llImage = (LinearLayout) itemView.findViewById(R.id.llImage);
            imgHotel = (ImageView) itemView.findViewById(R.id.imgHotel);

            tvHotelName = (TextView) itemView.findViewById(R.id.tvHotelName);
            tvHotelDay = (TextView) itemView.findViewById(R.id.tvHotelDay);
            tvLocation = (TextView) itemView.findViewById(R.id.tvLocation);
            tvWebsite = (TextView) itemView.findViewById(R.id.tvWebsite);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);

        }
    }

    /**
     * Builds the same kind of Glide request as the facilities adapter, but decodes a square of 29%
     * of the screen width (313 px at 1080 px) and uses the package drawable as placeholder and
     * error image. The callbacks only hide the progress bar and return false, so Glide still sets
     * the image.
     */
    private void LoadImage(String imageUrl, final ImageView imageView, final ProgressBar progressBar) {

        Glide.with(mContext).
                load(imageUrl).
                asBitmap().
                diskCacheStrategy(DiskCacheStrategy.SOURCE).
                centerCrop().
                override(mScreenWidth * 29 / 100, mScreenWidth * 29 / 100).
                placeholder(R.drawable.ic_default_package).
                error(R.drawable.ic_default_package).
                listener(new RequestListener<String, Bitmap>() {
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
