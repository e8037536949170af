/*
 * Shows the baggage information screen. onCreateView inflates its layout, binds the two
 * refundable-status text views through ButterKnife and then hides both; onDestroyView releases the
 * binding. The bind call has to run before initializeView, because the view fields are null until
 * ButterKnife fills them.
 */
package flightbooking.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selvora.R;

import fragment.BaseFragment;

public class BaggageInfoFragment extends BaseFragment {
    private static final String TAG = FareRulesFragment.class.getSimpleName();

    @BindView(R.id.tvRefundableDepart)
    TextView tvRefundableDepart;
    @BindView(R.id.tvRefundableReturn)
    TextView tvRefundableReturn;
    Unbinder unbinder;
    private View view;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_baggage_info, null);
        unbinder = ButterKnife.bind(this, view);
        initializeView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is torn down; a second unbind on the same
        // binding throws.
        unbinder.unbind();
    }

    private void initializeView()
    {
        tvRefundableDepart.setVisibility(View.GONE);
        tvRefundableReturn.setVisibility(View.GONE);

    }
}
