/*
 * Shows the payments of one tour booking: an outstanding-amount header, then paid entries followed
 * by due installments in one list. The booking ID, title, currency sign and "isPayDisabled" flag
 * all arrive as intent extras. onCreate builds the views, reads the booking ID, and, if online,
 * requests the detail with the user ID and booking ID. The first element of the response's "data"
 * array supplies OutstandingAmount, PaidPayment and DuePayment, each mapped by hand into
 * ModelPayHistoryDetail rows. Header height and list padding are derived from the screen height,
 * and permission results are forwarded to the adapter.
 */
package com.selvora;

import adapter.AdapterPaymentHistoryDetail;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import model.ModelPayHistoryDetail;

import org.json.JSONArray;
import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;
import utils.Preferences;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class ActivityPaymentHistoryDetail extends BaseActivity implements View.OnClickListener {
    private Context context;
    public CustomLoaderDialog customLoaderDialog = null;
    ArrayList<ModelPayHistoryDetail> arrayListPaymentHistory = new ArrayList<>();
    RecyclerView rvPaymentHistory;
    private LinearLayoutManager mLayoutManager;
    AdapterPaymentHistoryDetail mAdapterPaymentHistory;
    /**
     * Static, so these fields refer to the views of the most recently created instance of this
     * activity.
     */
    public static RelativeLayout rlNoInternet, rlTimeOut, rlNoDataFound;
    private TextView  btnTryAgain, btnRetry;
    RelativeLayout rlPaymentHistory;
    private long mLastClickTime = 0;
    private Point size = new Point();
    CardView cardMain;

    TextView txtDueAmount, txtTitleDestination;
    RelativeLayout rlDueAmount,relHeaderMain;
    /**
     * Static like the panels above, holding the most recently created instance's frame.
     */
    public static FrameLayout flPaymentMain;

    ImageView imgBack;
    RelativeLayout rlPayNowNext;
    String TourBookingID = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_payment_history_detail);
        initializeViews();

        // The booking ID must be read before the first request, because getPaymentHistoryDetail
        // sends it. A missing extra gives null, and Android's JSONObject.put with a null value
        // leaves the key out of the request.
        TourBookingID = getIntent().getStringExtra("TourBookingID");
        if (isOnline(context)) {
            rlNoInternet.setVisibility(View.GONE);
            // The card stays hidden until a response with at least one row makes it visible.
            cardMain.setVisibility(View.GONE);
            getPaymentHistoryDetail();
        } else {
            cardMain.setVisibility(View.GONE);
            rlNoInternet.setVisibility(View.VISIBLE);
            rlTimeOut.setVisibility(View.GONE);
        }
    }

    private void initializeViews() {
        context = this;
        customLoaderDialog = new CustomLoaderDialog(this);

        txtTitleDestination = findViewById(R.id.txtTitleDestination);
        txtTitleDestination.setSelected(true);
        imgBack =  findViewById(R.id.bckImg);
        txtTitleDestination.setText(getIntent().getStringExtra("title"));
        rlNoInternet = (RelativeLayout) findViewById(R.id.rlNoInternet);
        rlTimeOut = (RelativeLayout) findViewById(R.id.rlTimeOut);
        rlNoDataFound = (RelativeLayout) findViewById(R.id.rlNoDataFound);
        btnTryAgain = (TextView) findViewById(R.id.btnTryAgain);
        btnRetry = (TextView) findViewById(R.id.btnRetry);
        txtDueAmount = findViewById(R.id.txtDueAmount);
        cardMain = findViewById(R.id.cardMain);
        rlPaymentHistory =  findViewById(R.id.rlPaymentHistory);
        flPaymentMain =  findViewById(R.id.flPaymentMain);
        rvPaymentHistory =  findViewById(R.id.rvPaymentHistory);
        relHeaderMain =  findViewById(R.id.relHeaderMain);
        rlDueAmount =  findViewById(R.id.rlDueAmount);
        rlPayNowNext =  findViewById(R.id.rlPayNowNext);
        mLayoutManager = new LinearLayoutManager(this);
        rvPaymentHistory.setHasFixedSize(true);
        rvPaymentHistory.setLayoutManager(mLayoutManager);

        Display display = getWindowManager().getDefaultDisplay();
        size = new Point();
        display.getSize(size);
        // Sizes come from the screen height in integer arithmetic, multiplying before dividing. On
        // a 1920 px tall screen the header is 1920*35/100 = 672 px, the due-amount padding is 288
        // px, and the list's top padding is also 672 px, so its rows start below the header.
        relHeaderMain.getLayoutParams().height= size.y * 35/100;

        rlDueAmount.setPadding(0, size.y * 15/100,0,0);
        rvPaymentHistory.setPadding(0,  size.y * 35/100, 20, 20);

        // Offsets the header's content by the height that getStatusBarHeight returns, since
        // onCreate calls hideStatusBar before the layout is set.
        relHeaderMain.setPadding(0,getStatusBarHeight(),0,0);

        //------------------------ Add Click Listeners ----------------------------------
        imgBack.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishActivityAnim instead of the default finish. The back image calls
        // this method too, so both ways of leaving exit the same way.
        finishActivityAnim();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission result on to the current adapter, which is where it is handled on
        // this screen.
        mAdapterPaymentHistory.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bckImg:
                onBackPressed();
                break;

            case R.id.btnTryAgain:
                // Two-second debounce, shared with Retry through mLastClickTime: with a tap
                // accepted at 5,000 ms, a tap at 6,200 ms is dropped and one at 7,100 ms reloads.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    getPaymentHistoryDetail();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                }

                break;
            case R.id.btnRetry:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if(isOnline(context)){ rlNoInternet.setVisibility(View.GONE);
                    getPaymentHistoryDetail();
                } else {rlNoInternet.setVisibility(View.VISIBLE); rlTimeOut.setVisibility(View.GONE); }

                break;
        }
    }

    public void getPaymentHistoryDetail() {

        if (!customLoaderDialog.isShowing()) {
            customLoaderDialog.show(false);
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.tours.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();

        ApiInterface getResponse = retrofit.create(ApiInterface.class);
        JSONObject jsonObject=null;
        try {
            jsonObject = new JSONObject();
            // Unlike the list screen, the user ID is put as returned rather than turned into text
            // first.
            jsonObject.put("UserID",Preferences.getHistry(context, Preferences.UserId));
            jsonObject.put("TourBookingID",TourBookingID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<String> callResult = getResponse.getPaymentDetail(jsonObject.toString());

        callResult.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (customLoaderDialog.isShowing()) {customLoaderDialog.hide();}
                rlTimeOut.setVisibility(View.GONE);
                if(response.code()==200){
                    try {
                        JSONObject jsonObject1 = new JSONObject(response.body());
                        // A fresh list for every response, so a reload never appends to rows from
                        // an earlier load.
                        arrayListPaymentHistory = new ArrayList<>();
                        if (jsonObject1.getInt("status")==200) {
                            // Only the first element of "data" is read, and any other elements are
                            // ignored.
                            JSONObject jsonObject = jsonObject1.getJSONArray("data").getJSONObject(0);
                            rlTimeOut.setVisibility(View.GONE);
                            arrayListPaymentHistory.clear();
                            customLoaderDialog.show(false);
                            // The amount is prefixed with the currency-sign extra and a space; a
                            // sign "$" and an amount "150.00" show as "$ 150.00".
                            txtDueAmount.setText(getIntent().getStringExtra("mCurrencySign") +" "+jsonObject.getString("OutstandingAmount"));

                            JSONArray jsonArrayDue =  jsonObject.getJSONArray("DuePayment");
                            JSONArray jsonArrayPaid =  jsonObject.getJSONArray("PaidPayment");

                            // Paid entries are added before due entries, so the adapter receives
                            // every paid row ahead of the installments.
                            for (int i = 0; i < jsonArrayPaid.length(); i++) {
                                ModelPayHistoryDetail details = new ModelPayHistoryDetail();
                                JSONObject js = jsonArrayPaid.getJSONObject(i);
                                details.setPayStatus( js.getString("PaymentStatus"));
                                details.setTourbookid(js.getString("TourBookingID"));
                                details.setAmount(getIntent().getStringExtra("mCurrencySign") +" "+js.getString("Amount"));
                                details.setTransactionNo( js.getString("TransactionID"));
                                details.setMode( js.getString("Mode"));
                                details.setDatevalue( js.getString("Date"));
                                details.setReceiptID( js.getString("ID"));
                                details.setPaymentID( js.getString("PaymentID"));
                                arrayListPaymentHistory.add(details);
                            }

                            // Only the first due installment can be paid
                            for (int i = 0; i < jsonArrayDue.length(); i++) {
                                ModelPayHistoryDetail details = new ModelPayHistoryDetail();
                                JSONObject js = jsonArrayDue.getJSONObject(i);
                                // The "Due" status is set here rather than read from the server.
                                // Due rows get no transaction number, mode, receipt ID or payment
                                // ID.
                                details.setPayStatus( "Due");
                                details.setAmount(getIntent().getStringExtra("mCurrencySign") +" "+js.getString("DueAmount"));
                                details.setDatevalue( js.getString("DueDate"));
                                details.setInstallmentID( js.getString("InstallmentId"));
                                details.setTourbookid( js.getString("TourBookingID"));

                                // The order of DuePayment as the server sends it decides which
                                // installment is payable.
                                if(i==0){
                                    details.setPayEnable(true);
                                }else{
                                    details.setPayEnable(false);
                                }
                                arrayListPaymentHistory.add(details);
                            }
                            LogUtil.d("Size:::", "" + arrayListPaymentHistory.size());
                            // The list is empty only when both arrays are empty; that case shows
                            // the no-data panel and hides the card and the header.
                            if (arrayListPaymentHistory != null && arrayListPaymentHistory.size() > 0) {
                                rlNoDataFound.setVisibility(View.GONE);
                                rvPaymentHistory.setVisibility(View.VISIBLE);
                                cardMain.setVisibility(View.VISIBLE);
                                relHeaderMain.setVisibility(View.VISIBLE);
                                // The flag is a string compared with "true". It picks a gray or an
                                // orange background for the pay button, and the same string is
                                // passed on to the adapter.
                                if(getIntent().getStringExtra("isPayDisabled").equals("true")){
                                    rlPayNowNext.setBackground(getResources().getDrawable(R.drawable.rounded_corner_gray));
                                }else{
                                    rlPayNowNext.setBackground(getResources().getDrawable(R.drawable.rounded_corner_orange));
                                }
                                mAdapterPaymentHistory = new AdapterPaymentHistoryDetail(ActivityPaymentHistoryDetail.this, arrayListPaymentHistory ,  getIntent().getStringExtra("isPayDisabled"));
                                rvPaymentHistory.setAdapter(mAdapterPaymentHistory);
                            } else {
                                cardMain.setVisibility(View.GONE);
                                rlNoDataFound.setVisibility(View.VISIBLE);
                                rvPaymentHistory.setVisibility(View.GONE);
                                relHeaderMain.setVisibility(View.GONE);
                                customLoaderDialog.hide();
                            }
                            customLoaderDialog.hide();

                        } else if (jsonObject1.getInt("status")==404) {
                            rvPaymentHistory.setVisibility(View.GONE);
                            rlNoDataFound.setVisibility(View.VISIBLE);
                            relHeaderMain.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // Parse errors, including a missing field in any entry, are logged and
                        // the loader is hidden; the screen keeps its previous panels.
                        e.printStackTrace();
                        if (customLoaderDialog.isShowing()) {customLoaderDialog.hide();}
                    }
                } else if(response.code()==500){
                    // A server error shows the timeout panel, whose Retry button calls
                    // getPaymentHistoryDetail again.
                    rlTimeOut.setVisibility(View.VISIBLE);
                    if (customLoaderDialog.isShowing()) {
                        customLoaderDialog.hide();
                    }
                }
            }


            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // No response at all, for example a network failure, is treated the same as a
                // server error.
                rlTimeOut.setVisibility(View.VISIBLE);
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
            }
        });
    }

}
