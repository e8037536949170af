/*
 * Connects the travellers bottom sheet to its inflated layout. The constructor finds each required
 * view by id and stores it in the matching field of the sheet. Clicks on the cancel and done icons
 * and on the six plus and minus icons go to the sheet's onViewClicked. The three count labels and
 * three row layouts are only stored. The view fields keep each clicked view so unbind can later
 * null the sheet's fields and remove every listener, and unbind is valid once for each binding.
 */
package flightbooking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvora.R;

/**
 * Holds the sheet and the eight clickable views between construction and unbind.
 */
public class SearchFlightsActivity$TravellersBottomSheet_ViewBinding implements Unbinder {
  private SearchFlightsActivity.TravellersBottomSheet target;

  /**
   * There are eight such fields, in the order bound below: cancel, done, minus and plus adults,
   * minus and plus children, minus and plus infants. Each one exists only for unbind.
   */
  private View view2131362108;

  private View view2131362133;

  private View view2131362195;

  private View view2131362240;

  private View view2131362196;

  private View view2131362241;

  private View view2131362198;

  private View view2131362243;

  /**
   * Runs on the UI thread. Each findRequiredView call throws, with its description text in the
   * message, when source lacks that id. A layout missing any of the fourteen views therefore fails
   * here rather than later.
   */
  @UiThread
  public SearchFlightsActivity$TravellersBottomSheet_ViewBinding(
      SearchFlightsActivity.TravellersBottomSheet target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgCancel, "field 'imgCancel' and method 'onViewClicked'");
    target.imgCancel = Utils.castView(view, R.id.imgCancel, "field 'imgCancel'", ImageView.class);
    view2131362108 = view;
    // Every listener forwards to the same onViewClicked, which tells the buttons apart by id. The
    // debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDone, "field 'imgDone' and method 'onViewClicked'");
    target.imgDone = Utils.castView(view, R.id.imgDone, "field 'imgDone'", ImageView.class);
    view2131362133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Count labels are stored without listeners, and the sheet writes its working counts into
    // them.
    target.tvAdultsCount = Utils.findRequiredViewAsType(source, R.id.tvAdultsCount, "field 'tvAdultsCount'", TextView.class);
    // Clicked views go through findRequiredView and then castView. This keeps the untyped view for
    // unbind while the field receives the typed ImageView.
    view = Utils.findRequiredView(source, R.id.imgMinusAdults, "field 'imgMinusAdults' and method 'onViewClicked'");
    target.imgMinusAdults = Utils.castView(view, R.id.imgMinusAdults, "field 'imgMinusAdults'", ImageView.class);
    view2131362195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPlusAdults, "field 'imgPlusAdults' and method 'onViewClicked'");
    target.imgPlusAdults = Utils.castView(view, R.id.imgPlusAdults, "field 'imgPlusAdults'", ImageView.class);
    view2131362240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Row layouts are bound but get no click handling here.
    target.llAdults = Utils.findRequiredViewAsType(source, R.id.llAdults, "field 'llAdults'", LinearLayout.class);
    target.tvChildCount = Utils.findRequiredViewAsType(source, R.id.tvChildCount, "field 'tvChildCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgMinusChild, "field 'imgMinusChild' and method 'onViewClicked'");
    target.imgMinusChild = Utils.castView(view, R.id.imgMinusChild, "field 'imgMinusChild'", ImageView.class);
    view2131362196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPlusChild, "field 'imgPlusChild' and method 'onViewClicked'");
    target.imgPlusChild = Utils.castView(view, R.id.imgPlusChild, "field 'imgPlusChild'", ImageView.class);
    view2131362241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llChild = Utils.findRequiredViewAsType(source, R.id.llChild, "field 'llChild'", LinearLayout.class);
    target.tvInfantCount = Utils.findRequiredViewAsType(source, R.id.tvInfantCount, "field 'tvInfantCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgMinusInfant, "field 'imgMinusInfant' and method 'onViewClicked'");
    target.imgMinusInfant = Utils.castView(view, R.id.imgMinusInfant, "field 'imgMinusInfant'", ImageView.class);
    view2131362198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPlusInfant, "field 'imgPlusInfant' and method 'onViewClicked'");
    target.imgPlusInfant = Utils.castView(view, R.id.imgPlusInfant, "field 'imgPlusInfant'", ImageView.class);
    view2131362243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llInfant = Utils.findRequiredViewAsType(source, R.id.llInfant, "field 'llInfant'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFlightsActivity.TravellersBottomSheet target = this.target;
    // Guards against a second unbind, since the first call sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled through the local copy of target before the listeners are removed.
    target.imgCancel = null;
    target.imgDone = null;
    target.tvAdultsCount = null;
    target.imgMinusAdults = null;
    target.imgPlusAdults = null;
    target.llAdults = null;
    target.tvChildCount = null;
    target.imgMinusChild = null;
    target.imgPlusChild = null;
    target.llChild = null;
    target.tvInfantCount = null;
    target.imgMinusInfant = null;
    target.imgPlusInfant = null;
    target.llInfant = null;

    // Removing each listener drops the anonymous class that holds the sheet, and then the view
    // reference itself is released.
    view2131362108.setOnClickListener(null);
    view2131362108 = null;
    view2131362133.setOnClickListener(null);
    view2131362133 = null;
    view2131362195.setOnClickListener(null);
    view2131362195 = null;
    view2131362240.setOnClickListener(null);
    view2131362240 = null;
    view2131362196.setOnClickListener(null);
    view2131362196 = null;
    view2131362241.setOnClickListener(null);
    view2131362241 = null;
    view2131362198.setOnClickListener(null);
    view2131362198 = null;
    view2131362243.setOnClickListener(null);
    view2131362243 = null;
  }
}
