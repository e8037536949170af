/*
 * Shows the app's About screen. It fetches company details from a web service and fills in the
 * description, phone, email and address fields. onCreateView binds the views, then either calls
 * getMyDetails or shows the no-internet panel. The asynchronous callback parses the first "data"
 * record into a single map in arrayAboutUs. The click handlers later read that map for social
 * links and for the terms and privacy content, so those actions do nothing until a response has
 * been parsed. Three panels (content, no internet, time-out) are toggled by visibility, and one
 * shared timestamp throttles repeated taps on several buttons.
 */
package fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvora.ActivityWebView;
import com.selvora.MenuActivity;
import com.selvora.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class FragmentAboutUs extends BaseFragment implements View.OnClickListener {

	/**
	 * Log tag used when the raw response body is logged in onResponse.
	 */
	private static final String TAG = "FragmentAboutUs";
	private View view;
	/**
	 * Set by the one-argument constructor; when the no-argument constructor was used it stays null
	 * until initializeViews fills it from getActivity().
	 */
	private MenuActivity activity;
	/*Views-------------*/
	private Toolbar toolbar;
	private TextView txtTitle, txtDescription, txtInternationalNo, txtReadMore, txtReadLess, txtDomesticNo, txtEmailId, txtAddress, txtTerms, txtPrivacy,
			btnRetry, btnTryAgain;
	private ImageView imgBack, imgFacebook, imgGooglePlus, imgTwitter;
	/**
	 * A single ACTION_DIAL intent is shared by both phone rows; its data is overwritten before
	 * every startActivity, so only the tapped number is dialled.
	 */
	private Intent callIntent;
	/**
	 * Content, no-internet and time-out panels; at most one of the last two is meant to show at a
	 * time.
	 */
	private RelativeLayout rlAboutUsMain, rlNoInternet, rlTimeOut;
	private AppBarLayout appBarLayout;
	private ScrollView scrollViewAboutUs;
	/*Progress bar*/
	private CustomLoaderDialog customLoaderDialog = null;
	/**
	 * Holds at most one map, added after a fully parsed response and cleared at the start of every
	 * response, so handlers check isEmpty() before get(0).
	 */
	private ArrayList<HashMap<String, String>> arrayAboutUs = new ArrayList<>();
	private View viewReadMore;
	/**
	 * Passed to the web view screen as the "NAME" extra: "1" for terms, "2" for privacy.
	 */
	private String NAME = "1";
	/**
	 * Shared throttle for btnTryAgain, imgBack, txtTerms and txtPrivacy. A tap on one blocks the
	 * others too; e.g. terms tapped at 5000 ms and privacy at 6000 ms gives 1000 < 1800, so
	 * privacy is ignored.
	 */
	private long mLastClickTime = 0;

	public FragmentAboutUs() {
	}

	@SuppressLint("ValidFragment")
	public FragmentAboutUs(MenuActivity activity) {
		this.activity = activity;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_about_us, null);
		customLoaderDialog = new CustomLoaderDialog(getActivity());
		// Views must be bound before the connectivity branch, because both getMyDetails and the
		// offline branch touch them.
		initializeViews();
		/* check Internet Connection */
		if (isOnline(activity)) {/* if Online */
			getMyDetails();
		} else {
			// Offline: the content and app bar are hidden so that only the no-internet panel with
			// its retry button remains.
			scrollViewAboutUs.setVisibility(View.GONE);
			appBarLayout.setVisibility(View.GONE);
			rlNoInternet.setVisibility(View.VISIBLE);
			rlTimeOut.setVisibility(View.GONE);
		}
		return view;
	}

	private void initializeViews() {
		// Null only when the fragment was created through the no-argument constructor.
		if (activity == null) {
			activity = (MenuActivity) getActivity();
		}
		customLoaderDialog = new CustomLoaderDialog(activity);
		callIntent = new Intent(Intent.ACTION_DIAL);
		appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
		toolbar = (Toolbar) view.findViewById(R.id.toolbar);
		// Title and menu button are looked up inside the toolbar rather than the whole layout.
		txtTitle = (TextView) toolbar.findViewById(R.id.txtTitle);
		imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);
		rlAboutUsMain = (RelativeLayout) view.findViewById(R.id.rlAboutUsMain);
		scrollViewAboutUs = (ScrollView) view.findViewById(R.id.scrollViewAboutUs);
		rlNoInternet = (RelativeLayout) view.findViewById(R.id.rlNoInternet);
		rlTimeOut = (RelativeLayout) view.findViewById(R.id.rlTimeOut);
		btnRetry = (TextView) view.findViewById(R.id.btnRetry);
		btnTryAgain = (TextView) view.findViewById(R.id.btnTryAgain);
		imgFacebook = (ImageView) view.findViewById(R.id.imgFacebook);
		imgGooglePlus = (ImageView) view.findViewById(R.id.imgGooglePlus);
		imgTwitter = (ImageView) view.findViewById(R.id.imgTwitter);
		txtDescription = (TextView) view.findViewById(R.id.txtDescription);
		txtInternationalNo = (TextView) view.findViewById(R.id.txtInternationalNo);
		txtReadMore = (TextView) view.findViewById(R.id.txtReadMore);
		txtReadLess = (TextView) view.findViewById(R.id.txtReadLess);
		txtDomesticNo = (TextView) view.findViewById(R.id.txtDomesticNo);
		txtEmailId = (TextView) view.findViewById(R.id.txtEmailId);
		txtAddress = (TextView) view.findViewById(R.id.txtAddress);
		txtTerms = (TextView) view.findViewById(R.id.txtTerms);
		txtPrivacy = (TextView) view.findViewById(R.id.txtPrivacy);
		viewReadMore = (View) view.findViewById(R.id.viewReadMore);

		// Below API 21, where view elevation is unavailable, a separate shadow view is shown under
		// the app bar instead.
		if (android.os.Build.VERSION.SDK_INT < 21) {
			view.findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
		}

		txtTitle.setText("About Us");
		imgBack.setImageResource(R.drawable.ic_menu_black);
		// Top padding equal to the status bar height keeps the content below the status bar.
		rlAboutUsMain.setPadding(0, getStatusBarHeight(), 0, 0);
		/**
		 * Set Click Listener
		 */
		imgBack.setOnClickListener(this);
		txtReadMore.setOnClickListener(this);
		txtReadLess.setOnClickListener(this);
		txtDomesticNo.setOnClickListener(this);
		txtInternationalNo.setOnClickListener(this);
		txtEmailId.setOnClickListener(this);
		txtTerms.setOnClickListener(this);
		txtPrivacy.setOnClickListener(this);
		imgFacebook.setOnClickListener(this);
		imgGooglePlus.setOnClickListener(this);
		imgTwitter.setOnClickListener(this);
		btnRetry.setOnClickListener(this);
		btnTryAgain.setOnClickListener(this);
		// OR-ing in the underline flag keeps whatever paint flags the view already had.
		txtReadMore.setPaintFlags(txtReadMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		txtReadLess.setPaintFlags(txtReadLess.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRetry:
			/* check Internet Connection */
			if (isOnline(activity)) {/* if Online */
				getMyDetails();
			} else {
				scrollViewAboutUs.setVisibility(View.GONE);
				appBarLayout.setVisibility(View.GONE);
				rlNoInternet.setVisibility(View.VISIBLE);
				rlTimeOut.setVisibility(View.GONE);
			}
			break;

		case R.id.btnTryAgain:
			// Taps within 2000 ms of the last throttled tap are dropped, so a quick double tap
			// does not start two requests.
			if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
				return;
			}
			mLastClickTime = SystemClock.elapsedRealtime();
			/* check Internet Connection */
			if (isOnline(activity)) {/* if Online */
				getMyDetails();
			} else {/* if offline */
				rlNoInternet.setVisibility(View.VISIBLE);
				appBarLayout.setVisibility(View.GONE);
				scrollViewAboutUs.setVisibility(View.GONE);
				rlTimeOut.setVisibility(View.GONE);
			}
			break;

		case R.id.imgBack:
			// Toggles the host activity's side menu; the cast assumes this fragment is hosted by
			// MenuActivity.
			if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
				return;
			}
			mLastClickTime = SystemClock.elapsedRealtime();
			if (((MenuActivity) getActivity()).resideMenu != null) {
				if (((MenuActivity) getActivity()).resideMenu.isOpened()) {
					((MenuActivity) getActivity()).resideMenu.closeMenu();
				} else {
					((MenuActivity) getActivity()).resideMenu.openMenu(0);
				}
			}
			break;

		case R.id.imgFacebook:
			// Opens the link only after a parse has filled arrayAboutUs and the value is
			// non-empty; the value is trimmed before Uri.parse.
			if (!arrayAboutUs.isEmpty() && arrayAboutUs.get(0).get("FBLink") != null) {
				if (arrayAboutUs.get(0).get("FBLink").length() > 0) {
					Intent webIntent = new Intent(Intent.ACTION_VIEW);
					webIntent.setData(Uri.parse(arrayAboutUs.get(0).get("FBLink").trim()));
					startActivity(webIntent);
				}
			}
			break;

		case R.id.imgGooglePlus:
			if (!arrayAboutUs.isEmpty() && arrayAboutUs.get(0).get("GPlusLink") != null) {
				if (arrayAboutUs.get(0).get("GPlusLink").length() > 0) {
					Intent webIntent = new Intent(Intent.ACTION_VIEW);
					webIntent.setData(Uri.parse(arrayAboutUs.get(0).get("GPlusLink").trim()));
					startActivity(webIntent);
				}
			}
			break;

		case R.id.imgTwitter:
			if (!arrayAboutUs.isEmpty() && arrayAboutUs.get(0).get("TwitterLink") != null) {
				if (arrayAboutUs.get(0).get("TwitterLink").length() > 0) {
					Intent webIntent = new Intent(Intent.ACTION_VIEW);
					webIntent.setData(Uri.parse(arrayAboutUs.get(0).get("TwitterLink").trim()));
					startActivity(webIntent);
				}
			}
			break;

		case R.id.txtReadLess:
			// Collapsing restores the eight-line cap on the description.
			txtReadLess.setVisibility(View.INVISIBLE);
			txtReadMore.setVisibility(View.VISIBLE);
			txtDescription.setMaxLines(8);
			break;

		case R.id.txtReadMore:
			txtReadMore.setVisibility(View.INVISIBLE);
			txtReadLess.setVisibility(View.VISIBLE);
			// Integer.MAX_VALUE lifts the line cap so the whole description shows.
			txtDescription.setMaxLines(Integer.MAX_VALUE);
			break;

		case R.id.txtDomesticNo:
			{
				// The number is taken from the displayed text, not the map. For example, " 123-456
				// (24x7)" loses its hyphens to become " 123456 (24x7)"; because it contains
				// "(24x7)", the last 6 characters are cut, leaving " 123456 ".
				String phNo = txtDomesticNo.getText().toString().replaceAll("-", "");
				if (phNo.length() > 0) {
					txtDomesticNo.setVisibility(View.VISIBLE);
					if (phNo.contains("(24x7)")) {
						phNo = phNo.substring(0, phNo.length() - 6);
						callIntent.setData(Uri.parse("tel:" + phNo));
					} else {
						phNo = phNo.substring(0, phNo.length());
						callIntent.setData(Uri.parse("tel:" + phNo));
					}
					startActivity(callIntent);
				}
			}
			break;

		case R.id.txtInternationalNo:
			{
				// Same derivation as the domestic number, applied to the international row's text.
				String phNo = txtInternationalNo.getText().toString().replaceAll("-", "");
				if (phNo.length() > 0) {
					txtInternationalNo.setVisibility(View.VISIBLE);
					if (phNo.contains("(24x7)")) {
						phNo = phNo.substring(0, phNo.length() - 6);
						callIntent.setData(Uri.parse("tel:" + phNo));
					} else {
						phNo = phNo.substring(0, phNo.length());
						callIntent.setData(Uri.parse("tel:" + phNo));
					}
					startActivity(callIntent);
				}
			}
			break;

		case R.id.txtEmailId:
			// Blank text opens nothing. Otherwise an ACTION_SENDTO mailto intent goes through a
			// chooser with an empty subject and body.
			if (!txtEmailId.getText().toString().trim().equals("")) {
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", txtEmailId.getText().toString().trim(), null));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
				emailIntent.putExtra(Intent.EXTRA_TEXT, "");
				startActivity(Intent.createChooser(emailIntent, "Send email..."));
			}
			break;

		case R.id.txtTerms:
			// Needs parsed data and is throttled for 1800 ms. The raw TermsCondition string is
			// passed as the "CONTENT" extra.
			if (arrayAboutUs.isEmpty() || SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
				return;
			}
			mLastClickTime = SystemClock.elapsedRealtime();
			NAME = "1";
			Intent termsIntent = new Intent(activity, ActivityWebView.class);
			termsIntent.putExtra("NAME", NAME);
			termsIntent.putExtra("SCREEN_FROM", "ACTIVITY_ABOUT_US");
			termsIntent.putExtra("CONTENT", arrayAboutUs.get(0).get("TermsCondition"));
			startActivity(termsIntent);
			// Called right after startActivity so the slide animation applies to this transition.
			activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
			break;

		case R.id.txtPrivacy:
			// Same checks and flow as terms, but sends NAME "2" and the PrivacyPolicy content.
			if (arrayAboutUs.isEmpty() || SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
				return;
			}
			mLastClickTime = SystemClock.elapsedRealtime();
			NAME = "2";
			Intent privacyIntent = new Intent(activity, ActivityWebView.class);
			privacyIntent.putExtra("NAME", NAME);
			privacyIntent.putExtra("SCREEN_FROM", "ACTIVITY_ABOUT_US");
			privacyIntent.putExtra("CONTENT", arrayAboutUs.get(0).get("PrivacyPolicy"));
			startActivity(privacyIntent);
			activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
			break;
		}
	}

	private void getMyDetails() {
		// The loader stays up until onResponse or onFailure hides it.
		customLoaderDialog.show(false);

		// Built per request with the BaseFragment timeout client; ToStringConverter delivers the
		// body as a String that is parsed by hand below.
		Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.travel-app.example/App.svc/").client(getTimeOut()).addConverterFactory(new ToStringConverter())
				.build();
		ApiInterface apiService = retrofit.create(ApiInterface.class);
		Call<String> call = apiService.getAboutUs();
		// enqueue runs the request off the main thread, and Retrofit delivers the callbacks on
		// Android's main thread, so they can update views directly.
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				LogUtil.i(TAG, "-----ABoutDATA ==>" + response.body());
				customLoaderDialog.hide();
				try {
					// Cleared first, so any error path leaves the list empty and the link, terms
					// and privacy taps do nothing.
					arrayAboutUs.clear();
					// The content panels are shown up front; the error branches below only show
					// the time-out panel and hide the app bar.
					rlTimeOut.setVisibility(View.GONE);
					rlNoInternet.setVisibility(View.GONE);
					appBarLayout.setVisibility(View.VISIBLE);
					scrollViewAboutUs.setVisibility(View.VISIBLE);
					// Both the HTTP code and the JSON "status" field must be 200 for the data to
					// be used.
					if (response.code() == 200) {
						JSONObject jsonObject = new JSONObject(response.body());
						if (jsonObject.getInt("status") == 200) {
							HashMap<String, String> hashMap = new HashMap<String, String>();
							// Only the first element of "data" is read. A missing required key
							// throws JSONException, which lands in the catch and shows the
							// time-out panel. Only the two phone keys are optional.
							JSONArray jsonArrayData = jsonObject.getJSONArray("data");
							hashMap.put("ID", jsonArrayData.getJSONObject(0).getString("ID"));
							hashMap.put("CompanyName", jsonObject.getJSONArray("data").getJSONObject(0).getString("CompanyName"));
							hashMap.put("AboutUsDesc", jsonObject.getJSONArray("data").getJSONObject(0).getString("AboutUsDesc"));
							if (jsonObject.getJSONArray("data").getJSONObject(0).has("DomesticMobileNo")) {
								hashMap.put("DomesticMobileNo", jsonObject.getJSONArray("data").getJSONObject(0).getString("DomesticMobileNo"));
							}
							if (jsonObject.getJSONArray("data").getJSONObject(0).has("InternationalMobileNo")) {
								hashMap.put("InternationalMobileNo", jsonObject.getJSONArray("data").getJSONObject(0).getString("InternationalMobileNo"));
							}
							hashMap.put("EmailId", jsonObject.getJSONArray("data").getJSONObject(0).getString("EmailId"));
							hashMap.put("Address", jsonObject.getJSONArray("data").getJSONObject(0).getString("Address"));
							hashMap.put("FBLink", jsonObject.getJSONArray("data").getJSONObject(0).getString("FBLink"));
							hashMap.put("GPlusLink", jsonObject.getJSONArray("data").getJSONObject(0).getString("GPlusLink"));
							hashMap.put("TwitterLink", jsonObject.getJSONArray("data").getJSONObject(0).getString("TwitterLink"));
							hashMap.put("TermsCondition", jsonObject.getJSONArray("data").getJSONObject(0).getString("TermsCondition"));
							hashMap.put("PrivacyPolicy", jsonObject.getJSONArray("data").getJSONObject(0).getString("PrivacyPolicy"));
							arrayAboutUs.add(hashMap);
							txtDescription.setText(jsonObject.getJSONArray("data").getJSONObject(0).getString("AboutUsDesc"));
							// "Read more" appears only when the trimmed description exceeds 210
							// characters; viewReadMore is hidden either way.
							if (txtDescription.getText().toString().trim().length() > 210) {
								txtReadMore.setVisibility(View.VISIBLE);
								viewReadMore.setVisibility(View.GONE);
							} else {
								txtReadMore.setVisibility(View.GONE);
								viewReadMore.setVisibility(View.GONE);
							}
							// Phone rows are shown and filled only when their key exists; the text
							// gets a leading space, which the dial handlers later read back.
							if (jsonObject.getJSONArray("data").getJSONObject(0).has("DomesticMobileNo")) {
								txtDomesticNo.setVisibility(View.VISIBLE);
								txtDomesticNo.setText(" " + jsonObject.getJSONArray("data").getJSONObject(0).getString("DomesticMobileNo"));
							}
							if (jsonObject.getJSONArray("data").getJSONObject(0).has("InternationalMobileNo")) {
								txtInternationalNo.setVisibility(View.VISIBLE);
								txtInternationalNo.setText(" " + jsonObject.getJSONArray("data").getJSONObject(0).getString("InternationalMobileNo"));
							}
							txtEmailId.setText(jsonObject.getJSONArray("data").getJSONObject(0).getString("EmailId"));
							txtAddress.setText(jsonObject.getJSONArray("data").getJSONObject(0).getString("Address"));
						} else {
							rlTimeOut.setVisibility(View.VISIBLE);
							appBarLayout.setVisibility(View.GONE);
						}
					} else {
						rlTimeOut.setVisibility(View.VISIBLE);
						appBarLayout.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					rlTimeOut.setVisibility(View.VISIBLE);
					appBarLayout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				customLoaderDialog.hide();
				rlTimeOut.setVisibility(View.VISIBLE);
				appBarLayout.setVisibility(View.GONE);
			}
		});
	}
}
