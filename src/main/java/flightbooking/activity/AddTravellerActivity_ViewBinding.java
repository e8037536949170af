/*
 * Wires AddTravellerActivity's views into its fields. The two-argument constructor looks up each
 * required view by id under the source view, checks it against the field's type and stores it on
 * the activity. The back image, date-of-birth field, expiry-date field and add-traveller button
 * also get a click listener that forwards to the activity's onViewClicked. Those four views are
 * also kept in this object's own fields, so unbind can still reach them after it has cleared the
 * activity's fields. unbind may run once; it drops the target, nulls every bound field and then
 * detaches the four listeners.
 */
package flightbooking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvora.R;

public class AddTravellerActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; non-null until unbind, and its null value is what makes a
     * second unbind throw.
     */
    private AddTravellerActivity target;

    /**
     * This and the next three fields hold the views that received click listeners, independent of
     * the activity's fields, so unbind can still remove those listeners after nulling the fields.
     */
    private View view7f080108;
    private View view7f080114;
    private View view7f08012d;
    private View view7f080084;

    @UiThread
    public AddTravellerActivity_ViewBinding(AddTravellerActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity layout; setContentView must already have run or the required lookups
        // fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddTravellerActivity_ViewBinding(final AddTravellerActivity target, View source) {
        this.target = target;

        View view;
        // Found untyped first and cast separately because the plain View is needed both for the
        // listener and to keep in view7f080108; the description string only feeds the error raised
        // when the view is missing or of the wrong type.
        view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        view7f080108 = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // has been handled, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners call the same onViewClicked, which has to tell the sources
                // apart by the passed view's id.
                target.onViewClicked(p0);
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.imgFilter = Utils.findRequiredViewAsType(source, R.id.imgFilter, "field 'imgFilter'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Bound as a plain View, so no type check is made beyond presence.
        target.viewShadow = Utils.findRequiredView(source, R.id.viewShadow, "field 'viewShadow'");
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", EditText.class);
        target.tilFirstName = Utils.findRequiredViewAsType(source, R.id.tilFirstName, "field 'tilFirstName'", TextInputLayout.class);
        target.llFirstName = Utils.findRequiredViewAsType(source, R.id.llFirstName, "field 'llFirstName'", LinearLayout.class);
        target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", EditText.class);
        target.tilLastName = Utils.findRequiredViewAsType(source, R.id.tilLastName, "field 'tilLastName'", TextInputLayout.class);
        target.llLastName = Utils.findRequiredViewAsType(source, R.id.llLastName, "field 'llLastName'", LinearLayout.class);
        // The date-of-birth field is both stored as an EditText and made clickable, so taps on it
        // reach onViewClicked in addition to normal focus handling.
        view = Utils.findRequiredView(source, R.id.etDateOfBirth, "field 'etDateOfBirth' and method 'onViewClicked'");
        target.etDateOfBirth = Utils.castView(view, R.id.etDateOfBirth, "field 'etDateOfBirth'", EditText.class);
        view7f080114 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tilDateOfBirth = Utils.findRequiredViewAsType(source, R.id.tilDateOfBirth, "field 'tilDateOfBirth'", TextInputLayout.class);
        target.llDateOfBirth = Utils.findRequiredViewAsType(source, R.id.llDateOfBirth, "field 'llDateOfBirth'", LinearLayout.class);
        target.etPassportNumber = Utils.findRequiredViewAsType(source, R.id.etPassportNumber, "field 'etPassportNumber'", EditText.class);
        target.tilPassportNumber = Utils.findRequiredViewAsType(source, R.id.tilPassportNumber, "field 'tilPassportNumber'", TextInputLayout.class);
        target.llPassportNumber = Utils.findRequiredViewAsType(source, R.id.llPassportNumber, "field 'llPassportNumber'", LinearLayout.class);
        // Same pattern as the date-of-birth field: typed field plus click forwarding, with the raw
        // view kept in view7f08012d.
        view = Utils.findRequiredView(source, R.id.etExpiryDate, "field 'etExpiryDate' and method 'onViewClicked'");
        target.etExpiryDate = Utils.castView(view, R.id.etExpiryDate, "field 'etExpiryDate'", EditText.class);
        view7f08012d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tilExpiryDate = Utils.findRequiredViewAsType(source, R.id.tilExpiryDate, "field 'tilExpiryDate'", TextInputLayout.class);
        target.llExpiryDate = Utils.findRequiredViewAsType(source, R.id.llExpiryDate, "field 'llExpiryDate'", LinearLayout.class);
        target.llInput = Utils.findRequiredViewAsType(source, R.id.llInput, "field 'llInput'", LinearLayout.class);
        // The add-traveller button's clicks reach the activity only through this forwarding
        // listener.
        view = Utils.findRequiredView(source, R.id.btnAddTraveller, "field 'btnAddTraveller' and method 'onViewClicked'");
        target.btnAddTraveller = Utils.castView(view, R.id.btnAddTraveller, "field 'btnAddTraveller'", Button.class);
        view7f080084 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddTravellerActivity target = this.target;
        // Guards against a second unbind; the binding cannot be reused after this point.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field nulling so that even a call made while this method is still
        // running sees the bindings as gone.
        this.target = null;

        target.imgBack = null;
        target.txtTitle = null;
        target.imgFilter = null;
        target.toolbar = null;
        target.viewShadow = null;
        target.appBarLayout = null;
        target.etFirstName = null;
        target.tilFirstName = null;
        target.llFirstName = null;
        target.etLastName = null;
        target.tilLastName = null;
        target.llLastName = null;
        target.etDateOfBirth = null;
        target.tilDateOfBirth = null;
        target.llDateOfBirth = null;
        target.etPassportNumber = null;
        target.tilPassportNumber = null;
        target.llPassportNumber = null;
        target.etExpiryDate = null;
        target.tilExpiryDate = null;
        target.llExpiryDate = null;
        target.llInput = null;
        target.btnAddTraveller = null;
        target.scrollView = null;

        // Listeners are removed through the saved view references because the activity's own
        // fields are already null; without this the views would keep calling into the activity.
        view7f080108.setOnClickListener(null);
        view7f080108 = null;
        view7f080114.setOnClickListener(null);
        view7f080114 = null;
        view7f08012d.setOnClickListener(null);
        view7f08012d = null;
        view7f080084.setOnClickListener(null);
        view7f080084 = null;
    }
}
