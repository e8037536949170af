/*
 * Binds a list of FlightBooking records to RecyclerView cards that show the airline, route,
 * departure date and time, and a logo loaded with Glide. The constructor reads the screen size
 * once, and each bind derives both the square logo box and Glide's decode size from it. Tapping a
 * card opens ActivityDossierFlightDetail with the booking id, airline, tapped position and the
 * whole list, then plays a slide transition. Taps pass through a two-second debounce that all
 * cards share through mLastClickTime.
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
import com.selvora.ActivityDossierFlightDetail;
import com.selvora.R;

import java.util.ArrayList;

import model.FlightBooking;

import utils.Util;

public class AdapterDossierFlight extends RecyclerView.Adapter<AdapterDossierFlight.ViewHolder> {

    /**
     * Held as a Context, but the constructor only accepts an Activity, so the click handler can
     * cast it back to Activity for the transition.
     */
    private Context mContext;
    private ArrayList<FlightBooking> arrayList;
    /**
     * Screen size in pixels, read once in the constructor; both stay 0 when the constructor
     * receives a null Activity.
     */
    private int mScreenWidth, mScreenHeight;
    /**
     * Elapsed-realtime of the last accepted tap, shared by every row, so an accepted tap on any
     * card blocks taps on all cards for two seconds.
     */
    private long mLastClickTime = 0;


    public AdapterDossierFlight(Activity context, ArrayList<FlightBooking> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;

        if (context != null) {
            // Display.getSize reports the app's usable display area in pixels, so every later
            // percentage is a share of that area.
            Display display = context.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false: RecyclerView attaches the row itself, but
        // the parent is still needed so the root's layout params from the XML are kept.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dossier_flight, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Hidden at the start of every bind, and the Glide listener hides it again when the load
        // ends; no code in this class shows it.
        holder.progressBar.setVisibility(View.GONE);

        holder.tvFlightName.setText(arrayList.get(position).getAirline());
        holder.tvDepartureCity.setText(arrayList.get(position).getFromLocation());
        holder.tvDestinationCity.setText(arrayList.get(position).getToLocation());
        // Converts the stored date from the dd/MM/yyyy input pattern to the dd MMMM yyyy output
        // pattern before display.
        holder.tvDate.setText(Util.getFormatDate(arrayList.get(position).getFlightDeptDate(),"dd/MM/yyyy","dd MMMM yyyy"));
        holder.tvTime.setText("Departure Time : " + arrayList.get(position).getFlightDeptTime());

        // The box is square, with each side 22% of the screen width and integer division: a
        // 1080-pixel-wide screen gives 1080*22/100 = 23760/100 = 237 pixels.
        holder.imgLogo.getLayoutParams().width = mScreenWidth * 22 / 100;
        holder.imgLogo.getLayoutParams().height = mScreenWidth * 22 / 100;

        // Only the last row gets a 1sdp bottom padding, and every other row is reset to zero
        // because holders are reused. With a single item, that item is the last row.
        int allSideMargin = mContext.getResources().getDimensionPixelOffset(com.intuit.sdp.R.dimen._1sdp);
        if (position == 0 && arrayList.size() > 1) {
            holder.llAdapterFlight.setPadding(0, 0, 0, 0);
        } else if (position == arrayList.size() - 1) {
            holder.llAdapterFlight.setPadding(0, 0, 0, allSideMargin);
        } else {
            holder.llAdapterFlight.setPadding(0, 0, 0, 0);
        }

        // The request starts after the box is sized; Glide ties the request to imgLogo, so
        // rebinding a reused holder replaces its earlier request.
        LoadImage(arrayList.get(position).getImage(), holder.imgLogo, holder.progressBar);
        holder.cardViewFlight.setTag(position);
        holder.cardViewFlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // To prevent the multiple event call on one click
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
                    return;
                }
                // Example: after a tap is accepted at 10000 ms, a tap at 11500 ms returns early
                // because 1500 < 2000, while a tap at 12100 ms is accepted and becomes the new
                // reference.
                mLastClickTime = SystemClock.elapsedRealtime();

                Intent intent = new Intent(mContext, ActivityDossierFlightDetail.class);
                intent.putExtra("SCREEN_FROM", "ADAPTER_DOSSIER_FLIGHT");
                // putParcelableArrayListExtra requires FlightBooking to be Parcelable, so the
                // whole list is parcelled into the Intent along with the tapped position.
                intent.putExtra("FLIGHT_BOOKING_ID", arrayList.get(position).getFlightBookingID());
                intent.putExtra("NAME", arrayList.get(position).getAirline());
                intent.putExtra("POSITION", position);
                intent.putParcelableArrayListExtra("ARRAY_LIST", arrayList);
                // The pending transition is overridden right after startActivity, so it applies to
                // this launch.
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the list passed to the constructor, which is not copied, so whoever changes that
        // list must call a notify method afterwards.
        return arrayList.size();
    }

    /**
     * Looks up each row's views once at creation, so binding needs no findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llAdapterFlight;
        public CardView cardViewFlight;
        public ImageView imgLogo;
        public TextView tvFlightName;
        public TextView tvDepartureCity;
        public TextView tvDestinationCity;
        public TextView tvDate;
        public TextView tvTime;
        public ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            llAdapterFlight = (LinearLayout) itemView.findViewById(R.id.llAdapterFlight);
            cardViewFlight = (CardView) itemView.findViewById(R.id.cardViewFlight);
            imgLogo = (ImageView) itemView.findViewById(R.id.imgLogo);
            tvFlightName = (TextView) itemView.findViewById(R.id.tvFlightName);
            tvDepartureCity = (TextView) itemView.findViewById(R.id.tvDepartureCity);
            tvDestinationCity = (TextView) itemView.findViewById(R.id.tvDestinationCity);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }

    }

    private void LoadImage(String strImgLogoUrl, final ImageView imgLogo, final ProgressBar progressBar) {
        // Uses the default flight drawable as both placeholder and error image. SOURCE caches the
        // downloaded original on disk, so other decode sizes reuse it. The override size is 22% of
        // the width by 22% of the height, not the square box: a 1080x1920 screen gives 237 by 422
        // pixels, which the ImageView then fits into its 237-pixel box.
        Glide.with(mContext)
                .load(strImgLogoUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(mScreenWidth * 22 / 100, mScreenHeight * 22 / 100)
                .placeholder(R.drawable.ic_default_flight)
                .error(R.drawable.ic_default_flight)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on and show the error drawable; returning
                        // true would leave the target unchanged.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide put the bitmap into imgLogo itself.
                        return false;
                    }
                })
                .into(imgLogo);
    }

}
