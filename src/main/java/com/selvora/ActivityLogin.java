/*
 * Runs the login screen, where the user signs in with email and password or through Facebook or
 * Google. On success the server's user profile is written to Preferences and MenuActivity opens.
 * Taps go through onClick: the email path runs checkValidation, navigateNext and then
 * callLoginService. The social paths copy an id, email, name and picture into shared fields and
 * then call callSocialLogin. Those fields must be set first, because the 201 branch of
 * callSocialLogin forwards them to ActivityRegisterSocial. The submit button is disabled while an
 * email login is pending and re-enabled when validation, the connectivity check or the server call
 * fails.
 */
package com.selvora;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.InputFilter;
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
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.firebase.iid.FirebaseInstanceId;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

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
 * Login screen controller that is also the click listener for every control and the
 * connection-failure listener for the auto-managed GoogleApiClient.
 */
public class ActivityLogin extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = ActivityLogin.class.getSimpleName();
    /**
     * Set to this in initializeViews and used inside the Retrofit callbacks, where this would mean
     * the anonymous callback, to write Preferences and build intents.
     */
    private Context context;
    /**
     * Shown before each sign-in or network step and hidden on each outcome; most callers check
     * isShowing before hiding.
     */
    public CustomLoaderDialog customLoaderDialog = null;
    private LinearLayout llLoginMain;
    private TextView txtSkip, txtForgotPassword, txtRegister;
    private EditText etUserName, etPassword;
    private ImageView imgLoginSubmit, imgFacebook, imgGooglePlus;
    private CallbackManager callbackManager;
    /**
     * Profile collected by the Facebook or Google path and read back by the 201 branch of
     * callSocialLogin. email and imageURL start as "", so the imageURL.length() check never meets
     * null, and email keeps its earlier value when a Facebook response carries no "email" key.
     * LoginType is "2" after Facebook and "3" after Google.
     */
    private String email = "", LoginType, UniquekeyMy, imageURL = "", firstName, lastName, userName, MobileNo;      //MobileNo is not in use
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code passed to startActivityForResult in signIn and matched in onActivityResult, so
     * the Google result can be told apart from results that are only forwarded to the Facebook
     * callbackManager.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Debounce timestamp shared by Register and Skip. Example: a tap at 10000 ms, then another at
     * 11500 ms, gives 1500 < 2000, so the second is ignored; a tap at 12100 ms gives 2100 and goes
     * through. Because the field is shared, a Register tap also blocks a Skip tap within 2 s.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or Android throws when the
        // content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        // Stores the Firebase instance token in the static Util.DeviceToken, which both login
        // request bodies send as "DeviceToken"; it can be null if no token has been generated yet.
        utils.Util.DeviceToken = FirebaseInstanceId.getInstance().getToken();
        //Facebook Callback Manager
        callbackManager = CallbackManager.Factory.create();
        // Must run here, before onStart, because it builds mGoogleApiClient, which onStart passes
        // to silentSignIn. callbackManager is created just above so FacebookLogin and
        // onActivityResult can share it.
        initializeViews();
        Util.generateKeyHash(this, getApplicationContext().getPackageName());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks Google Sign-In for a silent sign-in on the client built in initializeViews.
        Auth.GoogleSignInApi.silentSignIn(this.mGoogleApiClient).isDone();
    }

    /**
     * @desc used to initialize views
     */
    private void initializeViews() {
        // Binds the views, sends every click to onClick, installs the two input filters and builds
        // the Google client. context is assigned here so the asynchronous callbacks can use it
        // later.
        context = this;
        customLoaderDialog = new CustomLoaderDialog(this);
        llLoginMain = (LinearLayout) findViewById(R.id.llLoginMain);
        txtSkip = (TextView) findViewById(R.id.txtSkip);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etPassword = (EditText) findViewById(R.id.etPassword);
        imgLoginSubmit = (ImageView) findViewById(R.id.imgLoginSubmit);
        imgFacebook = (ImageView) findViewById(R.id.imgFacebook);
        imgGooglePlus = (ImageView) findViewById(R.id.imgGooglePlus);
        txtForgotPassword = (TextView) findViewById(R.id.txtForgotPassword);
        txtRegister = (TextView) findViewById(R.id.txtRegister);

        // Every control shares this activity as listener; onClick tells them apart by view id, and
        // a tap on the root layout only hides the keyboard.
        llLoginMain.setOnClickListener(this);
        imgLoginSubmit.setOnClickListener(this);
        imgFacebook.setOnClickListener(this);
        imgGooglePlus.setOnClickListener(this);
        txtForgotPassword.setOnClickListener(this);
        txtRegister.setOnClickListener(this);
        txtSkip.setOnClickListener(this);

        //filters for Username to accept only ASCII characters
        etUserName.setFilters(new InputFilter[]{new InputFilter() {
            // Returning source keeps the inserted text and returning "" drops the whole inserted
            // chunk. Deletions arrive with an empty source and pass through. A pasted "abé" is
            // rejected entirely, because the regex must match every character of the chunk.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals("")) {
                    return source;
                }
                if (source.toString().matches("[\\x00-\\x7F]+")) {
                    return source;
                }
                return "";
            }
        }});

        //filters for Password to reject input starting with whitespace and non-ASCII characters
        etPassword.setTransformationMethod(new Util.AsteriskPassword());
        etPassword.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals("")) {
                    return source;
                }
                // Only the first character of the inserted chunk is tested. Each keystroke arrives
                // as its own one-character source, so a typed space is dropped wherever the cursor
                // is, not only at the start of the field.
                if (source.length() > 0 && Character.isWhitespace(source.charAt(start))) {
                    return "";
                }
                // Same ASCII-only rule as the username field: a chunk with any character above
                // 0x7F is dropped as a whole.
                if (source.toString().matches("[\\x00-\\x7F]+")) {
                    return source;
                }
                return "";
            }
        }});

        // Asks for the plus.login scope, the email and the basic profile, so that
        // handleSignInResult can read getEmail and getPhotoUrl and onActivityResult can query the
        // Plus People API.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.login"))
                .requestEmail()
                .requestProfile()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the Plus API
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(Plus.API)
                .build();

        // Reads the font_16 dimension converted to pixels for the current screen density and only
        // logs it.
        int valueInPixels = (int) getResources().getDimension(R.dimen.font_16);
        LogUtil.e(TAG, "-------valueInPixels-font_16::" + valueInPixels);

    }

    /**
     * Submit disables the button before validating, so repeated taps cannot start a second login.
     * Facebook and Google show the loader and check connectivity before launching their flows.
     * Forgot-password and Register clear both fields after starting the next screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llLoginMain:
                Util.hideKeyboard(ActivityLogin.this, view);
                break;

            case R.id.imgLoginSubmit:
                Util.hideKeyboard(ActivityLogin.this, view);
                // Re-enabled by checkValidation on any failed check, by navigateNext when offline,
                // or by the login callbacks on failure.
                setEnabledDisabledLogin(false);
                checkValidation();
                break;

            case R.id.imgFacebook:
                if (isOnline(ActivityLogin.this)) {
                    customLoaderDialog.show(false);
                    FacebookLogin();
                } else {
                    Util.openErrorPopUp(ActivityLogin.this, getString(R.string.please_check_internet));
                }
                break;

            case R.id.imgGooglePlus:
                if (isOnline(ActivityLogin.this)) {
                    customLoaderDialog.show(false);
                    signIn();
                } else {
                    Util.openErrorPopUp(ActivityLogin.this, getString(R.string.please_check_internet));
                }
                break;

            case R.id.txtForgotPassword:
                startActivity(new Intent(ActivityLogin.this, ActivityForgotPassword.class));
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                clearEditTextValues();
                break;

            case R.id.txtRegister:
                // Ignores a tap that comes within 2000 ms of the last accepted Register or Skip
                // tap, so a double tap cannot open two screens.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                startActivity(new Intent(ActivityLogin.this, ActivityRegister.class));
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                clearEditTextValues();
                break;

            case R.id.txtSkip:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Skip opens MenuActivity without finishing this screen, so Back returns here.
                startActivity(new Intent(ActivityLogin.this, MenuActivity.class));
                break;

            default:
                break;
        }
    }

    private void checkValidation() {
        if (etUserName.getText().toString().length() == 0) {
            etUserName.requestFocus();
            SnackbarUtils.showCustomSnackBar(llLoginMain, "Please Enter Email");
            setEnabledDisabledLogin(true);
        } else if (!Util.isEmailValid(etUserName.getText().toString().trim())) {
            etUserName.requestFocus();
            SnackbarUtils.showCustomSnackBar(llLoginMain, "Email Is Invalid");
            setEnabledDisabledLogin(true);
        } else if (etPassword.getText().toString().length() == 0) {
            etPassword.requestFocus();
            SnackbarUtils.showCustomSnackBar(llLoginMain, "Please Enter Password");
            setEnabledDisabledLogin(true);
        } else if (etPassword.getText().toString().trim().length() < 6) {
            etPassword.requestFocus();
            SnackbarUtils.showCustomSnackBar(llLoginMain, "Enter atleast 6 characters");
            setEnabledDisabledLogin(true);
        } else {
            navigateNext();
        }
    }

    /**
     * Checks connectivity just before the request, so an offline device gets a popup and the
     * submit button back instead of a failed call.
     */
    private void navigateNext() {
        if (isOnline(ActivityLogin.this)) {
            callLoginService();
        } else {
            Util.openErrorPopUp(ActivityLogin.this, getString(R.string.please_check_internet));
            setEnabledDisabledLogin(true);
        }
    }

    /**
     * Launches the Facebook login, then registers the callback. The result only reaches the
     * callback when onActivityResult forwards it to callbackManager, so registering after the
     * launch still catches it. Each tap registers the callback again on the same manager.
     */
    public void FacebookLogin() {
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile", "user_birthday"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Login succeeded; the profile still has to be fetched with a Graph request before
                // the server call.
                fetchUserInfo(loginResult);
            }

            @Override
            public void onCancel() {
                // On cancel or error the loader is hidden and no message is shown.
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
     * Sends a Graph "me" request with the access token and reads the fields from
     * response.getJSONObject(), not from the me argument. Any exception, such as a missing JSON
     * object on a failed response, hides the loader and shows a snackbar.
     */
    public void fetchUserInfo(final LoginResult login_result) {
        GraphRequest request = GraphRequest.newMeRequest(
                login_result.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject me, GraphResponse response) {
                        try {
                            LogUtil.i(TAG, "----------LOGIN::" + response);

                            if (response.getJSONObject().has("email")) {
                                email = response.getJSONObject().optString("email");
                            }
                            // Builds the large profile-picture URL from the Facebook id, so
                            // imageURL is always non-empty on this path.
                            imageURL = "https://graph.facebook.com/" + response.getJSONObject().optString("id") + "/picture?type=large";
                            firstName = response.getJSONObject().optString("first_name");
                            lastName = response.getJSONObject().optString("last_name");
                            // optString gives "" for missing keys. "Ann" and "Lee" give "Ann Lee",
                            // and two missing names give a single space.
                            userName = firstName + " " + lastName;
                            UniquekeyMy = response.getJSONObject().optString("id");
                            LogUtil.d(TAG, "-------UniquekeyMy:" + UniquekeyMy);
                            LoginType = "2";
                            // Ends the Facebook SDK session once the needed fields are copied into
                            // this activity's fields.
                            LoginManager.getInstance().logOut();
                            // The Facebook id is both the UniqueKey sent to the server and
                            // UniquekeyMy, which is forwarded to social registration on status
                            // 201.
                            callSocialLogin(response.getJSONObject().optString("id"), email, LoginType);
                            LogUtil.i(TAG, "-------SocialCall:FaceBook");

                        } catch (Exception e) {
                            e.printStackTrace();
                            customLoaderDialog.hide();
                            SnackbarUtils.showCustomSnackBar(llLoginMain, "Something Went Wrong!");
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // Limits the Graph response to these fields; only id, email, first_name and last_name are
        // read above.
        parameters.putString("fields", "id,email,first_name,last_name,gender, birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Handles the Google result and then forwards every result, including RC_SIGN_IN, to the
     * Facebook callbackManager. A failed Google result still goes on to the Plus check, and
     * handleSignInResult tests isSuccess again there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "--------onActivityResult::requestCode::" + requestCode);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                LogUtil.e(TAG, "--------Success::Success::");
            } else {
                LogUtil.e(TAG, "--------Success not::Not Success::");
                customLoaderDialog.hide();
            }
            // A social login starts only when the Plus API is connected and returns a current
            // Person. Otherwise the loader is hidden and nothing is sent.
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
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies the Google account id, photo, email and the Plus display name into the shared fields,
     * sets LoginType "3" and signs out of Google at once. It then starts the server call, or shows
     * a popup when offline.
     */
    private void handleSignInResult(GoogleSignInResult result, String name) {
        if (result.isSuccess()) {
            LogUtil.d(TAG, "--------Success::handleSignInResult:");
            GoogleSignInAccount acct = result.getSignInAccount();
            UniquekeyMy = acct.getId();
            // The photo URL can be absent; imageURL then keeps whatever value it already had.
            if (acct.getPhotoUrl() != null) {
                imageURL = acct.getPhotoUrl().toString();
                LogUtil.d(TAG, "--------imageURL::" + imageURL);
            }
            email = acct.getEmail();
            userName = name;
            LoginType = "3";
            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
            if (isOnline(ActivityLogin.this)) {
                // A null display name restarts the Google sign-in instead of sending a login
                // without a name.
                if (userName == null) {
                    signIn();
                } else {
                    // Hidden here and shown again at the top of callSocialLogin.
                    if (customLoaderDialog.isShowing()) {
                        customLoaderDialog.hide();
                    }
                    callSocialLogin(acct.getId(), email, LoginType);
                    LogUtil.d(TAG, "--------SocialCall:Gmail");
                }
            } else {
                customLoaderDialog.hide();
                Util.openErrorPopUp(ActivityLogin.this, getString(R.string.please_check_internet));
            }
        } else {
            if (customLoaderDialog.isShowing()) {
                customLoaderDialog.hide();
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Launches Google's sign-in screen; the result returns to onActivityResult under RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Posts email, password, device token and device type as a JSON string through Retrofit.
     * ToStringConverter lets the body be handled as a raw String. An HTTP 200 is then split by the
     * body's own "status": 200 logs in, 201 means bad credentials, and 400 means a request error.
     */
    private void callLoginService() {

        customLoaderDialog.show(false);

        // The HTTP client with its timeouts comes from getTimeOut; a new Retrofit instance is
        // built for each call.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl("https://api.travel-app.example/App.svc/").client(getTimeOut()).addConverterFactory(new ToStringConverter());
        Retrofit retrofit = builder.build();
        ApiInterface api = retrofit.create(ApiInterface.class);

        JSONObject jsonInput = null;

        try {
            jsonInput = new JSONObject();
            // The email is sent as typed, untrimmed, although checkValidation tested the trimmed
            // text.
            jsonInput.put("EmailID", etUserName.getText().toString());
            jsonInput.put("Password", etPassword.getText().toString());
            jsonInput.put("DeviceToken", utils.Util.DeviceToken);
            jsonInput.put("DeviceType", utils.Util.DeviceType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Call<String> call = api.callLogin(jsonInput.toString());

        call.enqueue(new retrofit2.Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.i(TAG, "-------ResponseLogin:" + String.valueOf(response.body()));
                JSONObject jsonObj = null;
                try {
                    // The HTTP code and the JSON "status" field are separate; both must be 200 for
                    // a login.
                    if (response.code() == 200) {
                        jsonObj = new JSONObject(response.body());
                        if (jsonObj.getInt("status") == 200) {

                            // Saves the first element of "data". optString stores "" for a missing
                            // key, but a missing "data" array throws JSONException, which the
                            // outer catch turns into a re-enabled button with no message.
                            Preferences.setHistry(context, Preferences.IsLogin, "1");
                            Preferences.setHistry(context, Preferences.UserId, jsonObj.getJSONArray("data").getJSONObject(0).optString("ID"));
                            Preferences.setHistry(context, Preferences.UserName, jsonObj.getJSONArray("data").getJSONObject(0).optString("UserName"));
                            Preferences.setHistry(context, Preferences.Email, jsonObj.getJSONArray("data").getJSONObject(0).optString("Email"));
                            Preferences.setHistry(context, Preferences.MobileNo, jsonObj.getJSONArray("data").getJSONObject(0).optString("MobileNo"));
                            Preferences.setHistry(context, Preferences.ProfileImage, jsonObj.getJSONArray("data").getJSONObject(0).optString("ProfileImage"));
                            // Stores Util.passwordHash of the trimmed password rather than the
                            // typed text.
                            Preferences.setHistry(context, Preferences.Password, Util.passwordHash(context, etPassword.getText().toString().trim()));
                            Preferences.setHistry(context, Preferences.LoginType, jsonObj.getJSONArray("data").getJSONObject(0).optString("LoginType"));
                            Preferences.setHistry(context, Preferences.DossierPin, jsonObj.getJSONArray("data").getJSONObject(0).optString("DossierPin"));
                            Preferences.setHistry(context, Preferences.Tour_Ongoing, jsonObj.getJSONArray("data").getJSONObject(0).optString("Tour_Ongoing"));
                            Preferences.setHistry(context, Preferences.AdminMobileNo, jsonObj.getJSONArray("data").getJSONObject(0).optString("AdminMobileNo"));
                            Preferences.setHistry(context, Preferences.IsGroupContact, jsonObj.getJSONArray("data").getJSONObject(0).optString("ShareContact"));
                            // The user type is always written as "Normal", whatever the server
                            // returns.
                            Preferences.setHistry(context, Preferences.UserType, "Normal");
                            Preferences.setHistry(context, Preferences.IsReferCode, jsonObj.getJSONArray("data").getJSONObject(0).optString("IsReferCode"));
                            Preferences.setHistry(context, Preferences.City, jsonObj.getJSONArray("data").getJSONObject(0).optString("CityName"));
                            Preferences.setHistry(context, Preferences.PINCODE, jsonObj.getJSONArray("data").getJSONObject(0).optString("PinCode"));

                            // DOB is expected as dd/MM/yyyy, and Preferences.DOB stores inputText
                            // as received. Example: "05/03/1990" parses and is stored as is.
                            // "1990-03-05" fails to parse, leaving date null, so format throws and
                            // the catch stores "".
                            try {
                                SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
                                String inputText = jsonObj.getJSONArray("data").getJSONObject(0).optString("DOB");
                                if (inputText != null && !inputText.equals("")) {
                                    Date date = null;
                                    try {
                                        date = inputFormat.parse(inputText);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    String outputText = outputFormat.format(date);
                                }
                                Preferences.setHistry(context, Preferences.DOB, inputText);
                            } catch (Exception ex) {
                                Preferences.setHistry(context, Preferences.DOB, "");
                            }

                            if (customLoaderDialog.isShowing()) {
                                customLoaderDialog.hide();
                            }
                            // finish() removes the login screen from the back stack, so Back from
                            // MenuActivity does not return here.
                            Intent intent = new Intent(context, MenuActivity.class);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                        } else if (jsonObj.getInt("status") == 201) {
                            setEnabledDisabledLogin(true);
                            if (customLoaderDialog.isShowing()) {
                                customLoaderDialog.hide();
                            }
                            SnackbarUtils.showCustomSnackBar(llLoginMain, "Invalid Email ID or Password.");
                        } else if (jsonObj.getInt("status") == 400) {
                            setEnabledDisabledLogin(true);
                            if (customLoaderDialog.isShowing()) {
                                customLoaderDialog.hide();
                            }
                            SnackbarUtils.showCustomSnackBar(llLoginMain, "Request Error");
                        } else {
                            setEnabledDisabledLogin(true);
                            if (customLoaderDialog.isShowing()) {
                                customLoaderDialog.hide();
                            }
                            SnackbarUtils.showCustomSnackBar(llLoginMain, "Something Went Wrong!");
                        }

                    } else if (response.code() == 500) {
                        setEnabledDisabledLogin(true);
                        if (customLoaderDialog.isShowing()) {
                            customLoaderDialog.hide();
                        }
                        SnackbarUtils.showCustomSnackBar(llLoginMain, "Internal Server Error");
                    } else {
                        setEnabledDisabledLogin(true);
                        if (customLoaderDialog.isShowing()) {
                            customLoaderDialog.hide();
                        }
                        SnackbarUtils.showCustomSnackBar(llLoginMain, "Something Went Wrong!");
                    }
                } catch (JSONException ex) {
                    setEnabledDisabledLogin(true);
                    if (customLoaderDialog.isShowing()) {
                        customLoaderDialog.hide();
                    }
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                setEnabledDisabledLogin(true);
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
                SnackbarUtils.showCustomSnackBar(llLoginMain, "Failed to connect server");
            }
        });
    }

    /**
     * Sends the social id, email and login type ("2" for Facebook, "3" for Google) with the device
     * token. A status of 200 stores the user and opens MenuActivity. A status of 201 opens
     * ActivityRegisterSocial using this activity's fields, not the parameters.
     */
    private void callSocialLogin(String UniqueKey, String EmailID, String LoginType) {

        customLoaderDialog.show(false);

        Retrofit.Builder builder = new Retrofit.Builder().baseUrl("https://api.travel-app.example/App.svc/").client(getTimeOut()).addConverterFactory(new ToStringConverter());
        Retrofit retrofit = builder.build();
        ApiInterface api = retrofit.create(ApiInterface.class);

        JSONObject jsonInput = null;

        try {
            jsonInput = new JSONObject();
            jsonInput.put("UniqueKey", UniqueKey);
            jsonInput.put("DeviceToken", utils.Util.DeviceToken);
            jsonInput.put("EmailID", EmailID);
            jsonInput.put("LoginType", LoginType);
            jsonInput.put("DeviceType", utils.Util.DeviceType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Call<String> call = api.callSocialLogin(jsonInput.toString());

        call.enqueue(new retrofit2.Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The loader is hidden as soon as any response arrives, before the body is parsed.
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }
                JSONObject jsonObj = null;

                try {
                    if (response.code() == 200) {
                        jsonObj = new JSONObject(response.body());
                        if (jsonObj.getInt("status") == 200) {
                            // Stores fewer keys than the email login: no password hash, DOB,
                            // PinCode or IsReferCode are written here.
                            Preferences.setHistry(context, Preferences.IsLogin, "1");
                            Preferences.setHistry(context, Preferences.UserId, jsonObj.getJSONArray("data").getJSONObject(0).optString("ID"));
                            Preferences.setHistry(context, Preferences.UserName, jsonObj.getJSONArray("data").getJSONObject(0).optString("UserName"));
                            Preferences.setHistry(context, Preferences.Email, jsonObj.getJSONArray("data").getJSONObject(0).optString("Email"));
                            Preferences.setHistry(context, Preferences.MobileNo, jsonObj.getJSONArray("data").getJSONObject(0).optString("MobileNo"));
                            Preferences.setHistry(context, Preferences.ProfileImage, jsonObj.getJSONArray("data").getJSONObject(0).optString("ProfileImage"));
                            Preferences.setHistry(context, Preferences.DossierPin, jsonObj.getJSONArray("data").getJSONObject(0).optString("DossierPin"));
                            Preferences.setHistry(context, Preferences.Tour_Ongoing, jsonObj.getJSONArray("data").getJSONObject(0).optString("Tour_Ongoing"));
                            Preferences.setHistry(context, Preferences.IsGroupContact, jsonObj.getJSONArray("data").getJSONObject(0).optString("ShareContact"));
                            Preferences.setHistry(context, Preferences.AdminMobileNo, jsonObj.getJSONArray("data").getJSONObject(0).optString("AdminMobileNo"));
                            Preferences.setHistry(context, Preferences.UserType, "Normal");
                            Preferences.setHistry(context, Preferences.City, jsonObj.getJSONArray("data").getJSONObject(0).optString("CityName"));
                            Preferences.setHistry(context, Preferences.LoginType, jsonObj.getJSONArray("data").getJSONObject(0).optString("LoginType"));

                            Intent intent = new Intent(context, MenuActivity.class);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                            clearEditTextValues();
                        } else if (jsonObj.getInt("status") == 201) {
                            // Status 201 means the server has no account for this social id, so
                            // the collected profile is handed to the social registration screen.
                            // This screen is not finished, so Back returns here.
                            Intent intent = new Intent(ActivityLogin.this, ActivityRegisterSocial.class);
                            intent.putExtra("UniqueKey", UniquekeyMy);
                            intent.putExtra("EmailId", email);
                            intent.putExtra("Username", userName);
                            intent.putExtra("LoginType", LoginType);
                            // The imageURL extra is added only when a picture URL was collected.
                            if (imageURL.length() > 0) {
                                intent.putExtra("imageURL", imageURL);
                            }
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                            clearEditTextValues();
                        }

                    } else {
                        // Any HTTP code other than 200 ends with a generic message; the loader is
                        // already hidden above.
                        if (customLoaderDialog.isShowing()) {
                            customLoaderDialog.hide();
                        }
                        SnackbarUtils.showCustomSnackBar(llLoginMain, "Something Went Wrong!");
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    customLoaderDialog.hide();
                    SnackbarUtils.showCustomSnackBar(llLoginMain, "Something Went Wrong!");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failure or timeout for the social login: the loader is hidden and a
                // connection message is shown.
                customLoaderDialog.hide();
                SnackbarUtils.showCustomSnackBar(llLoginMain, "Failed to connect server");
            }
        });
    }

    /**
     * Called after starting another screen so that coming back shows empty fields with focus on
     * the username.
     */
    private void clearEditTextValues() {
        etPassword.setText("");
        etUserName.setText("");
        etUserName.requestFocus();
    }
    /**
     * Toggles only the submit image; the social buttons and links stay active while a login is
     * pending.
     */
    private void setEnabledDisabledLogin(boolean enabled) {
        imgLoginSubmit.setEnabled(enabled);
    }
}
