/*
 * A RelativeLayout header whose text views are filled through bindTo. A null or empty value hides
 * the target view instead of showing blank text.
 */
package customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HeaderView extends RelativeLayout {
    TextView title, subTitle;

    public HeaderView(Context context) {
        super(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * The target view is passed in by the caller and need not be a child of this layout.
     */
    public void bindTo(TextView view, String someText) {
        hideOrSetText(view, someText);
    }

    private void hideOrSetText(TextView view, String value) {
        // Both null and "" count as empty. A string of spaces is not empty, so it is shown.
        if (value == null || value.equals("")) {
            // GONE also frees the view's space in the layout.
            view.setVisibility(GONE);
        } else {
            // Only the text is set here, and the visibility is left as it is.
            view.setText(value);
        }
    }

}
