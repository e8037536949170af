/*
 * Shows a list of top international destination cards, each with a name and a network image, and
 * opens the package listing for the tapped destination. The constructor records the screen size
 * once, and onBindViewHolder derives the card, caption and image sizes from it. It then passes the
 * image URL to LoadImage, which loads through Glide and hides the row's progress bar when the
 * request finishes. All rows share one click timestamp, so the tap throttle works across the whole
 * list rather than per card.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.SystemClock;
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
import com.selvora.ActivityPackageListing;
import com.selvora.MenuActivity;
import com.selvora.R;

import java.util.ArrayList;

import model.TopDomesticInternational;

public class AdapterTopDomesticDestination extends RecyclerView.Adapter<AdapterTopDomesticDestination.ViewHolder> {

    public static final String TAG = AdapterTopDomesticDestination.class.getSimpleName();
    /**
     * Time of the last accepted tap in elapsedRealtime milliseconds. It is one value for the whole
     * adapter, so a tap on any card blocks taps on every other card for 1.5 seconds.
     */
    private long mLastClickTime = 0;
    private Context mContext;
    private ArrayList<TopDomesticInternational> arrayList;
    private int mScreenWidth, mScreenHeight;

    public AdapterTopDomesticDestination(Activity context, ArrayList<TopDomesticInternational> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;
        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.mScreenWidth = size.x;
        this.mScreenHeight = size.y;
    }

    @Override
    public AdapterTopDomesticDestination.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_hot_destinations, parent, false);
        return new AdapterTopDomesticDestination.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // -- Reset progress bar
        viewHolder.progressBar.setVisibility(View.GONE);
        // -- Bind Data
        viewHolder.txtDestinationName.setText(arrayList.get(position).getName());
        // -- Set Layout Parameter
        viewHolder.imgDestinations.getLayoutParams().width = (int) (mScreenHeight / 5.2);
        viewHolder.imgDestinations.getLayoutParams().height = (int) (mScreenHeight / 6.5);

        // -- Load the image
        LoadImage(arrayList.get(position).getImage(), viewHolder.imgDestinations, viewHolder.progressBar);

        viewHolder.txtDestinationName.getLayoutParams().width = (int) (mScreenHeight / 5.2);

        int margin = mContext.getResources().getDimensionPixelOffset(R.dimen.margin_5);
        int paddingAfter = mContext.getResources().getDimensionPixelOffset(R.dimen.divider_height);
        // The first and middle cards get the left margin and a right padding of divider_height,
        // and only the last card gets the margin on its right side too. A one-item list takes the
        // position 0 branch, so its only card gets the first-card padding.
        if (position == 0) {
            viewHolder.rlAdapterHot.setPadding(margin, 0, paddingAfter, 0);
        } else if (position == arrayList.size() - 1) {
            viewHolder.rlAdapterHot.setPadding(margin, 0, margin, 0);
        } else {
            viewHolder.rlAdapterHot.setPadding(margin, 0, paddingAfter, 0);
        }

        viewHolder.imgDestinations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -- mis-clicking prevention, using threshold of 1500 ms --
                if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent mIntent = new Intent(mContext, ActivityPackageListing.class);
                // SCREEN_FROM tells the listing which list launched it. POSITION is sent as text,
                // so the fourth card sends "3".
                mIntent.putExtra("SCREEN_FROM", "ADAPTER_TOP_DOMESTIC");
                mIntent.putExtra("DESTINATION_ID", arrayList.get(position).getDestinationID());
                mIntent.putExtra("DESTINATION_NAME", arrayList.get(position).getName());
                mIntent.putExtra("POSITION", "" + position);
                mContext.startActivity(mIntent);
                ((Activity) mContext).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                Activity activity = (Activity) mContext;
                // Only a MenuActivity host has its search bar hidden; any other host skips this
                // step.
                if (activity instanceof MenuActivity) {
                    ((MenuActivity) activity).hideSearchBar(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlAdapterHot;
        public ImageView imgDestinations;
        public TextView txtDestinationName;
        public ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            rlAdapterHot = (RelativeLayout) itemView.findViewById(R.id.rlAdapterHot);
            imgDestinations = (ImageView) itemView.findViewById(R.id.imgDestinations);
            txtDestinationName = (TextView) itemView.findViewById(R.id.txtDestinationName);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    /*Load the image via network*/
    private void LoadImage(String image_url, final ImageView imageView, final ProgressBar progressBar) {
        // Decodes a bitmap center-cropped to a third of the screen width by the screen height /
        // 7.5. For example, a 1080 by 1920 screen gives 360 by 256. The original download is
        // cached on disk, and the same drawable serves as placeholder and error image.
        Glide.with(mContext) // Context
                .load(image_url) // Image URL
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .override(mScreenWidth / 3, (int) (mScreenHeight / 7.5))
                .placeholder(R.drawable.ic_default_hot_desti) // while loading show this image
                .error(R.drawable.ic_default_hot_desti) // if error show this image
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // Both callbacks return false, so Glide still sets the bitmap or the error
                        // drawable on the ImageView itself; these callbacks only hide the progress
                        // bar.
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(imageView); // view on which image show;
    }
}
