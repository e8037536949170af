/*
 * Feeds a RecyclerView of inbox conversations, each row showing the other user's name and picture,
 * the subject, and a time or date. The constructor casts the context to Activity to read display
 * metrics, so callers must pass an activity; the screen width scales the avatar. Binding compares
 * each message date with today's date and sets row margins and a divider by position. It then
 * loads the avatar through LoadImage and wires a throttled tap that opens ActivityMessageDetail
 * for the conversation's unique key.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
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
import com.selvora.ActivityMessageDetail;
import com.selvora.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import model.InboxListing;

public class AdapterInboxListing extends RecyclerView.Adapter<AdapterInboxListing.DataObjectHolder> {

    /**
     * Shared by all rows, so a tap within 1000 ms of the previous accepted tap anywhere in the
     * list is ignored.
     */
    private long mLastClickTime;

    private Context context;
    private ArrayList<InboxListing> data;
    private DisplayMetrics displaymetrics;
    private int height, width;

    public AdapterInboxListing(Context context, ArrayList<InboxListing> data) {
        this.mLastClickTime = 0;
        this.context = context;
        this.data = data;

        this.displaymetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        this.height = displaymetrics.heightPixels;
        this.width = displaymetrics.widthPixels;

    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_inbox_listing, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(v);
        return dataObjectHolder;
    }


    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {


        // The avatar is a square of 15% of the screen width, which is 162 px on a 1080 px wide
        // display.
        holder.ivProfileImage.getLayoutParams().height = width * 15 / 100;
        holder.ivProfileImage.getLayoutParams().width = width * 15 / 100;

        holder.tvMessage.setText(data.get(position).getSubjectName());
        holder.tvUserName.setText(data.get(position).getToUserName());
        // Marking the name as selected is what lets a TextView with marquee ellipsizing scroll
        // long text.
        holder.tvUserName.setSelected(true);
        // Today's date is formatted as dd/MM/yyyy and compared as a plain string, so a message
        // date matches only when stored in exactly that pattern. A message from today shows its
        // time. Any other message shows its date, with the time view's compound drawables removed.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());
        if (data.get(position).getMessageDate().equals(formattedDate)) {
            holder.tvTime.setText(data.get(position).getMessageTime());
        } else {
            holder.tvTime.setText(data.get(position).getMessageDate());
            holder.tvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // A new LayoutParams object is built on each bind with 8sdp side and top margins. Only the
        // last row also gets a bottom margin, so the gap below the list matches the gaps between
        // rows.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding8 = context.getResources().getDimensionPixelOffset(com.intuit.sdp.R.dimen._8sdp);

        if (position == data.size() - 1) {
            mParams.setMargins(padding8, padding8, padding8, padding8);
            holder.llMainAdapterInbox.setLayoutParams(mParams);
        } else {
            mParams.setMargins(padding8, padding8, padding8, 0);
            holder.llMainAdapterInbox.setLayoutParams(mParams);
        }

        //load image
        LoadImage(data.get(position).getToUserImage(), holder.ivProfileImage, holder.proRegRegImg);

        // The listener uses the position captured at bind time. ToUserID is always sent as "1",
        // and the conversation is identified by its UniqueKey. The context is cast to Activity for
        // the slide transition.
        holder.llMainAdapterInbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(context, ActivityMessageDetail.class);
                intent.putExtra("ToUserID", "1");
                intent.putExtra("UniqueKey", data.get(position).getUniqueKey());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
            }
        });

        // Every row shows a divider except the last. A single-row list takes the first branch, so
        // its only row keeps its divider.
        if (position == 0) {
            holder.dividerView.setVisibility(View.VISIBLE);
        } else if (position == data.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView tvTime, tvUserName, tvMessage;
        ImageView ivProfileImage;
        ProgressBar proRegRegImg;
        LinearLayout llMainAdapterInbox;
        View dividerView;

        public DataObjectHolder(View itemView) {
            super(itemView);

            ivProfileImage = (ImageView) itemView.findViewById(R.id.ivProfileImage);
            proRegRegImg = (ProgressBar) itemView.findViewById(R.id.proRegRegImg);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvMessage = (TextView) itemView.findViewById(R.id.tvMessage);
            llMainAdapterInbox = (LinearLayout) itemView.findViewById(R.id.llMainAdapterInbox);
            dividerView = itemView.findViewById(R.id.dividerView);
        }
    }

    /**
     * The spinner is shown before each request, and both Glide callbacks hide it again. Returning
     * false lets Glide place the bitmap or the error drawable into the view. No size override or
     * crop is requested here.
     */
    private void LoadImage(String imageUrl, final ImageView imageView, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(context).load(imageUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).
                placeholder(R.drawable.ic_default_popular).
                error(R.drawable.ic_default_popular).
                listener(new RequestListener<String, Bitmap>() {

                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean
                            isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(imageView);
    }
}
