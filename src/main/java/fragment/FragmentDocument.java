/*
 * Shows a destination's document text, given as HTML, inside a card, or a no-data panel when that
 * text is empty. The text comes from the constructor and is rendered once in initializeView
 * through Html.fromHtml, with UlTagHandler supplying list formatting.
 */
package fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.ActivityDestinationDetail;
import com.selvora.BaseActivity;
import com.selvora.R;

import org.xml.sax.XMLReader;

public class FragmentDocument extends BaseFragment {

    private View view;
    private ActivityDestinationDetail activity;
    private TextView tvDescription;
    private BaseActivity baseActivity;
    private CardView cardViewDocument;
    private RelativeLayout rlNoDataFound;
    private String mDestinationDocument = "";

    public FragmentDocument() {

    }

    /**
     * Stores the hosting activity and the HTML text; the no-argument constructor leaves the text
     * empty, which leads to the no-data panel.
     */
    @SuppressLint("ValidFragment")
    public FragmentDocument(ActivityDestinationDetail activity, String mDestinationDocument) {
        this.activity = activity;
        baseActivity = activity;
        this.mDestinationDocument = mDestinationDocument;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_document, null);
        initializeView();

        return view;
    }

    private void initializeView() {
        rlNoDataFound = view.findViewById(R.id.rlNoDataFound);

        cardViewDocument = view.findViewById(R.id.cardViewDocument);
        tvDescription = view.findViewById(R.id.tvDescription);

        // An empty string hides the card and shows the no-data panel instead.
        if (mDestinationDocument.length() > 0) {
            cardViewDocument.setVisibility(View.VISIBLE);
            Spanned spanned = Html.fromHtml(mDestinationDocument, null, new UlTagHandler());
            tvDescription.setText(spanned);
        } else {
            cardViewDocument.setVisibility(View.GONE);
            rlNoDataFound.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Html.fromHtml hands tags it does not render itself, such as ul and li, to this handler. Each
     * opening li adds a newline, tab and bullet, and each closing ul adds a newline after the
     * list.
     */
    public class UlTagHandler implements Html.TagHandler {
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader)
        {
            if (tag.equals("ul") && !opening) output.append("\n");
            if (tag.equals("li") && opening) output.append("\n\t\u2022");
        }
    }
}
