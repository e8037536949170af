/*
 * A RecyclerView adapter that shows FixDepartures destinations as fixed-size image tiles in a row.
 * The tile size comes from the screen height read once in the constructor, and horizontal padding
 * depends on the tile's position. Tapping an image opens the package listing screen. If the host
 * is MenuActivity, its search bar is then hidden. A single adapter-wide timestamp debounces taps
 * on all tiles.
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

import model.FixDepartures;

public class AdapterFixDeparture extends RecyclerView.Adapter<AdapterFixDeparture.ViewHolder> {

    private ArrayList<FixDepartures> arrayList;
    private Context mContext;
    private int mScreenWidth, mScreenHeight;
    /**
     * Shared by all tiles, so one tap blocks taps on any tile for 1500 ms.
     */
    private long mLastClickTime = 0;

    public static final String TAG = "AdapterFixDeparture";

    public AdapterFixDeparture(Activity mContext, ArrayList<FixDepartures> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;

        // Requires a non-null Activity; the display size is read once here and reused on every
        // bind.
        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;
    }

    // =============================================================================================

    @Override
    public AdapterFixDeparture.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Rows are inflated from the adapter_hot_destinations layout, so the ViewHolder ids must
        // exist in it.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_hot_destinations, viewGroup, false);

        return new ViewHolder(v);
    }

    // =============================================================================================

    @Override
    public void onBindViewHolder(AdapterFixDeparture.ViewHolder viewHolder, final int position) {

        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.txtDestinationName.setText(arrayList.get(position).getDestinationName());

        // Tile size comes from screen height; on a 1920 px tall screen that gives 1920/5.2 = 369
        // px wide and 1920/6.5 = 295 px tall, truncated by the int cast.
        viewHolder.imgDestinations.getLayoutParams().width = (int) (mScreenHeight / 5.2);
        viewHolder.imgDestinations.getLayoutParams().height = (int) (mScreenHeight / 6.5);

        // An empty image string skips loading; the spinner stays hidden.
        if (!arrayList.get(position).getImage().equals(""))
            LoadImage(arrayList.get(position).getImage(), viewHolder.imgDestinations, viewHolder.progressBar);
        else
            viewHolder.progressBar.setVisibility(View.GONE);

        // The name label gets the same width as the image so that text lines up under its tile.
        viewHolder.txtDestinationName.getLayoutParams().width = (int) (mScreenHeight / 5.2);

        // First and middle tiles use margin_5 on the left and divider_height on the right; the
        // last tile uses margin_5 on both sides. position 0 is tested first, so the only tile of a
        // one-item list gets first-tile padding.
        int leftPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.margin_5);
        int rightPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.divider_height);

        if (position == 0) {
            viewHolder.rlAdapterHot.setPadding(leftPadding, 0, rightPadding, 0);

        } else if (position == arrayList.size() - 1) {
            viewHolder.rlAdapterHot.setPadding(leftPadding, 0, leftPadding, 0);

        } else {
            viewHolder.rlAdapterHot.setPadding(leftPadding, 0, rightPadding, 0);
        }

        // Only the image handles taps, not the whole row. The position captured at bind time
        // selects which item's extras are sent.
        viewHolder.imgDestinations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Logic to prevent to prevent click until 1.5 sec.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
                    return;
                }
                // The time is recorded before the screen is launched, so repeat taps in the window
                // return early.
                mLastClickTime = SystemClock.elapsedRealtime();

                Intent intent = new Intent(mContext, ActivityPackageListing.class);
                intent.putExtra("SCREEN_FROM", "ADAPTER_FIX_DEPARTURE");
                intent.putExtra("DESTINATION_ID", arrayList.get(position).getID());
                intent.putExtra("DESTINATION_NAME", arrayList.get(position).getDestinationName());
                // Position is sent as a String extra.
                intent.putExtra("POSITION", position + "");
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);

                // The search bar is hidden after the new activity starts, and only when the host
                // is MenuActivity.
                Activity activity = ((Activity) mContext);
                if (activity instanceof MenuActivity) {
                    ((MenuActivity) activity).hideSearchBar(v);
                }
            }
        });

    }

    // =============================================================================================

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    // =============================================================================================

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgDestinations;
        public ProgressBar progressBar;
        public RelativeLayout rlAdapterHot;
        public TextView txtDestinationName;

        public ViewHolder(View v) {
            super(v);

            rlAdapterHot = v.findViewById(R.id.rlAdapterHot);
            imgDestinations = v.findViewById(R.id.imgDestinations);
            txtDestinationName = v.findViewById(R.id.txtDestinationName);
            progressBar = v.findViewById(R.id.progressBar);
        }

    }

    // =============================================================================================

    private void LoadImage(String url, final ImageView imageview, final ProgressBar progressBar) {
        // Decodes center-cropped to a third of the width by the height divided by 7.5; on
        // 1080x1920 that is 360x256 px. The listener returns false in both methods, so Glide still
        // shows the image or the error drawable.
        Glide.with(mContext)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .override(mScreenWidth / 3, (int) (mScreenHeight / 7.5))
                .placeholder(R.drawable.ic_default_hot_desti)
                .error(R.drawable.ic_default_hot_desti)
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
                .into(imageview);
    }

    // =============================================================================================

}
