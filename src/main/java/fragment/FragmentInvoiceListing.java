/*
 * Shows the signed-in user's invoices, fetched from a remote service, and switches between the
 * list, a no-data panel, a timeout panel and a no-internet panel. onCreateView inflates the layout
 * and binds views through initializeView, then calls getInvoiceList when the device is online and
 * shows the offline panel when it is not. getInvoiceList posts the stored user id, shows a loader,
 * and in its callback reads the JSON "status" field to decide which panel to show. On success,
 * Gson turns the "data" array into InvoiceList objects for AdapterInvoiceList. The two retry
 * buttons repeat the connectivity check and request, and the back image opens or closes the host
 * activity's side menu.
 */
package fragment;

import adapter.AdapterInvoiceList;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvora.MenuActivity;
import com.selvora.R;

import java.util.ArrayList;

import model.InvoiceList;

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

public class FragmentInvoiceListing extends BaseFragment implements View.OnClickListener {

    View rootView;
    RelativeLayout rlInvoiceMain;
    private RelativeLayout rlTimeOut,rlNoInternate,rlNoDataFound;
    private AppBarLayout appBarLayout;
    private TextView txtNodataText;
    private TextView btnTryAgain,btnRetry;
    private RecyclerView carbooking_recyclerView;
    /**
     * Replaced as a whole by each successful parse. The empty starting list is never given to an
     * adapter.
     */
    private ArrayList<InvoiceList> arrayCarBooking = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private AdapterInvoiceList adapterInvoiceList;
    /**
     * Both onCreateView and initializeView assign a new loader here. The instance getInvoiceList
     * shows and hides is the one made in initializeView.
     */
    public CustomLoaderDialog customProgressBar = null;
    private MenuActivity activity;
    /**
     * Uptime in milliseconds of the last accepted back tap. Because it starts at 0, the first tap
     * passes once the device has been up more than 1.8 seconds.
     */
    private long mLastClickTime = 0;

    /**
     * The framework recreates fragments through this public no-argument constructor. On that path
     * the activity field stays null.
     */
    public FragmentInvoiceListing() {}

    @SuppressLint("ValidFragment")
    public FragmentInvoiceListing(MenuActivity activity){
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the view is not attached to container here; the framework
        // adds the returned view itself.
        rootView = inflater.inflate(R.layout.activity_invoice_listing, null);
        customProgressBar = new CustomLoaderDialog(getActivity());
        // Must run before the visibility calls below, because they dereference the views it binds.
        initializeView();
        if (isOnline(getActivity())){
            appBarLayout.setVisibility(View.VISIBLE);
            rlNoInternate.setVisibility(View.GONE);
            getInvoiceList();
        }else {
            rlNoInternate.setVisibility(View.VISIBLE);
            rlNoDataFound.setVisibility(View.GONE);
            carbooking_recyclerView.setVisibility(View.GONE);
            rlTimeOut.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
            // Every state except a successful load uses the plain colour background.
            setParentBackground(false);
        }
        return rootView;
    }

    /**
     * Binds the panels and list, registers this fragment as click listener for both retry buttons
     * and the back image, and sets the list to a vertical linear layout.
     */
    public void initializeView(){
        rlTimeOut = (RelativeLayout) rootView.findViewById(R.id.rlTimeOut);
        rlNoInternate = (RelativeLayout) rootView.findViewById(R.id.rlNoInternet);
        txtNodataText = (TextView) rootView.findViewById(R.id.txtNoData);
        rlNoDataFound = (RelativeLayout) rootView.findViewById(R.id.rlNoDataFound);
        carbooking_recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerViewInvoice);
        btnTryAgain = (TextView) rootView.findViewById(R.id.btnTryAgain);
        btnRetry = (TextView)rootView.findViewById(R.id.btnRetry);
        rlInvoiceMain = (RelativeLayout)rootView.findViewById(R.id.rlInvoiceMain);
        appBarLayout = (AppBarLayout)rootView.findViewById(R.id.appBarLayout);
        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
        customProgressBar = new CustomLoaderDialog(getActivity());

        ImageView ivBack = (ImageView)rootView.findViewById(R.id.imgBack);
        ivBack.setOnClickListener(this);
        setParentBackground(false);


        // Top padding equals getStatusBarHeight(), so the content starts below that height.
        rlInvoiceMain.setPadding(0,getStatusBarHeight(),0,0);

        mLayoutManager = new LinearLayoutManager(getActivity());
        // Tells the RecyclerView that adapter changes do not alter its own size, which lets it
        // skip some relayouts.
        carbooking_recyclerView.setHasFixedSize(true);
        carbooking_recyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Builds a new Retrofit client on every call. ToStringConverter makes the call yield the raw
     * body as a String, which is then parsed by hand with JSONObject rather than mapped by
     * Retrofit.
     */
    public void getInvoiceList() {

        Retrofit retrofitFacebook = new Retrofit.Builder()
                .baseUrl("https://api.tour-service.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();

        ApiInterface apiInterface = retrofitFacebook.create(ApiInterface.class);

        JSONObject jObjData = null;

        try {
            jObjData = new JSONObject();
            // The request body is {"UserID": id}, where id is the value saved in Preferences under
            // Preferences.UserId.
            jObjData.put("UserID", Preferences.getHistry(getActivity(), Preferences.UserId));

        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<String> callLogin = apiInterface.invoiceListing(jObjData.toString());

        LogUtil.d("SSSS", "UserId" + Preferences.getHistry(getActivity(), Preferences.UserId));

        // Shown before the request is queued. Both callbacks hide it only if it is still showing.
        customProgressBar.show(false);

        // Runs asynchronously. On Android, Retrofit delivers these callbacks on the main thread,
        // which is why they can change view visibility directly.
        callLogin.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (customProgressBar.isShowing()) {
                    customProgressBar.hide();
                }
                try {
                    // Two levels of status: the HTTP code must be 200, and then the "status" field
                    // inside the JSON body picks the branch.
                    if (response.code() == 200) {
                        JSONObject jObj = new JSONObject(response.body());

                        // For example, a body of {"status":200,"data":[…]} hides the timeout and
                        // no-data panels and fills the list.
                        if (jObj.getInt("status") == 200) {
                            LogUtil.d("ResponseInvoiceList", String.valueOf(response.body()));
                            rlTimeOut.setVisibility(View.GONE);
                            rlNoDataFound.setVisibility(View.GONE);
                            carbooking_recyclerView.setVisibility(View.VISIBLE);
                            Gson gson = new Gson();
                            // Concatenating with "" gives the array's JSON text. The anonymous
                            // TypeToken carries the generic type ArrayList<InvoiceList>, which a
                            // plain class literal cannot express because of erasure.
                            arrayCarBooking = gson.fromJson("" + jObj.getJSONArray("data"), new TypeToken<ArrayList<InvoiceList>>() {
                            }.getType());
                            // The image background is applied only in this branch.
                            setParentBackground(true);
                            // A new adapter is built on each success, replacing any earlier one.
                            adapterInvoiceList = new AdapterInvoiceList(getActivity(),arrayCarBooking);
                            carbooking_recyclerView.setAdapter(adapterInvoiceList);

                        }  else if (jObj.getInt("status") == 404) {
                            rlNoDataFound.setVisibility(View.VISIBLE);
                            carbooking_recyclerView.setVisibility(View.GONE);
                            appBarLayout.setVisibility(View.VISIBLE);
                        } else {
                            rlTimeOut.setVisibility(View.VISIBLE);
                            rlNoDataFound.setVisibility(View.GONE);
                            appBarLayout.setVisibility(View.GONE);
                            carbooking_recyclerView.setVisibility(View.GONE);
                        }

                    } else {
                        rlTimeOut.setVisibility(View.VISIBLE);
                        rlNoDataFound.setVisibility(View.GONE);
                        appBarLayout.setVisibility(View.GONE);
                        carbooking_recyclerView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rlTimeOut.setVisibility(View.VISIBLE);
                    rlNoDataFound.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                    carbooking_recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                rlTimeOut.setVisibility(View.VISIBLE);
                appBarLayout.setVisibility(View.GONE);
                if (customProgressBar.isShowing()) {
                    customProgressBar.hide();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // btnTryAgain and btnRetry run identical logic. Unlike onCreateView's offline branch,
            // this offline branch leaves the app bar's visibility unchanged.
            case R.id.btnTryAgain:
                if (isOnline(getActivity())) {
                    appBarLayout.setVisibility(View.VISIBLE);
                    rlNoInternate.setVisibility(View.GONE);
                    getInvoiceList();
                } else {
                    rlNoInternate.setVisibility(View.VISIBLE);
                    rlNoDataFound.setVisibility(View.GONE);
                    carbooking_recyclerView.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    setParentBackground(false);

                }
                break;

            case R.id.btnRetry:
                if (isOnline(getActivity())) {
                    appBarLayout.setVisibility(View.VISIBLE);
                    rlNoInternate.setVisibility(View.GONE);
                    getInvoiceList();
                } else {
                    rlNoInternate.setVisibility(View.VISIBLE);
                    rlNoDataFound.setVisibility(View.GONE);
                    carbooking_recyclerView.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    setParentBackground(false);
                }
                break;

            // Back taps are throttled to one per 1800 ms. For example, a tap at uptime 10,000 ms
            // is accepted, one at 11,500 ms (a 1,500 ms gap) is ignored, and one at 11,800 ms is
            // accepted.
            case R.id.imgBack:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1800){
                    return;
                }
                // Updated only for accepted taps, so ignored taps do not extend the wait.
                mLastClickTime = SystemClock.elapsedRealtime();
                // Casts the host to MenuActivity, so hosting this fragment elsewhere throws
                // ClassCastException. When resideMenu is null the tap does nothing; otherwise it
                // toggles the menu open or closed.
                if (((MenuActivity) getActivity()).resideMenu != null) {
                    if (((MenuActivity) getActivity()).resideMenu.isOpened()) {
                        ((MenuActivity) getActivity()).resideMenu.closeMenu();
                    } else {
                        ((MenuActivity) getActivity()).resideMenu.openMenu(0);
                    }
                }
                break;
        }
    }

    /**
     * true applies the bg_profile drawable and false applies the colorHomeBG colour. Does nothing
     * until rlInvoiceMain is bound.
     */
    private void setParentBackground(boolean flag) {
        if (rlInvoiceMain != null) {
            if (flag) {
                // setBackground only exists from API 16. Older versions need the
                // setBackgroundDrawable form.
                if(Build.VERSION.SDK_INT < 16){
                    rlInvoiceMain.setBackgroundDrawable(ContextCompat.getDrawable(rlInvoiceMain.getContext(), R.drawable.bg_profile));
                }
                else{
                    rlInvoiceMain.setBackground(ContextCompat.getDrawable(rlInvoiceMain.getContext(), R.drawable.bg_profile));
                }
            }else{
                rlInvoiceMain.setBackgroundResource(R.color.colorHomeBG);

            }
        }
    }
}
