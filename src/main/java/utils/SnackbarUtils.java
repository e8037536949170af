/*
 * Static helpers that show a 3-second Snackbar on a given view. One is plain; the other hides the
 * default text and puts a custom inflated layout in its place. Both do nothing when the view or
 * the message is null.
 */
package utils;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvora.R;

public class SnackbarUtils {

    public static void showSnackBar(View view, String strMessage) {
        if (view != null && strMessage != null) {
            // 3000 is a custom duration in milliseconds, which Snackbar accepts in place of its
            // LENGTH_ constants.
            Snackbar snackbar = Snackbar.make(view, strMessage, 3000);
            snackbar.show();
        }
    }

    public static void showCustomSnackBar(View view, String strMessage) {
        if (view != null && strMessage != null) {
            // The text is empty because the default TextView is hidden below and the message goes
            // into the custom layout instead.
            Snackbar customSnackBar = Snackbar.make(view, "", 3000);

            Snackbar.SnackbarLayout customlayout = (Snackbar.SnackbarLayout) customSnackBar.getView();

            TextView textView = customlayout.findViewById(R.id.snackbar_text);
            // INVISIBLE, unlike GONE, keeps the default text view's space in the layout.
            textView.setVisibility(View.INVISIBLE);

            customSnackBar.getView().setBackgroundColor(view.getContext().getResources().getColor(R.color.colorSnackBar));
            // Inflating with a null parent means the root layout params in layout_snackbar are not
            // applied.
            View viewSnackbar = LayoutInflater.from(view.getContext()).inflate(R.layout.layout_snackbar, null);
            TextView textViewDetails = viewSnackbar.findViewById(R.id.txtMessage);
            textViewDetails.setText(strMessage); // here set your message to textview for display
            // add the custom layout
            customlayout.addView(viewSnackbar, 0);
            // Zero padding lets the custom view fill the Snackbar edge to edge.
            customlayout.setPadding(0, 0, 0, 0);
            customSnackBar.show();
        }
    }

    private static int getAttribute(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

}
