/*
 * Shows a booking's documents as ViewPager pages, loaded by a Retrofit call whose body carries the
 * user, tour booking and document type. The adapter receives this activity as its third argument,
 * and onClick also handles the page views imgEditProfile and txtUpdate. A picked image is copied
 * to the cache and marked on the document held in mPickModel. Update then sends either an upload
 * with the image as Base64 or a title-only edit. showPanel switches between the pager and the
 * no-internet, time-out and no-data panels.
 */
package com.selvora;

import adapter.AdapterDossierDocumentview;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import model.DocumentModel;

import org.json.JSONObject;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.Preferences;
import utils.SnackbarUtils;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class ActivityDossierDocumentView extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPagerDocument;
    private AdapterDossierDocumentview adapter;
    private View appBarLayout, rlNoInternet, rlTimeOut, rlNoDataFound;
    private TextView txtAction;
    private CustomLoaderDialog customLoaderDialog;
    private ApiInterface apiInterface;
    /**
     * Document whose image is being picked. It is set when the gallery opens and read in
     * onActivityResult, which ignores a result while this is still null.
     */
    private DocumentModel mPickModel;
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dossier_document_view);
        customLoaderDialog = new CustomLoaderDialog(this);
        apiInterface = new Retrofit.Builder().baseUrl("https://api.tourbook.example/App.svc/").client(getTimeOut())
                .addConverterFactory(new ToStringConverter()).build().create(ApiInterface.class);
        appBarLayout = findViewById(R.id.appBarLayout);
        rlNoInternet = findViewById(R.id.rlNoInternet);
        rlTimeOut = findViewById(R.id.rlTimeOut);
        rlNoDataFound = findViewById(R.id.rlNoDataFound);
        viewPagerDocument = (ViewPager) findViewById(R.id.viewPagerDocument);
        txtAction = (TextView) findViewById(R.id.txtAction);
        txtAction.setText("Edit");
        ((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.documents));
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.btnRetry).setOnClickListener(this);
        findViewById(R.id.btnTryAgain).setOnClickListener(this);
        txtAction.setOnClickListener(this);
        // The Edit action depends on the page in view, so it is re-evaluated on every page change.
        viewPagerDocument.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showEdit();
            }
        });
        loadDocuments();
    }

    /**
     * Shows Edit only when pages exist and the current document's isUser is "1". For any other
     * value, or while no adapter exists yet, the action is hidden.
     */
    private void showEdit() {
        txtAction.setVisibility(adapter != null && adapter.getCount() > 0
                && "1".equals(adapter.getList().get(viewPagerDocument.getCurrentItem()).getIsUser()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Passing null shows the pager and hides every panel; passing a panel hides the pager and
     * shows that panel. The app bar stays for the no-data panel but is hidden for the no-internet
     * and time-out panels.
     */
    private void showPanel(View panel) {
        rlNoInternet.setVisibility(View.GONE);
        rlTimeOut.setVisibility(View.GONE);
        rlNoDataFound.setVisibility(View.GONE);
        viewPagerDocument.setVisibility(panel == null ? View.VISIBLE : View.GONE);
        appBarLayout.setVisibility(panel == rlNoInternet || panel == rlTimeOut ? View.GONE : View.VISIBLE);
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finishActivityAnim();
                break;
            case R.id.btnRetry:
            case R.id.btnTryAgain:
                // Retry and Try Again share one timestamp, so a tap on either within 2000 ms of
                // the last accepted one is dropped.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                loadDocuments();
                break;
            case R.id.txtAction:
                // Flips the current document's clicked flag, the flag that updateDocument clears
                // after a successful save, and then refreshes the pager.
                DocumentModel documentModel = adapter.getList().get(viewPagerDocument.getCurrentItem());
                documentModel.setClicked(!documentModel.isClicked());
                adapter.notifyDataSetChanged();
                break;
            case R.id.imgEditProfile:
                // The tapped view carries its DocumentModel under the R.string.app_name key. The
                // model is kept so onActivityResult knows which document the picked image belongs
                // to.
                mPickModel = (DocumentModel) v.getTag(R.string.app_name);
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1);
                break;
            case R.id.txtUpdate:
                // The plain tag holds the page position. The title is read from the page view
                // tagged position + R.id.txtDocument, and an empty title stops with a message
                // instead of sending a request.
                int position = (int) v.getTag();
                String title = ((EditText) viewPagerDocument.findViewWithTag(position + R.id.txtDocument).findViewById(R.id.edtTitle)).getText().toString().trim();
                if (title.length() == 0) {
                    SnackbarUtils.showCustomSnackBar(viewPagerDocument, "Please Enter Title");
                } else {
                    updateDocument((DocumentModel) v.getTag(R.string.app_name), title);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, missing data or no pending document leaves everything unchanged.
        if (resultCode != RESULT_OK || data == null || data.getData() == null || mPickModel == null) {
            return;
        }
        // There is one cache file per document ID, so picking again for the same document replaces
        // the earlier copy. If the copy fails, the document keeps its old state.
        File file = new File(getCacheDir(), "document" + mPickModel.getID() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(readAll(getContentResolver().openInputStream(data.getData())));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mPickModel.setUpdatedImage(file.getAbsolutePath());
        // imageClicked makes updateDocument send the upload call with this file instead of the
        // title-only edit.
        mPickModel.setImageClicked(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the stream to its end in 4096-byte chunks and always closes it, even when a read
     * throws.
     */
    private byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    /**
     * Shared request body. A missing intent extra leaves its key out, because put with a null
     * value removes the mapping.
     */
    private JSONObject getBody() throws Exception {
        return new JSONObject().put("UserID", Preferences.getHistry(this, Preferences.UserId))
                .put("TourBookingID", getIntent().getStringExtra("TOUR_BOOKING_ID"))
                .put("DocumentTypeID", getIntent().getStringExtra("DOCUMENT_TYPE_ID"));
    }

    private void updateDocument(final DocumentModel documentModel, final String title) {
        if (!isOnline(this)) {
            showPanel(rlNoInternet);
            return;
        }
        Call<String> call;
        // With a new image, the body adds DocumentID, DocumentTitle and the file as Base64 without
        // line breaks; otherwise only the ID and title go through editDocument. A failure to read
        // the file or build the body shows a message, and nothing is sent.
        try {
            call = documentModel.isImageClicked() ? apiInterface.DocumentUpload(getBody().put("DocumentID", documentModel.getID())
                    .put("DocumentTitle", title).put("Image", Base64.encodeToString(readAll(new FileInputStream(documentModel.getUpdatedImage())), Base64.NO_WRAP)).toString())
                    : apiInterface.editDocument(documentModel.getID(), title);
        } catch (Exception e) {
            e.printStackTrace();
            SnackbarUtils.showCustomSnackBar(viewPagerDocument, "Something went wrong.");
            return;
        }
        customLoaderDialog.show(false);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                customLoaderDialog.hide();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // On status 200 the local model takes the new title and leaves both the edit
                    // and image-picked states. The next Update is then a title-only edit unless a
                    // new image is picked.
                    if (jsonObject.getInt("status") == 200) {
                        documentModel.setDocumentTitle(title);
                        documentModel.setClicked(false);
                        documentModel.setImageClicked(false);
                        adapter.notifyDataSetChanged();
                        SnackbarUtils.showCustomSnackBar(viewPagerDocument, "Document Updated Successfully.");
                    } else {
                        SnackbarUtils.showCustomSnackBar(viewPagerDocument, jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                    SnackbarUtils.showCustomSnackBar(viewPagerDocument, "Something went wrong.");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                customLoaderDialog.hide();
                SnackbarUtils.showCustomSnackBar(viewPagerDocument, "Something went wrong.");
            }
        });
    }

    private void loadDocuments() {
        if (!isOnline(this)) {
            showPanel(rlNoInternet);
            return;
        }
        customLoaderDialog.show(false);
        // If the body cannot be built, an empty string is sent, and the server's reply decides
        // which panel shows.
        String body = "";
        try {
            body = getBody().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiInterface.DocumentView(body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                customLoaderDialog.hide();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("status") == 200) {
                        // The data array is turned back into text and mapped by Gson into
                        // DocumentModel objects. A new adapter replaces the old one on every load.
                        ArrayList<DocumentModel> list = new Gson().fromJson("" + jsonObject.getJSONArray("data"), new TypeToken<ArrayList<DocumentModel>>() {
                        }.getType());
                        adapter = new AdapterDossierDocumentview(ActivityDossierDocumentView.this, list, ActivityDossierDocumentView.this);
                        viewPagerDocument.setAdapter(adapter);
                        // An empty list shows the no-data panel. showEdit runs after the adapter
                        // is set, because it reads the adapter and the current page.
                        showPanel(list.size() > 0 ? null : rlNoDataFound);
                        showEdit();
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
                showPanel(rlTimeOut);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }
}
