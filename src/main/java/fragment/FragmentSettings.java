/*
 * Builds the settings screen inside MenuActivity: a profile header, entries that open the
 * change-password and notification-setting screens, and a collapsible form for applying a referral
 * code. onCreateView inflates the layout and measures the display into size, then calls
 * initializeViews to look up views and attach listeners. It then sizes views as percentages of the
 * screen width and shows either the content or an offline panel. All clicks go through onClick.
 * Applying a code runs checkValidation, then navigatgeNext, then checkCode, which sends the stored
 * user id and the code with Retrofit. A body status of 200 stores IsReferCode "1", so the next
 * onCreateView hides the form. mLastClickTime is a debounce shared by several buttons, and IsClick
 * records whether the code form is open.
 */
package fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selvora.ActivityChangePassword;
import com.selvora.ActivityLogin;
import com.selvora.ActivityNotificationSetting;
import com.selvora.MenuActivity;
import com.selvora.R;

import org.json.JSONException;
import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;
import utils.Preferences;
import utils.SnackbarUtils;
import utils.Util;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class FragmentSettings extends BaseFragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView. initializeViews finds every child through it, so it must
     * be set before initializeViews runs.
     */
    private View view;
    /**
     * Loader shown while checkCode waits for the server. It is created in initializeViews, which
     * runs before any request.
     */
    private CustomLoaderDialog customLoaderDialog = null;
    /**
     * Display size in pixels, filled in onCreateView before initializeViews. It must be filled
     * first because LoadImage, called from initializeViews, derives the Glide target size from
     * size.y.
     */
    private android.graphics.Point size = new Point();

    private LinearLayout llScroll, llHeader, llSettings, llDetails, llUserProfile, llCode;
    private CardView cardReferCode, cardPassword, cardApply;
    private ImageView imgMenu, imgUserProfile, imgTraveller, imgPassword, imgNotification, imgCode;
    private TextView txtTraveller, txtPassword, txtNotification, txtCode, txtUserName, txtEmailId,
            txtApply, txtClear, txtReferCode, btnRetry, btnTryAgain;
    private EditText edtCode;
    private ScrollView scrollView;

    /**
     * rlNoInternet is shown when the device is offline and rlTimeOut when a request fails. Either
     * one replaces the profile and details blocks.
     */
    private RelativeLayout rlNoInternet, rlTimeOut;

    /**
     * True while cardApply, the code entry card, is expanded. Only the txtCode case in onClick
     * toggles it.
     */
    private boolean IsClick = false;
    /**
     * elapsedRealtime of the last stored click. btnTryAgain and imgMenu store it. btnRetry,
     * txtApply and txtClear return early while within 2000 ms of it.
     */
    private long mLastClickTime = 0;
    /**
     * Host activity, from the one-argument constructor or filled from getActivity() in
     * initializeViews. checkCode uses it for the loader and for Preferences reads and writes.
     */
    private MenuActivity activity;

    public FragmentSettings() {
    }

    /**
     * Keeps the MenuActivity passed in. With the no-arg constructor, initializeViews takes it from
     * getActivity().
     */
    @SuppressLint("ValidFragment")
    public FragmentSettings(MenuActivity activity) {
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout params on the XML root are not taken from a
        // container.
        view = inflater.inflate(R.layout.fragment_settings, null);

        // Screen size in pixels. The sizes below are percentages of size.x.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        this.size = new Point();
        display.getSize(this.size);

        // Must run after view and size are set, since it reads both.
        initializeViews();

        // ADJUST_PAN pans the window to keep edtCode visible when the keyboard opens, instead of
        // resizing the layout.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // All four row icons get the same height: the _35sdp dimension converted to whole pixels.
        int width_Img = getActivity().getResources().getDimensionPixelOffset(R.dimen._35sdp);
        imgTraveller.getLayoutParams().height = width_Img;
        imgPassword.getLayoutParams().height = width_Img;
        imgNotification.getLayoutParams().height = width_Img;
        imgCode.getLayoutParams().height = width_Img;

        // Square profile image 30% of the screen width. A 1080 px wide screen gives 1080*30/100 =
        // 324, so 324 x 324.
        imgUserProfile.getLayoutParams().width = (size.x * 30) / 100;
        imgUserProfile.getLayoutParams().height = (size.x * 30) / 100;

        // Header block is half the width tall and the details block 120% of the width. On 1080 px
        // that is 540 px and 1296 px, whatever the screen height.
        llUserProfile.getLayoutParams().height = (size.x * 50) / 100;
        llDetails.getLayoutParams().height = (size.x * 120) / 100;
        // Top padding of getStatusBarHeight(), so the settings content begins below that height.
        llSettings.setPadding(0, getStatusBarHeight(), 0, 0);

        // Any IsLogin value other than "1" opens ActivityLogin with From=Setting. This fragment
        // still finishes building and returns its view behind it.
        if (!Preferences.getHistry(getActivity(), Preferences.IsLogin).equals("1")) {
            Intent intent = new Intent(getActivity(), ActivityLogin.class);
            intent.putExtra("From", "Setting");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
        }

        // IsReferCode is "1" once checkCode has had a successful reply, so the entry form is
        // swapped for txtReferCode.
        if (Preferences.getHistry(getActivity(), Preferences.IsReferCode).equals("1")) {
            LogUtil.d("Prefrence::", "" + Preferences.getHistry(getActivity(), Preferences.IsReferCode));
            llCode.setVisibility(View.GONE);
            txtReferCode.setVisibility(View.VISIBLE);
        } else {
            llCode.setVisibility(View.VISIBLE);
            txtReferCode.setVisibility(View.GONE);
        }

        // When offline, only rlNoInternet shows. btnRetry runs this check again later.
        if (isOnline(getActivity())) {
            rlNoInternet.setVisibility(View.GONE);
            llHeader.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
        } else {
            rlNoInternet.setVisibility(View.VISIBLE);
            rlTimeOut.setVisibility(View.GONE);
            llHeader.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Loads imageurl as a bitmap into imgView at a square 47% of the screen height. A 1920 px
     * height gives 1920*47/100 = 902, so 902 x 902. The source is cached on disk, and
     * ic_default_popular shows while loading and on error.
     */
    private void LoadImage(String imageurl, ImageView imgView) {
        Glide.with(this)
                .load(imageurl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(size.y * 47 / 100, size.y * 47 / 100)
                .placeholder(R.drawable.ic_default_popular)
                .error(R.drawable.ic_default_popular).listener(new RequestListener<String, Bitmap>() {
            // Returning false from both callbacks lets Glide do its default handling: set the
            // error drawable or the loaded bitmap on the target.
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        })
                .into(imgView);
    }

    /**
     * Needs view already inflated. Falls back to getActivity() for activity when the no-argument
     * constructor was used, and creates the loader before any network call can happen.
     */
    private void initializeViews() {
        if (activity == null) {
            activity = (MenuActivity) getActivity();
        }
        customLoaderDialog = new CustomLoaderDialog(activity);

        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        llScroll = (LinearLayout) view.findViewById(R.id.llScroll);
        llHeader = (LinearLayout) view.findViewById(R.id.llHeader);
        llSettings = (LinearLayout) view.findViewById(R.id.llSettings);
        llDetails = (LinearLayout) view.findViewById(R.id.llDetails);
        llUserProfile = (LinearLayout) view.findViewById(R.id.llUserProfile);
        llCode = (LinearLayout) view.findViewById(R.id.llCode);
        cardReferCode = (CardView) view.findViewById(R.id.cardReferCode);
        cardPassword = (CardView) view.findViewById(R.id.cardPassword);
        cardApply = (CardView) view.findViewById(R.id.cardApply);
        imgMenu = (ImageView) view.findViewById(R.id.imgMenu);
        imgUserProfile = (ImageView) view.findViewById(R.id.imgUserProfile);
        imgTraveller = (ImageView) view.findViewById(R.id.imgTraveller);
        imgPassword = (ImageView) view.findViewById(R.id.imgPassword);
        imgNotification = (ImageView) view.findViewById(R.id.imgNotification);
        imgCode = (ImageView) view.findViewById(R.id.imgCode);
        txtTraveller = (TextView) view.findViewById(R.id.txtTraveller);
        txtPassword = (TextView) view.findViewById(R.id.txtPassword);
        txtNotification = (TextView) view.findViewById(R.id.txtNotification);
        txtCode = (TextView) view.findViewById(R.id.txtCode);
        txtUserName = (TextView) view.findViewById(R.id.txtUserName);
        txtEmailId = (TextView) view.findViewById(R.id.txtEmailId);
        txtApply = (TextView) view.findViewById(R.id.txtApply);
        txtClear = (TextView) view.findViewById(R.id.txtClear);
        txtReferCode = (TextView) view.findViewById(R.id.txtReferCode);
        edtCode = (EditText) view.findViewById(R.id.edtCode);

        rlNoInternet = (RelativeLayout) view.findViewById(R.id.rlNoInternet);
        rlTimeOut = (RelativeLayout) view.findViewById(R.id.rlTimeOut);
        btnTryAgain = (TextView) view.findViewById(R.id.btnTryAgain);
        btnRetry = (TextView) view.findViewById(R.id.btnRetry);

        // LoginType "1" shows the change-password card and gives the notification icon the orange
        // drawable and the code icon the blue one. Other types hide the card and swap the two
        // icons.
        if (Preferences.getHistry(getActivity(), Preferences.LoginType).equals("1")) {
            cardPassword.setVisibility(View.VISIBLE);
            imgNotification.setImageResource(R.drawable.ic_noti_orange);
            imgCode.setImageResource(R.drawable.ic_noti_blue);
        } else {
            cardPassword.setVisibility(View.GONE);
            imgNotification.setImageResource(R.drawable.ic_noti_blue);
            imgCode.setImageResource(R.drawable.ic_noti_orange);
        }

        // Every listener is this fragment, and onClick tells the views apart by id.
        imgMenu.setOnClickListener(this);
        txtTraveller.setOnClickListener(this);
        txtPassword.setOnClickListener(this);
        txtNotification.setOnClickListener(this);
        txtCode.setOnClickListener(this);
        txtApply.setOnClickListener(this);
        txtClear.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        // Clicks on the scroll area, its inner layout and the header only hide the keyboard.
        scrollView.setOnClickListener(this);
        llHeader.setOnClickListener(this);
        llScroll.setOnClickListener(this);

        // Name and email come straight from stored preferences, and the profile image URL goes
        // through LoadImage.
        txtUserName.setText(Preferences.getHistry(getActivity(), Preferences.UserName));
        txtEmailId.setText(Preferences.getHistry(getActivity(), Preferences.Email));

        LoadImage(Preferences.getHistry(getActivity(), Preferences.ProfileImage), imgUserProfile);

        // Enter on key-down runs checkValidation. Returning false lets the EditText still handle
        // the key itself.
        edtCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            checkValidation();
                        }
                    default:
                        break;
                }
                return false;
            }
        });

        // Only onTextChanged does anything. It clears the hint while text is present and restores
        // "Apply Code" once the field is emptied.
        edtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (edtCode.getText().length() == 0) {
                    edtCode.setHint("Apply Code");
                } else {
                    edtCode.setHint("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Dispatches on view id. Debounced cases return before doing anything when clicked inside
     * their window.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRetry:

                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                // btnRetry only rechecks connectivity and switches panels. Unlike btnTryAgain, it
                // sends no request.
                if (isOnline(getActivity())) {
                    rlNoInternet.setVisibility(View.GONE);
                    llUserProfile.setVisibility(View.VISIBLE);
                    llDetails.setVisibility(View.VISIBLE);
                    llHeader.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                    llUserProfile.setVisibility(View.GONE);
                    llDetails.setVisibility(View.GONE);
                    llHeader.setVisibility(View.GONE);
                }

                break;
            case R.id.btnTryAgain:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // When online, hides both error panels and resends through navigatgeNext. That
                // sends nothing if edtCode is empty, so after a failed request the same unchanged
                // code is sent again.
                if (isOnline(getActivity())) {
                    rlNoInternet.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    llUserProfile.setVisibility(View.VISIBLE);
                    llDetails.setVisibility(View.VISIBLE);
                    llHeader.setVisibility(View.VISIBLE);
                    navigatgeNext();
                } else {
                    rlNoInternet.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);
                    llUserProfile.setVisibility(View.GONE);
                    llDetails.setVisibility(View.GONE);
                    llHeader.setVisibility(View.GONE);
                }
                break;
            case R.id.imgMenu:
                // The menu button uses a shorter 1800 ms window. It toggles the host's resideMenu
                // and does nothing when that is null.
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
            case R.id.txtPassword:
                // Made unclickable so more taps before the new screen appears start nothing.
                // onResume makes it clickable again when the user returns. The code card is also
                // collapsed.
                txtPassword.setClickable(false);
                Intent intent = new Intent(getActivity(), ActivityChangePassword.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                cardApply.setVisibility(View.GONE);
                break;
            case R.id.txtNotification:
                // Same one-shot guard as txtPassword, reset in onResume.
                txtNotification.setClickable(false);
                Intent intent1 = new Intent(getActivity(), ActivityNotificationSetting.class);
                startActivity(intent1);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                cardApply.setVisibility(View.GONE);
                break;
            case R.id.scrollView:
                Util.hideKeyboard(getActivity(), view);
                break;
            case R.id.llScroll:
                Util.hideKeyboard(getActivity(), view);
                break;
            case R.id.llHeader:
                Util.hideKeyboard(getActivity(), view);
                break;
            // Expands or collapses cardApply and switches the arrow drawable between down and
            // side, flipping IsClick to match.
            case R.id.txtCode:
                if (!IsClick) {
                    txtCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_black, 0);
                    cardApply.setVisibility(View.VISIBLE);
                    IsClick = true;
                } else {
                    txtCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_black, 0);
                    cardApply.setVisibility(View.GONE);
                    IsClick = false;
                }
                break;
            case R.id.txtApply:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                // Focus is cleared before validating, so an empty field gets focus back inside
                // checkValidation.
                edtCode.clearFocus();
                checkValidation();
                break;
            case R.id.txtClear:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                // Emptying the text makes the TextWatcher restore the "Apply Code" hint.
                edtCode.setText("");
                break;
        }
    }

    /**
     * Re-enables the two entries that onClick disables before starting their activities.
     */
    @Override
    public void onResume() {
        super.onResume();
        txtPassword.setClickable(true);
        txtNotification.setClickable(true);
    }

    /**
     * Called from the Enter key and from txtApply. An empty field gets focus and a snackbar.
     * Otherwise the code goes on to navigatgeNext.
     */
    private void checkValidation() {
        if (edtCode.getText().length() == 0) {
            edtCode.requestFocus();
            cardReferCode.clearFocus();
            SnackbarUtils.showCustomSnackBar(edtCode, "Please Enter Refer Code");
        } else {
            navigatgeNext();
        }
    }

    /**
     * Repeats the empty check; online it sends the code through checkCode, offline it shows the
     * offline panel.
     */
    private void navigatgeNext() {
        // Checked again here because btnTryAgain calls this method directly, without
        // checkValidation.
        if (edtCode.getText().length() == 0) {
            return;
        }

        if (isOnline(getActivity())) {
            rlNoInternet.setVisibility(View.GONE);
            llUserProfile.setVisibility(View.VISIBLE);
            llDetails.setVisibility(View.VISIBLE);
            // Sends the raw text; checkCode trims it.
            checkCode(edtCode.getText().toString());
        } else {
            rlNoInternet.setVisibility(View.VISIBLE);
            rlTimeOut.setVisibility(View.GONE);
            llUserProfile.setVisibility(View.GONE);
            llDetails.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loader, builds a Retrofit instance for this call with the getTimeOut() client and
     * a string converter, and sends the trimmed user id and code. Both callbacks hide the loader.
     */
    private void checkCode(String referCode) {

        customLoaderDialog.show(false);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.holiday-service.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();

        ApiInterface service = retrofit.create(ApiInterface.class);
        Call<String> call = service.checkReferCode(Preferences.getHistry(activity, Preferences.UserId).trim(),
                referCode.trim());

        // Asynchronous. On Android, Retrofit delivers callbacks on the main thread, so they can
        // touch views directly.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                LogUtil.i("xxxxxxxxxxxxx", "" + response.body());
                LogUtil.d("Response code::", "" + response.code());
                customLoaderDialog.hide();
                try {

                    // Any reply, whatever its code, restores the content blocks and hides the
                    // timeout panel.
                    llUserProfile.setVisibility(View.VISIBLE);
                    llDetails.setVisibility(View.VISIBLE);
                    rlTimeOut.setVisibility(View.GONE);

                    // Needs both HTTP 200 and a JSON "status" of 200. Because && short-circuits,
                    // the body is parsed only for HTTP 200. For example, HTTP 200 with status 400
                    // changes nothing. A body that is not JSON or lacks status throws
                    // JSONException, which is caught below, leaving the form unchanged.
                    if (response.code() == 200 && new JSONObject(response.body()).getInt("status") == 200) {
                        llCode.setVisibility(View.GONE);
                        txtReferCode.setVisibility(View.VISIBLE);
                        // Only a body status of 200 marks the code applied.
                        Preferences.setHistry(activity, Preferences.IsReferCode, "1");
                        JSONObject secondObject = new JSONObject(response.body());

                        // Resets the field, hint and arrow after success; the form itself is
                        // already hidden above.
                        edtCode.setHint("Apply Code");
                        edtCode.setText("");
                        txtCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_black, 0);
                        SnackbarUtils.showCustomSnackBar(llSettings, "Refer code has been applied");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors and timeouts land here. rlTimeOut replaces the profile and details
            // blocks, and btnTryAgain can resend the code still in edtCode.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                customLoaderDialog.hide();
                rlTimeOut.setVisibility(View.VISIBLE);
                llUserProfile.setVisibility(View.GONE);
                llDetails.setVisibility(View.GONE);
            }
        });
    }
}
