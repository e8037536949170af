/*
 * Edits the stored user's profile. Fields are prefilled from Preferences; Save validates them in a
 * fixed order and posts them as JSON, and a successful reply goes to FragmentProfile.storeUser
 * before the screen closes. Picking a new photo copies it into the cache, shows it at once and
 * uploads it straight away. The returned image reference is kept in mProfileImage and goes out
 * with the next Save, and the date of birth is chosen in a DatePickerDialog and kept as
 * day/month/year text.
 */
package com.selvora;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import fragment.FragmentProfile;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;

import model.User;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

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

public class ActivityEditProfile extends BaseActivity implements View.OnClickListener {

    private EditText edtUserName, edtEmail, edtMobile, edtCity;
    private TextView txtDOB;
    private ImageView imgUserProfile;
    private View llEditProfile;
    private CustomLoaderDialog customLoaderDialog;
    private ApiInterface apiInterface;
    /**
     * Image reference sent as ProfileImage on Save. It starts as the stored value and is replaced
     * by the server's value after each successful upload, so an uploaded photo reaches the profile
     * on the next Save.
     */
    private String mProfileImage;
    /**
     * Time of the last accepted Save tap; a second tap within two seconds is ignored, so one edit
     * is posted only once.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        customLoaderDialog = new CustomLoaderDialog(this);
        apiInterface = new Retrofit.Builder().baseUrl("https://api.travel-app.example/App.svc/").client(getTimeOut())
                .addConverterFactory(new ToStringConverter()).build().create(ApiInterface.class);
        llEditProfile = findViewById(R.id.llEditProfile);
        edtUserName = (EditText) findViewById(R.id.edtUserName);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtMobile = (EditText) findViewById(R.id.edtMobile);
        edtCity = (EditText) findViewById(R.id.edtCity);
        txtDOB = (TextView) findViewById(R.id.txtDOB);
        imgUserProfile = (ImageView) findViewById(R.id.imgUserProfile);
        TextView txtAction = (TextView) findViewById(R.id.txtAction);
        txtAction.setText("Save");
        txtAction.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.txtTitle)).setText("Edit Profile");

        edtUserName.setText(Preferences.getHistry(this, Preferences.UserName));
        edtEmail.setText(Preferences.getHistry(this, Preferences.Email));
        edtMobile.setText(Preferences.getHistry(this, Preferences.MobileNo));
        edtCity.setText(Preferences.getHistry(this, Preferences.City));
        txtDOB.setText(Preferences.getHistry(this, Preferences.DOB));
        mProfileImage = Preferences.getHistry(this, Preferences.ProfileImage);
        Glide.with(this).load(mProfileImage).placeholder(R.drawable.ic_default_popular).error(R.drawable.ic_default_popular).into(imgUserProfile);

        findViewById(R.id.imgBack).setOnClickListener(this);
        txtAction.setOnClickListener(this);
        txtDOB.setOnClickListener(this);
        imgUserProfile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finishActivityAnim();
                break;
            case R.id.imgUserProfile:
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1);
                break;
            case R.id.txtDOB:
                Calendar calendar = Calendar.getInstance();
                // The shown date is read as day/month/year: "05/03/1990" opens the picker at 5
                // March 1990, which is month index 2 because Calendar months start at 0. Any other
                // shape leaves the picker at today.
                String[] dob = txtDOB.getText().toString().split("/");
                if (dob.length == 3) {
                    calendar.set(Integer.parseInt(dob[2]), Integer.parseInt(dob[1]) - 1, Integer.parseInt(dob[0]));
                }
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // The picker's zero-based month is shifted back: day 5, month 2, year 1990
                        // becomes "05/03/1990", the same shape the parser above reads.
                        txtDOB.setText(String.format("%02d/%02d/%04d", day, month + 1, year));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.txtAction:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Util.hideKeyboard(this, v);
                checkValidation();
                break;
        }
    }

    /**
     * Checks stop at the first failure, whose field takes focus and shows its message. The order
     * is username, email present, email valid, mobile present, mobile at least 10 characters. The
     * request goes out only when all pass and the device is online; offline, an error popup shows
     * instead.
     */
    private void checkValidation() {
        if (edtUserName.getText().toString().trim().length() == 0) {
            edtUserName.requestFocus();
            SnackbarUtils.showCustomSnackBar(llEditProfile, "Please Enter Username");
        } else if (edtEmail.getText().toString().trim().length() == 0) {
            edtEmail.requestFocus();
            SnackbarUtils.showCustomSnackBar(llEditProfile, "Please Enter Email");
        } else if (!Util.isEmailValid(edtEmail.getText().toString().trim())) {
            edtEmail.requestFocus();
            SnackbarUtils.showCustomSnackBar(llEditProfile, "Email Is Invalid");
        } else if (edtMobile.getText().toString().trim().length() == 0) {
            edtMobile.requestFocus();
            SnackbarUtils.showCustomSnackBar(llEditProfile, "Please Enter Mobile Number");
        } else if (edtMobile.getText().toString().trim().length() < 10) {
            edtMobile.requestFocus();
            SnackbarUtils.showCustomSnackBar(llEditProfile, "Please Enter 10 Digits");
        } else if (isOnline(this)) {
            editProfile();
        } else {
            Util.openErrorPopUp(this, getString(R.string.please_check_internet));
        }
    }

    private void editProfile() {
        // The loader is shown before the body is built. A failure in put is only logged, and the
        // object as filled so far is still sent.
        customLoaderDialog.show(false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserID", Preferences.getHistry(this, Preferences.UserId));
            jsonObject.put("UserName", edtUserName.getText().toString().trim());
            jsonObject.put("Email", edtEmail.getText().toString().trim());
            jsonObject.put("MobileNo", edtMobile.getText().toString().trim());
            // DOB is sent exactly as shown, untrimmed, in the day/month/year form set by the
            // picker or loaded from Preferences.
            jsonObject.put("DOB", txtDOB.getText().toString());
            jsonObject.put("CityName", edtCity.getText().toString().trim());
            jsonObject.put("ProfileImage", mProfileImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiInterface.editProfileData(jsonObject.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                customLoaderDialog.hide();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("status") == 200) {
                        // The first element of data is passed to FragmentProfile.storeUser as a
                        // User, and then the screen closes. Other statuses keep the screen open
                        // and show the server's message.
                        FragmentProfile.storeUser(ActivityEditProfile.this, new Gson().fromJson("" + jsonObject.getJSONArray("data").getJSONObject(0), User.class));
                        finishActivityAnim();
                    } else {
                        SnackbarUtils.showCustomSnackBar(llEditProfile, jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                    SnackbarUtils.showCustomSnackBar(llEditProfile, "Something went wrong.");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                customLoaderDialog.hide();
                SnackbarUtils.showCustomSnackBar(llEditProfile, "Something went wrong.");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Every pick overwrites the same cache file, which is then both shown and uploaded.
        File file = new File(getCacheDir(), "profile.png");
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = getContentResolver().openInputStream(data.getData());
            out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            // The finally block closes the streams even when reading or writing throws;
            // closeQuietly skips a null left by a failed open.
            closeQuietly(in);
            closeQuietly(out);
        }
        // The preview is decoded from the cached copy before the upload result is known, so a
        // failed upload still leaves the new picture shown.
        imgUserProfile.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        customLoaderDialog.show(false);
        // The file is sent with the user ID as image data; this upload runs on picking, separately
        // from Save.
        apiInterface.updateProfile(Preferences.getHistry(this, Preferences.UserId), RequestBody.create(MediaType.parse("image/*"), file)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                customLoaderDialog.hide();
                try {
                    // For an unsuccessful HTTP code Retrofit gives a null body, so string() throws
                    // and the generic message is shown.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.getInt("status") == 200) {
                        // Only the in-memory reference changes here; Preferences are not updated
                        // by the upload.
                        mProfileImage = jsonObject.getJSONArray("data").getJSONObject(0).getString("ProfileImage");
                    } else {
                        SnackbarUtils.showCustomSnackBar(llEditProfile, jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                    SnackbarUtils.showCustomSnackBar(llEditProfile, "Something went wrong.");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                customLoaderDialog.hide();
                SnackbarUtils.showCustomSnackBar(llEditProfile, "Something went wrong.");
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }

    /**
     * Closes the stream if there is one and swallows any error, so cleanup can never throw.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
