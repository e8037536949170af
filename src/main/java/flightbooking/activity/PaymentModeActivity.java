/*
 * Shows the payment-mode screen: it binds its views through ButterKnife, sets the toolbar title,
 * and sends clicks on the back icon, the flight-details row, the fare-info row and the three
 * payment rows through one handler. The details row toggles the flight-details panel and spins the
 * arrow icon. Fare info opens FareInfoActivity, and each of the three payment rows opens
 * ThanksYouActivity with the same slide-in transition. Leaving the screen goes through
 * finishActivityAnim from BaseActivity.
 */
package flightbooking.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvora.BaseActivity;
import com.selvora.R;

public class PaymentModeActivity extends BaseActivity {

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
    @BindView(R.id.tvFromCity)
    TextView tvFromCity;
    @BindView(R.id.imgTripType)
    ImageView imgTripType;
    @BindView(R.id.tvToCity)
    TextView tvToCity;
    @BindView(R.id.tvDetails)
    TextView tvDetails;
    @BindView(R.id.imgDetailsArrow)
    ImageView imgDetailsArrow;
    @BindView(R.id.llDetails)
    LinearLayout llDetails;
    @BindView(R.id.tvDateDepart)
    TextView tvDateDepart;
    @BindView(R.id.tvNoOfStopDepart)
    TextView tvNoOfStopDepart;
    @BindView(R.id.imgAirlineLogoDepart)
    ImageView imgAirlineLogoDepart;
    @BindView(R.id.tvDateReturn)
    TextView tvDateReturn;
    @BindView(R.id.tvNoOfStopReturn)
    TextView tvNoOfStopReturn;
    @BindView(R.id.imgAirlineLogoReturn)
    ImageView imgAirlineLogoReturn;
    @BindView(R.id.llReturnView)
    LinearLayout llReturnView;
    @BindView(R.id.llPaymentFlightDetails)
    LinearLayout llPaymentFlightDetails;
    @BindView(R.id.tvFlightPrice)
    TextView tvFlightPrice;
    @BindView(R.id.llFareInfo)
    LinearLayout llFareInfo;
    @BindView(R.id.llCreditCard)
    LinearLayout llCreditCard;
    @BindView(R.id.llDebitCard)
    LinearLayout llDebitCard;
    @BindView(R.id.llNetBanking)
    LinearLayout llNetBanking;

    /**
     * Set to this activity in initializeViews and used as the Intent context; it is null until
     * onCreate has run.
     */
    private Context context;
    /**
     * Base angle for the arrow animation. Each toggle adds 180 and takes the result modulo 180, so
     * starting from 0 it comes back to 0 after every toggle: 0 + 180 = 180, and 180 % 180 = 0.
     */
    int rotationAngle = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_mode);
        // Binding has to follow setContentView so the views exist, and has to come before
        // initializeViews, which reads txtTitle.
        ButterKnife.bind(this);
        initializeViews();
    }

    private void initializeViews() {
        context = this;
        // Below Lollipop the shadow view is made visible; from Lollipop on it keeps the visibility
        // set in the layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);

        txtTitle.setText(getString(R.string.header_select_payment_mode));

        setData();
    }

    /**
     * Both the system back key and the toolbar back icon end up here, so leaving the screen uses
     * finishActivityAnim rather than the default finish.
     */
    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }

    @OnClick({R.id.imgBack, R.id.llDetails, R.id.llFareInfo, R.id.llCreditCard,
            R.id.llDebitCard, R.id.llNetBanking})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.llDetails:
                // A visible panel means a collapse: the panel is hidden and the arrow turns from
                // rotationAngle + 180 to 360. With rotationAngle at 0 that is 180 to 360, a half
                // turn back to the starting look over 500 ms.
                if (llPaymentFlightDetails.getVisibility() == View.VISIBLE) {
                    llPaymentFlightDetails.setVisibility(View.GONE);
                    ObjectAnimator animation = ObjectAnimator.ofFloat(
                            imgDetailsArrow,
                            "rotation",
                            rotationAngle + 180, 360);
                    animation.setDuration(500);
                    animation.start();
                    rotationAngle += 180;
                    rotationAngle = rotationAngle % 180;
                } else {
                    // A hidden panel means an expand: the panel is shown and the arrow turns from
                    // rotationAngle to rotationAngle + 180, which is 0 to 180 while the angle is
                    // 0.
                    llPaymentFlightDetails.setVisibility(View.VISIBLE);
                    ObjectAnimator animation = ObjectAnimator.ofFloat(
                            imgDetailsArrow,
                            "rotation",
                            rotationAngle, rotationAngle + 180);
                    animation.setDuration(500);
                    animation.start();
                    rotationAngle += 180;
                    rotationAngle = rotationAngle % 180;
                }
                break;
            case R.id.llFareInfo:
                startActivity(new Intent(context, FareInfoActivity.class));
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
            // Credit card, debit card and net banking all open the same ThanksYouActivity, and no
            // payment-mode choice is put in the Intent.
            case R.id.llCreditCard:
                startActivity(new Intent(context, ThanksYouActivity.class));
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
            case R.id.llDebitCard:
                startActivity(new Intent(context, ThanksYouActivity.class));
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
            case R.id.llNetBanking:
                startActivity(new Intent(context, ThanksYouActivity.class));
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
        }
    }

    private void setData() {

    }
}
