/*
 * Shows a list of hotel bookings as RecyclerView cards. onCreateViewHolder inflates a row,
 * ViewHolder looks up its views once, and onBindViewHolder fills in the name, location, check-in
 * date and check-in time for the booking at each position, then passes the logo to LoadImage. The
 * screen size is read once in the constructor and sets both the logo's layout size and the size
 * Glide decodes to. The list is held by reference, so getItemCount and every bind see its current
 * contents.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import model.HotelBooking;

import utils.Util;

public class AdapterDossierHotel extends RecyclerView.Adapter<AdapterDossierHotel.ViewHolder> {
    private Context mContext;
    private ArrayList<HotelBooking> arrayList;
    /**
     * Time of the last accepted card tap. It is shared by every row, so the 2000 ms debounce
     * applies across the whole list, not per card.
     */
    private long mLastClickTime = 0;
    /**
     * Both values are filled from the default display in the constructor. They stay 0 when no
     * Activity is passed, which makes the logo 0 px wide and tall.
     */
    private int mScreenWidth, mScreenHeight;

    public AdapterDossierHotel(Activity context, ArrayList<HotelBooking> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;

        Display display = null;
        Point size = null;

        if (context != null) {
            display = context.getWindowManager().getDefaultDisplay();
            size = new Point();

            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dossier_hotel, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The spinner is hidden on every bind. LoadImage's listener hides it again when the load
        // succeeds or fails.
        holder.progressBar.setVisibility(View.GONE);
        holder.tvHotelName.setText(arrayList.get(position).getHotelName());

        // A blank location collapses its row. The other branch sets VISIBLE explicitly because a
        // reused holder may still be hidden from an earlier booking.
        if (TextUtils.isEmpty(arrayList.get(position).getHotelLocation())) {
            holder.tvLocation.setVisibility(View.GONE);
        } else {
            holder.tvLocation.setText(arrayList.get(position).getHotelLocation());
            holder.tvLocation.setVisibility(View.VISIBLE);
        }


        // Converts the date from "dd/MM/yyyy" to "dd MMMM yyyy". An empty date clears tvDate
        // because a reused holder may show another booking's date.
        if (!TextUtils.isEmpty(arrayList.get(position).getCheckinDate())) {
            holder.tvDate.setText(Util.getFormatDate(arrayList.get(position).getCheckinDate(), "dd/MM/yyyy", "dd MMMM yyyy"));
        } else {
            holder.tvDate.setText("");
        }

        if (!TextUtils.isEmpty(arrayList.get(position).getCheckintime())) {
            // Drops seconds from the time. "14:30:00" splits into three parts and shows "14:30";
            // "14:30" has two parts and is shown as it is.
            String timeStamp[] = arrayList.get(position).getCheckintime().split(":");

            if (timeStamp.length > 2) {

                holder.tvTime.setText("Check-in Time : " + timeStamp[0] + ":" + timeStamp[1]);
            } else {
                holder.tvTime.setText("Check-in Time : " + arrayList.get(position).getCheckintime());
            }
        } else {
            holder.tvTime.setText("");
        }

        // The logo is a square whose sides are 22% of the screen width. For example, a 1080 px
        // screen gives 1080*22/100 = 237 px after integer division.
        holder.imgLogo.getLayoutParams().width = (mScreenWidth * 22 / 100);
        holder.imgLogo.getLayoutParams().height = (mScreenWidth * 22 / 100);
        int last_padding = (int) mContext.getResources().getDimensionPixelOffset(com.intuit.sdp.R.dimen._1sdp);

        // Only the last row gets the 1sdp bottom gap, including the only row of a one-item list.
        // Other rows are reset to 0 because holders are reused.
        if (position == 0 && arrayList.size() > 1) {
            holder.llAdapterHotel.setPadding(0, 0, 0, 0);
        } else if (position == (arrayList.size() - 1)) {
            holder.llAdapterHotel.setPadding(0, 0, 0, last_padding);
        } else {
            holder.llAdapterHotel.setPadding(0, 0, 0, 0);
        }

        LoadImage(arrayList.get(position).getImage(), holder.imgLogo, holder.progressBar);

        holder.cardViewHotel.setTag(position);
        holder.cardViewHotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap within 2000 ms of the last accepted tap on any card is ignored. Only an
                // accepted tap moves mLastClickTime forward.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }

                mLastClickTime = SystemClock.elapsedRealtime();


            }
        });

    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, because its size is read here on
        // every layout pass.
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llAdapterHotel;
        public CardView cardViewHotel;
        public ImageView imgLogo;
        public ProgressBar progressBar;
        public TextView tvHotelName, tvLocation, tvDate, tvTime;

        /**
         * Each child of adapter_dossier_hotel is looked up once per holder, so later binds reuse
         * these references.
         */
        public ViewHolder(View v) {
            super(v);
            llAdapterHotel = (LinearLayout) v.findViewById(R.id.llAdapterHotel);
            cardViewHotel = (CardView) v.findViewById(R.id.cardViewHotel);
            imgLogo = (ImageView) v.findViewById(R.id.imgLogo);
            tvHotelName = (TextView) v.findViewById(R.id.tvHotelName);
            tvLocation = (TextView) v.findViewById(R.id.tvLocation);
            tvDate = (TextView) v.findViewById(R.id.tvDate);
            tvTime = (TextView) v.findViewById(R.id.tvTime);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Loads the image URL as a bitmap, showing ic_default_hotel while it loads and if it fails.
     * The decode size is 22% of screen width by 22% of screen height, for example 237 x 422 on a
     * 1080 x 1920 screen. DiskCacheStrategy.SOURCE keeps the downloaded original on disk. Both
     * listener methods return false, so Glide still sets the bitmap or the error drawable itself.
     */
    private void LoadImage(String image, ImageView imgView, final ProgressBar progressBar) {

        Glide.with(mContext).load(image)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override((mScreenWidth * 22 / 100), (mScreenHeight * 22 / 100))
                .placeholder(R.drawable.ic_default_hotel)
                .error(R.drawable.ic_default_hotel)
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
                .into(imgView);
    }

}
