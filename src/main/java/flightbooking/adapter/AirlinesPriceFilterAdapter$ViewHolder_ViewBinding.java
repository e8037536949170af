/*
 * Looks up the five child views of one airline price filter row and stores them into the matching
 * fields of the ViewHolder, then clears those fields again on unbind. The constructor has to run
 * before any holder field is read. unbind can run only once per binding, because the first call
 * nulls target and a second call throws.
 */
package flightbooking.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvora.R;

public class AirlinesPriceFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AirlinesPriceFilterAdapter.ViewHolder target;

  @UiThread
  public AirlinesPriceFilterAdapter$ViewHolder_ViewBinding(AirlinesPriceFilterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view has another type,
    // so a layout change breaks holder creation rather than a later bind.
    target.imgAirlineLogo = Utils.findRequiredViewAsType(source, R.id.imgAirlineLogo, "field 'imgAirlineLogo'", ImageView.class);
    target.tvAirlineName = Utils.findRequiredViewAsType(source, R.id.tvAirlineName, "field 'tvAirlineName'", TextView.class);
    target.tvAirlinePrice = Utils.findRequiredViewAsType(source, R.id.tvAirlinePrice, "field 'tvAirlinePrice'", TextView.class);
    target.cbAirline = Utils.findRequiredViewAsType(source, R.id.cbAirline, "field 'cbAirline'", CheckBox.class);
    target.viewSeparator = Utils.findRequiredView(source, R.id.viewSeparator, "field 'viewSeparator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AirlinesPriceFilterAdapter.ViewHolder target = this.target;
    // Guards against unbinding the same holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAirlineLogo = null;
    target.tvAirlineName = null;
    target.tvAirlinePrice = null;
    target.cbAirline = null;
    target.viewSeparator = null;
  }
}
