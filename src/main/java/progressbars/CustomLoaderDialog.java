/*
 * Wraps an Android Dialog styled with DialogTheme that shows the progress_layout view as a loading
 * indicator; callers construct it with a Context, then call show and later hide.
 */
package progressbars;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;

import com.selvora.R;

public class CustomLoaderDialog {
    Dialog dialog;
    Context context;

    Typeface fontLight = null;


    public CustomLoaderDialog(Context context) {
        this.context = context;
        dialog = new Dialog(this.context, R.style.DialogTheme);
    }

    public void show(Boolean isCancelable) {
        if (dialog != null) {
            dialog.setCancelable(isCancelable);
            // The content view is set on every show call, so the layout is inflated again each
            // time the dialog is shown.
            dialog.setContentView(R.layout.progress_layout);
            dialog.show();
        }
    }

    public Boolean isShowing() {
        return dialog.isShowing();
    }

    public void hide() {
        if (dialog != null) {
            dialog.cancel();
            dialog.dismiss();
        }
    }
}
