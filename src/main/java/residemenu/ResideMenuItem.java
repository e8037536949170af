/*
 * Builds one horizontal side-menu row by inflating residemenu_item into itself and setting the
 * given icon resource and title text.
 */
package residemenu;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvora.R;

/**
 * One row of the side menu: icon and title.
 */
public class ResideMenuItem extends LinearLayout {

    public ResideMenuItem(Context context, int icon, String title) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp converted to pixels, e.g. 36 px at density 3; applied to the top, right and
        // bottom, with no padding on the left.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, padding, padding);
        LayoutInflater.from(context).inflate(R.layout.residemenu_item, this, true);
        ((ImageView) findViewById(R.id.residemenu_item_icon)).setImageResource(icon);
        ((TextView) findViewById(R.id.residemenu_item_title)).setText(title);
    }
}
