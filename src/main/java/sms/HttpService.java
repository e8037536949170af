/*
 * Sends a one-time code to a verification endpoint and, if the reply succeeds, stores the returned
 * user's profile as the logged-in user and opens the thank-you screen. The code arrives in the
 * "otp" extra of the intent that SmsReceiver starts this service with. onHandleIntent runs on the
 * IntentService worker thread, but enqueue returns at once and the Retrofit callback arrives later
 * on Retrofit's callback executor. The Preferences store is the shared state: the SMS user id is
 * read before the request and the login fields are written after it.
 */
package sms;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvora.ActivityThankYou;

import java.util.ArrayList;

import model.User;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;
import utils.Preferences;
import utils.Util;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class HttpService extends IntentService {

    private static String TAG = HttpService.class.getSimpleName();
    /**
     * Holds the users parsed from the "data" array of the latest successful reply; only element 0
     * is ever read.
     */
    private ArrayList<User> userArrayList;

    /**
     * The system creates the service through this no-argument constructor, and IntentService uses
     * the name for its worker thread.
     */
    public HttpService() {
        super(HttpService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // getStringExtra returns null when the extra is absent.
            final String otp = intent.getStringExtra("otp");
            callSendOTP(otp);

        }
    }

    private void callSendOTP(String otp) {

        // Because the call is typed Call<String>, the reply body arrives as a plain String and is
        // parsed by hand with org.json below.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.travel.example/App.svc/").client(Util.getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();
        ApiInterface request = retrofit.create(ApiInterface.class);
        JSONObject jUser = null;
        try {
            jUser = new JSONObject();
            // UserID comes from the SMSUserId preference, which is an empty string if it was never
            // set, because getHistry defaults to "".
            jUser.put("UserID", Preferences.getHistry(getApplicationContext(), Preferences.SMSUserId));
            jUser.put("VerificationCode", otp);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The whole JSON object is serialized and passed as the call's single string argument.
        final Call<String> calluser = request.callVerificationCode(jUser.toString());
        calluser.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.i(TAG, "-----callSendOTP::" + response.body());
                // Only HTTP 200 is handled here; any other code falls through and nothing is done.
                if (response.code() == 200) {
                    try {
                        JSONObject jroot = new JSONObject(response.body());
                        // The body must also carry status 200, e.g. {"status":200,"data":[{...}]};
                        // a missing or non-integer status throws JSONException, which is caught
                        // below.
                        if (jroot.getInt("status") == 200) {
                            // Concatenating with "" turns the JSONArray into its JSON text so that
                            // Gson can map it to a list of User.
                            String jdata = "" + jroot.getJSONArray("data");
                            Gson gson = new Gson();
                            userArrayList = gson.fromJson(jdata, new TypeToken<ArrayList<User>>() {
                            }.getType());
                            // Every profile field written below comes from the first user in the
                            // list.
                            Preferences.setHistry(getApplicationContext(), Preferences.IsLogin, "1");
                            Preferences.setHistry(getApplicationContext(), Preferences.UserId, userArrayList.get(0).getID());
                            Preferences.setHistry(getApplicationContext(), Preferences.UserName, userArrayList.get(0).getUserName());
                            Preferences.setHistry(getApplicationContext(), Preferences.MobileNo, userArrayList.get(0).getMobileNo());
                            Preferences.setHistry(getApplicationContext(), Preferences.DOB, userArrayList.get(0).getDOB());
                            Preferences.setHistry(getApplicationContext(), Preferences.Email, userArrayList.get(0).getEmail());
                            Preferences.setHistry(getApplicationContext(), Preferences.City, userArrayList.get(0).getCityName());
                            Preferences.setHistry(getApplicationContext(), Preferences.LoginType, userArrayList.get(0).getLoginType());
                            Preferences.setHistry(getApplicationContext(), Preferences.DossierPin, userArrayList.get(0).getDossierPin());
                            Preferences.setHistry(getApplicationContext(), Preferences.ProfileImage, userArrayList.get(0).getProfileImage());
                            Preferences.setHistry(getApplicationContext(), Preferences.Tour_Ongoing, userArrayList.get(0).getTour_Ongoing());
                            Preferences.setHistry(getApplicationContext(), Preferences.IsGroupContact, userArrayList.get(0).getShareContact());

                            Intent intent = new Intent(HttpService.this, ActivityThankYou.class);
                            // NEW_TASK is needed because the activity is started from a Service
                            // context rather than from an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        } else {
                            int status = jroot.getInt("status");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }


}
