/*
 * Finishes a social sign-up by collecting username, email and mobile number, posting them to a
 * registration service and opening ActivityOTP with the returned ID and verification code. The
 * launching intent supplies LoginType, Username, EmailId, UniqueKey and optionally imageURL.
 * setIntentContent pre-fills and locks fields from these, checkValidation gates the submit, and
 * navigateNext chooses a plain or an image registration by whether imageURL is present. The image
 * path registers first, then RetrieveFeedTask downloads the picture to a file and uploadImage
 * posts it before moving on. mId and mVerificationCode carry the server's answer from the
 * registration callback to those later steps.
 */
package com.selvora;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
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

/**
 * Activity that is also its own click listener, so onClick receives taps on both the background
 * layout and the submit image.
 */
public class ActivityRegisterSocial extends BaseActivity implements View.OnClickListener
{
    private static final String TAG = ActivityRegisterSocial.class.getSimpleName();
    private Context context;
    private LinearLayout llRegisterSocialMain;
    private EditText etUserName, etEmail, etMobileNo;
    private TextView txtSocialTitle;
    private ImageView imgSocialSubmit;
    private byte[] mBitmapBytes;
    /**
     * Created in initializeViews, so nothing may show it before onCreate has run that method; each
     * network step shows it and its callbacks hide it.
     */
    public CustomLoaderDialog customLoaderDialog = null;
    /**
     * Both are set from the first element of the registration response's data array;
     * RetrieveFeedTask.onPostExecute reads them, so they must hold the server values before that
     * task is started.
     */
    private String mId = "", mVerificationCode = "";
    /**
     * Fixed name of the downloaded picture inside the download directory; downloadImage deletes
     * any existing file of this name first, so each download replaces the previous one.
     */
    public static String TEMP_PHOTO_FILE_NAME = "profile.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws, which is why
        // these two calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_register_social);
        // initializeViews has to run before setIntentContent, because the latter writes into the
        // EditText fields it looks up.
        initializeViews();
        setIntentContent();
    }

    /**
     * Binds the views, creates the loader, picks the title text from the LoginType extra and
     * installs ASCII-only input filters on username and email.
     */
    private void initializeViews() {
        context = ActivityRegisterSocial.this;
        customLoaderDialog = new CustomLoaderDialog(ActivityRegisterSocial.this);
        llRegisterSocialMain = findViewById(R.id.llRegisterSocialMain);
        txtSocialTitle = findViewById(R.id.txtSocialTitle);
        etUserName = findViewById(R.id.etUserName);
        etEmail = findViewById(R.id.etEmail);
        etMobileNo = findViewById(R.id.etMobileNo);
        imgSocialSubmit = findViewById(R.id.imgSocialSubmit);

        llRegisterSocialMain.setOnClickListener(this);
        imgSocialSubmit.setOnClickListener(this);

        // A LoginType of "2" selects the first title and any other value the second; calling
        // equals on the extra means it must be present in the intent.
        if(getIntent().getStringExtra("LoginType").equals("2")) {
            txtSocialTitle.setText("To Complete the Process With Facebook Registration");
        } else {
            txtSocialTitle.setText("To Complete the Process With Google+ Registration");
        }

        // The filter sees each inserted chunk as source: returning source keeps it, returning ""
        // drops the whole chunk. Typing or pasting "abc" is kept, but pasting "café" is rejected
        // entirely, not just the é, because the regex must match every character.
        etUserName.setFilters(new InputFilter[] { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // The regex needs at least one character, so an empty source, as on a deletion,
                // would fail it; this early return lets the edit through.
                if (source.equals("")) { // for backspace
                    return source;
                }
                if (source.toString().matches("[\\x00-\\x7F]+")) {
                    return source;
                }
                return "";
            }
        } });

        // Same ASCII-only rule as the username filter, applied to the email field.
        etEmail.setFilters(new InputFilter[] { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                if (source.equals("")) { // for backspace
                    return source;
                }
                if (source.toString().matches("[\\x00-\\x7F]+")) {
                    return source;
                }
                return "";
            }
        } });
    }

    /**
     * Copies values from the launching intent into the form and decides which fields stay
     * editable; locked fields are made non-focusable, non-clickable and greyed.
     */
    public void setIntentContent() {

        // The Username extra must be present for length() to be called. An empty value skips both
        // branches, leaving the field as the layout defines it.
        if(getIntent().getStringExtra("Username").length() > 0) {
            // This placeholder text means no name was supplied, so the field is left empty and
            // editable instead of showing the placeholder.
            if(getIntent().getStringExtra("Username").equals("UserName Not Found")) {
                etUserName.setFocusable(true);
                etUserName.setFocusableInTouchMode(true);
                etUserName.setClickable(true);
            } else {
                etUserName.setText(getIntent().getStringExtra("Username"));
                etUserName.setFocusable(false);
                etUserName.setFocusableInTouchMode(false);
                etUserName.setClickable(false);
                etUserName.setTextColor(getResources().getColor(R.color.colorDisableText));
            }
        }

        // The email is locked only when EmailId exists and is non-empty; a missing extra, a null
        // value and "" all leave the field editable.
        if(getIntent().hasExtra("EmailId")) {
            if(getIntent().getStringExtra("EmailId") != null && !getIntent().getStringExtra("EmailId").equals("")) {
                etEmail.setText(getIntent().getStringExtra("EmailId"));
                etEmail.setFocusable(false);
                etEmail.setFocusableInTouchMode(false);
                etEmail.setClickable(false);
                etEmail.setTextColor(getResources().getColor(R.color.colorDisableText));
            } else {
                etEmail.setFocusable(true);
                etEmail.setFocusableInTouchMode(true);
                etEmail.setClickable(true);
            }
        } else {
            etEmail.setFocusable(true);
            etEmail.setFocusableInTouchMode(true);
            etEmail.setClickable(true);
        }

    }

    /**
     * Both targets hide the keyboard; only the submit image goes on to validation.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.imgSocialSubmit :
                Util.hideKeyboard(context, v);
                checkValidation();
                break;

            case R.id.llRegisterSocialMain :
                Util.hideKeyboard(context, v);
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, focusing that field and
     * showing its message, so only one message appears per tap. The mobile number is judged on its
     * trimmed length: "987654321" (9 characters) is rejected and anything of 10 or more characters
     * passes this check.
     */
    public void checkValidation() {
        if(etUserName.getText().toString().trim().length() == 0) {
            etUserName.requestFocus();
            SnackbarUtils.showCustomSnackBar(llRegisterSocialMain, "Please enter username");
        } else if(etEmail.getText().toString().trim().length() == 0) {
            etEmail.requestFocus();
            SnackbarUtils.showCustomSnackBar(llRegisterSocialMain, "Please enter emailid");
        } else if(!Util.isEmailValid(etEmail.getText().toString().trim())){
            etEmail.requestFocus();
            SnackbarUtils.showCustomSnackBar(llRegisterSocialMain, "EmailId is invalid");
        } else if(etMobileNo.getText().toString().trim().length() == 0) {
            etMobileNo.requestFocus();
            SnackbarUtils.showCustomSnackBar(llRegisterSocialMain, "Please enter mobile number");
        } else if(etMobileNo.getText().toString().trim().length() < 10) {
            etMobileNo.requestFocus();
            SnackbarUtils.showCustomSnackBar(llRegisterSocialMain, "Please enter 10 digits");
        } else {
           navigateNext();
        }
    }

    /**
     * Starts registration only when isOnline reports a connection; otherwise an error popup is
     * shown and the button is left untouched.
     */
    private void navigateNext() {
        if(isOnline(ActivityRegisterSocial.this)) {

            // Disabling the submit image stops a second tap from starting another registration
            // while this one runs; each outcome of the registration call enables it again.
            imgSocialSubmit.setEnabled(false);
            imgSocialSubmit.setClickable(false);

            // The image path is taken only when an imageURL extra exists and is non-empty;
            // otherwise the plain registration runs.
            if((getIntent().hasExtra("imageURL")) && (getIntent().getStringExtra("imageURL").length() > 0) && !(getIntent().getStringExtra("imageURL")).equals(null)) {
                callSocialRegisterWithImage(getIntent().getStringExtra("UniqueKey"));
            } else {
                callSocialRegisterWithoutImage();
            }

        } else {
            Util.openErrorPopUp(ActivityRegisterSocial.this, getString(R.string.please_check_internet));
        }
    }

    /**
     * Handles the answer to request code 78, the code showSnackBarWithAction uses. With two
     * results, the first is read as the storage permission and the second as SMS; with one result,
     * it is read as SMS.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == 78) {
            if(grantResults.length == 2) {

                boolean imageUpload = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                boolean receiveSMS = (grantResults[1] == PackageManager.PERMISSION_GRANTED);

                // Both granted resumes the image registration. If both are denied the storage
                // branch is tested first, so only its message appears.
                if(imageUpload && receiveSMS) {
                    imgSocialSubmit.setEnabled(true);
                    imgSocialSubmit.setClickable(true);
                    callSocialRegisterWithImage(getIntent().getStringExtra("UniqueKey"));
                } else if(!imageUpload) {
                    SnackbarUtils.showCustomSnackBar(llRegisterSocialMain, "Please Grant Permissions to upload photo");
                    imgSocialSubmit.setEnabled(true);
                    imgSocialSubmit.setClickable(true);
                } else if(!receiveSMS) {
                    SnackbarUtils.showCustomSnackBar(llRegisterSocialMain, "Please Grant Permissions to read SMS");
                    imgSocialSubmit.setEnabled(true);
                    imgSocialSubmit.setClickable(true);
                }

            } else if(grantResults.length == 1) {

                boolean receiveSMS = (grantResults[0] == PackageManager.PERMISSION_GRANTED);

                // A granted SMS permission continues with the plain registration; either way the
                // button is enabled again afterwards.
                if(receiveSMS) {
                    callSocialRegisterWithoutImage();
                } else {
                    SnackbarUtils.showCustomSnackBar(llRegisterSocialMain, "Please Grant Permissions to read SMS");
                }

                imgSocialSubmit.setEnabled(true);
                imgSocialSubmit.setClickable(true);

            }
        }
    }

    /**
     * Builds the Retrofit client and the JSON body on a new thread, then enqueues the call;
     * Retrofit on Android delivers onResponse and onFailure on the main thread, which is why they
     * can update views directly.
     */
    public void callSocialRegisterWithoutImage() {
        LogUtil.i(TAG, "-------XXXXXXXXXXX :: WithoutImage");
        customLoaderDialog.show(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Responses are typed as String and parsed with JSONObject in the callback rather
                // than mapped to model classes.
                final ApiInterface apiInterface = new Retrofit.Builder()
                        .baseUrl("https://api.holidaybooking.example/App.svc/")
                        .client(getTimeOut())
                        .addConverterFactory(new ToStringConverter())
                        .build()
                        .create(ApiInterface.class);

                // The object is created inside the try, so if a put fails, the fields already
                // added are still sent.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("UserName", etUserName.getText().toString().trim());
                    jsonObject.put("Email", etEmail.getText().toString().trim());
                    jsonObject.put("UniqueKey", getIntent().getStringExtra("UniqueKey"));
                    jsonObject.put("MobileNo", etMobileNo.getText().toString().trim());
                    jsonObject.put("DeviceToken", Util.DeviceToken);
                    jsonObject.put("DeviceType", Util.DeviceType);
                    jsonObject.put("LoginType", getIntent().getStringExtra("LoginType"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LogUtil.d(TAG, "------Name::" + etUserName.getText().toString().trim() + "::Email::" + etEmail.getText().toString().trim()+ "::Unique Key::" + getIntent().getStringExtra("UniqueKey") + "::Mobile::" + etMobileNo.getText().toString().trim() + "::LoginType::" + getIntent().getStringExtra("LoginType"));
                apiInterface.callRegisterFB(jsonObject.toString()).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        LogUtil.d(TAG, "-------ResponseRegSocial::::" + response.body());
                        if(customLoaderDialog.isShowing()) {
                            customLoaderDialog.hide();
                        }
                        try {
                            // Success needs both an HTTP 200 and a JSON status of 200. An HTTP 200
                            // whose body has another status shows the server's message field,
                            // while a non-200 HTTP code shows the generic text.
                            if (response.code() == 200) {
                                JSONObject jsonObject = new JSONObject(response.body());
                                if (jsonObject.getInt("status") == 200) {

                                    imgSocialSubmit.setEnabled(true);
                                    imgSocialSubmit.setClickable(true);

                                    LogUtil.d(TAG, "-------ResponseRegSocial:" + jsonObject.toString());
                                    final JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // Only the first element of data is used; optString gives ""
                                    // for a missing key instead of throwing, but an empty data
                                    // array makes getJSONObject(0) throw, which the catch below
                                    // handles by enabling the button again.
                                    mId = jsonArray.getJSONObject(0).optString("ID");
                                    mVerificationCode = jsonArray.getJSONObject(0).optString("VerificationCode");
                                    // The user ID is also stored through Preferences under the
                                    // SMSUserId key, so it is kept beyond this screen's intent
                                    // extras.
                                    Preferences.setHistry(ActivityRegisterSocial.this, Preferences.SMSUserId, mId);
                                    Intent intentHome = new Intent(ActivityRegisterSocial.this, ActivityOTP.class);
                                    intentHome.putExtra("MOBILE_NUMBER", etMobileNo.getText().toString().trim());
                                    intentHome.putExtra("ID", mId);
                                    intentHome.putExtra("VERIFICATION_CODE", mVerificationCode);
                                    startActivity(intentHome);
                                    // The transition must be set right after startActivity to
                                    // apply to that launch.
                                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                                } else {
                                    SnackbarUtils.showCustomSnackBar(llRegisterSocialMain, jsonObject.getString("message"));
                                    imgSocialSubmit.setEnabled(true);
                                    imgSocialSubmit.setClickable(true);
                                }
                            } else {
                                imgSocialSubmit.setEnabled(true);
                                imgSocialSubmit.setClickable(true);
                                SnackbarUtils.showCustomSnackBar(llRegisterSocialMain, "Something Went Wrong!");
                            }
                        } catch (JSONException je) {
                            je.printStackTrace();
                            imgSocialSubmit.setEnabled(true);
                            imgSocialSubmit.setClickable(true);
                        }
                    }

                    // Covers transport failures and exceptions thrown while making the call; the
                    // loader is hidden and the button enabled so the user can submit again.
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        t.printStackTrace();
                        customLoaderDialog.hide();
                        imgSocialSubmit.setEnabled(true);
                        imgSocialSubmit.setClickable(true);
                    }
                });
            }
        }).start();
    }

    /**
     * Sends the same request body as callSocialRegisterWithoutImage; on success it stores the ID
     * and code, then downloads and uploads the profile picture before ActivityOTP is opened.
     */
    public void callSocialRegisterWithImage(final String uniqueKey) {
        LogUtil.i(TAG, "-------XXXXXXXXXXX :: WithImage");
        customLoaderDialog.show(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ApiInterface apiInterface = new Retrofit.Builder()
                        .baseUrl("https://api.holidaybooking.example/App.svc/")
                        .client(getTimeOut())
                        .addConverterFactory(new ToStringConverter())
                        .build()
                        .create(ApiInterface.class);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("UserName", etUserName.getText().toString().trim());
                    jsonObject.put("Email", etEmail.getText().toString().trim());
                    jsonObject.put("UniqueKey", getIntent().getStringExtra("UniqueKey"));
                    jsonObject.put("MobileNo", etMobileNo.getText().toString().trim());
                    jsonObject.put("DeviceToken", Util.DeviceToken);
                    jsonObject.put("DeviceType", Util.DeviceType);
                    jsonObject.put("LoginType", getIntent().getStringExtra("LoginType"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.d(TAG, "------Name::" + etUserName.getText().toString().trim() + "::Email::" + etEmail.getText().toString().trim() + "::Unique Key::" + getIntent().getStringExtra("UniqueKey") + "::Mobile::" + etMobileNo.getText().toString().trim() + "::LoginType::" + getIntent().getStringExtra("LoginType"));
                apiInterface.callRegisterFB(jsonObject.toString()).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        LogUtil.d(TAG, "-------ResponseRegSocial::::" + response.body());
                        if(customLoaderDialog.isShowing()) {
                            customLoaderDialog.hide();
                        }
                        try {
                            if (response.code() == 200) {
                                JSONObject jsonObject = new JSONObject(response.body());
                                if (jsonObject.getInt("status") == 200) {
                                    LogUtil.d(TAG, "-------ResponseRegSocial:" + jsonObject.toString());
                                    final JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // These assignments must come before RetrieveFeedTask starts,
                                    // because its onPostExecute passes these fields to uploadImage
                                    // or ActivityOTP.
                                    mId = jsonArray.getJSONObject(0).optString("ID");
                                    mVerificationCode = jsonArray.getJSONObject(0).optString("VerificationCode");
                                    Preferences.setHistry(ActivityRegisterSocial.this, Preferences.SMSUserId, mId);
                                    imgSocialSubmit.setEnabled(true);
                                    imgSocialSubmit.setClickable(true);
                                    // execute is called from the main thread here, as AsyncTask
                                    // requires; the loader was hidden above and uploadImage shows
                                    // it again, so it stays hidden during the download itself.
                                    new RetrieveFeedTask().execute(getIntent().getStringExtra("imageURL"));
                                } else {
                                    SnackbarUtils.showCustomSnackBar(llRegisterSocialMain, jsonObject.getString("message"));
                                    imgSocialSubmit.setEnabled(true);
                                    imgSocialSubmit.setClickable(true);
                                }
                            } else {
                                if(customLoaderDialog.isShowing()) {
                                    customLoaderDialog.hide();
                                }
                                imgSocialSubmit.setEnabled(true);
                                imgSocialSubmit.setClickable(true);
                                SnackbarUtils.showCustomSnackBar(llRegisterSocialMain, "Something Went Wrong!");
                            }
                        } catch (Exception je) {
                            if(customLoaderDialog.isShowing()) {
                                customLoaderDialog.hide();
                            }
                            je.printStackTrace();
                            imgSocialSubmit.setEnabled(true);
                            imgSocialSubmit.setClickable(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        t.printStackTrace();
                        if(customLoaderDialog.isShowing()) {
                            customLoaderDialog.hide();
                        }
                        imgSocialSubmit.setEnabled(true);
                        imgSocialSubmit.setClickable(true);
                    }
                });
            }
        }).start();
    }

    /**
     * Downloads the image at urlLink into a fixed folder on external storage and returns the saved
     * file's absolute path, or "" if anything throws. Writing there needs the storage permission
     * on devices that enforce it.
     */
    private String downloadImage(String urlLink) {
        File direct = new File("/mnt/sdcard/DCIM/Camera/.Holiday Booking/");
        LogUtil.e(TAG, "-------downloadImage::" + direct.getAbsolutePath());
        LogUtil.e(TAG, "-------downloadImage::urlLink::" + urlLink);
        // An existing folder has its old picture deleted; a missing one is created. The mkdirs
        // result is not checked; if the folder cannot be made, opening the output stream throws
        // and "" is returned.
        if (direct.exists()) {
            LogUtil.e(TAG, "-------downloadImage::dir exists");
            new File(direct, TEMP_PHOTO_FILE_NAME).delete();
        } else {
            LogUtil.e(TAG, "-------downloadImage::create dir");
            direct.mkdirs();
        }
        InputStream input = null;
        OutputStream output = null;
        try {
            // The link goes through Util.apiUrl before use, as the upload URL in uploadImage does.
            URL url = new URL(Util.apiUrl(urlLink));
            URLConnection connection = url.openConnection();
            connection.connect();
            // download the file
            input = new BufferedInputStream(url.openStream());

            LogUtil.e(TAG, "-------downloadImage::"+direct+"/"+TEMP_PHOTO_FILE_NAME);

            output = new FileOutputStream(direct+"/"+TEMP_PHOTO_FILE_NAME);

            // read returns how many bytes it filled, up to 1024, or -1 at the end; writing only
            // count bytes keeps the final partial chunk exact. A 2500-byte image is read as 1024,
            // 1024 and 452 bytes, then -1 ends the loop.
            byte data[] = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }

            // The streams are closed here on success and again in finally; closing an already
            // closed stream has no effect.
            output.flush();
            output.close();
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
            // "" is the failure signal that onPostExecute checks; the finally block still closes
            // any streams that were opened.
            return "";
        } finally {
            try {
                if (output != null) output.close();
            } catch (Exception ignored) {
            }
            try {
                if (input != null) input.close();
            } catch (Exception ignored) {
            }
        }
        // Built from the same folder and file name as the output stream, so it names the file just
        // written.
        return direct.getAbsolutePath()+"/"+TEMP_PHOTO_FILE_NAME;
    }

    /**
     * Runs downloadImage on a worker thread and acts on its result on the main thread.
     */
    private class RetrieveFeedTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            String fileUrl = "";
            try {
                // downloadImage already returns "" on failure; this catch keeps fileUrl at "" for
                // anything that escapes it.
                fileUrl = downloadImage(urls[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fileUrl;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A usable path leads to the upload; an empty result goes straight to ActivityOTP with
            // the stored ID and code, so a failed download does not block registration.
            if (result != null && !result.equals("")) {
                uploadImage(mId, mVerificationCode, etMobileNo.getText().toString().trim(), result);
            } else {
                Intent intentHome = new Intent(ActivityRegisterSocial.this, ActivityOTP.class);
                intentHome.putExtra("MOBILE_NUMBER", etMobileNo.getText().toString().trim());
                intentHome.putExtra("ID", mId);
                intentHome.putExtra("VERIFICATION_CODE", mVerificationCode);
                startActivity(intentHome);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
            }
        }
    }

    /**
     * Compresses the bitmap losslessly into an in-memory buffer and returns its bytes; the bitmap
     * must not be null.
     */
    public byte[] bitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, /*ignored for PNG*/100, stream);
        return stream.toByteArray();
    }

    /**
     * Posts the file at the path in the fourth argument, which RetrieveFeedTask passes as the
     * downloaded file path, as multipart field "data" with type image/jpeg to profileimageUpload/
     * plus the user ID. The parameters shadow the fields of the same names, so the callback uses
     * the values passed in.
     */
    public void uploadImage(final String mId, final String mVerificationCode, final String mMobileNumber, String mLaundryBytes) {
        customLoaderDialog.show(false);
        Ion.with(ActivityRegisterSocial.this)
                .load("POST", Util.apiUrl("https://api.holidaybooking.example/App.svc/" + "profileimageUpload/" + mId))
                .uploadProgressHandler(new ProgressCallback() {
                    @Override
                    public void onProgress(long downloaded, long total) {
                    }
                })
                .setMultipartFile("data", "image/jpeg", new File(mLaundryBytes))
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // Ion calls back once per request; the loader is hidden on every outcome
                        // before the result is examined.
                        customLoaderDialog.hide();
                        // A null result shows the generic message; a non-null result is parsed and
                        // must carry status 200 to open ActivityOTP, otherwise the server's
                        // message is shown and the user stays here.
                        if (result != null) {
                            try {
                                JSONObject mJsonObject = new JSONObject(result);
                                if (mJsonObject.getInt("status") == 200) {
                                    LogUtil.e(TAG, "............IMAGE UPLOADING :: SUCCESS..");
                                    Intent intentHome = new Intent(ActivityRegisterSocial.this, ActivityOTP.class);
                                    intentHome.putExtra("MOBILE_NUMBER", mMobileNumber);
                                    intentHome.putExtra("ID", mId);
                                    intentHome.putExtra("VERIFICATION_CODE", mVerificationCode);
                                    startActivity(intentHome);
                                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                                } else {
                                    SnackbarUtils.showCustomSnackBar(llRegisterSocialMain, mJsonObject.getString("message"));
                                    LogUtil.e(TAG, "............IMAGE UPLOADING :: FAILED..");
                                }
                            } catch (Exception je) {
                                je.printStackTrace();
                                SnackbarUtils.showCustomSnackBar(llRegisterSocialMain, "Something Went Wrong!");
                            }
                        } else {
                            SnackbarUtils.showCustomSnackBar(llRegisterSocialMain, "Something Went Wrong!");
                        }
                    }
                });

    }

    /**
     * Shows an indefinite snackbar whose ENABLE action requests a permission with request code 78,
     * answered in onRequestPermissionsResult.
     */
    private void showSnackBarWithAction(String mMessage, final int permission) {
        Snackbar snackbar = Snackbar
                .make(llRegisterSocialMain, mMessage, Snackbar.LENGTH_INDEFINITE)
                .setAction("ENABLE", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // Runtime permission requests exist from API 23; the request is made only
                       // while WRITE_EXTERNAL_STORAGE is not granted, whichever permission
                       // argument was given.
                       if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) { // Marshmallow+
                           // 0 requests storage and 1 requests SMS; any other value requests
                           // nothing.
                           if(permission == 0) {
                               requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 78);
                           } else if(permission == 1) {
                               requestPermissions(new String[]{Manifest.permission.RECEIVE_SMS}, 78);
                           }
                        }
                    }
                });

        snackbar.show();
    }

}
