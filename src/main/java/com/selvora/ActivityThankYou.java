/*
 * Confirmation screen drawn under a transparent status bar, showing the saved user name and
 * profile photo along with a status and a message. Subclasses change the text by overriding
 * setMessage, which runs last in onCreate once the views are bound. They change the destination by
 * overriding getMenuIntent. OK and back both open that intent and clear the task stack.
 */
package com.selvora;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import utils.Preferences;

public class ActivityThankYou extends BaseActivity implements View.OnClickListener {

    protected TextView txtStatus, txtMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_thank_you);
        // hideStatusBar lets the content run under the status bar, so the top is padded by that
        // bar's height.
        findViewById(R.id.llThankYou).setPadding(0, getStatusBarHeight(), 0, 0);
        txtStatus = (TextView) findViewById(R.id.txtStatus);
        txtMessage = (TextView) findViewById(R.id.txtMessage);
        ((TextView) findViewById(R.id.txtUserName)).setText(Preferences.getHistry(this, Preferences.UserName));
        Glide.with(this).load(Preferences.getHistry(this, Preferences.ProfileImage)).placeholder(R.drawable.ic_default_popular)
                .error(R.drawable.ic_default_popular).into((ImageView) findViewById(R.id.imgUserProfile));
        findViewById(R.id.txtOk).setOnClickListener(this);
        setMessage();
    }

    protected void setMessage() {
        txtStatus.setText("Thank You");
        txtMessage.setText("Your registration has been confirmed.");
    }

    protected Intent getMenuIntent() {
        return new Intent(this, MenuActivity.class);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        startActivity(getMenuIntent());
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
        // finishAffinity closes this activity and every activity below it in the task, so back
        // from the menu cannot reach this screen or the ones before it.
        finishAffinity();
    }
}
