/*
 * Shows the details of one hotel. The hotel name and star rating come first from the launching
 * intent. When online, the screen then posts the hotel id to a detail service through Retrofit,
 * and the first element of the response's data array fills the name, rating, address and
 * description, a horizontal facility list and a photo banner pager. A Timer moves the banner
 * forward every five seconds on the UI thread, using the page field that the pager listener keeps
 * current. One click handler covers retry, back, map, gallery and the read-more toggle, and a
 * shared timestamp debounces most of these buttons. Failures show a timeout panel, and no
 * connection shows a no-internet panel.
 */
package com.selvora;

import adapter.AdapterHotelFacilities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import model.Facility;
import model.HotelDetails;
import model.PhotoDetail;

import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import webservice.ApiInterface;
import webservice.ToStringConverter;

/**
 * Registered as the click listener for all six clickable views, and onClick dispatches on the view
 * id.
 */
public class ActivityHotelDetail extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ActivityHotelDetail.class.getSimpleName();
    private Context context;
    private ImageView imgBack, imgMap;
    /**
     * Set to null in onDestroy, so network callbacks that arrive later check for null before
     * hiding it.
     */
    private CustomLoaderDialog customLoaderDialog = null;
    private TextView txtHotelName, txtLocation, txtDescription, btnTryAgain, btnRetry, txtReadMore;
    private RelativeLayout rlTimeOut, rlNoInternet;
    private LinearLayout llHotelInfo;

    private ScrollView scrollView;
    private AdapterHotelFacilities adapterHotelFacilities;
    private RecyclerView.LayoutManager mLayoutManager;
    private BannerViewPagerAdapter bannerViewPagerAdapter;
    private CardView cardViewFacility, cardViewDescription, cardViewLocation;
    /**
     * Starts empty, so the map click, which checks the size, does nothing until setHotelData has
     * filled the list.
     */
    private ArrayList<HotelDetails> mArrayListHotel = new ArrayList<>();
    private ArrayList<Facility> mArrayListHotelFacility = new ArrayList<>();
    private ArrayList<PhotoDetail> mArrayListHotelPhoto = new ArrayList<>();
    private RecyclerView recyclerViewFacility;
    private ImageView imgPhoto;
    private RatingBar ratingBar;
    private ViewPager viewPagerHotel;
    /**
     * Created in initializeViews, scheduled only when photos exist, and cancelled in onDestroy.
     */
    private Timer timer;
    /**
     * Mirrors the pager's selected page, whether it changed by a swipe or by the timer, and
     * RemindTaskBanner reads it to choose the next page.
     */
    private int page = 0;
    /**
     * Screen size in pixels, used to size the pager, the rating padding and Glide's decode size.
     */
    private Point size = new Point();
    private RelativeLayout rlRatingBar;

    /**
     * False means the description is collapsed to four lines and the toggle offers to expand it.
     */
    private boolean mShowReadLess = false;
    /**
     * Holds the intent name until the service name replaces it, and is passed to the photo screen.
     */
    private String mHotelName = "";
    /**
     * Shared by the try-again, retry, map and photo buttons, so a tap on one also blocks the
     * others; for example, a retry at 10000 ms followed by a map tap at 11500 ms returns early
     * because 1500 is under 3000.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        // The layout must be set before initializeViews, because every findViewById there depends
        // on it.
        setContentView(R.layout.activity_hotel_detail);
        initializeViews();
        // When offline, no request is made and the loader is never shown; only the no-internet
        // panel is visible until the user retries.
        if (isOnline(ActivityHotelDetail.this))
            getAPIData();
        else {
            rlNoInternet.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            imgPhoto.setVisibility(View.GONE);
            rlTimeOut.setVisibility(View.GONE);
        }
    }

    private void initializeViews() {
        context = ActivityHotelDetail.this;
        // The loader is created here because getAPIData shows it straight away.
        customLoaderDialog = new CustomLoaderDialog(ActivityHotelDetail.this);

        scrollView = findViewById(R.id.scrollView);
        rlNoInternet = findViewById(R.id.rlNoInternet);
        rlTimeOut = findViewById(R.id.rlTimeOut);
        btnTryAgain = findViewById(R.id.btnTryAgain);
        btnRetry = findViewById(R.id.btnRetry);
        imgBack = findViewById(R.id.imgBack);
        imgPhoto = findViewById(R.id.imgPhoto);
        viewPagerHotel = findViewById(R.id.viewPagerHotel);
        rlRatingBar = findViewById(R.id.rlRatingBar);
        ratingBar = findViewById(R.id.ratingBar);
        llHotelInfo = findViewById(R.id.llHotelInfo);
        cardViewLocation = findViewById(R.id.cardViewLocation);
        cardViewFacility = findViewById(R.id.cardViewFacility);
        cardViewDescription = findViewById(R.id.cardViewDescription);
        recyclerViewFacility = findViewById(R.id.recyclerViewFacility);
        txtHotelName = findViewById(R.id.txtHotelName);
        txtLocation = findViewById(R.id.txtLocation);
        txtDescription = findViewById(R.id.txtDescription);
        txtReadMore = findViewById(R.id.txtReadMore);
        imgMap = findViewById(R.id.imgMap);

        recyclerViewFacility.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(ActivityHotelDetail.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewFacility.setLayoutManager(mLayoutManager);
        // Nested scrolling is turned off so the enclosing ScrollView handles vertical drags over
        // the horizontal facility list.
        recyclerViewFacility.setNestedScrollingEnabled(false);

        Display display = getWindowManager().getDefaultDisplay();
        size = new Point();
        display.getSize(size);

        // INVISIBLE keeps the block's layout space while it is hidden; setHotelData makes it
        // visible only after every section has parsed.
        llHotelInfo.setVisibility(View.INVISIBLE);
        // The top padding is 26 percent of the screen height, multiplied before dividing so
        // integer division loses less; with a height of 1920 this gives 49920 / 100 = 499 px.
        int padding = 26 * size.y;
        rlRatingBar.setPadding(0, padding / 100, 0, 0);

        timer = new Timer();

        // The pager height is 35 percent of the screen height, for example (1920 * 35) / 100 = 672
        // px.
        viewPagerHotel.getLayoutParams().height = (size.y * 35) / 100;
        viewPagerHotel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                page = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Concatenating with "" turns a missing extra into the text "null" rather than a null
        // reference.
        mHotelName = "" + getIntent().getStringExtra("NAME");
        txtHotelName.setText(mHotelName);
        // RATING_STAR must hold a numeric string such as "3.5", because parseFloat throws on
        // anything else.
        ratingBar.setRating(Float.parseFloat("" + getIntent().getStringExtra("RATING_STAR")));

        //buttons click listener
        txtReadMore.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgPhoto.setOnClickListener(this);
        imgMap.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The system back press uses the same animated finish as the back icon.
        finishActivityAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling the timer stops banner tasks from posting to views after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (customLoaderDialog != null) {
            customLoaderDialog.hide();
            customLoaderDialog = null;
        }
    }

    private void getAPIData() {
        // The loader stays up until one of the two callbacks hides it.
        customLoaderDialog.show(false);
        // ToStringConverter lets the call return the raw body as a String, which is then parsed by
        // hand with JSONObject and Gson.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.travel-service.example/App.svc/").client(getTimeOut()).addConverterFactory(new ToStringConverter()).build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        JSONObject jsonobject = new JSONObject();
        try {
            // The request body is a JSON object with one HotelID field; a missing extra sends the
            // text "null".
            jsonobject.put("HotelID", "" + getIntent().getStringExtra("HOTEL_ID"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<String> call3 = apiInterface.getHotelDetail("" + jsonobject.toString());
        call3.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (customLoaderDialog != null)
                    customLoaderDialog.hide();
                // Content is shown by default here, and each failure branch below switches back to
                // the timeout panel.
                rlTimeOut.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                try {
                    // Success needs both HTTP 200 and a status field of 200 inside the JSON body;
                    // any other value shows the timeout panel.
                    if (response.code() == 200) {
                        if (new JSONObject(response.body()).getInt("status") == 200) {
                            setHotelData(response);
                        } else {
                            rlTimeOut.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.GONE);
                        }
                    } else {
                        rlTimeOut.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rlTimeOut.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (customLoaderDialog != null)
                    customLoaderDialog.hide();
                rlTimeOut.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            }
        });
    }

    private void setHotelData(Response<String> response) {
        try {
            JSONObject jsonObject = new JSONObject(response.body());

            // Only the first element of the data array is read, and the hotel details, facilities
            // and photos all come from that one object.
            JSONObject arrayObject = jsonObject.getJSONArray("data").getJSONObject(0);

            // Concatenating the JSONArray with "" gives its JSON text, which Gson then turns into
            // typed lists.
            String gsonString = "" + arrayObject.getJSONArray("HotelDetails");
            mArrayListHotel = (ArrayList<HotelDetails>) new Gson().fromJson(gsonString, new TypeToken<ArrayList<HotelDetails>>() {
            }.getType());

            // Only the first hotel is used; an empty list or a null field throws, and the catch
            // below shows the timeout panel.
            mHotelName = mArrayListHotel.get(0).getName();
            txtHotelName.setText(mArrayListHotel.get(0).getName());
            ratingBar.setRating(Float.parseFloat(mArrayListHotel.get(0).getStar()));
            txtLocation.setText(mArrayListHotel.get(0).getAddress());
            txtDescription.setText(mArrayListHotel.get(0).getDescription());

            if (mArrayListHotel.get(0).getAddress().length() > 0)
                cardViewLocation.setVisibility(View.VISIBLE);
            else
                cardViewLocation.setVisibility(View.GONE);
            if (mArrayListHotel.get(0).getDescription().length() > 0)
                cardViewDescription.setVisibility(View.VISIBLE);
            else
                cardViewDescription.setVisibility(View.GONE);
            // The 50 ms delay gives the TextView time to lay out its new text; before layout,
            // getLineCount returns 0 and the four-line check could not work.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (txtDescription.getText().toString().equals("") || txtDescription.getText().toString().equals(null)) {
                        cardViewDescription.setVisibility(View.GONE);
                    } else {
                        // Long text is clamped to four lines with the toggle shown; for example,
                        // seven measured lines display as four plus "Read More".
                        if (txtDescription.getLineCount() > 4) {
                            txtDescription.setMaxLines(4);
                            txtDescription.setVisibility(View.VISIBLE);
                            txtReadMore.setVisibility(View.VISIBLE);
                        } else {
                            // Short text is fixed to its measured line count and the toggle stays
                            // hidden.
                            txtDescription.setLines(txtDescription.getLineCount());
                            txtDescription.setText(mArrayListHotel.get(0).getDescription());
                            txtReadMore.setVisibility(View.GONE);
                        }
                    }
                }
            }, 50L);

            gsonString = "" + arrayObject.getJSONArray("FacilityList");
            mArrayListHotelFacility = (ArrayList<Facility>) new Gson().fromJson(gsonString, new TypeToken<ArrayList<Facility>>() {
            }.getType());
            // A facility list that is null or empty hides the whole facility card.
            if (mArrayListHotelFacility != null && mArrayListHotelFacility.size() > 0) {
                cardViewFacility.setVisibility(View.VISIBLE);
                adapterHotelFacilities = new AdapterHotelFacilities(ActivityHotelDetail.this, mArrayListHotelFacility);
                recyclerViewFacility.setAdapter(adapterHotelFacilities);
            } else {
                cardViewFacility.setVisibility(View.GONE);
            }

            gsonString = "" + arrayObject.getJSONArray("HotelPhotos");
            mArrayListHotelPhoto = (ArrayList<PhotoDetail>) new Gson().fromJson(gsonString, new TypeToken<ArrayList<PhotoDetail>>() {
            }.getType());

            viewPagerHotel.getLayoutParams().height = (size.y * 35) / 100;
            // With photos, the gallery icon is shown, the adapter is set and the timer starts
            // auto-paging after 5000 ms, then every 5000 ms.
            if (!mArrayListHotelPhoto.isEmpty() && mArrayListHotelPhoto.size() != 0) {
                imgPhoto.setVisibility(View.VISIBLE);
                bannerViewPagerAdapter = new BannerViewPagerAdapter(ActivityHotelDetail.this, mArrayListHotelPhoto);
                viewPagerHotel.setAdapter(bannerViewPagerAdapter);
                timer.scheduleAtFixedRate(new RemindTaskBanner(), 5000, 5000);
            } else {
                // With no photos, the gallery icon keeps its space but is hidden, and the pager
                // shows the default banner as its background.
                imgPhoto.setVisibility(View.INVISIBLE);
                viewPagerHotel.setBackground(getResources().getDrawable(R.drawable.ic_default_banner));
            }

            // This is reached only if every parse above succeeded, so the info block never shows
            // half-filled data.
            llHotelInfo.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            rlTimeOut.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTryAgain:
                // Taps within two seconds of the last debounced tap are ignored, which stops
                // repeated requests.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) //2 Sec
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();

                if (isOnline(ActivityHotelDetail.this)) {
                    rlNoInternet.setVisibility(View.GONE);
                    // Hiding the no-internet panel before the request lets the response callback
                    // decide between content and the timeout panel.
                    getAPIData();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    imgPhoto.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                }
                break;
            case R.id.btnRetry:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) //2 Sec
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();

                if (isOnline(ActivityHotelDetail.this)) {
                    rlNoInternet.setVisibility(View.GONE);
                    getAPIData();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    imgPhoto.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                }
                break;
            case R.id.imgBack:
                finishActivityAnim();
                break;
            case R.id.imgMap:
                // The map button uses a longer three-second window than the other debounced
                // buttons.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) //3 Sec
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();

                if (isOnline(ActivityHotelDetail.this)) {
                    // The map screen needs the name and address, so nothing opens until hotel data
                    // has loaded.
                    if (mArrayListHotel.size() > 0) {
                        Intent mapIntent = new Intent(ActivityHotelDetail.this, ActivityHotelDetailMap.class);
                        mapIntent.putExtra("LOCATION_NAME", mArrayListHotel.get(0).getName());
                        mapIntent.putExtra("LOCATION_ADDRESS", mArrayListHotel.get(0).getAddress());
                        startActivity(mapIntent);
                        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                    }
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                }
                break;
            case R.id.imgPhoto:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) //2 Sec
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();

                // The gallery opens only when photos were parsed, and it receives the whole list
                // as a parcelable extra.
                if (mArrayListHotelPhoto.size() > 0) {
                    Intent photoIntent = new Intent(ActivityHotelDetail.this, ActivityPhotoDetail.class);
                    photoIntent.putExtra("SCREEN_FROM", "" + "ACTIVITY_HOTEL_DETAIL");
                    photoIntent.putExtra("NAME", mHotelName);
                    photoIntent.putParcelableArrayListExtra("PHOTO_DETAILS_ARRAY", mArrayListHotelPhoto);
                    startActivity(photoIntent);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                }
                break;
            case R.id.txtReadMore:
                if (!mShowReadLess) {
                    txtReadMore.setText("Read Less...");
                    // Integer.MAX_VALUE lifts the line limit so the full description shows; the
                    // else branch restores four lines.
                    txtDescription.setMaxLines(Integer.MAX_VALUE);
                    mShowReadLess = true;
                } else {
                    txtReadMore.setText("Read More...");
                    txtDescription.setMaxLines(4);
                    mShowReadLess = false;
                }
                break;
        }
    }

    /**
     * Builds one page per photo; a photo is loaded only when its URL extension contains ".png" or
     * ".jpg", and otherwise the page's image is hidden.
     */
    public class BannerViewPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        ArrayList<PhotoDetail> arrayList;

        public BannerViewPagerAdapter(Context context, ArrayList<PhotoDetail> mBanners) {
            inflater = LayoutInflater.from(context);
            this.arrayList = mBanners;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page layout that instantiateItem returned, so pages leave the container
            // as they scroll out of range.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View myImageLayout = inflater.inflate(R.layout.layout_pager_item, view, false);
            ImageView myImage = (ImageView) myImageLayout.findViewById(R.id.imgSlide);
            // The inflated page is added to the container here, and the same view is returned as
            // the page key.
            view.addView(myImageLayout, 0);
            myImage.setVisibility(View.VISIBLE);
            // The extension check uses the text from the last dot onward; "photo.jpg" gives ".jpg"
            // and loads, "photo.jpeg" gives ".jpeg", which does not contain ".jpg", so it is
            // hidden, and a URL with no dot makes substring(-1) throw.
            if (arrayList.get(position).getImage().substring(arrayList.get(position).getImage().lastIndexOf(".")).contains(".png") || arrayList.get(position).getImage().substring(arrayList.get(position).getImage().lastIndexOf(".")).contains(".jpg")) {
                myImage.setVisibility(View.VISIBLE);
                LoadImage(arrayList.get(position).getImage(), myImage);
            } else
                myImage.setVisibility(View.GONE);
            return myImageLayout;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the layout view itself, so the match is a plain equality test.
            return view.equals(object);

        }

        /**
         * Decodes the image as a bitmap at screen width by 35 percent of screen height, the
         * pager's size, and caches the source on disk; the default banner shows while it loads and
         * if it fails.
         */
        private void LoadImage(String URL, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(URL).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop().override(size.x, (size.y * 35) / 100).placeholder(R.drawable.ic_default_banner).error(R.drawable.ic_default_banner)
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false leaves Glide's normal handling in place, so the
                            // error drawable is shown.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Returning false lets Glide put the loaded bitmap into the ImageView
                            // as usual.
                            return false;
                        }
                    }).into(imageView);
        }
    }

    /**
     * Scheduled only after the banner adapter is set, so getAdapter() is non-null when this runs.
     */
    class RemindTaskBanner extends TimerTask {
        @Override
        public void run() {

            // As the TimerTask run on a seprate thread from UI thread we have
            // to call runOnUiThread to do work on UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    // Auto-paging pauses while the page is scrolled away from the top; from the
                    // last page it wraps to 0, so with three photos the pages go 0, 1, 2, 0.
                    if (scrollView.getScrollY() == 0)
                        viewPagerHotel.setCurrentItem(page >= viewPagerHotel.getAdapter().getCount() - 1 ? 0 : page + 1);
                }
            });

        }
    }
}
