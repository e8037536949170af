/*
 * Wires the views of a flight-details screen to the fields of a FlightDetailsActivity and routes
 * clicks on five of them to its onViewClicked method. The constructor looks up each view by id
 * under a root view, casts it to the field's type and stores it on the target, attaching a click
 * listener to the back icon, both fare-rule labels, the fare-info layout and the proceed button.
 * Those five clickable views are also kept in this object's own fields so that unbind can detach
 * their listeners later. unbind clears every target field and every listener, and may be called
 * only once per binding.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvora.R;

public class FlightDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, which is also how a second unbind
   * call is detected.
   */
  private FlightDetailsActivity target;

  /**
   * Back-icon view, kept only so unbind can remove its click listener; the other four view fields
   * below serve the same purpose for their own views.
   */
  private View view2131362101;

  private View view2131363077;

  private View view2131363078;

  private View view2131362416;

  private View view2131361860;

  @UiThread
  public FlightDetailsActivity_ViewBinding(FlightDetailsActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlightDetailsActivity_ViewBinding(final FlightDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source, and the description
    // string goes into that error message, so a layout missing any bound id fails here rather than
    // leaving a null field.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so a type change in the layout
    // surfaces immediately.
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view2131362101 = view;
    // The debouncing listener drops further clicks until the current one has been handled, which
    // keeps rapid taps from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, so onViewClicked has to branch on p0's id to
        // tell the back icon, fare rules, fare info and proceed button apart.
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.imgFilter = Utils.findRequiredViewAsType(source, R.id.imgFilter, "field 'imgFilter'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.viewShadow = Utils.findRequiredView(source, R.id.viewShadow, "field 'viewShadow'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvFromCityNameDepart = Utils.findRequiredViewAsType(source, R.id.tvFromCityNameDepart, "field 'tvFromCityNameDepart'", TextView.class);
    target.imgFlightTripDepart = Utils.findRequiredViewAsType(source, R.id.imgFlightTripDepart, "field 'imgFlightTripDepart'", ImageView.class);
    target.tvToCityNameDepart = Utils.findRequiredViewAsType(source, R.id.tvToCityNameDepart, "field 'tvToCityNameDepart'", TextView.class);
    target.tvDateDepart = Utils.findRequiredViewAsType(source, R.id.tvDateDepart, "field 'tvDateDepart'", TextView.class);
    target.tvNoOfStopDepart = Utils.findRequiredViewAsType(source, R.id.tvNoOfStopDepart, "field 'tvNoOfStopDepart'", TextView.class);
    target.tvDurationDepart = Utils.findRequiredViewAsType(source, R.id.tvDurationDepart, "field 'tvDurationDepart'", TextView.class);
    target.recyclerViewDepart = Utils.findRequiredViewAsType(source, R.id.recyclerViewDepart, "field 'recyclerViewDepart'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvFareRuleDepart, "field 'tvFareRuleDepart' and method 'onViewClicked'");
    target.tvFareRuleDepart = Utils.castView(view, R.id.tvFareRuleDepart, "field 'tvFareRuleDepart'", TextView.class);
    view2131363077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRefundableDepart = Utils.findRequiredViewAsType(source, R.id.tvRefundableDepart, "field 'tvRefundableDepart'", TextView.class);
    target.tvFromCityNameReturn = Utils.findRequiredViewAsType(source, R.id.tvFromCityNameReturn, "field 'tvFromCityNameReturn'", TextView.class);
    target.imgFlightTripReturn = Utils.findRequiredViewAsType(source, R.id.imgFlightTripReturn, "field 'imgFlightTripReturn'", ImageView.class);
    target.tvToCityNameReturn = Utils.findRequiredViewAsType(source, R.id.tvToCityNameReturn, "field 'tvToCityNameReturn'", TextView.class);
    target.tvDateReturn = Utils.findRequiredViewAsType(source, R.id.tvDateReturn, "field 'tvDateReturn'", TextView.class);
    target.tvNoOfStopReturn = Utils.findRequiredViewAsType(source, R.id.tvNoOfStopReturn, "field 'tvNoOfStopReturn'", TextView.class);
    target.tvDurationReturn = Utils.findRequiredViewAsType(source, R.id.tvDurationReturn, "field 'tvDurationReturn'", TextView.class);
    target.recyclerViewReturn = Utils.findRequiredViewAsType(source, R.id.recyclerViewReturn, "field 'recyclerViewReturn'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvFareRuleReturn, "field 'tvFareRuleReturn' and method 'onViewClicked'");
    target.tvFareRuleReturn = Utils.castView(view, R.id.tvFareRuleReturn, "field 'tvFareRuleReturn'", TextView.class);
    view2131363078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRefundableReturn = Utils.findRequiredViewAsType(source, R.id.tvRefundableReturn, "field 'tvRefundableReturn'", TextView.class);
    target.tvFlightPrice = Utils.findRequiredViewAsType(source, R.id.tvFlightPrice, "field 'tvFlightPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llFareInfo, "field 'llFareInfo' and method 'onViewClicked'");
    target.llFareInfo = Utils.castView(view, R.id.llFareInfo, "field 'llFareInfo'", LinearLayout.class);
    view2131362416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnProceed, "field 'btnProceed' and method 'onViewClicked'");
    target.btnProceed = Utils.castView(view, R.id.btnProceed, "field 'btnProceed'", Button.class);
    view2131361860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBookNow = Utils.findRequiredViewAsType(source, R.id.rlBookNow, "field 'rlBookNow'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightDetailsActivity target = this.target;
    // A second unbind call, or one made after a failed clear, throws here instead of touching
    // fields that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the object already counts as unbound while the
    // remaining lines run.
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.imgFilter = null;
    target.toolbar = null;
    target.viewShadow = null;
    target.appBarLayout = null;
    target.tvFromCityNameDepart = null;
    target.imgFlightTripDepart = null;
    target.tvToCityNameDepart = null;
    target.tvDateDepart = null;
    target.tvNoOfStopDepart = null;
    target.tvDurationDepart = null;
    target.recyclerViewDepart = null;
    target.tvFareRuleDepart = null;
    target.tvRefundableDepart = null;
    target.tvFromCityNameReturn = null;
    target.imgFlightTripReturn = null;
    target.tvToCityNameReturn = null;
    target.tvDateReturn = null;
    target.tvNoOfStopReturn = null;
    target.tvDurationReturn = null;
    target.recyclerViewReturn = null;
    target.tvFareRuleReturn = null;
    target.tvRefundableReturn = null;
    target.tvFlightPrice = null;
    target.llFareInfo = null;
    target.btnProceed = null;
    target.rlBookNow = null;

    // Each anonymous listener holds a reference to target, so removing it releases the activity
    // from the view; nulling the field then releases the view from this object.
    view2131362101.setOnClickListener(null);
    view2131362101 = null;
    view2131363077.setOnClickListener(null);
    view2131363077 = null;
    view2131363078.setOnClickListener(null);
    view2131363078 = null;
    view2131362416.setOnClickListener(null);
    view2131362416 = null;
    view2131361860.setOnClickListener(null);
    view2131361860 = null;
  }
}
