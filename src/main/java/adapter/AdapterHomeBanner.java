/*
 * Supplies a ViewPager with one banner page per BannerList entry, each with an image sized to the
 * full screen width and 38% of the screen height. instantiateItem inflates the page, loads the
 * image through Glide, adds the page to the container and tags its root with the position. A click
 * on the page reads that tag and routes by getIsPackage: "1" opens ActivityPackageListing, "2"
 * opens ActivityPackageDetailNew, and in every case the search bar is then hidden when the host is
 * a MenuActivity. destroyItem removes the page again, and getStatusBarHeight is a separate helper
 * that reads the system status bar dimension.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.v4.view.PagerAdapter;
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
import com.selvora.ActivityPackageDetailNew;
import com.selvora.ActivityPackageListing;
import com.selvora.MenuActivity;
import com.selvora.R;

import java.util.ArrayList;

import model.BannerList;

import utils.LogUtil;

public class AdapterHomeBanner extends PagerAdapter
{
    private static final String TAG = AdapterHomeBanner.class.getSimpleName();
    Context mContext;
    LayoutInflater mLayoutInflater;
    private ArrayList<BannerList> mBannerArrayList;
    /**
     * This Point is replaced in the constructor by the one that gets filled with the display size.
     */
    private Point size = new Point();
    /**
     * Both fields are overwritten on every instantiateItem, so they end up holding the views of
     * the page created last. LoadImage therefore receives the progress bar as an argument, so each
     * listener keeps the bar of its own page.
     */
    private ProgressBar progressBar;
    private TextView txtBannerTitle;

    public AdapterHomeBanner(Context context, ArrayList<BannerList> bannerArrayList)
    {
        this.mContext = context;
        this.mBannerArrayList = bannerArrayList;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The context must be an Activity; any other Context makes this cast throw a
        // ClassCastException.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        size = new Point();
        display.getSize(size);
    }

    @Override
    public int getCount()
    {
        return mBannerArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // The object that instantiateItem returns is the inflated root itself, so identity
        // comparison is enough; the cast assumes that root is a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View view = mLayoutInflater.inflate(R.layout.adapter_home_banner, container, false);
        final ImageView imgBanner = (ImageView) view.findViewById(R.id.imgBanner);
        RelativeLayout rlBanner = (RelativeLayout) view.findViewById(R.id.rlBanner);
        txtBannerTitle=(TextView)view.findViewById(R.id.txtBannerTitle);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        imgBanner.getLayoutParams().width = size.x;
        // For example, a 1920-pixel-tall screen gives 1920 * 38 / 100 = 729 pixels, with the .6
        // truncated.
        imgBanner.getLayoutParams().height = size.y  * 38/100;

        // The string concatenation turns a null title into the text "null".
        txtBannerTitle.setText("" + mBannerArrayList.get(position).getBannerTitle());

        // equals is called on the image value, so it must not be null; an empty string skips the
        // load.
        if(!mBannerArrayList.get(position).getBannerImage().equals(""))
        {
            LoadImage(mBannerArrayList.get(position).getBannerImage(), imgBanner, progressBar);
        }

        // The position is stored on the view so the shared listener code can find its own entry
        // when clicked.
        rlBanner.setTag(position);

        rlBanner.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The tag is read back at click time and indexes the current list, so the list
                // must still hold that index.
                int pos = (Integer) v.getTag();

                // Values other than "1" and "2" start no activity, but the search bar is still
                // hidden below.
                if (mBannerArrayList.get(pos).getIsPackage().equals("1")) //destination
                {
                    LogUtil.i(TAG, "------ActivityDestinationDetail==>" + mBannerArrayList.get(pos).getDestinationID());
                    Intent intent = new Intent(mContext, ActivityPackageListing.class);
                    intent.putExtra("SCREEN_FROM", "ADAPTER_HOME_BANNER");
                    intent.putExtra("DESTINATION_ID", mBannerArrayList.get(pos).getDestinationID());
                    intent.putExtra("DESTINATION_NAME", mBannerArrayList.get(pos).getDestinationName());
                    // Sent as the string "-1" here, while the package branch sends the page index.
                    intent.putExtra("POSITION", "-1");

                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                }
                else if (mBannerArrayList.get(pos).getIsPackage().equals("2")) //package
                {
                    LogUtil.i(TAG, "-------ActivityPackageDetail==>" + mBannerArrayList.get(pos).getDestinationName());
                    Intent intent = new Intent(mContext, ActivityPackageDetailNew.class);
                    intent.putExtra("SCREEN_FROM", "ADAPTER_HOME_BANNER");
                    intent.putExtra("PACKAGE_ID", mBannerArrayList.get(pos).getPackageID());
                    intent.putExtra("PACKAGE_NAME", mBannerArrayList.get(pos).getPackageName());
                    intent.putExtra("DESTINATION_ID", mBannerArrayList.get(pos).getDestinationID());
                    intent.putExtra("DESTINATION_NAME", mBannerArrayList.get(pos).getDestinationName());
                    intent.putExtra("POSITION", "" + pos);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                }
                // Runs after either branch, and also when neither branch matched.
                Activity activity = (Activity) mContext;
                if (activity instanceof MenuActivity)
                    ((MenuActivity) activity).hideSearchBar(v);
            }
        });

        // The page must add itself to the container; the returned view then becomes the key that
        // isViewFromObject and destroyItem receive.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // The cast matches the root type assumed in isViewFromObject.
        container.removeView((RelativeLayout) object);
    }

    private void LoadImage(final String imgURL, ImageView imgView, final ProgressBar progressBar)
    {
        // fitCenter keeps the whole image inside the view, and the decode size matches the view's
        // size set in instantiateItem. The listener returns false so Glide still sets the bitmap
        // or the error banner.
        Glide.with(mContext)
                .load(imgURL)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter()
                .override(size.x, size.y * 38/100)
                .placeholder(R.drawable.ic_default_banner)
                .error(R.drawable.ic_default_banner)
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
                .into(imgView);
    }

    public int getStatusBarHeight()
    {
        int result = 0;
        // getIdentifier returns 0 when no such system resource exists, so the method then returns
        // 0.
        int resourceId = ((Activity) mContext).getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            result = ((Activity) mContext).getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
