/*
 * Binds hotel entries from a package comparison into RecyclerView rows showing name, address, a
 * day count, a star rating and a banner image. The constructor records the screen size, which
 * later sets both row section heights and the Glide decode size. Binding also adjusts bottom
 * padding by position. getList and getItem expose the backing list to callers.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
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
import com.selvora.R;

import java.util.ArrayList;

import model.compare_package.HotelModel;

public class AdapterComparePackageHotels extends RecyclerView.Adapter<AdapterComparePackageHotels.ViewHolder> {
    private long mLastClickTime = 0;
    private Context context;
    private ArrayList<HotelModel>arrayList;
    /**
     * These stay 0 when the constructor receives a null activity, which makes every height and
     * decode size derived from them 0 as well.
     */
    private int mScreenWidth,mScreenHeight;

    /**
     * Caches the row's views once per inflated layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llMainLayout,llPart2;
        public RelativeLayout llPart1;
        public ImageView imgHotel;

        public TextView txtHotelName,txtDays,txtAddress;


        public RatingBar ratingBar;
        public ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            llMainLayout = (LinearLayout)itemView.findViewById(R.id.llMainLayout);
            llPart1 = (RelativeLayout) itemView.findViewById(R.id.llPart1);

            llPart2=(LinearLayout)itemView.findViewById(R.id.llPart2);
            imgHotel = (ImageView)itemView.findViewById(R.id.imgHotel);
            txtHotelName = (TextView)itemView.findViewById(R.id.txtHotelName);

            ratingBar=(RatingBar)itemView.findViewById(R.id.ratingBar);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progressBar);
            txtAddress=(TextView)itemView.findViewById(R.id.txtAddress);
            txtDays=(TextView)itemView.findViewById(R.id.txtDays);




        }
    }

    /**
     * Keeps the caller's list itself, so changes made to it through getList are what getItemCount
     * and binding see.
     */
    public AdapterComparePackageHotels(Activity activity, ArrayList<HotelModel> list) {
        this.context = activity;
        this.arrayList = list;


        //calculate width of the screen
        if(activity!=null)
        {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        }

    }

    @Override
    public AdapterComparePackageHotels.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_compare_package_hotels, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdapterComparePackageHotels.ViewHolder holder, final int position) {
        // A 1sdp bottom padding is given only to the last row, and every other row is reset to
        // zero because holders are reused. In a one-item list, position 0 is also the last, but
        // the first branch wins, so it gets no padding.
        int paddingBottom=context.getResources().getDimensionPixelOffset(com.intuit.sdp.R.dimen._1sdp);

        //To check last item
        if(position==0) { holder.llMainLayout.setPadding(0, 0, 0, 0); }
        else if(position==arrayList.size()-1){ holder.llMainLayout.setPadding(0, 0, 0, paddingBottom); }
        else{holder.llMainLayout.setPadding(0, 0, 0, 0);}

        // Both sections are 22% of the screen height: on a 1920 px tall screen that is 42240/100 =
        // 422 px.
        holder.llPart1.getLayoutParams().height = mScreenHeight * 22/100;
        holder.llPart2.getLayoutParams().height = mScreenHeight * 22/100;
        HotelModel model= arrayList.get(position);
        holder.txtHotelName.setText(model.getName());
        holder.txtAddress.setText(model.getAddress());
        // The suffix follows the parsed value: "1" gives "1 Day", "0" gives "0 Day" and "3" gives
        // "3 Days". A non-numeric string makes parseInt throw NumberFormatException.
        holder.txtDays.setText(model.getDay()+((Integer.parseInt(model.getDay())<=1)? " Day":" Days" ));
        // An empty star string shows zero stars. Otherwise the text is parsed as a float, so "4.5"
        // shows 4.5 stars.
        if(model.getStar().length()>0)
            holder.ratingBar.setRating(Float.parseFloat(model.getStar()));
        else
            holder.ratingBar.setRating(0);


        // Every path in this class sets the bar to GONE, both here and in the two Glide callbacks.
        holder.progressBar.setVisibility(View.GONE);

        LoadImage(model.getImage(),holder.imgHotel,holder.progressBar);


    }
    /**
     *
     * @param imageUrl     // Image url
     * @param imgView    // Imageview to load image
     * @param progressBar  // progress bar hidden once loading ends
     **/

    private void LoadImage(String imageUrl, final ImageView imgView, final ProgressBar progressBar){
        // Unlike the attraction adapter, no crop is applied here. The bitmap is decoded at half
        // the screen width by 22% of the screen height, with the default banner shown while
        // loading and on error.
        Glide.with(context)
                .load(imageUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(mScreenWidth/2,mScreenHeight*22/100)
                .placeholder(R.drawable.ic_default_banner)
                .error(R.drawable.ic_default_banner)
                .listener(new RequestListener<String, Bitmap>() {
                    // Returning false lets Glide go on to set the error drawable or the loaded
                    // bitmap after the bar is hidden.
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
                }).into(imgView);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public  ArrayList<HotelModel> getList(){return arrayList;}
    /**
     * Same indexing as binding, so an out-of-range position throws IndexOutOfBoundsException.
     */
    public HotelModel getItem(int position){return arrayList.get(position);}
}
