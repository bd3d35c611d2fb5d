package com.fenlarel.gps;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenlarel.gps.activities.LoginActivity;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.helpers.ParkingAlertHelper;
import com.fenlarel.gps.helpers.WireCutAlertHelper;
import com.fenlarel.gps.sharedPrefs.CustomAlertPref;
import com.fenlarel.gps.sharedPrefs.LoginSettings;
import com.fenlarel.gps.sharedPrefs.MainPrefs;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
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
        renewStatics();
    }

    /** Lets the tasks still running finish in this test, so none posts its result into the next one. */
    @After
    public void stopStandIn() {
        server.stop();
        finishTasks();
    }

    /** Waits for the AsyncTasks running or queued on the pool. */
    protected static void finishTasks() {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 10000;
        while ((tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            sleep();
        }
    }

    /**
     * Robolectric keeps class statics from test to test while each test runs a new Application. A new
     * process would give the app's static preferences the new app's storage, so the ones held are pointed there,
     * and FileProvider reads the new app's file roots again.
     */
    private static void renewStatics() throws Exception {
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        renew(Helper.class, "loginSettings", new LoginSettings(Application.getApp()));
        for (Class<?> helper : new Class<?>[]{ParkingAlertHelper.class, WireCutAlertHelper.class}) {
            renew(helper, "customAlertPref", new CustomAlertPref(helper == ParkingAlertHelper.class ? "parking" : "wire_cut"));
            renew(helper, "fnSettingsMainPrefs", new MainPrefs(Application.getApp(), "fn_settings"));
            renew(helper, "fnObjectMainPrefs", new MainPrefs(Application.getApp(), "fn_objects"));
        }
    }

    private static void renew(Class<?> owner, String name, Object fresh) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        Object held = f.get(null);
        for (Field g : fresh.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(g.getModifiers())) continue;
            g.setAccessible(true);
            g.set(held, g.get(fresh));
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, letting AsyncTasks finish on their threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the TextView with this id under the root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Pulls to refresh as the user does: the layout shows its spinner and calls its listener. */
    protected static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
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
