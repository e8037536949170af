/*
 * Common base of the app's activities. It gives screens helpers for the HTTP client, online
 * checks, closing with the slide-back animation, drawing under the status bar, price formatting,
 * hiding a loader and clearing form errors, plus a static request that toggles a wishlist entry.
 * Two InputFilter arrays built from CharFilter are ready to set on EditTexts.
 */
package com.selvora;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import org.json.JSONObject;

import okhttp3.OkHttpClient;

import progressbars.CustomLoaderDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.LogUtil;
import utils.Util;

import webservice.ApiInterface;
import webservice.ToStringConverter;

public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

    // Letters and spaces only.
    public InputFilter[] inputValidationName = new InputFilter[]{new CharFilter(" ")};
    // Letters and digits only.
    public InputFilter[] inputValidationPassport = new InputFilter[]{new CharFilter("0123456789")};

    /**
     * The screens in this app pass this client to their OkHttp and Retrofit calls.
     */
    public OkHttpClient getTimeOut() {
        return Util.getTimeOut();
    }

    public boolean isOnline(Context context) {
        return Util.isOnline(context);
    }

    public void finishActivityAnim() {
        finish();
        // overridePendingTransition must follow finish to apply to this closing transition.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_in_right);
    }

    /**
     * Called before setContentView: the content is laid out under a transparent status bar, so
     * screens pad their headers by getStatusBarHeight().
     */
    public void hideStatusBar() {
        Window window = getWindow();
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the layout extend under the status bar without
        // hiding the bar. setStatusBarColor needs API 21 or later.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name. If it is absent the result stays 0, so padding
        // by it does nothing.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Drops the decimals and groups the digits the Indian way; text that has commas stays as it is.
     */
    public String getCommaPrice(String price) {
        // For example, "12500.75" is parsed as a float, truncated to 12500 and formatted by Util,
        // while "1,25,000" comes back unchanged. The price must be non-null and numeric unless it
        // contains a comma. A float holds whole numbers exactly only up to 16,777,216.
        if (price.contains(",")) {
            return price;
        }
        return Util.setCommaPrice((int) Float.parseFloat(price));
    }

    public String setCommaPrice(long price) {
        return Util.setCommaPrice(price);
    }

    public void hideDialog(CustomLoaderDialog customLoaderDialog) {
        // The guard lets callers pass a null dialog or one that is already hidden.
        if (customLoaderDialog != null && customLoaderDialog.isShowing()) {
            customLoaderDialog.hide();
        }
    }

    /**
     * Clears the errors of the TextInputLayouts in the container: all but the given one (type 1),
     * or all of them (type 0).
     */
    public void disableError(ViewGroup container, TextInputLayout keep, boolean enabled, int type) {
        // Recurses into nested ViewGroups, but not into the TextInputLayouts themselves.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof TextInputLayout) {
                // For example, type 1 with keep set to one layout clears every other layout's
                // error and leaves keep as it is; type 0 ignores keep. Any type other than 0
                // behaves like 1.
                if (type == 0 || child != keep) {
                    ((TextInputLayout) child).setError(null);
                    ((TextInputLayout) child).setErrorEnabled(enabled);
                }
            } else if (child instanceof ViewGroup) {
                disableError((ViewGroup) child, keep, enabled, type);
            }
        }
    }

    /**
     * Adds or removes (the server toggles) a package (isPackage "1") or destination ("0") in the
     * user's wishlist. The callers flip their own flag; the reply is only logged.
     */
    public static void WishListInsertDelete(String userId, String id, String isPackage) {
        ApiInterface apiService = new Retrofit.Builder()
                .baseUrl("https://api.travel-app.example/App.svc/")
                .client(Util.getTimeOut())
                .addConverterFactory(new ToStringConverter())
                .build()
                .create(ApiInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // A null argument removes its key, so that field is then missing from the request.
            jsonObject.put("UserID", userId);
            jsonObject.put("PackageID", id);
            jsonObject.put("IsPackage", isPackage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiService.wishlistInsertDelete(jsonObject.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The reply is only logged; callers get no confirmation or failure signal.
                LogUtil.d(TAG, "WishlistInsertDelete: " + response.code() + " " + response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtil.e(TAG, "WishlistInsertDelete failed: " + t.getMessage());
            }
        });
    }

    /**
     * Keeps letters of any script, as Character.isLetter judges them, plus the extra characters it
     * is given, and drops everything else from typed or pasted text.
     */
    private static class CharFilter implements InputFilter {
        private final String allowed;

        CharFilter(String allowed) {
            this.allowed = allowed;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isLetter(c) || allowed.indexOf(c) >= 0) {
                    kept.append(c);
                }
            }
            // Returning null tells Android to accept the input as typed; returning the kept text
            // replaces the input. For example, "Ab1 " through the name filter becomes "Ab ", and
            // "AB-12" through the passport filter becomes "AB12".
            return kept.length() == end - start ? null : kept;
        }
    }
}
