/*
 * Turns a list of package rate types into stacked price cards, one inflated row per element,
 * inside llTourCost. initializeView chooses between the cards and the no-data panel, and
 * setTourCost builds the rows. Each row can show up to six price lines: adult twin (or couple),
 * adult triple, adult four, child with bed, child without bed and infant. Each price line is shown
 * only when its rate string is non-empty and not exactly "0", and its description line is shown
 * only when the description text is non-empty. After the last row is added, the container gets a
 * bottom margin of footerheight. The no-internet panel is hidden on both paths here.
 */
package fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.ActivityPackageDetailNew;
import com.selvora.BaseActivity;
import com.selvora.R;

import java.util.ArrayList;

import model.PackageRateType;

public class FragmentTourCost extends BaseFragment {

    private View view;
    private RelativeLayout rlNoInternet, rlNoDataFound;
    private LinearLayout llTourCost;
    /**
     * Bottom margin for llTourCost; LayoutParams margins are in pixels, so the caller must pass a
     * pixel value.
     */
    int footerheight=0;
    /**
     * One card per element, in list order; null or empty shows the no-data panel instead.
     */
    private ArrayList<PackageRateType> mPackageRateTypeArrayList;
    private Activity activity;
    private BaseActivity baseActivity;

    public FragmentTourCost() {
    }

    /**
     * Keeps the activity both as a plain Activity, used for inflating rows, and as a BaseActivity.
     */
    @SuppressLint("ValidFragment")
    public FragmentTourCost(ActivityPackageDetailNew baseActivity, ArrayList<PackageRateType> packageRateTypeArrayList,int footerheight) {
        this.activity =baseActivity;
        this.baseActivity=baseActivity;
        this.mPackageRateTypeArrayList = packageRateTypeArrayList;
        this.footerheight=footerheight;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tour_cost, null);
        initializeView();
        return view;
    }

    private void initializeView() {
        rlNoInternet = (RelativeLayout) view.findViewById(R.id.rlNoInternet);
        rlNoDataFound = (RelativeLayout) view.findViewById(R.id.rlNoDataFound);
        llTourCost = (LinearLayout) view.findViewById(R.id.llTourCost);
        // setTourCost is reached only through this branch, after the container has been made
        // visible.
        if (this.mPackageRateTypeArrayList != null && this.mPackageRateTypeArrayList.size() > 0) {
            rlNoDataFound.setVisibility(View.GONE);
            rlNoInternet.setVisibility(View.GONE);
            llTourCost.setVisibility(View.VISIBLE);
            setTourCost();
        } else {
            rlNoDataFound.setVisibility(View.VISIBLE);
            rlNoInternet.setVisibility(View.GONE);
            llTourCost.setVisibility(View.GONE);
        }
    }

    private void setTourCost() {
        // Repeats the outer guard, so a direct call on a null or empty list adds nothing.
        if (this.mPackageRateTypeArrayList != null && this.mPackageRateTypeArrayList.size() > 0) {
            for (int i = 0; i < this.mPackageRateTypeArrayList.size(); i++) {
                // Uses the activity stored by the constructor rather than getActivity(); the list
                // is also set only there, so the loop never runs without it.
                LayoutInflater layoutInflater = LayoutInflater.from(activity);
                // Inflated without a parent and appended to llTourCost later in this iteration, so
                // each element gets its own view tree.
                View v = layoutInflater.inflate(R.layout.layout_tour_cost_row, null);
                TextView txtPackageTypeName = (TextView) v.findViewById(R.id.txtPackageTypeName);
                TextView txtAdultTwinDescription = (TextView) v.findViewById(R.id.txtAdultTwinDescription);
                TextView txtAdultTripleDescription = (TextView) v.findViewById(R.id.txtAdultTripleDescription);
                TextView txtAdultTwinRate = (TextView) v.findViewById(R.id.txtAdultTwinRate);
                TextView txtAdultTwinRateDescription = (TextView) v.findViewById(R.id.txtAdultTwinRateDescription);
                TextView txtAdultTripleRate = (TextView) v.findViewById(R.id.txtAdultTripleRate);
                TextView txtTripleRateDescription = (TextView) v.findViewById(R.id.txtTripleRateDescription);
                TextView txtAdultFourDescription = (TextView) v.findViewById(R.id.txtAdultFourDescription);
                TextView txtAdultFourRate = (TextView) v.findViewById(R.id.txtAdultFourRate);
                TextView txtAdultFourRateDescription = (TextView) v.findViewById(R.id.txtAdultFourRateDescription);
                TextView txtChildBedDescription = (TextView) v.findViewById(R.id.txtChildBedDescription);
                TextView txtChildBedRate = (TextView) v.findViewById(R.id.txtChildBedRate);
                TextView txtChildBedRateDescription = (TextView) v.findViewById(R.id.txtChildBedRateDescription);
                TextView txtChildDescription = (TextView) v.findViewById(R.id.txtChildDescription);
                TextView txtChildRate = (TextView) v.findViewById(R.id.txtChildRate);
                TextView txtChildRateDescription = (TextView) v.findViewById(R.id.txtChildRateDescription);
                TextView txtInfantDescription = (TextView) v.findViewById(R.id.txtInfantDescription);
                TextView txtInfantRate = (TextView) v.findViewById(R.id.txtInfantRate);
                TextView txtInfantRateDescription = (TextView) v.findViewById(R.id.txtInfantRateDescription);
                RelativeLayout rlAdultTwinSharing = (RelativeLayout) v.findViewById(R.id.rlAdultTwinSharing);
                RelativeLayout rlAdultTripleSharing = (RelativeLayout) v.findViewById(R.id.rlAdultTripleSharing);
                RelativeLayout rlAdultFourSharing = (RelativeLayout) v.findViewById(R.id.rlAdultFourSharing);
                RelativeLayout rlChildBed = (RelativeLayout) v.findViewById(R.id.rlChildBed);
                RelativeLayout rlChild = (RelativeLayout) v.findViewById(R.id.rlChild);
                RelativeLayout rlInfant = (RelativeLayout) v.findViewById(R.id.rlInfant);

                // When the name is empty, the row keeps whatever text the row layout supplies.
                if (!TextUtils.isEmpty(this.mPackageRateTypeArrayList.get(i).getRateTypeName())) {
                    txtPackageTypeName.setText(this.mPackageRateTypeArrayList.get(i).getRateTypeName());
                }
                // Selects the first adult label from the person type: "PP" gives the twin-sharing
                // label and "PC" gives "Couple Rate". Any other value leaves the layout's default
                // text.
                if (this.mPackageRateTypeArrayList.get(i).getPersonType().equals("PP")) {
                    txtAdultTwinDescription.setText("Twin Sharing with Single Room");
                } else if (this.mPackageRateTypeArrayList.get(i).getPersonType().equals("PC")) {
                    txtAdultTwinDescription.setText("Couple Rate");
                }
                // The zero test compares strings, so "0" hides the line, but "0.0" or " 0" would
                // show it. For example, currency "$" and rate "1200" display as "$ 1200".
                if (!TextUtils.isEmpty(this.mPackageRateTypeArrayList.get(i).getRate()) && !this.mPackageRateTypeArrayList.get(i).getRate().equals("0")) {
                    rlAdultTwinSharing.setVisibility(View.VISIBLE);
                    txtAdultTwinRate.setVisibility(View.VISIBLE);
                    txtAdultTwinRate.setText(this.mPackageRateTypeArrayList.get(i).getCurrencyImage()+" "+this.mPackageRateTypeArrayList.get(i).getRate());
                } else {
                    txtAdultTwinRate.setVisibility(View.GONE);
                    rlAdultTwinSharing.setVisibility(View.GONE);
                }
                // This visibility is decided on its own, apart from whether the twin rate line
                // above is shown.
                if (!TextUtils.isEmpty(this.mPackageRateTypeArrayList.get(i).getRateDescription())) {
                    txtAdultTwinRateDescription.setVisibility(View.VISIBLE);
                    txtAdultTwinRateDescription.setText(this.mPackageRateTypeArrayList.get(i).getRateDescription());
                } else {
                    txtAdultTwinRateDescription.setVisibility(View.GONE);
                }
                // Same non-empty and not-"0" rule as the twin rate; here the triple label text is
                // also set in code.
                if (!this.mPackageRateTypeArrayList.get(i).getThreeSharingRate().equals("0") && !TextUtils.isEmpty(this.mPackageRateTypeArrayList.get(i).getThreeSharingRate())) {
                    rlAdultTripleSharing.setVisibility(View.VISIBLE);
                    txtAdultTripleRate.setVisibility(View.VISIBLE);
                    txtAdultTripleDescription.setText("Triple Sharing with Single Room");
                    txtAdultTripleRate.setText(this.mPackageRateTypeArrayList.get(i).getCurrencyImage()+" "+this.mPackageRateTypeArrayList.get(i).getThreeSharingRate());
                } else {
                    rlAdultTripleSharing.setVisibility(View.GONE);

                }
                // Description shown or hidden from its own text, whatever happened to the triple
                // rate line.
                if (!TextUtils.isEmpty(this.mPackageRateTypeArrayList.get(i).getThreeSharingRateDescription())) {
                    txtTripleRateDescription.setVisibility(View.VISIBLE);
                    txtTripleRateDescription.setText(this.mPackageRateTypeArrayList.get(i).getThreeSharingRateDescription());
                } else {
                    txtTripleRateDescription.setVisibility(View.GONE);
                }
                // Same rule as above; when it fails, both the container row and the rate text are
                // hidden.
                if (!this.mPackageRateTypeArrayList.get(i).getFourSharingRate().equals("0") && !TextUtils.isEmpty(this.mPackageRateTypeArrayList.get(i).getFourSharingRate())) {
                    rlAdultFourSharing.setVisibility(View.VISIBLE);
                    txtAdultFourRate.setVisibility(View.VISIBLE);
                    txtAdultFourDescription.setText("Four Sharing with Single Room");
                    txtAdultFourRate.setText(this.mPackageRateTypeArrayList.get(i).getCurrencyImage()+" "+this.mPackageRateTypeArrayList.get(i).getFourSharingRate());
                } else {
                    rlAdultFourSharing.setVisibility(View.GONE);
                    txtAdultFourRate.setVisibility(View.GONE);
                }
                // Four-sharing description follows its own emptiness check.
                if (!TextUtils.isEmpty(this.mPackageRateTypeArrayList.get(i).getFourSharingRateDescription())) {
                    txtAdultFourRateDescription.setVisibility(View.VISIBLE);
                    txtAdultFourRateDescription.setText(this.mPackageRateTypeArrayList.get(i).getFourSharingRateDescription());
                } else {
                    txtAdultFourRateDescription.setVisibility(View.GONE);
                }
                // Child-with-bed line follows the same string rule, and its label and rate views
                // are forced visible when shown.
                if (!this.mPackageRateTypeArrayList.get(i).getChildrate_bed().equals("0") && !TextUtils.isEmpty(this.mPackageRateTypeArrayList.get(i).getChildrate_bed())) {
                    rlChildBed.setVisibility(View.VISIBLE);
                    txtChildBedDescription.setVisibility(View.VISIBLE);
                    txtChildBedRate.setVisibility(View.VISIBLE);
                    txtChildBedDescription.setText("Child With Bed");
                    txtChildBedRate.setText(this.mPackageRateTypeArrayList.get(i).getCurrencyImage()+" "+this.mPackageRateTypeArrayList.get(i).getChildrate_bed());
                } else {
                    rlChildBed.setVisibility(View.GONE);
                }
                // Child-with-bed description visibility depends only on its own text.
                if (!TextUtils.isEmpty(this.mPackageRateTypeArrayList.get(i).getChildrate_bedDescription())) {
                    txtChildBedRateDescription.setVisibility(View.VISIBLE);
                    txtChildBedRateDescription.setText(this.mPackageRateTypeArrayList.get(i).getChildrate_bedDescription());
                } else {
                    txtChildBedRateDescription.setVisibility(View.GONE);
                }
                // Child-without-bed line uses the same "0" and empty test on getChildRate.
                if (!this.mPackageRateTypeArrayList.get(i).getChildRate().equals("0") && !TextUtils.isEmpty(this.mPackageRateTypeArrayList.get(i).getChildRate())) {
                    rlChild.setVisibility(View.VISIBLE);
                    txtChildDescription.setVisibility(View.VISIBLE);
                    txtChildRate.setVisibility(View.VISIBLE);
                    txtChildDescription.setText("Child w/o Bed");
                    txtChildRate.setText(this.mPackageRateTypeArrayList.get(i).getCurrencyImage()+" "+this.mPackageRateTypeArrayList.get(i).getChildRate());
                } else {
                    rlChild.setVisibility(View.GONE);
                }
                // Description for the child-without-bed line, shown only when non-empty.
                if (!TextUtils.isEmpty(this.mPackageRateTypeArrayList.get(i).getChildrateDescription())) {
                    txtChildRateDescription.setVisibility(View.VISIBLE);
                    txtChildRateDescription.setText(this.mPackageRateTypeArrayList.get(i).getChildrateDescription());
                } else {
                    txtChildRateDescription.setVisibility(View.GONE);
                }
                // Infant line is shown when getInfant holds a non-empty value other than "0",
                // prefixed with the currency text and a space.
                if (!this.mPackageRateTypeArrayList.get(i).getInfant().equals("0") && !TextUtils.isEmpty(this.mPackageRateTypeArrayList.get(i).getInfant())) {
                    rlInfant.setVisibility(View.VISIBLE);
                    txtInfantDescription.setVisibility(View.VISIBLE);
                    txtInfantRate.setVisibility(View.VISIBLE);
                    txtInfantDescription.setText("Infant");
                    txtInfantRate.setText(this.mPackageRateTypeArrayList.get(i).getCurrencyImage()+" "+this.mPackageRateTypeArrayList.get(i).getInfant());
                } else {
                    rlInfant.setVisibility(View.GONE);
                }
                // Infant description visibility follows its own text only.
                if (!TextUtils.isEmpty(this.mPackageRateTypeArrayList.get(i).getInfateDescription())) {
                    txtInfantRateDescription.setVisibility(View.VISIBLE);
                    txtInfantRateDescription.setText(this.mPackageRateTypeArrayList.get(i).getInfateDescription());
                } else {
                    txtInfantRateDescription.setVisibility(View.GONE);
                }
                // Rows are appended in list order, so card order on screen matches list order.
                llTourCost.addView(v);

                // A bottom margin of footerheight is set on llTourCost itself, not on the row, at
                // the last index. With 3 entries it is set at i = 2; with a single entry at i = 0.
                int total = this.mPackageRateTypeArrayList.size() - 1;
                if (i == total) {
                    // These params replace the container's whole layout params, so its width and
                    // height become MATCH_PARENT and WRAP_CONTENT, whatever the XML set.
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Only the bottom margin is set; the left, top and right margins become 0.
                    param.setMargins(0, 0, 0, footerheight);
                    llTourCost.setLayoutParams(param);
                }
            }
        }
    }

}
