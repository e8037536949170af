/*
 * Shows a list of notifications in a RecyclerView, each row carrying a delete icon that first
 * checks connectivity, then asks for confirmation in a custom dialog, then posts the notification
 * ID to a remote remove endpoint. On a success status from the server the item is taken out of the
 * backing list, every row is rebound, and the owning fragment is asked to show a snackbar or its
 * empty state. A loader dialog built once in the constructor covers each request until its
 * callback runs. The list passed to the constructor is stored as a reference, so removals here
 * also change the caller's list.
 */
package adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvora.R;

import fragment.BaseFragment;
import fragment.FragmentNotifications;

import java.util.ArrayList;

import model.GeneralNotification;

import org.json.JSONException;
import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;
import utils.Util;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class AdapterNotification extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing data; row positions index straight into this list, both for display and for choosing
     * which item to delete.
     */
    private ArrayList<GeneralNotification> mArrayList;

    Context context;
    /**
     * Guard so that only one confirmation dialog is on screen at a time: set when a dialog is
     * shown and cleared by either of its buttons; while it is set, openDialogExit builds a dialog
     * but never shows it.
     */
    private boolean dialogShownOnce = false;
    /**
     * May be null; each use in the request callbacks checks it first, so a missing fragment only
     * suppresses the snackbar or empty-state feedback.
     */
    private FragmentNotifications fragmentNotifications;
    public CustomLoaderDialog customLoaderDialog = null;

    public AdapterNotification(Context context, ArrayList<GeneralNotification> mArrayList, FragmentNotifications fragmentNotifications) {
        this.mArrayList = mArrayList;
        this.context = context;
        customLoaderDialog = new CustomLoaderDialog(context);
        this.fragmentNotifications = fragmentNotifications;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_general_notification, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only ever creates the inner ViewHolder type.
        final ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.txtTitle.setText(mArrayList.get(position).getNotificationTitle());
        viewHolder.txtDescription.setText(mArrayList.get(position).getDescription());
        viewHolder.txtDuration.setText(mArrayList.get(position).getNotificationDate());

        // Alternates the leading icon by position, so rows 0 and 2 get the blue icon and row 1
        // gets the orange one.
        if (position % 2 == 0) {
            viewHolder.imgLeft.setImageResource(R.drawable.ic_noti_blue);
        } else {
            viewHolder.imgLeft.setImageResource(R.drawable.ic_noti_orange);
        }
        // The index is kept in the tag and read at click time; after a removal,
        // notifyDataSetChanged rebinds the rows and rewrites the tags with their new indexes.
        viewHolder.imgDelete.setTag(position);
        viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                LogUtil.d("Adapter", "------delete::" + position);
                if (Util.isOnline(context)) {
                    openDialogExit(mArrayList.get(position).getNotificationID(), position);
                } else
                    Util.openErrorPopUp((Activity) context, context.getString(R.string.please_check_internet));
            }
        });
        // One sdp unit in pixels, used as bottom padding on the last row only.
        int height = context.getResources().getDimensionPixelOffset(com.intuit.sdp.R.dimen._1sdp);
        // A single-item list skips the first branch (size is not greater than 1), so its only row
        // is treated as the last row and gets the bottom padding; every other row gets zero.
        if (position == 0 && mArrayList.size() > 1)
            viewHolder.llAdpaterNoti.setPadding(0, 0, 0, 0);
        else if (position == mArrayList.size() - 1)
            viewHolder.llAdpaterNoti.setPadding(0, 0, 0, height);
        else
            viewHolder.llAdpaterNoti.setPadding(0, 0, 0, 0);
    }

    /**
     * Builds a confirmation dialog from the shared popup layout, with no title, a transparent
     * window background and fixed Yes/No texts.
     */
    private void openDialogExit(final String NotificationID, final int position) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so back presses and outside taps cannot close it and the only ways out
        // are the two buttons, which both reset the guard.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_popup);

        final TextView txtYes = (TextView) dialog.findViewById(R.id.txt_yes);
        final TextView txtNo = (TextView) dialog.findViewById(R.id.txt_no);
        final TextView dialog_info = (TextView) dialog.findViewById(R.id.dialog_info);

        txtNo.setText("No");
        txtYes.setText("Yes");
        dialog_info.setText("\nAre you sure want to remove?\n");


        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogShownOnce = false;
                // Connectivity is checked again because it may have changed while the dialog was
                // open.
                if (Util.isOnline(context)) {
                    RemoveNotification(NotificationID, position);
                } else
                    Util.openErrorPopUp((Activity) context, context.getString(R.string.please_check_internet));
            }
        });
        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogShownOnce = false;
            }
        });
        if (!dialog.isShowing() && !dialogShownOnce) {
            dialog.show();
            dialogShownOnce = true;
        }
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llAdpaterNoti;
        private TextView txtTitle;
        private TextView txtDescription;
        private TextView txtDuration;
        private ImageView imgDelete;
        private ImageView imgLeft;


        public ViewHolder(View itemView) {
            super(itemView);
            llAdpaterNoti = (LinearLayout) itemView.findViewById(R.id.llAdpaterNoti);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtDescription = (TextView) itemView.findViewById(R.id.txtDescription);
            txtDuration = (TextView) itemView.findViewById(R.id.txtDuration);
            imgDelete = (ImageView) itemView.findViewById(R.id.imgDelete);
            imgLeft = (ImageView) itemView.findViewById(R.id.imgLeft);
        }
    }


    /**
     * Builds a Retrofit client on each call, using the timeout-configured HTTP client from
     * BaseFragment and a converter that returns the raw body as a String; the request body is a
     * JSON string of the form {"NotificationID": id}.
     */
    public void RemoveNotification(String NotificationID, final int position) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.travelapp.example/App.svc/")
                .client(BaseFragment.getTimeOut())
                .addConverterFactory(new ToStringConverter()).build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("NotificationID", NotificationID);


        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<String> call = apiInterface.RemoveNotification(jsonObject.toString());

        // Shown before the call is enqueued; both callbacks hide it before doing anything else.
        customLoaderDialog.show(false);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }

                // Success needs both an HTTP 200 and a "status" of 200 inside the JSON body; a
                // body status other than 200 shows the server's "message" text instead.
                if (response.code() == 200) {
                    try {
                        JSONObject json = new JSONObject(response.body());
                        if (json.getInt("status") == 200) {

                            // Removes by the position captured when the dialog was opened, then
                            // rebinds all rows so the delete tags match the shifted indexes.
                            mArrayList.remove(position);
                            notifyDataSetChanged();

                            if (fragmentNotifications != null)
                                fragmentNotifications.showSnackBar("Deleted Successfully.");

                            // Once the last item is gone the fragment switches to its no-data
                            // state.
                            if (mArrayList.size() == 0) {
                                if (fragmentNotifications != null)
                                    fragmentNotifications.showNoData();
                            }
                        } else {
                            if (fragmentNotifications != null)
                                fragmentNotifications.showSnackBar(json.optString("message"));
                        }

                    } catch (JSONException e) {
                        // Reached when the body is not valid JSON or has no integer "status", and
                        // handled like any other failure.
                        e.printStackTrace();
                        if (fragmentNotifications != null)
                            fragmentNotifications.showSnackBar("Something went wrong.");
                    }

                } else {
                    if (fragmentNotifications != null)
                        fragmentNotifications.showSnackBar("Something went wrong.");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or conversion failure: hide the loader and show the generic error.
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
                if (fragmentNotifications != null)
                    fragmentNotifications.showSnackBar("Something went wrong.");
            }
        });

    }

}
