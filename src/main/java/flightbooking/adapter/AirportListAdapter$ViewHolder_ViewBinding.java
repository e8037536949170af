/*
 * Wires one airport row by finding the code, detail, item container and separator views and
 * storing them into the ViewHolder. Clicks on the item container are routed to the holder's
 * onClick. The container is also kept in its own field so that unbind can detach the listener
 * after clearing the holder fields.
 */
package flightbooking.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvora.R;

public class AirportListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AirportListAdapter.ViewHolder target;

  private View llAirportItemView;

  @UiThread
  public AirportListAdapter$ViewHolder_ViewBinding(final AirportListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvAirportCode = Utils.findRequiredViewAsType(source, R.id.tvAirportCode, "field 'tvAirportCode'", TextView.class);
    target.tvAirportDetail = Utils.findRequiredViewAsType(source, R.id.tvAirportDetail, "field 'tvAirportDetail'", TextView.class);
    // A single lookup serves both the field and the click binding, which is why its error text
    // names both.
    view = Utils.findRequiredView(source, R.id.llAirportItem, "field 'llAirportItem' and method 'onClick'");
    target.llAirportItem = Utils.castView(view, R.id.llAirportItem, "field 'llAirportItem'", LinearLayout.class);
    llAirportItemView = view;
    // The debouncing listener suppresses rapid repeat taps before forwarding to the holder's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewSeparator = Utils.findRequiredView(source, R.id.viewSeparator, "field 'viewSeparator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AirportListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAirportCode = null;
    target.tvAirportDetail = null;
    target.llAirportItem = null;
    target.viewSeparator = null;

    // Removing the listener stops the row view from keeping the holder reachable through the click
    // callback.
    llAirportItemView.setOnClickListener(null);
    llAirportItemView = null;
  }
}
