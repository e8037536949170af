/*
 * Shows the fare rules screen by inflating its layout in onCreateView; it binds no views.
 */
package flightbooking.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvora.R;

import fragment.BaseFragment;

public class FareRulesFragment extends BaseFragment {
    private static final String TAG = FareRulesFragment.class.getSimpleName();

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fare_rules, null);
        initializeView();
        return view;
    }

    /**
     * Runs once per onCreateView, right after inflation, so setup placed here can already reach
     * view; the body is empty.
     */
    private void initializeView()
    {

    }
}
