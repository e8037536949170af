/*
 * Composes a message to another user, titled "Reply" when SCREEN_FROM is "ActivityMessageDetail"
 * and "New Message" otherwise. The Send action ignores repeat taps, checks that subject and
 * message are filled in and that the device is online, and only then calls insertMessage.
 * insertMessage posts the fields as one JSON string through Retrofit. The activity closes only
 * when the reply carries status 200; otherwise the server's message or a generic error appears in
 * a snackbar. Both callbacks hide the loader that was shown before the request.
 */
package com.selvora;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

public class ActivityMessageEntryNew extends BaseActivity implements View.OnClickListener {

    private EditText edtSubject, edtMessage;
    private View llMessageEntry;
    private CustomLoaderDialog customLoaderDialog;
    /**
     * Time of the last accepted Send tap, taken from elapsedRealtime so that changes to the wall
     * clock do not affect it.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_entry_new);
        customLoaderDialog = new CustomLoaderDialog(this);
        llMessageEntry = findViewById(R.id.llMessageEntry);
        edtSubject = (EditText) findViewById(R.id.edtSubject);
        edtMessage = (EditText) findViewById(R.id.edtMessage);
        TextView txtAction = (TextView) findViewById(R.id.txtAction);
        txtAction.setText("Send");
        txtAction.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.txtTitle)).setText("ActivityMessageDetail".equals(getIntent().getStringExtra("SCREEN_FROM")) ? "Reply" : "New Message");
        txtAction.setOnClickListener(this);
        findViewById(R.id.imgBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the debounce, so it works even right after a Send tap.
        if (v.getId() == R.id.imgBack) {
            finishActivityAnim();
            return;
        }
        // For example, a tap at 10 000 ms after an accepted one at 8 500 ms is dropped (1 500 < 2
        // 000). The timestamp only moves for taps that pass, so the window counts from the last
        // accepted tap.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        Util.hideKeyboard(this, v);
        // Trimming makes a field of only spaces count as empty. The subject is checked first, so
        // the first empty field gets the focus.
        if (edtSubject.getText().toString().trim().length() == 0) {
            edtSubject.requestFocus();
            SnackbarUtils.showCustomSnackBar(llMessageEntry, "Please Enter Subject");
        } else if (edtMessage.getText().toString().trim().length() == 0) {
            edtMessage.requestFocus();
            SnackbarUtils.showCustomSnackBar(llMessageEntry, "Please Enter Message");
        } else if (isOnline(this)) {
            insertMessage();
        } else {
            Util.openErrorPopUp(this, getString(R.string.please_check_internet));
        }
    }

    private void insertMessage() {
        customLoaderDialog.show(false);
        // A Retrofit instance is built for each send on the shared timeout client. The request
        // body and the reply are handled as plain strings, as Callback<String> shows.
        ApiInterface apiService = new Retrofit.Builder().baseUrl("https://api.travel-service.example/App.svc/").client(getTimeOut())
                .addConverterFactory(new ToStringConverter()).build().create(ApiInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("FromUserID", Preferences.getHistry(this, Preferences.UserId));
            // With Android's org.json, putting a null value removes the key, so a missing ToUserID
            // or UniqueKey extra leaves that field out of the request.
            jsonObject.put("ToUserID", getIntent().getStringExtra("ToUserID"));
            jsonObject.put("InboxKey", getIntent().getStringExtra("UniqueKey"));
            jsonObject.put("SubjectName", edtSubject.getText().toString().trim());
            jsonObject.put("MailText", edtMessage.getText().toString().trim());
            jsonObject.put("IsAttached", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiService.InsertMessage(jsonObject.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit delivers callbacks on the main thread on Android, so the dialog and the
                // snackbar can be touched directly.
                customLoaderDialog.hide();
                try {
                    // A null body, as Retrofit gives for a non-2xx reply, makes the JSONObject
                    // constructor throw. That lands in the catch and shows the generic message.
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("status") == 200) {
                        finishActivityAnim();
                    } else {
                        // optString returns "" when the reply has no message, so the snackbar is
                        // then empty.
                        SnackbarUtils.showCustomSnackBar(llMessageEntry, jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                    SnackbarUtils.showCustomSnackBar(llMessageEntry, "Something went wrong.");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                customLoaderDialog.hide();
                SnackbarUtils.showCustomSnackBar(llMessageEntry, "Something went wrong.");
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }
}
