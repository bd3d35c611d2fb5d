/*
 * Checks SplashActivity's delayed routing. After 900 ms nothing has started, and after 100 ms more
 * the splash is finishing. The intent it started targets LoginActivity or MainActivity, depending
 * on the stored IS_LOGGED_IN flag.
 */
package com.fenlarel.gps.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.sharedPrefs.MainPrefs;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

/** J1: the launcher routes after one second, to Login when logged out and to Main when logged in. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    private static Intent routeAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling 900 ms and then 100 ms brackets the one-second delay. The null peek shows no
        // route has started before it, and the finish shows the route fires once it ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void routesToLoginWhenLoggedOut() {
        assertEquals(LoginActivity.class.getName(), routeAfterSplash().getComponent().getClassName());
    }

    @Test
    public void routesToMainWhenLoggedIn() {
        // The flag has to be written before the splash is built, so that the route chosen when the
        // delay ends sees it.
        new MainPrefs(Application.getApp(), MainPrefs.MAIN_PREFS).setData(MainPrefs.IS_LOGGED_IN, "true");
        assertEquals(MainActivity.class.getName(), routeAfterSplash().getComponent().getClassName());
    }
}
