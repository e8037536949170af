/*
 * Connects RoundTripIntlListActivity's annotated fields to views found under a source view and
 * sends clicks on five of them to onViewClicked. The constructor looks up each view by id, checks
 * its type and assigns it to the target. For the clickable views it also keeps a reference and
 * installs a DebouncingOnClickListener. unbind reverses all of this: it nulls every target field,
 * detaches the five listeners and clears the target, so it can succeed only once.
 */
package flightbooking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvora.R;

public class RoundTripIntlListActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already cleared.
   */
  private RoundTripIntlListActivity target;

  /**
   * These five fields keep the clickable views imgBack, imgFilter, rlSortTime, rlSortDuration and
   * rlSortPrice, in that order, so unbind can remove each listener.
   */
  private View view2131362101;

  private View view2131362148;

  private View view2131362842;

  private View view2131362838;

  private View view2131362840;

  @UiThread
  public RoundTripIntlListActivity_ViewBinding(RoundTripIntlListActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoundTripIntlListActivity_ViewBinding(final RoundTripIntlListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception quoting this description when the id is absent;
    // castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view2131362101 = view;
    // Each of the five listeners forwards the clicked view to onViewClicked, which switches on its
    // id. The debouncing base ignores clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // viewShadow is declared as a plain View, so the lookup needs no type check.
    target.viewShadow = Utils.findRequiredView(source, R.id.viewShadow, "field 'viewShadow'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvSortTime = Utils.findRequiredViewAsType(source, R.id.tvSortTime, "field 'tvSortTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlSortTime, "field 'rlSortTime' and method 'onViewClicked'");
    target.rlSortTime = Utils.castView(view, R.id.rlSortTime, "field 'rlSortTime'", RelativeLayout.class);
    view2131362842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSortDuration = Utils.findRequiredViewAsType(source, R.id.tvSortDuration, "field 'tvSortDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlSortDuration, "field 'rlSortDuration' and method 'onViewClicked'");
    target.rlSortDuration = Utils.castView(view, R.id.rlSortDuration, "field 'rlSortDuration'", RelativeLayout.class);
    view2131362838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSortPrice = Utils.findRequiredViewAsType(source, R.id.tvSortPrice, "field 'tvSortPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlSortPrice, "field 'rlSortPrice' and method 'onViewClicked'");
    target.rlSortPrice = Utils.castView(view, R.id.rlSortPrice, "field 'rlSortPrice'", RelativeLayout.class);
    view2131362840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSort = Utils.findRequiredViewAsType(source, R.id.llSort, "field 'llSort'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoundTripIntlListActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.tvSortTime = null;
    target.rlSortTime = null;
    target.tvSortDuration = null;
    target.rlSortDuration = null;
    target.tvSortPrice = null;
    target.rlSortPrice = null;
    target.llSort = null;
    target.recyclerView = null;

    // Each anonymous listener refers to the activity through target, so removing them from the
    // stored views drops that reference after unbinding.
    view2131362101.setOnClickListener(null);
    view2131362101 = null;
    view2131362148.setOnClickListener(null);
    view2131362148 = null;
    view2131362842.setOnClickListener(null);
    view2131362842 = null;
    view2131362838.setOnClickListener(null);
    view2131362838 = null;
    view2131362840.setOnClickListener(null);
    view2131362840 = null;
  }
}
