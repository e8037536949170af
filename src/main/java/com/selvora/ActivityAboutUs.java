/*
 * Shows an about-us screen whose company details come from one asynchronous web call and whose
 * taps open the dialer, an email app, an in-app web page or external links. onCreate wires the
 * views and starts getMyDetails, or shows the no-internet panel when offline. The response
 * callback fills arrayAboutUs and the text views; onClick later reads link and policy content back
 * out of arrayAboutUs. Visibility of the scroll view, app bar, no-internet panel and timeout panel
 * is switched by hand in every path, so each path must set all the panels it depends on.
 */
package com.selvora;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class ActivityAboutUs extends BaseActivity implements View.OnClickListener {

    /**
     * Built in initializeViews; shown before each request and hidden in both the success and
     * failure callbacks.
     */
    public CustomLoaderDialog customLoaderDialog = null;
    private Toolbar toolbar;
    private ImageView imgBack, imgFacebook, imgGooglePlus, imgTwitter;
    private TextView txtTitle, btnTryAgain, btnRetry, txtReadMore, txtDomesticNo, txtInternationalNo, txtTerms, txtPrivacy, txtDescription, txtReadLess, txtEmailId, txtAddress;
    private RelativeLayout rlNoInternet, rlTimeOut;
    private ScrollView scrollViewAboutUs;
    /**
     * Holds the parsed record from the last successful response, so it has at most one entry and
     * is empty until a load succeeds. The terms, privacy and social-link taps read index 0 from
     * it.
     */
    private ArrayList<HashMap<String, String>> arrayAboutUs = new ArrayList<>();
    /**
     * A single ACTION_DIAL intent reused by both phone taps; each tap overwrites its data before
     * starting it, so it opens the dialer with the number filled in rather than placing a call.
     */
    private Intent callIntent;
    private Context context;
    private AppBarLayout appBarLayout;
    private View viewReadMore;
    /**
     * Tells the web view screen which document it shows: "1" is set for terms and "2" for privacy.
     */
    private String NAME = "1";
    /**
     * One timestamp shared by the try-again, terms, privacy and back taps, so a tap on any of them
     * also blocks the others for the next 1.8 to 2 seconds.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initializeViews();
        // The view fields must exist before this branch runs, because both paths touch the panels.
        if (isOnline(ActivityAboutUs.this))
            getMyDetails();
        else {
            scrollViewAboutUs.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
            rlNoInternet.setVisibility(View.VISIBLE);
            rlTimeOut.setVisibility(View.GONE);
        }

        // Each label's resource text inside the view is wrapped in <i> tags and rendered through
        // Html.fromHtml, which turns the label italic. replaceAll treats the resource text as a
        // regular expression.
        String stringDemo = getString(R.string.read_more);
        String htmlString = "<i>" + stringDemo + "</i>";
        String str = txtReadMore.getText().toString().replaceAll(stringDemo, htmlString);
        txtReadMore.setText(Html.fromHtml(str));

        String stringDemo2 = getString(R.string.read_less);
        String htmlString2 = "<i>" + stringDemo2 + "</i>";
        String str2 = txtReadLess.getText().toString().replaceAll(stringDemo2, htmlString2);
        txtReadLess.setText(Html.fromHtml(str2));
    }

    private void getMyDetails() {
        // Passes false to the loader dialog before the call is queued; the dialog is hidden again
        // in whichever callback runs.
        customLoaderDialog.show(false);

        // ToStringConverter makes the call yield the raw response body as a String, which the
        // callback parses with org.json itself.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.holiday-portal.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();

        ApiInterface service = retrofit.create(ApiInterface.class);
        Call<String> myCall = service.getAboutUs();

        // enqueue runs the request off the main thread, and Retrofit delivers the callbacks on the
        // Android main thread, so they may touch views directly.
        myCall.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.i("ABoutDATA", "==>" + response.body());
                customLoaderDialog.hide();
                try {
                    // Clearing first keeps the list at one entry across retries.
                    arrayAboutUs.clear();

                    // Content panels are made visible before parsing; the error branches below
                    // only show the timeout panel and hide the app bar, leaving the scroll view
                    // visible beneath it.
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoInternet.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.VISIBLE);
                    scrollViewAboutUs.setVisibility(View.VISIBLE);

                    // Success needs both HTTP 200 and a "status" of 200 inside the JSON body;
                    // anything else shows the timeout panel.
                    if (response.code() == 200) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getInt("status") == 200) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            // Only the first element of "data" is read. An empty array or a
                            // missing key throws a JSONException, which the catch below turns into
                            // the timeout panel.
                            hashMap.put("ID", jsonArray.getJSONObject(0).getString("ID"));
                            hashMap.put("CompanyName", ((JSONArray) jsonObject.getJSONArray("data")).getJSONObject(0).getString("CompanyName"));
                            hashMap.put("AboutUsDesc", ((JSONArray) jsonObject.getJSONArray("data")).getJSONObject(0).getString("AboutUsDesc"));
                            hashMap.put("DomesticMobileNo", ((JSONArray) jsonObject.getJSONArray("data")).getJSONObject(0).getString("DomesticMobileNo"));
                            hashMap.put("InternationalMobileNo", ((JSONArray) jsonObject.getJSONArray("data")).getJSONObject(0).getString("InternationalMobileNo"));
                            hashMap.put("EmailId", ((JSONArray) jsonObject.getJSONArray("data")).getJSONObject(0).getString("EmailId"));
                            hashMap.put("Address", ((JSONArray) jsonObject.getJSONArray("data")).getJSONObject(0).getString("Address"));
                            hashMap.put("FBLink", ((JSONArray) jsonObject.getJSONArray("data")).getJSONObject(0).getString("FBLink"));
                            hashMap.put("GPlusLink", ((JSONArray) jsonObject.getJSONArray("data")).getJSONObject(0).getString("GPlusLink"));
                            hashMap.put("TwitterLink", ((JSONArray) jsonObject.getJSONArray("data")).getJSONObject(0).getString("TwitterLink"));
                            hashMap.put("TermsCondition", ((JSONArray) jsonObject.getJSONArray("data")).getJSONObject(0).getString("TermsCondition"));
                            hashMap.put("PrivacyPolicy", ((JSONArray) jsonObject.getJSONArray("data")).getJSONObject(0).getString("PrivacyPolicy"));
                            arrayAboutUs.add(hashMap);

                            txtDescription.setText(((JSONArray) jsonObject.getJSONArray("data")).getJSONObject(0).getString("AboutUsDesc"));

                            // The read-more label appears only when the trimmed description is
                            // longer than 210 characters: a 300-character text shows it, a
                            // 150-character one hides it.
                            if (txtDescription.getText().toString().trim().length() > 210) {
                                txtReadMore.setVisibility(View.VISIBLE);
                                viewReadMore.setVisibility(View.GONE);
                            } else {
                                txtReadMore.setVisibility(View.GONE);
                                viewReadMore.setVisibility(View.GONE);
                            }

                            // The leading space is kept in the view text and carried into the dial
                            // number when the label is tapped.
                            txtDomesticNo.setText(" " + ((JSONArray) jsonObject.getJSONArray("data")).getJSONObject(0).getString("DomesticMobileNo"));
                            txtInternationalNo.setText(" " + ((JSONArray) jsonObject.getJSONArray("data")).getJSONObject(0).getString("InternationalMobileNo"));
                            txtEmailId.setText(((JSONArray) jsonObject.getJSONArray("data")).getJSONObject(0).getString("EmailId"));
                            txtAddress.setText(((JSONArray) jsonObject.getJSONArray("data")).getJSONObject(0).getString("Address"));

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

    /**
     * Must run before any request or click handling, since every other method uses these fields.
     * The same activity handles every click through the shared onClick switch.
     */
    private void initializeViews() {
        context = this;
        callIntent = new Intent(Intent.ACTION_DIAL);
        customLoaderDialog = new CustomLoaderDialog(this);

        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        scrollViewAboutUs = (ScrollView) findViewById(R.id.scrollViewAboutUs);
        rlNoInternet = (RelativeLayout) findViewById(R.id.rlNoInternet);
        rlTimeOut = (RelativeLayout) findViewById(R.id.rlTimeOut);
        imgFacebook = (ImageView) findViewById(R.id.imgFacebook);
        imgGooglePlus = (ImageView) findViewById(R.id.imgGooglePlus);
        imgTwitter = (ImageView) findViewById(R.id.imgTwitter);
        btnRetry = (TextView) findViewById(R.id.btnRetry);
        btnTryAgain = (TextView) findViewById(R.id.btnTryAgain);
        txtDescription = (TextView) findViewById(R.id.txtDescription);
        txtInternationalNo = (TextView) findViewById(R.id.txtInternationalNo);
        txtReadMore = (TextView) findViewById(R.id.txtReadMore);
        txtReadLess = (TextView) findViewById(R.id.txtReadLess);
        txtDomesticNo = (TextView) findViewById(R.id.txtDomesticNo);
        txtEmailId = (TextView) findViewById(R.id.txtEmailId);
        txtAddress = (TextView) findViewById(R.id.txtAddress);
        txtTerms = (TextView) findViewById(R.id.txtTerms);
        txtPrivacy = (TextView) findViewById(R.id.txtPrivacy);
        viewReadMore = (View) findViewById(R.id.viewReadMore);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        imgBack = (ImageView) findViewById(R.id.imgBack);

        // Views cannot cast elevation shadows before Lollipop (API 21), so a separate shadow view
        // is shown there instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.viewShadow).setVisibility(View.VISIBLE);
        }

        txtTitle.setText("About Us");
        // The back control shows a menu icon, and a tap on it opens the menu screen rather than
        // stepping back.
        imgBack.setImageResource(R.drawable.ic_menu_black);
        int padding_in_px = getResources().getDimensionPixelOffset(R.dimen._7sdp);
        imgBack.setPadding(padding_in_px, 0, 0, 0);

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

        // Underlines both labels by adding the flag to their existing paint flags instead of
        // replacing them.
        txtReadMore.setPaintFlags(txtReadMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtReadLess.setPaintFlags(txtReadLess.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; taps that start activities read from arrayAboutUs or from the
        // text the response callback set.
        switch (view.getId()) {
            // Retries without a debounce; try-again below does the same work behind a 2000 ms
            // guard.
            case R.id.btnRetry:
                if (isOnline(ActivityAboutUs.this))
                    getMyDetails();
                else {
                    scrollViewAboutUs.setVisibility(View.GONE);
                    rlNoInternet.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                }
                break;

            case R.id.btnTryAgain:
                // elapsedRealtime counts from boot and does not jump when the wall clock changes,
                // so the gap measures real time between taps.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                if (isOnline(context))
                    getMyDetails();
                else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    scrollViewAboutUs.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                }
                break;

            case R.id.txtReadMore:
                txtReadMore.setVisibility(View.INVISIBLE);
                txtReadLess.setVisibility(View.VISIBLE);
                // Expanding lifts the line limit entirely; read-less restores the limit of 8
                // lines. The read-more label becomes INVISIBLE rather than GONE, so it keeps its
                // space in the layout.
                txtDescription.setMaxLines(Integer.MAX_VALUE);
                break;

            case R.id.txtReadLess:
                txtReadLess.setVisibility(View.INVISIBLE);
                txtReadMore.setVisibility(View.VISIBLE);
                txtDescription.setMaxLines(8);
                break;

            case R.id.txtDomesticNo:
                {
                    // Hyphens are removed first. If "(24x7)" appears, the last 6 characters, the
                    // length of that marker, are dropped, which assumes it ends the text. Example:
                    // " 1800-123-456(24x7)" becomes " 1800123456(24x7)" and then " 1800123456".
                    String phoneNo = txtDomesticNo.getText().toString().replaceAll("-", "");
                    String domesticNum;
                    if (phoneNo.contains("(24x7)")) {
                        domesticNum = phoneNo.substring(0, phoneNo.length() - 6);
                        callIntent.setData(Uri.parse("tel:" + domesticNum));
                    } else {
                        // substring over the full length yields the whole string, so the number is
                        // dialled as shown.
                        domesticNum = phoneNo.substring(0, phoneNo.length());
                        callIntent.setData(Uri.parse("tel:" + domesticNum));
                    }

                    startActivity(callIntent);

                }
                break;
            case R.id.txtInternationalNo:
                {
                    // Same hyphen and "(24x7)" trimming as the domestic number above.
                    String phoneNo = txtInternationalNo.getText().toString().replaceAll("-", "");
                    String internationalNum;
                    if (phoneNo.contains("(24x7)")) {
                        internationalNum = phoneNo.substring(0, phoneNo.length() - 6);
                        callIntent.setData(Uri.parse("tel:" + internationalNum));
                    } else {
                        internationalNum = phoneNo.substring(0, phoneNo.length());
                        callIntent.setData(Uri.parse("tel:" + internationalNum));
                    }
                    startActivity(callIntent);

                }
                break;
            case R.id.txtEmailId:
                // Only non-blank text starts an email. ACTION_SENDTO with a mailto address limits
                // the choice to email apps and fills in a subject and body.
                if (!txtEmailId.getText().toString().trim().equals("")) {
                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", txtEmailId.getText().toString(), null));
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Support");
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Message");
                    startActivity(emailIntent);
                }
                break;
            case R.id.txtTerms:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                NAME = "1";
                // The web view screen gets the document kind, the calling screen and the raw terms
                // content taken from the loaded record.
                Intent intentTerms = new Intent(getApplicationContext(), ActivityWebView.class);
                intentTerms.putExtra("NAME", NAME);
                intentTerms.putExtra("SCREEN_FROM", "ACTIVITY_ABOUT_US");
                // arrayAboutUs.get(0) needs a prior successful load, since the list is empty until
                // then.
                intentTerms.putExtra("CONTENT", arrayAboutUs.get(0).get("TermsCondition"));
                startActivity(intentTerms);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
            case R.id.txtPrivacy:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                NAME = "2";
                Intent intentPrivacy = new Intent(getApplicationContext(), ActivityWebView.class);
                intentPrivacy.putExtra("NAME", NAME);
                intentPrivacy.putExtra("SCREEN_FROM", "ACTIVITY_ABOUT_US");
                intentPrivacy.putExtra("CONTENT", arrayAboutUs.get(0).get("PrivacyPolicy"));
                startActivity(intentPrivacy);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
            case R.id.imgFacebook:
                // A link opens only when the stored value is non-null and non-empty. It is trimmed
                // before parsing, and ACTION_VIEW lets the system pick an app for it.
                if (arrayAboutUs.get(0).get("FBLink") != null && arrayAboutUs.get(0).get("FBLink").length() > 0) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(arrayAboutUs.get(0).get("FBLink").trim()));
                    startActivity(i);
                }
                break;
            case R.id.imgGooglePlus:
                if (arrayAboutUs.get(0).get("GPlusLink") != null && arrayAboutUs.get(0).get("GPlusLink").length() > 0) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(arrayAboutUs.get(0).get("GPlusLink").trim()));
                    startActivity(i);
                }
                break;
            case R.id.imgTwitter:
                if (arrayAboutUs.get(0).get("TwitterLink") != null && arrayAboutUs.get(0).get("TwitterLink").length() > 0) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(arrayAboutUs.get(0).get("TwitterLink").trim()));
                    startActivity(i);
                }
                break;
            case R.id.imgBack:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // finishAffinity closes this activity and those below it in the same task, so the
                // menu screen becomes the only screen left.
                Intent intent = new Intent(ActivityAboutUs.this, MenuActivity.class);
                startActivity(intent);
                finishAffinity();
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes to the BaseActivity helper instead of the default finish,
        // unlike the toolbar control, which opens the menu.
        finishActivityAnim();
    }
}
