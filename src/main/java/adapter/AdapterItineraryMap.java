/*
 * Supplies ViewPager pages, one per Itinerary entry, each showing the location title, "Day N" and
 * an image stretched to fit. instantiateItem builds and attaches a page and returns the page view
 * itself as the key, which isViewFromObject compares by identity and destroyItem detaches. Tapping
 * a page opens ActivityItineraryView with the stored destination name, package id and that page's
 * day.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.selvora.ActivityItineraryView;
import com.selvora.R;

import java.util.ArrayList;

import model.Itinerary;

public class AdapterItineraryMap extends PagerAdapter {
    private int width;
    Context context;
    ArrayList<Itinerary> mArrayList;
    String DestinationName, packageId;

    public AdapterItineraryMap(Activity activity, ArrayList<Itinerary> arrayList,String DestinationName, String packageId) {
        this.DestinationName = DestinationName;
        this.packageId = packageId;
        this.context = activity;
        this.mArrayList = arrayList;

        Display display = null;
        if (activity != null) {
            display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            width = size.x;
        }

    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so layout attributes on the root element are not applied; the
        // page is attached to the pager by addView below, since a PagerAdapter adds its own pages.
        view = mLayoutInflater.inflate(R.layout.adapter_itinerary_map, null);

        TextView txtLocationName = (TextView) view.findViewById(R.id.txtLocationName);
        TextView txtDayNumber = (TextView) view.findViewById(R.id.txtDayNumber);
        ImageView imgItineraryDay = (ImageView) view.findViewById(R.id.imgItineraryDay);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // FIT_XY stretches the loaded image to the view's bounds without keeping its aspect ratio.
        imgItineraryDay.setScaleType(ImageView.ScaleType.FIT_XY);
        LoadImage(mArrayList.get(position).getImage(), imgItineraryDay, progressBar);
        txtLocationName.setText(mArrayList.get(position).getTitle());
        txtDayNumber.setText("Day " + mArrayList.get(position).getDay());
        ((ViewPager) container).addView(view);


        int paddingNormal = context.getResources().getDimensionPixelOffset(R.dimen.margin_10);

        int paddingBottom = context.getResources().getDimensionPixelOffset(R.dimen.margin_10);

        // Every page gets margin_10 on the left, top and bottom; only the last page also gets it
        // on the right, so the row of pages ends with a gap. A single-page list matches position 0
        // first and gets no right padding.
        if (position == 0) {
            view.setPadding(paddingNormal, paddingBottom, 0, paddingBottom);
        } else if (position == (mArrayList.size() - 1)) {
            view.setPadding(paddingNormal, paddingBottom, paddingNormal, paddingBottom);
        } else {
            view.setPadding(paddingNormal, paddingBottom, 0, paddingBottom);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityItineraryView.class);
                intent.putExtra("DESTINATION_NAME", DestinationName);
                intent.putExtra("DAY", mArrayList.get(position).getDay());
                intent.putExtra("PACKAGE_ID", packageId);
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Casts to RelativeLayout, so the root of adapter_itinerary_map must be a RelativeLayout or
     * removal throws ClassCastException; the same cast applies in isViewFromObject.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    /**
     * Page count follows the list size; with the default getItemPosition, pages already built are
     * not rebuilt when the list changes.
     */
    @Override
    public int getCount() {
        return mArrayList.size();
    }

    /**
     * Both listener callbacks return false, so Glide itself places the bitmap or the error
     * drawable; no size override or crop is set, so Glide sizes the request from the ImageView.
     */
    private void LoadImage(String Url, final ImageView img, final ProgressBar progressBar) {

        RequestListener<String, Bitmap> coverListener = new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String Url, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, String Url, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        };


        Glide.with(context)
                .load(Url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.ic_default_banner)
                .error(R.drawable.ic_default_banner)
                .listener(coverListener)
                .into(img);
    }
}
