/*
 * Binds the filter screen's views from the activity's layout onto fields of a
 * FlightFilterActivity, and routes every clickable control to that activity's single onViewClicked
 * handler. The constructor looks up each view by resource id, type-checks it, and stores it on the
 * target. Each clickable view gets a debouncing click listener, and its reference is also kept in
 * a private field here. unbind then reverses both steps: it nulls the activity's view fields and
 * detaches every listener it attached, and it can run only once per binding.
 */
package flightbooking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvora.R;

import rangeseekbar.RangeSeekBar;

/**
 * Holds the bound activity and the clickable views so a later unbind can undo exactly what the
 * constructor set up.
 */
public class FlightFilterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind also uses it as the "still bound" flag.
     */
    private FlightFilterActivity target;

    /**
     * The views that received click listeners, one field per clickable id. unbind detaches their
     * listeners through these fields, because the activity's own fields are already nulled by
     * then.
     */
    private View view2131362108;
    private View view2131363269;
    private View view2131362408;
    private View view2131362459;
    private View view2131362367;
    private View view2131362411;
    private View view2131362409;
    private View view2131362460;
    private View view2131362368;
    private View view2131362412;
    private View view2131363141;
    private View view2131363142;
    private View view2131363224;
    private View view2131361853;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set,
     * or every required lookup fails.
     */
    @UiThread
    public FlightFilterActivity_ViewBinding(FlightFilterActivity target) {
        // Delegates to the two-argument constructor with the decor view as the root that all ids
        // are searched under.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * All lookups are required: a missing id throws IllegalStateException here, naming the field,
     * instead of failing later on a null.
     */
    @UiThread
    public FlightFilterActivity_ViewBinding(final FlightFilterActivity target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the exception message if R.id.imgCancel is not found
        // under source.
        view = Utils.findRequiredView(source, R.id.imgCancel, "field 'imgCancel' and method 'onViewClicked'");
        // castView checks the found view against ImageView and throws with the field name on a
        // mismatch, so a layout type change surfaces at bind time.
        target.imgCancel = Utils.castView(view, R.id.imgCancel, "field 'imgCancel'", ImageView.class);
        // Kept so unbind can clear this listener after target.imgCancel has been nulled.
        view2131362108 = view;
        // Butter Knife's debouncing listener drops further clicks on debounced views until the
        // main thread has posted past the first one, so a quick double tap triggers the handler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view calls the same method with itself as the argument, so
                // onViewClicked must branch on v's id to tell the controls apart.
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType combines the lookup and the cast for views that get no click
        // listener, so no reference is kept for unbind.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txtClearAll, "field 'txtClearAll' and method 'onViewClicked'");
        target.txtClearAll = Utils.castView(view, R.id.txtClearAll, "field 'txtClearAll'", TextView.class);
        view2131363269 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Bound as a plain View with no cast, so any view type with this id is accepted.
        target.viewShadow = Utils.findRequiredView(source, R.id.viewShadow, "field 'viewShadow'");
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.tvDepartCity = Utils.findRequiredViewAsType(source, R.id.tvDepartCity, "field 'tvDepartCity'", TextView.class);
        // The four departure time tiles follow the same find, cast, store, listen sequence, each
        // with its own field for unbind.
        view = Utils.findRequiredView(source, R.id.llEarlyDepart, "field 'llEarlyDepart' and method 'onViewClicked'");
        target.llEarlyDepart = Utils.castView(view, R.id.llEarlyDepart, "field 'llEarlyDepart'", LinearLayout.class);
        view2131362408 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llMorningDepart, "field 'llMorningDepart' and method 'onViewClicked'");
        target.llMorningDepart = Utils.castView(view, R.id.llMorningDepart, "field 'llMorningDepart'", LinearLayout.class);
        view2131362459 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llAfternoonDepart, "field 'llAfternoonDepart' and method 'onViewClicked'");
        target.llAfternoonDepart = Utils.castView(view, R.id.llAfternoonDepart, "field 'llAfternoonDepart'", LinearLayout.class);
        view2131362367 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llEveningDepart, "field 'llEveningDepart' and method 'onViewClicked'");
        target.llEveningDepart = Utils.castView(view, R.id.llEveningDepart, "field 'llEveningDepart'", LinearLayout.class);
        view2131362411 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The departure container is bound without a listener, so the activity can only change it,
        // for example its visibility.
        target.llDepartView = Utils.findRequiredViewAsType(source, R.id.llDepartView, "field 'llDepartView'", LinearLayout.class);
        target.tvReturnCity = Utils.findRequiredViewAsType(source, R.id.tvReturnCity, "field 'tvReturnCity'", TextView.class);
        // The return-leg tiles mirror the departure ones and share the same handler.
        view = Utils.findRequiredView(source, R.id.llEarlyReturn, "field 'llEarlyReturn' and method 'onViewClicked'");
        target.llEarlyReturn = Utils.castView(view, R.id.llEarlyReturn, "field 'llEarlyReturn'", LinearLayout.class);
        view2131362409 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llMorningReturn, "field 'llMorningReturn' and method 'onViewClicked'");
        target.llMorningReturn = Utils.castView(view, R.id.llMorningReturn, "field 'llMorningReturn'", LinearLayout.class);
        view2131362460 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llAfternoonReturn, "field 'llAfternoonReturn' and method 'onViewClicked'");
        target.llAfternoonReturn = Utils.castView(view, R.id.llAfternoonReturn, "field 'llAfternoonReturn'", LinearLayout.class);
        view2131362368 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llEveningReturn, "field 'llEveningReturn' and method 'onViewClicked'");
        target.llEveningReturn = Utils.castView(view, R.id.llEveningReturn, "field 'llEveningReturn'", LinearLayout.class);
        view2131362412 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llReturnView = Utils.findRequiredViewAsType(source, R.id.llReturnView, "field 'llReturnView'", LinearLayout.class);
        // llTimeReturn is a separate container from llReturnView; both are bound, and neither gets
        // a listener.
        target.llTimeReturn = Utils.findRequiredViewAsType(source, R.id.llTimeReturn, "field 'llTimeReturn'", LinearLayout.class);
        // The three stop-count options are clickable text views routed to onViewClicked like the
        // tiles.
        view = Utils.findRequiredView(source, R.id.tvNonStop, "field 'tvNonStop' and method 'onViewClicked'");
        target.tvNonStop = Utils.castView(view, R.id.tvNonStop, "field 'tvNonStop'", TextView.class);
        view2131363141 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvOneStop, "field 'tvOneStop' and method 'onViewClicked'");
        target.tvOneStop = Utils.castView(view, R.id.tvOneStop, "field 'tvOneStop'", TextView.class);
        view2131363142 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTwoStop, "field 'tvTwoStop' and method 'onViewClicked'");
        target.tvTwoStop = Utils.castView(view, R.id.tvTwoStop, "field 'tvTwoStop'", TextView.class);
        view2131363224 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llStopView = Utils.findRequiredViewAsType(source, R.id.llStopView, "field 'llStopView'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // RangeSeekBar comes from the rangeseekbar package; the type check throws if the layout's
        // view with this id is not that class.
        target.rangeSeekBar = Utils.findRequiredViewAsType(source, R.id.rangeSeekBar, "field 'rangeSeekBar'", RangeSeekBar.class);
        // The apply button is the last view bound; its click also goes through onViewClicked, so
        // applying filters is decided in the activity.
        view = Utils.findRequiredView(source, R.id.btnApplyFilter, "field 'btnApplyFilter' and method 'onViewClicked'");
        target.btnApplyFilter = Utils.castView(view, R.id.btnApplyFilter, "field 'btnApplyFilter'", Button.class);
        view2131361853 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Subclasses overriding unbind must call this version (CallSuper), or their listeners and
     * fields stay attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        FlightFilterActivity target = this.target;
        // A second unbind call throws instead of silently running twice, because target is cleared
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the guard above fails for any later call even if the nulling below
        // throws.
        this.target = null;

        // Nulling every bound field means the activity no longer references its views; any
        // activity code touching them after unbind sees null.
        target.imgCancel = null;
        target.txtTitle = null;
        target.txtClearAll = null;
        target.toolbar = null;
        target.viewShadow = null;
        target.appBarLayout = null;
        target.tvDepartCity = null;
        target.llEarlyDepart = null;
        target.llMorningDepart = null;
        target.llAfternoonDepart = null;
        target.llEveningDepart = null;
        target.llDepartView = null;
        target.tvReturnCity = null;
        target.llEarlyReturn = null;
        target.llMorningReturn = null;
        target.llAfternoonReturn = null;
        target.llEveningReturn = null;
        target.llReturnView = null;
        target.llTimeReturn = null;
        target.tvNonStop = null;
        target.tvOneStop = null;
        target.tvTwoStop = null;
        target.llStopView = null;
        target.recyclerView = null;
        target.rangeSeekBar = null;
        target.btnApplyFilter = null;

        // Each listener is removed before its field is nulled; the reverse order would throw a
        // NullPointerException. Removing the listeners ends the views' references to the anonymous
        // listeners, which capture target.
        view2131362108.setOnClickListener(null);
        view2131362108 = null;
        view2131363269.setOnClickListener(null);
        view2131363269 = null;
        view2131362408.setOnClickListener(null);
        view2131362408 = null;
        view2131362459.setOnClickListener(null);
        view2131362459 = null;
        view2131362367.setOnClickListener(null);
        view2131362367 = null;
        view2131362411.setOnClickListener(null);
        view2131362411 = null;
        view2131362409.setOnClickListener(null);
        view2131362409 = null;
        view2131362460.setOnClickListener(null);
        view2131362460 = null;
        view2131362368.setOnClickListener(null);
        view2131362368 = null;
        view2131362412.setOnClickListener(null);
        view2131362412 = null;
        view2131363141.setOnClickListener(null);
        view2131363141 = null;
        view2131363142.setOnClickListener(null);
        view2131363142 = null;
        view2131363224.setOnClickListener(null);
        view2131363224 = null;
        // After this, every stored view field is null, matching the cleared target.
        view2131361853.setOnClickListener(null);
        view2131361853 = null;
    }
}
