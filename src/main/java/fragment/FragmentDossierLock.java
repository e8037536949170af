/*
 * Shows a four-digit passcode screen and checks the code with a server before it opens
 * ActivityDossierMenu. Typing goes into one hidden EditText. When any of the four visible boxes
 * gains focus, focus moves to the hidden field, and onTextChanged copies each character into its
 * box and submits once four are entered. Delete keys are caught in onKey, which clears the last
 * box and trims the hidden text, and that trim runs onTextChanged again. confirmPin and sendPin
 * post JSON through Retrofit and report results in snackbars; a successful check stores booking
 * details in Preferences and finishes the host activity, while a Timer advances a progress bar
 * until then.
 */
package fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.ActivityDossierMenu;
import com.selvora.MenuActivity;
import com.selvora.R;

import java.util.Timer;
import java.util.TimerTask;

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
 * One instance serves as click, focus, key and text listener for its own views, so each callback
 * tells its sources apart by view id.
 */
public class FragmentDossierLock extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, TextWatcher {
    private static final String TAG = "FragmentDossierLock";
    /**
     * Modal loader shown while a request is in flight; it is created in onCreateView, so it does
     * not exist before the view is built.
     */
    public CustomLoaderDialog customLoaderDialog = null;
    /**
     * Written by the global layout listener from the visible window frame; onClick reads it so
     * that, while the keyboard is up, a menu tap only closes the keyboard.
     */
    boolean keyboardIsOpen = false;
    private LinearLayout llDossierLock;
    private RelativeLayout rlPasscode;
    private ImageView imgMenu;
    private View view;
    private EditText etHiddenPin, etPinFirst, etPinSecond, etPinThird, etPinForth;
    private TextView txtShowPasscode, txtForgotPasscode;
    private ImageView imgPinFirst, imgPinSecond, imgPinThird, imgPinForth, imgSubmit;
    private MenuActivity activity;
    private ProgressBar progressBar;
    /**
     * Starts at 1 and rises by one on each Timer tick, so after three ticks the bar shows 4.
     */
    private int mTimeProgress = 1;
    private int mScreenHeight;
    private int mScreenWidth;
    /**
     * Repeating timer for the progress bar; cancelled in onDestroy and after a successful unlock,
     * then set to null so a second cancel is skipped.
     */
    private Timer mTimer;


    private String TourBookingId = "", DestinationName = "", PackageName = "";


    public FragmentDossierLock() {
    }

    /**
     * elapsedRealtime in milliseconds of the last accepted menu tap, used for the 1800 ms
     * debounce; the starting 0 lets the first tap through.
     */
    private long mLastClickTime = 0;

    /**
     * Lint's fragment check is silenced here because the platform recreates fragments through the
     * empty constructor, which leaves the activity field unset.
     */
    @SuppressLint("ValidFragment")
    public FragmentDossierLock(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with no parent means no container layout params are applied to the root of the
        // layout.
        view = inflater.inflate(R.layout.fragment_dossier_lock, null);
        customLoaderDialog = new CustomLoaderDialog(getActivity());
        // Order matters: initializeViews assigns the EditText fields that setPINListeners then
        // registers listeners on.
        initializeViews();
        setPINListeners();
        return view;
    }

    private void initializeViews() {
        llDossierLock = (LinearLayout) view.findViewById(R.id.llDossierLock);

        rlPasscode = (RelativeLayout) view.findViewById(R.id.rlPasscode);
        imgMenu = (ImageView) view.findViewById(R.id.imgMenu);
        progressBar = (ProgressBar) view.findViewById(R.id.circle_progress_bar);
        txtShowPasscode = (TextView) view.findViewById(R.id.txtShowPasscode);

        etHiddenPin = (EditText) view.findViewById(R.id.etHiddenPin);
        etPinFirst = (EditText) view.findViewById(R.id.etPinFirst);
        etPinSecond = (EditText) view.findViewById(R.id.etPinSecond);
        etPinThird = (EditText) view.findViewById(R.id.etPinThird);
        etPinForth = (EditText) view.findViewById(R.id.etPinForth);

        imgPinFirst = (ImageView) view.findViewById(R.id.imgPinFirst);
        imgPinSecond = (ImageView) view.findViewById(R.id.imgPinSecond);
        imgPinThird = (ImageView) view.findViewById(R.id.imgPinThird);
        imgPinForth = (ImageView) view.findViewById(R.id.imgPinForth);
        imgSubmit = (ImageView) view.findViewById(R.id.imgSubmit);
        txtForgotPasscode = (TextView) view.findViewById(R.id.txtForgotPasscode);

        // Pads the top by getStatusBarHeight() so the content starts below that height.
        llDossierLock.setPadding(0, getStatusBarHeight(), 0, 0);

        etPinFirst.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        etPinSecond.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        etPinThird.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        etPinForth.setTransformationMethod(new AsteriskPasswordTransformationMethod());

        imgMenu.setOnClickListener(this);
        llDossierLock.setOnClickListener(this);
        txtShowPasscode.setOnClickListener(this);
        txtForgotPasscode.setOnClickListener(this);
        imgSubmit.setOnClickListener(this);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;
        // The passcode panel gets 60 percent of the display height in integer math, e.g. a 1920 px
        // display gives (1920 * 60) / 100 = 1152 px.
        rlPasscode.getLayoutParams().height = (mScreenHeight * 60) / 100;

        mTimer = new Timer();
        // First tick after 500 ms, then one every 1000 ms; each tick raises mTimeProgress and
        // pushes it into the bar.
        mTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                mTimeProgress++;
                                progressBar.setProgress(mTimeProgress);
                            }
                        }
                , 500, 1000);

        // Runs on every layout pass, so keyboardIsOpen follows the soft keyboard as it opens and
        // closes.
        llDossierLock.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                llDossierLock.getWindowVisibleDisplayFrame(r);
                int screenHeight = llDossierLock.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                LogUtil.d(TAG, "=====keypadHeight = " + keypadHeight);

                // Example: root height 2000 and r.bottom 1300 give 700, above 2000 * 0.15 = 300,
                // so the keyboard counts as open; a 100 px gap stays below 300 and counts as
                // closed.
                if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    // keyboard is opened
                    keyboardIsOpen = true;
                } else {
                    keyboardIsOpen = false;
                }
            }
        });

        txtShowPasscode.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press and hold reveals the digits: DOWN removes the mask and UP puts the
                // asterisk mask back.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        etPinFirst.setTransformationMethod(null);
                        etPinSecond.setTransformationMethod(null);
                        etPinThird.setTransformationMethod(null);
                        etPinForth.setTransformationMethod(null);
                        // Returning true on DOWN claims the gesture, which is what makes the
                        // matching UP arrive here; any other action returns false.
                        return true;
                    case MotionEvent.ACTION_UP:
                        etPinFirst.setTransformationMethod(new PasswordTransformationMethod());
                        etPinSecond.setTransformationMethod(new PasswordTransformationMethod());
                        etPinThird.setTransformationMethod(new PasswordTransformationMethod());
                        etPinForth.setTransformationMethod(new PasswordTransformationMethod());
                        etPinFirst.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                        etPinSecond.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                        etPinThird.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                        etPinForth.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the progress timer with the fragment unless a successful unlock already cancelled
        // it.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the empty background only dismisses the keyboard.
            case R.id.llDossierLock:
                Util.hideKeyboard(mActivity, v);
                break;
            case R.id.imgMenu:
                // While the keyboard is up, the first menu tap closes it and clears the flag, and
                // the menu does not move.
                if (keyboardIsOpen) {
                    Util.hideKeyboard(mActivity, v);
                    keyboardIsOpen = false;
                } else {
                    // Debounce: with a tap accepted at 10000 ms, a tap at 11000 ms (gap 1000) is
                    // ignored and one at 12000 ms (gap 2000) toggles the menu.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // The host must be a MenuActivity for these casts; when its resideMenu is null
                    // the tap does nothing.
                    if (((MenuActivity) getActivity()).resideMenu != null) {
                        if (((MenuActivity) getActivity()).resideMenu.isOpened()) {
                            ((MenuActivity) getActivity()).resideMenu.closeMenu();
                        } else {
                            ((MenuActivity) getActivity()).resideMenu.openMenu(0);
                        }
                    }
                }

                break;
            case R.id.imgSubmit:
                // The code is the four boxes joined in order, e.g. "1", "2", "3", "4" gives
                // "1234".
                String enteredPin = etPinFirst.getText().toString() + etPinSecond.getText().toString() + etPinThird.getText().toString() + etPinForth.getText().toString();

                // An empty box blocks submission. With all four filled, the code must first equal
                // the DossierPin stored in Preferences, and only then, and only when online, is
                // the server asked; a matching code while offline shows nothing.
                if (etPinForth.getText().length() == 0 || etPinThird.getText().length() == 0 || etPinSecond.getText().length() == 0 || etPinFirst.getText().length() == 0) {

                    SnackbarUtils.showCustomSnackBar(llDossierLock, "Please enter passcode");
                } else if (enteredPin.equals(Preferences.getHistry(mActivity, Preferences.DossierPin))) {
                    if (Util.isOnline(mActivity))
                        confirmPin(enteredPin);

                } else {
                    // A local mismatch wipes every box and the hidden field; clearing the hidden
                    // field runs onTextChanged again with length 0.
                    SnackbarUtils.showCustomSnackBar(llDossierLock, "Invalid passcode");
                    etPinForth.setText("");
                    etPinThird.setText("");
                    etPinSecond.setText("");
                    etPinFirst.setText("");
                    etHiddenPin.setText("");
                }
                break;
            case R.id.txtForgotPasscode:
                // Asks the server to send the passcode when online, otherwise shows the
                // no-internet popup.
                if (Util.isOnline(mActivity))
                    sendPin();
                else
                    Util.openErrorPopUp(getActivity(), getString(R.string.please_check_internet));
                break;
        }
    }

    private void sendPin() {
        // A new Retrofit is built per call; ToStringConverter lets the body travel as a raw String
        // that the callbacks parse by hand.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.booking-service.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();
        // prepare call in Retrofit 2.0
        ApiInterface apiService = retrofit.create(ApiInterface.class);
        JSONObject jsonParams = null;
        try {
            jsonParams = new JSONObject();
            // The request body holds only the UserID stored in Preferences.
            jsonParams.put("UserID", Preferences.getHistry(mActivity, Preferences.UserId));

        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<String> getDossierPinSend = apiService.getDossierPinSend(jsonParams.toString());
        // The loader stays up until onResponse or onFailure hides it.
        customLoaderDialog.show(true);
        getDossierPinSend.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                customLoaderDialog.hide();
                // Two checks: the HTTP code must be 200 and then the body's "status" must be 200;
                // any other status shows the body's "message", which optString turns into "" when
                // absent.
                if (response.code() == 200) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response.body());
                        if (jsonResponse.getInt("status") == 200) {
                            SnackbarUtils.showCustomSnackBar(llDossierLock, "Passcode has been sent");
                        } else {
                            SnackbarUtils.showCustomSnackBar(llDossierLock, jsonResponse.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A body that fails to parse is only logged; the loader is already hidden
                        // and no snackbar appears.
                        e.printStackTrace();
                    }
                } else {
                    SnackbarUtils.showCustomSnackBar(llDossierLock, "Passcode could not be sent, please try again");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                customLoaderDialog.hide();
                SnackbarUtils.showCustomSnackBar(llDossierLock, "Passcode could not be sent, please try again");
            }
        });
    }

    /**
     * Checks the code with the server and, when it passes, opens the dossier menu; every kind of
     * failure shows a snackbar and wipes the entered digits.
     */
    private void confirmPin(final String enteredPin) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.booking-service.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();
        // prepare call in Retrofit 2.0
        ApiInterface apiService = retrofit.create(ApiInterface.class);
        JSONObject jsonParams = null;
        try {
            jsonParams = new JSONObject();
            jsonParams.put("UserID", Preferences.getHistry(mActivity, Preferences.UserId));
            // Body example: {"UserID": <stored id>, "Pin": "1234"}.
            jsonParams.put("Pin", enteredPin);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<String> avoidedItems = apiService.getDossierPinCheck(jsonParams.toString());
        // The loader is shown only when it exists; each callback checks it the same way before
        // hiding it.
        if (customLoaderDialog != null)
            customLoaderDialog.show(false);
        avoidedItems.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (customLoaderDialog != null)
                    if (customLoaderDialog.isShowing())
                        customLoaderDialog.hide();
                try {
                    JSONObject jsonResponse = new JSONObject(response.body());
                    // Success needs status 200 and a non-empty "data" array, and only its first
                    // element is read.
                    if (jsonResponse.getInt("status") == 200) {
                        JSONArray jsonArray = jsonResponse.getJSONArray("data");
                        if (jsonArray.length() > 0) {

                            // Storing the pin here updates the local copy that the submit button
                            // compares against on later attempts.
                            Preferences.setHistry(mActivity, Preferences.TOUR_BOOKINGID, jsonArray.getJSONObject(0).optString("TourBookingID"));
                            Preferences.setHistry(mActivity, Preferences.DossierPin, enteredPin);
                            Preferences.setHistry(mActivity, Preferences.IsGroupContact, jsonArray.getJSONObject(0).optString("IsGroupPackage"));
                            // Extras come from the same first element; optString gives "" for any
                            // missing key.
                            Intent dossier = new Intent(getActivity(), ActivityDossierMenu.class);
                            dossier.putExtra("TOUR_BOOKING_ID", jsonArray.getJSONObject(0).optString("TourBookingID"));
                            dossier.putExtra("DESTINATION_NAME", jsonArray.getJSONObject(0).optString("DestinationName"));
                            dossier.putExtra("PACKAGE_NAME", jsonArray.getJSONObject(0).optString("PackageName"));
                            dossier.putExtra("IS_GROUP_PACKAGE", jsonArray.getJSONObject(0).optString("IsGroupPackage"));
                            startActivity(dossier);
                            // The host activity is finished and the slide animation applied, so
                            // going back does not return to this screen.
                            getActivity().finish();
                            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
                            // The timer is stopped here as well, because the fragment may not be
                            // destroyed right away.
                            cancelTimer();
                        } else {
                            // An empty data array is treated like a wrong code.
                            SnackbarUtils.showCustomSnackBar(llDossierLock, "Invalid passcode");
                            etPinForth.setText("");
                            etPinThird.setText("");
                            etPinSecond.setText("");
                            etPinFirst.setText("");
                            etHiddenPin.setText("");
                        }
                    } else {
                        // A status other than 200 also counts as a wrong code, whatever its cause.
                        SnackbarUtils.showCustomSnackBar(llDossierLock, "Invalid passcode");
                        etPinForth.setText("");
                        etPinThird.setText("");
                        etPinSecond.setText("");
                        etPinFirst.setText("");
                        etHiddenPin.setText("");
                    }

                } catch (Exception e) {
                    // Any error while reading the response, such as a body that does not parse or
                    // lacks "status" or "data", ends up here and resets the input.
                    e.printStackTrace();
                    if (customLoaderDialog != null)
                        customLoaderDialog.hide();
                    SnackbarUtils.showCustomSnackBar(llDossierLock, "Something went wrong, please try again");
                    etPinForth.setText("");
                    etPinThird.setText("");
                    etPinSecond.setText("");
                    etPinFirst.setText("");
                    etHiddenPin.setText("");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failure or timeout: the loader closes, a retry message shows and the
                // input resets.
                if (customLoaderDialog != null)
                    customLoaderDialog.hide();
                SnackbarUtils.showCustomSnackBar(llDossierLock, "Something went wrong, please try again");
                etPinForth.setText("");
                etPinThird.setText("");
                etPinSecond.setText("");
                etPinFirst.setText("");
                etHiddenPin.setText("");
            }
        });
    }

    /**
     * The hidden field receives the text watcher and the key listener; the four boxes get focus
     * listeners that send input back to it, and their key listeners reach onKey, which acts only
     * for the hidden field.
     */
    private void setPINListeners() {
        etHiddenPin.addTextChangedListener(this);

        etPinFirst.setOnFocusChangeListener(this);
        etPinSecond.setOnFocusChangeListener(this);
        etPinThird.setOnFocusChangeListener(this);
        etPinForth.setOnFocusChangeListener(this);

        etPinFirst.setOnKeyListener(this);
        etPinSecond.setOnKeyListener(this);
        etPinThird.setOnKeyListener(this);
        etPinForth.setOnKeyListener(this);

        etHiddenPin.setOnKeyListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both background helpers have empty bodies, so these calls and the focused ones below
        // change nothing on screen.
        setDefaultPinBackground(etPinFirst);
        setDefaultPinBackground(etPinSecond);
        setDefaultPinBackground(etPinThird);
        setDefaultPinBackground(etPinForth);

        // The boxes mirror the hidden text by its length. For example, hidden "12" gives length 2,
        // so the second box gets '2' and boxes three and four are cleared, while the first keeps
        // the '1' written when length was 1.
        if (s.length() == 0) {
            setFocusedPinBackground(etPinFirst);
            etPinFirst.setText("");
        } else if (s.length() == 1) {
            setFocusedPinBackground(etPinSecond);
            etPinFirst.setText("" + s.charAt(0));
            etPinSecond.setText("");
            etPinThird.setText("");
            etPinForth.setText("");
        } else if (s.length() == 2) {
            setFocusedPinBackground(etPinThird);
            etPinSecond.setText("" + s.charAt(1));
            etPinThird.setText("");
            etPinForth.setText("");
        } else if (s.length() == 3) {
            setFocusedPinBackground(etPinForth);
            etPinThird.setText("" + s.charAt(2));
            etPinForth.setText("");
        } else if (s.length() == 4) {
            etPinForth.setText("" + s.charAt(3));
            Util.hideKeyboard(mActivity, etPinForth);
            String enteredPin = etPinFirst.getText().toString() + etPinSecond.getText().toString() + etPinThird.getText().toString() + etPinForth.getText().toString();
            // Online, the server decides even if the code differs from the stored one. Offline, a
            // matching code returns with the digits left in place, and a wrong one is rejected and
            // cleared.
            if (Util.isOnline(mActivity))
                confirmPin(enteredPin);
            else if (enteredPin.equals(Preferences.getHistry(mActivity, Preferences.DossierPin)))
                return;
            else {
                SnackbarUtils.showCustomSnackBar(llDossierLock, "Invalid passcode");
                etPinForth.setText("");
                etPinThird.setText("");
                etPinSecond.setText("");
                etPinFirst.setText("");
                etHiddenPin.setText("");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {


    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Whichever box is tapped, focus and the keyboard go to the hidden field, so characters
        // always append to it in order.
        switch (v.getId()) {
            case R.id.etPinFirst:
                if (hasFocus) {
                    setFocus(etHiddenPin);
                    showSoftKeyboard(etHiddenPin);
                }
                break;

            case R.id.etPinSecond:
                if (hasFocus) {
                    setFocus(etHiddenPin);
                    showSoftKeyboard(etHiddenPin);
                }
                break;

            case R.id.etPinThird:
                if (hasFocus) {
                    setFocus(etHiddenPin);
                    showSoftKeyboard(etHiddenPin);
                }
                break;

            case R.id.etPinForth:
                if (hasFocus) {
                    setFocus(etHiddenPin);
                    showSoftKeyboard(etHiddenPin);
                }
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only DEL key-downs on the hidden field are handled; every other key returns false and
        // gets default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.etHiddenPin:
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        // The box matching the current length is cleared, e.g. length 3 clears the
                        // third box.
                        if (etHiddenPin.getText().length() == 4) {
                            etPinForth.setText("");
                        } else if (etHiddenPin.getText().length() == 3) {
                            etPinThird.setText("");
                        } else if (etHiddenPin.getText().length() == 2) {
                            etPinSecond.setText("");
                        } else if (etHiddenPin.getText().length() == 1) {
                            etPinFirst.setText("");
                        }

                        // Dropping the last character runs onTextChanged, which redraws the boxes;
                        // for hidden "12" the new text "1" leaves only the first box filled.
                        if (etHiddenPin.length() > 0)
                            etHiddenPin.setText(etHiddenPin.getText().subSequence(0, etHiddenPin.length() - 1));

                        // After setText the cursor moves back to the end, so the next delete again
                        // removes the last character.
                        etHiddenPin.setSelection(etHiddenPin.getText().length());

                        // Returning true consumes the key, so the EditText does not delete a
                        // second character itself.
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Null is ignored; the field is made focusable for keys and touch before focus is requested,
     * so the request can succeed.
     */
    public static void setFocus(EditText editText) {
        if (editText == null)
            return;

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    public void showSoftKeyboard(EditText editText) {
        if (editText == null)
            return;

        // Flag 0 asks for the keyboard with no extra show options.
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
    }

    /**
     * This shows '*' for every character while keeping the real length, so the box layout does not
     * change. charAt and subSequence are both masked.
     */
    public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {
        /**
         * Each call wraps the live source rather than a copy.
         */
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new PasswordCharSequence(source);
        }

        /**
         * Holds a reference to the source, so length() follows later edits of the text.
         */
        private class PasswordCharSequence implements CharSequence {
            private CharSequence mSource;

            public PasswordCharSequence(CharSequence source) {
                mSource = source; // Store char sequence
            }

            public char charAt(int index) {
                return '*'; // This is the important part
            }

            /**
             * Delegating the length keeps one masked character per real one, e.g. "12" is drawn as
             * "**".
             */
            public int length() {
                return mSource.length(); // Return default
            }

            /**
             * The requested range is wrapped again, so any slice is still masked.
             */
            public CharSequence subSequence(int start, int end) {
                return new PasswordCharSequence(mSource.subSequence(start, end));
            }
        }
    }

    private void clearValues() {
        etHiddenPin.setText("");
        etPinFirst.setText("");
        etPinSecond.setText("");
        etPinThird.setText("");
        etPinForth.setText("");
        imgPinFirst.setImageResource(android.R.color.transparent);
        imgPinSecond.setImageResource(android.R.color.transparent);
        imgPinThird.setImageResource(android.R.color.transparent);
        imgPinForth.setImageResource(android.R.color.transparent);
        progressBar.setProgress(0);
    }

    private void setDefaultPinBackground(EditText editText) {
    }

    private void setFocusedPinBackground(EditText editText) {
    }

    /**
     * The null check lets onDestroy run after this without cancelling twice.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
