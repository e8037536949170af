/*
 * Provides a RelativeLayout subclass that can be inflated from XML through its two-argument
 * constructor, plus public namespace URI constants for platform and app-defined attributes.
 */
package progressbars;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomView extends RelativeLayout {
    public boolean isLastTouch = false;

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static final String ANDROIDXML = "http://schemas.android.com/apk/res/android";
    public static String MATERIALDESIGNXML = "http://schemas.android.com/apk/res-auto";
}
