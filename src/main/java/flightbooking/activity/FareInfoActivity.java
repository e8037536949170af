/*
 * Shows a fare breakup screen. onCreate inflates the layout, binds the views, then sets the header
 * text and replaces the back icon with a cancel icon. Both the system back button and the toolbar
 * icon close the screen through finishActivityAnim.
 */
package flightbooking.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvora.BaseActivity;
import com.selvora.R;

public class FareInfoActivity extends BaseActivity {

    private Context context;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fare_info);
        // Binding must run before initializeViews, because txtTitle and imgBack stay null until
        // ButterKnife assigns them.
        ButterKnife.bind(this);
        initializeViews();
    }

    private void initializeViews() {
        context = this;
        // Below API 21 the shadow view is made visible; on newer devices it keeps whatever
        // visibility the layout gives it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
        }
        txtTitle.setText(getString(R.string.header_fare_breakup));
        imgBack.setImageResource(R.drawable.ic_cancel_black);
    }

    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }

    @OnClick(R.id.imgBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                // The icon click goes through onBackPressed, so both ways out end with the same
                // finishActivityAnim call.
                onBackPressed();
                break;
        }
    }
}
