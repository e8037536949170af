/*
 * Shows one inbox conversation as a stacked list of message rows. Each time the screen resumes and
 * the device is online, GetInboxDetails posts the current user id, the recipient id and the inbox
 * key from the launching intent. It parses the reply into detailsArrayList, and setViewAll
 * inflates one row per message into lnMain, using one of two layouts chosen by IsAdmin. Attached
 * messages get a download icon that, after a storage-permission check on Android M and later,
 * opens a dialog listing the message's documents. Network or status failures swap the content for
 * the no-internet or timeout panel, whose retry buttons repeat the fetch.
 */
package com.selvora;

import adapter.AdapterDocumentDialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.InboxDetails;

import org.json.JSONArray;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;
import utils.Preferences;
import utils.Util;

import webservice.ApiInterface;
import webservice.ToStringConverter;

/**
 * One onClick handles every view registered in initializeViews; taps on imgNewChat reach it but
 * match no case in its switch.
 */
public class ActivityMessageDetail extends BaseActivity implements View.OnClickListener, Animation.AnimationListener {

    /**
     * Holds the activity itself, set in onCreate; Glide, the attachment dialog and isOnline all
     * use it.
     */
    private Context context;
    private ListView rvInboxDetails;
    private RelativeLayout rlInboxDetails, rlTimeOut;
    /**
     * Each response with status 200 replaces this with a new Gson-built list rather than refilling
     * it; row click listeners look messages up by index at click time, so they always read the
     * current list.
     */
    private ArrayList<InboxDetails> detailsArrayList;
    private ImageView imgNewChat, imgNewChatHead, imgBack, imgAttach, img_back_action;
    private TextView txtValidation, actionTitle, btnTryAgain , btnRetry;

    /**
     * Cleared and refilled on every status-200 response, with one entry per message keyed by
     * "Document".
     */
    private ArrayList<HashMap<String, String>> fileArray = new ArrayList<>();
    private Animation animSlideUp, animSlideDown;

    public RelativeLayout rlNoInternate;

    private LinearLayout lnMain;
    private NestedScrollView Scroll;
    /**
     * Created in initializeViews; shown just before a request is enqueued and hidden on every
     * response and failure path.
     */
    public CustomLoaderDialog customProgressBar = null;

    /**
     * Time of the last accepted compose tap, in milliseconds since boot; 0 lets the first tap
     * through.
     */
    private long mLastClickTime = 0;
    AppBarLayout appBarLayout;

    /**
     * Fetching here rather than in onCreate means the thread reloads on first display and again on
     * each return to this screen, such as after ActivityMessageEntryNew closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isOnline(ActivityMessageDetail.this)) {
            GetInboxDetails();
        } else {
            // Offline: only the no-internet panel stays visible; the list, app bar, scroll area
            // and timeout panel are hidden so they do not stack on top of it.
            rlNoInternate.setVisibility(View.VISIBLE);
            rvInboxDetails.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
            Scroll.setVisibility(View.GONE);
            rlTimeOut.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initializeViews, because every findViewById there
        // depends on this layout.
        setContentView(R.layout.activity_message_detail);

        context = ActivityMessageDetail.this;
        detailsArrayList = new ArrayList<>();

        initializeViews();

        // Both animations report to this activity, but its three AnimationListener callbacks are
        // empty.
        animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom);
        animSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideoutdown);

        animSlideUp.setAnimationListener(this);
        animSlideDown.setAnimationListener(this);
    }

    /**
     * Caches view references and wires the five clickable views to this activity's onClick.
     */
    private void initializeViews() {

        Scroll = (NestedScrollView) findViewById(R.id.Scroll);
        rlNoInternate = (RelativeLayout) findViewById(R.id.rlNoInternate);
        lnMain = (LinearLayout) findViewById(R.id.lnMain);
        rvInboxDetails = (ListView) findViewById(R.id.rvInboxDetails);
        rlInboxDetails = (RelativeLayout) findViewById(R.id.rlInboxDetails);
        imgNewChat = (ImageView) findViewById(R.id.imgNewChat);
        imgNewChatHead = (ImageView) findViewById(R.id.imgNewChatHead);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        txtValidation = (TextView) findViewById(R.id.txtValidation);
        rlTimeOut = (RelativeLayout) findViewById(R.id.rlTimeOut);
        btnTryAgain = (TextView) findViewById(R.id.btnTryAgain);
        btnRetry = (TextView) findViewById(R.id.btnRetry);
        appBarLayout = (AppBarLayout)findViewById(R.id.appBarLayout);

        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
        imgNewChat.setOnClickListener(this);
        imgNewChatHead.setOnClickListener(this);
        imgBack.setOnClickListener(this);

        customProgressBar = new CustomLoaderDialog(this);
    }

    /**
     * Builds a Retrofit client on every call, using the OkHttp client from getTimeOut and
     * ToStringConverter, so the reply body arrives as a raw String that is parsed by hand below.
     * The call is asynchronous and reports back through the callback.
     */
    private void GetInboxDetails() {
        ApiInterface apiInterface = new Retrofit.Builder().baseUrl("https://api.travelapp.example/App.svc/").client(getTimeOut())
                .addConverterFactory(new ToStringConverter()).build().create(ApiInterface.class);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // Request body fields: sender is the stored user id, recipient and inbox key come from
            // the "ToUserID" and "UniqueKey" intent extras.
            jsonObject.put("FromUserID", Preferences.getHistry(context, Preferences.UserId));
            jsonObject.put("ToUserID", getIntent().getStringExtra("ToUserID"));
            jsonObject.put("InboxKey", getIntent().getStringExtra("UniqueKey"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The JSON is sent as a single string argument; the loader is shown immediately after
        // enqueueing and stays up until a callback hides it.
        Call<String> call = apiInterface.GetInboxDetails(jsonObject.toString());
        customProgressBar.show(false);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> responseCall, Response<String> response) {

                // Every response first resets state: the loader closes, the old list is cleared
                // and the error panels are hidden, so a retry after a timeout starts clean.
                customProgressBar.hide();
                detailsArrayList.clear();
                rlTimeOut.setVisibility(View.GONE);
                rlNoInternate.setVisibility(View.GONE);
                rvInboxDetails.setVisibility(View.GONE);

                try {
                    // A null or non-JSON body throws here and ends in the outer catch, which shows
                    // the timeout panel.
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Only status 200 is treated as success; any other status value shows the
                    // timeout panel.
                    switch (jsonObject.getInt("status")) {
                        case 200:
                            Gson gson = new Gson();
                            // Gson maps each element of "data" to InboxDetails, and the resulting
                            // new list becomes detailsArrayList.
                            detailsArrayList = gson.fromJson("" + jsonObject.getJSONArray("data"), new TypeToken<ArrayList<InboxDetails>>() {
                            }.getType());

                            try{
                                // For each message, stores the "Document" of its first
                                // InboxDocument entry, or an empty string when that array is
                                // empty; a missing InboxDocument throws and stops the loop early,
                                // which is only logged.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                final HashMap<String, String> hmDocument = new HashMap<>();
                                fileArray.clear();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    int arraySize = jsonArray.getJSONObject(i).getJSONArray("InboxDocument").length();
                                    if (arraySize > 0) {
                                        hmDocument.put("Document", "" + jsonArray.getJSONObject(i).getJSONArray("InboxDocument").getJSONObject(0).getString("Document"));
                                    } else {
                                        hmDocument.put("Document", "");
                                    }
                                    fileArray.add(hmDocument);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try{
                                // Old rows are removed first so that reloading after onResume or a
                                // retry does not append a second copy of the thread.
                                lnMain.removeAllViews();
                                Scroll.setVisibility(View.VISIBLE);
                                appBarLayout.setVisibility(View.VISIBLE);
                                // Row building runs only after detailsArrayList holds the new
                                // data; a failure there is logged and leaves whatever rows were
                                // already added.
                                setViewAll();

                            }catch (Exception e){
                                e.printStackTrace();
                                customProgressBar.hide();
                            }

                            break;
                        // A non-200 status keeps the scroll area in whatever state it had and
                        // shows the timeout panel with its retry button.
                        default:
                            rlTimeOut.setVisibility(View.VISIBLE);
                            appBarLayout.setVisibility(View.GONE);
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    customProgressBar.hide();
                    rlTimeOut.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.GONE);
                }
            }

            // Transport failures such as timeouts or no connection also end on the timeout panel,
            // so btnRetry and btnTryAgain are the way back in.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                customProgressBar.hide();
                rlTimeOut.setVisibility(View.VISIBLE);
                appBarLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows a cancelable dialog listing an attachment list, with the title "Attachments" and an OK
     * button that dismisses it.
     */
    private void openDialog(ArrayList<HashMap<String, String>> imageList) {
        final Dialog dialog = new Dialog(context, R.style.WideDialog);
        // Window features must be requested before setContentView; the transparent background lets
        // the layout's own shape show instead of the default dialog frame.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_popup_booking_details);

        ListView listPassenger = (ListView) dialog.findViewById(R.id.listPassenger);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView btnOk = (TextView) dialog.findViewById(R.id.btnOk);
        tvTitle.setText("Attachments");

        // Flattens the maps into their "Document" strings; a map without that key contributes
        // null.
        ArrayList<String> HistryList = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            HistryList.add(imageList.get(i).get("Document"));
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The adapter receives the dialog along with the list so that rows can act on it.
        listPassenger.setAdapter(new AdapterDocumentDialog(this, HistryList, dialog));
        dialog.show();
    }

    public ArrayList extractLinks(String text) {
        ArrayList<String> links = new ArrayList<String>();
        String regex = "\\(?\\b(http://|www[.])[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";
        Matcher m = Pattern.compile(regex).matcher(text);
        while (m.find()) {
            String urlStr = m.group();
            if (urlStr.startsWith("(") && urlStr.endsWith(")")) {
                urlStr = urlStr.substring(1, urlStr.length() - 1);
            }
            links.add(urlStr);
        }
        return links;
    }

    /**
     * Inflates one row per message in list order and appends it to lnMain. IsAdmin "0" selects
     * adapter_inbox_details; any other value selects adapter_inbox_details_from. Each row's
     * download icon captures its message index.
     */
    private void setViewAll() {

        // Screen width in pixels sizes the profile images in both layouts.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        for (int i = 0; i < detailsArrayList.size(); i++) {
            if (detailsArrayList.get(i).getIsAdmin().equals("0")) {
                View rowView = LayoutInflater.from(ActivityMessageDetail.this).inflate(R.layout.adapter_inbox_details, null);
                HtmlTextView txtMessageFrom = (HtmlTextView) rowView.findViewById(R.id.txtMessageMe);
                TextView tvMeSeemore = (TextView) rowView.findViewById(R.id.tvMeSeemore);
                TextView txtName = (TextView) rowView.findViewById(R.id.txtName);
                TextView tvNameMe = (TextView) rowView.findViewById(R.id.tvNameMe);
                TextView tvMeDate = (TextView) rowView.findViewById(R.id.tvMeDate);
                ImageView imgDownloadMe = (ImageView) rowView.findViewById(R.id.imgDownloadMe);
                ImageView ivProfileImage = (ImageView) rowView.findViewById(R.id.ivProfileImage);

                // Avatars are a square of 12% of screen width, using integer division: 1080 px
                // wide gives 1080*12/100 = 129 px.
                ivProfileImage.getLayoutParams().width = (size.x * 12) / 100;
                ivProfileImage.getLayoutParams().height = (size.x * 12) / 100;

                // The download icon appears only when IsAttached is something other than "0".
                if(detailsArrayList.get(i).getIsAttached().equals("0"))
                {
                    imgDownloadMe.setVisibility(View.GONE);
                }
                else
                {
                    imgDownloadMe.setVisibility(View.VISIBLE);
                }

                // SOURCE caches the original downloaded image on disk. The same drawable serves as
                // placeholder and error image, and both listener methods return false so Glide
                // still sets the result or error image itself.
                Glide.with(context)
                        .load(detailsArrayList.get(i).getFromUserImage())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.ic_default_popular)
                        .error(R.drawable.ic_default_popular)
                        .listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(ivProfileImage);

                // A final copy of the loop index, which the anonymous listener needs to capture.
                final int finalI = i;
                imgDownloadMe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The connection is checked again when the icon is tapped, because it may
                        // have dropped since the rows were built.
                        if (isOnline(context)) {
                            try {
                                // From Android M on, storage write permission is a runtime grant
                                // and is checked before the dialog opens; older versions skip
                                // straight to the dialog.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission(context,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                                        if (isOnline(context)) {
                                            // In this layout the dialog opens for any document
                                            // list, an empty one included.
                                            openDialog(detailsArrayList.get(finalI).getInboxDocument());
                                        } else {
                                            Util.openErrorPopUp(ActivityMessageDetail.this, getString(R.string.please_check_internet));
                                        }

                                    } else {
                                        // Without the grant the system prompt is shown with
                                        // request code 78; this listener does not reopen the
                                        // dialog afterwards, so the user has to tap again.
                                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 78);
                                    }
                                } else {
                                    if (isOnline(context)) {
                                        openDialog(detailsArrayList.get(finalI).getInboxDocument());
                                    } else {
                                        Util.openErrorPopUp(ActivityMessageDetail.this, getString(R.string.please_check_internet));
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Offline at tap time hides the app bar and shows the no-internet
                            // panel over the thread.
                            rlNoInternate.setVisibility(View.VISIBLE);
                            appBarLayout.setVisibility(View.GONE);
                        }
                    }
                });

                // Selecting the name views is what lets a TextView with marquee ellipsizing
                // scroll; whether it scrolls depends on the layout.
                txtName.setSelected(true);
                tvNameMe.setSelected(true);

                // Bad HTML in MailText is only logged, and the row is still added without the
                // message body.
                try {
                    txtMessageFrom.setHtml(detailsArrayList.get(i).getMailText());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                txtName.setText(detailsArrayList.get(i).getFromUserName());
                tvNameMe.setText(detailsArrayList.get(i).getSubjectName());
                // Date and time are joined with one space exactly as the server sent them.
                tvMeDate.setText(detailsArrayList.get(i).getMsgDate() + " " + detailsArrayList.get(i).getMsgTime());

                lnMain.addView(rowView);

            } else {
                // Rows for messages whose IsAdmin is not "0" use the "from" layout and its own
                // view ids.
                View rowView = LayoutInflater.from(ActivityMessageDetail.this).inflate(R.layout.adapter_inbox_details_from, null);
                HtmlTextView txtMessageFrom = (HtmlTextView) rowView.findViewById(R.id.txtMessageFrom);
                TextView tvSeemoreFrom = (TextView) rowView.findViewById(R.id.tvSeemoreFrom);
                TextView tvNameFrom = (TextView) rowView.findViewById(R.id.tvNameFrom);
                TextView tvFromDate = (TextView) rowView.findViewById(R.id.tvFromDate);
                TextView txtName = (TextView) rowView.findViewById(R.id.txtName);
                ImageView imgDownloadFrom = (ImageView) rowView.findViewById(R.id.imgDownloadFrom);
                ImageView ivProfileImageFrom = (ImageView) rowView.findViewById(R.id.ivProfileImageFrom);
                LinearLayout llMessage = (LinearLayout) rowView.findViewById(R.id.llMessage);

                // Same 12%-of-width square avatar as in the other layout.
                ivProfileImageFrom.getLayoutParams().width = (size.x * 12) / 100;
                ivProfileImageFrom.getLayoutParams().height = (size.x * 12) / 100;

                Glide.with(context)
                        .load(detailsArrayList.get(i).getFromUserImage())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.ic_default_popular)
                        .error(R.drawable.ic_default_popular)
                        .listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(ivProfileImageFrom);

                if(detailsArrayList.get(i).getIsAttached().equals("0"))
                {
                    imgDownloadFrom.setVisibility(View.GONE);
                }
                else
                {
                    imgDownloadFrom.setVisibility(View.VISIBLE);
                }

                final int finalI1 = i;
                imgDownloadFrom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isOnline(context)) {
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ContextCompat.checkSelfPermission(context,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                        // This layout checks that the message has at least one
                                        // document before opening the dialog; an empty list only
                                        // writes a debug log.
                                        if (detailsArrayList.get(finalI1).getInboxDocument().size() > 0) {

                                            if (isOnline(context)) {
                                                openDialog(detailsArrayList.get(finalI1).getInboxDocument());
                                            } else {
                                                Util.openErrorPopUp(ActivityMessageDetail.this, getString(R.string.please_check_internet));
                                            }

                                        } else {
                                            LogUtil.d("Error", "ArraySize is zero");
                                        }

                                    } else {
                                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 78);
                                    }
                                } else {
                                    if (detailsArrayList.get(finalI1).getInboxDocument().size() > 0) {

                                        if (isOnline(context)) {
                                            openDialog(detailsArrayList.get(finalI1).getInboxDocument());
                                        } else {
                                            Util.openErrorPopUp(ActivityMessageDetail.this, getString(R.string.please_check_internet));
                                        }

                                    } else {
                                        LogUtil.d("Error", "ArraySize is zero");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            rlNoInternate.setVisibility(View.VISIBLE);
                            appBarLayout.setVisibility(View.GONE);
                        }
                    }
                });

                txtName.setSelected(true);
                tvNameFrom.setSelected(true);

                try {
                    txtMessageFrom.setHtml(detailsArrayList.get(i).getMailText());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvNameFrom.setText(detailsArrayList.get(i).getSubjectName());
                tvFromDate.setText(detailsArrayList.get(i).getMsgDate() + " " + detailsArrayList.get(i).getMsgTime());
                txtName.setText(detailsArrayList.get(i).getFromUserName());
                lnMain.addView(rowView);

            }
            // Runs after every appended row and scrolls back to the top, so the thread is shown
            // from its first message.
            Scroll.requestFocus(View.FOCUS_UP);
            Scroll.scrollTo(0, 0);
        }
    }

    /**
     * overridePendingTransition has to follow the finish that super.onBackPressed performs so the
     * slide-out animation applies to this exit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_in_right);
    }

    /**
     * The three animation callbacks do nothing.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // btnRetry and btnTryAgain behave the same way: refetch if online, otherwise show the
            // no-internet panel alone.
            case R.id.btnRetry:
                if (isOnline(ActivityMessageDetail.this)) {
                    GetInboxDetails();
                } else {
                    rlNoInternate.setVisibility(View.VISIBLE);
                    rvInboxDetails.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                    Scroll.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                }
                break;
            case R.id.btnTryAgain:
                if (isOnline(ActivityMessageDetail.this)) {
                    GetInboxDetails();
                } else {
                    rlNoInternate.setVisibility(View.VISIBLE);
                    rvInboxDetails.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                    Scroll.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                }
                break;
            case R.id.imgBack:
                // Same exit animation as the system back press.
                finish();
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_in_right);
                break;
            case R.id.imgNewChatHead:
                // The 2000 ms guard uses elapsedRealtime, which keeps counting while the device
                // sleeps and ignores wall-clock changes. With taps at 10000, 11500 and 12100 ms,
                // the second tap is dropped without updating mLastClickTime, so the third passes
                // because 12100 - 10000 = 2100.
                imgNewChatHead.setFocusable(false);
                // mis-clicking prevention, using threshold of 2000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                if (isOnline(context)) {
                    // The composer gets the same recipient and inbox key this screen was started
                    // with, plus a SCREEN_FROM marker. The thread reloads in onResume on return.
                    startActivity(new Intent(context, ActivityMessageEntryNew.class).putExtra("SCREEN_FROM", "ActivityMessageDetail").putExtra("ToUserID", getIntent().getStringExtra("ToUserID")).putExtra("UniqueKey",getIntent().getStringExtra("UniqueKey")));
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                } else {
                    rlNoInternate.setVisibility(View.VISIBLE);
                    rvInboxDetails.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                    Scroll.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                }
                break;
        }
    }
}
