/*
 * Shows each popular package as a fixed-size image with its name beneath, sized from the screen
 * height that the constructor measures once. Binding loads the image through Glide with a
 * placeholder. A tap on the image opens ActivityExploreList for that category, and one timestamp
 * shared by all rows guards against repeated taps.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvora.ActivityExploreList;
import com.selvora.MenuActivity;
import com.selvora.R;

import java.util.ArrayList;

import model.PopularPackages;

/**
 * Popular theme categories of the home screen. A tap opens the destinations of that theme.
 */
public class AdapterPopularPackages extends RecyclerView.Adapter<AdapterPopularPackages.ViewHolder> {

    private Activity mContext;
    private ArrayList<PopularPackages> arrayList;
    /**
     * Full display height in pixels, read once in the constructor. The cell sizes in
     * onBindViewHolder are fractions of it, so rows keep the same proportions on any screen.
     */
    private int mScreenHeight;
    /**
     * Time of the last accepted tap, shared by every row, so two quick taps on different images
     * also count as a repeat.
     */
    private long mLastClickTime = 0;

    public AdapterPopularPackages(Activity mContext, ArrayList<PopularPackages> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        Point size = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(size);
        mScreenHeight = size.y;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_popular_packages, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PopularPackages category = arrayList.get(position);
        holder.txtCategoryName.setText(category.getCategoryName());
        // With a 1920-pixel display height the image is 1920 / 5.2 = 369 pixels wide and 1920 /
        // 6.5 = 295 high. The name gets the same width so it lines up under the image.
        holder.imgCategory.getLayoutParams().width = (int) (mScreenHeight / 5.2);
        holder.imgCategory.getLayoutParams().height = (int) (mScreenHeight / 6.5);
        holder.txtCategoryName.getLayoutParams().width = (int) (mScreenHeight / 5.2);
        Glide.with(mContext)
                .load(category.getImage())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .placeholder(R.drawable.ic_default_popular)
                .error(R.drawable.ic_default_popular)
                .into(holder.imgCategory);

        holder.imgCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 1.5 seconds of the last accepted one are dropped: an accepted tap at
                // 10000 ms blocks a second tap at 11000 ms, since 1000 < 1500.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                Intent intent = new Intent(mContext, ActivityExploreList.class);
                intent.putExtra("SCREEN_FROM", "ADAPTER_POPULAR_PACKAGES");
                // Each launch passes tour type "0" with the category ID and name, and names this
                // adapter as the source screen.
                intent.putExtra("TourTypeID", "0");
                intent.putExtra("CATEGORY_ID", category.getID());
                intent.putExtra("CATEGORY_NAME", category.getCategoryName());
                mContext.startActivity(intent);
                mContext.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                // The search bar is hidden only when the host is MenuActivity; other hosts just
                // get the new screen.
                if (mContext instanceof MenuActivity) {
                    ((MenuActivity) mContext).hideSearchBar(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgCategory;
        public TextView txtCategoryName;

        public ViewHolder(View v) {
            super(v);
            imgCategory = v.findViewById(R.id.imgCategory);
            txtCategoryName = v.findViewById(R.id.txtCategoryName);
        }
    }
}
