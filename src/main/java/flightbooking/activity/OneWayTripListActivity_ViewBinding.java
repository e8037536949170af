/*
 * Connects OneWayTripListActivity's fields to views found by id under a source view, and sends
 * clicks on its five sort, filter and back views to onViewClicked. Each required lookup fails at
 * binding time if the layout lacks that id. Views that carry a listener are kept in fields so
 * unbind can detach the listeners later. unbind nulls every bound field and can run only once per
 * binding.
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

/**
 * One instance serves one activity and holds it until unbind clears the reference.
 */
public class OneWayTripListActivity_ViewBinding implements Unbinder {
  private OneWayTripListActivity target;

  /**
   * This and the next four fields keep the clickable views so unbind can remove their listeners.
   */
  private View view2131362101;

  private View view2131362148;

  private View view2131362842;

  private View view2131362838;

  private View view2131362840;

  @UiThread
  public OneWayTripListActivity_ViewBinding(OneWayTripListActivity target) {
    // Without an explicit source, views are looked up under the window's decor view, which covers
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneWayTripListActivity_ViewBinding(final OneWayTripListActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view2131362101 = view;
    // ButterKnife's debouncing listener ignores a click that comes right after another, so a fast
    // double tap calls onViewClicked once.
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
    // Bound as a plain View because the field is declared as View.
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
    OneWayTripListActivity target = this.target;
    // A second call throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references.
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

    // Removing the listeners breaks the link from each view back to the target through its
    // anonymous listener.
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
