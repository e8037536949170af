/*
 * Shows a list of payment installments, each as a due row or a paid row, and turns a row's receipt
 * into a PDF on tap. Binding picks the visible layout from the row's pay status. Tapping the
 * receipt area stores the row position and holder in shared fields, checks the storage permission
 * on API 23 and above and the network, then asks the server for the receipt. The response fills a
 * set of string fields that the table builders read later, so those fields must be set before
 * generatePDF runs. generatePDF writes an A4 file to external storage, lays out the tables through
 * receipt, then opens the file in a PDF viewer if one is installed.
 */
package adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.html.WebColors;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.selvora.ActivityPaymentHistoryDetail;
import com.selvora.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import model.ModelPayHistoryDetail;
import model.PaymentReceipt;

import org.json.JSONException;
import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;
import utils.SnackbarUtils;
import utils.Util;

import webservice.ApiInterface;
import webservice.ToStringConverter;

/**
 * Implements the permission-result callback so a receipt fetch can resume after the user grants
 * storage access. ActivityCompat.requestPermissions delivers its result to the activity, so this
 * adapter's callback runs only when that activity passes the result on.
 */
public class AdapterPaymentHistoryDetail extends RecyclerView.Adapter<AdapterPaymentHistoryDetail.DataObjectHolder> implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * One progress dialog per adapter. It is shown while the receipt request runs and again while
     * the PDF is built.
     */
    public CustomLoaderDialog customLoaderDialog;
    /**
     * First set to the most recently created holder, then replaced by the holder whose receipt
     * area was tapped. The response handler and generatePDF disable and re-enable that holder's
     * receipt label.
     */
    DataObjectHolder mViewHolder;
    /**
     * Compared to the string "true", not parsed as a boolean. It only picks the pay button's
     * background.
     */
    String isPay = "false";
    private Activity mActivity;
    /**
     * Backs the rows. getItemCount returns its size, and every bind reads its entry at the given
     * position.
     */
    private ArrayList<ModelPayHistoryDetail> mPaymentHistoryArrayList;
    /**
     * Rebuilt on every receipt response, and only element 0 is read.
     */
    private ArrayList<PaymentReceipt> mPaymentReceiptArrayList;
    private DisplayMetrics displaymetrics;
    private Point size;
    /**
     * Name of the latest PDF. generatePDF builds the file path from it twice, once to write and
     * once to open.
     */
    private String mPDFFile;
    /**
     * Black fonts in points, 18 normal and 14 normal, used for body text and the note.
     */
    private Font fblack;
    private Font fblacksmall;
    /**
     * 20-point bold font, used for the Agent and User headings and the declaration heading.
     */
    private Font fbold;
    /**
     * Position of the last tapped row. onRequestPermissionsResult reads it to fetch the right
     * receipt after a grant.
     */
    private int pos;
    /**
     * Receipt values shown in the PDF. Each is reset to "" before a new receipt is copied in, so a
     * value the server leaves out prints blank instead of carrying over from an earlier receipt.
     */
    private String paymentMode = "";
    private String paymentStatus = "";
    private String agentAddress = "";
    private String mobileNo = "";
    private String receiptNo = "";
    private String transactionDate = "";
    private String userName = "";
    private String totalPaidAmount = "";
    private String email = "";
    private String packageName = "";
    private String companyName = "";

    /**
     * isPay is stored as given. A null isPay would throw on the first due row bound, because
     * onBindViewHolder calls equals on it.
     */
    public AdapterPaymentHistoryDetail(Activity activity, ArrayList<ModelPayHistoryDetail> paymentHistoryArrayList, String isPay) {
        customLoaderDialog = null;
        mPDFFile = "";
        pos = 0;
        this.mActivity = activity;
        this.mPaymentHistoryArrayList = paymentHistoryArrayList;
        this.isPay = isPay;
        // Created once here and reused for every request this adapter makes.
        customLoaderDialog = new CustomLoaderDialog(mActivity);
        size = new Point();
        // Fills size with the default display's dimensions in pixels.
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        // Font sizes are PDF points. The colors are set through BaseColor RGB values.
        fblack = new Font(Font.FontFamily.TIMES_ROMAN, 18.0f, Font.NORMAL);
        fblack.setColor(new BaseColor(0, 0, 0));
        fblacksmall = new Font(Font.FontFamily.TIMES_ROMAN, 14.0f, Font.NORMAL);
        fblacksmall.setColor(new BaseColor(0, 0, 0));
        fbold = new Font(Font.FontFamily.TIMES_ROMAN, 20.0f, Font.BOLD);
        fblack.setColor(new BaseColor(0, 0, 0));
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_payment_history_detail, parent, false);
        mViewHolder = new DataObjectHolder(inflatedView);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

        // The match on "Due" is exact and case-sensitive, and any other status takes the paid
        // branch. A null status throws here, because equals is called on it.
        if (mPaymentHistoryArrayList.get(position).getPayStatus().equals("Due")) {
            holder.llPaymentPaid.setVisibility(View.GONE);
            holder.llPaymentDue.setVisibility(View.VISIBLE);
            holder.tvDateDue.setText(mPaymentHistoryArrayList.get(position).getDatevalue());
            holder.tvDueOnValue.setText(mPaymentHistoryArrayList.get(position).getAmount());

            // The pay button appears only when the row allows payment. isPay does not change this
            // visibility.
            if (mPaymentHistoryArrayList.get(position).isPayEnable()) {
                holder.txtPayNow.setVisibility(View.VISIBLE);
            } else {
                holder.txtPayNow.setVisibility(View.GONE);
            }

            // isPay only changes the background: "true" gives gray, and anything else, including
            // "True", gives orange.
            if (isPay.equals("true")) {
                holder.txtPayNow.setBackground(mActivity.getResources().getDrawable(R.drawable.rounded_corner_gray));
            } else {
                holder.txtPayNow.setBackground(mActivity.getResources().getDrawable(R.drawable.rounded_corner_orange));
            }


        } else {
            holder.llPaymentPaid.setVisibility(View.VISIBLE);
            holder.llPaymentDue.setVisibility(View.GONE);
            holder.tvDatePaid.setText(mPaymentHistoryArrayList.get(position).getDatevalue());
            holder.tvPayAmountValue.setText(mPaymentHistoryArrayList.get(position).getAmount());
            holder.tvModeValue.setText(mPaymentHistoryArrayList.get(position).getMode());

            // An empty transaction number shows as "-". A null one would throw on isEmpty.
            if (mPaymentHistoryArrayList.get(position).getTransactionNo().isEmpty()) {
                holder.tvTransactionValue.setText("-");
            } else {
                holder.tvTransactionValue.setText(mPaymentHistoryArrayList.get(position).getTransactionNo());
            }

            // Only "Success" gets the green label. Any other non-Due status, such as "Pending",
            // shows "Failure" in red.
            if (mPaymentHistoryArrayList.get(position).getPayStatus().equals("Success")) {
                holder.tvStatus.setText("Success");
                holder.tvStatus.setTextColor(Color.parseColor("#1b7b01"));
            } else {
                holder.tvStatus.setText("Failure");
                holder.tvStatus.setTextColor(Color.parseColor("#f60606"));
            }
        }

        // Hides the divider only on the last row of a list with two or more rows. For size 3, row
        // 2 has no divider. For size 1, row 0 is both first and last and keeps its divider.
        if (position != 0 && position == mPaymentHistoryArrayList.size() - 1) {
            holder.viewDivider.setVisibility(View.GONE);
        } else {
            holder.viewDivider.setVisibility(View.VISIBLE);
        }

        // The listener captures the bound position. If the list changes without a rebind, the
        // captured value can point at a different entry.
        holder.rlReceiptDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the row and holder first, because the permission callback and the async
                // response both act on these fields, not on local values.
                pos = position;
                mViewHolder = holder;

                // Runtime storage permission is only needed from Android M onwards
                if (Build.VERSION.SDK_INT >= 23) {
                    // WRITE_EXTERNAL_STORAGE is needed because generatePDF writes under the
                    // external storage directory.
                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 78 must match the check in onRequestPermissionsResult, or a
                        // grant will not resume the fetch.
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 78);
                    } else {
                        // Checked at tap time. If offline, a snackbar is shown on the activity's
                        // static main layout and no request is made.
                        if (Util.isOnline(mActivity)) {
                            getPaymentReceipt(mPaymentHistoryArrayList.get(position).getReceiptID());
                        } else {
                            SnackbarUtils.showCustomSnackBar(ActivityPaymentHistoryDetail.flPaymentMain, "No internet connection");
                        }
                    }
                } else {
                    // Below API 23 the permission is granted at install, so the code goes straight
                    // to the online check.
                    if (Util.isOnline(mActivity)) {
                        getPaymentReceipt(mPaymentHistoryArrayList.get(position).getReceiptID());
                    } else {
                        SnackbarUtils.showCustomSnackBar(ActivityPaymentHistoryDetail.flPaymentMain, "No internet connection");
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPaymentHistoryArrayList.size();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Only request code 78 is handled. A denial does nothing and shows no message.
        if (requestCode == 78) {
            // grantResults is empty when the request is cancelled, so the length check comes
            // before index 0 is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Util.isOnline(mActivity))
                    getPaymentReceipt(mPaymentHistoryArrayList.get(pos).getReceiptID());
                else
                    SnackbarUtils.showCustomSnackBar(ActivityPaymentHistoryDetail.flPaymentMain, "No internet connection");
            }
        }

    }

    /**
     * Looks up each child view once per inflated row, so binding does not repeat findViewById.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder {
        LinearLayout llPaymentPaid;
        LinearLayout llPaymentDue;
        TextView tvStatus;
        TextView tvDatePaid;
        TextView tvPayAmountValue;
        TextView tvModeValue;
        TextView tvTransactionValue;
        TextView tvDateDue;
        TextView tvDueOnValue;
        TextView txtPayNow;
        TextView txtReceiptDownload;
        RelativeLayout rlReceiptDownload;
        View viewDivider;

        public DataObjectHolder(View view) {
            super(view);
            llPaymentPaid = (LinearLayout) view.findViewById(R.id.llPaymentPaid);
            llPaymentDue = (LinearLayout) view.findViewById(R.id.llPaymentDue);
            // tvStatus is bound to tvStatusPaid, and txtReceiptDownload to tvReceipt. The field
            // names differ from the resource ids.
            tvStatus = (TextView) view.findViewById(R.id.tvStatusPaid);
            tvDatePaid = (TextView) view.findViewById(R.id.tvDatePaid);
            tvPayAmountValue = (TextView) view.findViewById(R.id.tvPayAmountValue);
            tvModeValue = (TextView) view.findViewById(R.id.tvModeValue);
            tvTransactionValue = (TextView) view.findViewById(R.id.tvTransactionValue);
            tvDateDue = (TextView) view.findViewById(R.id.tvDateDue);
            tvDueOnValue = (TextView) view.findViewById(R.id.tvDueOnValue);
            txtPayNow = (TextView) view.findViewById(R.id.txtPayNow);
            txtReceiptDownload = (TextView) view.findViewById(R.id.tvReceipt);
            rlReceiptDownload = (RelativeLayout) view.findViewById(R.id.rlReceiptDownload);
            viewDivider = (View) view.findViewById(R.id.viewDivider);


        }
    }

    /**
     * Fetches the payment receipt for the given transaction and builds the PDF from it.
     */
    private void getPaymentReceipt(String transactionId) {
        // Shown before the async call. Each callback branch decides whether to hide it.
        customLoaderDialog.show(false);
        // Builds a new Retrofit client on every fetch. ToStringConverter keeps the body as a raw
        // string, which is parsed by hand below with org.json.
        final ApiInterface apiService = new Retrofit.Builder().baseUrl("https://api.tour-operator.example/App.svc/").client(Util.getTimeOut()).addConverterFactory(new ToStringConverter()).build().create(ApiInterface.class);
        JSONObject jsonObject = null;

        try {
            // The request body is a single-key object, {"TransactionID": transactionId}.
            jsonObject = new JSONObject();
            jsonObject.put("TransactionID", transactionId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The JSON is sent as its string form, to match the String converter.
        Call<String> call = apiService.getPaymenyReceipt(jsonObject.toString());

        LogUtil.d("::mTransactionId::", transactionId);
        // enqueue runs the request off the main thread. On Android, Retrofit delivers these
        // callbacks on the main thread, so they can touch views.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // Hidden as soon as any response arrives. Only the success path shows it again.
                if (customLoaderDialog.isShowing()) {
                    customLoaderDialog.hide();
                }

                try {
                    // Reset before parsing, so a failed or empty response leaves an empty list
                    // instead of the previous receipt.
                    mPaymentReceiptArrayList = new ArrayList<>();

                    // Status is checked at two levels: the HTTP code, then a "status" field in the
                    // JSON body. Both are compared to 200, and both treat 201 as not registered or
                    // inactive.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // getInt throws JSONException if "status" is missing or not a number. The
                        // catch below only prints it.
                        int stattus = jsonObject.getInt("status");

                        if (stattus == HttpURLConnection.HTTP_OK) {
                            LogUtil.d("Adapter", "Activity Payment Receipt Response:::" + jsonObject);
                            // Shown again while the fields are copied and the PDF is built, then
                            // hidden after generatePDF returns.
                            customLoaderDialog.show(false);

                            // Disabled until generatePDF finishes. It is re-enabled on a write
                            // failure or after the viewer is launched.
                            mViewHolder.txtReceiptDownload.setEnabled(false);

                            // The "data" array is turned into text by string concatenation, then
                            // Gson maps each element to a PaymentReceipt.
                            mPaymentReceiptArrayList = new Gson().fromJson("" + jsonObject.getJSONArray("data"), new TypeToken<ArrayList<PaymentReceipt>>() {
                            }.getType());

                            // An empty or null "data" array skips PDF creation, and the dialog is
                            // then hidden.
                            if (mPaymentReceiptArrayList != null && mPaymentReceiptArrayList.size() > 0) {
                                // Chained assignment resets every receipt field to "" before the
                                // new values are copied in.
                                paymentMode = paymentStatus = agentAddress = email = transactionDate = "";
                                userName = packageName = companyName = totalPaidAmount = mobileNo = receiptNo = "";

                                // Each field is copied only when it is neither null nor empty.
                                // Otherwise it stays "" and prints blank.
                                if (!(mPaymentReceiptArrayList.get(0).getPaymentMode() == null || mPaymentReceiptArrayList.get(0).getPaymentMode().equals(""))) {
                                    paymentMode = mPaymentReceiptArrayList.get(0).getPaymentMode();
                                }
                                if (!(mPaymentReceiptArrayList.get(0).getPaymentStatus() == null || mPaymentReceiptArrayList.get(0).getPaymentStatus().equals(""))) {
                                    paymentStatus = mPaymentReceiptArrayList.get(0).getPaymentStatus();
                                }

                                if (!(mPaymentReceiptArrayList.get(0).getAgentAddress() == null || mPaymentReceiptArrayList.get(0).getAgentAddress().equals(""))) {
                                    agentAddress = mPaymentReceiptArrayList.get(0).getAgentAddress();
                                }

                                if (!(mPaymentReceiptArrayList.get(0).getEmail() == null || mPaymentReceiptArrayList.get(0).getEmail().equals(""))) {
                                    email = mPaymentReceiptArrayList.get(0).getEmail();
                                }

                                if (!(mPaymentReceiptArrayList.get(0).getTransactionDate() == null || mPaymentReceiptArrayList.get(0).getTransactionDate().equals(""))) {
                                    // Converted from the server's timestamp form to
                                    // day/month/year. For example, "2009-02-10 12:44:05" becomes
                                    // "10/02/2009". An unparseable value gives "".
                                    transactionDate = convertDate(mPaymentReceiptArrayList.get(0).getTransactionDate(), "yyyy-MM-dd HH:mm:ss");
                                }

                                if (!(mPaymentReceiptArrayList.get(0).getUserName() == null || mPaymentReceiptArrayList.get(0).getUserName().equals(""))) {
                                    userName = mPaymentReceiptArrayList.get(0).getUserName();
                                }

                                if (!(mPaymentReceiptArrayList.get(0).getPackageName() == null || mPaymentReceiptArrayList.get(0).getPackageName().equals(""))) {
                                    packageName = mPaymentReceiptArrayList.get(0).getPackageName();
                                }

                                if (!(mPaymentReceiptArrayList.get(0).getAgentCompanyName() == null || mPaymentReceiptArrayList.get(0).getAgentCompanyName().equals(""))) {
                                    companyName = mPaymentReceiptArrayList.get(0).getAgentCompanyName();
                                }

                                if (!(mPaymentReceiptArrayList.get(0).getTotalPaidAmount() == null || mPaymentReceiptArrayList.get(0).getTotalPaidAmount().equals(""))) {
                                    totalPaidAmount = mPaymentReceiptArrayList.get(0).getTotalPaidAmount();
                                }

                                if (!(mPaymentReceiptArrayList.get(0).getMobileNo() == null || mPaymentReceiptArrayList.get(0).getMobileNo().equals(""))) {
                                    mobileNo = mPaymentReceiptArrayList.get(0).getMobileNo();
                                }

                                if (!(mPaymentReceiptArrayList.get(0).getReceiptNo() == null || mPaymentReceiptArrayList.get(0).getReceiptNo().equals(""))) {
                                    receiptNo = mPaymentReceiptArrayList.get(0).getReceiptNo();
                                }

                                // Runs on the main thread inside the callback, so file writing and
                                // PDF layout block the UI until they finish.
                                generatePDF();
                            }

                            customLoaderDialog.hide();

                        } else if (stattus == HttpURLConnection.HTTP_CREATED) {
                            SnackbarUtils.showCustomSnackBar(ActivityPaymentHistoryDetail.flPaymentMain, mActivity.getString(R.string.transaction_id_is_not_registered_or_inactive));
                        } else {
                            customLoaderDialog.hide();
                        }
                    } else if (response.code() == HttpURLConnection.HTTP_CREATED) {
                        SnackbarUtils.showCustomSnackBar(ActivityPaymentHistoryDetail.flPaymentMain, mActivity.getString(R.string.transaction_id_is_not_registered_or_inactive));
                    } else {
                        customLoaderDialog.hide();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a network failure the dialog is hidden with no message.
                customLoaderDialog.hide();
            }
        });
    }

    /**
     * Writes the receipt PDF, then opens it in an external viewer. It reads the receipt fields set
     * by the response handler.
     */
    private void generatePDF() {

        // The millisecond timestamp gives each download its own file instead of overwriting the
        // last one.
        mPDFFile = "PaymentReceipt" + System.currentTimeMillis() + ".pdf";
        // Path is external storage root / app name / payment_receipt folder / file name, using the
        // two string resources.
        final String mFileName = Environment.getExternalStorageDirectory().toString() + "/" + mActivity.getString(R.string.app_name) + "/" + mActivity.getString(R.string.payment_receipt) + "/" + mPDFFile;

        Document document = new Document(PageSize.A4);
        String destinationLocation = Environment.getExternalStorageDirectory().toString();
        final File destinationDir = new File(destinationLocation + "/" + mActivity.getString(R.string.app_name) + "/" + mActivity.getString(R.string.payment_receipt));
        // The folders must exist before the output stream is opened. mkdirs returns false when
        // they already exist, and that result is not checked.
        destinationDir.mkdirs();
        boolean pdfCreated = false;
        try {
            // The writer must be attached before open, or iText has nowhere to write the pages.
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(mFileName));
            document.open();

            // Works only if the resource is a bitmap drawable. Any other type fails the cast, and
            // the generic catch leaves pdfCreated false.
            Drawable mDrawable = mActivity.getResources().getDrawable(R.drawable.bg_receipt);
            Bitmap mBitmap = ((BitmapDrawable) mDrawable).getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Re-encodes the background as PNG bytes so iText can load it as an Image. The quality
            // value is ignored for PNG.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Image myImg = Image.getInstance(stream.toByteArray());
            // The under-content layer draws beneath the text and tables added later, so the image
            // acts as a page background.
            PdfContentByte cb = writer.getDirectContentUnder();
            // Stretched to the full A4 page size, 595 by 842 points, with its lower-left corner at
            // the origin.
            myImg.scaleAbsolute(document.getPageSize().getWidth(), document.getPageSize().getHeight());
            myImg.setAbsolutePosition(0, 0);
            cb.addImage(myImg);
            receipt(document);
            // Set only after every step succeeds. Any exception above leaves it false.
            pdfCreated = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closed on both paths so the writer flushes and releases the file.
        document.close();

        // On failure the label is re-enabled and no viewer is launched.
        if (!pdfCreated) {
            mViewHolder.txtReceiptDownload.setEnabled(true);
            return;
        }

        // Checks that some app can view PDFs before starting the intent.
        if (canDisplayPdf(mActivity)) {

            // Rebuilds the same path used for writing from mPDFFile, so both must stay in step.
            File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + mActivity.getString(R.string.app_name) + "/" + mActivity.getString(R.string.payment_receipt) + "/" + mPDFFile);
            Intent target = new Intent(Intent.ACTION_VIEW);
            target.setDataAndType(Uri.fromFile(file), "application/pdf");
            // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
            target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);


            mActivity.startActivity(target);
            mViewHolder.txtReceiptDownload.setEnabled(true);
        } else
            Toast.makeText(mActivity, mActivity.getString(R.string.install_pdf_for_view_receipt), Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds the receipt sections in fixed top-to-bottom order. Each section is a paragraph holding
     * a table, followed by blank lines for spacing.
     */
    public void receipt(Document document) throws DocumentException, IOException {

        Font fblue = new Font(Font.FontFamily.TIMES_ROMAN, 20.0f, Font.BOLD);
        Font flight = new Font(Font.FontFamily.TIMES_ROMAN, 19.0f);
        Font blueTitle = new Font(Font.FontFamily.TIMES_ROMAN, 24.0f, Font.BOLD, BaseColor.BLACK);

        Paragraph paragraphTitle = new Paragraph();
        paragraphTitle.setFont(blueTitle);
        paragraphTitle.add(mActivity.getString(R.string.payment_receipt));
        paragraphTitle.setAlignment(Element.ALIGN_CENTER);
        // Two blank lines separate the centered title from the receipt number row.
        addEmptyLine(paragraphTitle, 2);
        document.add(paragraphTitle);

        Paragraph receiptNumberdate = new Paragraph();
        createTableReceiptNumber(receiptNumberdate);
        addEmptyLine(receiptNumberdate, 1);
        document.add(receiptNumberdate);

        Paragraph userAgent = new Paragraph();
        createTableUserAgent(userAgent);
        addEmptyLine(userAgent, 1);
        document.add(userAgent);

        Paragraph companyNameAddress = new Paragraph();
        createTableCompanyNameAddress(companyNameAddress);
        addEmptyLine(companyNameAddress, 1);
        document.add(companyNameAddress);

        Paragraph packageDetails = new Paragraph();
        createTablePackageDetails(packageDetails);
        addEmptyLine(packageDetails, 1);
        document.add(packageDetails);

        Paragraph packagestatusmode = new Paragraph();
        createTableStatusMode(packagestatusmode);
        addEmptyLine(packagestatusmode, 1);
        document.add(packagestatusmode);

        Paragraph packagedescription = new Paragraph();
        createTableDescription(packagedescription);
        addEmptyLine(packagedescription, 1);
        document.add(packagedescription);

        Paragraph notetext = new Paragraph();
        // The note is the last section and gets no trailing blank line.
        createTableNote(notetext);
        document.add(notetext);
    }

    /**
     * A single-column table, so payment status and payment mode each take a full-width line.
     */
    private void createTableStatusMode(Paragraph subCatPart) {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100f);

        PdfPCell cell1 = new PdfPCell(new Phrase(mActivity.getString(R.string.receipt_status) + " " + paymentStatus, fblack));
        applyDefaultCellProps(cell1);
        cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell1);

        PdfPCell cell2 = new PdfPCell(new Phrase(mActivity.getString(R.string.mode_of_payment) + " " + paymentMode, fblack));
        applyDefaultCellProps(cell2);
        cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell2);

        subCatPart.add(table);
    }

    private void createTableDescription(Paragraph subCatPart) {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100f);

        PdfPCell cell1 = new PdfPCell(new Phrase(mActivity.getString(R.string.declaration), fbold));
        applyDefaultCellProps(cell1);
        // Adds a blank line to the paragraph before the table, so it sits above the declaration
        // block.
        addEmptyLine(subCatPart, 1);
        cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell1);

        PdfPCell cell2 = new PdfPCell(new Phrase(mActivity.getString(R.string.description_text), fblack));
        applyDefaultCellProps(cell2);
        cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell2);

        subCatPart.add(table);
    }

    private void createTableNote(Paragraph subCatPart) {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100f);

        // The note uses the 14-point font and is centered, unlike the other left-aligned sections.
        PdfPCell cell1 = new PdfPCell(new Phrase(mActivity.getString(R.string.note), fblacksmall));
        applyDefaultCellProps(cell1);

        cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell1);

        subCatPart.add(table);
    }

    /**
     * Two columns: the receipt number on the left and the formatted date on the right, in one row.
     */
    private void createTableReceiptNumber(Paragraph subCatPart) {
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100f);

        PdfPCell cell1 = new PdfPCell(new Phrase(mActivity.getString(R.string.receipt_number) + " " + receiptNo, fblack));
        applyDefaultCellProps(cell1);
        cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell1);

        PdfPCell cell2 = new PdfPCell(new Phrase(mActivity.getString(R.string.receipt_date) + " " + transactionDate, fblack));
        applyDefaultCellProps(cell2);
        cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell2);

        subCatPart.add(table);
    }

    /**
     * A two-by-two grid: company on the left and user name on the right, then address on the left
     * and contact details on the right.
     */
    private void createTableCompanyNameAddress(Paragraph subCatPart) {
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100f);

        PdfPCell cell1 = new PdfPCell(new Phrase(companyName, fblack));
        applyDefaultCellProps(cell1);
        cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell1);

        PdfPCell cell2 = new PdfPCell(new Phrase(userName, fblack));
        applyDefaultCellProps(cell2);
        cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell2);

        PdfPCell cell4 = new PdfPCell(new Phrase(agentAddress, fblack));
        applyDefaultCellProps(cell4);
        cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell4);

        // The newline puts the mobile number and email on separate lines in one cell.
        PdfPCell cell5 = new PdfPCell(new Phrase(mobileNo + "\n" + email, fblack));
        applyDefaultCellProps(cell5);
        cell5.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell5);

        subCatPart.add(table);
    }

    private void createTablePackageDetails(Paragraph subCatPart) {
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100f);

        try {
            // Relative widths of 180 to 70 give the description column 72% and the amount column
            // 28% of the table width.
            table.setWidths(new float[]{180.0f, 70.0f});
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        PdfPCell cell1 = new PdfPCell(new Phrase(mActivity.getString(R.string.description), fblack));
        applyBlackBorderCellProps(cell1);
        cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
        // A 55-point minimum height keeps the bordered cells the same size even for short text.
        cell1.setMinimumHeight(55.0f);
        table.addCell(cell1);

        PdfPCell cell2 = new PdfPCell(new Phrase(mActivity.getString(R.string.amount), fblack));
        applyBlackBorderCellProps(cell2);
        cell2.setMinimumHeight(55.0f);
        cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell2);

        PdfPCell cell3 = new PdfPCell(new Phrase(packageName, fblack));
        applyBlackBorderCellProps(cell3);
        cell3.setMinimumHeight(55.0f);
        cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell3);

        // Formats the amount as "Rs. 1500/-". An empty amount prints "Rs. /-".
        PdfPCell cell4 = new PdfPCell(new Phrase("Rs. " + totalPaidAmount + "/-", fblack));
        applyBlackBorderCellProps(cell4);
        cell4.setMinimumHeight(55.0f);
        cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell4);

        subCatPart.add(table);
    }

    /**
     * Removes every border so the cell text floats on the background image. getDimension returns
     * device pixels, so this padding in points changes with screen density.
     */
    private void applyDefaultCellProps(PdfPCell pdfPCell) {
        pdfPCell.setBorder(PdfPCell.NO_BORDER);
        pdfPCell.setBorderWidth(0f);
        pdfPCell.setBorderColor(BaseColor.WHITE);

        pdfPCell.setPadding(mActivity.getResources().getDimension(R.dimen.margin_3));
    }

    /**
     * A gray 2-point box border with 10-point padding, used only for the package table.
     */
    private void applyBlackBorderCellProps(PdfPCell pdfPCell) {
        pdfPCell.setBorder(PdfPCell.BOX);
        pdfPCell.setBorderWidth(2f);
        pdfPCell.setBorderColor(WebColors.getRGBColor("#8A8A8A"));

        pdfPCell.setPadding(10.0f);
    }

    /**
     * One row of bold headings, Agent on the left and User on the right, above the company and
     * user details.
     */
    private void createTableUserAgent(Paragraph subCatPart) {
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100f);

        PdfPCell cell1 = new PdfPCell(new Phrase(mActivity.getString(R.string.agent), fbold));
        applyDefaultCellProps(cell1);
        cell1.setHorizontalAlignment(Element.ALIGN_LEFT);

        table.addCell(cell1);
        PdfPCell cell2 = new PdfPCell(new Phrase(mActivity.getString(R.string.user), fbold));
        applyDefaultCellProps(cell2);
        cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell2);

        subCatPart.add(table);
    }

    /**
     * Each blank paragraph adds one line of space. A number of 0 or less adds nothing.
     */
    private void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }

    /**
     * Parses the input with the given pattern and reformats it as dd/MM/yyyy. On a ParseException
     * it returns "". Both formatters use the device's default locale.
     */
    public String convertDate(String datenyyyMMddhhmmss, String format) {

        String datensin = "";
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        SimpleDateFormat formatterDate = new SimpleDateFormat("dd/MM/yyyy");

        Date dataFormateConvert = null;
        try {

            /* Here datetime is string like "2009-02-10 12:44:05" and format is the format of the string*/

            dataFormateConvert = formatter.parse(datenyyyMMddhhmmss);
            datensin = formatterDate.format(dataFormateConvert);
            // Prints the converted date to standard output.
            System.out.println(datensin);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datensin;
    }

    /**
     * Returns true when at least one activity can handle viewing application/pdf.
     * MATCH_DEFAULT_ONLY limits the search to activities that accept implicit intents.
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
}
