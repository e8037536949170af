/*
 * Shows a destination's reviews as a vertical RecyclerView list, built only from the list passed
 * to the constructor. A null or empty list shows the no-data panel instead; nothing is fetched,
 * and the list cannot be replaced after creation.
 */
package fragment;

import adapter.AdapterReviewsList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.ActivityDestinationDetail;
import com.selvora.BaseActivity;
import com.selvora.R;

import java.util.ArrayList;

import model.ReviewListDestination;

public class FragmentReviewsList extends BaseFragment implements View.OnClickListener {
	private View view;
	private RecyclerView recyclerViewReviews;
	private AdapterReviewsList adapterReviewsList;
	private RelativeLayout rlNoInternet, rlNoDataFound, rlTimeOut;
	private TextView btnTryAgain;
	private ArrayList<ReviewListDestination> arrayListReview = new ArrayList<>();
	private Activity activity;
	private BaseActivity baseActivity;

	/**
	 * Used when the framework recreates the fragment; the list then stays empty, so the no-data
	 * panel shows.
	 */
	public FragmentReviewsList() {

	}

	/**
	 * Keeps the caller's list by reference and stores the host both as a plain Activity and as a
	 * BaseActivity.
	 */
	@SuppressLint("ValidFragment")
	public FragmentReviewsList(ActivityDestinationDetail activity_, ArrayList<ReviewListDestination> arrayListReview) {
		activity = activity_;
		baseActivity = activity_;
		this.arrayListReview = arrayListReview;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_reviews_list, null);
		initializeView();
		return view;
	}

	private void initializeView() {
		recyclerViewReviews = (RecyclerView) view.findViewById(R.id.recyclerViewReviews);
		rlNoInternet = (RelativeLayout) view.findViewById(R.id.rlNoInternet);
		rlNoDataFound = (RelativeLayout) view.findViewById(R.id.rlNoDataFound);
		rlTimeOut = (RelativeLayout) view.findViewById(R.id.rlTimeOut);
		btnTryAgain = (TextView) view.findViewById(R.id.btnTryAgain);

		// Uses getActivity() rather than the stored field, so the fragment must be attached, and
		// this works after either constructor.
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getBaseContext());
		recyclerViewReviews.setLayoutManager(layoutManager);
		recyclerViewReviews.setHasFixedSize(true);
		recyclerViewReviews.setNestedScrollingEnabled(false);
		recyclerViewReviews.setPadding(getResources().getDimensionPixelOffset(R.dimen.common_margin_4), getResources().getDimensionPixelOffset(R.dimen.common_margin_2), getResources().getDimensionPixelOffset(R.dimen.common_margin_4), getResources().getDimensionPixelOffset(R.dimen.common_margin_4));

		// Null and empty lists are treated alike; the timeout panel's visibility is left as the
		// layout set it.
		if (arrayListReview != null && arrayListReview.size() > 0) {
			rlNoDataFound.setVisibility(View.GONE);
			rlNoInternet.setVisibility(View.GONE);
			recyclerViewReviews.setVisibility(View.VISIBLE);

			adapterReviewsList = new AdapterReviewsList(activity, arrayListReview);
			recyclerViewReviews.setAdapter(adapterReviewsList);
		} else {
			rlNoDataFound.setVisibility(View.VISIBLE);
			rlNoInternet.setVisibility(View.GONE);
			recyclerViewReviews.setVisibility(View.GONE);
		}

		btnTryAgain.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}
}
