/*
 * A RecyclerView adapter that shows International destinations as image tiles with a name. Tapping
 * a tile opens the package listing screen with the destination's data as intent extras. The screen
 * width is captured once in the constructor and sets both the tile height and the Glide decode
 * size. A single adapter-wide timestamp debounces taps across all tiles.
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
import com.selvora.R;

import java.util.ArrayList;

import model.International;

public class AdapterExploreList extends RecyclerView.Adapter<AdapterExploreList.ViewHolder> {

    /**
     * Backing list, read by position both at bind time and later inside click handlers.
     */
    private ArrayList<International> arrayList;
    private Context mContext;
    private int mScreenWidth, mScreenHeight;
    /**
     * Shared by every row, so one tap blocks taps on any tile for 1000 ms.
     */
    private long mLastClickTime = 0;

    /**
     * The Activity must not be null, because its window manager is used directly to read the
     * display size.
     */
    public AdapterExploreList(Activity mContext, ArrayList<International> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;

        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;
    }

    // =============================================================================================

    @Override
    public AdapterExploreList.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated without attaching, since RecyclerView adds the row itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_explore_list_new, viewGroup, false);

        return new ViewHolder(v);
    }

    // =============================================================================================

    @Override
    public void onBindViewHolder(AdapterExploreList.ViewHolder viewHolder, final int position) {

        viewHolder.progressBar.setVisibility(View.GONE);

        viewHolder.txtDestinationName.setText(arrayList.get(position).getDestinationName());

        // Tile height is 34% of screen width, e.g. 1080*34/100 = 367 px; the width comes from the
        // layout.
        viewHolder.imgDestination.getLayoutParams().height = (mScreenWidth * 34) / 100;

        // An empty image string skips the Glide request entirely and just keeps the spinner
        // hidden.
        if (!arrayList.get(position).getImage().equals(""))
            LoadImage(arrayList.get(position).getImage(), viewHolder.imgDestination, viewHolder.progressBar);
        else
            viewHolder.progressBar.setVisibility(View.GONE);

        // The position captured at bind time is used when the tap happens, so extras come from the
        // item that was at that index when the row was bound.
        viewHolder.rlAdapterExplore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Logic to prevent to prevent click until 1 sec.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                // The timestamp is stored before the intent is built, so a second tap within one
                // second returns early.
                mLastClickTime = SystemClock.elapsedRealtime();

                Intent intent = new Intent(mContext, ActivityPackageListing.class);
                intent.putExtra("SCREEN_FROM", "ACTIVITY_DESTINATION_LISTING");
                // Uses getID when it is non-null and non-empty, and otherwise falls back to
                // getDestinationID, so both kinds of record give a DESTINATION_ID.
                if (arrayList.get(position).getID() != null && !arrayList.get(position).getID().isEmpty())
                    intent.putExtra("DESTINATION_ID", arrayList.get(position).getID());
                else
                    intent.putExtra("DESTINATION_ID", arrayList.get(position).getDestinationID());
                intent.putExtra("DESTINATION_NAME", arrayList.get(position).getDestinationName());
                intent.putExtra("DESTINATION_IMAGE", arrayList.get(position).getImage());
                intent.putExtra("RATE", arrayList.get(position).getRate());
                intent.putExtra("PERSON_TYPE", arrayList.get(position).getPersonType());
                // The position is sent as a String, not an int, so the receiver must read it with
                // getStringExtra.
                intent.putExtra("POSITION", position + "");
                // The casts assume the context is an Activity, which the constructor's parameter
                // type ensures.
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
            }
        });
    }

    // =============================================================================================

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    // =============================================================================================

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgDestination;
        public ProgressBar progressBar;
        public RelativeLayout rlAdapterExplore;
        public TextView txtDestinationName;

        public ViewHolder(View v) {
            super(v);

            rlAdapterExplore = v.findViewById(R.id.rlAdapterExplore);
            imgDestination = v.findViewById(R.id.imgDestination);
            progressBar = v.findViewById(R.id.progressBar);
            txtDestinationName = v.findViewById(R.id.txtDestinationName);
        }
    }

    // =============================================================================================

    /**
     * Load image from url into imageview
     *
     * @param url       URL
     * @param imageview Imageview control
     */
    private void LoadImage(String url, final ImageView imageview, final ProgressBar progressBar) {
        // Decodes center-cropped to half the screen width by 34% of it; on a 1080 px screen that
        // is 540x367 px. Both listener methods only hide the spinner and return false, so Glide
        // still shows the image or the error drawable.
        Glide.with(mContext)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .override(mScreenWidth/2, (mScreenWidth * 34) / 100)
                .placeholder(R.drawable.ic_default_banner)
                .error(R.drawable.ic_default_banner)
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
