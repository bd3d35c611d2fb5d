/*
 * Tests the main screen end to end against the fleet server that the base class provides. Each
 * test logs in and opens MainActivity through openMain, which also records every FN_OBJECT_FETCHED
 * local broadcast in fetched. The tests then check the tabs, the stored preferences, the server's
 * request log or the reminder dialogs. The popups, field and setting helpers read back both what
 * the screen showed and what the server holds, so the expected texts are built from the same
 * values the app read and not from fixed dates. remindersFollowTheirThresholds edits custom fields
 * before calling openMain, because the reminders are raised from the data loaded when the screen
 * starts.
 */
package com.fenlarel.gps.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;
import com.fenlarel.gps.sharedPrefs.LoginSettings;
import com.fenlarel.gps.sharedPrefs.MainPrefs;
import com.fenlarel.gps.sharedPrefs.SettingsPrefs;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J5 main screen and its background loads; J6 expiry and due-date reminders. */
public class MainActivityTest extends JobTestBase {

    /**
     * IMEIs of four of the five vehicles; the fifth one, ending in 044, appears here only in the
     * stored imei list.
     */
    private static final String TRUCK = "359710040000011", VAN = "359710040000022", REEFER = "359710040000033",
            BIKE = "359710040000055";

    /**
     * Every FN_OBJECT_FETCHED broadcast seen since openMain registered its receiver, in arrival
     * order. Tests wait on its size to know how many loads have finished: two after start-up and a
     * third after one ten-second poll.
     */
    private final List<Intent> fetched = new ArrayList<>();

    /**
     * Builds MainActivity from the intent the login screen started, so the activity gets the
     * extras login passed. The receiver is registered before setup so that no broadcast from the
     * first loads is missed.
     */
    private MainActivity openMain() {
        Intent next = shadowOf(logIn(FLEET_USER, FLEET_PASSWORD)).getNextStartedActivity();
        LocalBroadcastManager.getInstance(Application.getApp()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                fetched.add(intent);
            }
        }, new IntentFilter("FN_OBJECT_FETCHED"));
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Counts the logged server requests that end with the given text; for example, "fn_objects.php
     * load_object_data" counts each object poll.
     */
    private long requests(String line) {
        return server.fleet().requests.stream().filter(r -> r.endsWith(line)).count();
    }

    /** Popup header -> body, for the dialogs shown so far. */
    private static Map<String, String> popups() {
        // A LinkedHashMap keeps the dialogs in the order they were shown. A second dialog with the
        // same header replaces the first one's body but keeps its position.
        Map<String, String> shown = new LinkedHashMap<>();
        for (Dialog d : ShadowDialog.getShownDialogs())
            shown.put(((TextView) d.findViewById(R.id.popup_header_text_view)).getText().toString(),
                    ((TextView) d.findViewById(R.id.popup_content_text_view)).getText().toString());
        return shown;
    }

    /** A vehicle's custom field as the server keeps it. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> field(String imei, String name) {
        // Scans the values of the vehicle's custom_fields for the entry with a matching name. If
        // none matches, it throws AssertionError carrying the name instead of returning null.
        for (Object f : ((Map<String, Object>) server.fleet().settings(imei).get("custom_fields")).values())
            if (name.equals(((Map<String, Object>) f).get("name"))) return (Map<String, Object>) f;
        throw new AssertionError(name);
    }

    /**
     * Reads one top-level key of the vehicle's server settings as a String, such as
     * object_expire_dt or odometer.
     */
    private String setting(String imei, String key) {
        return (String) server.fleet().settings(imei).get(key);
    }

    /**
     * Formats the date that lies days after today as yyyy-MM-dd. For example, 0 gives today, and
     * 15 gives the date fifteen days ahead, with Calendar.add rolling over month and year ends.
     */
    private static String daysFromToday(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
    }

    @Test
    public void mainScreenLoadsTheFleetAndPollsEveryTenSeconds() {
        MainActivity main = openMain();
        assertEquals("GPS TRACKER", main.getTitle().toString());
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) assertNotNull(tabs.getTabAt(i).getIcon());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));

        LoginSettings account = new LoginSettings(main);
        // All three conditions arrive asynchronously, so they are awaited together: the second
        // start-up broadcast, the privileges, and the device id the server registered for the
        // user.
        waitFor(() -> fetched.size() == 2 && "user".equals(account.getPrivileges())
                && server.fleet().deviceIds.containsKey(FLEET_USER));
        assertTrue(fetched.get(1).getBooleanExtra("isSuccess", false));
        assertEquals("a72cba0a9c38e4ec47c1d6c03691b214", account.getAccountApiKey());
        // The server must hold exactly one device id for this user, equal to the token the app
        // stored.
        assertEquals(Set.of(account.getFCMToken()), server.fleet().deviceIds.get(FLEET_USER));
        MainPrefs settings = new MainPrefs(main, "fn_settings"), objects = new MainPrefs(main, "fn_objects");
        assertEquals("[\"359710040000011\",\"359710040000022\",\"359710040000033\",\"359710040000044\",\"359710040000055\"]",
                settings.getData("imei"));
        assertTrue(settings.getData(REEFER).contains("\"name\":\"UP16 Reefer Noida\""));
        assertTrue(objects.getData(REEFER).contains("\"st\":\"s\""));

        // Takes a baseline first so the check is a difference: ten seconds of main-looper idle
        // must add exactly one poll, so a baseline of 3 must become 4.
        long polls = requests("fn_objects.php load_object_data");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> fetched.size() == 3);
        assertEquals(polls + 1, requests("fn_objects.php load_object_data"));

        shadowOf(main).clickMenuItem(R.id.contact_us);
        assertEquals(ContactUsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Once the main screen is closed, none of its tabs stays registered for the fleet broadcast. */
    @Test
    public void closedMainScreenLeavesNoTabListening() throws Exception {
        // Collects the value of each fragment's own declared mMessageReceiver field.
        // getDeclaredFields does not see inherited fields, and at least two tabs must have one for
        // the test to mean anything.
        Intent next = shadowOf(logIn(FLEET_USER, FLEET_PASSWORD)).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        List<Object> receivers = new ArrayList<>();
        for (Fragment tab : main.get().getSupportFragmentManager().getFragments())
            for (Field field : tab.getClass().getDeclaredFields())
                if (field.getName().equals("mMessageReceiver")) {
                    field.setAccessible(true);
                    receivers.add(field.get(tab));
                }
        assertTrue(receivers.size() >= 2);
        // Runs the full lifecycle to destroy, then reads LocalBroadcastManager's private
        // mReceivers map, which is keyed by receiver. None of the collected receivers may still be
        // a key.
        main.pause().stop().destroy();
        Field registered = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        registered.setAccessible(true);
        Map<?, ?> left = (Map<?, ?>) registered.get(LocalBroadcastManager.getInstance(Application.getApp()));
        for (Object receiver : receivers) assertFalse(left.containsKey(receiver));
    }

    @Test
    public void defaultHomeFromSettingsOpensItsTab() {
        // The setting is written before openMain because the tab is chosen when the activity is
        // created; fleet_status_view must select the tab at index 2.
        new SettingsPrefs(Application.getApp()).setDefaultHome("fleet_status_view");
        MainActivity main = openMain();
        assertEquals(2, ((TabLayout) main.findViewById(R.id.tabs)).getSelectedTabPosition());
    }

    @Test
    public void expiryRemindersNameTheDueVehicles() {
        MainActivity main = openMain();
        // Waits for five dialogs, one for each reminder kind checked below. Each body lists its
        // vehicles as "name (value) , " inside one pair of parentheses, which leaves a trailing ",
        // " before the closing one.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 5);
        Map<String, String> popups = popups();
        assertEquals("Your vehicle (HR26 Van Gurugram (" + setting(VAN, "object_expire_dt") + ") , DL03 Bike Courier ("
                + setting(BIKE, "object_expire_dt") + ") , ) has expired. Please contact us to renew it.", popups.get("Subscription expired"));
        assertEquals("Your vehicle (DL01 Truck Rohini (" + field(TRUCK, "Insurance Due Date").get("value")
                + ") , ) insurance is due to expire soon.", popups.get("Insurance expiring"));
        assertEquals("Your vehicle (HR26 Van Gurugram (" + field(VAN, "Pollution Due Date").get("value")
                + ") , ) pollution certificate is due to expire soon.", popups.get("Pollution certificate expiring"));
        assertEquals("Your vehicle (HR26 Van Gurugram (" + field(VAN, "Vehicle Fitness Due Date").get("value")
                + ") , ) fitness certificate is due to expire soon.", popups.get("Fitness certificate expiring"));
        assertEquals("Your vehicle (HR26 Van Gurugram (23950) , ) is due for an oil change.", popups.get("Oil change due"));

        // Uses the second dialog shown, taken here as the insurance one: its bottom button only
        // dismisses it. The first dialog's bottom button instead opens ContactUsActivity.
        Dialog insurance = ShadowDialog.getShownDialogs().get(1);
        insurance.findViewById(R.id.popup_bottom_button).performClick();
        assertFalse(insurance.isShowing());
        ShadowDialog.getShownDialogs().get(0).findViewById(R.id.popup_bottom_button).performClick();
        assertEquals(ContactUsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void remindersFollowTheirThresholds() {
        // Fifteen days ahead is close enough to name the truck in the insurance reminder, while
        // sixteen days ahead leaves the reefer out. A due odometer 100 above the van's current
        // reading must raise no oil-change dialog. Four dialogs are expected in all.
        field(TRUCK, "Insurance Due Date").put("value", daysFromToday(15));
        field(REEFER, "Insurance Due Date").put("value", daysFromToday(16));
        field(TRUCK, "Service Due Date").put("value", daysFromToday(0));
        field(VAN, "Service Due By Odometer").put("value", String.valueOf(Long.parseLong(setting(VAN, "odometer")) + 100));
        openMain();
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 4);
        Map<String, String> popups = popups();
        assertEquals("Your vehicle (DL01 Truck Rohini (" + daysFromToday(15) + ") , ) insurance is due to expire soon.",
                popups.get("Insurance expiring"));
        assertFalse(popups.containsKey("Oil change due"));
    }
}
