/*
 * Shows a destination's travel packages as a vertical RecyclerView list, using a list handed in
 * through the constructor rather than loading anything itself. When the view is built, the list
 * either fills an AdapterPackagesList or, if null or empty, is hidden behind the no-data panel.
 * updateArrayList redraws the same views with another list, so it can run only after onCreateView.
 */
package fragment;

import adapter.AdapterPackagesList;

import android.annotation.SuppressLint;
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

import model.PackageDetailsDestination;

import utils.LogUtil;

public class FragmentPackagesList extends BaseFragment implements View.OnClickListener {
	private static final String TAG = FragmentPackagesList.class.getSimpleName();
	private View view;
	private RecyclerView recyclerViewPackages;
	private AdapterPackagesList adapterPackages;
	private RelativeLayout rlNoInternet, rlNoDataFound, rlTimeOut;
	private TextView btnTryAgain;
	private ArrayList<model.PackageDetailsDestination> arrayListPackages = new ArrayList<>();
	private ActivityDestinationDetail activity;
	private BaseActivity baseActivity;
	private String mDestinationName = "";

	/**
	 * Used when the fragment is recreated by the framework, in which case the list stays empty,
	 * the activity fields stay null and the name stays "", so the no-data panel is shown.
	 */
	public FragmentPackagesList() {

	}

	/**
	 * Keeps the host in two fields of different types and keeps the caller's list by reference, so
	 * later changes to that list object show up once the adapter reads it.
	 */
	@SuppressLint("ValidFragment")
	public FragmentPackagesList(ActivityDestinationDetail activity_, ArrayList<model.PackageDetailsDestination> arrayListPackages, String mDestinationName) {
		activity = activity_;
		baseActivity = activity_;
		this.arrayListPackages = arrayListPackages;
		this.mDestinationName = mDestinationName;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_packages_list, null);

		initializeView();

		return view;
	}

	private void initializeView() {
		recyclerViewPackages = (RecyclerView) view.findViewById(R.id.recyclerViewPackages);
		rlNoInternet = (RelativeLayout) view.findViewById(R.id.rlNoInternet);
		rlNoDataFound = (RelativeLayout) view.findViewById(R.id.rlNoDataFound);
		rlTimeOut = (RelativeLayout) view.findViewById(R.id.rlTimeOut);
		btnTryAgain = (TextView) view.findViewById(R.id.btnTryAgain);

		// Takes its context from getActivity() rather than the stored activity, so this also works
		// after the no-argument constructor, provided the fragment is attached.
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getBaseContext());
		recyclerViewPackages.setLayoutManager(layoutManager);
		recyclerViewPackages.setHasFixedSize(true);
		recyclerViewPackages.setNestedScrollingEnabled(false);
		// Padding is common_margin_4 on the left, right and bottom, and common_margin_2 on top.
		recyclerViewPackages.setPadding(getResources().getDimensionPixelOffset(R.dimen.common_margin_4), getResources().getDimensionPixelOffset(R.dimen.common_margin_2), getResources().getDimensionPixelOffset(R.dimen.common_margin_4), getResources().getDimensionPixelOffset(R.dimen.common_margin_4));

		// A null list and an empty list both go to the else branch; rlTimeOut is left as the
		// layout set it.
		if (arrayListPackages != null && arrayListPackages.size() > 0) {
			rlNoDataFound.setVisibility(View.GONE);
			rlNoInternet.setVisibility(View.GONE);
			recyclerViewPackages.setVisibility(View.VISIBLE);

			adapterPackages = new AdapterPackagesList(activity, arrayListPackages, mDestinationName);
			recyclerViewPackages.setAdapter(adapterPackages);
		} else {
			rlNoDataFound.setVisibility(View.VISIBLE);
			rlNoInternet.setVisibility(View.GONE);
			recyclerViewPackages.setVisibility(View.GONE);
		}

		btnTryAgain.setOnClickListener(this);
	}

	/**
	 * Needs the views from initializeView, or the first setVisibility throws. It builds a fresh
	 * adapter each call and does not replace arrayListPackages, so a rebuilt view goes back to the
	 * constructor's list.
	 */
	public void updateArrayList(ArrayList<model.PackageDetailsDestination> arrayListPackages) {
		if (arrayListPackages != null && arrayListPackages.size() > 0) {
			rlNoDataFound.setVisibility(View.GONE);
			rlNoInternet.setVisibility(View.GONE);
			recyclerViewPackages.setVisibility(View.VISIBLE);

			adapterPackages = new AdapterPackagesList(activity, arrayListPackages, mDestinationName);
			recyclerViewPackages.setAdapter(adapterPackages);
		} else {
			rlNoDataFound.setVisibility(View.VISIBLE);
			rlNoInternet.setVisibility(View.GONE);
			recyclerViewPackages.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	/**
	 * Only logs.
	 */
	@Override
	public void onResume() {
		super.onResume();
		LogUtil.v(TAG, "---------onResume----------");
	}
}
