/*
 * Wires the views of a round-trip flight list screen into a RoundTripListActivity and detaches
 * them again. The constructor looks up 36 views by resource id and stores each one in a field of
 * the activity. It gives 11 of them a click listener, and every listener forwards the click to the
 * activity's single onViewClicked(View) method. unbind() reverses both steps, so the binding must
 * be built first, after the layout is in place, and released once.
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

/**
 * Holds the activity being bound and the clickable views. Only this object knows which views had
 * listeners attached, so it can detach them later.
 */
public class RoundTripListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value means the bindings have already
   * been released.
   */
  private RoundTripListActivity target;

  /**
   * Each of the eleven view fields keeps one clickable view, assigned in the constructor just
   * before its listener is set. unbind() uses these fields to remove the listener and then drops
   * the reference.
   */
  private View view2131362101;

  private View view2131362148;

  private View view2131363082;

  private View view2131363087;

  private View view2131362842;

  private View view2131362838;

  private View view2131362840;

  private View view2131362843;

  private View view2131362839;

  private View view2131362841;

  private View view2131361855;

  /**
   * Searches the activity's whole window from the decor view. The activity's content view must
   * already be set, or the required lookups below throw.
   */
  @UiThread
  public RoundTripListActivity_ViewBinding(RoundTripListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root view to search, so the same lookups work against any view tree that
   * contains these ids. Every lookup is a required one: Butter Knife's Utils throws
   * IllegalStateException if an id is missing from source or the view has an unexpected class. The
   * binding then stops partway through.
   */
  @UiThread
  public RoundTripListActivity_ViewBinding(final RoundTripListActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are found as a plain View first, so the same reference can be cast into the
    // activity's field, kept in a local field for unbind(), and given a listener.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view2131362101 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous click has
    // finished being handled, so a quick double tap calls onViewClicked once. The listener
    // captures the final target, so it keeps the activity reachable until unbind() clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven listeners call the same method with the clicked view. onViewClicked must tell
        // them apart, for example by v's id.
        target.onViewClicked(v);
      }
    });
    // Views that are only read or updated by the activity get no listener. They are looked up and
    // cast in one step.
    target.tvFromCity = Utils.findRequiredViewAsType(source, R.id.tvFromCity, "field 'tvFromCity'", TextView.class);
    target.imgTripType = Utils.findRequiredViewAsType(source, R.id.imgTripType, "field 'imgTripType'", ImageView.class);
    target.tvToCity = Utils.findRequiredViewAsType(source, R.id.tvToCity, "field 'tvToCity'", TextView.class);
    target.tvDepartureDate = Utils.findRequiredViewAsType(source, R.id.tvDepartureDate, "field 'tvDepartureDate'", TextView.class);
    target.tvDashLine = Utils.findRequiredViewAsType(source, R.id.tvDashLine, "field 'tvDashLine'", TextView.class);
    target.tvReturnDate = Utils.findRequiredViewAsType(source, R.id.tvReturnDate, "field 'tvReturnDate'", TextView.class);
    target.tvTravellersCount = Utils.findRequiredViewAsType(source, R.id.tvTravellersCount, "field 'tvTravellersCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgFilter, "field 'imgFilter' and method 'onViewClicked'");
    target.imgFilter = Utils.castView(view, R.id.imgFilter, "field 'imgFilter'", ImageView.class);
    view2131362148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // viewShadow is stored as a plain View, so no cast or type check happens for it.
    target.viewShadow = Utils.findRequiredView(source, R.id.viewShadow, "field 'viewShadow'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // The depart and return labels both get listeners. Selecting between the two flight lists is
    // left to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tvFlightDepart, "field 'tvFlightDepart' and method 'onViewClicked'");
    target.tvFlightDepart = Utils.castView(view, R.id.tvFlightDepart, "field 'tvFlightDepart'", TextView.class);
    view2131363082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFlightReturn, "field 'tvFlightReturn' and method 'onViewClicked'");
    target.tvFlightReturn = Utils.castView(view, R.id.tvFlightReturn, "field 'tvFlightReturn'", TextView.class);
    view2131363087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTab = Utils.findRequiredViewAsType(source, R.id.llTab, "field 'llTab'", LinearLayout.class);
    target.tvSortTime = Utils.findRequiredViewAsType(source, R.id.tvSortTime, "field 'tvSortTime'", TextView.class);
    // The clickable target for sorting is the RelativeLayout around each sort label, not the label
    // itself. A tap anywhere in the row reaches onViewClicked, and tvSortTime stays a display-only
    // field.
    view = Utils.findRequiredView(source, R.id.rlSortTime, "field 'rlSortTime' and method 'onViewClicked'");
    target.rlSortTime = Utils.castView(view, R.id.rlSortTime, "field 'rlSortTime'", RelativeLayout.class);
    view2131362842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSortDuration = Utils.findRequiredViewAsType(source, R.id.tvSortDuration, "field 'tvSortDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlSortDuration, "field 'rlSortDuration' and method 'onViewClicked'");
    target.rlSortDuration = Utils.castView(view, R.id.rlSortDuration, "field 'rlSortDuration'", RelativeLayout.class);
    view2131362838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSortPrice = Utils.findRequiredViewAsType(source, R.id.tvSortPrice, "field 'tvSortPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlSortPrice, "field 'rlSortPrice' and method 'onViewClicked'");
    target.rlSortPrice = Utils.castView(view, R.id.rlSortPrice, "field 'rlSortPrice'", RelativeLayout.class);
    view2131362840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSort = Utils.findRequiredViewAsType(source, R.id.llSort, "field 'llSort'", LinearLayout.class);
    // The depart list's RecyclerView and its container are bound without listeners. Any adapter or
    // visibility handling belongs to the activity.
    target.recyclerViewDepart = Utils.findRequiredViewAsType(source, R.id.recyclerViewDepart, "field 'recyclerViewDepart'", RecyclerView.class);
    target.llDepartView = Utils.findRequiredViewAsType(source, R.id.llDepartView, "field 'llDepartView'", LinearLayout.class);
    target.tvSortTimeReturn = Utils.findRequiredViewAsType(source, R.id.tvSortTimeReturn, "field 'tvSortTimeReturn'", TextView.class);
    // The return sort rows repeat the depart pattern with their own ids. Each gets its own
    // listener and its own field for unbind().
    view = Utils.findRequiredView(source, R.id.rlSortTimeReturn, "field 'rlSortTimeReturn' and method 'onViewClicked'");
    target.rlSortTimeReturn = Utils.castView(view, R.id.rlSortTimeReturn, "field 'rlSortTimeReturn'", RelativeLayout.class);
    view2131362843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSortDurationReturn = Utils.findRequiredViewAsType(source, R.id.tvSortDurationReturn, "field 'tvSortDurationReturn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlSortDurationReturn, "field 'rlSortDurationReturn' and method 'onViewClicked'");
    target.rlSortDurationReturn = Utils.castView(view, R.id.rlSortDurationReturn, "field 'rlSortDurationReturn'", RelativeLayout.class);
    view2131362839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSortPriceReturn = Utils.findRequiredViewAsType(source, R.id.tvSortPriceReturn, "field 'tvSortPriceReturn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlSortPriceReturn, "field 'rlSortPriceReturn' and method 'onViewClicked'");
    target.rlSortPriceReturn = Utils.castView(view, R.id.rlSortPriceReturn, "field 'rlSortPriceReturn'", RelativeLayout.class);
    view2131362841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSortReturn = Utils.findRequiredViewAsType(source, R.id.llSortReturn, "field 'llSortReturn'", LinearLayout.class);
    target.recyclerViewReturn = Utils.findRequiredViewAsType(source, R.id.recyclerViewReturn, "field 'recyclerViewReturn'", RecyclerView.class);
    target.llReturnView = Utils.findRequiredViewAsType(source, R.id.llReturnView, "field 'llReturnView'", LinearLayout.class);
    target.tvFlightPrice = Utils.findRequiredViewAsType(source, R.id.tvFlightPrice, "field 'tvFlightPrice'", TextView.class);
    // btnBookNow is the last clickable view. It shares onViewClicked with the back, filter, tab
    // and sort controls.
    view = Utils.findRequiredView(source, R.id.btnBookNow, "field 'btnBookNow' and method 'onViewClicked'");
    target.btnBookNow = Utils.castView(view, R.id.btnBookNow, "field 'btnBookNow'", Button.class);
    view2131361855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rlBookNow is looked up last. If it is missing, all earlier fields are already set and all
    // listeners already attached when the exception is thrown.
    target.rlBookNow = Utils.findRequiredViewAsType(source, R.id.rlBookNow, "field 'rlBookNow'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoundTripListActivity target = this.target;
    // A second call finds target already null and fails instead of silently doing nothing. Each
    // binding can be released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the work below runs. If a later step throws, this binding still
    // counts as released.
    this.target = null;

    // Nulling the activity's fields lets the views be garbage collected while the activity object
    // still exists. Code that reads these fields after unbind() will get null.
    target.imgBack = null;
    target.tvFromCity = null;
    target.imgTripType = null;
    target.tvToCity = null;
    target.tvDepartureDate = null;
    target.tvDashLine = null;
    target.tvReturnDate = null;
    target.tvTravellersCount = null;
    target.imgFilter = null;
    target.toolbar = null;
    target.viewShadow = null;
    target.appBarLayout = null;
    target.tvFlightDepart = null;
    target.tvFlightReturn = null;
    target.llTab = null;
    target.tvSortTime = null;
    target.rlSortTime = null;
    target.tvSortDuration = null;
    target.rlSortDuration = null;
    target.tvSortPrice = null;
    target.rlSortPrice = null;
    target.llSort = null;
    target.recyclerViewDepart = null;
    target.llDepartView = null;
    target.tvSortTimeReturn = null;
    target.rlSortTimeReturn = null;
    target.tvSortDurationReturn = null;
    target.rlSortDurationReturn = null;
    target.tvSortPriceReturn = null;
    target.rlSortPriceReturn = null;
    target.llSortReturn = null;
    target.recyclerViewReturn = null;
    target.llReturnView = null;
    target.tvFlightPrice = null;
    target.btnBookNow = null;
    target.rlBookNow = null;

    // Removing each listener breaks the reference from the view back to the activity held by the
    // anonymous listener. Nulling the field then releases the view from this binding. The pairs
    // run in the same order the listeners were attached.
    view2131362101.setOnClickListener(null);
    view2131362101 = null;
    view2131362148.setOnClickListener(null);
    view2131362148 = null;
    view2131363082.setOnClickListener(null);
    view2131363082 = null;
    view2131363087.setOnClickListener(null);
    view2131363087 = null;
    view2131362842.setOnClickListener(null);
    view2131362842 = null;
    view2131362838.setOnClickListener(null);
    view2131362838 = null;
    view2131362840.setOnClickListener(null);
    view2131362840 = null;
    view2131362843.setOnClickListener(null);
    view2131362843 = null;
    view2131362839.setOnClickListener(null);
    view2131362839 = null;
    view2131362841.setOnClickListener(null);
    view2131362841 = null;
    view2131361855.setOnClickListener(null);
    view2131361855 = null;
  }
}
