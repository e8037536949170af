/*
 * Shows a dossier screen whose generate button asks a web service to send a passcode for the
 * signed-in user, then shows a one-button dialog that opens the lock screen. onCreateView inflates
 * the layout and wires clicks through initializeViews. onClick sends the back image to the host's
 * side menu toggle and the generate text to generatePin. generatePin posts the stored user id as
 * JSON through Retrofit and handles the outcome in its callbacks. The generate control is disabled
 * before each request and re-enabled on every response and failure path, so it can't be clicked
 * again while a request is pending.
 */
package fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvora.MenuActivity;
import com.selvora.R;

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

public class FragmentDossier extends BaseFragment implements View.OnClickListener {

    private View view;
    private ImageView imgBack;
    private ImageView imgDossier;
    private TextView txtGenerate;
    private LinearLayout llDossier;
    private CustomLoaderDialog customLoaderDialog = null;
    /**
     * Elapsed-realtime milliseconds of the last accepted back click, used to debounce it; the
     * starting 0 lets the first click through once the device has been up longer than 1800 ms.
     */
    private long mLastClickTime = 0;
    private int mScreenWidth;
    private int mScreenHeight;
    private MenuActivity activity;

    public FragmentDossier()
    {

    }
    /**
     * The platform recreates fragments through the no-argument constructor, so after a recreation
     * activity stays null.
     */
    @SuppressLint("ValidFragment")
    public FragmentDossier(MenuActivity activity) {
        this.activity = activity;

    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not resolved against the
        // container.
        view = inflater.inflate(R.layout.fragment_dossier, null);
        customLoaderDialog = new CustomLoaderDialog(getActivity());
        // Must run after view is assigned, since the child lookups go through it.
        initializeViews();

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;

        return view;
    }

    private void initializeViews() {

        llDossier = (LinearLayout) view.findViewById(R.id.llDossier);
        imgBack = (ImageView) view.findViewById(R.id.imgBack);
        imgDossier = (ImageView) view.findViewById(R.id.imgDossier);
        txtGenerate = (TextView) view.findViewById(R.id.txtGenerate);



        // Top padding equal to the status bar height keeps the content from sitting under the
        // status bar.
        llDossier.setPadding(0, getStatusBarHeight(), 0, 0);
        imgBack.setOnClickListener(this);
        txtGenerate.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.imgBack:
                // Ignored clicks don't move the timestamp: clicks at 5000, 6000 and 7000 ms leave
                // 5000 stored after the second (1000 < 1800), so the third passes (2000 ≥ 1800).
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
                    return;
                } else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // The cast assumes the host is a MenuActivity; the menu is only touched when
                    // it exists.
                    if (((MenuActivity) getActivity()).resideMenu != null)
                    {
                        if (((MenuActivity) getActivity()).resideMenu.isOpened())
                        {
                            ((MenuActivity) getActivity()).resideMenu.closeMenu();
                        }
                        else
                        {
                            ((MenuActivity) getActivity()).resideMenu.openMenu(0);
                        }
                    }


                }
                break;
            case R.id.txtGenerate:
                // Both enabled and clickable are cleared here and restored in each callback branch
                // of generatePin.
                if(isOnline(getActivity())) {
                    txtGenerate.setEnabled(false);
                    txtGenerate.setClickable(false);
                    generatePin();
                }
                else {
                    Util.openErrorPopUp(getActivity(),getString(R.string.please_check_internet));
                }
                break;
        }
    }

    /*Method is used for generate Pin whenever user want open his dossier*/
    private void generatePin() {

        // The string converter makes the body arrive as raw text, which is parsed by hand below.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.travel.example/App.svc/").client(getTimeOut())
                .addConverterFactory(new ToStringConverter()).build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        //FillData of Json Object
        JSONObject obj = null;
        try{
            obj = new JSONObject();
            // If put throws, obj is already built, so the request still goes out without a UserID.
            obj.put("UserID", Preferences.getHistry(getActivity(), Preferences.UserId));
        }catch(Exception e){
            e.printStackTrace();
        }
        Call<String> call  = apiInterface.getGeneratePin(obj.toString());
        // The loader is shown before enqueue and hidden first thing in both callbacks.
        customLoaderDialog.show(false);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                customLoaderDialog.hide();
                // Success needs two checks: HTTP 200, then a "status" of 200 inside the JSON body;
                // an HTTP 200 carrying status 400 falls to the snackbar branch.
                if( response.code() == 200)
                {
                        try
                        {
                            JSONObject jsonObj = new JSONObject(response.body());
                            if (jsonObj.getInt("status") == 200)
                            {
                                txtGenerate.setEnabled(true);
                                txtGenerate.setClickable(true);
                                openDialog();
                            }
                            else
                            {
                                txtGenerate.setEnabled(true);
                                txtGenerate.setClickable(true);
                                // optString yields an empty string when the body has no "message",
                                // so the snackbar may be blank.
                                SnackbarUtils.showCustomSnackBar(llDossier,jsonObj.optString("message"));
                            }
                            
                        }
                        catch (Exception e)
                        {
                            // Reached when the body is not JSON or lacks an integer "status"; the
                            // control is re-enabled with no message shown.
                            e.printStackTrace();
                            txtGenerate.setEnabled(true);
                            txtGenerate.setClickable(true);
                        }
                }
                else
                {
                    // Non-200 HTTP codes only re-enable the control, without any message.
                    txtGenerate.setEnabled(true);
                    txtGenerate.setClickable(true);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t)
            {
                // Network or conversion failure: the loader is hidden and the control re-enabled,
                // with no message shown.
                customLoaderDialog.hide();
                txtGenerate.setEnabled(true);
                txtGenerate.setClickable(true);
            }

        });
    }

    public void openDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Not cancelable, so back presses and outside touches don't close it; only the OK button
        // does.
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog_popup);

        TextView txtYes = (TextView) dialog.findViewById(R.id.txt_yes);
        TextView txtNo = (TextView) dialog.findViewById(R.id.txt_no);
        TextView txtInfo = (TextView) dialog.findViewById(R.id.dialog_info);
        View viewLine = dialog.findViewById(R.id.view2);
        // Hiding the second button and its divider turns the shared popup layout into a single OK
        // dialog.
        txtNo.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);
        txtYes.setText("OK");
        txtInfo.setText("Passcode has been sent to your mobile number/email id");

        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                FragmentActivity fm = getActivity();
                // instanceof is also false when getActivity() returns null after detaching, so
                // nothing is switched then.
                if (fm instanceof MenuActivity) {
                    MenuActivity mainActivity = (MenuActivity) fm;
                    if (null != mainActivity.relHeaderMain)
                    {
                        // The header is hidden and the lock fragment swapped in only when
                        // relHeaderMain exists; otherwise OK just closes the dialog.
                        mainActivity.relHeaderMain.setVisibility(View.GONE);
                        mainActivity.changeFragment(new FragmentDossierLock(), "FRAGMENT");
                    }

                }
            }
        });

        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
