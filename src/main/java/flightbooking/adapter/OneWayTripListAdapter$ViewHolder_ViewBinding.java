/*
 * Binds the views of one row of the one-way flight list to the fields of
 * OneWayTripListAdapter.ViewHolder and routes clicks on the refundable label and the row layout to
 * that holder's onClick. The constructor looks up every view by id in the row's root view and
 * fills the holder's fields. unbind reverses this: it clears the fields and detaches the click
 * listeners. unbind can succeed only once per binding, because the cleared target marks the
 * binding as released.
 */
package flightbooking.adapter;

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

public class OneWayTripListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind, and a null here makes a second unbind throw.
   */
  private OneWayTripListAdapter.ViewHolder target;

  /**
   * Clickable views are kept here as well as in the holder, so unbind can still detach their
   * listeners after the holder fields are cleared.
   */
  private View tvRefundableView;

  private View llOneWayListView;

  @UiThread
  public OneWayTripListAdapter$ViewHolder_ViewBinding(final OneWayTripListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The quoted text is only used in ButterKnife's error message if the id is missing or the view
    // has the wrong type, which fails binding at once instead of later at setText.
    target.imgAirlineLogo = Utils.findRequiredViewAsType(source, R.id.imgAirlineLogo, "field 'imgAirlineLogo'", ImageView.class);
    target.tvAirlineName = Utils.findRequiredViewAsType(source, R.id.tvAirlineName, "field 'tvAirlineName'", TextView.class);
    target.tvDepartureTime = Utils.findRequiredViewAsType(source, R.id.tvDepartureTime, "field 'tvDepartureTime'", TextView.class);
    target.tvArrivalTime = Utils.findRequiredViewAsType(source, R.id.tvArrivalTime, "field 'tvArrivalTime'", TextView.class);
    target.tvNoOfStop = Utils.findRequiredViewAsType(source, R.id.tvNoOfStop, "field 'tvNoOfStop'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvFare = Utils.findRequiredViewAsType(source, R.id.tvFare, "field 'tvFare'", TextView.class);
    // Fetched as a plain View first because the same view feeds both the typed field and the click
    // listener below.
    view = Utils.findRequiredView(source, R.id.tvRefundable, "field 'tvRefundable' and method 'onClick'");
    target.tvRefundable = Utils.castView(view, R.id.tvRefundable, "field 'tvRefundable'", TextView.class);
    tvRefundableView = view;
    // Debounced listener from ButterKnife that ignores a rapid repeat click before delegating to
    // the holder's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llOneWayList, "field 'llOneWayList' and method 'onClick'");
    target.llOneWayList = Utils.castView(view, R.id.llOneWayList, "field 'llOneWayList'", LinearLayout.class);
    llOneWayListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OneWayTripListAdapter.ViewHolder target = this.target;
    // Reading target into a local and nulling the field before clearing makes any later unbind
    // call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAirlineLogo = null;
    target.tvAirlineName = null;
    target.tvDepartureTime = null;
    target.tvArrivalTime = null;
    target.tvNoOfStop = null;
    target.tvDuration = null;
    target.tvFare = null;
    target.tvRefundable = null;
    target.llOneWayList = null;

    // Removing the listener drops the anonymous class's reference to the holder, so the row view
    // no longer keeps it reachable.
    tvRefundableView.setOnClickListener(null);
    tvRefundableView = null;
    llOneWayListView.setOnClickListener(null);
    llOneWayListView = null;
  }
}
