/*
 * Connects PaymentModeActivity's annotated fields and its onViewClicked handler to the views in a
 * layout, and later undoes that. The constructor looks up each view by id under a root view, casts
 * it to the field's type and stores it on the target. The six clickable views also get a
 * debouncing listener that forwards the clicked view to target.onViewClicked, which switches on
 * its id. Each of those six views is also held in a field of this class so unbind can detach its
 * listener. unbind clears every field on the target and in this class, and can succeed only once
 * per binding.
 */
package flightbooking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvora.R;

public class PaymentModeActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private PaymentModeActivity target;

  /**
   * Views that got click listeners are kept so unbind can set their listeners back to null. The
   * six fields pair, in declaration order, with imgBack, llDetails, llFareInfo, llCreditCard,
   * llDebitCard and llNetBanking.
   */
  private View view2131362101;

  private View view2131362401;

  private View view2131362416;

  private View view2131362388;

  private View view2131362396;

  private View view2131362461;

  @UiThread
  public PaymentModeActivity_ViewBinding(PaymentModeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentModeActivity_ViewBinding(final PaymentModeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the description string when no view with this id exists under
    // source. A layout missing any bound id therefore stops binding here instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view2131362101 = view;
    // The listener passes on the clicked view, not the field, so onViewClicked can tell the
    // sources apart by getId. DebouncingOnClickListener drops repeat clicks that arrive before the
    // previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast together; a view of another class causes
    // a failure that names the field.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.imgFilter = Utils.findRequiredViewAsType(source, R.id.imgFilter, "field 'imgFilter'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // viewShadow is declared as a plain View, so no cast is needed.
    target.viewShadow = Utils.findRequiredView(source, R.id.viewShadow, "field 'viewShadow'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvFromCity = Utils.findRequiredViewAsType(source, R.id.tvFromCity, "field 'tvFromCity'", TextView.class);
    target.imgTripType = Utils.findRequiredViewAsType(source, R.id.imgTripType, "field 'imgTripType'", ImageView.class);
    target.tvToCity = Utils.findRequiredViewAsType(source, R.id.tvToCity, "field 'tvToCity'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tvDetails, "field 'tvDetails'", TextView.class);
    target.imgDetailsArrow = Utils.findRequiredViewAsType(source, R.id.imgDetailsArrow, "field 'imgDetailsArrow'", ImageView.class);
    // Same pattern as imgBack: look the view up, cast it, remember it, then attach the forwarding
    // listener.
    view = Utils.findRequiredView(source, R.id.llDetails, "field 'llDetails' and method 'onViewClicked'");
    target.llDetails = Utils.castView(view, R.id.llDetails, "field 'llDetails'", LinearLayout.class);
    view2131362401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDateDepart = Utils.findRequiredViewAsType(source, R.id.tvDateDepart, "field 'tvDateDepart'", TextView.class);
    target.tvNoOfStopDepart = Utils.findRequiredViewAsType(source, R.id.tvNoOfStopDepart, "field 'tvNoOfStopDepart'", TextView.class);
    target.imgAirlineLogoDepart = Utils.findRequiredViewAsType(source, R.id.imgAirlineLogoDepart, "field 'imgAirlineLogoDepart'", ImageView.class);
    target.tvDateReturn = Utils.findRequiredViewAsType(source, R.id.tvDateReturn, "field 'tvDateReturn'", TextView.class);
    target.tvNoOfStopReturn = Utils.findRequiredViewAsType(source, R.id.tvNoOfStopReturn, "field 'tvNoOfStopReturn'", TextView.class);
    target.imgAirlineLogoReturn = Utils.findRequiredViewAsType(source, R.id.imgAirlineLogoReturn, "field 'imgAirlineLogoReturn'", ImageView.class);
    target.llReturnView = Utils.findRequiredViewAsType(source, R.id.llReturnView, "field 'llReturnView'", LinearLayout.class);
    target.llPaymentFlightDetails = Utils.findRequiredViewAsType(source, R.id.llPaymentFlightDetails, "field 'llPaymentFlightDetails'", LinearLayout.class);
    target.tvFlightPrice = Utils.findRequiredViewAsType(source, R.id.tvFlightPrice, "field 'tvFlightPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llFareInfo, "field 'llFareInfo' and method 'onViewClicked'");
    target.llFareInfo = Utils.castView(view, R.id.llFareInfo, "field 'llFareInfo'", LinearLayout.class);
    view2131362416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three payment rows are bound the same way, and onViewClicked sends each of them to the
    // same next screen.
    view = Utils.findRequiredView(source, R.id.llCreditCard, "field 'llCreditCard' and method 'onViewClicked'");
    target.llCreditCard = Utils.castView(view, R.id.llCreditCard, "field 'llCreditCard'", LinearLayout.class);
    view2131362388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDebitCard, "field 'llDebitCard' and method 'onViewClicked'");
    target.llDebitCard = Utils.castView(view, R.id.llDebitCard, "field 'llDebitCard'", LinearLayout.class);
    view2131362396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llNetBanking, "field 'llNetBanking' and method 'onViewClicked'");
    target.llNetBanking = Utils.castView(view, R.id.llNetBanking, "field 'llNetBanking'", LinearLayout.class);
    view2131362461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once; a second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    PaymentModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field work means any later call throws, even if this call stops
    // partway through.
    this.target = null;

    // Nulling these fields drops the activity's references to its views, so the activity must not
    // use them after this point.
    target.imgBack = null;
    target.txtTitle = null;
    target.imgFilter = null;
    target.toolbar = null;
    target.viewShadow = null;
    target.appBarLayout = null;
    target.tvFromCity = null;
    target.imgTripType = null;
    target.tvToCity = null;
    target.tvDetails = null;
    target.imgDetailsArrow = null;
    target.llDetails = null;
    target.tvDateDepart = null;
    target.tvNoOfStopDepart = null;
    target.imgAirlineLogoDepart = null;
    target.tvDateReturn = null;
    target.tvNoOfStopReturn = null;
    target.imgAirlineLogoReturn = null;
    target.llReturnView = null;
    target.llPaymentFlightDetails = null;
    target.tvFlightPrice = null;
    target.llFareInfo = null;
    target.llCreditCard = null;
    target.llDebitCard = null;
    target.llNetBanking = null;

    // Detaching the listeners removes, from the views, the anonymous listeners that still hold
    // target.
    view2131362101.setOnClickListener(null);
    view2131362101 = null;
    view2131362401.setOnClickListener(null);
    view2131362401 = null;
    view2131362416.setOnClickListener(null);
    view2131362416 = null;
    view2131362388.setOnClickListener(null);
    view2131362388 = null;
    view2131362396.setOnClickListener(null);
    view2131362396 = null;
    view2131362461.setOnClickListener(null);
    view2131362461 = null;
  }
}
