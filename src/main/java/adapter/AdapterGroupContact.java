/*
 * Binds a list of group contacts into RecyclerView rows that show a name, email, phone number and
 * profile picture. The constructor reads the display size once from the Activity, and
 * onBindViewHolder uses it to size the picture to 22% of the screen width. LoadImage asks Glide
 * for the picture and hides the row's progress bar when the load ends either way. Taps on the
 * email or phone text go through sendEmail or dialCall, which start system intents from the same
 * Activity.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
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
import com.selvora.R;

import java.util.ArrayList;

import model.GroupContact;

public class AdapterGroupContact extends RecyclerView.Adapter<AdapterGroupContact.ViewHolder>
{
    private Activity mContext;
    private ArrayList<GroupContact> groupContactArrayList;
    /**
     * These stay 0 when the adapter is built with a null Activity, which then gives the picture a
     * width and height of 0 in onBindViewHolder.
     */
    private int mScreenWidth=0, mScreenHeight = 0;

    public AdapterGroupContact(Activity context, ArrayList<GroupContact> groupContactArrayList)
    {
        this.groupContactArrayList = groupContactArrayList;
        this.mContext = context;

        if (mContext != null)
        {
            Display display = mContext.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            mScreenWidth = size.x;
            mScreenHeight=size.y;
        }
    }

    /**
     * Caches the views of one inflated row, so a bind does not repeat the findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView txtName, txtEmail, txtPhone;
        public ImageView imgUserProfile;
        public ProgressBar progressBar;
        public LinearLayout llAdapterGroupContact;

        public ViewHolder(View view)
        {
            super(view);
            llAdapterGroupContact=(LinearLayout)view.findViewById(R.id.llAdapterGroupContact);
            txtName = (TextView) view.findViewById(R.id.txtName);
            txtEmail = (TextView) view.findViewById(R.id.txtEmail);
            txtPhone = (TextView) view.findViewById(R.id.txtPhone);
            imgUserProfile = (ImageView) view.findViewById(R.id.imgUserProfile);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    @Override
    public AdapterGroupContact.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's own size attributes apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_group_contact, parent, false);
        return new AdapterGroupContact.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // Final so that the click listeners below can capture it; each bind sets new listeners,
        // which replace those from an earlier bind of this recycled holder.
        final GroupContact model = groupContactArrayList.get(position);

        // The picture is made square from the width alone: a 1080-pixel-wide screen gives 1080 *
        // 22 / 100 = 237 pixels, with integer division dropping the .6.
        holder.imgUserProfile.getLayoutParams().width = mScreenWidth * 22 / 100;
        holder.imgUserProfile.getLayoutParams().height = mScreenWidth * 22 / 100;

        holder.txtName.setText(model.getUserName());
        holder.txtEmail.setText(model.getEmail());
        holder.txtPhone.setText(model.getMobileNo());

        // getImage must not return null; for an empty string Glide is skipped and nothing here
        // clears the picture left by an earlier bind of this holder.
        if (!model.getImage().isEmpty())
        {
            holder.progressBar.setVisibility(View.VISIBLE);
            LoadImage(model.getImage(), holder.imgUserProfile, holder.progressBar);
        }
        else
            {
                holder.progressBar.setVisibility(View.GONE);
            }

        // A 1sdp dimension converted to pixels; it is used only as bottom padding on the last row.
        int bottom = mContext.getResources().getDimensionPixelOffset(R.dimen._1sdp);

        // The first branch wins, so in a one-item list position 0 gets no padding. In a list of
        // three items, positions 0 and 1 get none and position 2 gets the bottom padding.
        if (position == 0)
        {
            holder.llAdapterGroupContact.setPadding(0,0,0,0);
        }
        else
        {
            if (position == groupContactArrayList.size() - 1)
            {
                holder.llAdapterGroupContact.setPadding(0,0,0,bottom);
            }
            else
            {
                holder.llAdapterGroupContact.setPadding(0,0,0,0);
            }
        }

        holder.txtEmail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Uses the model captured at bind time; the address is trimmed before the mailto
                // URI is built.
                if (!model.getEmail().isEmpty())
                    sendEmail(model.getEmail().toString().trim());
            }
        });

        holder.txtPhone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!model.getMobileNo().isEmpty())
                {
                    // The outer check rejects an empty string, and this one also rejects
                    // whitespace-only values such as "  ", which trim to length 0.
                    if(model.getMobileNo().toString().trim().length() > 0)
                    {
                        try
                        {
                            // Any exception is only printed, and the tap then does nothing.
                            dialCall(model.getMobileNo().toString().trim());
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private void sendEmail(String email)
    {
        // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle email addresses.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + email));
        mContext.startActivity(intent);
    }

    private void dialCall(String mobileNo)
    {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so the CALL_PHONE permission is not needed.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + mobileNo));
        mContext.startActivity(callIntent);
    }


    @Override
    public int getItemCount()
    {
        // The list is the caller's own reference, not a copy, so any change to it must be followed
        // by a notify call on this adapter.
        return groupContactArrayList.size();
    }

    /**
     * With SOURCE the original download is cached on disk, and centerCrop fills the view. The
     * decode size takes 22% of the screen width and 22% of the height, so a 1080x1920 screen gives
     * 237x422. The default image shows while loading and again on failure.
     */
    private void LoadImage(String imgURL, ImageView imgUserProfile, final ProgressBar progressBar)
    {
        Glide.with(mContext)
                .load(imgURL) // Image url
                .asBitmap() // convert gif to static bitmap
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .override(mScreenWidth * 22 / 100, mScreenHeight * 22 / 100)
                .placeholder(R.drawable.ic_default_general)
                .error(R.drawable.ic_default_general)
                .listener(new RequestListener<String, Bitmap>()
                {
                    // Both callbacks return false, so Glide still sets the loaded bitmap or the
                    // error drawable itself; the listener only hides this row's progress bar.
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource)
                    {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource)
                    {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imgUserProfile);
    }
}
