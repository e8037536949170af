/*
 * Binds the row views of a RoundTripDepartListAdapter.ViewHolder by id and sends taps on the row
 * container to the holder's onClick. The constructor fills each target field from the given row
 * view, and any missing id makes the lookup fail at once. unbind undoes this: it nulls every field
 * and detaches the click listener. It also clears target, so only one unbind per binding is
 * allowed.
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

public class RoundTripDepartListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RoundTripDepartListAdapter.ViewHolder target;

  /**
   * Kept apart from target's field so unbind can still reach this view and remove its listener
   * after the field is set to null.
   */
  private View llOneWayListView;

  @UiThread
  public RoundTripDepartListAdapter$ViewHolder_ViewBinding(final RoundTripDepartListAdapter.ViewHolder target,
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
    // This one view is both a field and a click source, so it is looked up once as a plain View
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.llOneWayList, "field 'llOneWayList' and method 'onClick'");
    target.llOneWayList = Utils.castView(view, R.id.llOneWayList, "field 'llOneWayList'", LinearLayout.class);
    llOneWayListView = view;
    // The debouncing listener ignores further clicks that arrive before the current one has been
    // dispatched, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoundTripDepartListAdapter.ViewHolder target = this.target;
    // Clearing target before anything else makes a second unbind find null here and throw.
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

    // Removing the listener breaks the link from the view back to the anonymous listener, which
    // holds target.
    llOneWayListView.setOnClickListener(null);
    llOneWayListView = null;
  }
}
