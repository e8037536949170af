package flightbooking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvora.BaseActivity;
import com.selvora.MenuActivity;
import com.selvora.R;

/**
 * Booking confirmation after a payment mode is chosen. OK or back returns to the home screen and
 * closes the booking screens.
 */
public class ThanksYouActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks_you);
        findViewById(R.id.txtOk).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        redirectHome();
    }

    @Override
    public void onClick(View view) {
        redirectHome();
    }

    private void redirectHome() {
        startActivity(new Intent(this, MenuActivity.class));
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
        finishAffinity();
    }
}
