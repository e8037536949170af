/*
 * Binds the views of one flight row into the view holder's fields by id, and sends taps on the row
 * layout to the holder's onClick through a debouncing listener. The constructor looks up each
 * required view in source and casts it, and it throws if an id is absent or the view has the wrong
 * type. The row layout view is kept in its own field so that unbind can detach the click listener
 * after the holder's fields are cleared. unbind works once; a second call throws because target is
 * nulled first.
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

public class RoundTripReturnListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RoundTripReturnListAdapter.ViewHolder target;

  private View llOneWayListView;

  @UiThread
  public RoundTripReturnListAdapter$ViewHolder_ViewBinding(final RoundTripReturnListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imgAirlineLogo = Utils.findRequiredViewAsType(source, R.id.imgAirlineLogo, "field 'imgAirlineLogo'", ImageView.class);
    target.tvAirlineName = Utils.findRequiredViewAsType(source, R.id.tvAirlineName, "field 'tvAirlineName'", TextView.class);
    target.tvDepartureTime = Utils.findRequiredViewAsType(source, R.id.tvDepartureTime, "field 'tvDepartureTime'", TextView.class);
    target.tvArrivalTime = Utils.findRequiredViewAsType(source, R.id.tvArrivalTime, "field 'tvArrivalTime'", TextView.class);
    target.tvNoOfStop = Utils.findRequiredViewAsType(source, R.id.tvNoOfStop, "field 'tvNoOfStop'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvFare = Utils.findRequiredViewAsType(source, R.id.tvFare, "field 'tvFare'", TextView.class);
    target.tvRefundable = Utils.findRequiredViewAsType(source, R.id.tvRefundable, "field 'tvRefundable'", TextView.class);
    // The message names both the field and the onClick method, because this one view backs both.
    view = Utils.findRequiredView(source, R.id.llOneWayList, "field 'llOneWayList' and method 'onClick'");
    target.llOneWayList = Utils.castView(view, R.id.llOneWayList, "field 'llOneWayList'", LinearLayout.class);
    // The view is held here because target.llOneWayList is nulled in unbind before the listener is
    // removed.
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
    RoundTripReturnListAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes any repeated unbind fail at this check instead of
    // nulling the fields twice.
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

    // The listener captures the constructor's target, not this.target, so it must be removed to
    // stop taps from reaching a holder whose views are now null.
    llOneWayListView.setOnClickListener(null);
    llOneWayListView = null;
  }
}
