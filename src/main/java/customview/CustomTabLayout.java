/*
 * Extends the design-library tab strip so that each tab's text is drawn in the bundled Lato Bold
 * font. The font is loaded once at construction and kept in a field. Both addTab overrides let the
 * base class build the tab view first, then find that view by position and restyle its TextView
 * children. initTabMinWidth separately writes a caller-supplied minimum tab width into a private
 * field of the base class by reflection.
 */
package customview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvora.R;

import java.lang.reflect.Field;

import utils.Util;

public class CustomTabLayout extends TabLayout {

    private static final String SCROLLABLE_TAB_MIN_WIDTH = "mScrollableTabMinWidth";
    private static final int DIVIDER_FACTOR = 3;
    private static final int WIDTH_INDEX = 0;
    /**
     * Loaded once by initialise and reused for every tab that is added.
     */
    private Typeface mCustomTypeFace;
    Context context;

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before initialise runs, because the font lookup reads this field.
        this.context = context;
        initialise();
    }

    public CustomTabLayout(Context context) {
        super(context);
        this.context = context;
        initialise();
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialise();
    }

    private void initialise() {
        mCustomTypeFace = ResourcesCompat.getFont(context, R.font.lato_bold);
    }

    @Override
    public void addTab(@NonNull Tab tab, boolean setSelected) {
        // The base call must come first, since it creates the tab's view that setTabTypeFace then
        // looks up by the tab's position.
        super.addTab(tab, setSelected);
        setTabTypeFace(tab);
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        setTabTypeFace(tab);
    }

    private void setTabTypeFace(Tab tab) {
        // Child 0 is taken to be the strip that holds one view per tab, in tab order.
        ViewGroup vg = (ViewGroup) getChildAt(0);
        ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());
        int tabChildCount = vgTab.getChildCount();
        // This pads the whole strip by 10 px on every side, not just the new tab, and it runs
        // again on each add.
        vg.setPadding(10, 10, 10, 10);
        for (int i = 0; i < tabChildCount; i++) {
            View tabViewChild = vgTab.getChildAt(i);
            // Only direct TextView children are restyled. Icons or custom views nested deeper keep
            // their own font.
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(mCustomTypeFace, Typeface.NORMAL);
            }
        }
    }

    public void initTabMinWidth(int measuredWidth) {
        int width = Util.getScreenSize(getContext())[WIDTH_INDEX] / DIVIDER_FACTOR;
        try {
            Field field = TabLayout.class.getDeclaredField(SCROLLABLE_TAB_MIN_WIDTH);
            field.setAccessible(true);
            // Stores measuredWidth, in pixels, in the base class's private minimum width for
            // scrollable tabs. If the field is absent or cannot be written, the error is printed
            // and the width stays as it was.
            field.set(this, measuredWidth);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
