/*
 * Shows the user's quote requests as cards with a title, budget, reformatted tour date, day and
 * night counts, and a square thumbnail. The constructor reads the screen size once, and
 * onBindViewHolder uses it to size the thumbnail and the Glide request made by LoadImage. Each
 * item's PackageIsActive value decides what the row offers: active items show the itinerary and
 * book buttons, and a card tap opens either the quote view or the package details. Card taps share
 * one two-second debounce across rows, while the book and itinerary buttons start their screens on
 * every tap.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v7.widget.CardView;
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
import com.selvora.ActivityAskQuoteView;
import com.selvora.ActivityItinerary;
import com.selvora.ActivityPackageDetailNew;
import com.selvora.R;

import java.util.ArrayList;

import model.RequestHistory;

import utils.Util;

public class AdapterMyRequest extends RecyclerView.Adapter<AdapterMyRequest.ViewHolder> {
    private Context mContext;
    private ArrayList<RequestHistory> arrayList;
    /**
     * Last accepted card tap time, from SystemClock.elapsedRealtime. It is shared by all rows and
     * read only by the card listener.
     */
    private long mLastClickTime = 0;
    /**
     * Screen size in pixels, read once in the constructor; both values remain 0 when the activity
     * is null.
     */
    private int mScreenWidth, mScreenHeight;
    private String destinationName;

    public AdapterMyRequest(Activity activity, ArrayList<RequestHistory> data) {
        mContext = activity;
        arrayList = data;
        destinationName = destinationName;

        // Needed before any bind, since the thumbnail is sized as a percentage of the screen.
        if (activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_request, parent, false);
        // create ViewHolder
        return new ViewHolder(itemLayoutView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.progressBar.setVisibility(View.GONE);
        // The destination name is the title; an empty destination name falls back to the package
        // name.
        if (arrayList.get(position).getDestinationName().equals("")) {
            holder.tvPackageName.setText(arrayList.get(position).getPackageName());
        } else {
            holder.tvPackageName.setText(arrayList.get(position).getDestinationName());
        }
        // The budget is shown as is, with "/-" appended.
        holder.tvPackagePrice.setText(arrayList.get(position).getBudget() + "/-");
        holder.tvPackageDate.setText(Util.getFormatDate(arrayList.get(position).getTourDate(), "dd/MM/yyyy", "dd MMMM yyyy"));
        // Square thumbnail with both sides 22% of screen width; on a 720 px wide screen that is
        // 15840 / 100 = 158 px.
        holder.imgPackage.getLayoutParams().width = (mScreenWidth * 22) / 100;// 22%
        holder.imgPackage.getLayoutParams().height = (mScreenWidth * 22) / 100;// 22%

        float d = mContext.getResources().getDimensionPixelOffset(com.intuit.sdp.R.dimen._1sdp);
        // Only the last row gets a bottom padding of one sdp; all others, including the first of
        // several, get zero. Each branch sets padding because a reused holder keeps its old
        // padding. For three items, positions 0 and 1 get 0 and position 2 gets the padding. A
        // single item takes the last-row branch because the first test needs more than one item.
        if (position == 0 && arrayList.size() > 1) {
            holder.llAdapterRequest.setPadding(0, 0, 0, 0);
        } else if (position == arrayList.size() - 1) {
            holder.llAdapterRequest.setPadding(0, 0, 0, (int) d);
        } else {
            holder.llAdapterRequest.setPadding(0, 0, 0, 0);
        }
        // LoadImage runs asynchronously, and its listener hides the progress bar again once the
        // load succeeds or fails.
        LoadImage(arrayList.get(position).getImage(), holder.imgPackage, holder.progressBar);

        // Day and night counts are parsed as integers only to pick the plural. "1" shows "1 Day",
        // "0" shows "0 Day", and a non-numeric value throws NumberFormatException out of the bind.
        if (Integer.parseInt(arrayList.get(position).getDay()) > 1) {
            holder.tvDay.setText(arrayList.get(position).getDay() + " Days");
        } else {
            holder.tvDay.setText(arrayList.get(position).getDay() + " Day");
        }
        if (Integer.parseInt(arrayList.get(position).getNight()) > 1) {
            holder.tvNight.setText(arrayList.get(position).getNight() + " Nights");
        } else {
            holder.tvNight.setText(arrayList.get(position).getNight() + " Night");
        }
        // Only a value of exactly 1 shows the itinerary and book buttons. Both visibilities are
        // set on each bind because holders are reused.
        if (arrayList.get(position).getPackageIsActive() == 1) {
            holder.tvItinerary.setVisibility(View.VISIBLE);
            holder.tvBook.setVisibility(View.VISIBLE);
        } else {
            holder.tvItinerary.setVisibility(View.GONE);
            holder.tvBook.setVisibility(View.GONE);
        }

        // The position is kept in the tag and read back in the package-details branch below.
        holder.cardViewRequest.setTag(position);
        holder.cardViewRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps within 2000 ms of the last accepted card tap are ignored.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // A PackageIsActive of 0 opens the quote view with the request's traveller counts
                // and package fields. Otherwise, a PackageID other than "0" opens the package
                // details. An item that meets neither condition opens nothing.
                if (arrayList.get(position).getPackageIsActive() == 0) {
                    Intent intent = new Intent(mContext, ActivityAskQuoteView.class);
                    // AskQuoteID is sent as a string built from the request ID, while RequestID
                    // keeps the getter's own type.
                    intent.putExtra("AskQuoteID", "" + arrayList.get(position).getRequestID());
                    intent.putExtra("RequestID", arrayList.get(position).getRequestID());
                    intent.putExtra("ChildCount", arrayList.get(position).getChildrencount());
                    intent.putExtra("InfantCount", arrayList.get(position).getInfants());
                    intent.putExtra("AdultCount", arrayList.get(position).getAdultcount());
                    intent.putExtra("PackageID", arrayList.get(position).getPackageID());
                    intent.putExtra("PackageName", arrayList.get(position).getPackageName());
                    intent.putExtra("PackageRate", arrayList.get(position).getPackageRate());
                    intent.putExtra("PackageImage", arrayList.get(position).getImage());
                    intent.putExtra("TourTypeID", arrayList.get(position).getTourTypeID());
                    intent.putExtra("PackageIsActive", arrayList.get(position).getPackageIsActive());
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                } else if (!arrayList.get(position).getPackageID().equals("0")) {
                    int position = (Integer) view.getTag();
                    Intent intent = new Intent(mContext, ActivityPackageDetailNew.class);
                    // SCREEN_FROM names this adapter as the caller, and POSITION is sent as a
                    // string rather than an int.
                    intent.putExtra("SCREEN_FROM", "ADAPTER_MY_REQUEST");
                    intent.putExtra("PACKAGE_ID", arrayList.get(position).getPackageID());
                    intent.putExtra("PACKAGE_NAME", arrayList.get(position).getPackageName());
                    intent.putExtra("DESTINATION_ID", arrayList.get(position).getDestinationID());
                    intent.putExtra("DESTINATION_NAME", arrayList.get(position).getDestinationName());
                    intent.putExtra("POSITION", "" + position);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                }
            }
        });

        // Sends the same quote extras as the inactive-package branch of the card tap, but has no
        // debounce of its own.
        holder.tvBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ActivityAskQuoteView.class);
                intent.putExtra("AskQuoteID", "" + arrayList.get(position).getRequestID());
                intent.putExtra("RequestID", arrayList.get(position).getRequestID());
                intent.putExtra("ChildCount", arrayList.get(position).getChildrencount());
                intent.putExtra("InfantCount", arrayList.get(position).getInfants());
                intent.putExtra("AdultCount", arrayList.get(position).getAdultcount());
                intent.putExtra("PackageID", arrayList.get(position).getPackageID());
                intent.putExtra("PackageName", arrayList.get(position).getPackageName());
                intent.putExtra("PackageRate", arrayList.get(position).getPackageRate());
                intent.putExtra("PackageImage", arrayList.get(position).getImage());
                intent.putExtra("TourTypeID", arrayList.get(position).getTourTypeID());
                intent.putExtra("PackageIsActive", arrayList.get(position).getPackageIsActive());
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
            }
        });

        holder.tvItinerary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The item's new flag is set to "0" before leaving. The notifyDataSetChanged call
                // below asks the list to rebind its rows so the changed item is redrawn.
                arrayList.get(position).setIsNew("0");
                Intent intent = new Intent(mContext, ActivityItinerary.class);
                // The Day extra carries a fixed text from this screen, not a day number.
                intent.putExtra("Day", "No Values for Day");
                intent.putExtra("PACKAGE_ID", arrayList.get(position).getPackageID());
                intent.putExtra("DESTINATION_NAME", arrayList.get(position).getDestinationName());
                mContext.startActivity(intent);
                notifyDataSetChanged();
                ((Activity) mContext).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
            }
        });
    }

    // Static inner class, ViewHolder, that represents a view of a data item (R.layout.adapter_my_request)
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llAdapterRequest;
        public CardView cardViewRequest;
        public ImageView imgPackage;
        public TextView tvPackageName, tvPackagePrice, tvPackageDate, tvDay, tvNight, tvItinerary, tvBook;
        public ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            llAdapterRequest = view.findViewById(R.id.llAdapterRequest);
            cardViewRequest = view.findViewById(R.id.cardViewRequest);
            imgPackage = view.findViewById(R.id.imgPackage);
            tvPackageName = view.findViewById(R.id.tvPackageName);
            tvPackagePrice = view.findViewById(R.id.tvPackagePrice);
            tvPackageDate = view.findViewById(R.id.tvPackageDate);
            tvDay = view.findViewById(R.id.tvDay);
            tvNight = view.findViewById(R.id.tvNight);
            tvItinerary = view.findViewById(R.id.tvItinerary);
            tvBook = view.findViewById(R.id.tvBook);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Glide loads the image as a bitmap, caches the source on disk and center-crops it to 22% of
     * screen width by 22% of screen height. The default package drawable serves as both
     * placeholder and error image. Returning false from both listener callbacks leaves Glide to
     * set the image or error drawable, so the callbacks only hide the progress bar.
     */
    private void LoadImage(String imageURL, final ImageView imageView, final ProgressBar progressBar) {
        Glide.with(mContext).load(imageURL).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .override((mScreenWidth * 22) / 100, (mScreenHeight * 22) / 100)// 22%
                .placeholder(R.drawable.ic_default_package)
                .error(R.drawable.ic_default_package)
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
                .into(imageView);
    }
}
