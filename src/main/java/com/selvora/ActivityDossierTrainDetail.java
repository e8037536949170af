/*
 * Shows train booking details in a swipeable pager. The data comes either from a list passed in by
 * the launching screen or from a web service call keyed by a booking ID in the intent. onCreate
 * picks the source from the SCREEN_FROM extra. Overlay layouts for no internet, timeout and no
 * data are switched on and off by the network path and by the two retry buttons. The detail header
 * stays invisible until an adapter has been set. The request runs asynchronously, with a loader
 * dialog shown before it is queued and hidden in both callbacks.
 */
package com.selvora;

import adapter.AdapterDossierTrainDetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import model.TrainBooking;

import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class ActivityDossierTrainDetail extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ActivityDossierTrainDetail.class.getSimpleName();
    private Context context;
    /**
     * Shown while the booking request is in flight and hidden in both the response and failure
     * callbacks.
     */
    private CustomLoaderDialog customLoaderDialog = null;
    private AdapterDossierTrainDetail adapterDossierTrainDetail;

    private RelativeLayout rlDossierTrainBG, rlHeaderBar, rlNoInternet, rlTimeOut, rlNoDataFound;
    private TextView btnTryAgain, btnRetry, txtTitle;
    private ImageView imgBack;
    private Toolbar toolbar;
    private ViewPager viewPagerTrain;

    /**
     * Screen size in pixels, filled in initializeView and used to set the header height.
     */
    private Point size = new Point();

    /**
     * Index of the booking tapped on the launching screen; defaults to 0 when the extra is absent.
     */
    private int mPosition = 0;
    /**
     * Filled from the intent or from the service. A service response replaces it with a new list
     * rather than appending to it.
     */
    public ArrayList<TrainBooking> mArrayListTrainBooking = new ArrayList<>();
    /**
     * Rotated copy of the passed list, used only on the intent path.
     */
    private ArrayList<TrainBooking> mArrayListTrainTemp = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_dossier_train_detail);

        // Must run before either branch, because it assigns context and every view that both
        // branches touch.
        initializeView();

        // Calling equals on the constant handles an absent extra without a null check, and that
        // case falls through to the web service path.
        if ("ADAPTER_DOSSIER_TRAIN".equals(getIntent().getStringExtra("SCREEN_FROM"))) {
            mArrayListTrainBooking = getIntent().getParcelableArrayListExtra("ARRAY_LIST");
            mPosition = getIntent().getIntExtra("POSITION", 0);

            // Rotate the list so the selected booking comes first
            for (int i = mPosition; i < mArrayListTrainBooking.size(); i++) {
                mArrayListTrainTemp.add(mArrayListTrainBooking.get(i));
            }
            // The second loop appends the items before the tapped one. With four bookings and
            // position 2 the order becomes 2, 3, 0, 1, so page 0 shows the tapped booking.
            for (int i = 0; i < mPosition; i++) {
                mArrayListTrainTemp.add(mArrayListTrainBooking.get(i));
            }
            // An empty list sets no adapter, so the header stays invisible.
            if (mArrayListTrainTemp != null && mArrayListTrainTemp.size() > 0) {
                adapterDossierTrainDetail = new AdapterDossierTrainDetail(context, mArrayListTrainTemp);
                viewPagerTrain.setAdapter(adapterDossierTrainDetail);
                rlDossierTrainBG.setVisibility(View.VISIBLE);
            }

        } else {

            // When offline, the no-internet overlay is shown and the header bar hidden; the retry
            // buttons start the request again.
            if (isOnline(context)) {
                getTrainBookingDetails();
            } else {
                rlNoInternet.setVisibility(View.VISIBLE);
                rlTimeOut.setVisibility(View.GONE);
                rlHeaderBar.setVisibility(View.GONE);
            }
        }

    }

    private void initializeView() {

        context = this;
        customLoaderDialog = new CustomLoaderDialog(this);

        rlDossierTrainBG = (RelativeLayout) findViewById(R.id.rlDossierTrainBG);
        rlHeaderBar = (RelativeLayout) findViewById(R.id.rlHeaderBar);
        rlNoInternet = (RelativeLayout) findViewById(R.id.rlNoInternet);
        rlTimeOut = (RelativeLayout) findViewById(R.id.rlTimeOut);
        rlNoDataFound = (RelativeLayout) findViewById(R.id.rlNoDataFound);

        btnTryAgain = (TextView) findViewById(R.id.btnTryAgain);
        btnRetry = (TextView) findViewById(R.id.btnRetry);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txtTitle = (TextView) toolbar.findViewById(R.id.txtTitle);
        imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);
        viewPagerTrain = (ViewPager) findViewById(R.id.viewPagerTrain);

        Display display = getWindowManager().getDefaultDisplay();
        size = new Point();
        display.getSize(size);

        toolbar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        txtTitle.setText(getResources().getString(R.string.header_train_booking_detail));
        txtTitle.setTextColor(getResources().getColor(R.color.colorWhite));
        imgBack.setImageResource(R.drawable.ic_back_btn);
        rlDossierTrainBG.setVisibility(View.INVISIBLE);

        // Both layouts are pushed down by the status bar height so their content starts below it.
        rlDossierTrainBG.setPadding(0, getStatusBarHeight(), 0, 0);
        rlHeaderBar.setPadding(0, getStatusBarHeight(), 0, 0);

        // The header takes 42% of the screen height. Multiplying before dividing keeps precision:
        // a 1920 px screen gives 80640 / 100 = 806 px.
        rlDossierTrainBG.getLayoutParams().height = (size.y * 42) / 100;

        //Listeners defined...
        imgBack.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the toolbar back icon close the screen through
        // finishActivityAnim.
        finishActivityAnim();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            // btnRetry and btnTryAgain act the same way. When online they hide the no-internet
            // overlay and request again; otherwise they reset to the no-internet state with the
            // other overlays and the header hidden.
            case R.id.btnRetry:
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    getTrainBookingDetails();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoDataFound.setVisibility(View.GONE);
                    rlHeaderBar.setVisibility(View.GONE);
                    rlDossierTrainBG.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.btnTryAgain:
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    getTrainBookingDetails();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoDataFound.setVisibility(View.GONE);
                    rlHeaderBar.setVisibility(View.GONE);
                    rlDossierTrainBG.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    //-------------------------------
    // All the web service methods...
    //-------------------------------

    public void getTrainBookingDetails() {

        // Cleared before each request; a successful response then assigns a freshly parsed list.
        mArrayListTrainBooking.clear();

        // A Retrofit instance is built for each call with the client from getTimeOut.
        // ToStringConverter makes the body arrive as a raw String, which is parsed by hand below.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.travel.example/App.svc/").client(getTimeOut())
                .addConverterFactory(new ToStringConverter()).build();
        ApiInterface apiService = retrofit.create(ApiInterface.class);
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject();
            // The request body is a JSON object holding only TrainBookingID, taken from the
            // TRAIN_BOOKING_ID extra.
            jsonObject.put("TrainBookingID", getIntent().getStringExtra("TRAIN_BOOKING_ID"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<String> responseBodyCall = apiService.getTrainDetails(jsonObject.toString());
        customLoaderDialog.show(false);
        // Retrofit on Android delivers these callbacks on the main thread, which is why they
        // update views directly.
        responseBodyCall.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
                // Two levels of status are checked: a non-200 HTTP code shows the timeout overlay,
                // while a 200 reply is then judged by the status field inside the body.
                if (response.code() == 200) {
                    LogUtil.d(TAG, "------ResponseTrainBooking::" + response.body());
                    try {
                        rlTimeOut.setVisibility(View.GONE);
                        rlHeaderBar.setVisibility(View.VISIBLE);
                        txtTitle.setTextColor(getResources().getColor(R.color.colorWhite));
                        imgBack.setImageResource(R.drawable.ic_back_btn);
                        JSONObject jsonObject = new JSONObject(response.body());
                        // Status 200 fills the pager and 404 shows the no-data overlay with a
                        // black title and dark back icon. Any other status only leaves the header
                        // bar visible.
                        if (jsonObject.getInt("status") == 200) {
                            // The data array is turned back into text and parsed by Gson into a
                            // list of TrainBooking.
                            mArrayListTrainBooking = new Gson().fromJson(jsonObject.getJSONArray("data") + "", new TypeToken<ArrayList<TrainBooking>>() {
                            }.getType());

                            // An empty data array leaves the header invisible, with no overlay
                            // shown.
                            if (mArrayListTrainBooking.size() > 0) {
                                adapterDossierTrainDetail = new AdapterDossierTrainDetail(context, mArrayListTrainBooking);
                                viewPagerTrain.setAdapter(adapterDossierTrainDetail);
                                rlDossierTrainBG.setVisibility(View.VISIBLE);
                            }
                        } else if (jsonObject.getInt("status") == 404) {
                            rlNoDataFound.setVisibility(View.VISIBLE);
                            rlTimeOut.setVisibility(View.GONE);
                            txtTitle.setTextColor(getResources().getColor(R.color.colorBlack));
                            imgBack.setImageResource(R.drawable.ic_back_btn_black);
                        }
                    } catch (Exception e) {
                        // Malformed JSON or a missing status or data field lands here and is shown
                        // as the timeout overlay.
                        e.printStackTrace();
                        rlTimeOut.setVisibility(View.VISIBLE);
                        rlHeaderBar.setVisibility(View.GONE);
                        rlDossierTrainBG.setVisibility(View.INVISIBLE);
                    }
                } else {
                    rlTimeOut.setVisibility(View.VISIBLE);
                    rlHeaderBar.setVisibility(View.GONE);
                    rlDossierTrainBG.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failures get the same timeout overlay as a bad HTTP code, so both retry
                // buttons apply.
                rlTimeOut.setVisibility(View.VISIBLE);
                rlHeaderBar.setVisibility(View.GONE);
                rlDossierTrainBG.setVisibility(View.INVISIBLE);
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();

                }
            }
        });
    }
}
