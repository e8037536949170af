/*
 * Shows one invoice fetched from a JSON web service and can export it as a PDF. On create, the
 * activity binds its views and, if a connection is present, posts the invoice ID from the
 * launching intent. The reply fills arrayInvoice and a flattened arrayPackageDetails, which feed
 * the header text views, the package RecyclerView and the PDF table builders. Retry buttons repeat
 * the fetch, and the pay layout posts an abandoned-payment record to get an order temp ID. The
 * send layout writes an iText PDF to external storage once the storage permission is held, then
 * opens it in any installed PDF viewer. The PDF helpers read arrayInvoice entry 0, so they depend
 * on a fetch that has already succeeded.
 */
package com.selvora;

import adapter.AdapterInvoicePackageList;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.List;
import com.itextpdf.text.ListItem;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Section;
import com.itextpdf.text.html.WebColors;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import model.InvoiceDetails;
import model.InvoicePackageDetails;

import org.json.JSONArray;
import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;
import utils.Preferences;
import utils.Util;

import webservice.ApiInterface;
import webservice.ToStringConverter;

/**
 * isOnline and getTimeOut are inherited, not defined here; the activity is its own click listener,
 * and every registered view is routed through onClick by view ID.
 */
public class ActivityInvoiceDetails extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag built from the class's simple name, so the fetch and payment log lines carry the
     * activity name.
     */
    private final String TAG = ActivityInvoiceDetails.class.getSimpleName();

    //AppBar
    private ImageView imgBack;

    private Context context;
    /**
     * Screen width and height in pixels, filled from DisplayMetrics in InitializeViews; both stay
     * 0 until then.
     */
    private int width = 0;
    private int height = 0;
    private DisplayMetrics displaymetrics;
    /**
     * Loader shown while the invoice is fetched; it is created in InitializeViews, so
     * getInvoiceDetails must not run before that method.
     */
    public CustomLoaderDialog customProgressBar = null;

    //TO Service
    RelativeLayout rlMain;
    private ImageView imgLater;
    private RelativeLayout rlSendInvoice, rlPayNow, rlMessage;
    private NestedScrollView Scroll;
    private ImageView imgInvoiceShare, imgPayNow;
    RelativeLayout rlTop1;
    private TextView txtInvoiceStatus, txtDueDate, txtInvoiceDate, txtTotalAmount, txtSubtotal, txtDiscount, txtdiscountPercentage;
    private TextView txtUserName, txtUserEmail, txtTotalTax, txtDuebalance;
    TextView pckNameTotal;
    private LinearLayout llDate;
    private RecyclerView listPackage;
    /**
     * Parsed invoice records; every display and PDF path reads index 0 only, so an empty list
     * makes those reads throw.
     */
    private ArrayList<InvoiceDetails> arrayInvoice = new ArrayList<>();
    /**
     * Line items of every invoice in the response, appended in order into one list, so items from
     * several invoices would sit together in it.
     */
    private ArrayList<InvoicePackageDetails> arrayPackageDetails = new ArrayList<>();
    private AdapterInvoicePackageList adapter;
    /**
     * Invoice name from the launching intent, used as the prefix of the PDF file name.
     */
    private String mInvoiceName = "";

    //PDF
    public static final String FONTBOLD = "assets/font/lato_bold.ttf";
    /**
     * Font paths passed to iText's FontFactory; this medium variant is used for labels and totals,
     * the bold one above for headers and values.
     */
    public static final String FONTMEDIUM = "assets/font/lato_semi_bold.ttf";
    /**
     * Name of the last generated PDF, set by generatePDF and reused to build the path handed to
     * the viewer.
     */
    private String mPDFFile = "";
    /**
     * iText document for the current export; replaced on each generatePDF call.
     */
    Document document;

    //RelativeLayout
    private RelativeLayout rlInvoiceMain, rlTimeOut, rlNoInternate;
    AppBarLayout appBarLayout;
    TextView btnRetry;
    private TextView btnTryAgain;

    private String OrderID = "";
    /**
     * Order temp ID returned by the abandoned-payment call; stays empty until that call succeeds.
     */
    private String OrderTempID = "";
    private String wallet = "";
    /**
     * Grand total with thousands separators removed, set on a successful fetch and sent as the
     * payment amount.
     */
    private String Amount = "";
    private String WalletFlag = "";
    private String PromoAmount = "";
    private String PromoCode = "";
    private String InstallmentId = "";
    /**
     * Invoice ID from the launching intent, sent with the abandoned-payment request.
     */
    private String InvoiceID = "";
    /**
     * Second loader instance, shown by the abandoned-payment request and hidden on each of its
     * outcomes and on failed fetches.
     */
    public CustomLoaderDialog customLoaderDialog = null;
    /**
     * Currency sign read from resources and put in front of every amount on screen.
     */
    private String mCurrencySign = "";


    /**
     * Uptime in milliseconds of the last accepted pay click, used to drop repeated taps.
     */
    private long mLastClickTime = 0;
    /**
     * Display size in pixels, read in onCreate before InitializeViews, which sizes two header
     * blocks from size.y.
     */
    private Point size = new Point();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_details);
        // The display size is read before InitializeViews because that method sets the rlTop1 and
        // llDate heights from size.y; in the other order both would be sized from the field's
        // initial 0 by 0 Point.
        Display display = getWindowManager().getDefaultDisplay();
        size = new Point();
        display.getSize(size);
        InitializeViews();
        // With a connection the fetch starts and the content stays hidden until a successful
        // response shows it; without one only the no-internet panel shows and the app bar is
        // hidden.
        if (isOnline(this)) {
            rlTimeOut.setVisibility(View.GONE);
            rlNoInternate.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.VISIBLE);

            getInvoiceDetails();
            // The plain background is set while the request is in flight; a successful response
            // later switches to the profile drawable.
            setParentBackground(false);
        } else {
            rlNoInternate.setVisibility(View.VISIBLE);
            Scroll.setVisibility(View.GONE);
            rlTimeOut.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Binds views, sets listeners, sizes the header blocks and reads the invoice name and ID
     * extras; it must run after setContentView and after size is filled.
     */
    public void InitializeViews() {
        context = this;
        //Layout Initialization
        rlSendInvoice = (RelativeLayout) findViewById(R.id.rlSendInvoice);
        rlPayNow = (RelativeLayout) findViewById(R.id.rlPayNow);
        rlMessage = (RelativeLayout) findViewById(R.id.rlMessage);
        rlInvoiceMain = (RelativeLayout) findViewById(R.id.rlInvoiceMain);
        rlTimeOut = (RelativeLayout) findViewById(R.id.rlTimeOut);
        imgBack = (ImageView) findViewById(R.id.imgBack);

        Scroll = (NestedScrollView) findViewById(R.id.Scroll);
        rlNoInternate = (RelativeLayout) findViewById(R.id.rlNoInternate);


        // width and height come from DisplayMetrics, but the header sizing below uses size from
        // onCreate instead.
        displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        customProgressBar = new CustomLoaderDialog(this);


        /* New xml */
        rlMain = (RelativeLayout) findViewById(R.id.rlMain);
        rlTop1 = (RelativeLayout) findViewById(R.id.rlTop1);
        llDate = (LinearLayout) findViewById(R.id.llDate);

        txtInvoiceStatus = (TextView) findViewById(R.id.txtInvoiceStatus);
        txtDueDate = (TextView) findViewById(R.id.txtDueDate);
        txtInvoiceDate = (TextView) findViewById(R.id.txtInvoiceDate);
        txtTotalAmount = (TextView) findViewById(R.id.txtTotalAmount);
        txtSubtotal = (TextView) findViewById(R.id.txtSubtotal);
        imgInvoiceShare = (ImageView) findViewById(R.id.imgInvoiceShare);
        imgPayNow = (ImageView) findViewById(R.id.imgPayNow);
        imgLater = (ImageView) findViewById(R.id.imgLater);
        txtUserName = (TextView) findViewById(R.id.txtUserName);
        txtUserEmail = (TextView) findViewById(R.id.txtUserEmail);
        listPackage = (RecyclerView) findViewById(R.id.listPackage);

        txtTotalTax = (TextView) findViewById(R.id.txtTotalTax);
        txtDuebalance = (TextView) findViewById(R.id.txtDuebalance);
        pckNameTotal = (TextView) findViewById(R.id.pckNameTotal);
        txtdiscountPercentage = (TextView) findViewById(R.id.txtdiscountPercentage);
        txtDiscount = (TextView) findViewById(R.id.txtDiscount);
        btnTryAgain = (TextView) findViewById(R.id.btnTryAgain);
        btnRetry = (TextView) findViewById(R.id.btnRetry);


        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        rlMain = (RelativeLayout) findViewById(R.id.rlMain);

        btnTryAgain.setOnClickListener(this);
        btnRetry.setOnClickListener(this);

        /*END*/

        Scroll.setVisibility(View.GONE);

        //Recyclerview Packagelist
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // A vertical linear layout with fixed size and nested scrolling off lets the list lay out
        // all rows inside the outer NestedScrollView instead of scrolling on its own.
        listPackage.setLayoutManager(layoutManager);
        listPackage.setHasFixedSize(true);
        listPackage.setNestedScrollingEnabled(false);

        mCurrencySign = getResources().getString(R.string.rs_sign);

        // Header blocks take a share of the display height: on a 1920 px tall display rlTop1 gets
        // 1920 * 20 / 100 = 384 px and llDate gets 1920 * 18 / 100 = 345 px, integer division
        // dropping the .6.
        rlTop1.getLayoutParams().height = (size.y * 20) / 100;
        llDate.getLayoutParams().height = (size.y * 18) / 100;
        //Click
        imgBack.setOnClickListener(this);
        rlSendInvoice.setOnClickListener(this);

        setParentBackground(false);

        imgLater.setOnClickListener(this);

        customLoaderDialog = new CustomLoaderDialog(this);
        // Either extra may be absent from the intent, which leaves its field null.
        mInvoiceName = getIntent().getStringExtra("InvoiceName");
        InvoiceID = getIntent().getStringExtra("InvoiceID");
    }

    /**
     * true applies the bg_profile drawable and false the plain home color; the null check covers
     * calls made before rlInvoiceMain is bound.
     */
    private void setParentBackground(boolean changeBackground) {

        if (rlInvoiceMain != null) {
            if (changeBackground) {
                // setBackground exists only from API 16, so older devices use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < 16) {
                    rlInvoiceMain.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_profile));
                } else {
                    rlInvoiceMain.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_profile));
                }
            } else {
                rlInvoiceMain.setBackgroundResource(R.color.colorHomeBG);
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the same left-entry and right-exit animation pair that the imgBack click uses.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_in_right);
    }

    /**
     * Posts the invoice ID and fills the screen from the reply. Content shows only when the HTTP
     * code is 200 and the body status is also 200; a non-200 HTTP code, any parse or lookup error,
     * or a transport failure shows the timeout panel instead. An HTTP 200 whose body status
     * differs leaves the views as they were.
     */
    public void getInvoiceDetails() {

        // A new Retrofit instance per call uses the inherited timeout client and a converter that
        // hands the body over as a plain string, which org.json then parses.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.holiday-service.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The request body carries only InvoiceID, read again from the intent extra.
            jsonObject.put("InvoiceID", getIntent().getStringExtra("InvoiceID"));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Call<String> call = apiInterface.getInvoiceDetails(jsonObject.toString());
        LogUtil.d(TAG, "-------InvoiceID:" + getIntent().getStringExtra("InvoiceID"));
        // The loader is shown before the asynchronous call; both callbacks hide it.
        customProgressBar.show(false);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                // The loader is hidden first on every response, so no later branch leaves it on
                // screen.
                if (customProgressBar.isShowing()) {
                    customProgressBar.hide();
                }
                // Every response hides the timeout panel; the error branches below show it again.
                rlTimeOut.setVisibility(View.GONE);
                try {
                    if (response.code() == 200) {
                        // The body is parsed only when the HTTP code is exactly 200; other codes
                        // fall to the else branch.
                        JSONObject objJsonObject = new JSONObject(response.body());

                        if (objJsonObject.getInt("status") == 200) {
                            setParentBackground(true);

                            JSONArray dataJSONArray = objJsonObject.getJSONArray("data");

                            LogUtil.d(TAG, "------Response:::" + objJsonObject);
                            // Both lists are cleared first so a retry does not append a second
                            // copy of the invoice and its items.
                            arrayInvoice.clear();
                            arrayPackageDetails.clear();

                            // Each data entry becomes one InvoiceDetails; getString throws if any
                            // listed key is missing, which lands in the catch and shows the
                            // timeout panel.
                            for (int i = 0; i < dataJSONArray.length(); i++) {
                                JSONObject jsonObj = dataJSONArray.getJSONObject(i);
                                InvoiceDetails invoiceDetails = new InvoiceDetails();
                                invoiceDetails.setInvoiceID(jsonObj.getString("InvoiceID"));
                                invoiceDetails.setInvoiceTitle(jsonObj.getString("InvoiceTitle"));
                                invoiceDetails.setDescription(jsonObj.getString("Description"));
                                invoiceDetails.setInvoiceNo(jsonObj.getString("InvoiceNo"));
                                invoiceDetails.setInvoiceDate(jsonObj.getString("InvoiceDate"));
                                invoiceDetails.setDueDate(jsonObj.getString("DueDate"));
                                invoiceDetails.setGrandTotal(jsonObj.getString("GrandTotal"));
                                invoiceDetails.setInvoiceStatus(jsonObj.getString("InvoiceStatus"));
                                invoiceDetails.setSubTotal(jsonObj.getString("SubTotal"));
                                invoiceDetails.setImage(jsonObj.getString("Image"));
                                invoiceDetails.setDiscount(jsonObj.getString("Discount"));
                                invoiceDetails.setTotalTax(jsonObj.getString("TotalTax"));
                                invoiceDetails.setDueBalance(jsonObj.getString("DueBalance"));
                                invoiceDetails.setDiscountPercentage(jsonObj.getString("DiscountPercentage"));
                                invoiceDetails.setTex(jsonObj.getString("Tex"));
                                arrayInvoice.add(invoiceDetails);

                                // Each invoice's nested InvoiceDetails array is flattened into
                                // arrayPackageDetails, one entry per line item.
                                JSONArray objArrayPackage = jsonObj.getJSONArray("InvoiceDetails");

                                for (int j = 0; j < objArrayPackage.length(); j++) {
                                    JSONObject jsonObjPackage = objArrayPackage.getJSONObject(j);
                                    InvoicePackageDetails package_ = new InvoicePackageDetails();
                                    package_.setInvoiceID(jsonObjPackage.getString("InvoiceID"));
                                    package_.setPackageName(jsonObjPackage.getString("PackageName"));
                                    package_.setQuantity(jsonObjPackage.getString("Quantity"));
                                    package_.setRate(jsonObjPackage.getString("Rate"));
                                    package_.setTotal(jsonObjPackage.getString("Total"));
                                    arrayPackageDetails.add(package_);
                                }
                            }

                            // A Paid status disables the pay layout and dims it to half opacity;
                            // any other status leaves the pay layout unchanged.
                            if (arrayInvoice.get(0).getInvoiceStatus().equals("Paid")) {
                                rlPayNow.setEnabled(false);
                                rlPayNow.setAlpha(0.5f);
                            } else if (arrayInvoice.get(0).getInvoiceStatus().equals("OverDue")) {
                            }

                            txtInvoiceStatus.setText(arrayInvoice.get(0).getInvoiceStatus());
                            txtDueDate.setText(arrayInvoice.get(0).getDueDate());
                            txtInvoiceDate.setText(arrayInvoice.get(0).getInvoiceDate());
                            txtTotalAmount.setText(mCurrencySign + " " + arrayInvoice.get(0).getGrandTotal() + " /-");
                            // Commas are stripped so the amount is sent as a plain number:
                            // "1,250.00" becomes "1250.00".
                            Amount = arrayInvoice.get(0).getGrandTotal().replaceAll(",", "");
                            txtSubtotal.setText(mCurrencySign + " " + arrayInvoice.get(0).getSubTotal() + " /-");
                            txtTotalTax.setText(mCurrencySign + " " + arrayInvoice.get(0).getTex() + " /-");
                            // The due balance is shown without the trailing " /-" that the other
                            // amounts get.
                            txtDuebalance.setText(mCurrencySign + " " + arrayInvoice.get(0).getDueBalance());
                            // The percentage is parsed as a double and shown with two decimals, so
                            // "12.5" becomes "(12.50%)"; a non-numeric value throws and lands in
                            // the catch.
                            txtdiscountPercentage.setText("(" + String.format("%.2f", Double.parseDouble(arrayInvoice.get(0).getDiscountPercentage())) + "%)");
                            txtDiscount.setText(mCurrencySign + " " + arrayInvoice.get(0).getDiscount() + " /-");


                            // A new adapter is set only when at least one line item exists; with
                            // none, neither the adapter nor the Grand Total label is written.
                            if (arrayPackageDetails != null && arrayPackageDetails.size() > 0) {
                                pckNameTotal.setText("Grand Total");
                                adapter = new AdapterInvoicePackageList(ActivityInvoiceDetails.this, arrayPackageDetails);
                                listPackage.setAdapter(adapter);
                            }

                            // User name and email come from stored preferences, not from the
                            // response, and only when the stored login flag equals "1".
                            if (Preferences.getHistry(context, Preferences.IsLogin).equals("1")) {
                                txtUserName.setText(Preferences.getHistry(ActivityInvoiceDetails.this, Preferences.UserName));
                                txtUserEmail.setText(Preferences.getHistry(ActivityInvoiceDetails.this, Preferences.Email));

                            }
                            Scroll.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Non-200 HTTP code: timeout panel shown, app bar and content hidden,
                        // plain background restored.
                        customLoaderDialog.hide();
                        rlTimeOut.setVisibility(View.VISIBLE);
                        appBarLayout.setVisibility(View.GONE);

                        Scroll.setVisibility(View.GONE);
                        setParentBackground(false);

                    }
                } catch (Exception ex) {
                    // Any exception while parsing or filling views, including an empty data array
                    // read at index 0, is handled like a non-200 code.
                    ex.printStackTrace();
                    customLoaderDialog.hide();
                    rlTimeOut.setVisibility(View.VISIBLE);
                    appBarLayout.setVisibility(View.GONE);

                    Scroll.setVisibility(View.GONE);
                    setParentBackground(false);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or conversion failure gets the same timeout layout, and the loader is
                // hidden last.
                rlTimeOut.setVisibility(View.VISIBLE);
                appBarLayout.setVisibility(View.GONE);

                Scroll.setVisibility(View.GONE);
                setParentBackground(false);
                if (customProgressBar.isShowing()) {
                    customProgressBar.hide();
                }
            }
        });

    }

    /**
     * Loads an image URL into imageView with Glide, caching the source data on disk and hiding the
     * given progress bar whether the load succeeds or fails.
     */
    private void LoadImage(String imgUrl, final ImageView imageView, final ProgressBar proRegRegImg) {

        Glide.with(context).load(imgUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.ic_default_popular)
                .error(R.drawable.ic_default_popular)
                .listener(new RequestListener<String, Bitmap>() {
                    // Returning false lets Glide go on to apply the error drawable to the target.
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        proRegRegImg.setVisibility(View.GONE);
                        return false;
                    }

                    // Returning false lets Glide set the bitmap on the view itself; the listener
                    // only hides the progress bar.
                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        proRegRegImg.setVisibility(View.GONE);


                        return false;
                    }
                })
                .into(imageView);

    }

    @Override
    public void onClick(View v) {

        // btnRetry and btnTryAgain run the same online check and refetch.
        switch (v.getId()) {
            case R.id.btnRetry:

                if (isOnline(this)) {
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoInternate.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.VISIBLE);

                    getInvoiceDetails();

                } else {
                    rlNoInternate.setVisibility(View.VISIBLE);
                    Scroll.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);

                    setParentBackground(false);
                }

                break;
            case R.id.btnTryAgain:
                if (isOnline(this)) {
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoInternate.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.VISIBLE);

                    getInvoiceDetails();
                } else {
                    rlNoInternate.setVisibility(View.VISIBLE);
                    Scroll.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);
                    setParentBackground(false);
                }
                break;
            // finish plus the same transition animation as onBackPressed.
            case R.id.imgBack:
                finish();
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_in_right);
                break;
            case R.id.rlPayNow:

                // mis-clicking prevention, using threshold of 2000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                // Example: a click accepted at 10000 ms uptime stores that stamp, so a second
                // click at 11500 ms returns early and one at 12000 ms passes.
                mLastClickTime = SystemClock.elapsedRealtime();

                // The pay layout is disabled before the request so a second tap cannot send
                // another; every failure path re-enables it, while a successful response leaves it
                // disabled.
                rlPayNow.setClickable(false);
                rlPayNow.setEnabled(false);
                // Online, the request starts and error panels are hidden; offline, the no-internet
                // panel shows and the pay layout is re-enabled so the user can try again.
                if (isOnline(context)) {
                    setAbandonedPayment();
                    rlTimeOut.setVisibility(View.GONE);
                    rlNoInternate.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.VISIBLE);


                } else {
                    rlNoInternate.setVisibility(View.VISIBLE);
                    Scroll.setVisibility(View.GONE);
                    rlTimeOut.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);

                    rlPayNow.setClickable(true);
                    rlPayNow.setEnabled(true);
                    setParentBackground(false);
                }

                break;
            // The send layout is disabled until the permission path finishes; on API 23 and later
            // without the permission it stays disabled until onRequestPermissionsResult re-enables
            // it.
            case R.id.rlSendInvoice:
                rlSendInvoice.setEnabled(false);
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 78 must match the check in onRequestPermissionsResult.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 78);
                    } else {
                        rlSendInvoice.setEnabled(true);
                        generatePDF();
                      }
                } else {
                    // Below API 23 the permission is granted at install time, so the PDF is built
                    // directly.
                    rlSendInvoice.setEnabled(true);
                    generatePDF();
                }

                break;
        }

    }

    /**
     * Records a pending payment for this invoice with the stored user ID, current date-time,
     * invoice ID and stripped Amount, and keeps the returned OrderTempID. Amount is set only by a
     * successful fetch, so before that it is sent as an empty string.
     */
    private void setAbandonedPayment() {
        customLoaderDialog.show(false);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.holiday-service.example/App.svc/")
                .client(getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build();
//      Date and time
        String paymentDate = Util.getDateTime();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // Values are trimmed before being put; a null InvoiceID or Amount throws inside this
            // try and is only printed, leaving the later keys unset.
            jsonObject.put("UserID", "" + Preferences.getHistry(ActivityInvoiceDetails.this, Preferences.UserId).trim());
            jsonObject.put("InvoiceID", "" + InvoiceID.trim());
            jsonObject.put("PaymentDate", "" + paymentDate.trim());
            jsonObject.put("Amount", "" + Amount.trim());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Call<String> call = apiInterface.getInvoiceAbandonedPayment("" + jsonObject.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.i(TAG, "-----setAbandonedPayment - response::" + response.body());
                // HTTP 200 with body status 200 is the only case that stores the temp ID, and the
                // pay layout stays disabled then.
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getInt("status") == 200) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // The temp ID is taken from the first element of data; an empty array
                            // throws and takes the catch path, which re-enables the pay layout.
                            OrderTempID = jsonArray.getJSONObject(0).getString("OrderTempID");
                            LogUtil.i(TAG, "-----setAbandonedPayment - OrderTempID::" + OrderTempID);
                            customLoaderDialog.hide();
                        } else {
                            customLoaderDialog.hide();
                            rlPayNow.setClickable(true);
                            rlPayNow.setEnabled(true);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        customLoaderDialog.hide();
                        rlPayNow.setClickable(true);
                        rlPayNow.setEnabled(true);
                    }
                } else {
                    // A non-200 HTTP code shows the timeout panel and hides the content, while a
                    // non-200 body status only re-enables the pay layout.
                    customLoaderDialog.hide();
                    rlTimeOut.setVisibility(View.VISIBLE);
                    rlPayNow.setClickable(true);
                    rlPayNow.setEnabled(true);
                    Scroll.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                customLoaderDialog.hide();
                rlTimeOut.setVisibility(View.VISIBLE);
                rlPayNow.setClickable(true);
                rlPayNow.setEnabled(true);
                Scroll.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Sets a ListView's height to the sum of its measured rows plus dividers so it shows every row
     * inside a scrolling parent. Example: three rows measuring 60 px with a 2 px divider give 180
     * + 2 * (3 - 1) = 184 px. No adapter leaves the height unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;
        // UNSPECIFIED mode lets each row report its natural size instead of being constrained.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as the convert view, so an adapter that
            // recycles measures one view repeatedly; only the first row gets explicit layout
            // params.
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }


    /**
     * Builds the PDF under external storage in an app-name folder with an invoice subfolder,
     * naming it with the invoice name plus the current milliseconds so each export makes a new
     * file, then opens it in a PDF viewer if one exists.
     */
    private void generatePDF() {

        // Example: invoice name "INV" and a clock of 1234567 ms give "INV1234567.pdf".
        mPDFFile = mInvoiceName + System.currentTimeMillis() + ".pdf";
        String path = Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/" + getString(R.string.invoice) + "/" + mPDFFile;
        document = new Document(PageSize.A4);
        String dest = Environment.getExternalStorageDirectory().toString();
        File direct = new File(dest + "/" + getString(R.string.app_name) + "/" + getString(R.string.invoice));
        // The folder chain must exist before the FileOutputStream opens the path, or that
        // constructor throws FileNotFoundException.
        direct.mkdirs();
        try {
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(path));
            document.open();
            // addTitlePage writes all content; an exception from it is printed or swallowed and
            // the method goes on to close and open the file.
            addTitlePage(document, writer);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (Exception ex) {
        }

        // close runs after the try in every case, ending the document so the writer can finish the
        // file.
        document.close();

        // A viewer is launched only when some activity handles application/pdf; otherwise a toast
        // asks the user to install one.
        if (canDisplayPdf(context)) {
            File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/" + getString(R.string.invoice) + "/" + mPDFFile);
            Intent target = new Intent(Intent.ACTION_VIEW);
            // The same path is rebuilt and passed as a file URI; FLAG_ACTIVITY_NO_HISTORY keeps
            // the viewer out of the back stack once the user leaves it.
            target.setDataAndType(Uri.fromFile(file), "application/pdf");
            target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(target);
        } else {
            Toast.makeText(context, getString(R.string.install_pdf_for_view_receipt), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Writes one fixed string into each metadata field of the given document.
     */
    public void addMetaData(Document document) {
        document.addTitle("Hello");
        document.addSubject("Hello");
        document.addKeywords("Hello");
        document.addAuthor("Hello");
        document.addCreator("Hello");
    }

    /**
     * Adds the whole invoice in a fixed top-to-bottom order: title, user block, date and number
     * rows, item header, dashed line, item rows, dashed line, subtotal, discount, tax, due-by and
     * grand-total rows, closing line. The document must already be open, and arrayInvoice must
     * hold a fetched invoice because the helper tables read index 0.
     */
    public void addTitlePage(Document document, PdfWriter writer)
            throws DocumentException, IOException {


        Font catFont = new Font(Font.FontFamily.TIMES_ROMAN, 20,
                Font.BOLD);
        catFont.setColor(new BaseColor(190, 80, 70));


        Font nameFont = new Font(Font.FontFamily.TIMES_ROMAN, 20,
                Font.BOLD);
        nameFont.setColor(new BaseColor(0, 0, 0));

        // Bundled fonts are loaded with Identity-H encoding and embedded, so the rupee sign and
        // other Unicode text render with that font inside the PDF.
        Font bodyFont = FontFactory.getFont(FONTBOLD, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 20);
        bodyFont.setColor(BaseColor.BLACK);

        Font ttlFont = FontFactory.getFont(FONTMEDIUM, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 20);
        ttlFont.setColor(BaseColor.BLACK);

        Font title = FontFactory.getFont(FONTBOLD, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 22);
        title.setColor(BaseColor.BLACK);
        // Style bits are combined with |, giving text that is both bold and underlined.
        title.setStyle(Font.BOLD | Font.UNDERLINE);

        //iNVOICE
        Paragraph invoiceText = new Paragraph();
        invoiceText.setFont(title);
        invoiceText.add("Invoice");
        invoiceText.setAlignment(Paragraph.ALIGN_LEFT);
        document.add(invoiceText);


        //Add User
        Paragraph paragraphuser = new Paragraph();
        // Three blank lines go before the name, leaving a gap under the title.
        addEmptyLine(paragraphuser, 3);
        paragraphuser.setFont(bodyFont);
        // Name and city come from stored preferences, not from the invoice response.
        paragraphuser.add(Preferences.getHistry(context, Preferences.UserName));
        paragraphuser.setAlignment(Paragraph.ALIGN_LEFT);
        document.add(paragraphuser);

        //Add User - City
        Paragraph paragraphusermobile = new Paragraph();
        addEmptyLine(paragraphusermobile, 1);
        paragraphusermobile.setFont(bodyFont);
        paragraphusermobile.add(Preferences.getHistry(context, Preferences.City));
        paragraphusermobile.setAlignment(Paragraph.ALIGN_LEFT);
        document.add(paragraphusermobile);

        //Add Invoice Date
        Paragraph paragraphinvoicedate = new Paragraph();
        createTableInvoiceDate(paragraphinvoicedate);
        paragraphinvoicedate.setAlignment(Paragraph.ALIGN_LEFT);
        document.add(paragraphinvoicedate);

        //Add Due Date
        Paragraph paragraphduedate = new Paragraph();
        createTableDueDate(paragraphduedate);
        paragraphduedate.setAlignment(Paragraph.ALIGN_LEFT);
        document.add(paragraphduedate);

        //Add Invoice No
        Paragraph paragraphinvoiceno = new Paragraph();
        createTableInvoiceNo(paragraphinvoiceno);
        paragraphinvoiceno.setAlignment(Paragraph.ALIGN_LEFT);
        document.add(paragraphinvoiceno);

        //ITem TOtal
        //tem, QTY, Rate Price
        Paragraph paragraphitemqtyprice = new Paragraph();

        // Relative column widths 5 : 2.5 : 3 : 2.7 sum to 13.2, giving about 37.9%, 18.9%, 22.7%
        // and 20.5% of the page width; createTable uses the same array so item rows line up under
        // these headers.
        PdfPTable table1 = new PdfPTable(new float[]{5f, 2.5f, 3f, 2.7f});
        table1.setWidthPercentage(100);


        PdfPCell itemHeader = new PdfPCell(new Phrase("Item", bodyFont));
        // Default props come first because they set padding on all sides; the single-side paddings
        // after them would be overwritten in the other order.
        applyDefaultCellProps(itemHeader);
        itemHeader.setPaddingBottom(0f);
        itemHeader.setPaddingLeft(0f);
        itemHeader.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
        table1.addCell(itemHeader);

        PdfPCell qtyHeader = new PdfPCell(new Phrase("Qty", bodyFont));
        applyDefaultCellProps(qtyHeader);
        qtyHeader.setPaddingBottom(0f);
        qtyHeader.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
        table1.addCell(qtyHeader);

        PdfPCell rateHeader = new PdfPCell(new Phrase("Rate(₹)", bodyFont));
        applyDefaultCellProps(rateHeader);
        rateHeader.setPaddingBottom(0f);
        rateHeader.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
        table1.addCell(rateHeader);

        PdfPCell priceHeader = new PdfPCell(new Phrase("Price(₹)", bodyFont));
        applyDefaultCellProps(priceHeader);
        priceHeader.setPaddingBottom(0f);
        priceHeader.setPaddingRight(3f);
        priceHeader.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
        table1.addCell(priceHeader);
        paragraphitemqtyprice.add(table1);

        paragraphitemqtyprice.setAlignment(Paragraph.ALIGN_LEFT);
        document.add(paragraphitemqtyprice);


        //LIne
        CustomDashedLineSeparator lineSeparator1 = new CustomDashedLineSeparator();
        lineSeparator1.setDash(10f); //Line Size
        lineSeparator1.setGap(7f); //gap
        lineSeparator1.setLineWidth(2f);
        // Wrapping the separator in a Chunk lets it be added as inline document content.
        Chunk linebreak1 = new Chunk(lineSeparator1);
        document.add(linebreak1);


        //Package,Qty,Rate,Price
        Paragraph paragraphpackage12 = new Paragraph();
        createTable(paragraphpackage12);
        paragraphpackage12.setAlignment(Paragraph.ALIGN_LEFT);
        document.add(paragraphpackage12);


        //LIne
        CustomDashedLineSeparator lineSeparator2 = new CustomDashedLineSeparator();
        lineSeparator2.setDash(10f); //Line Size
        lineSeparator2.setGap(7f); //gap
        lineSeparator2.setLineWidth(2f);
        Chunk linebreak2 = new Chunk(lineSeparator2);

        // This separator sits inside a paragraph so a blank line can follow it before the subtotal
        // row.
        Paragraph p = new Paragraph(linebreak2);

        addEmptyLine(p, 1);

        document.add(p);


        //SubTotal
        Paragraph paragraphsubTotal = new Paragraph();
        createTableSubTotal(paragraphsubTotal);
        paragraphsubTotal.setAlignment(Paragraph.ALIGN_LEFT);
        document.add(paragraphsubTotal);

        //LIne
        CustomDashedLineSeparator lineSeparator6 = new CustomDashedLineSeparator();
        lineSeparator6.setDash(10f); //Line Size
        lineSeparator6.setGap(7f); //gap
        lineSeparator6.setLineWidth(2f);
        Chunk linebreak6 = new Chunk(lineSeparator6);
        document.add(linebreak6);


        //DIscount
        Paragraph paragraphDiscount = new Paragraph();
        createTableDiscount(paragraphDiscount);
        paragraphDiscount.setAlignment(Paragraph.ALIGN_LEFT);
        document.add(paragraphDiscount);

        //Tax
        Paragraph paragrapyTotal = new Paragraph();
        createTableTotalTax(paragrapyTotal);
        paragrapyTotal.setAlignment(Paragraph.ALIGN_RIGHT);
        document.add(paragrapyTotal);

        //Due By, Grand Total

        Paragraph paragraphDueByGrandTotal = new Paragraph();
        // Two equal columns put "Due By" on the left and "Grand Total" on the right; createTable2
        // uses the same widths for the values below them.
        PdfPTable table2 = new PdfPTable(new float[]{3f, 3f});
        table2.setWidthPercentage(100);


        PdfPCell subTotalHeader = new PdfPCell(new Phrase("Due By", ttlFont));
        applyDefaultCellProps(subTotalHeader);
        subTotalHeader.setPaddingBottom(0f);
        subTotalHeader.setPaddingLeft(0f);
        subTotalHeader.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
        table2.addCell(subTotalHeader);

        PdfPCell gtHeader = new PdfPCell(new Phrase("Grand Total", ttlFont));
        applyDefaultCellProps(gtHeader);
        gtHeader.setPaddingBottom(0f);
        gtHeader.setPaddingRight(3f);
        gtHeader.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
        table2.addCell(gtHeader);
        paragraphDueByGrandTotal.add(table2);
        paragraphitemqtyprice.setAlignment(Paragraph.ALIGN_LEFT);
        document.add(paragraphDueByGrandTotal);

        //LIne
        CustomDashedLineSeparator lineSeparator3 = new CustomDashedLineSeparator();
        lineSeparator3.setDash(10f); //Line Size
        lineSeparator3.setGap(7f); //gap
        lineSeparator3.setLineWidth(2f);
        Chunk linebreak3 = new Chunk(lineSeparator3);
        document.add(linebreak3);

        Paragraph paragraphFinalDueByGrandTotal = new Paragraph();
        // createTable2 fills the due date and grand total values under the headers above.
        createTable2(paragraphFinalDueByGrandTotal);
        document.add(paragraphFinalDueByGrandTotal);

        //LIne
        CustomDashedLineSeparator lineSeparator4 = new CustomDashedLineSeparator();
        lineSeparator4.setDash(10f); //Line Size
        lineSeparator4.setGap(7f); //gap
        lineSeparator4.setLineWidth(2f);
        Chunk linebreak4 = new Chunk(lineSeparator4);
        document.add(linebreak4);

    }

    /**
     * Adds a row of two columns, 30% label and 70% value, with the invoice date from arrayInvoice
     * entry 0 after ": ".
     */
    private void createTableInvoiceDate(Paragraph paragraph) {

        Font font = FontFactory.getFont(FONTBOLD, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 20);
        font.setColor(BaseColor.BLACK);


        PdfPTable table = new PdfPTable(new float[]{3f, 7f});
        table.setWidthPercentage(100);


        PdfPCell invoiceDateHeader = new PdfPCell(new Phrase("Invoice Date", font));
        applyDefaultCellProps(invoiceDateHeader);
        invoiceDateHeader.setPaddingBottom(0f);
        invoiceDateHeader.setPaddingLeft(0f);
        invoiceDateHeader.setPaddingTop(10f);
        invoiceDateHeader.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
        table.addCell(invoiceDateHeader);

        PdfPCell invoiceDateValue = new PdfPCell(new Phrase(": " + arrayInvoice.get(0).getInvoiceDate(), font));
        applyDefaultCellProps(invoiceDateValue);
        invoiceDateValue.setPaddingBottom(0f);
        invoiceDateValue.setPaddingTop(10f);
        invoiceDateValue.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
        table.addCell(invoiceDateValue);

        paragraph.add(table);
    }

    /**
     * Same layout as createTableInvoiceDate, with the due date as value.
     */
    private void createTableDueDate(Paragraph paragraph) {

        Font font = FontFactory.getFont(FONTBOLD, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 20);
        font.setColor(BaseColor.BLACK);


        PdfPTable table = new PdfPTable(new float[]{3f, 7f});
        table.setWidthPercentage(100);


        PdfPCell dueDateHeader = new PdfPCell(new Phrase("Due Date", font));
        applyDefaultCellProps(dueDateHeader);
        dueDateHeader.setPaddingBottom(0f);
        dueDateHeader.setPaddingLeft(0f);
        dueDateHeader.setPaddingTop(10f);
        dueDateHeader.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
        table.addCell(dueDateHeader);

        PdfPCell dateValue = new PdfPCell(new Phrase(": " + arrayInvoice.get(0).getDueDate(), font));
        applyDefaultCellProps(dateValue);
        dateValue.setPaddingBottom(0f);
        dateValue.setPaddingTop(10f);
        dateValue.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
        table.addCell(dateValue);

        paragraph.add(table);
    }

    /**
     * Same layout again, with the invoice number as value.
     */
    private void createTableInvoiceNo(Paragraph paragraph) {

        Font font = FontFactory.getFont(FONTBOLD, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 20);
        font.setColor(BaseColor.BLACK);


        PdfPTable table = new PdfPTable(new float[]{3f, 7f});
        table.setWidthPercentage(100);


        PdfPCell invoiceNoHeader = new PdfPCell(new Phrase("Invoice No", font));
        applyDefaultCellProps(invoiceNoHeader);
        invoiceNoHeader.setPaddingBottom(0f);
        invoiceNoHeader.setPaddingLeft(0f);
        invoiceNoHeader.setPaddingTop(10f);
        invoiceNoHeader.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
        table.addCell(invoiceNoHeader);

        PdfPCell invoiceNoUser = new PdfPCell(new Phrase(": " + arrayInvoice.get(0).getInvoiceNo(), font));
        applyDefaultCellProps(invoiceNoUser);
        invoiceNoUser.setPaddingBottom(0f);
        invoiceNoUser.setPaddingTop(10f);
        invoiceNoUser.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
        table.addCell(invoiceNoUser);


        paragraph.add(table);
    }


    /**
     * Adds a right-aligned discount row in 70 : 30 columns: the label with the percentage at two
     * decimals, then the amount with the rupee sign, both in the colored medium font.
     */
    private void createTableDiscount(Paragraph paragraph) {

        Font font = FontFactory.getFont(FONTMEDIUM, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 20);
        font.setColor(WebColors.getRGBColor("#1D91D4"));

        PdfPTable table = new PdfPTable(new float[]{7f, 3f});

        table.setWidthPercentage(100);

        // Example: percentage "10" renders "Discount (10.00%)"; a non-numeric value throws
        // NumberFormatException, which reaches the catch-all in generatePDF and stops the
        // remaining content.
        PdfPCell nameDiscount = new PdfPCell(new Phrase("Discount" + " (" + String.format("%.2f", Double.parseDouble(arrayInvoice.get(0).getDiscountPercentage())) + "%)", font));
        applyDefaultCellProps(nameDiscount);
        nameDiscount.setPaddingBottom(0f);
        nameDiscount.setPaddingLeft(0f);
        nameDiscount.setPaddingTop(10f);
        nameDiscount.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
        table.addCell(nameDiscount);


        PdfPCell valueDiscount = new PdfPCell(new Phrase("₹ " + arrayInvoice.get(0).getDiscount(), font));
        applyDefaultCellProps(valueDiscount);
        valueDiscount.setPaddingBottom(0f);
        valueDiscount.setPaddingTop(10f);
        valueDiscount.setPaddingRight(3f);
        valueDiscount.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
        table.addCell(valueDiscount);


        paragraph.add(table);
    }

    /**
     * Adds the tax row with a black label and a colored value, right-aligned in 70 : 30 columns;
     * the value comes from getTex, the same field shown on screen as total tax.
     */
    private void createTableTotalTax(Paragraph paragraph) throws BadElementException, DocumentException {

        Font font = FontFactory.getFont(FONTMEDIUM, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 20);
        font.setColor(new BaseColor(190, 80, 70));

        Font nameFont = FontFactory.getFont(FONTMEDIUM, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 20);
        nameFont.setColor(new BaseColor(0, 0, 0));

        PdfPTable table = new PdfPTable(new float[]{7f, 3f});

        table.setWidthPercentage(100);

        PdfPCell nameGTaz = new PdfPCell(new Phrase("Tax", nameFont));
        applyDefaultCellProps(nameGTaz);
        nameGTaz.setPaddingBottom(0f);
        nameGTaz.setPaddingLeft(0f);
        nameGTaz.setPaddingTop(10f);
        nameGTaz.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
        table.addCell(nameGTaz);


        PdfPCell valueGTaz = new PdfPCell(new Phrase("₹ " + arrayInvoice.get(0).getTex(), font));
        applyDefaultCellProps(valueGTaz);
        valueGTaz.setPaddingBottom(0f);
        valueGTaz.setPaddingTop(10f);
        valueGTaz.setPaddingRight(3f);
        valueGTaz.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
        table.addCell(valueGTaz);


        paragraph.add(table);
    }

    /**
     * Fills the due date and grand total values in two equal columns, the date in black on the
     * left and the total in the colored bold font on the right.
     */
    private void createTable2(Paragraph paragraph) throws BadElementException {

        PdfPTable table = new PdfPTable(new float[]{3f, 3f});
        table.setWidthPercentage(100);

        Font duebyDateFont = FontFactory.getFont(FONTBOLD, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 20);
        duebyDateFont.setColor(new BaseColor(0, 0, 0));

        Font gtValueFont = FontFactory.getFont(FONTBOLD, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 20);
        gtValueFont.setColor(new BaseColor(190, 80, 70));


        PdfPCell nameDueby = new PdfPCell(new Phrase(arrayInvoice.get(0).getDueDate(), duebyDateFont));
        applyDefaultCellProps(nameDueby);
        nameDueby.setPaddingBottom(2f);
        nameDueby.setPaddingTop(2f);
        nameDueby.setPaddingLeft(0f);
        nameDueby.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
        table.addCell(nameDueby);


        PdfPCell valueGt = new PdfPCell(new Phrase("₹ " + arrayInvoice.get(0).getGrandTotal(), gtValueFont));
        applyDefaultCellProps(valueGt);
        valueGt.setPaddingBottom(2f);
        valueGt.setPaddingTop(2f);
        valueGt.setPaddingLeft(0f);
        valueGt.setPaddingRight(3f);
        valueGt.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
        table.addCell(valueGt);
        paragraph.add(table);

    }

    /**
     * Removes borders and sets a uniform padding from the _6sdp dimension converted to pixels;
     * callers then override single sides, so it must run before those setters.
     */
    private void applyDefaultCellProps(PdfPCell cell) {
        cell.setBorder(0);
        cell.setBorderWidth(0);
        cell.setBorderColor(BaseColor.WHITE);
        cell.setPadding(getResources().getDimension(R.dimen._6sdp));
    }


    /**
     * Builds a numbered, non-lettered list with symbol indent 10 and three fixed items and adds it
     * to the section.
     */
    private static void createList(Section subCatPart) {
        List list = new List(true, false, 10);
        list.add(new ListItem("First point"));
        list.add(new ListItem("Second point"));
        list.add(new ListItem("Third point"));
        subCatPart.add(list);
    }

    /**
     * Adds number single-space paragraphs as blank lines; zero or a negative count adds none.
     */
    private void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }

    /**
     * SubTotal row with a black label and a colored value, right-aligned, using padding of 2 on
     * top and bottom instead of the 10 used by the discount and tax rows.
     */
    private void createTableSubTotal(Paragraph paragraph) throws BadElementException, DocumentException {

        Font font = FontFactory.getFont(FONTMEDIUM, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 20);
        font.setColor(new BaseColor(190, 80, 70));

        Font nameFont = FontFactory.getFont(FONTMEDIUM, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 20);
        nameFont.setColor(new BaseColor(0, 0, 0));

        PdfPTable table = new PdfPTable(new float[]{7f, 3f});

        table.setWidthPercentage(100);

        PdfPCell nameSubtotal = new PdfPCell(new Phrase("SubTotal", nameFont));
        applyDefaultCellProps(nameSubtotal);
        nameSubtotal.setPaddingBottom(2f);
        nameSubtotal.setPaddingTop(2f);
        nameSubtotal.setPaddingLeft(0f);
        nameSubtotal.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
        table.addCell(nameSubtotal);


        PdfPCell valueSubtotal = new PdfPCell(new Phrase("₹ " + arrayInvoice.get(0).getSubTotal(), font));
        applyDefaultCellProps(valueSubtotal);
        valueSubtotal.setPaddingBottom(2f);
        valueSubtotal.setPaddingTop(2f);
        valueSubtotal.setPaddingRight(3f);
        valueSubtotal.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
        table.addCell(valueSubtotal);


        paragraph.add(table);
    }

    /**
     * Adds one row of four cells per line item in the same column widths as the header table;
     * values use a 15 pt font, smaller than the 20 pt headers, and only the total column is
     * colored.
     */
    private void createTable(Paragraph paragraph) throws BadElementException, DocumentException {

        Font font = FontFactory.getFont(FONTMEDIUM, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 15);
        font.setColor(new BaseColor(190, 80, 70));

        Font nameFont = FontFactory.getFont(FONTMEDIUM, BaseFont.IDENTITY_H, BaseFont.EMBEDDED, 15);
        nameFont.setColor(new BaseColor(0, 0, 0));

        PdfPTable table = new PdfPTable(new float[]{5f, 2.5f, 3f, 2.7f});

        table.setWidthPercentage(100);

        // Cells are added in groups of four so each item fills exactly one row.
        for (int i = 0; i < arrayPackageDetails.size(); i++) {

            // Concatenating with "" turns a null getter result into the text "null".
            PdfPCell itemCOl = new PdfPCell(new Phrase("" + arrayPackageDetails.get(i).getPackageName(), nameFont));
            applyDefaultCellProps(itemCOl);
            itemCOl.setPaddingBottom(2f);
            itemCOl.setPaddingLeft(0f);
            itemCOl.setPaddingTop(5f);
            itemCOl.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
            table.addCell(itemCOl);


            PdfPCell itemQty = new PdfPCell(new Phrase("" + arrayPackageDetails.get(i).getQuantity(), nameFont));
            applyDefaultCellProps(itemQty);
            itemQty.setPaddingBottom(2f);
            itemQty.setPaddingTop(5f);
            itemQty.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
            table.addCell(itemQty);

            PdfPCell itemRate = new PdfPCell(new Phrase("" + arrayPackageDetails.get(i).getRate(), nameFont));
            applyDefaultCellProps(itemRate);
            itemRate.setPaddingBottom(2f);
            itemRate.setPaddingTop(5f);
            itemRate.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
            table.addCell(itemRate);

            PdfPCell itemValue = new PdfPCell(new Phrase("" + arrayPackageDetails.get(i).getTotal(), font));
            applyDefaultCellProps(itemValue);
            itemValue.setPaddingBottom(2f);
            itemValue.setPaddingTop(5f);
            itemValue.setPaddingRight(3f);
            itemValue.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
            table.addCell(itemValue);

        }

        paragraph.add(table);
    }

    /**
     * Builds one cell with the given alignment and column span; text must be non-null because it
     * is trimmed.
     */
    private void insertCell(PdfPTable table, String text, int align, int colspan, Font font) {

        //create a new cell with the specified Text and Font
        PdfPCell cell = new PdfPCell(new Phrase(text.trim(), font));
        //set the cell alignment
        cell.setHorizontalAlignment(align);
        //set the cell column span in case you want to merge two or more cells
        cell.setColspan(colspan);
        //in case there is no text and you wan to create an empty row
        if (text.trim().equalsIgnoreCase("")) {
            cell.setMinimumHeight(10f);
        }
        //add the cell to the table
        table.addCell(cell);

    }

    /**
     * Adds a discount label with the raw, unformatted percentage to a table of two columns,
     * filling only the first cell.
     */
    private void discountTable(Paragraph subCatPart) {
        Font catFont = new Font(Font.FontFamily.TIMES_ROMAN, 19,
                Font.BOLD);
        catFont.setColor(WebColors.getRGBColor("1D91D4"));
        PdfPTable table = new PdfPTable(2);


        PdfPCell c1 = new PdfPCell(new Phrase("Discount" + "(" + arrayInvoice.get(0).getDiscountPercentage() + "%)", catFont));

        applyDefaultCellProps(c1);
        c1.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
        table.addCell(c1);


        subCatPart.add(table);

    }

    /**
     * Asks the package manager for activities matching a view intent of type application/pdf,
     * counting only those in the default category; true means at least one exists.
     */
    public static boolean canDisplayPdf(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setType("application/pdf");
        if (packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        rlSendInvoice.setEnabled(true);
        if (requestCode == 78 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            generatePDF();
        }
    }

    /**
     * Target PDF path and captured bitmap, both set by takeScreenShot before it calls createPdf,
     * which reads them.
     */
    String path;
    Bitmap signatureBitmap;

    /**
     * Captures the whole content of the scroll view into a bitmap, writes it into a Signature
     * folder on external storage, then turns it into a one-page PDF through createPdf.
     */
    private void takeScreenShot() {
        final File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Signature" + "/");
        if (!folder.exists()) {
            folder.mkdir();
        }
        path = folder.getAbsolutePath();
        // The PDF name gets the current milliseconds so each capture makes a new file.
        path += "/" + "signature" + "_pdf" + System.currentTimeMillis() + ".pdf";

        View rootView = findViewById(R.id.Scroll);
        NestedScrollView nestedView = (NestedScrollView) findViewById(R.id.Scroll);
        // Size comes from the scroll view's first child, so the capture covers the full scrolled
        // content, not only the visible window; a child not yet laid out has size 0, and
        // createBitmap throws for that.
        int height = nestedView.getChildAt(0).getHeight();
        int width = nestedView.getChildAt(0).getWidth();

        String dirPadAndIemNumber = Environment.getExternalStorageDirectory() + "/" + "Signature" + "/";
        String imgPath = "";
        String dirPath = dirPadAndIemNumber;
        File d = new File(dirPath);
        if (!d.exists()) {
            d.mkdir();
        }

        // The image file name is fixed, so each capture overwrites the previous image.
        imgPath = dirPath + "/" + "signature_img" + ".jpg";
        File file = new File(imgPath);


        imgPath = "" + file.getPath();

        //bitmap screen shot of parentview

        signatureBitmap = getBitmapFromView(rootView, height, width);
        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = new FileOutputStream(file);
            // The bitmap is compressed at quality 100 into the file stream.
            signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        createPdf();
    }

    /**
     * Draws the view onto a new ARGB_8888 bitmap of the given size, painting the background
     * drawable first, or white when there is none, so transparent areas are not left blank.
     */
    public Bitmap getBitmapFromView(View view, int height, int width) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable backgroundDrawable = view.getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * PdfDocument exists from API 19, so older devices write nothing; the page size equals the
     * bitmap size in pixels, so the page matches the capture one to one.
     */
    private void createPdf() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // create a new document
            PdfDocument document = new PdfDocument();

            PdfDocument.PageInfo pageInfo = new
                    PdfDocument.PageInfo.Builder(signatureBitmap.getWidth(), signatureBitmap.getHeight(), 1).create();

            //create new page
            PdfDocument.Page page = document.startPage(pageInfo);
            Canvas canvas = page.getCanvas();
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#ffffff"));
            // The page is filled white before the bitmap is drawn at the origin.
            canvas.drawPaint(paint);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(signatureBitmap, signatureBitmap.getWidth(), signatureBitmap.getHeight(), true);
            paint.setColor(Color.BLUE);
            canvas.drawBitmap(scaledBitmap, 0, 0, null);
            // writeTo requires every started page to be finished, so finishPage comes first.
            document.finishPage(page);

            //write the document content
            File FileName = new File(path);

            try {
                // An IOException is printed and shown in a long toast with its message.
                document.writeTo(new FileOutputStream(FileName));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
            }

            //close the document
            document.close();

        }
    }
}
