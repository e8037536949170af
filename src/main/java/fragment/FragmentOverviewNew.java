/*
 * Displays a package's HTML overview in a card, or a no-data panel when it is empty, and shows an
 * underlined brochure row only when a brochure location was supplied. Tapping that row, after a
 * runtime storage grant on API 23 and up, takes the last path segment of mItineraryDocument as a
 * file name. A copy already under app_name/documents on external storage is opened; otherwise the
 * file is downloaded on a background AsyncTask and opened when the task reports 200.
 * onRequestPermissionsResult resumes the same flow after the grant dialog, and openBrochureIntent
 * chooses a PDF viewer, an image viewer or a snackbar by extension.
 */
package fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.ActivityPackageDetailNew;
import com.selvora.BaseActivity;
import com.selvora.R;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.xml.sax.XMLReader;

import progressbars.CustomLoaderDialog;

import utils.LogUtil;
import utils.SnackbarUtils;
import utils.Util;

public class FragmentOverviewNew extends BaseFragment {

    /**
     * The tag is FragmentOverview's simple name, so log lines from both overview fragments share
     * one tag.
     */
    private static final String TAG = FragmentOverview.class.getSimpleName();
    private View view;
    private NestedScrollView nsOverviewMain;
    private CardView cardViewOverview;
    private LinearLayout llDownloadBrochure;
    private TextView txtDownloadBrochure;
    private TextView tvDescription;
    private RelativeLayout rlNoDataFound;
    /**
     * HTML shown in the card; null or empty switches initializeView to the no-data panel.
     */
    private String mOverviewContent = "";
    /**
     * Brochure URL; it also decides whether the brochure row is shown, and its last "/" segment
     * names the local copy.
     */
    private String mItineraryDocument = "";
    /**
     * Built in onCreateView and shown only while AsyncDownloadBrochure runs.
     */
    public CustomLoaderDialog customLoaderDialog = null;
    private ActivityPackageDetailNew activity;
    private BaseActivity baseActivity;
    /**
     * Last accepted click time in elapsed-realtime milliseconds; 0 lets the first click pass the
     * 1500 ms debounce.
     */
    private long mLastClickTime = 0;

    /**
     * Leaves content and document empty, so the card and brochure row stay hidden and activity
     * remains null.
     */
    public FragmentOverviewNew() {

    }

    /**
     * Receives the activity and display data directly; unlike FragmentOverview there is no footer
     * margin, so the card keeps its layout params from XML.
     */
    @SuppressLint("ValidFragment")
    public FragmentOverviewNew(ActivityPackageDetailNew activity, String content, String mItineraryDocument) {
        this.activity = activity;
        this.baseActivity = (BaseActivity) activity;
        this.mOverviewContent = content;
        this.mItineraryDocument = mItineraryDocument;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_overview, null);
        customLoaderDialog = new CustomLoaderDialog(getActivity());
        // Runs after view is assigned, since all lookups in initializeView search the inflated
        // layout.
        initializeView();

        return view;
    }

    /**
     * Method for the initialization of view
     */
    private void initializeView() {
        nsOverviewMain = (NestedScrollView) view.findViewById(R.id.nsOverviewMain);
        cardViewOverview = (CardView) view.findViewById(R.id.cardViewOverview);
        llDownloadBrochure = (LinearLayout) view.findViewById(R.id.llDownloadBrochure);
        txtDownloadBrochure = (TextView) view.findViewById(R.id.txtDownloadBrochure);
        tvDescription = (TextView) view.findViewById(R.id.tvDescription);
        rlNoDataFound = (RelativeLayout) view.findViewById(R.id.rlNoDataFound);

        if (mOverviewContent != null && mOverviewContent.length() > 0) {
            cardViewOverview.setVisibility(View.VISIBLE);
            // UlTagHandler is used for tags fromHtml does not handle itself, adding bullets and
            // line breaks for lists.
            Spanned overViewText = Html.fromHtml(mOverviewContent, null, new UlTagHandler());
            tvDescription.setText(overViewText);
        } else {
            cardViewOverview.setVisibility(View.GONE);
            rlNoDataFound.setVisibility(View.VISIBLE);
        }

        // The row is made visible only for a non-null, non-empty document, so an empty value
        // leaves it as the layout defines it.
        if (mItineraryDocument != null && mItineraryDocument.length() > 0) {
            llDownloadBrochure.setVisibility(View.VISIBLE);
            // ORing UNDERLINE_TEXT_FLAG into the current paint flags adds the underline while
            // keeping flags such as anti-aliasing.
            txtDownloadBrochure.setPaintFlags(txtDownloadBrochure.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        //Download brochure on click
        llDownloadBrochure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e(TAG, "---------Doc::" + mItineraryDocument);
                // A tap within 1500 ms of the last accepted one is ignored, e.g. 10000 then 10800
                // gives 800 < 1500, preventing duplicate downloads.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // On API 23 and later the write permission needs a runtime grant; code 72
                        // routes the answer to onRequestPermissionsResult.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 72);
                    } else {
                        // "docs/trip/brochure.pdf" yields "brochure.pdf"; because split drops
                        // trailing empty strings, "docs/trip/" yields "trip".
                        String fileNamePath[] = mItineraryDocument.split("/");
                        String fileName = fileNamePath[fileNamePath.length - 1];
                        File file = getFileInfo(fileName);
                        if (file.exists()) {
                            openBrochureIntent(file, fileName);
                        } else {
                            // Downloading only happens when Util.isOnline reports a connection;
                            // otherwise an error pop-up is shown and no task starts.
                            if (Util.isOnline(activity)) {
                                new AsyncDownloadBrochure(mItineraryDocument, fileName).execute();
                            } else {
                                //Open error pop-up
                                Util.openErrorPopUp(activity, getString(R.string.please_check_internet));
                            }
                        }
                    }
                } else {
                    String fileNamePath[] = mItineraryDocument.split("/");
                    String fileName = fileNamePath[fileNamePath.length - 1];
                    File file = getFileInfo(fileName);
                    if (file.exists()) {
                        openBrochureIntent(file, fileName);
                    } else {
                        if (Util.isOnline(activity)) {
                            new AsyncDownloadBrochure(mItineraryDocument, fileName).execute();
                        } else {
                            //Open error pop-up
                            Util.openErrorPopUp(activity, getString(R.string.please_check_internet));
                        }
                    }
                }
            }
        });
    }

    /**
     * Wraps downloadBrochure in an AsyncTask: the loader shows first, the copy runs in the
     * background, then onPostExecute opens the file or asks the user to retry.
     */
    private class AsyncDownloadBrochure extends AsyncTask<Void, Void, Integer> {

        private String urlLink;
        private String fileName;
        /**
         * Left at 0 when downloadBrochure throws, which counts as failure.
         */
        private int status = 0;

        public AsyncDownloadBrochure(String urlLink, String fileName) {
            this.urlLink = urlLink;
            this.fileName = fileName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customLoaderDialog.show(false);
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                // Exceptions escaping downloadBrochure, for example from its directory line before
                // the try, are caught here and leave status at 0.
                status = downloadBrochure(urlLink, fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            if (customLoaderDialog.isShowing()) {
                customLoaderDialog.hide();
            }
            // Success is exactly 200; the path comes from getBrochurePath, which composes the same
            // folder and name that downloadBrochure wrote.
            if (status == 200) {
                File file = new File(getBrochurePath(fileName));
                openBrochureIntent(file, fileName);
            } else {
                SnackbarUtils.showCustomSnackBar(nsOverviewMain, "Please try again");
            }
        }
    }

    /**
     * Copies url to app_name/documents/fileName on external storage in 1024-byte chunks after
     * creating the folder; returns 200 once the stream ends and 0 on any exception inside the try.
     */
    private int downloadBrochure(String url, String fileName) {
        File directory = new File(Environment.getExternalStorageDirectory() + "/" + getActivity().getString(R.string.app_name) + "/" + getActivity().getString(R.string.documents));

        // have the object build the directory structure, if needed.
        if (!directory.exists()) {
            // mkdirs builds all missing parents; its boolean result is ignored, so failure shows
            // up when FileOutputStream cannot open the file.
            directory.mkdirs();
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            URL u = new URL(url);
            URLConnection c = u.openConnection();
            c.connect();

            in = new BufferedInputStream(u.openStream());
            out = new FileOutputStream(directory + "/" + fileName); // Output stream

            byte buf[] = new byte[1024];
            int len;

            // Each read fills up to 1024 bytes and returns -1 at end of stream; writing only len
            // bytes keeps the final partial chunk exact.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }

            out.flush();
            out.close();
            in.close();
            return 200;
        } catch (Exception e) {
            e.printStackTrace();
            // Output is closed before input, each through closeQuietly, so an error closing one
            // does not stop the other.
            closeQuietly(out);
            closeQuietly(in);
            if (out != null) {
                // Deleting whenever the output was opened removes a partial file, so file.exists()
                // in a later click cannot open a truncated brochure.
                new File(directory, fileName).delete();
            }
            if (customLoaderDialog.isShowing()) {
                customLoaderDialog.hide();
            }
            return 0;
        }
    }

    /**
     * Closes c if it is non-null and swallows only IOException; any other exception from close
     * still propagates.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 72) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String fileNamePath[] = mItineraryDocument.split("/");
                String fileName = fileNamePath[fileNamePath.length - 1];
                File file = getFileInfo(fileName);
                if (file.exists()) {
                    openBrochureIntent(file, fileName);
                } else {
                    if (Util.isOnline(activity)) {
                        new AsyncDownloadBrochure(mItineraryDocument, fileName).execute();
                    } else {
                        //Open error pop-up
                        Util.openErrorPopUp(activity, getString(R.string.please_check_internet));
                    }
                }
            }
        }
    }

    /**
     * Method for check if there is no installed  pdf intent.
     *
     * @param context Activity context.
     * @return Can display/ Cannot display.
     */
    public static boolean canDisplayPdf(Context context) {
        // Looks for activities handling ACTION_VIEW on application/pdf with the default category,
        // which is what an implicit startActivity needs; returns true when at least one exists.
        PackageManager packageManager = context.getPackageManager();
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setType("application/pdf");
        List<ResolveInfo> list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Method for to get file information.
     *
     * @param fileName File name.
     * @return File instance.
     */
    private File getFileInfo(String fileName) {
        File file = new File(getBrochurePath(fileName));
        return file;
    }

    /**
     * Method used for get the brochure path.
     *
     * @param fileName File name.
     * @return Path of file
     */
    private String getBrochurePath(String fileName) {
        // Must stay in step with the directory built in downloadBrochure; both join the external
        // storage root, app_name and documents strings.
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/" + getString(R.string.documents) + "/" + fileName);
        LogUtil.e(TAG, "---------Doc path::" + file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /**
     * Method used for open the brochure as intent
     */
    private void openBrochureIntent(File file, String fileName) {
        // Matching uses contains on the lowercased name, so "BROCHURE.PDF" and "a.pdf.zip" both
        // take the PDF branch.
        if (fileName.toLowerCase().contains(".pdf")) {
            // Checking for a handler first avoids ActivityNotFoundException from startActivity and
            // shows a snackbar instead.
            if (canDisplayPdf(getActivity())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                // setFlags overwrites existing flags; NO_HISTORY drops the viewer from the back
                // stack when the user navigates away.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                startActivity(intent);
            } else {
                SnackbarUtils.showCustomSnackBar(nsOverviewMain, getString(R.string.install_pdf_for_view_brochure));
            }
        } else if (fileName.toLowerCase().contains(".png") ||
                fileName.toLowerCase().contains(".jpg") ||
                fileName.toLowerCase().contains(".jpeg")) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setDataAndType(Uri.fromFile(file), "image/*");
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(sendIntent);
        } else {
            // Names with no PDF or image extension, e.g. ".docx", are not opened; the snackbar
            // only shows where the file was saved.
            SnackbarUtils.showCustomSnackBar(nsOverviewMain, "Your brochure downloaded successfully and path is:" + file.getAbsolutePath());
        }
    }

    /**
     * Adds a bullet before each <li> item and a line break after each closing </ul>.
     */
    public class UlTagHandler implements Html.TagHandler {
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // Runs for each opening and closing tag fromHtml leaves unhandled; equals is
            // case-sensitive, so uppercase UL or LI are left unchanged.
            if (tag.equals("ul") && !opening) output.append("\n");
            if (tag.equals("li") && opening) output.append("\n\t•");
        }
    }
}
