package com.fenlarel.gps;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.fenlarel.gps.activities.LoginActivity;
import com.fenlarel.gps.sharedPrefs.MainPrefs;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Host;
import standin.StandIn;

/** Job tests run the app under Robolectric against a fresh stand-in server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    protected static final String FLEET_USER = "fleet@example.com";
    protected static final String FLEET_PASSWORD = "fleet123";
    protected static final String VIEWER_USER = "viewer@example.com";
    protected static final String VIEWER_PASSWORD = "viewer123";

    protected StandIn server;

    @Before
    public void startStandIn() throws Exception {
        Host.prepare();
        server = StandIn.start();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, letting AsyncTasks finish on their threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen, as a user does; leaves the app logged in. */
    protected LoginActivity logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.email_sign_in_button).performClick();
        MainPrefs mainPrefs = new MainPrefs(login, MainPrefs.MAIN_PREFS);
        waitFor(() -> "true".equals(mainPrefs.getData(MainPrefs.IS_LOGGED_IN)));
        return login;
    }
}
