/*
 * Shows a scrollable list of travel packages for one destination passed in the launching Intent,
 * fetched from a remote service as JSON and turned into PackageModel rows for
 * AdapterPackageListing. onCreate wires the views and starts the first fetch; swipe-to-refresh and
 * the two retry buttons re-run the same fetch, a failed fetch swaps the list for a time-out panel,
 * and an offline check shows a no-internet panel instead. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, updates one row's wish-list value in place. An overflow
 * popup offers sharing, which may first request storage permission and then downloads the
 * destination image on a worker thread before opening a share chooser, or opens a photo viewer for
 * the destination image.
 */
package com.selvora;

import adapter.AdapterPackageListing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import model.PackageModel;
import model.PhotoDetail;

import org.json.JSONArray;
import org.json.JSONObject;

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
 * Implements View.OnClickListener so that a single onClick dispatches the back, overflow and both
 * retry controls by view id.
 */
public class ActivityPackageListing extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ActivityExploreList.class.getSimpleName();
    /**
     * Used both as the storage permission request code and as the request code of the text-only
     * share activity; onRequestPermissionsResult matches on it.
     */
    private final int REQUEST_FOR_SHARE = 78;
    private Context context;
    RecyclerView recyclerView;
    private ImageView imgBack;
    private Toolbar toolbar;
    /**
     * Shared by the retry, try-again and overflow buttons, so a tap on any of them within 2000 ms
     * of the last accepted tap is dropped; for example retry at 10000 ms and overflow at 11500 ms
     * ignores the overflow tap.
     */
    private long mLastClickTime = 0;
    private Point size = new Point();
    private CustomLoaderDialog customLoaderDialog = null;
    /**
     * Separate loader for the share image download: shareSocial shows it and downloadImage hides
     * it through runOnUiThread once the worker thread finishes.
     */
    public CustomLoaderDialog customLoaderDialogImage = null;
    private PopupWindow popupWindow;
    private RelativeLayout rlNoInternet, rlTimeOut;
    private TextView btnTryAgain, btnRetry;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView recyclerViewPacakges;
    private String DestinationID = "";
    private boolean mIsThemeAPI = false;
    /**
     * Replaced with a new list on each successful fetch, and the adapter is built on that same
     * list, so index-based edits from the broadcast receiver reach the visible rows.
     */
    private ArrayList<PackageModel> mArrayListPackages = new ArrayList<>();
    /**
     * Holds only the single destination photo handed to the photo viewer; it is cleared before
     * each use so repeated taps do not pile up entries.
     */
    private ArrayList<PhotoDetail> mArrayListPhoto = new ArrayList<>();
    private TextView txtHeader;
    private AppBarLayout appBarLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AdapterPackageListing adapterPackageList;
    /**
     * Sent as "0" whenever no user id is stored.
     */
    private String UserId = "0";
    /**
     * Written by the worker thread in shareSocial.
     */
    private File pictureFile = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_listing);
        initializeViews();
        // Registered after initializeViews, so the receiver may fire before any adapter exists; it
        // checks for that. This registration must stay paired with unregisterReceiver in
        // onDestroy.
        registerReceiver(broadcastReceiverLikeUnLike, new IntentFilter("PACKAGE_LIKE"));
    }

    ImageView imgMore;

    /**
     * Reads the destination id and name from the launching Intent, looks up the views, sets up the
     * list, and starts the first fetch with the loader when online; offline it shows only the
     * no-internet panel.
     */
    private void initializeViews() {
        context = this;
        DestinationID = getIntent().getStringExtra("DESTINATION_ID");
        customLoaderDialog = new CustomLoaderDialog(ActivityPackageListing.this);
        customLoaderDialogImage = new CustomLoaderDialog(ActivityPackageListing.this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        rlNoInternet = (RelativeLayout) findViewById(R.id.rlNoInternet);
        rlTimeOut = (RelativeLayout) findViewById(R.id.rlTimeOut);
        btnTryAgain = (TextView) findViewById(R.id.btnTryAgain);
        btnRetry = (TextView) findViewById(R.id.btnRetry);
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        recyclerViewPacakges = (RecyclerView) findViewById(R.id.recyclerViewPackage);
        imgMore = (ImageView) findViewById(R.id.imgMore);

        imgBack = (ImageView) findViewById(R.id.imgBack);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getBaseContext());
        recyclerViewPacakges.setLayoutManager(mLayoutManager);
        // Nested scrolling is turned off so the RecyclerView does not drive nested scroll events
        // on its parent layout.
        recyclerViewPacakges.setHasFixedSize(true);
        recyclerViewPacakges.setNestedScrollingEnabled(false);

        // Elevation shadows are drawn by the platform only from Lollipop (API 21) on, so older
        // versions show a separate shadow view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
        }
        imgBack.setOnClickListener(this);
        imgMore.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
        txtHeader.setText(getIntent().getStringExtra("DESTINATION_NAME"));
        txtHeader.setSelected(true);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        if (isOnline(context)) {
            rlNoInternet.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.VISIBLE);
            // The first load passes true so the blocking loader dialog covers the screen while
            // waiting.
            getAllPacakges(true, mIsThemeAPI, DestinationID);
        } else {
            rlNoInternet.setVisibility(View.VISIBLE);
            recyclerViewPacakges.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
            rlTimeOut.setVisibility(View.GONE);
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(true);
                    appBarLayout.setVisibility(View.VISIBLE);
                    // Refresh passes false because the swipe spinner is already the progress
                    // indicator; onResponse stops it.
                    getAllPacakges(false, mIsThemeAPI, DestinationID);

                } else {
                    // Offline, no request is made, so the spinner has to be stopped here or it
                    // would keep spinning.
                    swipeRefreshLayout.setRefreshing(false);
                    rlNoInternet.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.GONE);
                    recyclerViewPacakges.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // System back and the toolbar back icon both leave through finishActivityAnim.
        finishActivityAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiverLikeUnLike);
    }

    /**
     * Expects "POSITION" as a string extra and "WISH_LIST" as the new value. A missing or
     * non-numeric position makes Integer.parseInt throw NumberFormatException, and an index
     * outside the list is rejected; for example position "3" with two packages loaded is ignored.
     */
    BroadcastReceiver broadcastReceiverLikeUnLike = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            if (intent.getAction().equals("PACKAGE_LIKE")) {
                // Before the first successful fetch there is no adapter, so broadcasts arriving
                // then are dropped.
                if (adapterPackageList != null) {
                    int position;
                    try {
                        position = Integer.parseInt(intent.getStringExtra("POSITION"));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (position < 0 || position >= mArrayListPackages.size()) {
                        return;
                    }
                    String mWishList = intent.getStringExtra("WISH_LIST");
                    LogUtil.i(TAG, "-----broadcastReceiverLikeUnLike - position:" + position + "::mWishList:" + mWishList);
                    mArrayListPackages.get(position).setWishList(mWishList);
                    // Rebinds every row, not just the changed one.
                    adapterPackageList.notifyDataSetChanged();
                }

            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRetry:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // When online the request is made with the loader; the time-out panel is hidden
                // later by onResponse only on an HTTP 200 reply.
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    getAllPacakges(true, mIsThemeAPI, DestinationID);
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    recyclerViewPacakges.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btnTryAgain:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    getAllPacakges(true, mIsThemeAPI, DestinationID);
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    recyclerViewPacakges.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.imgBack:
                finishActivityAnim();
                break;
            case R.id.imgMore:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // A new popup is built on every accepted tap and shown 40 pixels to the left of
                // the overflow icon.
                popupWindow = showPopUpMore();
                popupWindow.showAsDropDown(view, -40, 0);
                break;
        }
    }

    /**
     * Builds the overflow popup with a share entry and a second entry relabelled "Photo"; its
     * width is 40 percent of the screen width, for example 432 px on a 1080 px wide display.
     */
    public PopupWindow showPopUpMore() {
        final PopupWindow popupWindow = new PopupWindow(this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.layout_more_pop_up, null);
        final TextView shareText = (TextView) view.findViewById(R.id.txtShare);
        TextView wishListText = (TextView) view.findViewById(R.id.txtWishList);
        wishListText.setText("Photo");
        // Re-enables the overflow icon whenever the popup closes, whichever entry was chosen.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                imgMore.setEnabled(true);
                imgMore.setClickable(true);
            }
        });
        shareText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    popupWindow.dismiss();
                    // From Android M on, storage access is a runtime permission: without it the
                    // request is made and shareSocial runs later from onRequestPermissionsResult
                    // on grant; below M it is granted at install, so sharing starts at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(context,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(
                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    REQUEST_FOR_SHARE);
                        } else {
                            shareSocial();
                        }
                    } else {
                        shareSocial();
                    }
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                }
            }
        });
        wishListText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    popupWindow.dismiss();
                    // Cleared first, then filled with one PhotoDetail built from the destination
                    // image and name extras.
                    mArrayListPhoto.clear();
                    PhotoDetail modelPhoto = new PhotoDetail();
                    modelPhoto.setImage(getIntent().getStringExtra("DESTINATION_IMAGE"));
                    modelPhoto.setTitle(getIntent().getStringExtra("DESTINATION_NAME"));
                    mArrayListPhoto.add(modelPhoto);
                    if (isOnline(context)) {
                        if (mArrayListPhoto.size() > 0) {
                            Intent intentPhotoDetail = new Intent(ActivityPackageListing.this, ActivityPhotoDetail.class);
                            intentPhotoDetail.putExtra("SCREEN_FROM", "ACTIVITY_DESTINATION_DETAIL");
                            intentPhotoDetail.putExtra("NAME", getIntent().getStringExtra("DESTINATION_NAME"));
                            intentPhotoDetail.putParcelableArrayListExtra("PHOTO_DETAILS_ARRAY", mArrayListPhoto);
                            startActivity(intentPhotoDetail);
                            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                        }
                    } else {
                        Util.openErrorPopUp(ActivityPackageListing.this, getString(R.string.please_check_internet));
                    }
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                }
            }
        });

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int popupWidth = (int) (displaymetrics.widthPixels * 0.4f);
        // A non-null background together with focusable lets touches outside the popup and the
        // back key dismiss it on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setWidth(popupWidth);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        return popupWindow;
    }


    /**
     * isLoaderShow picks between the loader dialog and the swipe spinner. The request body carries
     * the DestinationID field read in initializeViews and the stored user id; the enqueued
     * callback runs on the main thread and either fills the list or falls back to the time-out
     * panel.
     */
    public void getAllPacakges(boolean isLoaderShow, boolean ThemeAPI, String DestinationID) {
        if (isLoaderShow == true) {
            customLoaderDialog.show(false);
        }
        // An empty stored user id is sent as "0".
        if (Preferences.getHistry(context, Preferences.UserId).equals("")) {
            UserId = "0";
        } else {
            UserId = Preferences.getHistry(context, Preferences.UserId);
        }

        // A new Retrofit instance is built on each call; ToStringConverter lets getPackages return
        // the reply body as a raw String, which is parsed with org.json below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.travel-app.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();

        ApiInterface service = retrofit.create(ApiInterface.class);
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("DestinationID", this.DestinationID);
            json.put("UserID", UserId.trim());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON object is sent as a string body.
        Call<String> response = service.getPackages(json.toString());
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.d(TAG, "---------ResponseInternational::" + String.valueOf(response.body()));
                // The swipe spinner is stopped for every response, before any branch.
                swipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    // Success needs both an HTTP 200 and a "status" field of 200 inside the body;
                    // any other combination ends at showTimeOutScreen.
                    if (response.code() == 200) {
                        rlTimeOut.setVisibility(View.GONE);
                        appBarLayout.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        try {
                            JSONObject mainBannerJsonObject = new JSONObject(response.body());
                            if (mainBannerJsonObject.getInt("status") == 200) {
                                mArrayListPackages = new ArrayList<>();
                                JSONArray mJsonArrayCities = mainBannerJsonObject.getJSONArray("data");
                                // Every key read here is required: getString, getInt or
                                // getJSONArray throw JSONException on a missing key, which drops
                                // to the catch below and shows the time-out panel instead of a
                                // partial list.
                                for (int i = 0; i < mJsonArrayCities.length(); i++) {
                                    JSONObject jsonCities = mJsonArrayCities.getJSONObject(i);
                                    PackageModel mModelSavedDestination = new PackageModel();
                                    mModelSavedDestination.setImage(jsonCities.getString("Image"));
                                    mModelSavedDestination.setRate(jsonCities.getString("Rate"));
                                    mModelSavedDestination.setDay(jsonCities.getString("Day"));
                                    mModelSavedDestination.setNight(jsonCities.getString("Night"));
                                    mModelSavedDestination.setOriginalRate(jsonCities.getString("OriginalRate"));
                                    mModelSavedDestination.setIsGroupPackage(jsonCities.getString("IsGroupPackage"));
                                    mModelSavedDestination.setCurrencyImage(jsonCities.getString("CurrencyImage"));
                                    mModelSavedDestination.setPackageName(jsonCities.getString("PackageName"));
                                    mModelSavedDestination.setPersonType(jsonCities.getString("PersonType"));
                                    mModelSavedDestination.setID(jsonCities.getString("ID"));
                                    mModelSavedDestination.setDestinationID(jsonCities.getString("DestinationID"));
                                    mModelSavedDestination.setWishList(jsonCities.getString("WishList"));
                                    mModelSavedDestination.setJoining(jsonCities.getString("Joining"));
                                    mModelSavedDestination.setLeaving(jsonCities.getString("Leaving"));
                                    mModelSavedDestination.setCountryCount(jsonCities.getInt("CountryCount"));
                                    mModelSavedDestination.setCityCount(jsonCities.getInt("CityCount"));
                                    mModelSavedDestination.setFacilityList(jsonCities.getJSONArray("FacilityList"));
                                    mArrayListPackages.add(mModelSavedDestination);
                                }
                                // A new adapter is created on each successful load, receiving the
                                // destination name from the Intent as well.
                                adapterPackageList = new AdapterPackageListing(ActivityPackageListing.this, mArrayListPackages, getIntent().getStringExtra("DESTINATION_NAME"));
                                recyclerViewPacakges.setAdapter(adapterPackageList);
                                recyclerViewPacakges.setVisibility(View.VISIBLE);
                                // The loader is hidden 2000 ms later, and only if it is still
                                // showing by then.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
                                            customLoaderDialog.hide();
                                        }
                                    }
                                }, 2000);
                                appBarLayout.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                            } else if (mainBannerJsonObject.getInt("status") == 404) {
                                if (customLoaderDialog != null) {
                                    customLoaderDialog.hide();
                                }
                                showTimeOutScreen();
                            } else {
                                if (customLoaderDialog != null) {
                                    customLoaderDialog.hide();
                                }
                                showTimeOutScreen();
                            }
                        } catch (Exception e) {
                            if (customLoaderDialog != null) {
                                customLoaderDialog.hide();
                            }
                            showTimeOutScreen();
                            e.printStackTrace();
                        }
                    } else {
                        if (customLoaderDialog != null) {
                            customLoaderDialog.hide();
                        }
                        showTimeOutScreen();
                    }
                } else {
                    if (customLoaderDialog != null) {
                        customLoaderDialog.hide();
                    }
                    showTimeOutScreen();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                showTimeOutScreen();
                if (customLoaderDialog != null) {
                    customLoaderDialog.hide();
                }
            }
        });
    }

    /**
     * Hides the list container and app bar behind the time-out panel; the no-internet panel is
     * left as it is.
     */
    private void showTimeOutScreen() {
        rlTimeOut.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the share text from the Intent extras, for example name "Paris", rate "500" and
     * person type "Person" give "\nParis\nPrice :500/Person". The image download runs on a new
     * thread; with a saved image an ACTION_SEND chooser carries the file, otherwise a text-only
     * share is started with REQUEST_FOR_SHARE.
     */
    private void shareSocial() {
        final String description = "\n" + getIntent().getStringExtra("DESTINATION_NAME") + "\n" + "Price :" + getIntent().getStringExtra("RATE") + "/" + getIntent().getStringExtra("PERSON_TYPE");
        customLoaderDialogImage.show(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String imagePath = downloadImage(getIntent().getStringExtra("DESTINATION_IMAGE"));
                pictureFile = imagePath != null ? new File(imagePath) : null;
                String shareMessage = description;
                Uri uri = pictureFile != null ? Uri.fromFile(pictureFile) : null;
                if (uri != null) {
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, "http://www.travel-app.example/" + description);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    share.setType("image/*");
                    startActivity(Intent.createChooser(share, "Share Image"));
                } else {

                    // Fallback when the download failed: text only, with the description followed
                    // by the site address.
                    Intent share = ShareCompat.IntentBuilder.from(ActivityPackageListing.this)
                            .setText(description + "\n" + "http://www.travel-app.example/")
                            .setType("image/jpeg")
                            .getIntent();
                    startActivityForResult(share, REQUEST_FOR_SHARE);
                }
            }
        }).start();
    }

    /**
     * Blocking download meant for a worker thread. It writes to a fixed folder as banner.jpg, so
     * each share overwrites the previous image, and returns the absolute file path or null if any
     * step threw. The image loader is hidden after both success and failure.
     */
    private String downloadImage(String url) {
        String imageDirectoryPath = "/mnt/sdcard/DCIM/Camera/.Travel App/";
        File dest = null;

        String dir = imageDirectoryPath;
        File flDir = new File(dir);

        // The result of mkdirs is not checked; if the folder cannot be created, opening the output
        // stream throws and the method returns null.
        if (!flDir.exists()) {
            flDir.mkdirs();
        }

        dest = flDir;


        InputStream input = null;
        OutputStream output = null;
        boolean downloaded = false;
        try {
            URL url2 = new URL(url);
            URLConnection con = url2.openConnection();
            con.connect();

            // download the file
            input = new BufferedInputStream(url2.openStream());
            output = new FileOutputStream(dest + "/banner.jpg");
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            byte data[] = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
                // writing data to file
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();
            // Set only after the whole stream was copied, flushed and closed, so a partial file
            // counts as a failure.
            downloaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // On the exception path the streams are still open, so they are closed here; errors
            // while closing are only logged.
            try {
                if (output != null) {
                    output.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (input != null) {
                    input.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This method runs on the worker thread, so the dialog is hidden through the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                customLoaderDialogImage.hide();
            }
        });

        if (!downloaded) {
            return null;
        }
        // The returned path is the folder's absolute path plus "/banner.jpg", matching the file
        // written above.
        return dest.getAbsolutePath() + "/" + "banner.jpg";
    }


    /**
     * Handles only REQUEST_FOR_SHARE: a grant continues into shareSocial, while an empty
     * grantResults array from a cancelled request counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_FOR_SHARE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareSocial();
                } else {
                    customLoaderDialog.hide();
                }
                break;
            }
        }
    }
}
