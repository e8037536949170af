/*
 * Shows the dossier menu for one tour booking: a header sized from the screen height and a set of
 * booking-category tiles, each of which opens a detail screen. initializeViews reads the
 * IS_GROUP_PACKAGE and PACKAGE_NAME extras to set up the group-contact tile and the package label.
 * It then sizes the header background, the tile images and the tile container as fixed shares of
 * the display height held in size. onClick forwards this activity's TOUR_BOOKING_ID extra,
 * together with a SCREEN_FROM marker, to the screen a tile opens. Back, from either the system
 * button or the toolbar arrow, starts MenuActivity and closes the activities that share this
 * task's affinity.
 */
package com.selvora;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ActivityDossierMenu extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ActivityDossierMenu";
    private Context context;
    private ImageView imgBack, imgDocuments, imgRoadBooking, imgHotelBooking, imgFlightBooking, imgTrainBooking, imgItinerary, imgGeneralBooking, imgGroupContact;
    private LinearLayout llDossier;
    private RelativeLayout rlNoInternet, rlHeaderBar, rlDossierMenuBG, rlGroupContact;
    private TextView btnRetry, txtTitle, tvPackageName;
    private Toolbar toolbar;
    private Bundle mBundle;
    /**
     * Filled with the display size in initializeViews; setImageViewHeight and the margin
     * calculation read size.y, so they must run after display.getSize.
     */
    private Point size = new Point();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView; the status bar height is later added as top padding to
        // both header views.
        hideStatusBar();
        setContentView(R.layout.activity_dossier_menu);
        initializeViews();
    }

    private void initializeViews() {
        context = this;
        rlNoInternet = findViewById(R.id.rlNoInternet);
        btnRetry = findViewById(R.id.btnRetry);
        rlDossierMenuBG = findViewById(R.id.rlDossierMenuBG);
        rlHeaderBar = findViewById(R.id.rlHeaderBar);
        toolbar = findViewById(R.id.toolbar);
        txtTitle = toolbar.findViewById(R.id.txtTitle);
        imgBack = toolbar.findViewById(R.id.imgBack);
        llDossier = findViewById(R.id.llDossier);
        tvPackageName = findViewById(R.id.tvPackageName);
        rlGroupContact = findViewById(R.id.rlGroupContact);

        imgFlightBooking = findViewById(R.id.imgFlightBooking);
        imgTrainBooking = findViewById(R.id.imgTrainBooking);
        imgHotelBooking = findViewById(R.id.imgHotelBooking);
        imgRoadBooking = findViewById(R.id.imgRoadBooking);
        imgGeneralBooking = findViewById(R.id.imgGeneralBooking);
        imgDocuments = findViewById(R.id.imgDocuments);
        imgItinerary = findViewById(R.id.imgItinerary);
        imgGroupContact = findViewById(R.id.imgGroupContact);

        // The transparent toolbar lets the header background show through, with a white title and
        // back icon on top of it.
        toolbar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        txtTitle.setText(getResources().getString(R.string.header_dossier));
        txtTitle.setTextColor(getResources().getColor(R.color.colorWhite));
        imgBack.setImageResource(R.drawable.ic_back_btn);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
        }

        mBundle = getIntent().getExtras();
        // An IS_GROUP_PACKAGE value of "1" shows the group-contact tile. A value of "0" leaves the
        // tile at 30% opacity and disables it along with every view inside it. A missing key, or
        // any other value, keeps the state set in the layout file.
        if (mBundle != null && mBundle.containsKey("IS_GROUP_PACKAGE")) {
            if (getIntent().getStringExtra("IS_GROUP_PACKAGE").equals("1")) {
                rlGroupContact.setVisibility(View.VISIBLE);
            } else {
                if (getIntent().getStringExtra("IS_GROUP_PACKAGE").equals("0")) {
                    rlGroupContact.setAlpha((float) 0.3);
                    disableView(rlGroupContact);
                }
            }
        }

        if (getIntent().getStringExtra("PACKAGE_NAME") != null) {
            tvPackageName.setText(getIntent().getStringExtra("PACKAGE_NAME"));
        }
        /* Get screen height and width */
        Display display = getWindowManager().getDefaultDisplay();
        size = new Point();
        display.getSize(size);

        // Moves the header content down by the status bar height.
        rlDossierMenuBG.setPadding(0, getStatusBarHeight(), 0, 0);
        rlHeaderBar.setPadding(0, getStatusBarHeight(), 0, 0);
        // The header takes 38% of the display height, with integer truncation; for example, a 1920
        // px display gives 1920 * 38 / 100 = 729 px.
        rlDossierMenuBG.getLayoutParams().height = (size.y * 38 / 100);

        // Each of the eight tile images gets 18% of the display height; for example, 1920 * 18 /
        // 100 = 345 px.
        setImageViewHeight(new View[]{imgFlightBooking, imgTrainBooking, imgHotelBooking, imgRoadBooking, imgGeneralBooking, imgDocuments, imgItinerary, imgGroupContact});

        // These new params replace the container's existing ones, so any margins or rules set for
        // it in the layout file no longer apply. Its top margin is 29% of the height; for example,
        // 1920 * 29 / 100 = 556 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (size.y * 29 / 100), 0, 0);
        llDossier.setLayoutParams(params);

        imgBack.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Starts MenuActivity; finishAffinity then closes this activity and those below it in the
        // task that share its affinity, so going back does not return to the dossier screens.
        Intent intent = new Intent(context, MenuActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_in_right);
        finishAffinity();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            // When offline, a retry shows the no-internet panel and hides the header bar.
            case R.id.btnRetry:
                if (isOnline(context)) {

                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlHeaderBar.setVisibility(View.GONE);
                }
                break;
            // The documents tile also passes DOCUMENT_TYPE_ID "1" to ActivityDossierDocumentView.
            case R.id.rlDocuments:
                intent = new Intent(context, ActivityDossierDocumentView.class);
                intent.putExtra("SCREEN_FROM", "ACTIVITY_DOSSIER_MENU");
                intent.putExtra("TOUR_BOOKING_ID", getIntent().getStringExtra("TOUR_BOOKING_ID"));
                intent.putExtra("DOCUMENT_TYPE_ID", "1");
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
            case R.id.rlItinerary:
                intent = new Intent(context, ActivityDossierTrain.class);
                intent.putExtra("SCREEN_FROM", "ACTIVITY_DOSSIER_MENU");
                intent.putExtra("TOUR_BOOKING_ID", getIntent().getStringExtra("TOUR_BOOKING_ID"));
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
            // The flight, train, hotel, road and general tiles differ only in the target activity.
            // Each forwards TOUR_BOOKING_ID unchanged, and ActivityDossierHotel sends it as
            // TourBookingID in its request.
            case R.id.rlFlightBooking:
                intent = new Intent(context, ActivityDossierFlight.class);
                intent.putExtra("SCREEN_FROM", "ACTIVITY_DOSSIER_MENU");
                intent.putExtra("TOUR_BOOKING_ID", getIntent().getStringExtra("TOUR_BOOKING_ID"));
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
            case R.id.rlTrainBooking:
                intent = new Intent(context, ActivityDossierTrain.class);
                intent.putExtra("SCREEN_FROM", "ACTIVITY_DOSSIER_MENU");
                intent.putExtra("TOUR_BOOKING_ID", getIntent().getStringExtra("TOUR_BOOKING_ID"));
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
            case R.id.rlHotelBooking:
                intent = new Intent(context, ActivityDossierHotel.class);
                intent.putExtra("SCREEN_FROM", "ACTIVITY_DOSSIER_MENU");
                intent.putExtra("TOUR_BOOKING_ID", getIntent().getStringExtra("TOUR_BOOKING_ID"));
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
            case R.id.rlRoadBooking:
                intent = new Intent(context, ActivityDossierRoad.class);
                intent.putExtra("SCREEN_FROM", "ACTIVITY_DOSSIER_MENU");
                intent.putExtra("TOUR_BOOKING_ID", getIntent().getStringExtra("TOUR_BOOKING_ID"));
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
            case R.id.rlGeneralBooking:
                intent = new Intent(context, ActivityDossierGeneral.class);
                intent.putExtra("SCREEN_FROM", "ACTIVITY_DOSSIER_MENU");
                intent.putExtra("TOUR_BOOKING_ID", getIntent().getStringExtra("TOUR_BOOKING_ID"));
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
            case R.id.rlGroupContact:
                intent = new Intent(context, ActivityDossierTrain.class);
                intent.putExtra("SCREEN_FROM", "ACTIVITY_DOSSIER_MENU");
                intent.putExtra("TOUR_BOOKING_ID", getIntent().getStringExtra("TOUR_BOOKING_ID"));
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
        }
    }
    /**
     * Changes the existing layout params during onCreate, before the first layout pass, so the new
     * height takes effect without a requestLayout call.
     */
    private void setImageViewHeight(View[] views) {
        for (int i = 0; i < views.length; i++)
            views[i].getLayoutParams().height = (size.y * 18 / 100);
    }

    /**
     * Walks the view tree depth-first and disables the group and every view beneath it. For
     * example, a tile that holds a nested layout with an icon and a label ends up with all four
     * views disabled.
     */
    private void disableView(ViewGroup rlGroupContact) {
        rlGroupContact.setEnabled(false);
        for (int i = 0; i < rlGroupContact.getChildCount(); i++) {
            View child = rlGroupContact.getChildAt(i);
            if (child instanceof ViewGroup) {
                disableView((ViewGroup) child);
            } else {
                child.setEnabled(false);
            }
        }
    }
}
