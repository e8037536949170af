/*
 * Runs the sign-up screen, which offers a form registration and two social sign-ins that each end
 * in a request to the same remote service. The form path goes from onClick through checkValidation
 * and navigateNext to callRegistration, which on success passes the new account's ID and
 * verification code to ActivityOTP. The social paths start in onClick and gather the account key,
 * email, name and picture into shared fields through fetchUserInfo, or through onActivityResult
 * and handleSignInResult. callSocialLogin then posts those values and either stores the returned
 * profile and opens MenuActivity, or forwards the gathered fields to ActivityRegisterSocial. One
 * loader dialog is shown before each network step and hidden by whichever callback ends that step.
 */
package com.selvora;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Arrays;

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
 * ActivityRegister.java
 * <p>
 * This Class is for User Registration or Sign In From Social Networking Site Function
 **/

public class ActivityRegister extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Log tag passed to every LogUtil call in this class.
     */
    private static final String TAG = ActivityRegister.class.getSimpleName();

    //Declare All Necessary Variables
    public CustomLoaderDialog customLoaderDialog = null;
    /**
     * Set to this activity in initializeViews. The network callbacks later use it for Preferences
     * writes and intents, so it must be set before any click can reach them.
     */
    private Context context;
    private LinearLayout llRegisterMain;
    private TextView txtLogin;
    private ImageView imgRegisterSubmit, imgFacebook, imgGooglePlus;
    private EditText etUserName, etEmail, etPassword, etRePassword, etMobileNo;
    private CallbackManager callbackManager;
    /**
     * Profile values filled by the social sign-in callbacks and read later when callSocialLogin
     * builds the ActivityRegisterSocial intent. email and imageURL start as empty strings, so the
     * imageURL length check works before any provider has set it. mId and mVerificationCode hold
     * the first data entry of a successful registration reply.
     */
    private String email = "", UniquekeyMy, LoginType, imageURL = "", userName, firstName, lastName, mId = "", mVerificationCode = "", MobileNo;

    //Declare Integer Variable
    private static final int RC_SIGN_IN = 9001;
    /**
     * Built in initializeViews with auto-management bound to this activity. onStart, signIn,
     * onActivityResult and handleSignInResult all use it, and onCreate builds it before onStart
     * runs.
     */
    private GoogleApiClient mGoogleApiClient;


    /**
     * Request code matched in onRequestPermissionsResult; a grant for this code starts
     * callRegistration.
     */
    private static final int RC_SMS = 1800;

    /**
     * Elapsed-time stamp shared by the login link and the submit button for a 2000 ms debounce.
     * Example: a submit at elapsed 10,000 ms stores 10,000. A tap on either control at 11,500 ms
     * gives 1,500 < 2,000 and is ignored. A tap at 12,100 ms is accepted and moves the stamp to
     * 12,100.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws. The
        // fullscreen flag hides the status bar on this screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_register);
        // Stored in the static Util.DeviceToken and sent as DeviceToken in both the registration
        // body and the social sign-in body.
        Util.DeviceToken = FirebaseInstanceId.getInstance().getToken();
        // One manager for this activity. FacebookLogin registers its callback on it, and
        // onActivityResult feeds it every result so that callback can fire.
        callbackManager = CallbackManager.Factory.create();
        // Runs after setContentView because findViewById needs the inflated layout. It also builds
        // mGoogleApiClient, which onStart needs.
        initializeViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks Google Sign-In for a cached account without showing any UI, using the client built
        // during onCreate.
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        if (opr.isDone()) {
            // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
            // and the GoogleSignInResult will be available instantly.
        }
    }

    /**
     * Initializing All Variables Like Text View,EditText, ImageView, etc.
     **/
    private void initializeViews() {
        context = ActivityRegister.this;
        // One loader for every network flow on this screen. Each flow shows it and a later
        // callback hides it.
        customLoaderDialog = new CustomLoaderDialog(this);
        llRegisterMain = (LinearLayout) findViewById(R.id.llRegisterMain);
        txtLogin = (TextView) findViewById(R.id.txtLogin);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etMobileNo = (EditText) findViewById(R.id.etMobileNo);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etRePassword = (EditText) findViewById(R.id.etRePassword);
        imgRegisterSubmit = (ImageView) findViewById(R.id.imgRegisterSubmit);
        imgFacebook = (ImageView) findViewById(R.id.imgFacebook);
        imgGooglePlus = (ImageView) findViewById(R.id.imgGooglePlus);

        //Declare All Text View Related Clicks In This Block
        llRegisterMain.setOnClickListener(this);
        txtLogin.setOnClickListener(this);
        imgRegisterSubmit.setOnClickListener(this);
        imgFacebook.setOnClickListener(this);
        imgGooglePlus.setOnClickListener(this);

        //Allow only ASCII characters
        etUserName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // An insertion is kept whole only if every character in it is in 0x00–0x7F; otherwise
        // returning "" drops it all. Example: typing "é" inserts nothing, and pasting "Aé" is
        // rejected entirely because the regex must match the full inserted text. A deletion
        // arrives as an empty source and is let through by the first check.
        etUserName.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence src, int start,
                                               int end, Spanned dst, int dstart, int dend) {
                        if (src.equals("")) { // for backspace
                            return src;
                        }
                        if (src.toString().matches("[\\x00-\\x7F]+")) {
                            return src;
                        }
                        return "";
                    }
                }
        });

        //Allow only ASCII characters
        etEmail.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence src, int start,
                                               int end, Spanned dst, int dstart, int dend) {
                        if (src.equals("")) { // for backspace
                            return src;
                        }
                        if (src.toString().matches("[\\x00-\\x7F]+")) {
                            return src;
                        }
                        return "";
                    }
                }
        });

        //Disable space before, after and in between characters
        etPassword.setTransformationMethod(new Util.AsteriskPassword());
        etPassword.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence src, int start,
                                               int end, Spanned dst, int dstart, int dend) {
                        if (src.equals("")) { // for backspace
                            return src;
                        }
                        // Only the character at start, the first of the inserted range, is tested.
                        // A typed space is a one-character insertion, so it is always dropped.
                        // Example: typing "a" then " " keeps only "a".
                        if (src.length() > 0 && Character.isWhitespace(src.charAt(start))) {
                            return "";
                        }
                        if (src.toString().matches("[\\x00-\\x7F]+")) {
                            return src;
                        }
                        return "";
                    }
                }
        });

        //Disable space before, after and in between characters
        etRePassword.setTransformationMethod(new Util.AsteriskPassword());
        etRePassword.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence src, int start,
                                               int end, Spanned dst, int dstart, int dend) {
                        if (src.equals("")) { // for backspace
                            return src;
                        }
                        if (src.length() > 0 && Character.isWhitespace(src.charAt(start))) {
                            return "";
                        }
                        if (src.toString().matches("[\\x00-\\x7F]+")) {
                            return src;
                        }
                        return "";
                    }
                }
        });

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope(Scopes.PLUS_LOGIN))
                .requestEmail()
                .requestProfile()
                .build();


        // enableAutoManage ties connect and disconnect to this activity's lifecycle and sends
        // connection failures to onConnectionFailed below. Plus.API is added so that
        // onActivityResult can read the signed-in person's display name through Plus.PeopleApi.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(Plus.API)
                .build();

        // getDimension returns the font_16 size in pixels. The value is only logged, and nothing
        // else reads it.
        final int valueInPixels = (int) getResources().getDimension(R.dimen.font_16);
        LogUtil.e(TAG, "-------valueInPixels-font_16::" + valueInPixels);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the same slide-back animation as the login link. It runs after
        // super.onBackPressed has started finishing the activity.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_in_right);
    }

    /**
     * This Click Function Is For Different Different Purpose For All The Buttons
     * Related To Image View, Text View Etc
     *
     * @param v All Onclick Events Are Perform On V Object
     **/
    @Override
    public void onClick(View v) {
        // Dispatches on view id. Only the login link and the submit button are debounced; the two
        // social buttons check connectivity and show the loader before starting their sign-in.
        switch (v.getId()) {
            case R.id.llRegisterMain:
                Util.hideKeyboard(context, v);
                break;

            case R.id.txtLogin:
                Util.hideKeyboard(context, v);
                // Ignores a repeat within 2000 ms of the last accepted tap on either debounced
                // control. Example: a submit accepted at 5,000 ms blocks this link until 7,000 ms.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // The form is emptied before the activity finishes, so nothing typed remains in
                // these views.
                clearEditTextValues();
                finish();
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_in_right);
                break;

            case R.id.imgRegisterSubmit:
                // Same shared debounce as the login link. Only an accepted tap reaches
                // checkValidation.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Util.hideKeyboard(context, v);
                checkValidation();
                break;

            case R.id.imgFacebook:
                Util.hideKeyboard(context, v);
                if (isOnline(context)) {
                    // The loader stays up until the Facebook callback's onCancel or onError, or
                    // the later server reply, hides it.
                    customLoaderDialog.show(false);
                    FacebookLogin();
                } else {
                    Util.openErrorPopUp(ActivityRegister.this, getString(R.string.please_check_internet));
                }
                break;

            case R.id.imgGooglePlus:
                Util.hideKeyboard(context, v);
                if (isOnline(context)) {
                    customLoaderDialog.show(false);
                    // Launches the Google account chooser. The loader is hidden again in the
                    // onActivityResult or handleSignInResult branches.
                    signIn();
                } else {
                    Util.openErrorPopUp(ActivityRegister.this, getString(R.string.please_check_internet));
                }
                break;

            default:
                break;
        }
    }


    /**
     * This Method Is For Checking All Editext Like Pattern, Phone Pattern,
     * Blank Checking, Auto Edit Text Checking, etc.
     **/
    private void checkValidation() {
        // Rules are checked in order, and the first failing rule wins: its field takes focus and a
        // snackbar names the problem. navigateNext runs only when every rule passes, so at most
        // one message is shown per tap.
        if (etUserName.getText().toString().trim().length() == 0) {
            etUserName.requestFocus();
            SnackbarUtils.showCustomSnackBar(llRegisterMain, "Please Enter Username");
        } else if (etEmail.getText().toString().trim().length() == 0) {
            etEmail.requestFocus();
            SnackbarUtils.showCustomSnackBar(llRegisterMain, "Please Enter Email");
        } else if (!Util.isEmailValid(etEmail.getText().toString().trim())) {
            etEmail.requestFocus();
            SnackbarUtils.showCustomSnackBar(llRegisterMain, "Email Is Invalid");
        } else if (etMobileNo.getText().toString().trim().length() == 0) {
            etMobileNo.requestFocus();
            SnackbarUtils.showCustomSnackBar(llRegisterMain, "Please Enter Mobile Number");
        } else if (etMobileNo.getText().toString().trim().length() < 10) {
            etMobileNo.requestFocus();
            SnackbarUtils.showCustomSnackBar(llRegisterMain, "Please Enter 10 Digits");
        } else if (etPassword.getText().toString().length() == 0) {
            etPassword.requestFocus();
            SnackbarUtils.showCustomSnackBar(llRegisterMain, "Please Enter Password");
        } else if (etPassword.getText().toString().trim().length() < 6) {
            etPassword.requestFocus();
            SnackbarUtils.showCustomSnackBar(llRegisterMain, "Enter Atleast 6 Characters");
        } else if (etRePassword.getText().toString().length() == 0) {
            etRePassword.requestFocus();
            SnackbarUtils.showCustomSnackBar(llRegisterMain, "Please Enter Re-type Password");
        } else if (etRePassword.getText().toString().trim().length() < 6) {
            etRePassword.requestFocus();
            SnackbarUtils.showCustomSnackBar(llRegisterMain, "Enter Atleast 6 Characters");
        } else if (!etRePassword.getText().toString().equals(etPassword.getText().toString())) {
            etRePassword.requestFocus();
            SnackbarUtils.showCustomSnackBar(llRegisterMain, "Password Does Not Match");
        } else {
            navigateNext();
        }
    }

    /**
     * This Method Checks The Connection Before Calling Registration
     **/
    private void navigateNext() {
        // When offline, this shows a popup and leaves every field filled, so the user can retry
        // without retyping.
        if (isOnline(ActivityRegister.this)) {
            callRegistration();
        } else {
            Util.openErrorPopUp(ActivityRegister.this, getString(R.string.please_check_internet));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only RC_SMS is handled. A grant starts the registration request; a denial or an empty
        // result makes the submit button clickable and enabled.
        switch (requestCode) {
            case RC_SMS:
                // grantResults can be empty when the permission request is interrupted, so the
                // length is checked before index 0 is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callRegistration();
                } else {
                    imgRegisterSubmit.setClickable(true);
                    imgRegisterSubmit.setEnabled(true);
                }
                break;
        }
    }

    /**
     * Required by OnConnectionFailedListener. Failures reported by the auto-managed client are not
     * acted on here.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * This Method Is For Facebook Login
     **/
    public void FacebookLogin() {
        LoginManager instance = LoginManager.getInstance();

        // Opens the Facebook login UI for email, public profile and birthday. The outcome comes
        // back through onActivityResult into callbackManager, which then calls the callback
        // registered below.
        instance.logInWithReadPermissions(this, Arrays.asList("email", "public_profile",
                "user_birthday"));
        instance.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // On success the loader stays shown while fetchUserInfo asks the Graph API for
                // profile fields.
                fetchUserInfo(loginResult);
            }

            @Override
            public void onCancel() {
                LogUtil.e(TAG, "-------LoginStatus::Login Cancelled by user");
                customLoaderDialog.hide();
            }

            @Override
            public void onError(FacebookException exception) {
                LogUtil.e(TAG, "--------LoginStatus::Error in Login");
                customLoaderDialog.hide();
            }
        });
    }

    /**
     * This Method Is For Fetching User Info After Selecting Login Type From Facebook
     **/
    public void fetchUserInfo(LoginResult loginResult) {
        // Asynchronous Graph API request for the logged-in user. The callback copies the reply
        // into the shared profile fields and then calls callSocialLogin.
        GraphRequest request;
        request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            LogUtil.i(TAG, "----------LOGIN::" + response);

                            // email is set only when the reply has that key. Otherwise it keeps
                            // its previous value, which starts as "".
                            if (response.getJSONObject().has("email"))
                                email = response.getJSONObject().optString("email");

                            // Builds a profile-picture address from the account id. It is
                            // forwarded only on the ActivityRegisterSocial path.
                            imageURL = "https://graph.facebook.com/" + response.getJSONObject().optString("id") + "/picture?type=large";
                            firstName = response.getJSONObject().optString("first_name");
                            lastName = response.getJSONObject().optString("last_name");
                            // optString gives "" for a missing key. Example: "Ana" and "Lee" give
                            // "Ana Lee", and a missing last name gives "Ana ".
                            userName = firstName + " " + lastName;
                            UniquekeyMy = response.getJSONObject().optString("id");
                            LogUtil.d(TAG, "-------UniquekeyMy:" + UniquekeyMy);
                            // LoginType "2" is set only on this path. It goes in the request body
                            // and is forwarded to ActivityRegisterSocial.
                            LoginType = "2";
                            // Logs out of the Facebook SDK once the values are copied; the server
                            // call that follows uses only the copied strings.
                            LoginManager.getInstance().logOut();
                            callSocialLogin(response.getJSONObject().optString("id"), email, LoginType);
                            LogUtil.i(TAG, "-------SocialCall:FaceBook");
                        } catch (Exception e) {
                            e.printStackTrace();
                            customLoaderDialog.hide();
                            SnackbarUtils.showCustomSnackBar(llRegisterMain, "Something Went Wrong!");
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // Asks for the listed fields. The callback reads only id, email, first_name and last_name.
        parameters.putString("fields", "id,email,first_name,last_name,gender, birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "--------onActivityResult::requestCode::" + requestCode);

        // On a failed Google result the loader is hidden first. The Plus display name is read only
        // when Plus.API is connected and a current person exists; otherwise the loader is hidden
        // and the flow stops.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (!result.isSuccess()) {
                LogUtil.d(TAG, "--------Success::Success::");
                customLoaderDialog.hide();
            }
            if (mGoogleApiClient.hasConnectedApi(Plus.API)) {
                Person person = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
                if (person != null) {
                    handleSignInResult(result, person.getDisplayName());
                    LogUtil.d(TAG, "--------Name::" + person.getDisplayName());
                } else {
                    if (customLoaderDialog.isShowing()) {
                        customLoaderDialog.hide();
                    }
                }
            } else {
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
            }

        }
        // Every result, including RC_SIGN_IN, is also passed to the Facebook manager. This is how
        // FacebookLogin's callback receives its login outcome.
        callbackManager.onActivityResult(requestCode, resultCode, data);

    } // End onActivityResult

    /**
     * This Method Is For Handling The Operation After Selecting Login Type As Gmail
     **/
    private void handleSignInResult(GoogleSignInResult result, String displayName) {
        // Only a successful result copies account data. A failed result just hides the loader if
        // it is showing.
        if (result.isSuccess()) {
            LogUtil.d(TAG, "--------Success::handleSignInResult:");
            GoogleSignInAccount acct = result.getSignInAccount();

            // The Google account id becomes the unique key. It is also passed straight to
            // callSocialLogin below.
            UniquekeyMy = acct.getId();

            if (acct.getPhotoUrl() != null) {
                imageURL = acct.getPhotoUrl().toString();
                LogUtil.d(TAG, "--------imageURL::" + imageURL);
            }
            email = acct.getEmail();
            userName = displayName;
            LoginType = "3";
            // Signs out of the Google client once the values are copied. The later request uses
            // only the copied strings.
            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
            if (isOnline(ActivityRegister.this)) {
                // With no display name, the chooser is launched again, and the loader stays shown
                // until that next result arrives.
                if (userName == null) {
                    signIn();
                } else {
                    // The loader is hidden here, and callSocialLogin shows it again as its first
                    // step.
                    if (customLoaderDialog.isShowing()) {
                        customLoaderDialog.hide();
                    }
                    callSocialLogin(acct.getId(), email, LoginType);
                    LogUtil.d(TAG, "--------SocialCall:Gmail");
                }
            } else {
                customLoaderDialog.hide();
                Util.openErrorPopUp(ActivityRegister.this, getString(R.string.please_check_internet));
            }
        } else {
            if (customLoaderDialog.isShowing()) {
                customLoaderDialog.hide();
            }
        }
    } // End handleSignInResult

    /*The getSignInIntent() method returns an intent that's dispatched to launch the sign-in flow*/
    private void signIn() {
        // The result comes back to onActivityResult under RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);

        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Web Service Implementation of Registration Using The Retrofit Library
     * <p>
     * We Apply The Parse JSON Using The onResponse Method And Set The Parse Method After Retrieving The Response
     **/
    private void callRegistration() {
        // Stays visible until onResponse or onFailure hides it.
        customLoaderDialog.show(false);

        // A new Retrofit instance is built for each call, with the client from getTimeOut and
        // ToStringConverter. callRegister takes the JSON body as text and the reply is parsed by
        // hand below.
        ApiInterface apiService = new Retrofit.Builder()
                .baseUrl("https://api.tours.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build().create(ApiInterface.class);

        JSONObject json = null;
        try {
            // The body has the form fields as typed plus the device token stored in onCreate and
            // Util.DeviceType.
            json = new JSONObject();
            json.put("UserName", etUserName.getText().toString());
            json.put("Email", etEmail.getText().toString());
            json.put("Password", etPassword.getText().toString());
            json.put("MobileNo", etMobileNo.getText().toString());
            json.put("DeviceToken", Util.DeviceToken);
            json.put("DeviceType", Util.DeviceType);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // enqueue runs the request in the background, and Retrofit delivers the callbacks on the
        // main thread, so views can be touched inside them.
        Call<String> call = apiService.callRegister(json.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                call.cancel();

                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
                LogUtil.i(TAG, "-----ResponseRegistration" + response.body());
                JSONObject jsonObject;
                try {
                    // Two checks in a row: the HTTP code must be 200, and then the body's own
                    // status field decides the branch.
                    if (response.code() == 200) {
                        jsonObject = new JSONObject(response.body());
                        if (jsonObject.getInt("status") == 200) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Reads the first data entry. Example:
                            // {"status":200,"data":[{"ID":"57","VerificationCode":"X1"}]} gives
                            // mId "57" and mVerificationCode "X1".
                            mId = jsonArray.getJSONObject(0).optString("ID");
                            mVerificationCode = jsonArray.getJSONObject(0).optString("VerificationCode");
                            // The new ID is stored under SMSUserId as well as passed as an extra.
                            Preferences.setHistry(context, Preferences.SMSUserId, mId);
                            Intent intent = new Intent(ActivityRegister.this, ActivityOTP.class);
                            // The mobile number is read before clearEditTextValues runs at the end
                            // of this branch. Reversing the order would send an empty number.
                            intent.putExtra("MOBILE_NUMBER", etMobileNo.getText().toString().trim());
                            intent.putExtra("ID", mId);
                            intent.putExtra("VERIFICATION_CODE", mVerificationCode);
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                            clearEditTextValues();
                        } else if (jsonObject.getInt("status") == 201) {
                            jsonObject = new JSONObject(response.body());
                            SnackbarUtils.showCustomSnackBar(llRegisterMain, jsonObject.getString("message"));
                            imgRegisterSubmit.setClickable(true);
                            imgRegisterSubmit.setEnabled(true);
                        }
                    } else {
                        imgRegisterSubmit.setClickable(true);
                        imgRegisterSubmit.setEnabled(true);
                        SnackbarUtils.showCustomSnackBar(llRegisterMain, "Something Went Wrong!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    customLoaderDialog.hide();
                    imgRegisterSubmit.setClickable(true);
                    imgRegisterSubmit.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failure: the loader is hidden and the submit button is made clickable
                // and enabled, with no message.
                customLoaderDialog.hide();
                imgRegisterSubmit.setClickable(true);
                imgRegisterSubmit.setEnabled(true);
            }
        });
    }

    /**
     * Posts a social account's key and email. The LoginType parameter hides the field of the same
     * name inside this method and its callbacks, and the 201 branch still reads the other shared
     * fields.
     */
    private void callSocialLogin(String uniqueKey, String emailId, final String LoginType) {
        customLoaderDialog.show(false);

        ApiInterface apiService = new Retrofit.Builder()
                .baseUrl("https://api.tours.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build().create(ApiInterface.class);

        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("UniqueKey", uniqueKey);
            json.put("DeviceToken", Util.DeviceToken);
            json.put("EmailID", emailId);
            json.put("LoginType", LoginType);
            json.put("DeviceType", Util.DeviceType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sent asynchronously, and the reply is handled on the main thread like the registration
        // call.
        Call<String> call = apiService.callSocialLogin(json.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
                try {
                    if (response.code() == 200) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // On body status 200 the account exists: the first data entry's fields are
                        // saved to Preferences, IsLogin is set to "1" and UserType to "Normal",
                        // MenuActivity opens, and this activity finishes.
                        if (jsonObject.getInt("status") == 200) {

                            Preferences.setHistry(context, Preferences.IsLogin, "1");
                            Preferences.setHistry(context, Preferences.UserId, jsonObject.getJSONArray("data").getJSONObject(0).optString("ID"));
                            Preferences.setHistry(context, Preferences.UserName, jsonObject.getJSONArray("data").getJSONObject(0).optString("UserName"));
                            Preferences.setHistry(context, Preferences.Email, jsonObject.getJSONArray("data").getJSONObject(0).optString("Email"));
                            Preferences.setHistry(context, Preferences.MobileNo, jsonObject.getJSONArray("data").getJSONObject(0).optString("MobileNo"));
                            Preferences.setHistry(context, Preferences.ProfileImage, jsonObject.getJSONArray("data").getJSONObject(0).optString("ProfileImage"));
                            Preferences.setHistry(context, Preferences.DossierPin, jsonObject.getJSONArray("data").getJSONObject(0).optString("DossierPin"));
                            Preferences.setHistry(context, Preferences.Tour_Ongoing, jsonObject.getJSONArray("data").getJSONObject(0).optString("Tour_Ongoing"));
                            Preferences.setHistry(context, Preferences.IsGroupContact, jsonObject.getJSONArray("data").getJSONObject(0).optString("ShareContact"));
                            Preferences.setHistry(context, Preferences.AdminMobileNo, jsonObject.getJSONArray("data").getJSONObject(0).optString("AdminMobileNo"));
                            Preferences.setHistry(context, Preferences.UserType, "Normal");
                            Preferences.setHistry(context, Preferences.City, jsonObject.getJSONArray("data").getJSONObject(0).optString("CityName"));
                            Preferences.setHistry(context, Preferences.LoginType, jsonObject.getJSONArray("data").getJSONObject(0).optString("LoginType"));
                            Intent intent = new Intent(context, MenuActivity.class);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                            clearEditTextValues();
                        } else if (jsonObject.getInt("status") == 201) {
                            Intent intent = new Intent(ActivityRegister.this, ActivityRegisterSocial.class);
                            intent.putExtra("UniqueKey", UniquekeyMy);
                            intent.putExtra("EmailId", email);
                            intent.putExtra("Username", userName);
                            intent.putExtra("LoginType", LoginType);
                            // Added only when a picture address was captured. Because imageURL
                            // starts as "", the check cannot meet null unless a provider sets it
                            // that way.
                            if (imageURL.length() > 0) {
                                intent.putExtra("imageURL", imageURL);
                            }
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                            clearEditTextValues();
                        }

                    } else {
                        if (customLoaderDialog.isShowing()) {
                            customLoaderDialog.hide();
                        }
                        SnackbarUtils.showCustomSnackBar(llRegisterMain, "Something Went Wrong!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    customLoaderDialog.hide();
                    SnackbarUtils.showCustomSnackBar(llRegisterMain, "Something Went Wrong!");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure only hides the loader, with no message.
                customLoaderDialog.hide();
            }
        });
    }

    /**
     * Empties all five form fields and returns focus to the username. It runs after each success
     * and before leaving through the login link.
     */
    private void clearEditTextValues() {
        etRePassword.setText("");
        etPassword.setText("");
        etMobileNo.setText("");
        etEmail.setText("");
        etUserName.setText("");
        etUserName.requestFocus();
    }

    @Override
    public int getStatusBarHeight() {
        // getIdentifier returns 0 when the system has no status_bar_height dimension, and in that
        // case the method returns 0.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
