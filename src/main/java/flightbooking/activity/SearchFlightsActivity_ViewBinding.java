/*
 * Wires the search-flights screen's views to fields of a SearchFlightsActivity and routes their
 * clicks back to it. The constructor looks up each view by id under a source view, casts it to the
 * type the field needs and stores it on the activity. For twelve clickable views it also attaches
 * a debouncing listener that forwards to the activity's single onViewClicked handler. Those twelve
 * views are kept here as well, so that unbind can later detach their listeners. Construction and
 * unbinding are meant for the UI thread, and unbind may run only once; after it, every view field
 * this class set on the activity is null.
 */
package flightbooking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvora.R;

public class SearchFlightsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, which also serves as the guard against
   * a second unbind.
   */
  private SearchFlightsActivity target;

  /**
   * Each of these holds a view that got a click listener, so unbind can remove exactly those
   * listeners without going through the activity's fields.
   */
  private View imgBackClick;
  private View imgFilterClick;
  private View imgSwapClick;
  private View llFromCityClick;
  private View llToCityClick;
  private View llDepartClick;
  private View llReturnClick;
  private View llTravellersClick;
  private View llClassClick;
  private View llRoundTripClick;
  private View llOneWayClick;
  private View btnSearchFlightsClick;

  @UiThread
  public SearchFlightsActivity_ViewBinding(SearchFlightsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFlightsActivity_ViewBinding(final SearchFlightsActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable view, because each such view needs three steps:
    // lookup, typed assignment and listener registration.
    View view;
    // ButterKnife's findRequiredView throws IllegalStateException when the id is absent under
    // source, and the quoted description is used in that message to name the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView and throws with the field description if
    // the layout declares a different type.
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackClick = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click from any
    // such listener is still pending re-enable on the main thread, so a quick double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same method, so the activity has to tell sources
        // apart by the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does lookup and cast in one call; it is used for views that only need
    // a field and no click handler.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgFilter, "field 'imgFilter' and method 'onViewClicked'");
    target.imgFilter = Utils.castView(view, R.id.imgFilter, "field 'imgFilter'", ImageView.class);
    imgFilterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // viewShadow is stored as a plain View, so no cast or type check is done.
    target.viewShadow = Utils.findRequiredView(source, R.id.viewShadow, "field 'viewShadow'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.imgSwap, "field 'imgSwap' and method 'onViewClicked'");
    target.imgSwap = Utils.castView(view, R.id.imgSwap, "field 'imgSwap'", ImageView.class);
    imgSwapClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSwap = Utils.findRequiredViewAsType(source, R.id.rlSwap, "field 'rlSwap'", RelativeLayout.class);
    target.tvFromCityName = Utils.findRequiredViewAsType(source, R.id.tvFromCityName, "field 'tvFromCityName'", TextView.class);
    target.tvFromAirportCode = Utils.findRequiredViewAsType(source, R.id.tvFromAirportCode, "field 'tvFromAirportCode'", TextView.class);
    // The from-city and to-city blocks are clickable, while the name and airport-code text views
    // inside them are bound only for display.
    view = Utils.findRequiredView(source, R.id.llFromCity, "field 'llFromCity' and method 'onViewClicked'");
    target.llFromCity = Utils.castView(view, R.id.llFromCity, "field 'llFromCity'", LinearLayout.class);
    llFromCityClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToCityName = Utils.findRequiredViewAsType(source, R.id.tvToCityName, "field 'tvToCityName'", TextView.class);
    target.tvToAirportCode = Utils.findRequiredViewAsType(source, R.id.tvToAirportCode, "field 'tvToAirportCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llToCity, "field 'llToCity' and method 'onViewClicked'");
    target.llToCity = Utils.castView(view, R.id.llToCity, "field 'llToCity'", LinearLayout.class);
    llToCityClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlFromTo and rlSwap are bound only as fields, without listeners; only imgSwap inside the
    // swap area reacts to taps.
    target.rlFromTo = Utils.findRequiredViewAsType(source, R.id.rlFromTo, "field 'rlFromTo'", RelativeLayout.class);
    target.tvDepartDay = Utils.findRequiredViewAsType(source, R.id.tvDepartDay, "field 'tvDepartDay'", TextView.class);
    target.tvDepartWeekDay = Utils.findRequiredViewAsType(source, R.id.tvDepartWeekDay, "field 'tvDepartWeekDay'", TextView.class);
    target.tvDepartMonthYear = Utils.findRequiredViewAsType(source, R.id.tvDepartMonthYear, "field 'tvDepartMonthYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llDepart, "field 'llDepart' and method 'onViewClicked'");
    target.llDepart = Utils.castView(view, R.id.llDepart, "field 'llDepart'", LinearLayout.class);
    llDepartClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReturnDay = Utils.findRequiredViewAsType(source, R.id.tvReturnDay, "field 'tvReturnDay'", TextView.class);
    target.tvReturnWeekDay = Utils.findRequiredViewAsType(source, R.id.tvReturnWeekDay, "field 'tvReturnWeekDay'", TextView.class);
    target.tvReturnMonthYear = Utils.findRequiredViewAsType(source, R.id.tvReturnMonthYear, "field 'tvReturnMonthYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llReturn, "field 'llReturn' and method 'onViewClicked'");
    target.llReturn = Utils.castView(view, R.id.llReturn, "field 'llReturn'", LinearLayout.class);
    llReturnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTravellersCount = Utils.findRequiredViewAsType(source, R.id.tvTravellersCount, "field 'tvTravellersCount'", TextView.class);
    target.tvTravellersLbl = Utils.findRequiredViewAsType(source, R.id.tvTravellersLbl, "field 'tvTravellersLbl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTravellers, "field 'llTravellers' and method 'onViewClicked'");
    target.llTravellers = Utils.castView(view, R.id.llTravellers, "field 'llTravellers'", LinearLayout.class);
    llTravellersClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tvClass, "field 'tvClass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llClass, "field 'llClass' and method 'onViewClicked'");
    target.llClass = Utils.castView(view, R.id.llClass, "field 'llClass'", LinearLayout.class);
    llClassClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llDepartReturn = Utils.findRequiredViewAsType(source, R.id.llDepartReturn, "field 'llDepartReturn'", LinearLayout.class);
    target.imgRoundTrip = Utils.findRequiredViewAsType(source, R.id.imgRoundTrip, "field 'imgRoundTrip'", ImageView.class);
    target.tvRoundTrip = Utils.findRequiredViewAsType(source, R.id.tvRoundTrip, "field 'tvRoundTrip'", TextView.class);
    // The round-trip and one-way containers are clickable, while their icon and label children are
    // bound only so the activity can restyle them.
    view = Utils.findRequiredView(source, R.id.llRoundTrip, "field 'llRoundTrip' and method 'onViewClicked'");
    target.llRoundTrip = Utils.castView(view, R.id.llRoundTrip, "field 'llRoundTrip'", LinearLayout.class);
    llRoundTripClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgOneWay = Utils.findRequiredViewAsType(source, R.id.imgOneWay, "field 'imgOneWay'", ImageView.class);
    target.tvOneWay = Utils.findRequiredViewAsType(source, R.id.tvOneWay, "field 'tvOneWay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llOneWay, "field 'llOneWay' and method 'onViewClicked'");
    target.llOneWay = Utils.castView(view, R.id.llOneWay, "field 'llOneWay'", LinearLayout.class);
    llOneWayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search button is the last clickable binding and is handled like the others, so it also
    // goes through onViewClicked and its id switch.
    view = Utils.findRequiredView(source, R.id.btnSearchFlights, "field 'btnSearchFlights' and method 'onViewClicked'");
    target.btnSearchFlights = Utils.castView(view, R.id.btnSearchFlights, "field 'btnSearchFlights'", Button.class);
    btnSearchFlightsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFlightsActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the work below, so bindings count as cleared even if a later
    // step throws.
    this.target = null;

    // Nulling every bound field drops the activity's references to the view tree; code that reads
    // these fields after unbind sees null.
    target.imgBack = null;
    target.txtTitle = null;
    target.imgFilter = null;
    target.toolbar = null;
    target.viewShadow = null;
    target.appBarLayout = null;
    target.imgSwap = null;
    target.rlSwap = null;
    target.tvFromCityName = null;
    target.tvFromAirportCode = null;
    target.llFromCity = null;
    target.tvToCityName = null;
    target.tvToAirportCode = null;
    target.llToCity = null;
    target.rlFromTo = null;
    target.tvDepartDay = null;
    target.tvDepartWeekDay = null;
    target.tvDepartMonthYear = null;
    target.llDepart = null;
    target.tvReturnDay = null;
    target.tvReturnWeekDay = null;
    target.tvReturnMonthYear = null;
    target.llReturn = null;
    target.tvTravellersCount = null;
    target.tvTravellersLbl = null;
    target.llTravellers = null;
    target.tvClass = null;
    target.llClass = null;
    target.llDepartReturn = null;
    target.imgRoundTrip = null;
    target.tvRoundTrip = null;
    target.llRoundTrip = null;
    target.imgOneWay = null;
    target.tvOneWay = null;
    target.llOneWay = null;
    target.btnSearchFlights = null;

    // The anonymous listeners capture target, so removing them from the views breaks the link from
    // each view back to the activity; the stored view reference is then dropped too.
    imgBackClick.setOnClickListener(null);
    imgBackClick = null;
    imgFilterClick.setOnClickListener(null);
    imgFilterClick = null;
    imgSwapClick.setOnClickListener(null);
    imgSwapClick = null;
    llFromCityClick.setOnClickListener(null);
    llFromCityClick = null;
    llToCityClick.setOnClickListener(null);
    llToCityClick = null;
    llDepartClick.setOnClickListener(null);
    llDepartClick = null;
    llReturnClick.setOnClickListener(null);
    llReturnClick = null;
    llTravellersClick.setOnClickListener(null);
    llTravellersClick = null;
    llClassClick.setOnClickListener(null);
    llClassClick = null;
    llRoundTripClick.setOnClickListener(null);
    llRoundTripClick = null;
    llOneWayClick.setOnClickListener(null);
    llOneWayClick = null;
    btnSearchFlightsClick.setOnClickListener(null);
    btnSearchFlightsClick = null;
  }
}
