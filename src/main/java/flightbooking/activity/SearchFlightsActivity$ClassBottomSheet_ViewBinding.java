/*
 * Connects the cabin class bottom sheet to its inflated layout. The constructor looks up each
 * required view by id and stores it in the sheet's fields. It sends clicks on the two icons and
 * three radio buttons to the sheet's single onViewClicked. The radio group is stored with no
 * listener. unbind undoes this by nulling the sheet's fields and removing every listener, and it
 * may run only once for each binding.
 */
package flightbooking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvora.R;

/**
 * Keeps the sheet and each clickable view from construction until unbind, so unbind can reach
 * them.
 */
public class SearchFlightsActivity$ClassBottomSheet_ViewBinding implements Unbinder {
  private SearchFlightsActivity.ClassBottomSheet target;

  /**
   * Holds the imgCancel view only so unbind can detach its listener. The four fields below do the
   * same for imgDone and the three radio buttons, in that order.
   */
  private View view2131362108;

  private View view2131362133;

  private View view2131362646;

  private View view2131362659;

  private View view2131362638;

  /**
   * Must run on the UI thread. findRequiredView throws an error whose message includes the
   * description string when source lacks an id, so the layout must contain all six ids.
   */
  @UiThread
  public SearchFlightsActivity$ClassBottomSheet_ViewBinding(SearchFlightsActivity.ClassBottomSheet target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgCancel, "field 'imgCancel' and method 'onViewClicked'");
    target.imgCancel = Utils.castView(view, R.id.imgCancel, "field 'imgCancel'", ImageView.class);
    view2131362108 = view;
    // Each click passes through ButterKnife's debouncing listener, which drops rapid repeat
    // clicks, then reaches the sheet's one handler, which switches on the view id.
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
    view = Utils.findRequiredView(source, R.id.rbEconomy, "field 'rbEconomy' and method 'onViewClicked'");
    target.rbEconomy = Utils.castView(view, R.id.rbEconomy, "field 'rbEconomy'", RadioButton.class);
    view2131362646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbPremiumEconomy, "field 'rbPremiumEconomy' and method 'onViewClicked'");
    target.rbPremiumEconomy = Utils.castView(view, R.id.rbPremiumEconomy, "field 'rbPremiumEconomy'", RadioButton.class);
    view2131362659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbBusiness, "field 'rbBusiness' and method 'onViewClicked'");
    target.rbBusiness = Utils.castView(view, R.id.rbBusiness, "field 'rbBusiness'", RadioButton.class);
    view2131362638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rgClass gets no listener. The sheet reads its checked id when a choice is committed.
    target.rgClass = Utils.findRequiredViewAsType(source, R.id.rgClass, "field 'rgClass'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFlightsActivity.ClassBottomSheet target = this.target;
    // A second call fails here because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCancel = null;
    target.imgDone = null;
    target.rbEconomy = null;
    target.rbPremiumEconomy = null;
    target.rbBusiness = null;
    target.rgClass = null;

    // Removing each listener drops the anonymous class that holds the sheet. The view reference is
    // then released.
    view2131362108.setOnClickListener(null);
    view2131362108 = null;
    view2131362133.setOnClickListener(null);
    view2131362133 = null;
    view2131362646.setOnClickListener(null);
    view2131362646 = null;
    view2131362659.setOnClickListener(null);
    view2131362659 = null;
    view2131362638.setOnClickListener(null);
    view2131362638 = null;
  }
}
