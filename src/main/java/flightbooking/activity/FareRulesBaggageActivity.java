/*
 * Hosts two tabs, fare rules and baggage info, above a shared container. Only one fragment is
 * shown at a time. On start the fare-rules fragment is placed in the container. A tab click
 * records the chosen position, restyles both tab labels with changeTabColor, and replaces the
 * container's fragment with a new instance. The back button and the toolbar icon both close
 * through finishActivityAnim.
 */
package flightbooking.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvora.BaseActivity;
import com.selvora.R;

import flightbooking.fragment.BaggageInfoFragment;
import flightbooking.fragment.FareRulesFragment;

public class FareRulesBaggageActivity extends BaseActivity {
    private Context context;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.imgFilter)
    ImageView imgFilter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewShadow)
    View viewShadow;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tvFareRules)
    TextView tvFareRules;
    @BindView(R.id.tvBaggageInfo)
    TextView tvBaggageInfo;
    @BindView(R.id.llTab)
    LinearLayout llTab;
    @BindView(R.id.frameContainer)
    FrameLayout frameContainer;
    /**
     * Selected tab: 1 is fare rules and 2 is baggage info. It starts at 1 to match the fragment
     * loaded first.
     */
    private int TAB_POSITION=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fare_rules_baggage);
        ButterKnife.bind(this);
        initializeViews();
    }

    private void initializeViews(){
        context = this;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
        }
        txtTitle.setText(getString(R.string.header_policy));
        // setData loads the first fragment but does not call changeTabColor, so the tab colours on
        // first display come from the layout.
        setData();
    }

    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }

    private void setData(){
        loadFragment(new FareRulesFragment());
    }

    @OnClick({R.id.imgBack,R.id.tvFareRules,R.id.tvBaggageInfo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;

            case R.id.tvFareRules:
                // A new fragment is created on every click, even when the tapped tab is already
                // selected.
                TAB_POSITION = 1;
                changeTabColor(TAB_POSITION);
                loadFragment(new FareRulesFragment());
                break;

            case R.id.tvBaggageInfo:
                TAB_POSITION = 2;
                changeTabColor(TAB_POSITION);
                loadFragment(new BaggageInfoFragment());
                break;
        }
    }

    /**
     * replace removes whatever fragment frameContainer holds before adding the new one.
     * commitAllowingStateLoss lets the commit go through even after state has been saved. In that
     * case the change can be lost if the activity is later restored.
     */
    private void loadFragment(Fragment fragment){
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frameContainer, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * The selected tab gets white text on the orange gradient, and the other gets black text on
     * the gray border drawable. For tab = 2, tvFareRules becomes black on bg_white and
     * tvBaggageInfo white on gradient. Any value other than 1 or 2 styles both as unselected.
     */
    private void changeTabColor(int tab) {
        Drawable bg_white = getResources().getDrawable(R.drawable.boder_gray_with_gray_half_circle);
        Drawable gradient = getResources().getDrawable(R.drawable.gradient_orange_center_rounded);

        tvFareRules.setTextColor(tab == 1 ?
                Color.WHITE :
                Color.BLACK);

        tvBaggageInfo.setTextColor(tab == 2 ?
                Color.WHITE :
                Color.BLACK);



        // setBackground exists only from API 16 on, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            tvFareRules.setBackgroundDrawable(tab == 1 ? gradient : bg_white);
            tvBaggageInfo.setBackgroundDrawable(tab == 2 ? gradient : bg_white);
        } else {
            tvFareRules.setBackground(tab == 1 ? gradient : bg_white);
            tvBaggageInfo.setBackground(tab == 2 ? gradient : bg_white);
        }
    }

}
