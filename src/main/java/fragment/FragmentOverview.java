/*
 * Shows a package's HTML overview text in a card, or a no-data panel when the text is empty, and
 * handles opening an itinerary brochure from external storage. A click on the brochure row, once
 * storage permission is held, takes the last segment of mItineraryDocument as a file name. It then
 * either opens a local copy that already exists or downloads the file with AsyncDownloadBrochure.
 * onRequestPermissionsResult repeats that same flow after a runtime grant. The download writes to
 * the same app_name/documents folder that getBrochurePath builds, so onPostExecute can reopen the
 * file by name, and openBrochureIntent picks a PDF viewer, an image viewer or a snackbar from the
 * name's extension.
 */
package fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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
import java.io.File;
import java.io.FileOutputStream;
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

public class FragmentOverview extends BaseFragment {

    private static final String TAG = "FragmentOverview";
    private View view;
    private NestedScrollView nsOverviewMain;
    private CardView cardViewOverview;
    private LinearLayout llDownloadBrochure;
    private TextView txtDownloadBrochure;
    private TextView tvDescription;
    private RelativeLayout rlNoDataFound;
    /**
     * Raw HTML for the card; null or empty selects the no-data panel in initializeView.
     */
    private String mOverviewContent = "";
    /**
     * Brochure location; the whole string is passed to new URL for the download, while only the
     * part after its last "/" is used as the local file name.
     */
    private String mItineraryDocument = "";
    /**
     * Created in onCreateView; shown while a download runs and hidden in onPostExecute or when
     * downloadBrochure fails.
     */
    public CustomLoaderDialog customLoaderDialog = null;
    private ActivityPackageDetailNew activity;
    private BaseActivity baseActivity;
    /**
     * Elapsed-realtime of the last accepted brochure click, used for the 1500 ms debounce; the
     * initial 0 lets the first click through.
     */
    private long mLastClickTime = 0;
    /**
     * Bottom margin in pixels given to the overview card in initializeView.
     */
    int footerHeight = 0;

    /**
     * Leaves every field at its default, so content stays empty and initializeView shows the
     * no-data panel, and activity stays null.
     */
    public FragmentOverview() {

    }

    /**
     * Takes the hosting activity and all display data directly instead of through arguments; the
     * activity is kept both as ActivityPackageDetailNew, used for permission and connectivity
     * checks, and as BaseActivity.
     */
    @SuppressLint("ValidFragment")
    public FragmentOverview(ActivityPackageDetailNew activity, String content, String mItineraryDocument, int footerHeight) {
        this.activity = activity;
        this.baseActivity = (BaseActivity) activity;
        this.mOverviewContent = content;
        this.mItineraryDocument = mItineraryDocument;
        this.footerHeight = footerHeight;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_overview, null);
        customLoaderDialog = new CustomLoaderDialog(getActivity());
        // initializeView must run after view is assigned, since every findViewById in it searches
        // that inflated layout.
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
            // Html.fromHtml hands tags it does not handle itself to UlTagHandler, which turns list
            // markup into bullet lines.
            Spanned overViewText = Html.fromHtml(mOverviewContent, null, new UlTagHandler());
            tvDescription.setText(overViewText);
            // These params replace the card's existing ones: full width, wrapped height and
            // footerHeight as bottom margin, so footerHeight 120 leaves 120 px below the card.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, footerHeight);
            cardViewOverview.setLayoutParams(params);
        } else {
            cardViewOverview.setVisibility(View.GONE);
            rlNoDataFound.setVisibility(View.VISIBLE);
        }

        // The brochure row is hidden whatever mItineraryDocument holds; the click listener below
        // is still attached to it.
        llDownloadBrochure.setVisibility(View.GONE);

        //Download brochure on click
        llDownloadBrochure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e(TAG, "---------Doc::" + mItineraryDocument);
                // Debounce: after a click accepted at 10000 ms, a click at 11000 ms gives 11000 -
                // 10000 = 1000 < 1500 and is dropped, so a quick double tap cannot start two
                // downloads.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Runtime permission checks exist only from API 23 (M); below that, storage
                // permission comes with installation, so the else branch goes straight to the file
                // check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 72 is matched in onRequestPermissionsResult, which resumes
                        // the open-or-download steps once the user grants access.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 72);
                    } else {
                        // The last path segment becomes the file name, e.g.
                        // "docs/trip/brochure.pdf" gives "brochure.pdf"; split drops trailing
                        // empty strings, so "docs/trip/" gives "trip".
                        String fileNamePath[] = mItineraryDocument.split("/");
                        String fileName = fileNamePath[fileNamePath.length - 1];
                        File file = getFileInfo(fileName);
                        // A file already on disk is opened without touching the network, so a
                        // repeat tap reuses the earlier download.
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
     * Runs downloadBrochure off the main thread between showing and hiding the loader, then opens
     * the saved file on success or shows a retry snackbar.
     */
    private class AsyncDownloadBrochure extends AsyncTask<Void, Void, Integer> {

        private String urlLink;
        private String fileName;
        /**
         * Stays 0 if downloadBrochure throws, which onPostExecute treats as failure.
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
            // Catches anything that escapes downloadBrochure, such as the directory line outside
            // its try when getActivity() returns null after the fragment is detached.
            try {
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
            // 200 is the success value downloadBrochure returns; getBrochurePath rebuilds the same
            // directory and name the download wrote to.
            if (status == 200) {
                File file = new File(getBrochurePath(fileName));
                openBrochureIntent(file, fileName);
            } else {
                SnackbarUtils.showCustomSnackBar(nsOverviewMain, "Please try again");
            }
        }
    }

    /**
     * Streams url into app_name/documents/fileName on external storage in 1024-byte chunks,
     * creating the folder first; returns 200 after a full copy and 0 on any exception inside the
     * try.
     */
    private int downloadBrochure(String url, String fileName) {
        File directory = new File(Environment.getExternalStorageDirectory() + "/" + getActivity().getString(R.string.app_name) + "/" + getActivity().getString(R.string.documents));

        // have the object build the directory structure, if needed.
        if (!directory.exists()) {
            // mkdirs creates every missing parent; its result is not checked, so a failure
            // surfaces as an exception from FileOutputStream and a return of 0.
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

            // read returns -1 at end of stream; only len bytes of each read are written, because
            // the final chunk is usually shorter than 1024.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }

            out.flush();
            out.close();
            in.close();
            return 200;
        } catch (Exception e) {
            e.printStackTrace();
            // Each stream is closed in its own try, so an error closing the input still lets the
            // output close.
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
                // The partial file is deleted whenever the output stream was opened, so a later
                // click's file.exists() check does not find and open a truncated brochure.
                new File(directory + "/" + fileName).delete();
            }
            if (customLoaderDialog.isShowing()) {
                customLoaderDialog.hide();
            }
            return 0;
        }
    }

    /**
     * Continues a brochure click after the permission dialog: only request 72 with a granted first
     * result runs the same exists-open-or-download steps as onClick; a denial, or the empty arrays
     * a cancelled request delivers, does nothing.
     */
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
        // Asks for activities that accept ACTION_VIEW with type application/pdf and the default
        // category (MATCH_DEFAULT_ONLY), the set an implicit startActivity can reach; one or more
        // matches returns true.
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
        // Built from the external storage root plus the app_name and documents strings, the same
        // folder downloadBrochure writes to; changing only one side would make file.exists() miss
        // downloaded brochures.
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/" + getString(R.string.documents) + "/" + fileName);
        LogUtil.e(TAG, "---------Doc path::" + file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /**
     * Method used for open the brochure as intent
     */
    private void openBrochureIntent(File file, String fileName) {
        // Extension checks use contains on the lowercased name, so "trip.PDF" matches, and so does
        // a name with ".pdf" anywhere in it, e.g. "a.pdf.zip".
        if (fileName.toLowerCase().contains(".pdf")) {
            // Without any PDF handler, startActivity would throw ActivityNotFoundException, so a
            // snackbar asks for a viewer instead.
            if (FragmentOverview.canDisplayPdf(getActivity())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                // setFlags replaces all flags; NO_HISTORY keeps the viewer out of the back stack
                // once the user leaves it.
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
            // Any other extension, e.g. ".docx", is not opened; the snackbar only reports the
            // saved path.
            SnackbarUtils.showCustomSnackBar(nsOverviewMain, "Your brochure downloaded successfully and path is:" + file.getAbsolutePath());
        }
    }

    /**
     * Adds a bullet before each <li> item and a line break after each closing </ul>.
     */
    public class UlTagHandler implements Html.TagHandler {
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // Called for each opening and closing tag fromHtml leaves unhandled; the comparison is
            // case-sensitive, so only lowercase ul and li change the output.
            if (tag.equals("ul") && !opening) output.append("\n");
            if (tag.equals("li") && opening) output.append("\n\t•");
        }
    }
}
