/*
 * Wires SelectTravelDatesActivity's fields to the views of its layout and routes clicks on the
 * return row, back icon and filter icon to the activity's onViewClicked. The constructor looks up
 * each id under the source view and throws if a required view is missing or has the wrong type. It
 * keeps the three clickable views so that unbind can detach their listeners. unbind then nulls
 * every field it set and clears those listeners; a second call throws IllegalStateException.
 */
package flightbooking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.selvora.R;

public class SelectTravelDatesActivity_ViewBinding implements Unbinder {
    private SelectTravelDatesActivity target;

    /**
     * The three clickable views, held only so that unbind can remove their listeners.
     */
    private View view2131362312;

    private View view2131362101;

    private View view2131362148;

    @UiThread
    public SelectTravelDatesActivity_ViewBinding(SelectTravelDatesActivity target) {
        // Uses the window's decor view as the search root, so this must run after the activity has
        // set its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectTravelDatesActivity_ViewBinding(final SelectTravelDatesActivity target, View source) {
        this.target = target;

        View view;
        // Each description string names the field and, where present, the click method. It appears
        // in the exception text when a lookup fails.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.txtDeparture = Utils.findRequiredViewAsType(source, R.id.txt_departure, "field 'txtDeparture'", TextView.class);
        target.txtDepartureDate = Utils.findRequiredViewAsType(source, R.id.txt_departure_date, "field 'txtDepartureDate'", TextView.class);
        target.llDeparture = Utils.findRequiredViewAsType(source, R.id.ll_departure, "field 'llDeparture'", LinearLayout.class);
        target.txtReturn = Utils.findRequiredViewAsType(source, R.id.txt_return, "field 'txtReturn'", TextView.class);
        target.txtReturnDate = Utils.findRequiredViewAsType(source, R.id.txt_return_date, "field 'txtReturnDate'", TextView.class);
        // This lookup also wires the click handler; castView then checks that the view is a
        // LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_return, "field 'llReturn' and method 'onViewClicked'");
        target.llReturn = Utils.castView(view, R.id.ll_return, "field 'llReturn'", LinearLayout.class);
        view2131362312 = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself,
        // then hands the clicked view to onViewClicked. That method tells the three views apart by
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        view2131362101 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgFilter, "field 'imgFilter' and method 'onViewClicked'");
        target.imgFilter = Utils.castView(view, R.id.imgFilter, "field 'imgFilter'", ImageView.class);
        view2131362148 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewShadow = Utils.findRequiredView(source, R.id.viewShadow, "field 'viewShadow'");
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectTravelDatesActivity target = this.target;
        // Clearing target first makes a second unbind fail at once instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view = null;
        target.txtDeparture = null;
        target.txtDepartureDate = null;
        target.llDeparture = null;
        target.txtReturn = null;
        target.txtReturnDate = null;
        target.llReturn = null;
        target.llTop = null;
        target.imgBack = null;
        target.txtTitle = null;
        target.imgFilter = null;
        target.toolbar = null;
        target.viewShadow = null;
        target.appBarLayout = null;
        target.calendarView = null;

        // Listeners are removed from the held views so they no longer reference the activity.
        view2131362312.setOnClickListener(null);
        view2131362312 = null;
        view2131362101.setOnClickListener(null);
        view2131362101 = null;
        view2131362148.setOnClickListener(null);
        view2131362148 = null;
    }
}
