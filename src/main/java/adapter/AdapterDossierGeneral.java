/*
 * Binds GeneralBooking records to RecyclerView cards that show the booking title, an optional
 * location, a reformatted date, a time and a logo loaded with Glide. The constructor reads the
 * screen size once, and both the square logo box and Glide's decode size derive from it. Holders
 * are reused, so each bind sets every optional field either to a value or back to hidden or empty,
 * and no text from an earlier row stays behind. Card taps pass through a two-second debounce that
 * all rows share.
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

import model.GeneralBooking;

import utils.Util;

public class AdapterDossierGeneral extends RecyclerView.Adapter<AdapterDossierGeneral.ViewHolder> {

    /**
     * Held as a Context but set only from the Activity given to the constructor.
     */
    private Context mContext;
    private ArrayList<GeneralBooking> arrayList;

    /**
     * Screen size in pixels, read once; both stay 0 when the constructor receives a null Activity.
     */
    private int mScreenWidth, mScreenHeight;
    /**
     * Time of the last accepted card tap, shared by all rows, so one accepted tap blocks every
     * card for two seconds.
     */
    private long mLastClickTime = 0;

    public AdapterDossierGeneral(Activity context, ArrayList<GeneralBooking> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;

        if (context != null) {
            Display display = context.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent keeps the root layout params from the XML, while attachToRoot false leaves
        // attaching to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dossier_general, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Hidden on every bind and again by the Glide listener when the load ends.
        holder.progressBar.setVisibility(View.GONE);

        holder.tvGeneralName.setText(arrayList.get(position).getBookingTitleName());

        // TextUtils.isEmpty treats null and "" alike and hides the line. The else branch must set
        // VISIBLE again because a reused holder may still be hidden from an earlier row.
        if (TextUtils.isEmpty(arrayList.get(position).getToLocation())) {
            holder.tvLocation.setVisibility(View.GONE);
        } else {
            holder.tvLocation.setText(arrayList.get(position).getToLocation());
            holder.tvLocation.setVisibility(View.VISIBLE);
        }

        // When the date or time is empty, that view is cleared.
        if (!TextUtils.isEmpty(arrayList.get(position).getBookDate())) {
            // Formatting runs only for a non-empty date and converts from the dd/MM/yyyy pattern
            // to dd MMMM yyyy.
            holder.tvDate.setText(Util.getFormatDate(arrayList.get(position).getBookDate(), "dd/MM/yyyy", "dd MMMM yyyy"));
        } else {
            holder.tvDate.setText("");
        }

        if (!TextUtils.isEmpty(arrayList.get(position).getBookTime())) {
            // The Time label prefix appears only when a time exists, so an empty time leaves the
            // view fully blank.
            holder.tvTime.setText("Time : " + arrayList.get(position).getBookTime());
        } else {
            holder.tvTime.setText("");
        }

        // Square box with each side 22% of the screen width: a 1080-pixel-wide screen gives
        // 1080*22/100 = 237 pixels.
        holder.imgLogo.getLayoutParams().width = mScreenWidth * 22 / 100;
        holder.imgLogo.getLayoutParams().height = mScreenWidth * 22 / 100;

        // Only the last row gets a 1sdp bottom padding, including the only row of a single-item
        // list.
        int allSideMargin = mContext.getResources().getDimensionPixelOffset(com.intuit.sdp.R.dimen._1sdp);
        if (position == 0 && arrayList.size() > 1) {
            holder.llAdapterGeneral.setPadding(0, 0, 0, 0);
        } else if (position == arrayList.size() - 1) {
            holder.llAdapterGeneral.setPadding(0, 0, 0, allSideMargin);
        } else {
            holder.llAdapterGeneral.setPadding(0, 0, 0, 0);
        }

        // Requested after the box is sized; Glide replaces any earlier request on this reused
        // ImageView.
        LoadImage(arrayList.get(position).getImage(), holder.imgLogo, holder.progressBar);
        holder.cardViewGeneral.setTag(position);
        holder.cardViewGeneral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // To prevent the multiple event call on one click
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
                    return;
                }
                // Example: after a tap is accepted at 5000 ms, the next one counts only from 7000
                // ms on.
                mLastClickTime = SystemClock.elapsedRealtime();

            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the list passed to the constructor, which is not copied, so changes to it need a
        // notify call.
        return arrayList.size();
    }

    /**
     * Looks up each row's views once at creation, so binding needs no findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llAdapterGeneral;
        public CardView cardViewGeneral;
        public ImageView imgLogo;
        public TextView tvGeneralName;
        public TextView tvLocation;
        public TextView tvDate;
        public TextView tvTime;
        public ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            llAdapterGeneral = (LinearLayout) itemView.findViewById(R.id.llAdapterGeneral);
            cardViewGeneral = (CardView) itemView.findViewById(R.id.cardViewGeneral);
            imgLogo = (ImageView) itemView.findViewById(R.id.imgLogo);
            tvGeneralName = (TextView) itemView.findViewById(R.id.tvGeneralName);
            tvLocation = (TextView) itemView.findViewById(R.id.tvLocation);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }

    }

    private void LoadImage(String strImgLogoUrl, final ImageView imgLogo, final ProgressBar progressBar) {
        // Same loading as for flights but with the default general drawable. SOURCE caches the
        // original download on disk. The override size is 22% of the width by 22% of the height,
        // so a 1080x1920 screen decodes at 237 by 422 and the ImageView fits the result into its
        // square box.
        Glide.with(mContext)
                .load(strImgLogoUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(mScreenWidth * 22 / 100, mScreenHeight * 22 / 100)
                .placeholder(R.drawable.ic_default_general)
                .error(R.drawable.ic_default_general)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide show the error drawable after the bar is
                        // hidden.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide set the bitmap into imgLogo itself.
                        return false;
                    }
                })
                .into(imgLogo);
    }

}
