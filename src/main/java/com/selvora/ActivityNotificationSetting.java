/*
 * Shows a notification settings screen with eight toggle images. Each image is paired with a
 * boolean field that starts false. Tapping an image flips its boolean and sets the on or off
 * toggle drawable to match. As on the notification list screen, isOnline decides in onCreate and
 * on retry whether the settings scroll view or the offline panel is shown. Both the back key and
 * the back icon leave through finishActivityAnim.
 */
package com.selvora;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ActivityNotificationSetting extends BaseActivity implements View.OnClickListener{

    private Context context;
    private Toolbar toolbar;
    private TextView txtTitle,btnRetry;
    private ImageView imgBack;

    private ImageView imgNewsletter,imgSpecialOffer,imgPreTrip,imgMyTrip,imgChanges,imgEmailNoti,imgSMSNoti,imgPushNoti;
    /**
     * Each flag changes together with its image in onClick: true goes with ic_toggle_btn_on and
     * false with ic_toggle_btn_off. The flags are independent, so any mix of on and off can be
     * held.
     */
    private boolean isNewsletter = false,isSpecialOffer = false,isPreTrip= false,isMyTrip = false,isChanges = false,isEmailNoti = false,isSMSNoti = false,isPushNoti = false;

    private ScrollView scrollViewSettings;
    private RelativeLayout rlNoInternet,rlTimeOut,rlSettings;

    private long mLastClickTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.hideStatusBar();
        setContentView(R.layout.activity_notification_setting);
        // Must come before the padding call and isOnline(context), since it assigns context and
        // the view fields.
        initializeViews();
        rlSettings.setPadding(0, this.getStatusBarHeight(), 0, 0);

        // Only the offline branch hides rlTimeOut. When online, its visibility stays as the layout
        // set it.
        if (this.isOnline(context))
        {
            rlNoInternet.setVisibility(View.GONE);
            scrollViewSettings.setVisibility(View.VISIBLE);

        }
        else
        {
            rlNoInternet.setVisibility(View.VISIBLE);
            scrollViewSettings.setVisibility(View.GONE);
            rlTimeOut.setVisibility(View.GONE);
        }
    }

    private void initializeViews() {
        context = this;

        txtTitle = (TextView) findViewById(R.id.txtTitle);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        scrollViewSettings = (ScrollView) findViewById(R.id.scrollViewSettings);
        rlSettings= (RelativeLayout) findViewById(R.id.rlSettings);
        rlNoInternet = (RelativeLayout) findViewById(R.id.rlNoInternet);
        rlTimeOut = (RelativeLayout) findViewById(R.id.rlTimeOut);
        imgNewsletter = (ImageView) findViewById(R.id.imgNewsletter);
        imgSpecialOffer = (ImageView) findViewById(R.id.imgSpecialOffer);
        imgPreTrip= (ImageView) findViewById(R.id.imgPreTrip);
        imgMyTrip= (ImageView) findViewById(R.id.imgMyTrip);
        imgChanges= (ImageView) findViewById(R.id.imgChanges);
        imgEmailNoti= (ImageView) findViewById(R.id.imgEmailNoti);
        imgSMSNoti= (ImageView) findViewById(R.id.imgSMSNoti);
        imgPushNoti= (ImageView) findViewById(R.id.imgPushNoti);
        btnRetry = (TextView) findViewById(R.id.btnRetry);

        // All eight toggles share this activity's onClick, which tells them apart by view id.
        imgNewsletter.setOnClickListener(this);
        imgSpecialOffer.setOnClickListener(this);
        imgPreTrip.setOnClickListener(this);
        imgMyTrip.setOnClickListener(this);
        imgChanges.setOnClickListener(this);
        imgEmailNoti.setOnClickListener(this);
        imgSMSNoti.setOnClickListener(this);
        imgPushNoti.setOnClickListener(this);

        txtTitle.setText("Notifications");
        imgBack.setOnClickListener(this);
        btnRetry.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // Uses the same exit as the imgBack case in onClick, so the hardware back key and the icon
        // close the screen the same way.
        this.finishActivityAnim();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.imgBack:
                // Unlike the notification list screen, there is no tap debounce here; the screen
                // simply finishes.
                this.finishActivityAnim();
                break;

            case R.id.imgNewsletter:

                // Example: with isNewsletter false, a tap shows the on drawable and sets it true.
                // The next tap shows the off drawable and sets it false.
                if (isNewsletter == false)
                {
                    imgNewsletter.setImageResource(R.drawable.ic_toggle_btn_on);
                    isNewsletter = true;
                }
                else
                {
                    imgNewsletter.setImageResource(R.drawable.ic_toggle_btn_off);
                    isNewsletter = false;
                }
                break;

            case R.id.imgSpecialOffer:

                // Same flip as above, for the special offer toggle only. The other toggles are
                // left unchanged.
                if (isSpecialOffer == false)
                {
                    imgSpecialOffer.setImageResource(R.drawable.ic_toggle_btn_on);
                    isSpecialOffer = true;
                }
                else
                {
                    imgSpecialOffer.setImageResource(R.drawable.ic_toggle_btn_off);
                    isSpecialOffer = false;
                }
                break;

            case R.id.imgPreTrip:

                if (isPreTrip == false)
                {
                    imgPreTrip.setImageResource(R.drawable.ic_toggle_btn_on);
                    isPreTrip = true;
                }
                else
                {
                    imgPreTrip.setImageResource(R.drawable.ic_toggle_btn_off);
                    isPreTrip = false;
                }
                break;

            case R.id.imgMyTrip:

                if (isMyTrip == false)
                {
                    imgMyTrip.setImageResource(R.drawable.ic_toggle_btn_on);
                    isMyTrip = true;
                }
                else
                {
                    imgMyTrip.setImageResource(R.drawable.ic_toggle_btn_off);
                    isMyTrip = false;
                }
                break;
            // Each case ends in break, so one tap flips exactly one toggle.
            case R.id.imgChanges:

                if (isChanges == false)
                {
                    imgChanges.setImageResource(R.drawable.ic_toggle_btn_on);
                    isChanges = true;
                }
                else
                {
                    imgChanges.setImageResource(R.drawable.ic_toggle_btn_off);
                    isChanges = false;
                }
                break;
            // The last three toggles follow the same flip pattern as the five above.
            case R.id.imgEmailNoti:

                if (isEmailNoti == false)
                {
                    imgEmailNoti.setImageResource(R.drawable.ic_toggle_btn_on);
                    isEmailNoti = true;
                }
                else
                {
                    imgEmailNoti.setImageResource(R.drawable.ic_toggle_btn_off);
                    isEmailNoti = false;
                }
                break;
            case R.id.imgSMSNoti:

                if (isSMSNoti == false)
                {
                    imgSMSNoti.setImageResource(R.drawable.ic_toggle_btn_on);
                    isSMSNoti = true;
                }
                else
                {
                    imgSMSNoti.setImageResource(R.drawable.ic_toggle_btn_off);
                    isSMSNoti = false;
                }
                break;

            // The drawable and the flag change in the same branch, so they cannot drift apart on a
            // tap.
            case R.id.imgPushNoti:

                if (isPushNoti == false)
                {
                    imgPushNoti.setImageResource(R.drawable.ic_toggle_btn_on);
                    isPushNoti = true;
                }
                else
                {
                    imgPushNoti.setImageResource(R.drawable.ic_toggle_btn_off);
                    isPushNoti = false;
                }
                break;
            case R.id.btnRetry:
                // Passes this, the same object that initializeViews stored in context, so it
                // checks the same thing as onCreate.
                if (this.isOnline(this))
                {
                    rlNoInternet.setVisibility(View.GONE);
                    scrollViewSettings.setVisibility(View.VISIBLE);

                }
                else
                {
                    // The same panel swap as onCreate, so retry can also move back to the offline
                    // panel if isOnline now returns false.
                    rlNoInternet.setVisibility(View.VISIBLE);
                    scrollViewSettings.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                }

        }
    }
}
