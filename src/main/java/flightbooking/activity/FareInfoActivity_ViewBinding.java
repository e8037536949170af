/*
 * Binds FareInfoActivity's views to its fields. The constructor looks up imgBack and txtTitle
 * under a source view, failing if either is missing or has the wrong type. It attaches a
 * debouncing click listener to imgBack that forwards to onViewClicked. unbind reverses all of this
 * and may run only once per binding.
 */
package flightbooking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvora.R;

public class FareInfoActivity_ViewBinding implements Unbinder {
    private FareInfoActivity target;

    private View view2131362101;

    @UiThread
    public FareInfoActivity_ViewBinding(FareInfoActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FareInfoActivity_ViewBinding(final FareInfoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        // The clicked view is kept so that unbind can remove its listener later.
        view2131362101 = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps triggers a single
        // onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FareInfoActivity target = this.target;
        // Clearing target first makes a second unbind fail here instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.txtTitle = null;

        view2131362101.setOnClickListener(null);
        view2131362101 = null;
    }
}
