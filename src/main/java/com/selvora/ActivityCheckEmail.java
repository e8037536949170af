/*
 * Shows a confirmation screen whose message has the address from R.string.inquiry_email
 * highlighted in bold, colored text. It also sizes the header image from the screen height and
 * closes through finishActivityAnim when txtGotIt is tapped.
 */
package com.selvora;

import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivityCheckEmail extends BaseActivity implements View.OnClickListener {
    TextView txtEmail,txtGotIt;
    private ImageView imgCheckMail;
    private LinearLayout llCheckMail;
    private Point size = new Point();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_check_email);
        initializeViews();
        String strMobileNumber = getString(R.string.inquiry_email);

        // Wraps the address in HTML font and bold tags. replaceAll treats the address as a regular
        // expression, so a '.' in it matches any character; every match in the layout's text is
        // replaced before Html.fromHtml renders the markup.
        String strSX = "<font color='#6C8ECA'><b>"+strMobileNumber+"</b></font>";
        String strNewUText = txtEmail.getText().toString().replaceAll (strMobileNumber,strSX);
        txtEmail.setText( Html.fromHtml(strNewUText));

        llCheckMail.setPadding(0, getStatusBarHeight(), 0, 0);
        Display display = getWindowManager().getDefaultDisplay();
        size = new Point();
        display.getSize(size);
        // Padding is 3% and height 38% of the screen height in pixels, using integer division (a
        // height of 1920 gives 57 and 729).
        imgCheckMail.setPadding(size.y * 3 / 100, 0, size.y * 3 / 100, 0);
        imgCheckMail.getLayoutParams().height = size.y * 38 / 100;

    }

    private void initializeViews(){

        txtEmail=(TextView)findViewById(R.id.txtEmail);
        txtGotIt=(TextView)findViewById(R.id.txtGotIt);
        imgCheckMail=(ImageView)findViewById(R.id.imgCheckMail);
        llCheckMail=(LinearLayout)findViewById(R.id.llCheckMail);
        txtGotIt.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.txtGotIt:
                finishActivityAnim();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_in_right);
    }
}
