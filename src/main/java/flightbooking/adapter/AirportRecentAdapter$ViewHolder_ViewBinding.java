/*
 * Binds one recent-search row by storing its code, detail, container and separator views into the
 * ViewHolder. Taps on the container are forwarded to the holder's onClick. The container is also
 * kept in a field so that unbind can detach that listener after nulling the holder's view fields.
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

public class AirportRecentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AirportRecentAdapter.ViewHolder target;

  private View llAirportItemView;

  @UiThread
  public AirportRecentAdapter$ViewHolder_ViewBinding(final AirportRecentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvAirportCode = Utils.findRequiredViewAsType(source, R.id.tvAirportCode, "field 'tvAirportCode'", TextView.class);
    target.tvAirportDetail = Utils.findRequiredViewAsType(source, R.id.tvAirportDetail, "field 'tvAirportDetail'", TextView.class);
    // This single lookup feeds both the field and the click binding, so a missing id names both in
    // the error.
    view = Utils.findRequiredView(source, R.id.llAirportItem, "field 'llAirportItem' and method 'onClick'");
    target.llAirportItem = Utils.castView(view, R.id.llAirportItem, "field 'llAirportItem'", LinearLayout.class);
    llAirportItemView = view;
    // The debouncing listener drops rapid repeat taps before calling the holder's onClick.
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
    AirportRecentAdapter.ViewHolder target = this.target;
    // unbind is valid once; the nulled target makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAirportCode = null;
    target.tvAirportDetail = null;
    target.llAirportItem = null;
    target.viewSeparator = null;

    // Detaching the listener releases the row view's reference to the holder.
    llAirportItemView.setOnClickListener(null);
    llAirportItemView = null;
  }
}
