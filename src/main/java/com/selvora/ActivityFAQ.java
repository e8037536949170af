/*
 * Shows a screen of frequently asked questions as an expandable list, with one question per group
 * and its answer as the only child. Setup checks connectivity first. When online it calls
 * getFAQData; otherwise it shows the no-internet panel, and the try-again and retry buttons repeat
 * that same check and fetch. getFAQData sends a Retrofit request, uses Gson to parse the "data"
 * array into FAQ objects, fills the shared group list and group-to-answers map, and gives both to
 * a new AdapterFAQ. A loader dialog covers the request, and a timeout panel appears when the call
 * fails or the body is not valid JSON.
 */
package com.selvora;

import adapter.AdapterFAQ;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import model.FAQ;

import org.json.JSONException;
import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class ActivityFAQ extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ActivityFAQ.class.getSimpleName();
    private Context context;
    private ArrayList<FAQ> mArrayListFAQ;
    private CustomLoaderDialog customLoaderDialog = null;
    private AppBarLayout appBarLayout;
    private RelativeLayout rlNoInternet, rlTimeOut;
    private TextView btnTryAgain, btnRetry;
    private Toolbar toolbar;
    private TextView txtTitle;
    private ImageView imgBack, imgFilter;
    /**
     * Question texts in response order; each entry is also a key into mArrayListChild.
     */
    private ArrayList<String> mArrayListGroup;
    /**
     * Maps a question text to a one-element list holding its answer; when a question repeats, only
     * the last answer read is kept.
     */
    private HashMap<String, ArrayList<String>> mArrayListChild;
    private ExpandableListView expListFaq;
    private AdapterFAQ adapterFAQ;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        initializeViews();
    }

    /**
     * Binds the views, wires the click listeners and creates the empty lists that getFAQData
     * fills. It must run before getFAQData, which adds to those lists, and it ends by starting the
     * first load or showing the offline panel.
     */
    private void initializeViews() {
        context = this;
        customLoaderDialog = new CustomLoaderDialog(ActivityFAQ.this);
        appBarLayout = findViewById(R.id.appBarLayout);
        rlNoInternet = findViewById(R.id.rlNoInternet);
        rlTimeOut = findViewById(R.id.rlTimeOut);
        btnTryAgain = findViewById(R.id.btnTryAgain);
        btnRetry = findViewById(R.id.btnRetry);
        toolbar = findViewById(R.id.toolbar);
        txtTitle = toolbar.findViewById(R.id.txtTitle);
        imgBack = toolbar.findViewById(R.id.imgBack);
        imgFilter = toolbar.findViewById(R.id.imgFilter);
        expListFaq = findViewById(R.id.expListFaq);

        // Below API level 21 a separate shadow view is made visible under the toolbar; on newer
        // levels it stays as the layout defines it.
        if (Build.VERSION.SDK_INT < 21) {
            findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
        }
        imgBack.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);

        txtTitle.setText("FAQs");
        imgFilter.setVisibility(View.INVISIBLE);

        mArrayListFAQ = new ArrayList<>();
        mArrayListGroup = new ArrayList<>();
        mArrayListChild = new HashMap<>();

        if (isOnline(ActivityFAQ.this)) {
            rlNoInternet.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.VISIBLE);
            getFAQData();
        } else {
            rlNoInternet.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.GONE);
            expListFaq.setVisibility(View.GONE);
            rlTimeOut.setVisibility(View.GONE);
        }

        // Keep only one question expanded at a time
        expListFaq.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            int previousItem = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != previousItem) {
                    expListFaq.collapseGroup(previousItem);
                }
                previousItem = groupPosition;
            }
        });

        expListFaq.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves the expand or collapse of the tapped group to the list's
                // default handling.
                expListFaq.refreshDrawableState();
                return false;
            }
        });
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finishActivityAnim();
                break;

            // Both buttons run the same connectivity check as setup, so a retry from the offline
            // or timeout panel follows one path.
            case R.id.btnTryAgain:
                if (isOnline(ActivityFAQ.this)) {
                    rlNoInternet.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.VISIBLE);
                    getFAQData();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.GONE);
                    expListFaq.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                }
                break;

            case R.id.btnRetry:
                if (isOnline(ActivityFAQ.this)) {
                    rlNoInternet.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.VISIBLE);
                    getFAQData();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.GONE);
                    expListFaq.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                }
                break;
        }
    }


    public void getFAQData() {
        // Clears earlier parsed items before a new request is sent.
        mArrayListFAQ.clear();
        customLoaderDialog.show(false);
        ApiInterface mApiService = new Retrofit.Builder().
                baseUrl("https://api.travel-app.example/App.svc/").
                client(getTimeOut()).
                addConverterFactory(new ToStringConverter()).
                build().
                create(ApiInterface.class);

        Call<String> call = mApiService.getFAQDataList();

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The list is made visible on every response and hidden again below only for a
                // non-200 code or a JSON error.
                expListFaq.setVisibility(View.VISIBLE);
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
                try {
                    if (response.code() == 200) {
                        LogUtil.i("ResponsePackageFAQ", String.valueOf(response.body()));
                        JSONObject jsonObject = new JSONObject(response.body());
                        rlTimeOut.setVisibility(View.GONE);
                        mArrayListFAQ.clear();
                        // The array is turned back into text so Gson can read it as a list of FAQ.
                        String getData = "" + jsonObject.getJSONArray("data");
                        customLoaderDialog.show(false);
                        mArrayListFAQ = new Gson().fromJson(getData, new TypeToken<ArrayList<FAQ>>() {
                        }.getType());
                        customLoaderDialog.hide();

                        // An empty array leaves the adapter unset, so the list shows no new rows.
                        if (mArrayListFAQ.size() != 0) {
                            for (int i = 0; i < mArrayListFAQ.size(); i++) {
                                mArrayListGroup.add(mArrayListFAQ.get(i).getQuestion());
                                ArrayList<String> mArrayListAnswer = new ArrayList<>();
                                mArrayListAnswer.add(mArrayListFAQ.get(i).getAnswer());
                                // The question text is the map key, so group i finds its answer
                                // through mArrayListGroup.get(i).
                                mArrayListChild.put(mArrayListGroup.get(i), mArrayListAnswer);
                            }

                            adapterFAQ = new AdapterFAQ(getApplicationContext(), mArrayListGroup, mArrayListChild);
                            expListFaq.setAdapter(adapterFAQ);
                        }

                    } else {
                        // A non-200 HTTP code hides the list but does not show the timeout panel.
                        expListFaq.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    customLoaderDialog.hide();
                    expListFaq.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed call shows the timeout panel; its retry button goes through onClick and
                // fetches again.
                customLoaderDialog.hide();
                rlTimeOut.setVisibility(View.VISIBLE);
            }
        });
    }
}
