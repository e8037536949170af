/*
 * Pages through documents, building a fresh page per position with the document image set to 45%
 * of the screen height and its title. For user documents (isUser "1"), each model's clicked flag
 * switches the page between a read-only title and edit mode. The edit icon and the update button
 * carry the model and the position as tags and call the caller's shared click listener. The image
 * comes from a local updated file when one is set, otherwise from the network through Glide, and
 * only while online. getItemPosition returns POSITION_NONE, so every notifyDataSetChanged rebuilds
 * all pages; that is how remove and flag changes appear.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.v4.view.PagerAdapter;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selvora.R;

import java.io.File;
import java.util.ArrayList;

import model.DocumentModel;

import utils.Util;

public class AdapterDossierDocumentview extends PagerAdapter {
    private Context context;
    private ArrayList<DocumentModel> documentModelArrayList;
    private LayoutInflater layoutInflater;
    private View.OnClickListener onClickListener;

    private int mScreenWidth, mScreenHeight;

    public AdapterDossierDocumentview(Activity context, ArrayList<DocumentModel> documentModelArrayList,
                                      View.OnClickListener onClickListener) {

        this.context = context;
        this.onClickListener = onClickListener;
        this.documentModelArrayList = documentModelArrayList;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (context != null) {
            Display display = context.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        }

    }

    @Override
    public int getCount() {
        return documentModelArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object objects) {
        // instantiateItem returns the page view itself, so a page matches its key by identity. The
        // cast here, like the one in destroyItem, expects the inflated root to be a ScrollView.
        return view == ((ScrollView) objects);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View v = layoutInflater.inflate(R.layout.adapter_document_view, container, false);

        ImageView imgDocument = (ImageView) v.findViewById(R.id.imgDocument);
        ImageView imgEditProfile = (ImageView) v.findViewById(R.id.imgEditProfile);
        TextView txtDocument = (TextView) v.findViewById(R.id.txtDocument);
        TextView txtUpdate = (TextView) v.findViewById(R.id.txtUpdate);
        EditText edtTitle = (EditText) v.findViewById(R.id.edtTitle);
        LinearLayout llTitle = (LinearLayout) v.findViewById(R.id.llTitle);
        ProgressBar pb = (ProgressBar) v.findViewById(R.id.progressBar);

        // Example: on a 2000-pixel-tall screen the image box is 900 pixels high.
        imgDocument.getLayoutParams().height = mScreenHeight * 45 / 100;

        DocumentModel documentModel = documentModelArrayList.get(position);

        txtDocument.setText(documentModel.getDocumentTitle());

        // The edit controls are set up only when isUser is exactly "1"; for other documents they
        // keep their layout defaults. Pages are never recycled, so nothing needs resetting.
        if (documentModel.getIsUser().equals("1")) {

            // With clicked true, the label is hidden and the edit icon, title row and update
            // button are shown; the field is prefilled and focused. With clicked false, the
            // reverse is shown, but the field is still prefilled.
            if (documentModel.isClicked()) {
                txtDocument.setVisibility(View.GONE);
                imgEditProfile.setVisibility(View.VISIBLE);
                llTitle.setVisibility(View.VISIBLE);
                txtUpdate.setVisibility(View.VISIBLE);
                edtTitle.setText(documentModel.getDocumentTitle());
                edtTitle.requestFocus();
            } else {
                txtDocument.setVisibility(View.VISIBLE);
                imgEditProfile.setVisibility(View.GONE);
                llTitle.setVisibility(View.GONE);
                txtUpdate.setVisibility(View.GONE);
                edtTitle.setText(documentModel.getDocumentTitle());
            }

            edtTitle.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // An empty source (a deletion) passes through. Otherwise the insertion is kept
                    // only if every character is ASCII 0-127. Typing or pasting "café" drops the
                    // whole insertion.
                    if (source.equals("")) { // for backspace
                        return source;
                    }
                    if (source.toString().matches("[\\x00-\\x7F]+")) {
                        return source;
                    }
                    return "";
                }
            }});

            // The keyed tag holds the model and the plain tag holds the position, so the shared
            // listener can read both from the clicked view.
            imgEditProfile.setTag(R.string.app_name, documentModel);
            imgEditProfile.setTag(position);
            imgEditProfile.setOnClickListener(onClickListener);

            txtUpdate.setTag(R.string.app_name, documentModel);
            txtUpdate.setTag(position);
            txtUpdate.setOnClickListener(onClickListener);
        }

        // The local file skips the disk and memory caches, so each load reads the file afresh. It
        // is scaled to screen width by 45% of the height. The progress bar is hidden as soon as
        // the load starts.
        if (documentModel.getUpdatedImage() != null) {
            Glide.with(context).load(new File(documentModel.getUpdatedImage())).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .override(mScreenWidth, mScreenHeight * 45 / 100).into(imgDocument);
            pb.setVisibility(View.GONE);
        } else {
            // When offline with no local file, nothing is loaded and the progress bar stays
            // visible.
            if (Util.isOnline(context)) {
                LoadImage(documentModel.getImage(), imgDocument, pb);
            }
        }

        container.addView(v);
        // Each page is tagged with its position plus the txtDocument id value.
        v.setTag(position + R.id.txtDocument);
        return v;
    }

    private void LoadImage(String image, final ImageView imgSwipe, final ProgressBar pb) {

        // The network image caches its source on disk and is center-cropped to the same 45% box.
        // The default package drawable serves as both placeholder and error image. Both listener
        // callbacks hide the progress bar and return false, so Glide still applies the bitmap or
        // the error drawable.
        Glide.with(context).load(image).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop()
                .override(mScreenWidth, mScreenHeight * 45 / 100).placeholder(R.drawable.ic_default_package)
                .error(R.drawable.ic_default_package).listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                pb.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                pb.setVisibility(View.GONE);
                return false;
            }
        }).into(imgSwipe);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added for this page.
        container.removeView((ScrollView) object);
    }

    /**
     * Removes the item from the shared list and notifies. Because of POSITION_NONE, every page is
     * rebuilt from the shortened list. An index outside the list throws.
     */
    public void remove(int position) {
        documentModelArrayList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list; changes show after notifyDataSetChanged.
     */
    public ArrayList<DocumentModel> getList() {
        return documentModelArrayList;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every existing page as changed, so the pager destroys and re-creates them all on
        // each notify.
        return POSITION_NONE;
    }
}
