/*
 * Shows the signed-in user's past tours in a list fetched from the server, with a status panel for
 * no network, a failed or unreadable reply, or an empty result. onCreateView binds the views and
 * starts the first load. The retry buttons run the load again through onClick, and the back image
 * opens or closes the host's side menu, so the host must be a MenuActivity. loadTourHistory posts
 * the stored user id and, in the Retrofit callback, hands the parsed list to the adapter.
 * showPanel is the one place that decides which of the list and the three panels is visible.
 */
package fragment;

import adapter.AdapterTourHistory;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvora.MenuActivity;
import com.selvora.R;

import java.util.ArrayList;

import model.TourHistory;

import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.Preferences;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class FragmentTourHistory extends BaseFragment implements View.OnClickListener {

    private View view, appBarLayout, rlNoInternet, rlTimeOut, rlNoDataFound;
    private RecyclerView rvTourHistory;
    private CustomLoaderDialog customLoaderDialog;
    /**
     * Time of the last accepted click on the elapsedRealtime clock; clicks that arrive too soon
     * after it are dropped and do not move it.
     */
    private long mLastClickTime = 0;

    public FragmentTourHistory() {
    }

    /**
     * The MenuActivity argument is not stored, so this builds the same fragment as the empty
     * constructor; the annotation silences lint's rule against non-default fragment constructors.
     */
    @SuppressLint("ValidFragment")
    public FragmentTourHistory(MenuActivity activity) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tour_history, null);
        customLoaderDialog = new CustomLoaderDialog(getActivity());
        view.setPadding(0, getStatusBarHeight(), 0, 0);
        appBarLayout = view.findViewById(R.id.appBarLayout);
        rlNoInternet = view.findViewById(R.id.rlNoInternet);
        rlTimeOut = view.findViewById(R.id.rlTimeOut);
        rlNoDataFound = view.findViewById(R.id.rlNoDataFound);
        rvTourHistory = (RecyclerView) view.findViewById(R.id.rvTourHistory);
        rvTourHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((TextView) view.findViewById(R.id.txtTitle)).setText("Tour History");
        ImageView imgBack = (ImageView) view.findViewById(R.id.imgBack);
        imgBack.setImageResource(R.drawable.ic_menu_black);
        imgBack.setOnClickListener(this);
        view.findViewById(R.id.btnRetry).setOnClickListener(this);
        view.findViewById(R.id.btnTryAgain).setOnClickListener(this);
        // The load runs each time the view is created, so coming back to this fragment fetches the
        // history again.
        loadTourHistory();
        return view;
    }

    @Override
    public void onClick(View v) {
        // A click within 1800 ms of the last accepted one is ignored; e.g. taps at 10000 and 11000
        // ms: the second is dropped because 1000 < 1800.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1800) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // Both retry buttons reload; only imgBack toggles the side menu, opening it in direction 0
        // when it is closed.
        if (v.getId() != R.id.imgBack) {
            loadTourHistory();
        } else if (((MenuActivity) getActivity()).resideMenu.isOpened()) {
            ((MenuActivity) getActivity()).resideMenu.closeMenu();
        } else {
            ((MenuActivity) getActivity()).resideMenu.openMenu(0);
        }
    }

    /**
     * Null means show the list with no panel; otherwise the list is hidden and only that panel
     * shows. The app bar is hidden only for the no-internet and time-out panels, so
     * showPanel(rlNoDataFound) keeps the title bar visible.
     */
    private void showPanel(View panel) {
        rlNoInternet.setVisibility(View.GONE);
        rlTimeOut.setVisibility(View.GONE);
        rlNoDataFound.setVisibility(View.GONE);
        rvTourHistory.setVisibility(panel == null ? View.VISIBLE : View.GONE);
        appBarLayout.setVisibility(panel == rlNoInternet || panel == rlTimeOut ? View.GONE : View.VISIBLE);
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        }
    }

    private void loadTourHistory() {
        // The offline check comes before the loader is shown, so this early return leaves no
        // dialog open.
        if (!isOnline(getActivity())) {
            showPanel(rlNoInternet);
            return;
        }
        // Both callbacks below hide this loader, whatever the outcome.
        customLoaderDialog.show(false);
        ApiInterface apiInterface = new Retrofit.Builder().client(getTimeOut()).baseUrl("https://api.travel-service.example/App.svc/")
                .addConverterFactory(new ToStringConverter()).build().create(ApiInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // If the put fails the error is only printed, and the request still goes out with
            // whatever the object holds.
            jsonObject.put("UserID", Preferences.getHistry(getActivity(), Preferences.UserId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The call is asynchronous; on Android, Retrofit delivers these callbacks on the main
        // thread, which lets them touch the views directly.
        apiInterface.getPastHistory(jsonObject.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                customLoaderDialog.hide();
                try {
                    // A body that is not a JSON object, or a missing status or data key, throws
                    // here and ends in the catch, which shows the time-out panel.
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Any status other than 200 counts as no data rather than as an error.
                    if (jsonObject.getInt("status") == 200) {
                        // The data array is turned back into text so that Gson can map each
                        // element to a TourHistory.
                        ArrayList<TourHistory> list = new Gson().fromJson("" + jsonObject.getJSONArray("data"), new TypeToken<ArrayList<TourHistory>>() {
                        }.getType());
                        // A new adapter replaces the old one on every successful load, and it gets
                        // this fragment as well.
                        rvTourHistory.setAdapter(new AdapterTourHistory(getActivity(), list, FragmentTourHistory.this));
                        // An empty array shows the no-data panel instead of an empty list.
                        showPanel(list.size() > 0 ? null : rlNoDataFound);
                    } else {
                        showPanel(rlNoDataFound);
                    }
                } catch (Exception e) {
                    showPanel(rlTimeOut);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                customLoaderDialog.hide();
                // A network error or timeout gets the same panel as an unreadable reply, and its
                // retry button reloads.
                showPanel(rlTimeOut);
            }
        });
    }
}
