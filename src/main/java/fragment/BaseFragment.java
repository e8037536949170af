/*
 * Base for the app's fragments: keeps the host activity from onAttach and passes timeout-client,
 * connectivity and status-bar queries to Util or the host.
 */
package fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.selvora.BaseActivity;

import okhttp3.OkHttpClient;

import utils.Util;

public class BaseFragment extends Fragment {

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    public static OkHttpClient getTimeOut() {
        return Util.getTimeOut();
    }

    public boolean isOnline(Context context) {
        return Util.isOnline(context);
    }

    public int getStatusBarHeight() {
        // The host must be a BaseActivity, or this cast throws.
        return ((BaseActivity) getActivity()).getStatusBarHeight();
    }
}
