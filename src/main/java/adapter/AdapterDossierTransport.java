/*
 * A RecyclerView adapter that turns a list of CarBooking records into cards. Each card shows a
 * company name, an optional pickup location, a reformatted booking date, a departure time and a
 * logo loaded by Glide. The screen size is read once in the constructor, and each bind uses it to
 * size the logo view and the Glide decode target. The bottom padding of a row depends on where it
 * sits in the list. All rows share one click timestamp, so taps anywhere in the list fall within
 * the same debounce window.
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

import model.CarBooking;

import utils.Util;

public class AdapterDossierTransport extends RecyclerView.Adapter<AdapterDossierTransport.ViewHolder> {

    /**
     * Backing list, held by reference and indexed directly by adapter position, so it must not
     * change without the matching notify call.
     */
    private ArrayList<CarBooking> arrayList;
    private Context mContext;
    /**
     * Display size in pixels, read once in the constructor. If no Activity is passed, both stay 0.
     */
    private int mScreenWidth, mScreenHeight;
    /**
     * One timestamp for the whole adapter, not one per row, so a tap on any card blocks taps on
     * every other card for the next 2000 ms.
     */
    private long mLastClickTime = 0;

    public AdapterDossierTransport(Activity mContext, ArrayList<CarBooking> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;

        if (mContext != null) {
            // Uses the Activity's window manager to read the default display size before any
            // binding happens.
            Display display = mContext.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        }
    }

    // =============================================================================================

    @Override
    public AdapterDossierTransport.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies layout params for the inflated root.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_dossier_transport, viewGroup, false);

        return new ViewHolder(v);
    }

    // =============================================================================================

    @Override
    public void onBindViewHolder(AdapterDossierTransport.ViewHolder viewHolder, final int position) {

       // Progress bar is hidden before each bind; the Glide listener hides it again when the load
       // ends.
       viewHolder.progressBar.setVisibility(View.GONE);
       viewHolder.tvTransportName.setText(arrayList.get(position).getCarCompanyName());

        // The VISIBLE branch matters because holders are recycled, and a row hidden for an empty
        // location would otherwise stay hidden.
        if (TextUtils.isEmpty(arrayList.get(position).getPickupLocation())) {
            viewHolder.tvLocation.setVisibility(View.GONE);
        }
        else {
            viewHolder.tvLocation.setText(arrayList.get(position).getPickupLocation());
            viewHolder.tvLocation.setVisibility(View.VISIBLE);
        }

        // Converts the stored dd/MM/yyyy string to day, full month name and year. The else
        // branches clear the text so a recycled row does not show the previous booking's value.
        if (!TextUtils.isEmpty(arrayList.get(position).getBookDate()))
            viewHolder.tvDate.setText(Util.getFormatDate(arrayList.get(position).getBookDate(), "dd/MM/yyyy", "dd MMMM yyyy"));
        else
            viewHolder.tvDate.setText("");

        if (!TextUtils.isEmpty(arrayList.get(position).getBookTime()))
            viewHolder.tvTime.setText("Departure Time : " + arrayList.get(position).getBookTime());
        else
            viewHolder.tvTime.setText("");

        // Square logo at 22% of screen width, using integer division; on a 1080 px wide screen,
        // 1080*22/100 = 237 px.
        viewHolder.imgLogo.getLayoutParams().width = (mScreenWidth * 22) / 100;
        viewHolder.imgLogo.getLayoutParams().height = (mScreenWidth * 22) / 100;

        // Bottom gap of 1sdp in pixels, taken from the sdp dimension library; it is applied only
        // by the last-row branch below.
        int divideHeight = mContext.getResources().getDimensionPixelOffset(com.intuit.sdp.R.dimen._1sdp);
        // Only the last row gets a 1sdp bottom padding, including the only row of a one-item
        // list.
        if (position == 0 && arrayList.size() > 1) {
            viewHolder.llAdapterTransport.setPadding(0, 0, 0, 0);

        } else if (position == arrayList.size() - 1) {
            viewHolder.llAdapterTransport.setPadding(0, 0, 0, divideHeight);

        } else {
            viewHolder.llAdapterTransport.setPadding(0, 0, 0, 0);
        }

        // Requested on every bind, so a recycled logo view is given the new row's image or the
        // placeholder.
        LoadImage(arrayList.get(position).getImage(), viewHolder.imgLogo, viewHolder.progressBar);

        // Setup itemClickListener
        viewHolder.cardViewTransport.setTag(position);
        // The handler only updates the shared debounce time and starts no further action.
        viewHolder.cardViewTransport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Logic to prevent to prevent click until 2 sec.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
            }
        });
    }

    // =============================================================================================

    @Override
    public int getItemCount() {
        // Row count comes straight from the backing list, so an empty list shows no rows.
        return arrayList.size();
    }

    // =============================================================================================

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CardView cardViewTransport;
        public ImageView imgLogo;
        public ProgressBar progressBar;
        public TextView tvTransportName, tvLocation, tvDate, tvTime;
        public LinearLayout llAdapterTransport;

        /**
         * Looks up each child view once per inflated row so binds avoid repeated findViewById
         * calls.
         */
        public ViewHolder(View v) {
            super(v);

            llAdapterTransport = v.findViewById(R.id.llAdapterTransport);
            cardViewTransport = v.findViewById(R.id.cardViewTransport);
            imgLogo = v.findViewById(R.id.imgLogo);
            tvTransportName = v.findViewById(R.id.tvTransportName);
            tvLocation = v.findViewById(R.id.tvLocation);
            tvDate = v.findViewById(R.id.tvDate);
            tvTime = v.findViewById(R.id.tvTime);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    // =============================================================================================

    /**
     * Load image from url into imageview
     *
     * @param url       URL
     * @param imageView Imageview control
     */
    private void LoadImage(String url, final ImageView imageView, final ProgressBar progressBar) {
        // Decodes at 22% of width by 22% of height; on 1080x1920 that is 237x422 px. The same
        // drawable serves as placeholder and error image, and the source is cached on disk.
        Glide.with(mContext)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override((mScreenWidth * 22) / 100, (mScreenHeight * 22) / 100)
                .placeholder(R.drawable.ic_default_road)
                .error(R.drawable.ic_default_road)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on to show the error drawable; this
                        // handler only hides the spinner.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide set the bitmap into the ImageView itself.
                        return false;
                    }
                })
                .into(imageView);
    }

}
