/*
 * Shows the tour-info HTML of the first package-detail entry in a WebView, or a no-data panel when
 * the list is null or empty. The HTML is also kept in mHTMLContent, so onSaveInstanceState can
 * store it under the key "T & C". When a saved bundle exists, onActivityCreated reloads the HTML
 * from that key and overrides what initializeView showed. onCreateView must run first, because it
 * inflates the layout and binds the views that both paths use.
 */
package fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvora.ActivityPackageDetailNew;
import com.selvora.BaseActivity;
import com.selvora.R;

import java.util.ArrayList;

import model.PackageDetails;

import progressbars.CustomLoaderDialog;

import utils.LogUtil;

public class FragmentTnC extends BaseFragment {

    private View view;
    private CardView cardViewOverview;
    private WebView webView;
    private RelativeLayout rlNoDataFound;
    public CustomLoaderDialog customLoaderDialog = null;
    /**
     * Starts empty, so a save before any content loads stores an empty string, which the restore
     * path treats as no data.
     */
    private String mHTMLContent = "";
    LinearLayout lin_main;
    public FragmentTnC(){}

    int footerHeight =0;
    private ActivityPackageDetailNew activity;
    private BaseActivity baseFragmentActivity;


    ArrayList<PackageDetails> packageDetailsArrayList;


    /**
     * The list arrives only through this constructor; with the no-arg constructor it stays null
     * and the no-data panel is shown.
     */
    @SuppressLint("ValidFragment")
    public FragmentTnC(ActivityPackageDetailNew baseFragmentActivity, ArrayList<PackageDetails> packageDetails, int footerHeight) {
        this.activity = baseFragmentActivity;
        this.baseFragmentActivity = baseFragmentActivity;
        this.packageDetailsArrayList = packageDetails;
        this.footerHeight = footerHeight;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tnc, null);
        customLoaderDialog = new CustomLoaderDialog(getActivity());
        initializeView();
        return view;
    }

    private void initializeView() {
        cardViewOverview = (CardView) view.findViewById(R.id.cardViewOverview);
        webView = (WebView) view.findViewById(R.id.webView);
        rlNoDataFound = (RelativeLayout) view.findViewById(R.id.rlNoDataFound);
        lin_main=(LinearLayout)view.findViewById(R.id.lin_main);

        // Only index 0 is read; any further entries are ignored.
        if (packageDetailsArrayList != null && !packageDetailsArrayList.isEmpty()) {
            LogUtil.d("asdf",packageDetailsArrayList.get(0).getTourInfo());
            // The assignment both records the HTML for saving and supplies it to the load below.
            String vvd=(mHTMLContent=packageDetailsArrayList.get(0).getTourInfo());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadDataWithBaseURL("", vvd, "text/html", "UTF-8", "");
            cardViewOverview.setVisibility(View.VISIBLE);
        } else {
            cardViewOverview.setVisibility(View.GONE);
            rlNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onActivityCreated.
        outState.putString("T & C",mHTMLContent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On a fresh creation the bundle is null, so whatever initializeView showed is left as it
        // is.
        if(savedInstanceState != null) {

            mHTMLContent = savedInstanceState.getString("T & C");
            // A null or empty restored string falls through to the no-data panel.
            if(mHTMLContent != null && mHTMLContent.length()>0 ) {
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadDataWithBaseURL("", mHTMLContent, "text/html", "UTF-8", "");
                cardViewOverview.setVisibility(View.VISIBLE);
                rlNoDataFound.setVisibility(View.GONE);
            } else {
                cardViewOverview.setVisibility(View.GONE);
                rlNoDataFound.setVisibility(View.VISIBLE);

            }
        }

    }
}
