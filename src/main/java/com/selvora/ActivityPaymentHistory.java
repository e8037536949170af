/*
 * Shows the signed-in user's payment history as a scrolling list. When the screen is created it
 * checks connectivity, then posts the stored user ID to the payment-list endpoint and fills a
 * RecyclerView from the response's "data" array using Gson. The response's "CurrencyImage" value
 * is passed to the adapter along with the list. Three overlay panels (no internet, timeout, no
 * data) are switched by the outcome, and the Try Again and Retry buttons rerun the same request
 * behind a shared two-second tap guard.
 */
package com.selvora;

import adapter.AdapterPaymentHistory;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import model.ModelPaymentHistory;

import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;
import utils.Preferences;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class ActivityPaymentHistory extends BaseActivity implements View.OnClickListener{
    private Context context;
    TextView txtTitle;
    ImageView imgBack;
    /**
     * Loader shown while a request is in flight; each response path that ends the request hides it
     * again.
     */
    public CustomLoaderDialog customLoaderDialog = null;
    ArrayList<ModelPaymentHistory> arrayListPaymentHistory = new ArrayList<>();
    RecyclerView rvPaymentHistory;
    private LinearLayoutManager mLayoutManager;
    AdapterPaymentHistory mAdapterPaymentHistory;
    private RelativeLayout rlNoInternet, rlTimeOut, rlNoDataFound;
    private TextView btnTryAgain, btnRetry;
    RelativeLayout rlPaymentHistory;
    /**
     * Time of the last accepted Try Again or Retry tap, shared by both buttons, so a tap on one
     * blocks the other for two seconds as well.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);
        initializeViews();
        getWindow().setBackgroundDrawableResource(R.drawable.bg_profile);
    }

    private void initializeViews() {
        context = this;
        customLoaderDialog = new CustomLoaderDialog(this);
        txtTitle = findViewById(R.id.txtTitle);
        imgBack = findViewById(R.id.imgBack);
        txtTitle.setText(getResources().getString(R.string.payment_history_title));

        rlNoInternet = (RelativeLayout) findViewById(R.id.rlNoInternet);
        rlTimeOut = (RelativeLayout) findViewById(R.id.rlTimeOut);
        rlNoDataFound = (RelativeLayout) findViewById(R.id.rlNoDataFound);
        btnTryAgain = (TextView) findViewById(R.id.btnTryAgain);
        btnRetry = (TextView) findViewById(R.id.btnRetry);

        rlPaymentHistory = findViewById(R.id.rlPaymentHistory);
        rvPaymentHistory =  findViewById(R.id.rvPaymentHistory);
        mLayoutManager = new LinearLayoutManager(this);
        rvPaymentHistory.setHasFixedSize(true);
        rvPaymentHistory.setLayoutManager(mLayoutManager);
        arrayListPaymentHistory = new ArrayList<>();

        //------------------------ Add Click Listeners ----------------------------------
        imgBack.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
        // The first load runs only when online; otherwise the no-internet panel with its retry
        // button replaces any timeout panel.
        if (isOnline(context)) {
            rlNoInternet.setVisibility(View.GONE);
            getPaymentHistoryList();
        } else {
            rlNoInternet.setVisibility(View.VISIBLE);
            rlTimeOut.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.btnTryAgain:
                // Debounce against double taps. With a tap accepted at 10,000 ms, a tap at 11,500
                // ms gives 1,500 < 2,000 and is ignored, while one at 12,100 ms gives 2,100 and
                // reloads.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    getPaymentHistoryList();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                }

                break;
            case R.id.btnRetry:
                // Same two-second guard and reload path as Try Again, for the button shown on the
                // timeout panel.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if(isOnline(context)){ rlNoInternet.setVisibility(View.GONE);
                    getPaymentHistoryList();
                } else {rlNoInternet.setVisibility(View.VISIBLE); rlTimeOut.setVisibility(View.GONE); }

                break;
        }
    }


    public void getPaymentHistoryList() {

        if (!customLoaderDialog.isShowing()) {
            customLoaderDialog.show(false);
        }

        // A new Retrofit instance is built on every load, using the base activity's getTimeOut()
        // client. The call is typed as String, so the body is parsed by hand with org.json rather
        // than mapped by Retrofit.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.tours.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();

        ApiInterface getResponse = retrofit.create(ApiInterface.class);
        JSONObject jsonObject=null;
        try {
            jsonObject = new JSONObject();
            // The string concatenation sends the ID as text; a null value from
            // Preferences.getHistry would be sent as the text "null".
            jsonObject.put("UserID",""+Preferences.getHistry(context, Preferences.UserId));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<String> callResult = getResponse.getPaymentList(jsonObject.toString());

        // enqueue returns at once; on Android, Retrofit delivers the callback on the main thread,
        // which is why the callback can change views directly.
        callResult.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (customLoaderDialog.isShowing()) {customLoaderDialog.hide();}
                rlTimeOut.setVisibility(View.GONE);
                // The HTTP code and the "status" field inside the body are checked separately.
                // HTTP codes other than 200 and 500 only hide the loader and the timeout panel.
                if(response.code()==200){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // A body status other than 200 or 404 leaves the list and the panels as
                        // they were.
                        if (jsonObject.getInt("status")==200) {
                            String imgUrl = jsonObject.getString("CurrencyImage");
                            // Throws when "data" is missing, skipping the list update
                            jsonObject.getJSONArray("data");
                            rlTimeOut.setVisibility(View.GONE);
                            rvPaymentHistory.setVisibility((View.VISIBLE));
                            arrayListPaymentHistory.clear();

                            customLoaderDialog.show(false);

                            // The parsed array replaces the list reference, so the earlier clear
                            // only empties the old list. A JSON "data" of [] yields an empty list
                            // and leads to the no-data panel.
                            arrayListPaymentHistory = new Gson().fromJson(""+jsonObject.getJSONArray("data"), new TypeToken<ArrayList<ModelPaymentHistory>>() {}.getType());

                            LogUtil.d("Size:::", "" + arrayListPaymentHistory.size());
                            if (arrayListPaymentHistory != null && arrayListPaymentHistory.size() > 0) {
                                rlNoDataFound.setVisibility(View.GONE);
                                // Each successful load builds a new adapter, holding the currency
                                // image read above, instead of updating the old one.
                                mAdapterPaymentHistory = new AdapterPaymentHistory(ActivityPaymentHistory.this, arrayListPaymentHistory, imgUrl);
                                rvPaymentHistory.setAdapter(mAdapterPaymentHistory);
                            } else {
                                rlNoDataFound.setVisibility(View.VISIBLE);
                                rvPaymentHistory.setVisibility(View.GONE);
                                customLoaderDialog.hide();
                            }
                            customLoaderDialog.hide();

                        } else if (jsonObject.getInt("status")==404) {
                            rvPaymentHistory.setVisibility(View.GONE);
                            rlNoDataFound.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if(response.code()==500){
                    rlTimeOut.setVisibility(View.VISIBLE);
                    if (customLoaderDialog.isShowing()) {
                        customLoaderDialog.hide();
                    }
                }
            }


            @Override
            public void onFailure(Call<String> call, Throwable t) {
                rlTimeOut.setVisibility(View.VISIBLE);
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
            }
        });
    }

}
