/*
 * A screen that collects a four-digit verification code in one hidden text field and mirrors each
 * digit into four visible boxes with dot images. When the hidden field reaches four characters, or
 * the submit image is tapped with a non-empty code, the stored user id and the code are posted to
 * a verification endpoint through Retrofit. A status of 200 copies the first returned user into
 * Preferences and opens ActivityThankYou. A status of 201 shows the server message and clears the
 * input. Resend posts the id again and replaces mId with the id it returns, so the next
 * verification uses that id.
 */
package com.selvora;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import model.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;
import utils.Preferences;
import utils.SnackbarUtils;
import utils.Util;

import webservice.ApiInterface;
import webservice.ToStringConverter;

/**
 * The activity is itself the click, focus, key and text listener for its own views, so each
 * callback tells its sources apart by view id.
 */
public class ActivityOTP extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, TextWatcher {
    private static final String TAG = "ActivityOTP";
    private Context context;
    private LinearLayout llOTPMain;
    public CustomLoaderDialog customLoaderDialog = null;
    /**
     * Filled from the "data" array of a successful verification; only element 0 is ever read.
     */
    private ArrayList<User> userArrayList;
    /**
     * mId starts as the intent's "ID" extra and is overwritten by a successful resend.
     */
    private String mMobileNo = "", mId = "";
    private ImageView imgBack, imgOTPFirst, imgOTPSecond, imgOTPThird, imgOTPForth, imgOTPSubmit;
    /**
     * Only etHiddenOTP holds the real code. The four visible boxes are display only, and they pass
     * focus back to the hidden field.
     */
    private EditText etOTPFirst, etOTPSecond, etOTPThird, etOTPForth, etHiddenOTP;
    private TextView txtMobileNo, txtResendCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Asks the input method to force the soft keyboard visible as the screen opens, before the
        // layout is even set.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_otp);
        initializeViews();
        // Must run after initializeViews, because it registers listeners on the fields found
        // there; called earlier, those fields are still null.
        setPINListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Method to initialize the controllers
     */
    private void initializeViews() {
        context = ActivityOTP.this;
        customLoaderDialog = new CustomLoaderDialog(ActivityOTP.this);
        llOTPMain = (LinearLayout) findViewById(R.id.llOTPMain);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        txtMobileNo = (TextView) findViewById(R.id.txtMobileNo);
        etHiddenOTP = (EditText) findViewById(R.id.etHiddenOTP);
        etOTPFirst = (EditText) findViewById(R.id.etOTPFirst);
        etOTPSecond = (EditText) findViewById(R.id.etOTPSecond);
        etOTPThird = (EditText) findViewById(R.id.etOTPThird);
        etOTPForth = (EditText) findViewById(R.id.etOTPForth);
        imgOTPFirst = (ImageView) findViewById(R.id.imgOTPFirst);
        imgOTPSecond = (ImageView) findViewById(R.id.imgOTPSecond);
        imgOTPThird = (ImageView) findViewById(R.id.imgOTPThird);
        imgOTPForth = (ImageView) findViewById(R.id.imgOTPForth);
        imgOTPSubmit = (ImageView) findViewById(R.id.imgOTPSubmit);
        txtResendCode = (TextView) findViewById(R.id.txtResendCode);

        // Adds top padding equal to the status bar height, so the content starts below that area.
        llOTPMain.setPadding(0, getStatusBarHeight(), 0, 0);

        /***** Get value and initialization */
        mMobileNo = getIntent().getStringExtra("MOBILE_NUMBER");
        // The intent id is logged and also kept under the SMSUserId preference key.
        mId = getIntent().getStringExtra("ID");
        LogUtil.e(TAG, "-----mId::" + mId);
        Preferences.setHistry(context, Preferences.SMSUserId, mId);
        txtMobileNo.setText(mMobileNo);

        /*** set on click listners*/
        llOTPMain.setOnClickListener(this);
        // Tapping the root layout only hides the keyboard (see the llOTPMain case below).
        imgBack.setOnClickListener(this);
        imgOTPSubmit.setOnClickListener(this);
        txtResendCode.setOnClickListener(this);
    }

    /*****************************************************************
     * Handling click events
     *****************************************************************/

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgOTPSubmit:
                Util.hideKeyboard(this, view);
                checkValidation();
                break;

            case R.id.imgBack:
                Util.hideKeyboard(this, view);
                finish();
                break;

            case R.id.llOTPMain:
                Util.hideKeyboard(context, view);
                break;

            case R.id.txtResendCode:
                // The input is cleared before the connectivity check, so old digits are wiped even
                // when offline.
                clearOTPValues();
                if (isOnline(this)) {
                    callReSendOTP(mId);
                } else {
                    Util.openErrorPopUp(this, getString(R.string.please_check_internet));
                }
                break;
        }
    }

    /**
     * This method is used to check validations
     */
    private void checkValidation() {
        // Only emptiness is checked, so a partial code is sent as typed; for example "12" leads to
        // callSendOTP(mId, "12").
        if (etHiddenOTP.getText().toString().trim().length() == 0) {
            etHiddenOTP.requestFocus();
            SnackbarUtils.showCustomSnackBar(llOTPMain, "Please enter OTP code");
        } else {
            /*** The server checks the code; go to next screen */
            navigateNext();
        }
    }

    /**
     * Method to navigate to next screen
     */
    private void navigateNext() {
        if (isOnline(this)) {
            // The untrimmed hidden-field text is sent, not the digits shown in the boxes.
            callSendOTP(mId, etHiddenOTP.getText().toString());
        } else {
            Util.openErrorPopUp(this, getString(R.string.please_check_internet));
        }
    }

    /*****************************************************************
     * Method to call send verification OTP code
     *****************************************************************/

    private void callSendOTP(String mID, String mVerificationCode) {
        // The loader stays up until a callback below hides it.
        customLoaderDialog.show(false);
        // Retrofit is built per call with ToStringConverter, so the response body arrives as a raw
        // String and its JSON is parsed by hand; getTimeOut supplies the HTTP client.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.travel-app.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();
        ApiInterface api = retrofit.create(ApiInterface.class);

        JSONObject jsonObject = null;
        // The request body is a JSON string with the keys UserID and VerificationCode.
        try {
            jsonObject = new JSONObject();
            jsonObject.put("UserID", mID);
            jsonObject.put("VerificationCode", mVerificationCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        retrofit2.Call<String> call = api.callVerificationCode(jsonObject.toString());
        // enqueue runs the request asynchronously; Retrofit on Android delivers these callbacks on
        // the main thread, so views can be touched directly.
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
                LogUtil.i(TAG, "-----callSendOTP::" + response.code());
                // Retrofit leaves body() null for non-2xx HTTP responses, and those show a generic
                // message instead of being parsed.
                if (response.body() == null) {
                    SnackbarUtils.showCustomSnackBar(llOTPMain, "Something went wrong, please try again");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // The branch follows the "status" field inside the JSON, not the HTTP code;
                    // any status other than 200 or 201 changes nothing on screen.
                    if (jsonObject.getInt("status") == 200) {
                        /***** Get Array data */
                        userArrayList = new Gson().fromJson("" + jsonObject.getJSONArray("data"),
                                new TypeToken<ArrayList<User>>() {
                                }.getType());
                        /***** Set value and initialization */
                        Preferences.setHistry(context, Preferences.IsLogin, "1");
                        // With the login flag set to "1", every profile field comes from the first
                        // user in the array only.
                        Preferences.setHistry(context, Preferences.UserId, userArrayList.get(0).getID());
                        Preferences.setHistry(context, Preferences.UserName, userArrayList.get(0).getUserName());
                        Preferences.setHistry(context, Preferences.MobileNo, userArrayList.get(0).getMobileNo());
                        Preferences.setHistry(context, Preferences.DOB, userArrayList.get(0).getDOB());
                        Preferences.setHistry(context, Preferences.Email, userArrayList.get(0).getEmail());
                        Preferences.setHistry(context, Preferences.City, userArrayList.get(0).getCityName());
                        Preferences.setHistry(context, Preferences.LoginType, userArrayList.get(0).getLoginType());
                        Preferences.setHistry(context, Preferences.DossierPin, userArrayList.get(0).getDossierPin());
                        Preferences.setHistry(context, Preferences.ProfileImage, userArrayList.get(0).getProfileImage());
                        Preferences.setHistry(context, Preferences.Tour_Ongoing, userArrayList.get(0).getTour_Ongoing());
                        Preferences.setHistry(context, Preferences.IsGroupContact, userArrayList.get(0).getShareContact());

                        // Opens the thank-you screen with a slide animation, then calls finish so
                        // Back does not return to code entry.
                        Intent intent = new Intent(getApplicationContext(), ActivityThankYou.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                        finish();
                    } else if (jsonObject.getInt("status") == 201) {
                        // Status 201 shows the server message. clearOTPValues then empties the
                        // hidden field, which fires onTextChanged with length 0 and resets the
                        // boxes for retyping.
                        SnackbarUtils.showCustomSnackBar(llOTPMain, jsonObject.optString("message"));
                        clearOTPValues();
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged and the loader hidden; the user sees no
                    // message.
                    e.printStackTrace();
                    customLoaderDialog.hide();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Any transport failure is reported as a connectivity problem.
                customLoaderDialog.hide();
                Util.openErrorPopUp(ActivityOTP.this, getString(R.string.please_check_internet));
            }
        });
    }

    /*****************************************************************
     * Method to call resend verification OTP code
     *****************************************************************/

    private void callReSendOTP(String mID) {
        // Same request pattern as callSendOTP, but the body carries only UserID.
        customLoaderDialog.show(false);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.travel-app.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();
        ApiInterface api = retrofit.create(ApiInterface.class);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("UserID", mID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same raw-String handling applies here: null body gives a generic message, and only
        // statuses 200 and 201 act.
        retrofit2.Call<String> call = api.callResendVerificationCode(jsonObject.toString());
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
                LogUtil.i(TAG, "-----callReSendOTP::" + response.code());
                if (response.body() == null) {
                    SnackbarUtils.showCustomSnackBar(llOTPMain, "Something went wrong, please try again");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("status") == 200) {
                        /***** Get Array data */
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The fresh id comes from data[0].ID; optString yields an empty string if
                        // the key is missing. It is saved in the field and in preferences.
                        mId = jsonArray.getJSONObject(0).optString("ID");
                        Preferences.setHistry(ActivityOTP.this, Preferences.SMSUserId, mId);
                    } else if (jsonObject.getInt("status") == 201) {
                        SnackbarUtils.showCustomSnackBar(llOTPMain, jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    customLoaderDialog.hide();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure the loader is hidden and no popup is shown, unlike the verification
                // call.
                customLoaderDialog.hide();
            }
        });
    }

    private void setPINListeners() {
        // The text watcher on the hidden field drives all box updates. The focus listeners
        // redirect the visible boxes. The key listener is set on all five fields, but onKey acts
        // only for the hidden field.
        etHiddenOTP.addTextChangedListener(this);
        etOTPFirst.setOnFocusChangeListener(this);
        etOTPSecond.setOnFocusChangeListener(this);
        etOTPThird.setOnFocusChangeListener(this);
        etOTPForth.setOnFocusChangeListener(this);

        etOTPFirst.setOnKeyListener(this);
        etOTPSecond.setOnKeyListener(this);
        etOTPThird.setOnKeyListener(this);
        etOTPForth.setOnKeyListener(this);
        etHiddenOTP.setOnKeyListener(this);
    }

    /*****************************************************************
     * Handling user events
     *****************************************************************/
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The length of the hidden text picks one display state. Example: typing "7" then "3" reaches
     * length 2, which puts '3' in the second box, blanks the third and fourth boxes, and shows two
     * dots. Lengths above four match no branch, so the boxes stay as they were.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        setDefaultPinBackground(etOTPFirst);
        setDefaultPinBackground(etOTPSecond);
        setDefaultPinBackground(etOTPThird);
        setDefaultPinBackground(etOTPForth);

        if (charSequence.length() == 0) {
            // Empty text blanks the first box and all dots; the later boxes are blanked either by
            // onKey as digits are deleted or by clearOTPValues.
            setFocusedPinBackground(etOTPFirst);
            etOTPFirst.setText("");
            imgOTPFirst.setImageResource(android.R.color.transparent);
            imgOTPSecond.setImageResource(android.R.color.transparent);
            imgOTPThird.setImageResource(android.R.color.transparent);
            imgOTPForth.setImageResource(android.R.color.transparent);
        } else if (charSequence.length() == 1) {
            setFocusedPinBackground(etOTPSecond);
            // Each branch writes only the newest digit and blanks the later boxes. Earlier boxes
            // keep what was written as the text grew one character at a time.
            etOTPFirst.setText(charSequence.charAt(0) + "");
            etOTPSecond.setText("");
            etOTPThird.setText("");
            etOTPForth.setText("");
            imgOTPFirst.setImageResource(R.drawable.round_shape_gray);
            imgOTPSecond.setImageResource(android.R.color.transparent);
            imgOTPThird.setImageResource(android.R.color.transparent);
            imgOTPForth.setImageResource(android.R.color.transparent);
        } else if (charSequence.length() == 2) {
            setFocusedPinBackground(etOTPThird);
            etOTPSecond.setText(charSequence.charAt(1) + "");
            etOTPThird.setText("");
            etOTPForth.setText("");
            imgOTPFirst.setImageResource(R.drawable.round_shape_gray);
            imgOTPSecond.setImageResource(R.drawable.round_shape_gray);
            imgOTPThird.setImageResource(android.R.color.transparent);
            imgOTPForth.setImageResource(android.R.color.transparent);
        } else if (charSequence.length() == 3) {
            setFocusedPinBackground(etOTPForth);
            etOTPThird.setText(charSequence.charAt(2) + "");
            etOTPForth.setText("");
            imgOTPFirst.setImageResource(R.drawable.round_shape_gray);
            imgOTPSecond.setImageResource(R.drawable.round_shape_gray);
            imgOTPThird.setImageResource(R.drawable.round_shape_gray);
            imgOTPForth.setImageResource(android.R.color.transparent);
        } else if (charSequence.length() == 4) {
            // Reaching four characters fills the last box and the last dot, then submits
            // automatically.
            etOTPForth.setText(charSequence.charAt(3) + "");
            imgOTPFirst.setImageResource(R.drawable.round_shape_gray);
            imgOTPSecond.setImageResource(R.drawable.round_shape_gray);
            imgOTPThird.setImageResource(R.drawable.round_shape_gray);
            imgOTPForth.setImageResource(R.drawable.round_shape_gray);

            Util.hideKeyboard(context, etOTPForth);

            // This combined pin is used only in the log line below; submission reads etHiddenOTP
            // again in checkValidation.
            String pin = etOTPFirst.getText().toString()
                    + etOTPSecond.getText().toString()
                    + etOTPThird.getText().toString()
                    + etOTPForth.getText().toString();

            /*** Go to next screen */
            LogUtil.e(TAG, "======Pin length:" + pin.length());
            Util.hideKeyboard(ActivityOTP.this, etOTPForth);
            // Runs the same path as the submit tap: checkValidation, then navigateNext, then
            // callSendOTP.
            checkValidation();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Whichever box gains focus hands it to the hidden field and raises the keyboard, so typed
        // characters always land in the hidden field.
        switch (v.getId()) {
            case R.id.etOTPFirst:
                if (hasFocus) {
                    setFocus(etHiddenOTP);
                    showSoftKeyboard(etHiddenOTP);
                }
                break;

            case R.id.etOTPForth:
                if (hasFocus) {
                    setFocus(etHiddenOTP);
                    showSoftKeyboard(etHiddenOTP);
                }
                break;

            case R.id.etOTPSecond:
                if (hasFocus) {
                    setFocus(etHiddenOTP);
                    showSoftKeyboard(etHiddenOTP);
                }
                break;

            case R.id.etOTPThird:
                if (hasFocus) {
                    setFocus(etHiddenOTP);
                    showSoftKeyboard(etHiddenOTP);
                }
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled, so one key press is acted on once rather than on both down
        // and up.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (v.getId() == R.id.etHiddenOTP) {
                // Delete is handled by hand. The box matching the current length is blanked, then
                // the last character is dropped. Example: "123" blanks the third box, and the text
                // becomes "12", which redraws through onTextChanged with length 2.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    LogUtil.i("XXXXX==>", "Before==>" + etHiddenOTP.getText().length());
                    if (etHiddenOTP.getText().length() == 4)
                        etOTPForth.setText("");
                    else if (etHiddenOTP.getText().length() == 3)
                        etOTPThird.setText("");
                    else if (etHiddenOTP.getText().length() == 2)
                        etOTPSecond.setText("");
                    else if (etHiddenOTP.getText().length() == 1)
                        etOTPFirst.setText("");
                    // The length check stops subSequence from being called with an end of -1 on
                    // empty text.
                    if (etHiddenOTP.length() > 0)
                        etHiddenOTP.setText(etHiddenOTP.getText().subSequence(0, etHiddenOTP.length() - 1));
                    // setText puts the cursor back at the start, so it is moved to the end for the
                    // next keystroke.
                    etHiddenOTP.setSelection(etHiddenOTP.getText().length());
                    LogUtil.i("XXXXX==>", "After==>" + etHiddenOTP.getText().length());
                    // Returning true consumes the event, so the field's own delete handling does
                    // not remove a second character.
                    return true;
                }
            }
        }
        // Other keys and other views fall through to the default key handling.
        return false;
    }

    private void setDefaultPinBackground(EditText editText) {
    }

    private void setFocusedPinBackground(EditText editText) {
    }

    /**
     * Set focus on the PIN edit text
     *
     * @param editText The PIN edit text to set focus on
     */
    public static void setFocus(EditText editText) {
        // Null is ignored. Both focusable flags are enabled before requestFocus, so the field can
        // take focus from touch mode as well.
        if (editText == null)
            return;

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    public void showSoftKeyboard(EditText editText) {
        if (editText == null)
            return;

        // Asks the input method service to show the keyboard for the given field, with no extra
        // flags.
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    private void clearOTPValues() {
        // Emptying the hidden field first fires onTextChanged with length 0. The lines after it
        // also blank the boxes that branch leaves alone.
        etHiddenOTP.setText("");
        etOTPFirst.setText("");
        etOTPSecond.setText("");
        etOTPThird.setText("");
        etOTPForth.setText("");
        imgOTPFirst.setImageResource(android.R.color.transparent);
        imgOTPSecond.setImageResource(android.R.color.transparent);
        imgOTPThird.setImageResource(android.R.color.transparent);
        imgOTPForth.setImageResource(android.R.color.transparent);
    }
}
