/*
 * Shows a list of invoices as rows with a thumbnail, invoice number, formatted date, amount and a
 * colour-coded status, and opens an invoice details screen when a row is tapped. The constructor
 * reads the screen size once from the Activity's display. Each bind sizes the thumbnail to 22% of
 * that width, and the image loader asks for a bitmap of the same size. One click timestamp shared
 * by all rows makes any tap within one second of the last accepted tap do nothing.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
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
import com.selvora.ActivityInvoiceDetails;
import com.selvora.R;

import java.util.ArrayList;

import model.InvoiceList;

import utils.Util;

public class AdapterInvoiceList extends RecyclerView.Adapter<AdapterInvoiceList.DataObjectHolder> implements View.OnClickListener {
    /**
     * Screen width and height in pixels, set once in the constructor; width drives the thumbnail
     * size in both binding and image loading.
     */
    int height;
    int width;
    private Context context;
    private ArrayList<InvoiceList> data;
    /**
     * Time of the last accepted row tap in elapsedRealtime milliseconds, shared by every row, so
     * an accepted tap on one row also blocks taps on all other rows for one second.
     */
    private long mLastClickTime=0;
    private String mCurrencySign="";
    private DisplayMetrics displaymetrics;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Caches a row's child views once at creation, so binding does not look them up again.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder {
        ImageView imgLogo;
        TextView tvAmount, txtInvoiceNo, tvStatus;
        ProgressBar proRegRegImg;
        TextView tvDate;
        RelativeLayout rlMain;

        public DataObjectHolder(View itemView) {
            super(itemView);

            imgLogo = (ImageView) itemView.findViewById(R.id.imgInvoice);
            tvAmount = (TextView) itemView.findViewById(R.id.txtTotalAmount);
            txtInvoiceNo = (TextView) itemView.findViewById(R.id.txtInvoiceNo);
            tvStatus = (TextView) itemView.findViewById(R.id.txtPayStatus);
            tvDate = (TextView) itemView.findViewById(R.id.txtDate);
            proRegRegImg = (ProgressBar) itemView.findViewById(R.id.mProgressBar);
            rlMain = (RelativeLayout) itemView.findViewById(R.id.rlMain);

        }
    }

    /**
     * The context must be an Activity, because it is cast here to read the display metrics and
     * again on a tap to set the transition; any other Context throws ClassCastException.
     */
    public AdapterInvoiceList(Context context, ArrayList<InvoiceList> data) {
        this.context = context;
        this.data = data;

        this.displaymetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_invoice_list, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        mCurrencySign=context.getResources().getString(R.string.rs_sign);

        // The thumbnail is a square of 22% of screen width, with integer division; for example,
        // 1080 px gives 1080*22/100 = 237 px. Multiplying before dividing keeps the precision.
        holder.imgLogo.getLayoutParams().width=width * 22/100;
        holder.imgLogo.getLayoutParams().height=width * 22/100;

        holder.txtInvoiceNo.setText("Invoice-"+data.get(position).getInvoiceBookingID());
        // Converts the booking date from the dd/MM/yyyy pattern to day, full month name and year.
        holder.tvDate.setText(Util.getFormatDate(data.get(position).getBookDate(),"dd/MM/yyyy","dd MMMM yyyy"));
        holder.tvAmount.setText(mCurrencySign+" "+data.get(position).getGrandTotal()+"/-");
        holder.tvStatus.setText(data.get(position).getInvoiceStatus());
        // Exactly "Paid" is green and exactly "OverDue" is red. Any other value, including a
        // different casing, is orange. A null status throws here.
        if (data.get(position).getInvoiceStatus().equals("Paid")){
            holder.tvStatus.setTextColor(Color.parseColor("#3B8400"));
        }else {
            if (data.get(position).getInvoiceStatus().equals("OverDue")){
                holder.tvStatus.setTextColor(Color.parseColor("#C80303"));
            }else {
                holder.tvStatus.setTextColor(Color.parseColor("#EF7B00"));
            }
        }
        // Passes the row's progress bar so the loader can hide it once the image arrives or fails.
        LoadImage(data.get(position).getImage(),holder.imgLogo,holder.proRegRegImg);

        // A new listener is set on every bind, replacing the one from the holder's previous row,
        // and it reads the item at the position captured when it was bound.
        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps less than 1000 ms after the last accepted tap are ignored, so a quick
                // double tap opens the details screen only once.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                Intent objIntent=new Intent(context, ActivityInvoiceDetails.class);
                // The booking ID is sent as a String by joining it to an empty string.
                objIntent.putExtra("InvoiceID",""+data.get(position).getInvoiceBookingID());
                objIntent.putExtra("InvoiceName",data.get(position).getTitle());
                context.startActivity(objIntent);
                ((Activity) context).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Loads the image as a bitmap scaled to the same 22% square. It shows the default drawable
     * while loading and on failure, and keeps the source image in the disk cache.
     */
    private void LoadImage(String imagePath, final ImageView imgLogo, final ProgressBar proRegRegImg) {
        Glide.with(context).load(imagePath).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.ic_default_popular).error(R.drawable.ic_default_popular)
                .override(width*22/100, width*22/100)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // The progress bar is hidden on both failure and success. Returning false
                        // lets Glide still apply the error drawable or set the bitmap on the view.
                        proRegRegImg.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        proRegRegImg.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imgLogo);
    }
}
