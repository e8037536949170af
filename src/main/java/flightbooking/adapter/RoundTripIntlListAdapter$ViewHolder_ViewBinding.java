/*
 * Connects the views of one round-trip result row to the fields of
 * RoundTripIntlListAdapter.ViewHolder, and disconnects them later. ButterKnife.bind in the
 * holder's constructor reaches this class. The constructor looks up each of the twenty views in
 * the row by resource id and casts it to the expected widget type. unbind() may then run once: it
 * detaches the holder and nulls every view field, so the holder no longer keeps the row's views
 * alive.
 */
package flightbooking.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvora.R;

public class RoundTripIntlListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; it becomes null once unbind() has run, and that is how a
   * second call is detected.
   */
  private RoundTripIntlListAdapter.ViewHolder target;

  /**
   * source is the row's root view, and every lookup searches its tree; the quoted field name only
   * appears in the exception thrown when a view is absent or has another type.
   */
  @UiThread
  public RoundTripIntlListAdapter$ViewHolder_ViewBinding(RoundTripIntlListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each id must exist in the row layout with the matching widget class, so renaming or retyping
    // a view in the layout means changing the lookup here too.
    target.imgAirlineLogoDepart1 = Utils.findRequiredViewAsType(source, R.id.imgAirlineLogoDepart1, "field 'imgAirlineLogoDepart1'", ImageView.class);
    target.imgAirlineLogoDepart2 = Utils.findRequiredViewAsType(source, R.id.imgAirlineLogoDepart2, "field 'imgAirlineLogoDepart2'", ImageView.class);
    target.tvAirlineNameDepart = Utils.findRequiredViewAsType(source, R.id.tvAirlineNameDepart, "field 'tvAirlineNameDepart'", TextView.class);
    target.tvFromAirportCodeDepart = Utils.findRequiredViewAsType(source, R.id.tvFromAirportCodeDepart, "field 'tvFromAirportCodeDepart'", TextView.class);
    target.tvToAirportCodeDepart = Utils.findRequiredViewAsType(source, R.id.tvToAirportCodeDepart, "field 'tvToAirportCodeDepart'", TextView.class);
    target.tvDepartureTimeDepart = Utils.findRequiredViewAsType(source, R.id.tvDepartureTimeDepart, "field 'tvDepartureTimeDepart'", TextView.class);
    target.tvArrivalTimeDepart = Utils.findRequiredViewAsType(source, R.id.tvArrivalTimeDepart, "field 'tvArrivalTimeDepart'", TextView.class);
    target.tvNoOfStopDepart = Utils.findRequiredViewAsType(source, R.id.tvNoOfStopDepart, "field 'tvNoOfStopDepart'", TextView.class);
    target.tvDurationDepart = Utils.findRequiredViewAsType(source, R.id.tvDurationDepart, "field 'tvDurationDepart'", TextView.class);
    target.imgAirlineLogoReturn1 = Utils.findRequiredViewAsType(source, R.id.imgAirlineLogoReturn1, "field 'imgAirlineLogoReturn1'", ImageView.class);
    target.imgAirlineLogoReturn2 = Utils.findRequiredViewAsType(source, R.id.imgAirlineLogoReturn2, "field 'imgAirlineLogoReturn2'", ImageView.class);
    target.tvAirlineNameReturn = Utils.findRequiredViewAsType(source, R.id.tvAirlineNameReturn, "field 'tvAirlineNameReturn'", TextView.class);
    target.tvFromAirportCodeReturn = Utils.findRequiredViewAsType(source, R.id.tvFromAirportCodeReturn, "field 'tvFromAirportCodeReturn'", TextView.class);
    target.tvToAirportCodeReturn = Utils.findRequiredViewAsType(source, R.id.tvToAirportCodeReturn, "field 'tvToAirportCodeReturn'", TextView.class);
    target.tvDepartureTimeReturn = Utils.findRequiredViewAsType(source, R.id.tvDepartureTimeReturn, "field 'tvDepartureTimeReturn'", TextView.class);
    target.tvArrivalTimeReturn = Utils.findRequiredViewAsType(source, R.id.tvArrivalTimeReturn, "field 'tvArrivalTimeReturn'", TextView.class);
    target.tvNoOfStopReturn = Utils.findRequiredViewAsType(source, R.id.tvNoOfStopReturn, "field 'tvNoOfStopReturn'", TextView.class);
    target.tvDurationReturn = Utils.findRequiredViewAsType(source, R.id.tvDurationReturn, "field 'tvDurationReturn'", TextView.class);
    // The adapter hides or shows this container depending on whether a result has one leg or two,
    // so it must be present even for one-leg results.
    target.llReturnView = Utils.findRequiredViewAsType(source, R.id.llReturnView, "field 'llReturnView'", LinearLayout.class);
    target.tvFare = Utils.findRequiredViewAsType(source, R.id.tvFare, "field 'tvFare'", TextView.class);
  }

  /**
   * Must be called at most once per binding; after it, the holder's view fields are all null and
   * any adapter code touching them would throw NullPointerException.
   */
  @Override
  @CallSuper
  public void unbind() {
    RoundTripIntlListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even a partly run unbind leaves
    // the binding marked as cleared.
    this.target = null;

    // Clears every field assigned in the constructor, in the same order, so the two lists must
    // stay in step.
    target.imgAirlineLogoDepart1 = null;
    target.imgAirlineLogoDepart2 = null;
    target.tvAirlineNameDepart = null;
    target.tvFromAirportCodeDepart = null;
    target.tvToAirportCodeDepart = null;
    target.tvDepartureTimeDepart = null;
    target.tvArrivalTimeDepart = null;
    target.tvNoOfStopDepart = null;
    target.tvDurationDepart = null;
    target.imgAirlineLogoReturn1 = null;
    target.imgAirlineLogoReturn2 = null;
    target.tvAirlineNameReturn = null;
    target.tvFromAirportCodeReturn = null;
    target.tvToAirportCodeReturn = null;
    target.tvDepartureTimeReturn = null;
    target.tvArrivalTimeReturn = null;
    target.tvNoOfStopReturn = null;
    target.tvDurationReturn = null;
    target.llReturnView = null;
    target.tvFare = null;
  }
}
