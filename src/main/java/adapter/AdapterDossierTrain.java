/*
 * Shows a list of train bookings as RecyclerView cards and opens the detail screen for the tapped
 * card. onBindViewHolder fills in the train name, route, departure date and departure time, sizes
 * the logo from the screen width, and passes the image to LoadImage. A debounced click listener
 * sends the booking id, the position and the whole list to ActivityDossierTrainDetail. The screen
 * size is read once in the constructor, so the adapter needs an Activity.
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
import com.selvora.ActivityDossierTrainDetail;
import com.selvora.R;

import java.util.ArrayList;

import model.TrainBooking;

import utils.Util;

public class AdapterDossierTrain extends RecyclerView.Adapter<AdapterDossierTrain.ViewHolder> {
    private Context mContext;
    private ArrayList<TrainBooking> arrayList;
    /**
     * One timestamp shared by every card, so two quick taps on different cards still count as a
     * double tap.
     */
    private long mLastClickTime = 0;
    /**
     * Both values stay 0 if the constructor gets a null Activity, which collapses the logo and the
     * Glide decode size to 0.
     */
    private int mScreenWidth, mScreenHeight;

    public AdapterDossierTrain(Activity context, ArrayList<TrainBooking> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;

        Display display = null;
        Point size = null;

        if (context != null) {
            display = context.getWindowManager().getDefaultDisplay();
            size = new Point();

            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dossier_train, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.progressBar.setVisibility(View.GONE);
        holder.tvTrainName.setText(arrayList.get(position).getTrainName());
        holder.tvDepartureCity.setText(arrayList.get(position).getFromLocation());
        holder.tvDestinationCity.setText(arrayList.get(position).getToLocation());
        // Converts the departure date from "dd/MM/yyyy" to "dd MMMM yyyy". Unlike the hotel list,
        // there is no empty check before formatting.
        holder.tvDate.setText(Util.getFormatDate(arrayList.get(position).getDepDate(), "dd/MM/yyyy", "dd MMMM yyyy"));
        // The departure time is shown exactly as received, seconds included if present.
        holder.tvTime.setText("Departure Time : " + arrayList.get(position).getDepTime());

        // The logo is a square of 22% of the screen width; for example, 720 px gives 158 px on
        // each side.
        holder.imgLogo.getLayoutParams().width = (mScreenWidth * 22 / 100);
        holder.imgLogo.getLayoutParams().height = (mScreenWidth * 22 / 100);
        int last_padding = (int) mContext.getResources().getDimensionPixelOffset(com.intuit.sdp.R.dimen._1sdp);

        // Only the last row gets the 1sdp bottom gap, including the only row of a single-item
        // list.
        if (position == 0 && arrayList.size() > 1) {
            holder.llAdapterTrain.setPadding(0, 0, 0, 0);
        } else if (position == (arrayList.size() - 1)) {
            holder.llAdapterTrain.setPadding(0, 0, 0, last_padding);
        } else {
            holder.llAdapterTrain.setPadding(0, 0, 0, 0);
        }

        LoadImage(arrayList.get(position).getImage(), holder.imgLogo, holder.progressBar);

        holder.cardViewTrain.setTag(position);
        holder.cardViewTrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps less than 2000 ms after the last accepted tap are ignored, which stops the
                // detail screen from opening twice.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }

                mLastClickTime = SystemClock.elapsedRealtime();
                // The extras carry the tapped booking's id and name, its position, and the full
                // booking list. Passing the list requires TrainBooking to be Parcelable. The
                // position is the one captured when this row was bound.
                Intent intent = new Intent(mContext, ActivityDossierTrainDetail.class);
                intent.putExtra("SCREEN_FROM", "ADAPTER_DOSSIER_TRAIN");
                intent.putExtra("TRAIN_BOOKING_ID", arrayList.get(position).getTrainBookingID());
                intent.putExtra("NAME", arrayList.get(position).getTrainName());
                intent.putExtra("POSITION", position);
                intent.putParcelableArrayListExtra("ARRAY_LIST", arrayList);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size is the row count.
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llAdapterTrain;
        public CardView cardViewTrain;
        public ImageView imgLogo;
        public TextView tvTrainName, tvDepartureCity, tvDestinationCity, tvDate, tvTime;
        public ProgressBar progressBar;

        public ViewHolder(View v) {
            super(v);
            llAdapterTrain = (LinearLayout) v.findViewById(R.id.llAdapterTrain);
            cardViewTrain = (CardView) v.findViewById(R.id.cardViewTrain);
            imgLogo = (ImageView) v.findViewById(R.id.imgLogo);
            tvTrainName = (TextView) v.findViewById(R.id.tvTrainName);
            tvDepartureCity = (TextView) v.findViewById(R.id.tvDepartureCity);
            tvDestinationCity = (TextView) v.findViewById(R.id.tvDestinationCity);
            tvDate = (TextView) v.findViewById(R.id.tvDate);
            tvTime = (TextView) v.findViewById(R.id.tvTime);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Loads the train image as a bitmap, with ic_default_train as the placeholder and error image.
     * The decode size is 22% of screen width by 22% of screen height, for example 158 x 281 on a
     * 720 x 1280 screen. Returning false from both callbacks lets Glide set the result itself
     * after the spinner is hidden.
     */
    private void LoadImage(String image, ImageView imgView, final ProgressBar progressBar) {

        Glide.with(mContext).load(image)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override((mScreenWidth * 22 / 100), (mScreenHeight * 22 / 100))
                .placeholder(R.drawable.ic_default_train)
                .error(R.drawable.ic_default_train)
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
                .into(imgView);
    }
}
