package com.selvora;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;



import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import utils.Preferences;
import utils.Util;

import static org.junit.Assert.assertTrue;

/** Base of the app's tests: the API server stand-in on a free port, and helpers to drive screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ApiServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        // On Android Retrofit hands its callbacks to the main thread; it decides so by the VM's name once.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);
        server = ApiServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        awaitReplies();
        server.stop();
    }

    protected void pref(String key, String value) {
        Preferences.setHistry(context, key, value);
    }

    /** Stores the signed-in state that a login of the given user leaves. */
    protected void loginAs(String userId, String name, String email) {
        pref(Preferences.IsFirst, "1");
        pref(Preferences.IsLogin, "1");
        pref(Preferences.UserId, userId);
        pref(Preferences.UserName, name);
        pref(Preferences.Email, email);
        pref(Preferences.LoginType, "1");
    }

    /** Runs the main looper until the condition holds, letting the server and background threads answer. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Taps the view as a user does, past the screens' double-tap guards. */
    protected void click(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        v.performClick();
        awaitReplies();
    }

    /** Waits until every call to the server has been answered and its reply handled on the main thread. */
    protected void awaitReplies() {
        waitFor(() -> Util.getTimeOut().dispatcher().runningCallsCount() == 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        awaitReplies();
        return activity;
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(context, type));
    }

    /** The activity that the given one started last, or null. */
    protected Intent started(Activity a) {
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    /** Waits for the activity to start another one, and returns its Intent. */
    protected Intent awaitStarted(Activity a) {
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = started(a)) != null);
        return i[0];
    }

    /** Every text shown by visible TextViews under the view. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    protected static String allText(Activity a) {
        return String.join(" | ", texts(a.getWindow().getDecorView()));
    }
}
