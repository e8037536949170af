/*
 * Fills and clears the two text view fields of a BaggageInfoFragment from its inflated view. The
 * constructor looks each view up by id and fails if one is absent or of the wrong type. unbind
 * nulls those fields and the stored target, so it may run only once per binding.
 */
package flightbooking.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvora.R;

public class BaggageInfoFragment_ViewBinding implements Unbinder {
  private BaggageInfoFragment target;

  @UiThread
  public BaggageInfoFragment_ViewBinding(BaggageInfoFragment target, View source) {
    this.target = target;

    target.tvRefundableReturn = Utils.findRequiredViewAsType(source, R.id.tvRefundableReturn, "field 'tvRefundableReturn'", TextView.class);
    target.tvRefundableDepart = Utils.findRequiredViewAsType(source, R.id.tvRefundableDepart, "field 'tvRefundableDepart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaggageInfoFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRefundableReturn = null;
    target.tvRefundableDepart = null;
  }
}
