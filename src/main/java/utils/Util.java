/*
 * Static helpers shared across the app: a lazily built OkHttp client, input checks, keyboard
 * handling, a one-button error dialog, date, count and price formatting, password hashing and an
 * asterisk password mask. The client is created on the first getTimeOut call and reused after
 * that. Its interceptor can send every request to another server named by the api.server system
 * property, and apiUrl applies the same rewrite to URLs used outside that client. passwordHash
 * reads the stored user ID from Preferences, so its result depends on that value being stored
 * first.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selvora.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.ByteString;

public class Util {

    public static String DeviceToken = null;
    // Sent with login and registration: "1" marks an Android device.
    public static String DeviceType = "1";

    /**
     * Built once by getTimeOut; all access goes through that synchronized method, so two threads
     * cannot build two clients.
     */
    private static OkHttpClient client;

    /**
     * The one OkHttp client of all Retrofit calls. When the system property api.server is set,
     * every request goes to that server with the same path and query.
     */
    public static synchronized OkHttpClient getTimeOut() {
        if (client == null) {
            // Connect, read and write each time out after 60 seconds.
            client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // The api.server property is read on every request, so setting or
                            // clearing it changes where later calls go without rebuilding the
                            // client.
                            HttpUrl url = serverUrl(request.url());
                            // A null from serverUrl means there is no override, so the request
                            // goes out untouched.
                            return chain.proceed(url == null ? request : request.newBuilder().url(url).build());
                        }
                    })
                    .build();
        }
        return client;
    }

    /**
     * Returns null when there is no override, so each caller keeps its original URL.
     */
    private static HttpUrl serverUrl(HttpUrl url) {
        String server = System.getProperty("api.server");
        // An empty or unparseable property counts as unset; HttpUrl.parse gives null for text that
        // is not an http or https URL.
        HttpUrl s = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (s == null || url == null) {
            return null;
        }
        // Only scheme, host and port come from the override, so any path in api.server is ignored.
        // The request keeps its own path and query: a request for /login?x=1 goes to the same path
        // and query on the override's host and port.
        return url.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build();
    }

    /**
     * For requests made outside getTimeOut(): the URL moved to the api.server setting, if set.
     */
    public static String apiUrl(String url) {
        // Input that HttpUrl cannot parse gives null here, and the text is then returned
        // unchanged.
        HttpUrl mapped = serverUrl(HttpUrl.parse(url));
        // A rewritten URL comes back in HttpUrl's normalized form, which may be spelled
        // differently from the input.
        return mapped == null ? url : mapped.toString();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // With no active network the result is null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isEmailValid(String email) {
        // Uses Android's built-in email pattern, which needs at least one dot after the at-sign,
        // so an address like name@host fails.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the keyboard of the window that holds the view; the view only has to be attached,
        // not focused.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED toggles the keyboard, so calling this while it is already shown hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * A touch on any view of the tree that is not an EditText hides the keyboard.
     */
    public static void hideKeyboardOutsideTouch(final Context context, View view) {
        // EditTexts keep their own touch handling, so tapping a field can still open the keyboard.
        // Every other view has any touch listener it already had replaced by this one.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard(context, v);
                    // Returning false leaves the touch unconsumed, so clicks and scrolling on the
                    // view still work.
                    return false;
                }
            });
        }
        // Walks the tree as it is at call time; views added later get no listener.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                hideKeyboardOutsideTouch(context, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * The shared dialog_popup with a single Ok button.
     */
    public static void openErrorPopUp(Activity activity, String message) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be cancelled, so back or an outside tap does not close it; only the Ok
        // button does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_popup);
        TextView txtYes = (TextView) dialog.findViewById(R.id.txt_yes);
        // The second button and view2 are hidden, leaving a single button.
        dialog.findViewById(R.id.txt_no).setVisibility(View.GONE);
        dialog.findViewById(R.id.view2).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.dialog_info)).setText(message);
        txtYes.setText("Ok");
        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reformats a date text from one pattern to another; "" when it does not parse.
     */
    public static String getFormatDate(String value, String inPattern, String outPattern) {
        try {
            // Both formats use the English locale, so month and day names parse and print the same
            // on every device. SimpleDateFormat is lenient by default, so an out-of-range field
            // such as day 32 rolls into the next month instead of failing.
            Date date = new SimpleDateFormat(inPattern, Locale.ENGLISH).parse(value);
            return new SimpleDateFormat(outPattern, Locale.ENGLISH).format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /** A day or night count; an empty or non-numeric value counts as 0. */
    public static int parseCount(String value) {
        try {
            // Integer.parseInt accepts a leading sign, so "+3" gives 3 and "-2" gives -2. Null and
            // numbers beyond int range throw NumberFormatException, so they also give 0.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** What the app keeps of a password: its SHA-256 hash salted with the user's ID, never the password itself. */
    public static String passwordHash(Context context, String password) {
        // The salt and the password are joined with a colon and hashed as UTF-8, giving 64
        // lowercase hex characters. The salt is read at call time, so a hash made before the user
        // ID is stored, or after it changes, will not match.
        return ByteString.encodeUtf8(Preferences.getHistry(context, Preferences.UserId) + ":" + password).sha256().hex();
    }

    public static String getFormatHoursAndMinutes(int minutes) {
        // Integer division and remainder split the total: 135 minutes gives "2h 15m", and 45 gives
        // "0h 45m".
        return (minutes / 60) + "h " + (minutes % 60) + "m";
    }

    /**
     * Indian digit grouping: 1,234 / 12,345 / 1,23,456 / 12,34,567 / 1,23,45,678.
     */
    public static String setCommaPrice(long value) {
        // The sign is handled separately, so the comma logic counts only digits.
        String digits = String.valueOf(Math.abs(value));
        StringBuilder builder = new StringBuilder(value < 0 ? "-" : "");
        for (int i = 0; i < digits.length(); i++) {
            builder.append(digits.charAt(i));
            // left is the number of digits still to come after this one. A comma follows when
            // exactly three remain, and above that after every second digit. For 1234567, commas
            // follow '2' (left 5) and '4' (left 3), giving 12,34,567. For -123456, commas follow
            // '1' (left 5) and '3' (left 3), giving -1,23,456.
            int left = digits.length() - 1 - i;
            if (left == 3 || (left > 3 && left % 2 == 1)) {
                builder.append(',');
            }
        }
        return builder.toString();
    }

    public static String loadJSONFromAsset(Context context, String path) {
        try {
            InputStream is = context.getAssets().open(path);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            // Decoded as UTF-8. A missing asset or a read error is printed and yields null, so
            // callers must handle null.
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getDateTime() {
        // Day first with a 24-hour clock, in the device's default time zone.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    // Sorts as text in time order.
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date());
    }

    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixel size of the current display metrics, width first.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * Logs the key hash (Base64 of the SHA digest of each signature) that Facebook login needs.
     */
    public static void generateKeyHash(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // One hash is logged per signature, each on its own debug line.
            for (Signature signature : info.signatures) {
                // "SHA" is the standard name for SHA-1, and Base64.DEFAULT output ends with a
                // newline. Any failure, such as an unknown package name, is only printed.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                LogUtil.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Password mask that shows '*' for every character in place of the platform's default dots.
     */
    public static class AsteriskPassword extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new PasswordCharSequence(source);
        }

        private class PasswordCharSequence implements CharSequence {
            /**
             * Keeps the real text, so length and sub-ranges follow it while every character reads
             * as '*'.
             */
            private CharSequence mSource;

            public PasswordCharSequence(CharSequence source) {
                mSource = source;
            }

            public char charAt(int index) {
                return '*';
            }

            public int length() {
                return mSource.length();
            }

            public CharSequence subSequence(int start, int end) {
                // Sub-ranges are wrapped again, so a slice of the mask stays masked.
                return new PasswordCharSequence(mSource.subSequence(start, end));
            }
        }
    }
}
