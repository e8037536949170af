/*
 * Shows a screen with a title bar, a list area and a separate panel that is shown instead of the
 * list. Which of these is visible depends on isOnline, checked once in onCreate and again each
 * time the retry button is tapped. The menu icon in the title bar opens MenuActivity and finishes
 * this task's activities. A timestamp field ignores menu taps that come less than 1800 ms after
 * the last accepted one.
 */
package com.selvora;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import model.GeneralNotification;

public class ActivityNotification extends BaseActivity implements View.OnClickListener {

    private Context context;
    private Toolbar toolbar;
    private TextView txtTitle, btnRetry;
    private AppBarLayout appBarLayout;
    private ImageView imgBack;
    private RelativeLayout rlRecyclerView;
    /**
     * Elapsed-realtime millis of the last accepted imgBack tap. It starts at 0, so the first tap
     * is accepted once the device has been up more than 1800 ms.
     */
    private long mLastClickTime = 0;
    private RecyclerView recyclerView;
    private RelativeLayout rlNoInternet,rlTimeOut,rlNotification;

    GeneralNotification notificationModel;
    ArrayList<GeneralNotification> notificationModelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.hideStatusBar();
        setContentView(R.layout.activity_notification);
        // Must run before the padding call and isOnline(context), because it assigns context and
        // every view field used below.
        initializeViews();
        // Pushes the content down by getStatusBarHeight() pixels at the top only.
        rlNotification.setPadding(0, this.getStatusBarHeight(), 0, 0);

        // The online branch leaves rlTimeOut as the layout set it. Only the offline branch hides
        // it.
        if (this.isOnline(context)) {
            rlNoInternet.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.VISIBLE);
            rlRecyclerView.setVisibility(View.VISIBLE);

            // imgBack is clickable only while the app bar is visible.
            imgBack.setClickable(true);

        } else {
            rlNoInternet.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.GONE);
            rlRecyclerView.setVisibility(View.GONE);

            imgBack.setClickable(false);
            rlTimeOut.setVisibility(View.GONE);


        }
    }


    private void initializeViews() {
        context = this;
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        rlRecyclerView = (RelativeLayout) findViewById(R.id.rlRecyclerView);
        rlNotification = (RelativeLayout) findViewById(R.id.rlNotification);
        rlNoInternet = (RelativeLayout) findViewById(R.id.rlNoInternet);
        rlTimeOut = (RelativeLayout) findViewById(R.id.rlTimeOut);
        btnRetry = (TextView) findViewById(R.id.btnRetry);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Leaves scrolling to an enclosing scrolling parent instead of the RecyclerView.
        recyclerView.setNestedScrollingEnabled(false);

        // Below API 21 there is no view elevation, so a separate shadow view is shown under the
        // bar.
        if (Build.VERSION.SDK_INT < 21) {
            View viewShadow = (View) findViewById(R.id.viewShadow);
            viewShadow.setVisibility(View.VISIBLE);
        }

        txtTitle.setText("Notifications");
        imgBack.setImageResource(R.drawable.ic_menu_black);
        // The dimension is converted to whole pixels and applied as left padding only.
        int padding = context.getResources().getDimensionPixelOffset(R.dimen._7sdp);
        imgBack.setPadding(padding,0,0,0);
        imgBack.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imgBack:
                // Ignore repeated taps within a short interval
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                    return;
                }
                // Updated only on accepted taps, so dropped taps do not extend the wait.
                mLastClickTime = SystemClock.elapsedRealtime();

                // MenuActivity is started before finishAffinity, so the task still has an activity
                // when this one and the ones below it with the same affinity are finished.
                Intent menuIntent = new Intent(ActivityNotification.this, MenuActivity.class);
                startActivity(menuIntent);
                finishAffinity();
                // Called right after starting and finishing, so the slide animations replace the
                // default transition.
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);

                break;

            // Repeats the onCreate visibility choice, so the user can leave the offline panel
            // without restarting the screen. As the last case, it needs no break.
            case R.id.btnRetry:
                if (this.isOnline(context)) {
                    rlNoInternet.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.VISIBLE);
                    rlRecyclerView.setVisibility(View.VISIBLE);

                    imgBack.setClickable(true);

                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlRecyclerView.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);

                    imgBack.setClickable(false);
                    rlTimeOut.setVisibility(View.GONE);
                }
        }
    }

    @Override
    public void onBackPressed() {

        // Back is routed through finishActivityAnim instead of the default finish.
        this.finishActivityAnim();
    }
}
