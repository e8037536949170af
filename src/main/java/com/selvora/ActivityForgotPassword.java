/*
 * Shows a password-reset form that takes one email address, checks it on the device, and sends it
 * through ApiInterface.forgotPassword. onCreate builds the layout and sizes the header image from
 * the screen height. A tap on the send label runs checkValidation, then navigateNext checks
 * connectivity, then callForgotPassword sends the request asynchronously with enqueue. A reply
 * whose JSON status is 200 replaces this screen with ActivityCheckEmail; other replies leave the
 * form in place with a snackbar message.
 */
package com.selvora;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.SnackbarUtils;
import utils.Util;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class ActivityForgotPassword extends BaseActivity implements View.OnClickListener {

    public CustomLoaderDialog customLoaderDialog = null;
    private Point size = new Point();
    private LinearLayout llForgot;
    private EditText etEmail;
    private ImageView imgBack, imgForgotPswd;
    private TextView txtSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_forgot_password);

        initializeViews();

        Display display = getWindowManager().getDefaultDisplay();
        size = new Point();
        display.getSize(size);
        llForgot.setPadding(0, getStatusBarHeight(), 0, 0);
        // Side padding is 3% and height 38% of the screen height in pixels, using integer
        // division: on a 1920-pixel-tall screen, 1920 * 3 / 100 = 57 and 1920 * 38 / 100 = 729.
        imgForgotPswd.setPadding(size.y * 3 / 100, 0, size.y * 3 / 100, 0);
        imgForgotPswd.getLayoutParams().height = size.y * 38 / 100;

    }

    private void initializeViews() {
        customLoaderDialog = new CustomLoaderDialog(this);
        llForgot = findViewById(R.id.llForgot);
        etEmail = findViewById(R.id.etEmail);
        imgBack = findViewById(R.id.imgBack);
        imgForgotPswd = findViewById(R.id.imgForgotPswd);
        txtSend = findViewById(R.id.txtSend);

        // The root layout takes clicks so that tapping empty space hides the keyboard.
        llForgot.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        txtSend.setOnClickListener(this);

        // Each insertion is accepted or rejected as a whole. Typed or pasted text passes only if
        // every character is in the range 0x00-0x7F; otherwise returning an empty string drops the
        // entire insertion, so pasting a word with one accented letter inserts nothing.
        etEmail.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals("")) { // for backspace
                    return source;
                }
                if (source.toString().matches("[\\x00-\\x7F]+")) {
                    return source;
                }
                return "";
            }
        }});


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_in_right);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.txtSend:
                Util.hideKeyboard(ActivityForgotPassword.this, view);

                checkValidation();

                break;
            case R.id.llForgot:
                Util.hideKeyboard(ActivityForgotPassword.this, view);

                break;
            case R.id.imgBack: {
                finish();
                // Uses the same exit animation as onBackPressed, so both ways out of the screen
                // look alike.
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_in_right);
                break;
            }

        }

    }

    ////////////////////////////////////// Check Validation ///////////////////////////////////////////////////////////
    private void checkValidation() {

        // Emptiness is tested on the untrimmed text, so input made only of spaces passes here and
        // is then judged by isEmailValid on the trimmed, empty string.
        if (etEmail.getText().toString().length() == 0) {
            etEmail.requestFocus();
            SnackbarUtils.showCustomSnackBar(llForgot, "Please Enter Email");
        } else if (!Util.isEmailValid(etEmail.getText().toString().trim())) {
            etEmail.requestFocus();
            SnackbarUtils.showCustomSnackBar(llForgot, "EmailId Is Invalid");
        } else {
            navigateNext();
        }
    }

    private void navigateNext() {
        // When offline, a popup is shown and no request is made.
        if (isOnline(ActivityForgotPassword.this)) {
            callForgotPassword();
        } else {
            Util.openErrorPopUp(ActivityForgotPassword.this, getString(R.string.please_check_internet));
        }
    }

    private void callForgotPassword() {
        customLoaderDialog.show(false);
        // A new Retrofit instance is built on every send, with the client from getTimeOut and
        // ToStringConverter so the reply body arrives as a String.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.travel-app.example/App.svc/")
                .client(this.getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();
        ApiInterface service = retrofit.create(ApiInterface.class);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();

            jsonObject.put("Email", etEmail.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<String> callback = service.forgotPassword(jsonObject + "");
        callback.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The loader is hidden before any branch, so every response outcome, including a
                // parse failure caught below, ends with it closed.
                customLoaderDialog.hide();
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(response.body());
                        // HTTP 200 alone is not success: the body's own status field must also be
                        // 200. A body that is not JSON or has no status field throws and is only
                        // logged, and no message is shown.
                        if (jsonObject1.getInt("status") == 200) {
                            Intent intent = new Intent(ActivityForgotPassword.this, ActivityCheckEmail.class);
                            startActivity(intent);
                            // finish removes this screen, so going back from ActivityCheckEmail
                            // does not return to the form.
                            finish();
                            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                        } else {
                            SnackbarUtils.showCustomSnackBar(llForgot, "Your Email ID is Invalid");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    SnackbarUtils.showCustomSnackBar(llForgot, "Something Went Wrong!");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a network failure only the loader is closed; no message is shown, and the
                // form stays editable for another try.
                customLoaderDialog.hide();
            }
        });
    }


}
