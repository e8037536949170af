/*
 * Shows the packages of one wishlist group in a RecyclerView. Each package row shows its name,
 * price, a struck-through original price when that differs, a square image loaded with Glide, day
 * and night counts, and a compare checkbox. Tapping the card opens ActivityPackageDetailNew with
 * the package's details as extras, and repeat taps are throttled. The delete icon and the checkbox
 * go to the listener passed in, tagged with the model and position in the same way as the parent
 * adapter. Bind also writes back to the model, turning empty country or city counts into "0".
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selvora.ActivityPackageDetailNew;
import com.selvora.R;

import java.util.ArrayList;

import model.wishlist.WishListPackageModel;
import utils.Util;

public class AdapterWishlistSub extends RecyclerView.Adapter<AdapterWishlistSub.ViewHolder> {

    /**
     * Shared by all rows of this adapter, so a tap on any card blocks taps on every card for the
     * next two seconds.
     */
    private long mLastClickTime = 0;
    private Context mContext;
    private View.OnClickListener onClickListener;
    private ArrayList<WishListPackageModel> arrayList;
    /**
     * Used to size the image. They stay 0 when the activity is null.
     */
    private int mScreenWidth, mScreenHeight;
    /**
     * Instance fields that are reassigned on every bind, so they always hold the labels of the row
     * bound most recently.
     */
    String country, city;

    //Adapter's Constructors
    public AdapterWishlistSub(Activity activity, ArrayList<WishListPackageModel> arrayList, View.OnClickListener onClickListener) {
        mContext = activity;
        this.onClickListener = onClickListener;
        this.arrayList = arrayList;
        if (activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point _screenSize = new Point();
            display.getSize(_screenSize);
            mScreenWidth = _screenSize.x;
            mScreenHeight = _screenSize.y;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.adapter_wishlist_sub, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        final WishListPackageModel model = arrayList.get(position);

        // Hidden at the start of every bind and again by both Glide callbacks.
        holder.progressBar.setVisibility(View.GONE);

        holder.txtPackageName.setText(model.getPackageName());
        // For a rate "120" and person type "Person", this gives the currency text, a space, then
        // "120/Person".
        holder.txtPackagePrice.setText(model.getCurrencyImage() + " " + model.getRate() + "/" + model.getPersonType());

        // This is a string comparison, so "100" and "100.00" count as different and show the
        // struck original price.
        if (model.getRate().equals(model.getOriginalRate())) {
            holder.txtPackagePrice2.setVisibility(View.GONE);
        } else {
            holder.txtPackagePrice2.setVisibility(View.VISIBLE);
            // The strike flag is only ever added, never cleared. Rows where rate and original rate
            // match hide this view instead.
            holder.txtPackagePrice2.setPaintFlags(holder.txtPackagePrice2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.txtPackagePrice2.setText(model.getCurrencyImage() + " " + model.getOriginalRate()+ "/" + model.getPersonType());
        }


        /**Custom size for packages image*/
        holder.imgPackage.getLayoutParams().width = (mScreenWidth * 22) / 100;
        // Both sides take 22% of the screen width, with integer division. For a 1080 px wide
        // screen, 23760 / 100 gives 237 px square.
        holder.imgPackage.getLayoutParams().height = (mScreenWidth * 22) / 100;

        // download and show images from url using glide lib
        LoadImage(model.getImage(), holder.imgPackage, holder.progressBar);


        // An empty or non-numeric value counts as 0. Counts of 0 and 1 both take the
        // singular label.
        if (Util.parseCount(model.getDay()) > 1) {
            holder.txtDay.setText(model.getDay() + " Days");
        } else {
            holder.txtDay.setText(model.getDay() + " Day");
        }
        if (Util.parseCount(model.getNight()) > 1) {
            holder.txtNight.setText(model.getNight() + " Nights");
        } else {
            holder.txtNight.setText(model.getNight() + " Night");
        }

        // Empty counts are rewritten to "0" on the model itself, so the parseInt calls below do
        // not fail on "" and the detail extra shows 0. Any other non-numeric text still throws
        // NumberFormatException.
        if (model.getCountryCount().isEmpty()){
            model.setCountryCount("0");
        }
        if (model.getCityCount().isEmpty()){
            model.setCityCount("0");
        }


        // Counts of 0 and 1 take the singular label. The leading space lets the click handler
        // build text such as "3 Countries".
        if (Integer.parseInt(model.getCountryCount()) <= 1) {
            country = " Country";
        } else {
            country = " Countries";
        }

        if (Integer.parseInt(model.getCityCount()) <= 1) {
            city = " City";
        } else {
            city = " Cities";
        }

        // labels of this item, kept for its click handler
        final String itemCountry = country;
        // The copies are needed because the shared fields may be overwritten by a later bind
        // before this card is tapped.
        final String itemCity = city;

        // Only "1", in any case, checks the box; any other value unchecks it. Both branches must
        // run because holders are recycled.
        if (model.getIsSelected().equalsIgnoreCase("1")) {

            holder.cbAddToCompare.setChecked(true);
        } else {

            holder.cbAddToCompare.setChecked(false);
        }


        holder.cardViewItem.setTag(position);
        holder.cardViewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Preventing multiple clicks, using threshold of 2 seconds
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Reads back the Integer set as the tag at bind time.
                int pos = (int) view.getTag();
                Intent intent = new Intent(mContext, ActivityPackageDetailNew.class);
                intent.putExtra("SCREEN_FROM", "ADAPTER_WISHLIST_LIST");
                intent.putExtra("PACKAGE_ID", model.getID());
                // With counts "2" and "5", this extra becomes "2 Countries | 5 Cities".
                intent.putExtra("COUNTRY_CITY", model.getCountryCount() + itemCountry+" | "+model.getCityCount() + itemCity);
                intent.putExtra("PACKAGE_NAME", model.getPackageName());
                intent.putExtra("DESTINATION_ID", model.getDestinationID());
                intent.putExtra("DESTINATION_NAME", model.getDestinationName());
                // The position is sent as a String, not an int.
                intent.putExtra("POSITION", pos+"");
                // The transition override that follows casts the context to Activity.
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
            }
        });

        // This uses the same tag scheme as the parent adapter's title, because the same outer
        // listener handles both.
        holder.imgDelete.setTag(R.string.app_name, model);
        holder.imgDelete.setTag(position);
        holder.imgDelete.setOnClickListener(onClickListener);

        holder.cbAddToCompare.setTag(R.string.app_name, model);
        holder.cbAddToCompare.setTag(position);
        holder.cbAddToCompare.setOnClickListener(onClickListener);
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Decodes the image as a bitmap at 22% of the screen width by 22% of the screen height, for
     * example 237 by 422 for a 1080 by 1920 screen, then center-crops it into the view. Glide's
     * SOURCE strategy caches the original download on disk, and one drawable serves as both
     * placeholder and error image. Both callbacks return false, so Glide still sets the loaded
     * bitmap or the error drawable itself.
     */
    private void LoadImage(String url, final ImageView imageHolder, final ProgressBar progressBar) {
        Glide.with(mContext)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .override((mScreenWidth * 22) / 100, (mScreenHeight * 22) / 100)
                .placeholder(R.drawable.ic_default_package)
                .error(R.drawable.ic_default_package)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(final Exception e, final String model, final Target<Bitmap> target, final boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final Bitmap resource, final String model, final Target<Bitmap> target, final boolean isFromMemoryCache, final boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageHolder);
    }


    /**
     * Returns the backing list, which is the same list held by the parent group's model.
     */
    public ArrayList<WishListPackageModel> getList() {
        return arrayList;
    }

    public WishListPackageModel getItem(int position) {
        return arrayList.get(position);
    }


    // inner class to hold a reference to each view of RecyclerView
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llSub;
        public CardView cardViewItem;
        public ImageView imgDelete, imgPackage;
        public TextView txtPackageName, txtPackagePrice,txtPackagePrice2, txtDay, txtNight;
        public CheckBox cbAddToCompare;
        public ProgressBar progressBar;

        /**
         * All child views are looked up once when the row is inflated.
         */
        public ViewHolder(View view) {
            super(view);

            llSub = (LinearLayout) view.findViewById(R.id.llSub);
            cardViewItem = (CardView) view.findViewById(R.id.cardViewItem);
            imgDelete = (ImageView) view.findViewById(R.id.imgDelete);
            imgPackage = (ImageView) view.findViewById(R.id.imgPackage);
            txtPackageName = (TextView) view.findViewById(R.id.txtPackageName);
            txtPackagePrice = (TextView) view.findViewById(R.id.txtPackagePrice);
            txtPackagePrice2 = (TextView) view.findViewById(R.id.txtPackagePrice2);
            txtDay = (TextView) view.findViewById(R.id.txtDay);
            txtNight = (TextView) view.findViewById(R.id.txtNight);
            cbAddToCompare = (CheckBox) view.findViewById(R.id.cbAddToCompare);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);


        }
    }
}
