/*
 * Binds RecentSearchActivity's fields to views under a root view and wires the back icon to
 * onViewClicked; unbind reverses this once. Only imgBack receives a listener. The other views are
 * just looked up and cast, and a missing id or a wrong view class stops binding with the field's
 * description.
 */
package flightbooking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvora.R;

public class RecentSearchActivity_ViewBinding implements Unbinder {
  private RecentSearchActivity target;

  /**
   * The back icon view, kept so unbind can remove its listener.
   */
  private View view2131362101;

  @UiThread
  public RecentSearchActivity_ViewBinding(RecentSearchActivity target) {
    // Searches from the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecentSearchActivity_ViewBinding(final RecentSearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view2131362101 = view;
    // A debounced listener that forwards the click to the activity's onViewClicked, which handles
    // only the imgBack id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.imgFilter = Utils.findRequiredViewAsType(source, R.id.imgFilter, "field 'imgFilter'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewShadow = Utils.findRequiredView(source, R.id.viewShadow, "field 'viewShadow'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tvNoResults, "field 'tvNoResults'", TextView.class);
    // recyclerView, tvNoResults and rlRecentSearchMain are the views that setData and
    // setParentBackground work on, so they must exist in the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlRecentSearchMain = Utils.findRequiredViewAsType(source, R.id.rlRecentSearchMain, "field 'rlRecentSearchMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentSearchActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, and setParentBackground skips its work.
    target.imgBack = null;
    target.txtTitle = null;
    target.imgFilter = null;
    target.toolbar = null;
    target.viewShadow = null;
    target.appBarLayout = null;
    target.tvNoResults = null;
    target.recyclerView = null;
    target.rlRecentSearchMain = null;

    view2131362101.setOnClickListener(null);
    view2131362101 = null;
  }
}
