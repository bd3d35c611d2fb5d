/*
 * Drives the main screen's Settings tab under Robolectric against the test server from
 * JobTestBase. Each test logs in and starts MainActivity from the intent the login screen
 * launched, then turns the view pager to page 4. It clicks a control and runs the main looper,
 * then checks the results: tokens and passwords on the server, notification channels, saved
 * preferences, toasts and the next activity started. The start and showTab helpers wait for data
 * that loads in the background before any view is touched. started drains the activity's queue of
 * started intents, so a second call only sees intents started after the first.
 */
package com.fenlarel.gps.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.JobTestBase;
import com.fenlarel.gps.R;
import com.fenlarel.gps.activities.LoginActivity;
import com.fenlarel.gps.activities.MainActivity;
import com.fenlarel.gps.activities.SplashActivity;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;
import com.fenlarel.gps.sharedPrefs.MainPrefs;
import com.fenlarel.gps.sharedPrefs.SettingsPrefs;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J33-J36: the Settings tab's switches, default home, language and change password. */
public class SettingsFragmentV2Test extends JobTestBase {

    /**
     * The activity under test, set by openSettings or by the test itself; showTab and click read
     * it, so it must be set before they run.
     */
    private MainActivity main;

    /** Starts Main and waits until it has loaded the vehicles (and the Events tab, when it is built). */
    private MainActivity start(Intent intent) {
        // setup() takes the activity through create, start and resume, so its fragments and views
        // exist on return.
        MainActivity m = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        MainPrefs objects = new MainPrefs(m, MainPrefs.FN_OBJECTS);
        // Blocks until the objects preferences hold a non-empty value under KEY_IMEI, which the
        // tests take as the vehicle list having been fetched and stored.
        waitFor(() -> !objects.getData(MainPrefs.KEY_IMEI).isEmpty());
        RecyclerView events = m.findViewById(R.id.notification_recycler_view);
        // The Events list exists only once its page's fragment is built; when it is, wait until it
        // has an adapter so later reads do not race its loading.
        if (events != null) waitFor(() -> events.getAdapter() != null);
        return m;
    }

    /**
     * Page 0 is the list view, whose rows listTime reads, and page 4 is Settings; changing page
     * can build the Events fragment, so its adapter is awaited again.
     */
    private void showTab(int tab) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(tab);
        RecyclerView events = main.findViewById(R.id.notification_recycler_view);
        if (events != null) waitFor(() -> events.getAdapter() != null);
    }

    private void openSettings(String user, String password) {
        // The intent the login screen started is replayed into a new MainActivity, so Main gets
        // whatever extras login passes.
        main = start(shadowOf(logIn(user, password)).getNextStartedActivity());
        showTab(4);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // Running the main looper lets work the click posted (toasts, dialogs, activity restarts)
        // finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last screen the activity started (permission requests aside). */
    static String started(Activity activity) {
        String last = null;
        // Reads started intents until the queue is empty and keeps the last one with a component;
        // intents with no component are skipped, so null means no screen was started.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; )
            if (i.getComponent() != null) last = i.getComponent().getClassName();
        return last;
    }

    /** The first row's server time on the List View tab. */
    private String listTime() {
        RecyclerView rows = main.findViewById(R.id.devices_recycler_view);
        // Rows are laid out in the background, so wait until at least one child exists before
        // reading the first.
        waitFor(() -> rows.getChildCount() > 0);
        return ((TextView) rows.getChildAt(0).findViewById(R.id.serverTimeTextview)).getText().toString();
    }

    @Test
    public void switchesMoveTheTokenRebuildChannelsAndSetTheTimeFormat() throws Exception {
        // The next intent is taken before the reflection below so that Main starts from this
        // login.
        Intent next = shadowOf(logIn(FLEET_USER, FLEET_PASSWORD)).getNextStartedActivity();
        // Helper registers the token for the email in its own LoginSettings, made from the
        // Application it first saw: under Robolectric maybe an earlier test's. It gets this login.
        Field login = Helper.class.getDeclaredField("loginSettings");
        login.setAccessible(true);
        System.out.println("STATIC EMAIL " + ((LoginSettings) login.get(null)).getEMAIL());
        ((LoginSettings) login.get(null)).setEMAIL(FLEET_USER);
        main = start(next);
        // With default settings the server time shows in 12-hour form with AM or PM, for example
        // 2024-01-05 03:04:05 PM.
        assertTrue(listTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d [AP]M"));
        showTab(4);
        // Main registered the push token when it started; the switch removes it and registers it again.
        waitFor(() -> server.fleet().deviceIds.containsKey(FLEET_USER));
        // The waits below poll this same set, so they see the removal and the new registration as
        // they happen.
        Set<String> tokens = server.fleet().deviceIds.get(FLEET_USER);
        // The first click turns notifications off: the token leaves the set and IS_NOTIFICATION is
        // saved as false.
        click(R.id.notification_alert_switch);
        waitFor(tokens::isEmpty);
        assertFalse(new SettingsPrefs(main).getIS_NOTIFICATION());
        click(R.id.notification_alert_switch);
        // Turning the switch back on registers exactly one token again.
        waitFor(() -> tokens.size() == 1);

        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        // Turning voice alerts on creates the event_overspeed channel, turning them off deletes
        // it, and the event_notification channel stays either way.
        click(R.id.voice_notification_alert_switch);
        assertNotNull(notifications.getNotificationChannel("event_overspeed"));
        click(R.id.voice_notification_alert_switch);
        assertNull(notifications.getNotificationChannel("event_overspeed"));
        assertNotNull(notifications.getNotificationChannel("event_notification"));

        // The date format switch turns the list's times to 24-hour form with no AM or PM, checked
        // after going back to page 0.
        click(R.id.date_time_format_switch);
        showTab(0);
        assertTrue(listTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void viewerSeesNoAccountCards() {
        openSettings(VIEWER_USER, VIEWER_PASSWORD);
        for (int id : new int[]{R.id.notification_card_view, R.id.change_device_settings_card_view, R.id.change_password_card_view, R.id.language_card_view})
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        // The logout label shows the user, the role in parentheses and " - Logout", spaces
        // included.
        assertEquals(VIEWER_USER + " ( viewer )  - Logout", ((TextView) main.findViewById(R.id.logout_text_view)).getText().toString());
    }

    @Test
    public void defaultHomeRestartsMainOnThatTab() {
        openSettings(FLEET_USER, FLEET_PASSWORD);
        // Image index tab - 1 sets the default home, and the restarted Main opens on tab % 3: the
        // first image gives page 1, the second page 2, the third (the list view) page 0.
        int[] images = {R.id.default_home_view_image_view, R.id.default_fleet_status, R.id.default_list_view_image_view};
        for (int tab = 1; tab <= 3; tab++) {
            click(images[tab - 1]);
            assertEquals(Application.getApp().getString(R.string.default_home_screen_changed), ShadowToast.getTextOfLatestToast());
            // Saving a default home finishes this Main and starts a new Main, seen through
            // started.
            assertTrue(main.isFinishing());
            assertEquals(MainActivity.class.getName(), started(main));
            // A fresh Main built from a plain intent still opens on the saved tab, so the choice
            // comes from stored settings, not from extras.
            TabLayout tabs = start(new Intent(main, MainActivity.class)).findViewById(R.id.tabs);
            assertEquals(tab % 3, tabs.getSelectedTabPosition());
        }
    }

    @Test
    public void languageRestartsTheAppInThatLocale() {
        openSettings(FLEET_USER, FLEET_PASSWORD);
        click(R.id.language_card_view);
        // The language picker is an AppCompat list dialog; its ListView gives the rows to click.
        ListView languages = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicking row 1 (position 1, id 1) picks the locale that is saved as "hi" below.
        languages.performItemClick(languages.getAdapter().getView(1, null, languages), 1, 1);
        assertEquals(SplashActivity.class.getName(), started(main));
        assertTrue(main.isFinishing());
        assertEquals("hi", new SettingsPrefs(main).getLOCALE());
        // The splash routes to Main, which takes the chosen locale.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moving the clock on one second lets the splash's delayed routing run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), started(splash));
        MainActivity again = start(new Intent(splash, MainActivity.class));
        assertEquals("hi", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Labels from the layouts and from code show in Hindi.
        main = again;
        // The "All" tab label is filled in once the vehicles load, so wait for the translated
        // label with its count of 5.
        waitFor(() -> text(main, R.id.all_text_view).equals("सभी (5)"));
        showTab(4);
        assertEquals("सूचनाएँ", text(main, R.id.notification_alert_switch));
    }

    /** Fills the change password dialog and submits it; returns the dialog. */
    private Dialog changePassword(String old, String password, String again) {
        // The card click opens the dialog, which is then the latest dialog Robolectric has
        // recorded.
        click(R.id.change_password_card_view);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.old_pswd_edit_text)).setText(old);
        ((EditText) dialog.findViewById(R.id.new_pswd_edit_text)).setText(password);
        ((EditText) dialog.findViewById(R.id.new_pswd_edit_text2)).setText(again);
        dialog.findViewById(R.id.submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is returned so callers can check field errors or whether it is still showing.
        return dialog;
    }

    @Test
    public void changePasswordThenLogInWithTheNewOne() {
        openSettings(FLEET_USER, FLEET_PASSWORD);
        changePassword(FLEET_PASSWORD, "s3cret!", "s3cret!");
        // The save request finishes in the background, and Main finishes only when the server
        // accepts the change.
        waitFor(() -> main.isFinishing());
        assertEquals("s3cret!", server.fleet().password(FLEET_USER));
        assertEquals(Application.getApp().getString(R.string.password_changed_relogin), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(main));
        // Signs in again with the new password, which the server now holds.
        logIn(FLEET_USER, "s3cret!");
    }

    @Test
    public void passwordChecksStopTheRequest() {
        openSettings(FLEET_USER, FLEET_PASSWORD);
        // A three-character password fails the length check and shows an error on the new password
        // field.
        Dialog dialog = changePassword(FLEET_PASSWORD, "abc", "abc");
        EditText password = dialog.findViewById(R.id.new_pswd_edit_text);
        assertEquals(main.getString(R.string.pswd_length_constraint), password.getError().toString());
        // Two different new passwords bring up a toast, and the dialog stays open.
        dialog = changePassword(FLEET_PASSWORD, "s3cret!", "s3cret?");
        assertEquals(main.getString(R.string.pswd_not_matched), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Neither failed check sent a save_user_settings request to the server.
        assertFalse(server.fleet().requests.toString().contains("save_user_settings"));
        // The server refuses a wrong old password: the user stays signed in and is told so.
        changePassword("wrong1", "s3cret!", "s3cret!");
        // Only this third attempt reaches the server, which returns the error text that the toast
        // shows as is.
        waitFor(() -> server.fleet().requests.toString().contains("save_user_settings"));
        waitFor(() -> "ERROR_INCORRECT_PASSWORD".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(main.isFinishing());
        // The stored password is left as it was, and Main does not finish.
        assertEquals(FLEET_PASSWORD, server.fleet().password(FLEET_USER));
    }
}
