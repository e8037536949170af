/*
 * Builds one tappable row for each traveller counted in the stored recent search, numbered per
 * type as Adult 1, Adult 2, Child 1 and so on. Tapping a row opens AddTravellerActivity with the
 * row's text and type tag. The row's index in llTravellers is the request code, and
 * onActivityResult writes the returned name back into that row.
 */
package flightbooking.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvora.BaseActivity;
import com.selvora.R;

import flightbooking.database.DatabaseHelper;
import flightbooking.model.RecentSearchModel;

import java.util.List;

/**
 * One row per traveller of the search; a row opens AddTravellerActivity and then shows the name
 * entered. Continue goes on to the payment mode.
 */
public class TravellerDetailsActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private LinearLayout llTravellers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traveller_details);
        initializeViews();
    }

    private void initializeViews() {
        context = this;
        llTravellers = (LinearLayout) findViewById(R.id.llTravellers);
        ((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.travellers));
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.btnContinue).setOnClickListener(this);

        // The result and details screens do not pass the counts on, so they come from the last
        // search stored.
        List<RecentSearchModel> recentSearch = new DatabaseHelper(context).getAllRecentSearch(1);
        // With no stored search, no rows are added.
        if (!recentSearch.isEmpty()) {
            // The type tag is 1 for adults, 2 for children and 3 for infants, and it is sent as
            // TRAVELLER_TYPE.
            addTravellers("Adult", recentSearch.get(0).getAdultCount(), 1);
            addTravellers("Child", recentSearch.get(0).getChildCount(), 2);
            addTravellers("Infant", recentSearch.get(0).getInfantCount(), 3);
        }
    }

    private void addTravellers(String name, int count, int type) {
        // Numbering restarts at 1 for each type, and a count of 0 adds no rows. Rows are appended
        // in order, so with 2 adults and 1 child, the Child 1 row sits at index 2.
        for (int i = 1; i <= count; i++) {
            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.child_traveller_details, llTravellers, false);
            textView.setText(name + " " + i);
            textView.setTag(type);
            textView.setOnClickListener(this);
            llTravellers.addView(textView);
        }
    }

    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.btnContinue:
                startActivity(new Intent(context, PaymentModeActivity.class));
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
            default:
                // The row's index is the request code, so the result finds its row again.
                startActivityForResult(new Intent(context, AddTravellerActivity.class)
                        .putExtra("NAME", ((TextView) view).getText().toString())
                        .putExtra("TRAVELLER_TYPE", (int) view.getTag()), llTravellers.indexOfChild(view));
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the row unchanged. On RESULT_OK the row shows the returned
        // name, which is also what the next tap sends as NAME.
        if (resultCode == Activity.RESULT_OK) {
            ((TextView) llTravellers.getChildAt(requestCode)).setText(data.getStringExtra("NAME"));
        }
    }
}
