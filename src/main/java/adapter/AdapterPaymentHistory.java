/*
 * Binds payment-history rows in a RecyclerView from a list of ModelPaymentHistory items. Each row
 * shows a square package image, the package name and the total, paid and due amounts, formatted
 * with the currency sign passed in. The "pay now" button looks enabled only when something is
 * still due and the booking is not cancelled. Tapping a row runs the same test again and opens
 * ActivityPaymentHistoryDetail with the result as a string flag. The constructor reads the display
 * metrics, and their width sets both the image view size and the Glide decode size.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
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
import com.selvora.ActivityPaymentHistoryDetail;
import com.selvora.R;

import java.util.ArrayList;

import model.ModelPaymentHistory;

import progressbars.CustomLoaderDialog;

public class AdapterPaymentHistory extends RecyclerView.Adapter<AdapterPaymentHistory.DataObjectHolder> {
    public String wallet = "", Amount = "", WalletFlag = "0", PromoAmount = "0", PromoCode = "0", InstallmentId = "0", mTourBookingId = "";
    public CustomLoaderDialog customLoaderDialog = null;
    /**
     * Set to "true" or "false" on each row tap and sent as a string extra. One field serves all
     * rows, and every tap overwrites it.
     */
    String isPayDisabled = "false";
    private Activity mActivity;
    private ArrayList<ModelPaymentHistory> mPaymentHistoryArrayList;
    private DisplayMetrics displaymetrics;
    private int height;
    private int width;
    private String OrderID = "";
    private String OrderTempID = "";
    private boolean isBoolean = false;
    private Point size = new Point();
    private String mCurrencySign = "";

    public AdapterPaymentHistory(Activity mActivity, ArrayList<ModelPaymentHistory> mPaymentHistoryArrayList, String mCurrencySign) {

        this.mActivity = mActivity;
        this.mPaymentHistoryArrayList = mPaymentHistoryArrayList;

        // Window size in pixels. The width drives the image size in both onBindViewHolder and
        // LoadImage.
        displaymetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        this.height = displaymetrics.heightPixels;
        this.width = displaymetrics.widthPixels;
        customLoaderDialog = new CustomLoaderDialog(mActivity);
        this.mCurrencySign = mCurrencySign;
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        size = new Point();
        display.getSize(size);
    }


    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_payment_history, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;

    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {

        // A square 22% of screen width, 237 px on a 1080-pixel-wide screen.
        holder.imgPaymentHistory.getLayoutParams().width = width * 22 / 100;
        holder.imgPaymentHistory.getLayoutParams().height = width * 22 / 100;


        // An empty total hides the whole total block. Otherwise the sign "$" and the value "1500"
        // give "$ 1500/-".
        if (!mPaymentHistoryArrayList.get(position).getTotalBookingAmount().equals("")) {
            holder.txtTotalAmount.setText(mCurrencySign + " " + mPaymentHistoryArrayList.get(position).getTotalBookingAmount() + "/-");
            holder.llTotalAmount.setVisibility(View.VISIBLE);
        } else {
            holder.llTotalAmount.setVisibility(View.GONE);
        }
        // Empty paid or due values clear the view.
        if (!mPaymentHistoryArrayList.get(position).getTotalPaidAmount().equals("")) {
            holder.txtPaidAmount.setText(mCurrencySign + " " + mPaymentHistoryArrayList.get(position).getTotalPaidAmount() + "/-");
        } else {
            holder.txtPaidAmount.setText("");
        }
        if (!mPaymentHistoryArrayList.get(position).getTotalDueAmount().equals("")) {
            holder.txtDueAmount.setText(mCurrencySign + " " + mPaymentHistoryArrayList.get(position).getTotalDueAmount() + "/-");
        } else {
            holder.txtDueAmount.setText("");
        }
        if (!mPaymentHistoryArrayList.get(position).getPackageName().equals("")) {
            holder.txtPackageName.setText(mPaymentHistoryArrayList.get(position).getPackageName());
        } else {
            holder.txtPackageName.setText("");
        }
        // The due test matches exact strings. "0", "0.0", "0.00" and "" count as nothing due,
        // while "0.000" or "0.5" count as due. An IsCancelled of "1" makes the booking not payable
        // whatever is due. A payable row gets the orange background and is clickable; any other
        // row is gray and disabled.
        if (!mPaymentHistoryArrayList.get(position).getTotalDueAmount().equals("0") &&
                !mPaymentHistoryArrayList.get(position).getTotalDueAmount().equals("") &&
                !mPaymentHistoryArrayList.get(position).getTotalDueAmount().equals("0.0") &&
                !mPaymentHistoryArrayList.get(position).getTotalDueAmount().equals("0.00") &&
                !mPaymentHistoryArrayList.get(position).getIsCancelled().equals("1")) {

            holder.txtPayNow.setBackground(mActivity.getResources().
                    getDrawable(R.drawable.rounded_corner_orange));
            holder.txtPayNow.setClickable(true);
            holder.txtPayNow.setEnabled(true);

        } else {

            holder.txtPayNow.setBackground(mActivity.getResources().
                    getDrawable(R.drawable.rounded_corner_gray));
            holder.txtPayNow.setClickable(false);
            holder.txtPayNow.setEnabled(false);
        }


        LoadImage(mPaymentHistoryArrayList.get(position).getPackageMainImage(), holder.imgPaymentHistory, holder.mProgressBar);

        // A 1sdp bottom padding goes only on the last row, also the only row of a one-item list.
        int underline = mActivity.getResources().getDimensionPixelOffset(com.intuit.sdp.R.dimen._1sdp);

        // Padding is set in every branch because holders are recycled and keep the last value. In
        // a three-item list, rows 0 and 1 get none and row 2 gets the underline.
        if (position == 0 && mPaymentHistoryArrayList.size() > 1) {
            holder.llAdapterPaymentHistory.setPadding(0, 0, 0, 0);
        } else if (position == mPaymentHistoryArrayList.size() - 1) {
            holder.llAdapterPaymentHistory.setPadding(0, 0, 0, underline);

        } else {
            holder.llAdapterPaymentHistory.setPadding(0, 0, 0, 0);
        }

        // Uses the position from this bind and repeats the bind-time due test at tap time, so the
        // flag matches what the button showed.
        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (!mPaymentHistoryArrayList.get(position).getTotalDueAmount().equals("0") &&
                        !mPaymentHistoryArrayList.get(position).getTotalDueAmount().equals("") &&
                        !mPaymentHistoryArrayList.get(position).getTotalDueAmount().equals("0.0") &&
                        !mPaymentHistoryArrayList.get(position).getTotalDueAmount().equals("0.00") &&
                        !mPaymentHistoryArrayList.get(position).getIsCancelled().equals("1")) {

                    isPayDisabled = "false";

                } else {
                    isPayDisabled = "true";
                }

                // The detail screen gets the package name as its title, the booking id, the
                // currency sign and the pay-disabled flag.
                Intent aIntent = new Intent(mActivity, ActivityPaymentHistoryDetail.class);
                aIntent.putExtra("title", mPaymentHistoryArrayList.get(position).getPackageName());
                aIntent.putExtra("TourBookingID", mPaymentHistoryArrayList.get(position).getTourBookingID());
                aIntent.putExtra("mCurrencySign", mCurrencySign);
                aIntent.putExtra("isPayDisabled", isPayDisabled);
                mActivity.startActivity(aIntent);
                mActivity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
            }
        });

        holder.txtPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return mPaymentHistoryArrayList.size();

    }

    /**
     * Shows the progress bar before starting the request, and the listener hides it when the load
     * either succeeds or fails. The bitmap is decoded at the same 22%-of-width square as the view,
     * with no crop transform. The default popular drawable fills in while loading and on error.
     */
    private void LoadImage(String imgURL, final ImageView imageView, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(mActivity).load(imgURL)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(width * 22 / 100, width * 22 / 100)
                .placeholder(R.drawable.ic_default_popular)
                .error(R.drawable.ic_default_popular)
                .listener(new RequestListener<String, Bitmap>() {
                    // Returning false lets Glide still set the error drawable itself.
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
     * An inner class, so it can reach the adapter's fields. It looks up the row views once when
     * the holder is created.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder {
        LinearLayout llAdapterPaymentHistory, llTotalAmount, llPaidDueAmount;
        TextView txtPackageName, txtTotalAmount, txtPaidAmount, txtDueAmount, txtPayNow, txtDueLabel;
        ImageView imgPaymentHistory;
        ProgressBar mProgressBar;
        RelativeLayout rlCardBg, rlMain;


        public DataObjectHolder(View itemView) {
            super(itemView);

            llAdapterPaymentHistory = (LinearLayout) itemView.findViewById(R.id.llAdapterPaymentHistory);
            imgPaymentHistory = (ImageView) itemView.findViewById(R.id.imgPaymentHistory);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.mProgressBar);
            txtPackageName = (TextView) itemView.findViewById(R.id.txtPackageName);
            txtTotalAmount = (TextView) itemView.findViewById(R.id.txtTotalAmount);
            txtPaidAmount = (TextView) itemView.findViewById(R.id.txtPaidAmount);
            txtDueAmount = (TextView) itemView.findViewById(R.id.txtDueAmount);
            txtPayNow = (TextView) itemView.findViewById(R.id.txtPayNow);
            rlMain = (RelativeLayout) itemView.findViewById(R.id.rlMain);
            llTotalAmount = (LinearLayout) itemView.findViewById(R.id.llTotalAmount);
            llPaidDueAmount = (LinearLayout) itemView.findViewById(R.id.llPaidDueAmount);


        }
    }




}
