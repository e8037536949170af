/*
 * Lists document paths in a dialog, with each row showing the last path segment as the file name.
 * Tapping a row's icon shows the shared loader, checks connectivity, and downloads that document
 * on a background thread into an app folder on external storage. When the download finishes, the
 * UI thread hides the loader, dismisses the hosting dialog and shows a one-button popup saying
 * whether it worked. With no network, the loader is hidden and the host dialog dismissed at once,
 * and an error popup appears instead. The loader and the host dialog are shared by all rows.
 */
package adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvora.R;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import progressbars.CustomLoaderDialog;

import utils.Util;

public class AdapterDocumentDialog extends BaseAdapter {

    private Activity homeContext;

    private ArrayList<String> data;
    /**
     * bits and lastOne are rewritten on every getView. The click handler reads the name from the
     * clicked view's tag, so later binds do not change which name a row saves to.
     */
    private String[] bits;
    private String lastOne;
    private CustomLoaderDialog customProgressBar;
    private Dialog dialog1;



    public AdapterDocumentDialog(Activity homeContext, ArrayList<String> data, Dialog dialog1) {

        this.homeContext = homeContext;
        this.data = data;
        // One loader dialog per adapter, shared by every row's download.
        customProgressBar = new CustomLoaderDialog(homeContext);
        this.dialog1 = dialog1;

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MenuHolder holder;
        // A view is inflated only when none is recycled; its holder is stored in the tag and
        // reused afterwards.
        if (convertView == null) {
            LayoutInflater inflater = homeContext.getLayoutInflater();
            convertView = inflater.inflate(R.layout.document_dialogview, parent, false);
            holder = new MenuHolder();
            holder.tvNameMe = (TextView) convertView.findViewById(R.id.tvNameMe);
            holder.txtDossier = (ImageView) convertView.findViewById(R.id.txtDossier);


            convertView.setTag(holder);
        } else {
            holder = (MenuHolder) convertView.getTag();
        }

        try {
            // The file name is the text after the last "/": "docs/2/passport.pdf" gives
            // "passport.pdf", and a path with no "/" is used whole. Any exception in this block is
            // caught and printed.
            bits = data.get(position).split("/");
            lastOne = bits[bits.length - 1];

            holder.tvNameMe.setText(lastOne);
            // The name travels on the icon's tag, so the click handler uses this row's name even
            // after the view is rebound.
            holder.txtDossier.setTag(lastOne);

            holder.txtDossier.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // An already showing loader is hidden first and then shown again, so only the
                    // one shared loader is used across taps.
                    if (customProgressBar.isShowing()) {
                        customProgressBar.hide();
                    }
                    customProgressBar.show(false);

                    if (isOnline(homeContext)) {

                        final String fileName = (String) view.getTag();


                        // The download runs off the main thread because Android throws
                        // NetworkOnMainThreadException for network I/O there. The position is
                        // final, so the thread fetches the path bound when the listener was set.
                        Thread thread = new Thread(new Runnable() {

                            @Override
                            public void run() {
                                // a potentially time consuming task
                                downloadImage(data.get(position), fileName);

                            }
                        });
                        thread.start();
                    } else {
                        // Offline: the loader is hidden and the host dialog dismissed before the
                        // error popup opens.
                        customProgressBar.hide();
                        dialog1.dismiss();
                        Util.openErrorPopUp(homeContext, homeContext.getString(R.string.please_check_internet));

                    }


                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }



    class MenuHolder {
        TextView tvNameMe;
        ImageView txtDossier;
    }

    /**
     * Returns true only when an active network exists and is connected or connecting. No active
     * network, or any exception while asking, gives false.
     */
    public boolean isOnline(Context context) {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private String downloadImage(String url, String fileName) {
        // The target folder is the external storage root, then the app_name string, then the
        // documents string. mkdirs creates any missing parent folders as well.
        File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() +
                "/" +  homeContext.getResources().getString(R.string.app_name) +
                "/" +  homeContext.getResources().getString(R.string.documents));

        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        InputStream input = null;
        OutputStream output = null;
        boolean downloaded = false;
        try {

            // The stored path is passed through Util.apiUrl before the URL is built.
            URL url1 = new URL(Util.apiUrl(url));
            URLConnection conection = url1.openConnection();
            conection.connect();

            // download the file
            input = new BufferedInputStream(url1.openStream());
            output = new FileOutputStream(wallpaperDirectory + "/" + fileName);


            // Copies in 1024-byte chunks until read returns -1. Only count bytes are written,
            // since the last chunk is usually shorter.
            byte data[] = new byte[1024];

            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();
            // Set only after every byte is written and both streams are closed. Any exception on
            // the way leaves it false, and the popup then reports failure.
            downloaded = true;
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            // closeQuietly skips a stream that was never opened (null) and swallows close errors.
            // Closing again after a successful run does no harm.
            closeQuietly(output);
            closeQuietly(input);
        }
        // Copied into a final local so the UI-thread runnable can capture it.
        final boolean success = downloaded;

        // Dialogs may only be touched on the main thread, so the loader, the host dialog and the
        // result popup are all handled here.
        homeContext.runOnUiThread(new Runnable() {
            public void run() {


                customProgressBar.hide();
                dialog1.dismiss();
                String messageExit= success ? "\nDocument Downloaded Successfully.\n"
                        : "\nDocument Download Failed.\n";
                openDialogExit(messageExit);

            }
        });


        return wallpaperDirectory.getAbsolutePath() + fileName;

    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds a one-button popup with no title and a transparent window background. It cannot be
     * cancelled by back or an outside tap. The No button and the divider are hidden, so only "Ok"
     * closes it.
     */
    public void openDialogExit(String message) {

        final Dialog dialog = new Dialog(homeContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_popup);
        TextView txtYes = (TextView) dialog.findViewById(R.id.txt_yes);
        TextView txtNo = (TextView) dialog.findViewById(R.id.txt_no);
        TextView txtInfo = (TextView) dialog.findViewById(R.id.dialog_info);
        View viewDivider = (View) dialog.findViewById(R.id.view2);
        txtNo.setVisibility(View.GONE);
        viewDivider.setVisibility(View.GONE);
        txtYes.setText("Ok");
        txtInfo.setText(message);
        txtYes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        txtNo.setOnClickListener(new View.OnClickListener()//on cancel button click
        {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        dialog.show();
    }
}
