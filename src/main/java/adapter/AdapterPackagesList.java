/*
 * Binds travel-package rows in a RecyclerView from a list of PackageDetailsDestination items. Each
 * row shows the name, the price with an optional struck-out original price, day and night counts,
 * a wishlist heart and a group badge. All row sizes and the image decode size are derived from the
 * screen size read in the constructor. Tapping the heart flips the item's wishlist flag in the
 * shared list, redraws the list, broadcasts the change and calls
 * BaseActivity.WishListInsertDelete. Tapping the card opens ActivityPackageDetail, at most once
 * every two seconds.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selvora.ActivityPackageDetail;
import com.selvora.BaseActivity;
import com.selvora.R;

import java.util.ArrayList;

import model.PackageDetailsDestination;

import utils.Preferences;
import utils.Util;

public class AdapterPackagesList extends RecyclerView.Adapter<AdapterPackagesList.ViewHolder> {
    private Context mContext;
    private ArrayList<PackageDetailsDestination> arrayList;
    private String destinationName;
    /**
     * Screen size in pixels, read once in the constructor. Every row dimension and the Glide
     * decode size are percentages of these values, so they stay 0 when no activity is passed.
     */
    private int mScreenWidth, mScreenHeight;
    /**
     * Elapsed-realtime time of the last accepted card tap. It is one field for the whole adapter,
     * so a tap on any row within two seconds of the previous accepted tap on any row is dropped.
     */
    private long mLastClickTime = 0;

    public AdapterPackagesList(Activity mActivity, ArrayList<PackageDetailsDestination> arrayList, String destinationName) {
        this.mContext = mActivity;
        this.arrayList = arrayList;
        this.destinationName = destinationName;

        if (mActivity != null) {
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            this.mScreenWidth = point.x;
            this.mScreenHeight = point.y;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_packages_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The bar is hidden on every bind. LoadImage's listener only hides it again, so it stays
        // hidden however the load ends.
        holder.progressBar.setVisibility(View.GONE);
        holder.tvPackageName.setText(arrayList.get(position).getPackageName());
        holder.tvPkgPrice.setText(arrayList.get(position).getCurrencyImage() + " " + arrayList.get(position).getRate() + "/" + arrayList.get(position).getPersonType());

        // OR-ing the strike-through flag into the current flags keeps the other paint flags. Doing
        // this again on a recycled view that already has the flag changes nothing.
        holder.tvStrikePrice.setPaintFlags(holder.tvStrikePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Rate and original rate are compared as strings, so "100" and "100.00" count as different
        // and the struck-out price is shown. When they match, the text is also cleared so a
        // recycled row shows no old value.
        if (arrayList.get(position).getRate().equals(arrayList.get(position).getOriginalRate())) {
            holder.tvStrikePrice.setText("");
            holder.tvStrikePrice.setVisibility(View.GONE);
        } else {
            holder.tvStrikePrice.setText(arrayList.get(position).getCurrencyImage() + " " + arrayList.get(position).getOriginalRate() + "/" + arrayList.get(position).getPersonType());
            holder.tvStrikePrice.setVisibility(View.VISIBLE);
        }

        // Sizes are fixed shares of screen width, and integer division drops any fraction. On a
        // 1080-pixel-wide screen the row is 410 px tall and the card 334. The image box is 378
        // tall by 432 wide, and the image 280 tall by 378 wide.
        holder.rlAdapterPackagesList.getLayoutParams().height = this.mScreenWidth * 38 / 100;
        holder.rlPackages.getLayoutParams().height = this.mScreenWidth * 31 / 100;
        holder.llImage.getLayoutParams().height = this.mScreenWidth * 35 / 100;
        holder.llImage.getLayoutParams().width = this.mScreenWidth * 40 / 100;
        holder.imgPackage.getLayoutParams().width = this.mScreenWidth * 35 / 100;
        holder.imgPackage.getLayoutParams().height = this.mScreenWidth * 26 / 100;
        // The left padding equals the image box width (40%, 432 px on a 1080 screen), so the info
        // text starts to the right of the image. The top padding is margin_3, the right padding
        // margin_5 and the bottom padding 0.
        int width = this.mScreenWidth * 40 / 100;
        int height = mContext.getResources().getDimensionPixelOffset(R.dimen.margin_5);
        int height1 = mContext.getResources().getDimensionPixelOffset(R.dimen.margin_3);
        holder.rlPackageInfo.setPadding(width, height1, height, 0);
        // 2% of screen width, 21 px on a 1080 screen, is the card's top padding.
        int padding = this.mScreenWidth * 2 / 100;
        holder.rlPackages.setPadding(0, padding, 0, 0);
        LoadImage(arrayList.get(position).getImage(), holder.imgPackage, holder.progressBar);


        // An empty or non-numeric value counts as 0. Only values above 1 get the plural, so
        // "0" and "1" both read "Day".
        if (Util.parseCount(arrayList.get(position).getDay()) > 1) {
            holder.tvDay.setText(arrayList.get(position).getDay() + " Days");

        } else {
            holder.tvDay.setText(arrayList.get(position).getDay() + " Day");

        }

        // Same rule as days: only values above 1 read "Nights".
        if (Util.parseCount(arrayList.get(position).getNight()) > 1) {
            holder.tvNight.setText(arrayList.get(position).getNight() + " Nights");

        } else {
            holder.tvNight.setText(arrayList.get(position).getNight() + " Night");

        }

        // Any wishlist value other than "0" shows the liked icon.
        if (arrayList.get(position).getWishlist().equals("0")) {
            holder.imgLike.setImageResource(R.drawable.ic_unlike_package);
        } else {
            holder.imgLike.setImageResource(R.drawable.ic_like_package);

        }
        // Only "0" and "1" change the badge. Any other value leaves its visibility as the recycled
        // view last had it.
        if (arrayList.get(position).getIsGroupPackage().equals("0")) {
            holder.imgGroup.setVisibility(View.GONE);
        } else if (arrayList.get(position).getIsGroupPackage().equals("1")) {
            holder.imgGroup.setVisibility(View.VISIBLE);
        }


        // The position goes into the view's tag, which every rebind overwrites. The click handler
        // reads the tag, so it gets the index the row is showing at tap time.
        holder.imgLike.setTag(position);
        holder.imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int aPosition = (Integer) v.getTag();
                // Nothing happens unless the stored login flag is "1". When offline, an error
                // popup opens and the item is left unchanged.
                if (Preferences.getHistry(mContext, Preferences.IsLogin).equals("1")) {

                    if (Util.isOnline(mContext)) {
                        // The flag is flipped in the shared list first, "0" to "1" and anything
                        // else to "0". notifyDataSetChanged then redraws every row so the heart
                        // updates at once. The broadcast carries the position and the new value as
                        // strings.
                        if (arrayList.get(aPosition).getWishlist().equals("0")) {
                            arrayList.get(aPosition).setWishlist("1");
                        } else {
                            arrayList.get(aPosition).setWishlist("0");
                        }
                        notifyDataSetChanged();
                        Intent intent = new Intent("PACKAGE_LIKE");
                        intent.putExtra("SCREEN_FROM", "ADAPTER_PACKAGES_LIST");
                        intent.putExtra("POSITION", aPosition + "");
                        intent.putExtra("WISH_LIST", arrayList.get(aPosition).getWishlist() + "");
                        mContext.sendBroadcast(intent);

                        // Passes the stored user id, the package ID and the constant "1", the same
                        // for both directions of the toggle.
                        BaseActivity.WishListInsertDelete(Preferences.getHistry(mContext,
                                Preferences.UserId), arrayList.get(aPosition).getID(), "1");
                        mContext.sendBroadcast(new Intent("WishlistNoInternet"));
                    } else {
                        Util.openErrorPopUp((Activity) mContext, mContext.
                                getString(R.string.please_check_internet));
                    }
                }

            }
        });
        holder.rlPackages.setTag(position);
        holder.rlPackages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 2000 ms of the last accepted one return early. For example, if a tap
                // was accepted at 10,000 ms, a tap at 11,500 is dropped and one at 12,100 opens
                // the screen. elapsedRealtime is not affected by changes to the wall clock.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                int aPosition = (Integer) v.getTag();

                // The detail screen gets the package ID, name and destination ID from the item. It
                // also gets the destination name given to this adapter and the position as a
                // string.
                Intent aIntent = new Intent(mContext, ActivityPackageDetail.class);
                aIntent.putExtra("SCREEN_FROM", "ADAPTER_PACKAGES_LIST");
                aIntent.putExtra("PACKAGE_ID", arrayList.get(aPosition).getID());
                aIntent.putExtra("PACKAGE_NAME", arrayList.get(aPosition).getPackageName());
                aIntent.putExtra("DESTINATION_ID", arrayList.get(aPosition).getDestinationID());
                aIntent.putExtra("DESTINATION_NAME", destinationName);
                aIntent.putExtra("POSITION", aPosition + "");
                mContext.startActivity(aIntent);
                ((Activity) mContext).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);

            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Glide decodes the URL into a bitmap of at most 29% of screen width by 29% of height, 313 by
     * 556 on a 1080x1920 screen, and center-crops it into the view. The default package drawable
     * shows while loading and on error. DiskCacheStrategy.SOURCE keeps the downloaded data on
     * disk.
     */
    private void LoadImage(String imgURL, final ImageView imageView, final ProgressBar
            progressBar) {
        Glide.with(mContext).load(imgURL)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .override(mScreenWidth * 29 / 100, mScreenHeight * 29 / 100)
                .placeholder(R.drawable.ic_default_package)
                .error(R.drawable.ic_default_package)
                .listener(new RequestListener<String, Bitmap>() {
                    // Returning false lets Glide go on and set the error drawable itself; the
                    // listener only hides the bar.
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    // Returning false lets Glide put the bitmap into the view itself.
                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(imageView);
    }

    /**
     * Looks up each row view once when the holder is created, so binding reuses the references
     * instead of searching the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlAdapterPackagesList;
        public LinearLayout llImage;
        public RelativeLayout rlPackages;
        public RelativeLayout rlPackageInfo;
        public ImageView imgPackage;
        public ImageView imgLike;
        public ImageView imgGroup;
        public TextView tvPackageName, tvDay, tvNight, tvPkgPrice, tvStrikePrice;
        public ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            rlAdapterPackagesList = (RelativeLayout) itemView.findViewById(R.id.rlAdapterPackagesList);
            rlPackages = (RelativeLayout) itemView.findViewById(R.id.rlPackages);
            rlPackageInfo = (RelativeLayout) itemView.findViewById(R.id.rlPackageInfo);
            llImage = (LinearLayout) itemView.findViewById(R.id.llImage);
            imgPackage = (ImageView) itemView.findViewById(R.id.imgPackage);
            imgLike = (ImageView) itemView.findViewById(R.id.imgLike);
            imgGroup = (ImageView) itemView.findViewById(R.id.imgGroup);
            tvPackageName = (TextView) itemView.findViewById(R.id.tvPackageName);
            tvPkgPrice = (TextView) itemView.findViewById(R.id.tvPkgPrice);
            tvStrikePrice = (TextView) itemView.findViewById(R.id.tvStrikePrice);
            tvDay = (TextView) itemView.findViewById(R.id.tvDay);
            tvNight = (TextView) itemView.findViewById(R.id.tvNight);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }
}
