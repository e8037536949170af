/*
 * Wires AirportSearchActivity's views into its fields. The constructor finds each required view by
 * id under the source root, checks its type and assigns it to the activity field. Only the back
 * image gets a debouncing click listener, which forwards to onViewClicked, and that view is also
 * kept in view7f080108. unbind runs once: it clears the target, nulls every bound field and then
 * removes the back image's listener through the saved reference.
 */
package flightbooking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvora.R;

public class AirportSearchActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; null after unbind, which makes a repeat call throw.
     */
    private AirportSearchActivity target;

    private View view7f080108;

    @UiThread
    public AirportSearchActivity_ViewBinding(AirportSearchActivity target) {
        // Searches the whole window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AirportSearchActivity_ViewBinding(final AirportSearchActivity target, View source) {
        this.target = target;

        View view;
        // Looked up untyped so the same View can be cast for the field and also kept for listener
        // removal.
        view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        view7f080108 = view;
        // Debounced so a rapid double tap on back reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.imgFilter = Utils.findRequiredViewAsType(source, R.id.imgFilter, "field 'imgFilter'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewShadow = Utils.findRequiredView(source, R.id.viewShadow, "field 'viewShadow'");
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.etSearchAirport = Utils.findRequiredViewAsType(source, R.id.etSearchAirport, "field 'etSearchAirport'", EditText.class);
        target.llSearchBar = Utils.findRequiredViewAsType(source, R.id.llSearchBar, "field 'llSearchBar'", LinearLayout.class);
        target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tvNoResults, "field 'tvNoResults'", TextView.class);
        target.listViewSearch = Utils.findRequiredViewAsType(source, R.id.listViewSearch, "field 'listViewSearch'", ListView.class);
        target.recyclerViewRecent = Utils.findRequiredViewAsType(source, R.id.recyclerViewRecent, "field 'recyclerViewRecent'", RecyclerView.class);
        target.llRecentSearch = Utils.findRequiredViewAsType(source, R.id.llRecentSearch, "field 'llRecentSearch'", LinearLayout.class);
        target.recyclerViewPopular = Utils.findRequiredViewAsType(source, R.id.recyclerViewPopular, "field 'recyclerViewPopular'", RecyclerView.class);
        // Every lookup here is required; a missing id or wrong type fails binding immediately
        // instead of leaving a null field.
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AirportSearchActivity target = this.target;
        // Second call fails fast because the target is already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.txtTitle = null;
        target.imgFilter = null;
        target.toolbar = null;
        target.viewShadow = null;
        target.appBarLayout = null;
        target.etSearchAirport = null;
        target.llSearchBar = null;
        target.tvNoResults = null;
        target.listViewSearch = null;
        target.recyclerViewRecent = null;
        target.llRecentSearch = null;
        target.recyclerViewPopular = null;
        target.nestedScrollView = null;

        // Uses the saved view since imgBack on the activity is already null, so the listener no
        // longer holds the activity.
        view7f080108.setOnClickListener(null);
        view7f080108 = null;
    }
}
