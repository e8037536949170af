/*
 * Shows the user's profile fields, reading them from Preferences each time the fragment resumes.
 * On creation it opens ActivityLogin when the stored login flag is not "1". Otherwise, when
 * online, it posts the stored user id to the profile service with Retrofit. A status-200 reply is
 * copied into Preferences by storeUser and shown at once. The Edit action opens
 * ActivityEditProfile, and the menu icon opens or closes the host MenuActivity's side menu.
 */
package fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selvora.ActivityEditProfile;
import com.selvora.ActivityLogin;
import com.selvora.MenuActivity;
import com.selvora.R;

import model.User;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.Preferences;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class FragmentProfile extends BaseFragment implements View.OnClickListener {

    private View view;
    private TextView txtUserName, txtEmail, txtMobile, txtDOB, txtCity;
    private ImageView imgUserProfile;
    private long mLastClickTime = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile, null);
        // Top padding equal to the status-bar height keeps the header clear of the status bar.
        view.setPadding(0, getStatusBarHeight(), 0, 0);
        txtUserName = (TextView) view.findViewById(R.id.txtUserName);
        txtEmail = (TextView) view.findViewById(R.id.txtEmail);
        txtMobile = (TextView) view.findViewById(R.id.txtMobile);
        txtDOB = (TextView) view.findViewById(R.id.txtDOB);
        txtCity = (TextView) view.findViewById(R.id.txtCity);
        imgUserProfile = (ImageView) view.findViewById(R.id.imgUserProfile);
        ImageView imgBack = (ImageView) view.findViewById(R.id.imgBack);
        imgBack.setImageResource(R.drawable.ic_menu_black);
        TextView txtAction = (TextView) view.findViewById(R.id.txtAction);
        txtAction.setText("Edit");
        txtAction.setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.txtTitle)).setText("Profile");
        imgBack.setOnClickListener(this);
        txtAction.setOnClickListener(this);

        // When the flag is not "1", the login screen opens, the view is still returned, and no
        // profile request is made.
        if (!Preferences.getHistry(getActivity(), Preferences.IsLogin).equals("1")) {
            startActivity(new Intent(getActivity(), ActivityLogin.class));
            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
        } else if (isOnline(getActivity())) {
            getProfile();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fields are reloaded on every resume, so values written to Preferences while another
        // screen was on top appear on return.
        showProfile();
    }

    private void showProfile() {
        Context context = getActivity();
        txtUserName.setText(Preferences.getHistry(context, Preferences.UserName));
        txtEmail.setText(Preferences.getHistry(context, Preferences.Email));
        txtMobile.setText(Preferences.getHistry(context, Preferences.MobileNo));
        txtDOB.setText(Preferences.getHistry(context, Preferences.DOB));
        txtCity.setText(Preferences.getHistry(context, Preferences.City));
        Glide.with(this).load(Preferences.getHistry(context, Preferences.ProfileImage)).placeholder(R.drawable.ic_default_popular)
                .error(R.drawable.ic_default_popular).into(imgUserProfile);
    }

    @Override
    public void onClick(View v) {
        // Clicks less than 1800 ms after the last accepted one are dropped. For example, after a
        // click is accepted at 5000, one at 6500 is ignored and one at 6800 passes. mLastClickTime
        // starts at 0, so the first click passes once the device has been up 1.8 s.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // Any other registered view is the menu icon, which toggles the side menu; the host must
        // be a MenuActivity for these casts.
        if (v.getId() == R.id.txtAction) {
            startActivity(new Intent(getActivity(), ActivityEditProfile.class));
            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_in_left);
        } else if (((MenuActivity) getActivity()).resideMenu.isOpened()) {
            ((MenuActivity) getActivity()).resideMenu.closeMenu();
        } else {
            ((MenuActivity) getActivity()).resideMenu.openMenu(0);
        }
    }

    private void getProfile() {
        ApiInterface apiInterface = new Retrofit.Builder().baseUrl("https://api.travel-app.example/App.svc/").client(getTimeOut())
                .addConverterFactory(new ToStringConverter()).build().create(ApiInterface.class);
        // The request body is a JSON string holding only UserID from Preferences.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserID", Preferences.getHistry(getActivity(), Preferences.UserId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiInterface.getProfileData(jsonObject.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // An unsuccessful HTTP response has a null body, so parsing throws and is
                    // caught, leaving the shown values unchanged.
                    JSONObject jsonObject = new JSONObject(response.body());
                    // isAdded skips replies that arrive after the fragment has left its activity,
                    // when getActivity would be null. Only the first element of data is stored.
                    if (jsonObject.getInt("status") == 200 && isAdded()) {
                        storeUser(getActivity(), new Gson().fromJson("" + jsonObject.getJSONArray("data").getJSONObject(0), User.class));
                        showProfile();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, and the screen keeps showing the stored values.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Writes the six profile fields that showProfile reads. The user id and login flag are not
     * written here.
     */
    public static void storeUser(Context context, User user) {
        Preferences.setHistry(context, Preferences.UserName, user.getUserName());
        Preferences.setHistry(context, Preferences.MobileNo, user.getMobileNo());
        Preferences.setHistry(context, Preferences.DOB, user.getDOB());
        Preferences.setHistry(context, Preferences.Email, user.getEmail());
        Preferences.setHistry(context, Preferences.City, user.getCityName());
        Preferences.setHistry(context, Preferences.ProfileImage, user.getProfileImage());
    }
}
