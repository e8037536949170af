/*
 * Feeds a RecyclerView with attraction rows, each showing a name, a type name and an image loaded
 * through Glide. The constructor reads the display size once, and both the bind step and LoadImage
 * use that width to size the image slot and the decoded bitmap. Tapping a row opens
 * ActivityPhotoDetail with the shared photo list plus the tapped row's name and ID. A single click
 * timestamp, shared by every row, drops repeated taps.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selvora.ActivityPhotoDetail;
import com.selvora.R;

import java.util.ArrayList;

import model.AttractionListDestination;
import model.PhotoDetail;

import utils.LogUtil;

public class AdapterAttractionsList extends RecyclerView.Adapter<AdapterAttractionsList.ViewHolder> {
    /**
     * Elapsed-realtime of the last accepted tap. It is shared by all rows, so a tap on any row
     * within 2000 ms of an accepted tap on any row is ignored.
     */
    private long mLastClickTime = 0;
    private Context mContext;
    /**
     * Row data: its size is the item count and each position reads its name, type name, image URL
     * and ID from here.
     */
    private ArrayList<AttractionListDestination> arrayList;
    /**
     * Sent as-is in every launched intent, whichever row was tapped.
     */
    private ArrayList<PhotoDetail>photoDetailArrayList;
    private int mScreenWidth,mScreenHeight;
    int footerHeight=0;
    /**
     * Holds the row's views, looked up once per inflated row, so binding only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llAdapterAttractions;
        public ImageView imgAttraction;
        public TextView tvAttractionName,tvAttractionType;
        public ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            llAdapterAttractions = (LinearLayout)itemView.findViewById(R.id.llAdapterAttractions);
            imgAttraction = (ImageView)itemView.findViewById(R.id.imgAttraction);

            tvAttractionName = (TextView)itemView.findViewById(R.id.tvAttractionName);
            tvAttractionType = (TextView)itemView.findViewById(R.id.tvAttractionType);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progressBar);

        }
    }

    /**
     * The lists are stored by reference, not copied. The screen size is measured once here, so
     * later size changes are not picked up unless a new adapter is created.
     */
    public AdapterAttractionsList(Activity activity, ArrayList<AttractionListDestination> list,ArrayList<PhotoDetail>photo_list,int footerHeight){

        this.mContext = activity;
        this.arrayList = list;
        this.photoDetailArrayList=photo_list;
        this.footerHeight=footerHeight;

        //calculate width of the screen
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        mScreenHeight=size.y;


    }

    @Override
    public AdapterAttractionsList.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_attractions_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdapterAttractionsList.ViewHolder holder, final int position) {
        holder.progressBar.setVisibility(View.GONE);
        holder.tvAttractionName.setText(arrayList.get(position).getName());
        holder.tvAttractionType.setText(arrayList.get(position).getTypeName());

        // The image slot is 34% of the screen width, using integer math: a 1080 px wide screen
        // gives 36720/100 = 367 px.
        int height = mScreenWidth*34/100;
        holder.imgAttraction.getLayoutParams().height=height;
        LogUtil.d("asdf",arrayList.get(position).getImage());
        LoadImage(arrayList.get(position).getImage(),holder.imgAttraction,holder.progressBar);
        holder.llAdapterAttractions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with an accepted tap at 10000 ms, a tap at 11500 ms is dropped (1500 <
                // 2000), while one at 12000 ms passes (2000 is not < 2000).
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent photoIntent=new Intent(mContext,ActivityPhotoDetail.class);
                photoIntent.putExtra("SCREEN_FROM","ADAPTER_ATTRACTION_LISTING");
                // The whole photo list goes with every row. Only NAME and ATTRACTION_ID tell the
                // detail screen which attraction was tapped.
                photoIntent.putExtra("PHOTO_DETAILS_ARRAY",photoDetailArrayList);
                photoIntent.putExtra("NAME",arrayList.get(position).getName());
                photoIntent.putExtra("ATTRACTION_ID",arrayList.get(position).getID());

                // The transition override has to follow startActivity. The cast holds because the
                // constructor only accepts an Activity.
                mContext.startActivity(photoIntent);
                ((Activity)mContext).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     *
     * @param imageUrl     // Image url
     * @param imgView    // Imageview to load image
     * @param progressBar  // progress bar hidden once loading ends
     **/

    private void LoadImage(String imageUrl, final ImageView imgView, final ProgressBar progressBar){
        // Decodes the URL as a bitmap sized to half the screen width by the same 34% height used
        // for the slot, then centre-crops it. The original download is cached on disk, and the
        // default attraction drawable shows while loading and on failure.
        Glide.with(mContext)
                .load(imageUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .override(mScreenWidth/2,mScreenWidth*34/100)
                .placeholder(R.drawable.ic_default_attraction)
                .error(R.drawable.ic_default_attraction)
                .listener(new RequestListener<String, Bitmap>() {
                    // Both callbacks return false, so Glide still applies its own handling
                    // afterwards: it shows the error drawable on failure and sets the bitmap on
                    // success.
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
                }) .into(imgView);
    }


}
