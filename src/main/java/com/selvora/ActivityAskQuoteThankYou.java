/*
 * Shows a full-screen thank-you page after a quote request, with the saved user name and profile
 * picture. onCreate sizes the two round images from the screen width, and LoadImage fetches the
 * picture through Glide. Both the OK button and the back key call RedirectBooking, which opens the
 * menu screen on tab position 1 and clears the task.
 */
package com.selvora;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import utils.LogUtil;
import utils.Preferences;

public class ActivityAskQuoteThankYou extends BaseActivity implements View.OnClickListener {

    private ImageView imgUserProfile, imgWhite;
    private RelativeLayout rlRequestThankYou, rlCardview;
    private TextView txtOk, txtUserName;
    private Context context;
    /**
     * Filled with the display size in onCreate and read again in LoadImage for the decode size, so
     * LoadImage must run after it is measured.
     */
    private Point size = new Point();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_ask_quote_thank_you);
        initializeViews();
        // The status bar is hidden and the root layout is padded down by its height, so content
        // does not sit under the area it occupied.
        rlRequestThankYou.setPadding(0, getStatusBarHeight(), 0, 0);


        Display display = getWindowManager().getDefaultDisplay();
        size = new Point();
        display.getSize(size);
        // Sizes come from the screen width with integer math: on a 1080-pixel-wide screen the
        // profile image is 1080*33/100 = 356 px square and the white image 1080*35/100 = 378 px,
        // leaving the white image slightly larger.
        imgUserProfile.getLayoutParams().width = size.x * 33 / 100;
        imgUserProfile.getLayoutParams().height = size.x * 33 / 100;

        imgWhite.getLayoutParams().width = size.x * 35 / 100;
        imgWhite.getLayoutParams().height = size.x * 35 / 100;

        txtUserName.setText(Preferences.getHistry(context, Preferences.UserName));
        LogUtil.e(" :: ActivityPaymentSuccess :: ", " URL : " + Preferences.getHistry(context, Preferences.ProfileImage));
        LoadImage(Preferences.getHistry(context, Preferences.ProfileImage), imgUserProfile);

    }

    private void LoadImage(String url, ImageView imageView) {
        Glide.with(this)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(size.y * 47 / 100, size.y * 47 / 100)
                .placeholder(R.drawable.ic_default_popular)
                .error(R.drawable.ic_default_popular)
                .listener(new RequestListener<String, Bitmap>() {
                              @Override
                              public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                  // Returning false from both listener methods lets Glide apply
                                  // its own handling, so a failure shows the error drawable and a
                                  // success sets the bitmap.
                                  return false;
                              }

                              @Override
                              public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                  return false;
                              }
                          }
                )
                .into(imageView);
    }

    private void initializeViews() {
        context = this;
        imgUserProfile = (ImageView) findViewById(R.id.imgUserProfile);
        imgWhite = (ImageView) findViewById(R.id.imgWhite);
        txtUserName = (TextView) findViewById(R.id.txtUserName);
        txtOk = (TextView) findViewById(R.id.txtOk);
        rlRequestThankYou = (RelativeLayout) findViewById(R.id.rlRequestThankYou);
        rlCardview = (RelativeLayout) findViewById(R.id.rlCardview);

        txtOk.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        RedirectBooking();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtOk:
                RedirectBooking();
                break;
        }
    }

    private void RedirectBooking() {
        Intent intent = new Intent(context, MenuActivity.class);
        intent.putExtra("SCREEN_FROM", "ACTIVITY_ASK_QUOTE_THANK_YOU");
        // Tab position 1 and the screen tag tell the menu screen which tab to open. finishAffinity
        // then removes this screen and those below it, so back cannot return here.
        intent.putExtra("TAB_POSITION", 1);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
        finishAffinity();
    }
}
