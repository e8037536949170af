/*
 * Binds the views of one recent-search card to RecentSearchAdapter.ViewHolder fields and sends
 * card taps to the holder's onClick. The constructor looks up each view by id in the card's root
 * view. unbind clears those fields and the card's click listener. A second unbind throws, because
 * the holder reference is cleared on the first call.
 */
package flightbooking.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvora.R;

public class RecentSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecentSearchAdapter.ViewHolder target;

  /**
   * Kept so unbind can remove the card's listener after the holder's cardViewRecent field has been
   * nulled.
   */
  private View cardViewRecentView;

  @UiThread
  public RecentSearchAdapter$ViewHolder_ViewBinding(final RecentSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type fails binding immediately, using the quoted text in the
    // error message.
    target.tvFromDate = Utils.findRequiredViewAsType(source, R.id.tvFromDate, "field 'tvFromDate'", TextView.class);
    target.tvToDate = Utils.findRequiredViewAsType(source, R.id.tvToDate, "field 'tvToDate'", TextView.class);
    target.tvFromAirportCode = Utils.findRequiredViewAsType(source, R.id.tvFromAirportCode, "field 'tvFromAirportCode'", TextView.class);
    target.imgFlightTrip = Utils.findRequiredViewAsType(source, R.id.imgFlightTrip, "field 'imgFlightTrip'", ImageView.class);
    target.tvToAirportCode = Utils.findRequiredViewAsType(source, R.id.tvToAirportCode, "field 'tvToAirportCode'", TextView.class);
    target.tvFromCityName = Utils.findRequiredViewAsType(source, R.id.tvFromCityName, "field 'tvFromCityName'", TextView.class);
    target.tvToCityName = Utils.findRequiredViewAsType(source, R.id.tvToCityName, "field 'tvToCityName'", TextView.class);
    // The card is fetched untyped so the same view serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.cardViewRecent, "field 'cardViewRecent' and method 'onClick'");
    target.cardViewRecent = Utils.castView(view, R.id.cardViewRecent, "field 'cardViewRecent'", CardView.class);
    cardViewRecentView = view;
    // Debounced listener that ignores a rapid repeat tap before calling the holder's onClick.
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
    RecentSearchAdapter.ViewHolder target = this.target;
    // target is nulled before the fields are cleared, so this guard catches any repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFromDate = null;
    target.tvToDate = null;
    target.tvFromAirportCode = null;
    target.imgFlightTrip = null;
    target.tvToAirportCode = null;
    target.tvFromCityName = null;
    target.tvToCityName = null;
    target.cardViewRecent = null;

    // Detaching the listener releases its reference to the holder.
    cardViewRecentView.setOnClickListener(null);
    cardViewRecentView = null;
  }
}
