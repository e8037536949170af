/*
 * Shows one travel package's itinerary day by day, one day at a time. On creation it records the
 * screen size and an optional starting day, then, if online, posts the package ID through Retrofit
 * and waits for an asynchronous JSON reply. A successful reply is parsed into Itinerary objects;
 * setItineraryData fills the image, heading, title and description for the chosen day, and
 * addDayCountItem builds a row of day chips whose taps re-render that day and recolor the chips.
 * The chip list, the itinerary list and the 1-based mDayCount share indexes, offset by one, and
 * the lists must exist before setResponseData runs.
 */
package com.selvora;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.CardView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import model.Facility;
import model.Itinerary;
import model.PhotoDetail;

import org.json.JSONArray;
import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;
import utils.SnackbarUtils;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class ActivityItinerary extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ActivityItinerary.class.getSimpleName();
    private int mSDKVersion;
    private Context context;
    private ImageView imgBack, imgSupport, imgPhoto;
    public CustomLoaderDialog customLoaderDialog = null;
    private RelativeLayout rlNoInternet, rlTimeOut , rlDayInfo , rlDescription;
    private TextView btnTryAgain,  btnRetry;
    /**
     * Screen size in pixels, filled in onCreate before initializeViews so that the image view and
     * the Glide decode size can be derived from it.
     */
    private Point size = new Point();
    /**
     * One timestamp shared by every debounced button, so a tap on any of them also blocks the
     * others for the next 2000 ms.
     */
    private long mLastClickTime = 0;
    private ScrollView scrollViewItinerary;
    private CardView cardViewDayInfo , cardViewDescription;
    private ImageView imgItinerary;
    private TextView txtDayLocation, txtTitle, txtDescription;
    private LinearLayout llContainerDay;
    private ArrayList<Itinerary> mArrayListItinerary;
    private ArrayList<PhotoDetail> mArrayListPhoto;
    private ArrayList<Facility> mArrayListFacility;
    /**
     * Day chip labels in the same order as mArrayListItinerary, so chip index i is itinerary entry
     * i.
     */
    private ArrayList<TextView> mArrayListTextViewDay;
    /**
     * City name of the day on screen, passed as the NAME extra to the photo screen; it may hold
     * the text "null".
     */
    private String mName = "" ,  Day;
    /**
     * Selected day, counted from 1; list indexes are mDayCount - 1.
     */
    private int mDayCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_itinerary);

        /***
         * @Desc :
         * This is used for to digit the SDK Version
         * by SDKVersion you can fix your code according to perform on different API Level (Ex. From 6 to 21+)
         */
        mSDKVersion = Build.VERSION.SDK_INT;

        /*****
         * @Desc: get display size for image sizing
         */
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.size = size;

        initializeViews();
        // The DAY extra must be a decimal integer string; Integer.parseInt throws
        // NumberFormatException otherwise and nothing here catches it. Without the extra, day 1 is
        // shown.
        if (getIntent().getStringExtra("DAY") != null)
            mDayCount = Integer.parseInt(getIntent().getStringExtra("DAY"));
        /**
         * @Description:
         * Get itinerary data for perticular selected city...
         * */
        if (isOnline(ActivityItinerary.this)) {
            getItineraryData();
        } else {
            // When offline at start, only the no-internet panel is shown; its buttons re-check
            // connectivity and call getItineraryData again.
            rlNoInternet.setVisibility(View.VISIBLE);
            scrollViewItinerary.setVisibility(View.GONE);
            rlTimeOut.setVisibility(View.GONE);
        }

    }

    /******************************************************
     *              initialize all views
     *******************************************************/
    private void initializeViews() {
        context = ActivityItinerary.this;
        customLoaderDialog = new CustomLoaderDialog(this);

        rlNoInternet = (RelativeLayout) findViewById(R.id.rlNoInternet);
        rlTimeOut = (RelativeLayout) findViewById(R.id.rlTimeOut);
        btnTryAgain = (TextView) findViewById(R.id.btnTryAgain);
        btnRetry = (TextView) findViewById(R.id.btnRetry);
        scrollViewItinerary = (ScrollView) findViewById(R.id.scrollViewItinerary);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgSupport = (ImageView) findViewById(R.id.imgSupport);
        imgPhoto = (ImageView) findViewById(R.id.imgPhoto);
        cardViewDayInfo = (CardView) findViewById(R.id.cardViewDayInfo);
        cardViewDescription = (CardView) findViewById(R.id.cardViewDescription);
        rlDayInfo = (RelativeLayout) findViewById(R.id.rlDayInfo);
        rlDescription = (RelativeLayout) findViewById(R.id.rlDescription);
        imgItinerary = (ImageView) findViewById(R.id.imgItinerary);
        txtDayLocation = (TextView) findViewById(R.id.txtDayLocation);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtDescription = (TextView) findViewById(R.id.txtDescription);
        llContainerDay = (LinearLayout) findViewById(R.id.llContainerDay);

        // Integer math multiplies before dividing, so on a 1080 x 1920 screen the image is 1080
        // wide and 1920 * 40 / 100 = 768 high.
        imgItinerary.getLayoutParams().width = size.x;
        imgItinerary.getLayoutParams().height = ((size.y) * 40 / 100);

        // INVISIBLE keeps the layout space reserved while the content stays hidden;
        // setItineraryData makes these three views visible once a day has been rendered.
        llContainerDay.setVisibility(View.INVISIBLE);
        cardViewDayInfo.setVisibility(View.INVISIBLE);
        cardViewDescription.setVisibility(View.INVISIBLE);

        /**
         * Set on click listener for all required view
         * */
        imgBack.setOnClickListener(ActivityItinerary.this);
        imgSupport.setOnClickListener(ActivityItinerary.this);
        imgPhoto.setOnClickListener(ActivityItinerary.this);

        btnTryAgain.setOnClickListener(ActivityItinerary.this);
        btnRetry.setOnClickListener(ActivityItinerary.this);

    }


    /**
     * Method is Override for Back button
     */
    @Override
    public void onBackPressed() {
        // The hardware back button takes the same exit path as imgBack.
        finishActivityAnim();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.btnRetry:
                // Prevent multiple clicks with 2000 millisecond...
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // On success the no-internet panel is hidden and the request shows the loader; the
                // content and timeout panels are set again by the response callbacks.
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    getItineraryData();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    scrollViewItinerary.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                }
                break;

            // Same handling as btnRetry; both retry views lead to the same reload.
            case R.id.btnTryAgain:
                // Prevent multiple clicks with 2000 millisecond...
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    getItineraryData();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    scrollViewItinerary.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                }
                break;

            case R.id.imgBack:
                finishActivityAnim();
                break;
            // Only the debounce timestamp is updated here, which also delays the other debounced
            // buttons.
            case R.id.imgSupport:
                // Prevent multiple clicks with 2000 millisecond...
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                break;
            case R.id.imgPhoto:
                // Prevent multiple clicks with 2000 millisecond...
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // The photo list is null until a response with status 200 arrives and is recreated
                // empty on each such response, so the photo screen opens only when it holds at
                // least one entry; otherwise a snackbar is shown.
                if(mArrayListPhoto != null && mArrayListPhoto.size() > 0) {
                    intent = new Intent(ActivityItinerary.this, ActivityPhotoDetail.class);
                    intent.putExtra("SCREEN_FROM", "ACTIVITY_ITINERARY");
                    intent.putExtra("NAME", mName);
                    intent.putParcelableArrayListExtra("PHOTO_DETAILS_ARRAY", mArrayListPhoto);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                } else {
                    SnackbarUtils.showCustomSnackBar(scrollViewItinerary , "No photo available");
                }
                break;

            default:
                break;
        }
    }


    /***
     * @desc:
     * Method used for to get itinerary data...
     */
    private void getItineraryData() {
        // The loader stays up until either callback hides it.
        customLoaderDialog.show(false);

        // A new Retrofit client is built for each request, with the base class's getTimeOut()
        // client and a converter that hands the raw body back as a String.
        ApiInterface apiInterface = new Retrofit.Builder().baseUrl("https://api.travel-app.example/App.svc/").client(getTimeOut()).addConverterFactory(new ToStringConverter()).build().create(ApiInterface.class);
        JSONObject object = null;

        try {
            object = new JSONObject();
            // Concatenating with "" turns a missing PACKAGE_ID extra into the text "null" rather
            // than a null value.
            object.put("PackageID", "" + getIntent().getStringExtra("PACKAGE_ID"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.d(TAG, "-----PackageID::" + getIntent().getStringExtra("PACKAGE_ID"));


        // The JSON is sent as a string and the call runs asynchronously; Retrofit on Android
        // delivers onResponse and onFailure on the main thread, so the callbacks can touch views
        // directly.
        apiInterface.getItineraryListing("" + object.toString()).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.i(TAG, "-----response.code::+" + response.code());

                // The loader is hidden and the content made visible before the result is checked;
                // each failure branch below hides the content again.
                customLoaderDialog.hide();
                scrollViewItinerary.setVisibility(View.VISIBLE);

                try {
                    // The HTTP code and the "status" field in the body are checked separately; a
                    // missing "status" or a body that is not JSON throws and lands in the catch,
                    // which shows the timeout panel.
                    if (response.code() == 200) {
                        JSONObject object = new JSONObject(response.body());
                        if (object.getInt("status") == 200) {
                            rlTimeOut.setVisibility(View.GONE);
                            // Fresh lists replace those from any earlier load;
                            // mArrayListTextViewDay must exist here because addDayCountItem clears
                            // it.
                            mArrayListItinerary = new ArrayList<>();
                            mArrayListPhoto = new ArrayList<>();
                            mArrayListFacility = new ArrayList<>();
                            mArrayListTextViewDay = new ArrayList<>();
                            setResponseData(response.body());

                        } else if (object.getInt("status") == 404) {
                            scrollViewItinerary.setVisibility(View.GONE);
                        } else {
                            scrollViewItinerary.setVisibility(View.GONE);
                            rlTimeOut.setVisibility(View.VISIBLE);
                        }

                    } else {
                        scrollViewItinerary.setVisibility(View.GONE);
                        rlTimeOut.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    scrollViewItinerary.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failures and timeouts show the same timeout panel as a bad HTTP code.
                scrollViewItinerary.setVisibility(View.GONE);
                rlTimeOut.setVisibility(View.VISIBLE);
                customLoaderDialog.hide();
            }
        });


    }


    /**
     * Set all the response in list....
     *
     * @param response
     */
    private void setResponseData(String response) {
        /* Clear arraylist */
        mArrayListItinerary.clear();

        try {
            JSONObject object_Main = new JSONObject(response);

            final JSONArray jsonArray = object_Main.getJSONArray("ItineraryListing");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itineraryObject = jsonArray.getJSONObject(i);
                Itinerary itinerary = new Itinerary();

                // Every value is read as a string, so Day is kept as text and shown as it arrives.
                itinerary.setID(itineraryObject.getString("ID"));
                itinerary.setDay(itineraryObject.getString("Day"));
                itinerary.setTitle(itineraryObject.getString("Title"));
                itinerary.setCityName(itineraryObject.getString("CityName"));
                itinerary.setDescription(itineraryObject.getString("Description"));
                itinerary.setImage(itineraryObject.getString("Image"));
                itinerary.setCityID(itineraryObject.getString("CityID"));

                mArrayListItinerary.add(itinerary);
            }

            // An empty ItineraryListing array skips both calls, leaving the day row and cards
            // invisible.
            if (mArrayListItinerary != null && mArrayListItinerary.size() > 0) {
                // setItineraryData takes the 1-based day and addDayCountItem the 0-based chip
                // index: DAY = 3 shows entry 2 and highlights chip 2.
                setItineraryData(mArrayListItinerary , mDayCount);
                addDayCountItem(context , llContainerDay , mArrayListItinerary , mDayCount - 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /****
     *@Description:
     * Set itinerary data...
     * */
    public void setItineraryData(ArrayList<Itinerary> mArrayListItinerary , int position) {
        // Image
        LoadImage(mArrayListItinerary.get(position-1).getImage(), imgItinerary);

        // The text "null" is handled as well as a real null, so a day without a city reads "Day 2"
        // instead of "Day 2 : null".
        if (mArrayListItinerary.get(position-1).getCityName() != null) {
            if (mArrayListItinerary.get(position-1).getCityName().equals("null")) {
                txtDayLocation.setText("Day "+mArrayListItinerary.get(position-1).getDay());
            } else {
                txtDayLocation.setText("Day "+mArrayListItinerary.get(position-1).getDay() + " : " + mArrayListItinerary.get(position-1).getCityName());
            }
        } else {
            txtDayLocation.setText("Day "+mArrayListItinerary.get(position-1).getDay());
        }

        // City name is passed on to the photo screen
        mName = mArrayListItinerary.get(position-1).getCityName();

        // Title
        txtTitle.setText(mArrayListItinerary.get(position-1).getTitle());
        // Description
        txtDescription.setText(mArrayListItinerary.get(position-1).getDescription().trim());

        // post defers the height read until after the card has been laid out; read directly, the
        // height could still be 0. The description's top padding is then set to that height.
        cardViewDayInfo.post(new Runnable(){
            public void run(){
                int height = rlDayInfo.getHeight();
                LogUtil.e(TAG , "-------height::"+height);
                rlDescription.setPadding(0 , height , 0 , 0);
            }
        });

        // All three views start INVISIBLE in initializeViews and become visible only once the
        // first day is rendered.
        llContainerDay.setVisibility(View.VISIBLE);
        cardViewDayInfo.setVisibility(View.VISIBLE);
        cardViewDescription.setVisibility(View.VISIBLE);
    }


    /**
     * Load image with glide dynamically....
     */
    private void LoadImage(String url_image, ImageView img_icon) {
        // Uses the Glide 3 request API; the bitmap is decoded at full screen width and 35% of
        // screen height (1920 * 35 / 100 = 672 on a 1920-high screen) and center-cropped into the
        // view, and SOURCE caches the downloaded source data on disk.
        Glide.with(context)
                .load(url_image)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .override(size.x, (size.y) * 35 / 100)
                .placeholder(R.drawable.ic_default_banner)
                .error(R.drawable.ic_default_banner)
                .listener(new RequestListener<String, Bitmap>() {
                    // Returning false lets Glide continue its default handling and show the error
                    // drawable.
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    // Returning false lets Glide set the bitmap on the view itself.
                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(img_icon);


    }


    /**
     * Add day count view...
     */
    public void addDayCountItem(Context context, final LinearLayout llContainer, ArrayList<Itinerary> mArrayListItinerary , int index) {

        // Removing the old chips and clearing the label list together keeps chip tags, list
        // positions and itinerary indexes matched when the row is rebuilt.
        llContainer.removeAllViews();
        mArrayListTextViewDay.clear();

        for (int i = 0; i < mArrayListItinerary.size(); i++) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            View mViewChild = mInflater.inflate(R.layout.layout_day_count, llContainer, false);

            final LinearLayout llDayCount = (LinearLayout) mViewChild.findViewById(R.id.llDayCount);
            final TextView txtDayNumber = (TextView) mViewChild.findViewById(R.id.txtDayNumber);
            txtDayNumber.setText(mArrayListItinerary.get(i).getDay());

            /* Add arraylist all textview day  */
            mArrayListTextViewDay.add(txtDayNumber);
            /* set tag for select day position */
            llDayCount.setTag(i);
            // The tag stores the 0-based index; a tap highlights that chip and sets mDayCount to
            // index + 1, so tapping the third chip renders entry 2.
            llDayCount.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    updateDayColorShape(mArrayListTextViewDay, position);
                    mDayCount = position+1;
                    // The field list is read through ActivityItinerary.this rather than the method
                    // parameter, so the tap uses whatever list is current when it happens.
                    if (ActivityItinerary.this.mArrayListItinerary != null && ActivityItinerary.this.mArrayListItinerary.size() > 0) {
                        setItineraryData(ActivityItinerary.this.mArrayListItinerary , mDayCount);
                    }
                }
            });
            llContainer.addView(mViewChild);
        }

        // An index outside 0..size-1 matches no chip in updateDayColorShape, so all chips stay
        // gray without an exception.
        updateDayColorShape(mArrayListTextViewDay, index);
    }

    /***
     *
     * @Description
     * Change the day count color and shape...for selection.
     * */
    private void updateDayColorShape(ArrayList<TextView> mArrayListTextViewDay , int position) {
        // Exactly the chip at position gets the orange shape and white text; every other chip gets
        // gray and black, so calling this again moves the highlight.
        for (int i = 0; i < mArrayListTextViewDay.size(); i++) {

            // setBackground exists only from API 16 (Jelly Bean), so older devices use
            // setBackgroundDrawable; both branches apply the same styling.
            if (mSDKVersion < Build.VERSION_CODES.JELLY_BEAN) {
                if (i == position) {
                    mArrayListTextViewDay.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_orange));
                    mArrayListTextViewDay.get(i).setTextColor(getResources().getColor(R.color.colorWhite));
                } else {
                    mArrayListTextViewDay.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.round_shape_gray));
                    mArrayListTextViewDay.get(i).setTextColor(getResources().getColor(R.color.colorBlack));
                }

            } else {
                if (i == position) {
                    mArrayListTextViewDay.get(i).setBackground(getResources().getDrawable(R.drawable.round_shape_orange));
                    mArrayListTextViewDay.get(i).setTextColor(getResources().getColor(R.color.colorWhite));
                } else {
                    mArrayListTextViewDay.get(i).setBackground(getResources().getDrawable(R.drawable.round_shape_gray));
                    mArrayListTextViewDay.get(i).setTextColor(getResources().getColor(R.color.colorBlack));
                }

            }
        }
    }

}//end main class
