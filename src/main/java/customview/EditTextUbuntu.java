/*
 * An AppCompatEditText that draws its text in the Ubuntu Regular font, loaded from the app's
 * assets.
 */
package customview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class EditTextUbuntu extends AppCompatEditText {

    public EditTextUbuntu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context, attrs);
    }

    public EditTextUbuntu(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    /**
     * Unlike the other two constructors, this one skips applyCustomFont, so a view built in code
     * keeps the default font.
     */
    public EditTextUbuntu(Context context) {
        super(context);
    }

    /**
     * attrs is not read. createFromAsset throws if the asset file cannot be read.
     */
    private void applyCustomFont(Context context, AttributeSet attrs) {
        //Load the typeface from the app assets
        Typeface customFont = Typeface.createFromAsset(context.getAssets(), "font/Ubuntu-R.ttf");
        setTypeface(customFont);
    }

}
