/*
 * Shows a list of attractions that the hosting detail activity has already loaded, as a two-column
 * grid, with no network call of its own. Data arrives only through the constructors. onCreateView
 * binds the views and either attaches an adapter or shows the no-data panel when the list is null
 * or empty. footerHeight, given only by the package-detail constructor, becomes a bottom margin so
 * the last grid rows are not covered by the host's footer.
 */
package fragment;

import adapter.AdapterAttractionsList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.ActivityDestinationDetail;
import com.selvora.ActivityPackageDetailNew;
import com.selvora.BaseActivity;
import com.selvora.R;

import java.util.ArrayList;

import model.AttractionListDestination;
import model.PhotoDetail;

public class FragmentAttractionsList extends BaseFragment implements View.OnClickListener {

	private View view;
	private Activity activity;
	private ArrayList<AttractionListDestination> arrayListAttraction = new ArrayList<>();
	private ArrayList<PhotoDetail> photoDetailArrayList = new ArrayList<>();
	private String IsPackage;
	/*View---------*/
	private RelativeLayout rlNoInternet, rlNoDataFound, rlTimeOut;
	private RecyclerView recyclerViewAttractions;
	private AdapterAttractionsList adapterAttractionsList;
	private TextView btnTryAgain;
	private RecyclerView.LayoutManager mLayoutManager;
	/**
	 * Stays 0 when the destination-detail constructor is used.
	 */
	int footerHeight = 0;
	private BaseActivity baseActivity;

	/**
	 * Leaves both lists empty, so initializeView shows the no-data panel.
	 */
	public FragmentAttractionsList() {
	}

	@SuppressLint("ValidFragment")
	public FragmentAttractionsList(ActivityDestinationDetail activity, ArrayList<AttractionListDestination> arrayListAttraction, ArrayList<PhotoDetail> photoDetailArrayList) {
		this.activity = activity;
		baseActivity = activity;
		this.arrayListAttraction = arrayListAttraction;
		this.photoDetailArrayList = photoDetailArrayList;
	}

	@SuppressLint("ValidFragment")
	public FragmentAttractionsList(ActivityPackageDetailNew activity, ArrayList<AttractionListDestination> arrayListAttraction, ArrayList<PhotoDetail> photoDetailArrayList, int footerHeight) {
		this.activity = activity;
		baseActivity = activity;
		this.arrayListAttraction = arrayListAttraction;
		this.photoDetailArrayList = photoDetailArrayList;
		this.footerHeight = footerHeight;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_attractions_list, null);
		initializeView();
		return view;
	}

	private void initializeView() {
		recyclerViewAttractions = (RecyclerView) view.findViewById(R.id.recyclerViewAttractions);
		rlNoInternet = (RelativeLayout) view.findViewById(R.id.rlNoInternet);
		rlNoDataFound = (RelativeLayout) view.findViewById(R.id.rlNoDataFound);
		rlTimeOut = (RelativeLayout) view.findViewById(R.id.rlTimeOut);
		btnTryAgain = (TextView) view.findViewById(R.id.btnTryAgain);
		// Nested scrolling is turned off so an enclosing scrolling parent handles the scroll
		// instead of the grid.
		recyclerViewAttractions.setHasFixedSize(true);
		mLayoutManager = new GridLayoutManager(activity, 2);
		recyclerViewAttractions.setLayoutManager(mLayoutManager);
		recyclerViewAttractions.setNestedScrollingEnabled(false);
		recyclerViewAttractions.setPadding(getResources().getDimensionPixelOffset(R.dimen.common_margin_4), getResources().getDimensionPixelOffset(R.dimen.common_margin_2),
				getResources().getDimensionPixelOffset(R.dimen.common_margin_4), getResources().getDimensionPixelOffset(R.dimen.common_margin_4));
		// The cast assumes the parent layout supplies margin layout params; the bottom margin
		// equals footerHeight.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerViewAttractions.getLayoutParams();
		layoutParams.setMargins(0, 0, 0, footerHeight);
		recyclerViewAttractions.setLayoutParams(layoutParams);

		// Null and empty lists both take the no-data branch.
		if (arrayListAttraction != null && arrayListAttraction.size() > 0) {
			rlNoDataFound.setVisibility(View.GONE);
			rlNoInternet.setVisibility(View.GONE);
			recyclerViewAttractions.setVisibility(View.VISIBLE);
			// The adapter gets footerHeight as well as both lists.
			adapterAttractionsList = new AdapterAttractionsList(activity, arrayListAttraction, photoDetailArrayList, footerHeight);
			recyclerViewAttractions.setAdapter(adapterAttractionsList);
		} else {
			rlNoDataFound.setVisibility(View.VISIBLE);
			rlNoInternet.setVisibility(View.GONE);
			recyclerViewAttractions.setVisibility(View.GONE);
		}
		/**
		 * Set Click Listener
		 */
		btnTryAgain.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTryAgain:

			break;

		default:
			break;
		}
	}

}
