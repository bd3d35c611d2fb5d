/*
 * Drives two sign-out paths against the test server's fleet: a tap on the logout card on the
 * Settings page, and a poll that runs after the server ends the user's sessions. Each test first
 * logs in, opens MainActivity and waits until the objects store holds an IMEI. Both then share
 * assertSignedOut, which checks that the activity finishes toward LoginActivity and that the login
 * flag, email, cookie, objects store and settings store are all reset.
 */
package com.fenlarel.gps.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;
import com.fenlarel.gps.sharedPrefs.LoginSettings;
import com.fenlarel.gps.sharedPrefs.MainPrefs;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J4: sign out from the Settings logout card, and the poll's sign out when the server ends the session. */
public class SignOutTest extends JobTestBase {

    /**
     * Set by openMain and read by assertSignedOut, so each test must call openMain before anything
     * else.
     */
    private MainActivity main;

    private void openMain() {
        logIn(FLEET_USER, FLEET_PASSWORD);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainPrefs objects = new MainPrefs(main, MainPrefs.FN_OBJECTS);
        // A stored IMEI means the first objects fetch has been saved, so the later check that the
        // store is empty tests a clear of real data.
        waitFor(() -> !objects.getData(MainPrefs.KEY_IMEI).isEmpty());
    }

    /** The user lands on Login with the stored session, objects and settings cleared. */
    private void assertSignedOut() {
        // The click or poll may return before the activity finishes, so the finish is awaited
        // before the started intent is peeked.
        waitFor(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
        assertEquals("false", new MainPrefs(main, MainPrefs.MAIN_PREFS).getData(MainPrefs.IS_LOGGED_IN));
        assertEquals("not_set", new LoginSettings(main).getEMAIL());
        // After clearing, LoginSettings builds its cookie string from default values, which gives
        // this not_set pair.
        assertEquals(", not_set=not_set", new LoginSettings(main).getCookieString());
        assertEquals("", new MainPrefs(main, MainPrefs.FN_OBJECTS).getData(MainPrefs.KEY_IMEI));
        assertEquals("", new MainPrefs(main, MainPrefs.FN_SETTINGS).getData(MainPrefs.KEY_IMEI));
    }

    @Test
    public void logoutCardSignsOut() {
        openMain();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(4);
        // Page index 4 holds the logout card. Idling the main looper lets the pager attach that
        // page before its view is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.logout_card_view).performClick();
        assertSignedOut();
        // The push token is removed from the notification server.
        waitFor(() -> server.fleet().requests.contains("notification.server-b.example POST /removeDeviceId"));
    }

    @Test
    public void endedSessionSignsOutAtTheNextPoll() {
        openMain();
        server.fleet().endSessions(FLEET_USER);
        // The looper is advanced ten seconds so the next poll can run and meet the ended session.
        // The toast below shows that the poll path did the sign out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertSignedOut();
        assertEquals("Session Expired Logging Out", ShadowToast.getTextOfLatestToast());
    }
}
