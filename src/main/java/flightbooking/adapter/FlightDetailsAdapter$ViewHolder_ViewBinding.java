/*
 * Stores the layover strip of one flight-details row into the ViewHolder, and nulls it on unbind.
 * A second unbind throws because target is already cleared.
 */
package flightbooking.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvora.R;

public class FlightDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FlightDetailsAdapter.ViewHolder target;

  @UiThread
  public FlightDetailsAdapter$ViewHolder_ViewBinding(FlightDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws at holder creation if the row layout lacks this id or it is not a LinearLayout.
    target.llLayoverTime = Utils.findRequiredViewAsType(source, R.id.llLayoverTime, "field 'llLayoverTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightDetailsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLayoverTime = null;
  }
}
