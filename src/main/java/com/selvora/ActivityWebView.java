/*
 * Shows the HTML in the CONTENT extra, titled Terms & Conditions when NAME is "1" and Privacy
 * Policy otherwise. A missing CONTENT shows the text "null". The back arrow and the back key both
 * close with the slide animation.
 */
package com.selvora;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

public class ActivityWebView extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ((TextView) findViewById(R.id.txtTitle)).setText("1".equals(getIntent().getStringExtra("NAME")) ? "Terms & Conditions" : "Privacy Policy");
        ((WebView) findViewById(R.id.webView)).loadDataWithBaseURL(null, "" + getIntent().getStringExtra("CONTENT"), "text/html", "UTF-8", null);
        findViewById(R.id.imgBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finishActivityAnim();
    }

    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }
}
