/*
 * Shows the signed-in user's chat inbox as a list fetched from a remote service, and starts a new
 * conversation by asking that service for a key. onCreateView inflates the layout and binds views
 * through initializeView; then onCreateView and onResume each call getInboxListing when online, or
 * show the no-connection panel when offline. getInboxListing and InboxKeyGenerate each build a
 * Retrofit client, post a JSON body holding the stored UserID, show the shared loader dialog, and
 * switch panel visibility when the asynchronous reply arrives. onClick sends the two retry buttons
 * to getInboxListing, the two new-chat icons to InboxKeyGenerate, and the back icon to the host
 * activity's resideMenu. The static activityInboxListing points at the live instance from
 * initializeView until onDestroyView.
 */
package fragment;

import adapter.AdapterInboxListing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvora.ActivityMessageEntryNew;
import com.selvora.MenuActivity;
import com.selvora.R;

import java.util.ArrayList;

import model.InboxListing;

import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;
import utils.Preferences;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class FragmentInboxListing extends BaseFragment implements View.OnClickListener {

    private TextView txtTapToInitializeChat;
    private RelativeLayout relInboxDetails;
    private RecyclerView chatlisting_recyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Starts empty and is replaced whole by each successful load, never appended to.
     */
    private ArrayList<InboxListing> arrayChatList = new ArrayList<>();
    private AdapterInboxListing adapter;
    /**
     * Set in initializeView and cleared in onDestroyView, so it is non-null only while this
     * fragment's view exists.
     */
    public static FragmentInboxListing activityInboxListing;
    public CustomLoaderDialog customProgressBar = null;
    private Context context;
    private ImageView imgNewChat;
    /**
     * Shared by the imgNewChat, imgNewChathead and imgBack cases, so a tap on any of them also
     * debounces the other two.
     */
    private long mLastClickTime = 0;
    private ImageView imgChat;
    private RelativeLayout rlTimeOut, rlNoInternate;
    RelativeLayout activity_inbox_listing;
    private TextView btnTryAgain, btnRetry;
    ImageView imgNewChathead;
    View rootView;
    TextView txtTitle;
    ImageView imgBack;
    AppBarLayout appBarLayout;
    private Toolbar toolbar;
    /**
     * Set only by the second constructor; the no-argument constructor leaves it null, and onClick
     * reads the host through getActivity() instead.
     */
    private MenuActivity activity;

    public FragmentInboxListing() {
    }

    @SuppressLint("ValidFragment")
    public FragmentInboxListing(MenuActivity activity) {
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_inbox_listing, null);
        // Empties the list left from an earlier view of this same instance before the new view is
        // filled.
        arrayChatList.clear();
        context = getActivity();
        initializeView();

        // onResume runs after this and requests the list again.
        if (isOnline(getActivity())) {
            getInboxListing();
        } else {
            rlNoInternate.setVisibility(View.VISIBLE);
            relInboxDetails.setVisibility(View.GONE);
            chatlisting_recyclerView.setVisibility(View.GONE);
            rlTimeOut.setVisibility(View.GONE);
            appBarLayout.setVisibility(ViewGroup.GONE);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // InboxKeyGenerate disables this icon before opening the message screen; re-enabling it
        // here makes it tappable again on return. The null check covers a resume before
        // initializeView has bound it.
        if(imgNewChathead!=null){
            imgNewChathead.setEnabled(true);
        }
        if (isOnline(getActivity())) {
            getInboxListing();
        } else {
            rlNoInternate.setVisibility(View.VISIBLE);
            relInboxDetails.setVisibility(View.GONE);
            chatlisting_recyclerView.setVisibility(View.GONE);
            rlTimeOut.setVisibility(View.GONE);
            appBarLayout.setVisibility(ViewGroup.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static only if it still points here, so tearing down an older instance cannot
        // wipe a newer instance's reference.
        if (activityInboxListing == this) {
            activityInboxListing = null;
        }
    }

    /**
     * Must run after rootView is inflated, because every lookup searches rootView and the toolbar
     * inside it.
     */
    public void initializeView() {
        context = getActivity();
        rlNoInternate = (RelativeLayout) rootView.findViewById(R.id.rlNoInternate);
        activityInboxListing = this;
        chatlisting_recyclerView = (RecyclerView) rootView.findViewById(R.id.inboxListing_recyclerView);
        imgNewChat = (ImageView) rootView.findViewById(R.id.imgNewChat);
        relInboxDetails = (RelativeLayout) rootView.findViewById(R.id.relInboxDetails);
        txtTapToInitializeChat = (TextView) rootView.findViewById(R.id.txtTapToInitializeChat);
        rlTimeOut = (RelativeLayout) rootView.findViewById(R.id.rlTimeOut);
        activity_inbox_listing = (RelativeLayout) rootView.findViewById(R.id.activity_inbox_listing);
        btnTryAgain = (TextView) rootView.findViewById(R.id.btnTryAgain);
        btnRetry = (TextView) rootView.findViewById(R.id.btnRetry);
        imgNewChathead = (ImageView) rootView.findViewById(R.id.imgNewChathead);
        appBarLayout = rootView.findViewById(R.id.appBarLayout);

        toolbar = rootView.findViewById(R.id.toolbar);
        // The title and back icon are looked up inside the toolbar, not in the whole root view.
        txtTitle = (TextView) toolbar.findViewById(R.id.txtTitle);
        imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);

        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
        imgNewChat.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgNewChathead.setOnClickListener(this);
        activity_inbox_listing.setPadding(0, getStatusBarHeight(), 0, 0);

        // This single loader dialog is shared by both network requests; each response callback
        // hides it before doing anything else.
        customProgressBar = new CustomLoaderDialog(getActivity());
        mLayoutManager = new LinearLayoutManager(getActivity());
        chatlisting_recyclerView.setHasFixedSize(true);
        chatlisting_recyclerView.setLayoutManager(mLayoutManager);

    }

    /**
     * On HTTP 200 with body status 200, opens ActivityMessageEntryNew with the UniqueKey from the
     * reply, ToUserID "1" and SCREEN_FROM "ActivityInboxListing". Any other HTTP code, or a failed
     * call, shows the time-out panel. A 200 reply with another body status only hides the loader.
     */
    private void InboxKeyGenerate() {

        customProgressBar.show(false);
        ApiInterface apiService =
                new Retrofit.Builder()
                        .baseUrl("https://api.travel-service.example/App.svc/")
                        .client(getTimeOut())
                        .addConverterFactory(new ToStringConverter())
                        .build().create(ApiInterface.class);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // Any exception while building the body is only printed, and the request still
            // proceeds.
            jsonObject.put("UserID", Preferences.getHistry(context, Preferences.UserId));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<String> call = apiService.InboxKeyGenerate(jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Hiding the loader first ensures that every reply path, including a parse
                // exception, dismisses it.
                if (customProgressBar.isShowing())
                    customProgressBar.hide();

                try {
                    if (response.code() == 200) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getInt("status") == 200) {
                            // Blocks repeat taps while the message screen opens; onResume enables
                            // the icon again.
                            imgNewChathead.setEnabled(false);
                            Intent intent = new Intent(context, ActivityMessageEntryNew.class);
                            intent.putExtra("SCREEN_FROM", "ActivityInboxListing");
                            intent.putExtra("ToUserID", "1");
                            intent.putExtra("UniqueKey", jsonObject.getString("UniqueKey"));
                            startActivity(intent);
                        }
                    } else {
                        // A non-200 HTTP code hides the inbox panels and shows the time-out panel,
                        // from which btnTryAgain or btnRetry reload the list.
                        rlTimeOut.setVisibility(View.VISIBLE);
                        relInboxDetails.setVisibility(View.GONE);
                        chatlisting_recyclerView.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (customProgressBar.isShowing())
                    customProgressBar.hide();
                rlTimeOut.setVisibility(View.VISIBLE);

            }
        });


    }

    /**
     * Fetches the inbox and picks one of four screens. Body status 200 shows the list, or the
     * empty panel when the list is empty. Status 404 shows the empty panel. A non-200 HTTP code or
     * a parse error shows the time-out panel, and a failed call raises it too.
     */
    public void getInboxListing() {

        ApiInterface apiService =
                new Retrofit.Builder()
                        .baseUrl("https://api.travel-service.example/App.svc/")
                        .client(getTimeOut())
                        .addConverterFactory(new ToStringConverter())
                        .build().create(ApiInterface.class);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("UserID", Preferences.getHistry(context, Preferences.UserId));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<String> call = apiService.getInboxList(jsonObject.toString());
        // Logs the same stored UserID that the request body carries.
        LogUtil.d("UserId", Preferences.getHistry(context, Preferences.UserId));
        // The loader is shown only after the call is built, just before it is queued.
        customProgressBar.show(false);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (customProgressBar.isShowing())
                    customProgressBar.hide();
                try {
                    if (response.code() == 200) {
                        // The body's own "status" field is checked separately from the HTTP code,
                        // so a 200 response can still carry 404.
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getInt("status") == 200) {
                            rlTimeOut.setVisibility(View.GONE);
                            rlNoInternate.setVisibility(View.GONE);
                            appBarLayout.setVisibility(View.VISIBLE);
                            chatlisting_recyclerView.setVisibility(View.VISIBLE);
                            // The "data" array is turned into a string by concatenation and parsed
                            // by Gson into InboxListing objects. A new adapter is then bound on
                            // every load rather than the old one being updated.
                            arrayChatList = new Gson().fromJson("" + jsonObject.getJSONArray("data"), new TypeToken<ArrayList<InboxListing>>() {
                            }.getType());
                            adapter = new AdapterInboxListing(getActivity(), arrayChatList);
                            chatlisting_recyclerView.setAdapter(adapter);
                            // With rows present, the new-chat head icon shows. With an empty
                            // array, relInboxDetails shows instead and the icon goes INVISIBLE,
                            // which keeps its layout space.
                            if (arrayChatList.size() > 0) {
                                relInboxDetails.setVisibility(View.GONE);
                                imgNewChathead.setVisibility(View.VISIBLE);
                                chatlisting_recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                relInboxDetails.setVisibility(View.VISIBLE);
                                imgNewChathead.setVisibility(View.INVISIBLE);
                                chatlisting_recyclerView.setVisibility(View.GONE);
                            }
                        } else if (jsonObject.getInt("status") == 404) {
                            relInboxDetails.setVisibility(View.VISIBLE);
                            chatlisting_recyclerView.setVisibility(View.GONE);
                            rlTimeOut.setVisibility(View.GONE);
                            rlNoInternate.setVisibility(View.GONE);
                            appBarLayout.setVisibility(View.VISIBLE);

                        }
                    } else {
                        rlTimeOut.setVisibility(View.VISIBLE);
                        relInboxDetails.setVisibility(View.GONE);
                        appBarLayout.setVisibility(ViewGroup.GONE);
                        chatlisting_recyclerView.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    // A missing "status" or "data" key, or a body that is not JSON, lands here and
                    // shows the same time-out screen as a non-200 code.
                    e.printStackTrace();
                    rlTimeOut.setVisibility(View.VISIBLE);
                    relInboxDetails.setVisibility(View.GONE);
                    appBarLayout.setVisibility(ViewGroup.GONE);
                    chatlisting_recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Raises the time-out panel and hides the app bar, leaving the other panels in
                // whatever state they already had.
                if (customProgressBar.isShowing())
                    customProgressBar.hide();
                rlTimeOut.setVisibility(View.VISIBLE);
                appBarLayout.setVisibility(ViewGroup.GONE);
            }
        });


    }

    /**
     * All three tap-driven network actions check isOnline first. When offline they show the
     * no-connection panel instead of calling the service.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgNewChat:
                imgNewChat.setFocusable(false);
                // A two-second debounce. For example, a tap at 10000 ms stores 10000; a tap at
                // 11500 gives 1500, which is under 2000, so it is ignored; a tap at 12100 gives
                // 2100 and goes ahead.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();

                if (isOnline(context)) {
                     InboxKeyGenerate();
                } else {
                    rlNoInternate.setVisibility(View.VISIBLE);
                    relInboxDetails.setVisibility(View.GONE);
                    chatlisting_recyclerView.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                }
                break;
            case R.id.btnRetry:
                // Both retry buttons act only when the stored IsLogin value equals "1"; otherwise
                // the tap does nothing.
                if (Preferences.getHistry(context, Preferences.IsLogin).equals("1")) {
                    relInboxDetails.setVisibility(View.GONE);
                    if (isOnline(getActivity())) {
                        getInboxListing();
                    } else {
                        rlNoInternate.setVisibility(View.VISIBLE);
                        relInboxDetails.setVisibility(View.GONE);
                        chatlisting_recyclerView.setVisibility(View.GONE);
                        rlTimeOut.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.btnTryAgain:
                if (Preferences.getHistry(context, Preferences.IsLogin).equals("1")) {
                    relInboxDetails.setVisibility(View.GONE);
                    if (isOnline(getActivity())) {
                        getInboxListing();
                    }else{
                        rlNoInternate.setVisibility(View.VISIBLE);
                        relInboxDetails.setVisibility(View.GONE);
                        chatlisting_recyclerView.setVisibility(View.GONE);
                        rlTimeOut.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.imgBack:
                // Uses a shorter 1800 ms window against the same shared timestamp that the
                // new-chat taps update.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1800)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                // Casts the host to MenuActivity and toggles its resideMenu: closes it if open,
                // otherwise opens it.
                if (((MenuActivity) getActivity()).resideMenu != null) {
                    if (((MenuActivity) getActivity()).resideMenu.isOpened()) {
                        ((MenuActivity) getActivity()).resideMenu.closeMenu();
                    } else {
                        ((MenuActivity) getActivity()).resideMenu.openMenu(0);
                    }
                }
                break;
                // Same flow as imgNewChat, except that when offline it also hides the app bar.
                case R.id.imgNewChathead:
                imgNewChathead.setFocusable(false);
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();

                if (isOnline(context)) {
                     InboxKeyGenerate();
                } else {
                    rlNoInternate.setVisibility(View.VISIBLE);
                    relInboxDetails.setVisibility(View.GONE);
                    chatlisting_recyclerView.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    appBarLayout.setVisibility(ViewGroup.GONE);

                }
        }
    }

}
