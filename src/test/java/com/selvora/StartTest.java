/*
 * Drives the first launch under Robolectric with native graphics so each screen can be drawn to a
 * bitmap: the splash with its three-page welcome pager, Skip to login, Skip to the home menu as a
 * guest, and a logged-in launch that goes straight to the menu. Each step starts the next activity
 * with the intent the previous screen started, so extras flow as they would on a device. show
 * prints a screen's texts and saves its picture as a PNG named after the step.
 */
package com.selvora;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import utils.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start (README's start command): launcher, welcome pager, login, then home as a guest after Skip. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    /**
     * Skip on the welcome pager stores IsFirst as "1" before opening login; the home screen is
     * then checked to contain the first destination name held by the test server.
     */
    @Test
    public void firstRunShowsWelcomeThenLoginThenHomeAfterSkip() throws Exception {
        ActivitySplash splash = start(ActivitySplash.class);
        ViewPager pager = splash.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        show("start", splash);
        click(splash.findViewById(R.id.txtSkip));
        assertEquals("1", Preferences.getHistry(context, Preferences.IsFirst));
        Intent next = started(splash);
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());

        ActivityLogin login = start(ActivityLogin.class, next);
        show("login", login);
        click(login.findViewById(R.id.txtSkip));
        next = started(login);
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());

        MenuActivity menu = start(MenuActivity.class, next);
        View pagerHome = menu.findViewById(R.id.viewPager);
        waitFor(() -> ((ViewPager) pagerHome).getAdapter() != null);
        show("home", menu);
        assertTrue(allText(menu).contains(firstDestination()));
    }

    @Test
    public void loggedInUserGoesStraightToMenu() {
        loginAs("1", "Demo User", "demo@selvora.test");
        ActivitySplash splash = start(ActivitySplash.class);
        assertEquals(MenuActivity.class.getName(), started(splash).getComponent().getClassName());
    }

    /**
     * Reads DestinationName from the first row of the server's catalog/destinations table; an
     * empty table makes get(0) throw.
     */
    private String firstDestination() {
        return server.table("catalog", "destinations").get(0).getAsJsonObject().get("DestinationName").getAsString();
    }

    /** Prints the texts that the screen shows and writes a picture of it to target/screens/<name>.png. */
    private void show(String name, Activity a) throws Exception {
        View decor = a.getWindow().getDecorView();
        System.out.println("[" + name + "] " + allText(a));
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs returns false when the folder already exists, which is fine here; for PNG the
        // quality argument 100 has no effect since the format is lossless, and try-with-resources
        // closes the file even if compress throws.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
