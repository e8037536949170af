/*
 * Binds FareRulesBaggageActivity's views to its fields. The constructor looks up each annotated
 * view under a source view, failing if one is missing or of the wrong type. Debouncing click
 * listeners on imgBack, tvFareRules and tvBaggageInfo all forward to the single onViewClicked,
 * which tells them apart by view id. unbind nulls every bound field, detaches the three listeners
 * and may run only once per binding.
 */
package flightbooking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvora.R;

public class FareRulesBaggageActivity_ViewBinding implements Unbinder {
    private FareRulesBaggageActivity target;

    /**
     * These three fields hold the views that got click listeners, so unbind can detach each
     * listener.
     */
    private View view2131362101;
    private View view2131363079;
    private View view2131363026;

    @UiThread
    public FareRulesBaggageActivity_ViewBinding(FareRulesBaggageActivity target) {
        // Uses the window's decor view as the search root, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FareRulesBaggageActivity_ViewBinding(final FareRulesBaggageActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
        // castView checks the type of a view already found, because the raw view is also needed
        // for the listener and its stored reference.
        target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        view2131362101 = view;
        // Each debouncing listener ignores rapid repeat taps, so a quick double tap yields one
        // onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.imgFilter = Utils.findRequiredViewAsType(source, R.id.imgFilter, "field 'imgFilter'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Bound as a plain View without a type check, since the field is declared as View.
        target.viewShadow = Utils.findRequiredView(source, R.id.viewShadow, "field 'viewShadow'");
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        view = Utils.findRequiredView(source, R.id.tvFareRules, "field 'tvFareRules' and method 'onViewClicked'");
        target.tvFareRules = Utils.castView(view, R.id.tvFareRules, "field 'tvFareRules'", TextView.class);
        view2131363079 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBaggageInfo, "field 'tvBaggageInfo' and method 'onViewClicked'");
        target.tvBaggageInfo = Utils.castView(view, R.id.tvBaggageInfo, "field 'tvBaggageInfo'", TextView.class);
        view2131363026 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llTab = Utils.findRequiredViewAsType(source, R.id.llTab, "field 'llTab'", LinearLayout.class);
        target.frameContainer = Utils.findRequiredViewAsType(source, R.id.frameContainer, "field 'frameContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FareRulesBaggageActivity target = this.target;
        // target is cleared before the fields are nulled, so a repeated unbind throws at this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.txtTitle = null;
        target.imgFilter = null;
        target.toolbar = null;
        target.viewShadow = null;
        target.appBarLayout = null;
        target.tvFareRules = null;
        target.tvBaggageInfo = null;
        target.llTab = null;
        target.frameContainer = null;

        // Removing the listeners drops their references to the activity held by the clicked views.
        view2131362101.setOnClickListener(null);
        view2131362101 = null;
        view2131363079.setOnClickListener(null);
        view2131363079 = null;
        view2131363026.setOnClickListener(null);
        view2131363026 = null;
    }
}
