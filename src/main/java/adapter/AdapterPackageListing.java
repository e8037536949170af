/*
 * Binds a list of packages into cards that show the name, country and city counts with singular or
 * plural words, current and original price, joining and leaving text, day and night counts, a
 * group badge, a wishlist heart and a row of facility icons loaded with Glide. Heights and widths
 * are computed as percentages of the screen size, which the constructor reads once from the
 * Activity's display. Tapping the heart broadcasts a PACKAGE_LIKE intent carrying the position and
 * toggled wishlist flag and calls BaseActivity.WishListInsertDelete; tapping the card opens
 * ActivityPackageDetailNew with the package's extras, debounced to one launch per two seconds. The
 * context must be an Activity, since the constructor reads its window manager and the click
 * handlers cast it.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.selvora.ActivityPackageDetailNew;
import com.selvora.BaseActivity;
import com.selvora.R;

import java.util.ArrayList;

import model.PackageModel;

import org.json.JSONObject;

import utils.Preferences;
import utils.Util;

public class AdapterPackageListing extends RecyclerView.Adapter<AdapterPackageListing.ViewHolder> {


    private ArrayList<PackageModel> arrayList;
    /**
     * Scratch suffixes rewritten on every bind; they hold no per-row state.
     */
    String country, city;
    Point size = new Point();
    /**
     * Shared by every row, so the two-second debounce applies across the whole list, not per card.
     */
    private long mLastClickTime = 0;
    /**
     * Reassigned on each bind with one ImageView per facility of the row being bound.
     */
    private ImageView[] dots;
    String destinationName = "";
    private Context mContext;
    /**
     * Screen size in pixels, captured once in the constructor and used for every percentage-based
     * size.
     */
    private int mScreenWidth, mScreenHeight;


    /**
     * Caches the card's child views so binding does not repeat the lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDay, tvNights, txtpackageName;
        TextView tvcountry, tvPkgPrice, tvoldPrice, tvPPrice, txtJoinValue, txtLeaveValue;
        ImageView pkgimg, fabLike;
        LinearLayout llPackages, linlaygroup, facLay;
        public ProgressBar progressBar;
        LinearLayout viewA, viewB;


        public ViewHolder(View v) {
            super(v);
            tvoldPrice = (TextView) v.findViewById(R.id.tvoldPrice);
            txtpackageName = (TextView) v.findViewById(R.id.tvPkgName);
            tvDay = (TextView) v.findViewById(R.id.tvDay);
            tvNights = (TextView) v.findViewById(R.id.tvNight);
            tvcountry = (TextView) v.findViewById(R.id.tvcountry);
            tvPkgPrice = (TextView) v.findViewById(R.id.tvPkgPrice);
            tvoldPrice = (TextView) v.findViewById(R.id.tvoldPrice);
            tvPPrice = (TextView) v.findViewById(R.id.tvPPrice);
            txtJoinValue = (TextView) v.findViewById(R.id.txtJoinValue);
            txtLeaveValue = (TextView) v.findViewById(R.id.txtLeaveValue);
            pkgimg = (ImageView) v.findViewById(R.id.pkgimg);
            fabLike = (ImageView) v.findViewById(R.id.fabLike);
            linlaygroup = (LinearLayout) v.findViewById(R.id.linlaygroup);
            facLay = (LinearLayout) v.findViewById(R.id.facLay);
            llPackages = (LinearLayout) v.findViewById(R.id.llPackages);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            viewA = (LinearLayout) v.findViewById(R.id.viewA);
            viewB = (LinearLayout) v.findViewById(R.id.viewB);


        }
    }


    public AdapterPackageListing(Activity context, ArrayList<PackageModel> arrayList, String destinationName) {

        mContext = context;
        this.arrayList = arrayList;
        this.destinationName = destinationName;


        // Reads the display size through the Activity's window manager; later size changes such as
        // rotation are not picked up.
        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;


    }

    @Override
    public AdapterPackageListing.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_package_listing, parent, false);
        return new AdapterPackageListing.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AdapterPackageListing.ViewHolder holder, final int position) {

        holder.progressBar.setVisibility(View.GONE);
        //dynamic packagelist in lay according to screen size
        holder.viewA.getLayoutParams().height = mScreenHeight * 30 / 100;
        // Both the container and the image get 30% of the screen height, for example 576 px on a
        // 1920 px tall screen.
        holder.pkgimg.getLayoutParams().height = mScreenHeight * 30 / 100;
        holder.txtpackageName.setText(arrayList.get(position).getPackageName());
        // A count of 0 or 1 gives the singular word, so 0 reads "0 Country"; the combined text
        // looks like "2 Countries | 5 Cities".
        if (arrayList.get(position).getCountryCount() <= 1)
            country = " Country";
        else
            country = " Countries";

        if (arrayList.get(position).getCityCount() <= 1)
            city = " City";
        else
            city = " Cities";

        holder.tvcountry.setText(arrayList.get(position).getCountryCount() + country + " | " + arrayList.get(position).getCityCount() + city);

        holder.tvPkgPrice.setText(arrayList.get(position).getCurrencyImage() + " " + arrayList.get(position).getRate());

        // TextUtils.equals also treats two nulls as equal; the original price is shown only when
        // it differs from the current rate, with "/-" and the person type code appended after it.
        if (!TextUtils.equals(arrayList.get(position).getRate(), arrayList.get(position).getOriginalRate())) {
            holder.tvoldPrice.setVisibility(View.VISIBLE);
            holder.tvoldPrice.setText(arrayList.get(position).getCurrencyImage() + " " + arrayList.get(position).getOriginalRate() + "/- " + arrayList.get(position).getPersonType());
        } else
            holder.tvoldPrice.setVisibility(View.GONE);

        // for width to set in textview
        holder.txtJoinValue.getLayoutParams().width = mScreenWidth * 20 / 100;
        // Each of the two text fields gets 20% of the screen width, for example 216 px on a 1080
        // px wide screen.
        holder.txtLeaveValue.getLayoutParams().width = mScreenWidth * 20 / 100;
        // A TextView scrolls as a marquee only while selected, for layouts that set marquee
        // ellipsizing.
        holder.txtJoinValue.setSelected(true);

        holder.txtLeaveValue.setSelected(true);

        holder.txtJoinValue.setText(arrayList.get(position).getJoining());
        holder.txtLeaveValue.setText(arrayList.get(position).getLeaving());


        // package image
        if (!arrayList.get(position).getImage().equals(""))
            LoadImage(arrayList.get(position).getImage(), holder.pkgimg, holder.progressBar);
        else
            holder.progressBar.setVisibility(View.GONE);

        // Only "0" and "1" change the badge; any other value leaves whatever visibility the
        // recycled view had from its previous row.
        if (arrayList.get(position).getIsGroupPackage().equals("0"))
            holder.linlaygroup.setVisibility(View.GONE);
        else if (arrayList.get(position).getIsGroupPackage().equals("1"))
            holder.linlaygroup.setVisibility(View.VISIBLE);

        // The plural word is used only when parseCount returns more than 1.
        if (Util.parseCount(arrayList.get(position).getDay()) > 1)
            holder.tvDay.setText(arrayList.get(position).getDay() + " Days");
        else
            holder.tvDay.setText(arrayList.get(position).getDay() + " Day");


        if (Util.parseCount(arrayList.get(position).getNight()) > 1)
            holder.tvNights.setText(arrayList.get(position).getNight() + " Nights");
        else
            holder.tvNights.setText(arrayList.get(position).getNight() + " Night");


        // A null wishlist flag leaves the heart as the recycled view last showed it; "0" shows the
        // empty heart and any other value the filled one.
        if (arrayList.get(position).getWishList()!=null){
            if (arrayList.get(position).getWishList().equals("0"))
                holder.fabLike.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_favorite_deselect_icon));
        else
            holder.fabLike.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_favorite_select_icon));

        }


        // Only "PP" means per person; every other value is shown as per couple.
        if (arrayList.get(position).getPersonType().equals("PP"))
            holder.tvPPrice.setText("Per Person");
        else
            holder.tvPPrice.setText("Per Couple");


        holder.fabLike.setTag(position);
        holder.fabLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();

                // Taps from users whose stored login flag is not "1" are ignored without any
                // message.
                String isLogin = Preferences.getHistry(mContext, Preferences.IsLogin);

                if (isLogin.equals("1")) {

                    if (Util.isOnline(mContext)) {

                        notifyDataSetChanged();
                        Intent localIntent = new Intent("PACKAGE_LIKE");
                        localIntent.putExtra("SCREEN_FROM", "ADAPTER_PACKAGES_LIST");
                        localIntent.putExtra("POSITION", position + "");
                        // The flag sent is the opposite of the current one: "1" becomes "0", and
                        // "0" or null becomes "1".
                        localIntent.putExtra("WISH_LIST", "1".equals(arrayList.get(position).getWishList()) ? "0" : "1");
                        mContext.sendBroadcast(localIntent);

                        BaseActivity.WishListInsertDelete(Preferences.getHistry(mContext, Preferences.UserId), arrayList.get(position).getID(), "1");
                        mContext.sendBroadcast(new Intent("WishlistNoInternet"));

                    } else {
                        Util.openErrorPopUp((Activity) mContext, mContext.getString(R.string.please_check_internet));
                    }


                }
            }
        });
        // Recycled holders still contain the icons of their previous row, so they are cleared
        // before the new ones are added.
        holder.facLay.removeAllViews();

        if (arrayList.get(position).getFacilityList() != null) {

            dots = new ImageView[arrayList.get(position).getFacilityList().length()];

            for (int i = 0; i < arrayList.get(position).getFacilityList().length(); i++) {

                dots[i] = new ImageView(mContext);
                try {
                    JSONObject menuitemobj = arrayList.get(position).getFacilityList().getJSONObject(i);

                    // If the entry has no "FacilityImage" key, getString throws before addView, so
                    // that icon is skipped and the loop goes on with the next one.
                    Glide.with(mContext).load(menuitemobj.getString("FacilityImage")).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(dots[i]);

                    // Icons are square at 4% of the screen width, for example 43 px on a 1080 px
                    // screen, with a 12 px right margin between them.
                    int wd = mScreenWidth * 4 / 100;
                    int hg = mScreenWidth * 4 / 100;

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wd, hg);
                    params.setMargins(0, 0, 12, 0);
                    holder.facLay.addView(dots[i], params);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


        }

        holder.llPackages.setTag(position);
        holder.llPackages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks within 2000 ms of the last accepted one are dropped: with a click
                // accepted at 10000 ms, one at 11500 ms is ignored and one at 12100 ms goes
                // through.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                int position = (int) view.getTag();
                Intent intent = new Intent(mContext, ActivityPackageDetailNew.class);
                intent.putExtra("SCREEN_FROM", "ADAPTER_PACKAGES_LIST");
                intent.putExtra("PACKAGE_ID", arrayList.get(position).getID());
                // Reuses the country and city text already shown on this card rather than
                // rebuilding it.
                intent.putExtra("COUNTRY_CITY", holder.tvcountry.getText().toString());
                intent.putExtra("PACKAGE_NAME", arrayList.get(position).getPackageName());
                intent.putExtra("DESTINATION_ID", arrayList.get(position).getDestinationID());
                intent.putExtra("DESTINATION_NAME", destinationName);
                intent.putExtra("POSITION", position + "");

                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);


            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Loads a centre-cropped bitmap, caching the source on disk and showing the default banner
     * both as a placeholder and on error. Both listener methods return false, so Glide carries on
     * with its own handling and sets the error drawable or the loaded bitmap.
     */
    private void LoadImage(String img, ImageView pkgimg, final ProgressBar progressBar) {

        Glide.with(mContext)
                .load(img)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .placeholder(R.drawable.ic_default_banner)
                .error(R.drawable.ic_default_banner)
                .listener(new RequestListener<String, Bitmap>() {
                              @Override
                              public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                  return false;
                              }

                              @Override
                              public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                  return false;
                              }
                          }
                )
                .into(pkgimg);
    }


}
