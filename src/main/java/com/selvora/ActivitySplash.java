/*
 * Entry screen: on first launch it shows a welcome pager, and on later launches it moves straight
 * on. Skip on any page, or Next on the page at index 2, saves IsFirst as "1". navigateNext then
 * opens the menu when IsLogin is "1" and the login screen otherwise. It finishes this activity, so
 * back does not return here.
 */
package com.selvora;

import adapter.AdapterWelcomeViewPager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import utils.Preferences;

public class ActivitySplash extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView txtSkip, txtNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Preferences.getHistry(this, Preferences.IsFirst).equals("1")) {
            navigateNext();
            // Returning before setContentView means the welcome layout is never inflated once it
            // has been seen.
            return;
        }
        setContentView(R.layout.activity_splash);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        txtSkip = (TextView) findViewById(R.id.txtSkip);
        txtNext = (TextView) findViewById(R.id.txtNext);
        viewPager.setAdapter(new AdapterWelcomeViewPager(this));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The code treats index 2 as the last welcome page.
                txtNext.setText(position == 2 ? "Get Started" : "Next");
            }
        });
        txtSkip.setOnClickListener(this);
        txtNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Next on pages 0 and 1 only advances the pager; every other tap falls through and marks
        // the welcome as seen.
        if (v.getId() == R.id.txtNext && viewPager.getCurrentItem() < 2) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            return;
        }
        Preferences.setHistry(this, Preferences.IsFirst, "1");
        navigateNext();
    }

    private void navigateNext() {
        startActivity(new Intent(this, Preferences.getHistry(this, Preferences.IsLogin).equals("1") ? MenuActivity.class : ActivityLogin.class));
        finish();
    }
}
