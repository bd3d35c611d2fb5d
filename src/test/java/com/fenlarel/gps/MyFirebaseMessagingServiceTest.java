package com.fenlarel.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.fenlarel.gps.activities.MainActivity;
import com.fenlarel.gps.fragments.NotificationsFragmentTest;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J32 Push messages become notifications on their channel; a new token is stored and sent. */
public class MyFirebaseMessagingServiceTest extends JobTestBase {

    private final NotificationManager notifications = Application.getApp().getSystemService(NotificationManager.class);

    /** Delivers an intent to the service as the messaging stand-in does. */
    private static void deliver(Intent intent) {
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1).destroy();
    }

    /** A data push with this title and body; returns the notification it posted. */
    private Notification push(String title, String body) throws InterruptedException {
        int before = shadowOf(notifications).getAllNotifications().size();
        // The notification id is the clock's millisecond: a push a moment later gets its own.
        Thread.sleep(2);
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", title).putExtra("body", body).putExtra("from", "sender"));
        List<Notification> all = shadowOf(notifications).getAllNotifications();
        assertEquals(before + 1, all.size());
        return all.stream().max(Comparator.comparingLong(x -> x.when)).get();
    }

    @Test
    public void pushPostsNotificationThatOpensMainAndNewTokenIsSent() throws Exception {
        logIn(FLEET_USER, FLEET_PASSWORD);
        // Voice alerts are off by default: the overspeed push goes to the channel that exists.
        Notification n = push("Overspeed", "DL01 Truck 72 kmph");
        assertEquals("Overspeed", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("DL01 Truck 72 kmph", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("event_notification", n.getChannelId());
        assertNotNull(notifications.getNotificationChannel(n.getChannelId()));

        n.contentIntent.send();
        Intent tap = shadowOf(Application.getApp()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, tap.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-2"));
        waitFor(() -> server.fleet().deviceIds.getOrDefault(FLEET_USER, Set.of()).contains("token-2"));
        assertEquals("token-2", new LoginSettings(Application.getApp()).getFCMToken());
    }

    @Test
    public void channelFollowsTheTitleWhenVoiceAlertsAreOn() throws Exception {
        Helper.createNotificationChannel(true);
        String[][] byTitle = {{"Overspeed", "event_overspeed"}, {"Ignition On", "event_ignition_on"}, {"IGNITION OFF", "event_ignition_off"},
                {"Zone Out (Depot)", "event_zone_out"}, {"Engine Locked", "event_engine_locked"}, {"Power cut", "event_notification"}};
        for (String[] t : byTitle) {
            Notification n = push(t[0], "DL01 Truck");
            assertEquals(t[0], t[1], n.getChannelId());
            assertNotNull(notifications.getNotificationChannel(n.getChannelId()));
        }
        // Voice alerts off again: the same titles all go to the default channel.
        Helper.createNotificationChannel(false);
        for (String[] t : byTitle) assertEquals("event_notification", push(t[0], "DL01 Truck").getChannelId());
    }
}
