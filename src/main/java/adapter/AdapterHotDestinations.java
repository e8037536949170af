/*
 * Binds hot destinations into RecyclerView rows that show a name and an image sized from the
 * screen height. The constructor caches the display size, onBindViewHolder sets the sizes and
 * padding and calls LoadImage, and Glide fills the image. A tap on the image opens
 * ActivityPackageListing with the destination's id, name and position. A single mLastClickTime
 * shared by all rows drops taps that follow an accepted tap within 1.5 seconds.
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

import model.HotDestinations;

public class AdapterHotDestinations extends RecyclerView.Adapter<AdapterHotDestinations.ViewHolder>
{
    private Context mContext;
    private ArrayList<HotDestinations> arrayList;
    private int mScreenWidth = 0, mScreenHeight = 0;
    /**
     * Shared by every row, so a tap on any row within 1500 ms of the last accepted tap on any row
     * is ignored.
     */
    private long mLastClickTime = 0;

    public AdapterHotDestinations(Activity context, ArrayList<HotDestinations> arrayHotDestinations)
    {
        this.mContext = context;
        this.arrayList = arrayHotDestinations;

        // The constructor takes an Activity, so this cast always succeeds for the stored context.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;
    }

    @Override
    public AdapterHotDestinations.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_hot_destinations, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        // The bar is hidden before the load starts, so no spinner shows while Glide works; the
        // listener hides it again.
        holder.progressBar.setVisibility(View.GONE);

        holder.txtDestinationName.setText(arrayList.get(position).getDestinationName());
        // For a 1920-pixel-tall screen: 1920 / 5.2 = 369.2 gives a width of 369, and 1920 / 6.5 =
        // 295.4 gives a height of 295. The name below is given the same 369 width so it lines up
        // with the image.
        holder.imgDestinations.getLayoutParams().width = (int)(mScreenHeight / 5.2);
        holder.imgDestinations.getLayoutParams().height = (int)(mScreenHeight / 6.5);
        LoadImage(arrayList.get(position).getImage(), holder.imgDestinations, holder.progressBar);

        holder.txtDestinationName.getLayoutParams().width = (int)(mScreenHeight / 5.2);

        int margin = mContext.getResources().getDimensionPixelOffset(R.dimen.margin_5);
        int itemDecorationWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.divider_height);

        // Every row gets margin on the left; first and middle rows get divider_height on the
        // right, and only the last row gets margin on the right. The position 0 check comes first,
        // so a one-item list takes the divider width.
        if(position == 0)
            holder.rlAdapterHot.setPadding(margin,0,itemDecorationWidth,0);
        else if(position == arrayList.size() - 1)
            holder.rlAdapterHot.setPadding(margin,0,margin,0);
        else
            holder.rlAdapterHot.setPadding(margin,0,itemDecorationWidth,0);

        // The listener captures the position from bind time, so the click reads whatever item is
        // at that index now.
        holder.imgDestinations.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // elapsedRealtime is monotonic and ignores wall-clock changes. Example: a tap
                // accepted at 10000 ms blocks one at 11200 ms (gap 1200 < 1500), but one at 11600
                // ms passes.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1500)
                {
                    return;
                }
                // Updated only on accepted taps, so ignored taps do not extend the window.
                mLastClickTime = SystemClock.elapsedRealtime();

                Intent intent = new Intent(mContext, ActivityPackageListing.class);
                intent.putExtra("SCREEN_FROM", "ADAPTER_HOT_DESTINATIONS");
                intent.putExtra("DESTINATION_ID", arrayList.get(position).getID());
                intent.putExtra("DESTINATION_NAME", arrayList.get(position).getDestinationName());
                intent.putExtra("POSITION", ""+position);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                Activity activity = (Activity) mContext;
                if (activity instanceof MenuActivity)
                    ((MenuActivity) activity).hideSearchBar(v);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return arrayList.size();
    }

    /**
     * The decode size is screen width / 3 by height / 7.5, so a 1080x1920 screen gives 360x256,
     * which the ImageView then scales into its 369x295 box. Both callbacks return false so Glide
     * still sets the result or the error drawable.
     */
    private void LoadImage(String imgURL, ImageView imgProfileThumb, final ProgressBar progressBar)
    {
        Glide.with(mContext)
                .load(imgURL) // Image url
                .asBitmap() // convert gif to static bitmap
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .override(mScreenWidth / 3, (int)(mScreenHeight / 7.5))
                .placeholder(R.drawable.ic_default_hot_desti)
                .error(R.drawable.ic_default_hot_desti)
                .listener(new RequestListener<String, Bitmap>()
                {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource)
                    {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource)
                    {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imgProfileThumb);
    }

    /**
     * Static, so a holder keeps no reference to the adapter; it caches the four views of one row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public RelativeLayout rlAdapterHot;
        public ProgressBar progressBar;
        public TextView txtDestinationName;
        public ImageView imgDestinations;

        public ViewHolder(View view)
        {
            super(view);
            rlAdapterHot=(RelativeLayout)view.findViewById(R.id.rlAdapterHot);
            imgDestinations = (ImageView) view.findViewById(R.id.imgDestinations);
            txtDestinationName = (TextView) view.findViewById(R.id.txtDestinationName);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }
}
