/*
 * Lets a signed-in user replace their password. Each of the three fields accepts only ASCII text
 * that does not start with whitespace, and a Save tap runs local checks before any network
 * request. onClick validates in a fixed order and compares a hash of the old password with the
 * hash kept in Preferences. navigateNext repeats the length and match checks and tests
 * connectivity, and changePasswordCall posts the form as JSON through Retrofit. On a server status
 * of 200 the stored hash is replaced, the form is locked and the screen closes three seconds
 * later; every other outcome shows one generic snackbar.
 */
package com.selvora;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.Preferences;
import utils.SnackbarUtils;
import utils.Util;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class ActivityChangePassword extends BaseActivity implements View.OnClickListener {
    /**
     * Created in initializeViews, shown while the change-password request runs and hidden in both
     * Retrofit callbacks.
     */
    private CustomLoaderDialog customLoaderDialog=null;
    private ImageView imgChangePswd,imgBack;
    private LinearLayout llChangePswd;
    private TextView txtSave;
    private EditText edtOldPswd,edtNewPswd,edtReTypePswd;
    private int WhoHasFocus=0;
    private Point size=new Point();
    /**
     * Time of the last accepted Save tap, from SystemClock.elapsedRealtime(). Save taps within
     * 2000 ms of it are dropped, and the starting value of zero lets the first tap through.
     */
    private long mLastClickTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_change_password);
        initializeViews();

        // Sizes the header image from the screen height in pixels using integer math. On a
        // 1920-pixel-tall display the side padding is 1920*3/100 = 57 and the height is
        // 1920*38/100 = 729.
        Display display = getWindowManager().getDefaultDisplay();
        size = new Point();
        display.getSize(size);
        // Top padding of the status bar height keeps the layout's content from sitting under that
        // bar.
        llChangePswd.setPadding(0, getStatusBarHeight(), 0, 0);
        imgChangePswd.setPadding(size.y * 3 / 100, 0, size.y * 3 / 100, 0);
        imgChangePswd.getLayoutParams().height = size.y * 38 / 100;
    }

    /**
     * Binds the views and creates the loader. Clicks on back, Save and the root layout go to
     * onClick, and one input filter is installed on each password field.
     */
    private void initializeViews(){
        customLoaderDialog = new CustomLoaderDialog(this);
        llChangePswd=(LinearLayout)findViewById(R.id.llChangePswd);
        imgChangePswd=(ImageView)findViewById(R.id.imgChangePswd);
        imgBack=(ImageView)findViewById(R.id.imgBack);

        txtSave=(TextView)findViewById(R.id.txtSave);

        edtOldPswd=(EditText)findViewById(R.id.edtOldPswd);
        edtNewPswd=(EditText)findViewById(R.id.edtNewPswd);
        edtReTypePswd=(EditText)findViewById(R.id.edtReTypePswd);

        imgBack.setOnClickListener(this);
        txtSave.setOnClickListener(this);
        // A tap on empty space in the root layout only hides the keyboard (see onClick).
        llChangePswd.setOnClickListener(this);

    /*    RegularExpression Filter*/
        edtOldPswd.setFilters(new InputFilter[] { new InputFilter() {
            public CharSequence filter(CharSequence src, int start,
                                       int end, Spanned dst, int dstart, int dend) {
                if(src.equals("")){ // for backspace
                    return src;
                }
                if(src.length() > 0 && Character.isWhitespace(src.charAt(start)))
                    return "";
                if(src.toString().matches("[\\x00-\\x7F]+")){
                    return src;
                }
                return "";
            }
        } });

        // Same filter as on the old-password field.
        edtNewPswd.setFilters(new InputFilter[] { new InputFilter() {
            public CharSequence filter(CharSequence src, int start,
                                       int end, Spanned dst, int dstart, int dend) {
                if(src.equals("")){ // for backspace
                    return src;
                }
                if(src.length() > 0 && Character.isWhitespace(src.charAt(start)))
                    return "";
                if(src.toString().matches("[\\x00-\\x7F]+")){
                    return src;
                }
                return "";
            }
        } });

        // Same filter again, for the retyped password.
        edtReTypePswd.setFilters(new InputFilter[] { new InputFilter() {
            public CharSequence filter(CharSequence src, int start,
                                       int end, Spanned dst, int dstart, int dend) {
                if(src.equals("")){ // for backspace
                    return src;
                }
                if(src.length() > 0 && Character.isWhitespace(src.charAt(start)))
                    return "";
                if(src.toString().matches("[\\x00-\\x7F]+")){
                    return src;
                }
                return "";
            }
        } });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.imgBack:
                finish();
                this.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_in_right);
                break;
            case R.id.txtSave:
                // Debounce: after a tap accepted at 10000 ms, one at 11500 ms is ignored and one
                // at 12100 ms is handled. The time is stored before validation, so a tap that
                // fails validation still starts a new 2-second window.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Util.hideKeyboard(ActivityChangePassword.this,view);

                // Checks run in this order and stop at the first failure, which shows a snackbar
                // and in most branches focuses the field at fault. Lengths use trimmed text, so '
                // abc  ' counts as 3 characters and is rejected.
                if (edtOldPswd.getText().toString().trim().length()==0){
                    SnackbarUtils.showCustomSnackBar(llChangePswd, "Enter Old password");
                    edtOldPswd.requestFocus();
                }else if (edtOldPswd.getText().toString().trim().length() < 6) {
                    edtOldPswd.requestFocus();
                    SnackbarUtils.showCustomSnackBar(llChangePswd, "Enter atleast 6 characters");
                }else if (edtNewPswd.getText().toString().trim().length()==0){
                    SnackbarUtils.showCustomSnackBar(llChangePswd, "Enter New password");
                    edtNewPswd.requestFocus();
                }else if (edtNewPswd.getText().toString().trim().length() < 6) {
                    SnackbarUtils.showCustomSnackBar(llChangePswd, "Enter atleast 6 characters");
                    edtNewPswd.requestFocus();
                }else if (edtOldPswd.getText().toString().equals(edtNewPswd.getText().toString())){
                    SnackbarUtils.showCustomSnackBar(llChangePswd, "Old & New Password can not be same");
                }else if (edtReTypePswd.getText().toString().trim().length()==0){
                    SnackbarUtils.showCustomSnackBar(llChangePswd, "Re-type New password");
                    edtReTypePswd.requestFocus();
                }else if (edtReTypePswd.getText().toString().trim().length() < 6) {
                    SnackbarUtils.showCustomSnackBar(llChangePswd, "Enter atleast 6 characters");
                    edtReTypePswd.requestFocus();
                }else if(!edtNewPswd.getText().toString().equals(edtReTypePswd.getText().toString())){
                    SnackbarUtils.showCustomSnackBar(llChangePswd, "Passwords do not match");
                    
                } else if(!Util.passwordHash(ActivityChangePassword.this, edtOldPswd.getText().toString().trim()).equals(Preferences.getHistry(ActivityChangePassword.this,Preferences.Password))){
                    // Reached when the hash of the trimmed old password differs from the value
                    // stored under Preferences.Password, so the old password is checked on the
                    // device before any request is sent.
                    SnackbarUtils.showCustomSnackBar(llChangePswd, "Check your Old Password");
                    edtOldPswd.requestFocus();
                   
                }

                else if(edtOldPswd.getText().toString().trim().equals(edtNewPswd.getText().toString().trim())){
                    // Reached only when the passwords differ as typed but match after trimming,
                    // e.g. 'secret1 ' and 'secret1'.
                    SnackbarUtils.showCustomSnackBar(llChangePswd, "Old & New Password can not be same");

                }
                else{
                    navigateNext();
                }
                break;
            case R.id.llChangePswd:
                // Hides the keyboard when the background is tapped.
                Util.hideKeyboard(ActivityChangePassword.this,view);
                break;
        }
    }

    /**
     * Second gate before the request. It repeats the empty, length and match checks (lengths
     * untrimmed here, the match trimmed) and returns silently on any failure. It then calls the
     * API only when isOnline reports a connection, and otherwise opens the error popup with the
     * no-internet text.
     */
    private void navigateNext() {
        if (edtOldPswd.getText().toString().length() == 0) {
            return;
        } else if (edtNewPswd.getText().toString().length() == 0) {
            return;
        }else if (edtNewPswd.getText().toString().length() < 6) {

            return;
        }
        else if (edtReTypePswd.getText().toString().length() == 0) {
            return;
        }
        else if (edtReTypePswd.getText().toString().length() < 6) {
            return;
        }
        else if(!edtNewPswd.getText().toString().trim().
                equals(edtReTypePswd.getText().toString().trim())){
            return;
        }

        if (isOnline(ActivityChangePassword.this)) {
            changePasswordCall();
        } else {
            Util.openErrorPopUp(ActivityChangePassword.this,
                    getString(R.string.please_check_internet));
        }
    }

    /**
     * Builds a Retrofit client with the base class's getTimeOut() client and ToStringConverter,
     * whose call yields a String body. It sends a JSON object holding the trimmed user ID from
     * Preferences, the three trimmed passwords and RequestType "0", and handles the answer
     * asynchronously.
     */
    private void changePasswordCall(){
        customLoaderDialog.show(false);
        ApiInterface apiService = new Retrofit.Builder().baseUrl("https://api.travel-app.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build().create(ApiInterface.class);

        JSONObject strContent = null;
        try {
            strContent = new JSONObject();
            strContent.put("ID", Preferences.getHistry(
                    ActivityChangePassword.this, Preferences.UserId).trim());
            strContent.put("OldPassword", edtOldPswd.getText().toString().trim());
            strContent.put("NewPassword", edtNewPswd.getText().toString().trim());
            strContent.put("ConfirmPassword", edtReTypePswd.getText().toString().trim());
            strContent.put("RequestType", "0");
        }catch (Exception ex){
            ex.printStackTrace();
        }

        Call<String> call = apiService.changePassword(strContent.toString());

        // Retrofit on Android runs these callbacks on the main thread, so they can update the
        // views directly; each hides the loader first.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                customLoaderDialog.hide();
                // Success needs both HTTP 200 and a JSON body whose "status" is 200. A non-200
                // HTTP code, a different status, or a body that fails to parse all end in the same
                // retry message.
                if (response.code() == 200) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body());

                        if (jsonObject.getInt("status") == 200) {

                            // Disabling the fields and Save keeps the form from being submitted
                            // again during the three-second wait before finish().
                            edtNewPswd.setClickable(false);
                            edtNewPswd.setEnabled(false);
                            edtOldPswd.setClickable(false);
                            edtOldPswd.setEnabled(false);
                            edtReTypePswd.setEnabled(false);
                            edtReTypePswd.setClickable(false);
                            txtSave.setClickable(false);
                            txtSave.setEnabled(false);

                            SnackbarUtils.showCustomSnackBar(llChangePswd, "Password Changed Successfully.");
                            // The stored value becomes the hash of the trimmed new password, so
                            // the local old-password check in onClick compares against the new
                            // password from now on.
                            Preferences.setHistry(ActivityChangePassword.this,Preferences.Password,"");
                            Preferences.setHistry(ActivityChangePassword.this,Preferences.Password,Util.passwordHash(ActivityChangePassword.this, edtNewPswd.getText().toString().trim()));
                            // Closes the screen once the success snackbar has been up for 3000 ms.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 3000);
                        } else {
                            SnackbarUtils.showCustomSnackBar(llChangePswd, "Unable to change password. Please try again.");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        SnackbarUtils.showCustomSnackBar(llChangePswd, "Unable to change password. Please try again.");
                    }
                } else {
                    SnackbarUtils.showCustomSnackBar(llChangePswd, "Unable to change password. Please try again.");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                customLoaderDialog.hide();
                // Network errors and timeouts show the same message as a rejected change. The
                // inputs stay enabled, so Save can be tapped again.
                SnackbarUtils.showCustomSnackBar(llChangePswd, "Unable to change password. Please try again.");
            }
        });


    }

    @Override
    public void onBackPressed() {
        // Plays the same slide-out animation as the back icon in onClick.
        super.onBackPressed();
        this.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_in_right);

    }
}
