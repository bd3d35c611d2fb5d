/*
 * Receives Firebase Cloud Messaging callbacks: new registration tokens are handed to Helper, and
 * each data message with a title and body becomes a local notification. The title, stripped of
 * spaces and lowercased, picks an event channel. If that channel is not registered, the default
 * alert channel is used instead. Tapping the notification relaunches MainActivity in a fresh task.
 */
package com.fenlarel.gps;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fenlarel.gps.activities.MainActivity;
import com.fenlarel.gps.helpers.Helper;

import java.util.Objects;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMessagingServ";

    /**
     * Called when a new registration token is generated.
     */

    @Override
    public void onNewToken(@NonNull String token) {
        /*
         * Save new token
         */
        Helper.setNewToken(token);
        super.onNewToken(token);
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        /*
         * Only data messages are handled here; the notification channel is chosen from the title.
         */

        if (remoteMessage.getData().size() > 0) {
            // Any failure is printed and the message is dropped with no notification. For example,
            // a missing title makes replaceAll throw.
            try {
                String title = remoteMessage.getData().get("title");
                String body = remoteMessage.getData().get("body");

                String notificationChannel = getString(R.string.alert_notification_channel_id);

                String notificationTitle = title.replaceAll(" ", "").toLowerCase();

                // The low 32 bits of the current time serve as the id, so messages arriving in
                // different milliseconds get separate notifications instead of replacing each
                // other.
                int notificationId = (int) System.currentTimeMillis();

                // The checks run in order and the first match wins. For example, "Ignition Off"
                // becomes "ignitionoff", fails the overspeed and ignitionon tests, and selects
                // event_ignition_off. A title that matches none keeps the default channel.
                if (notificationTitle.contains("overspeed")) {
                    notificationChannel = "event_overspeed";
                } else if (notificationTitle.toLowerCase().contains("ignitionon")) {
                    notificationChannel = "event_ignition_on";
                } else if (notificationTitle.toLowerCase().contains("ignitionoff")) {
                    notificationChannel = "event_ignition_off";
                } else if (notificationTitle.toLowerCase().contains("acon")) {
                    notificationChannel = "event_ac_on";
                } else if (notificationTitle.toLowerCase().contains("acoff")) {
                    notificationChannel = "event_ac_off";
                } else if (notificationTitle.toLowerCase().contains("enginelocked")) {
                    notificationChannel = "event_engine_locked";
                } else if (notificationTitle.toLowerCase().contains("engineunlocked")) {
                    notificationChannel = "event_engine_unlocked";
                } else if (notificationTitle.toLowerCase().contains("gpsoffline")) {
                    notificationChannel = "event_gps_offline";
                } else if (notificationTitle.toLowerCase().contains("gpswirecutalert")) {
                    notificationChannel = "event_gps_wire_cut_alert";
                } else if (notificationTitle.toLowerCase().contains("moving")) {
                    notificationChannel = "event_moving";
                } else if (notificationTitle.toLowerCase().contains("stopped")) {
                    notificationChannel = "event_stopped";
                } else if (notificationTitle.toLowerCase().contains("zonein")) {
                    notificationChannel = "event_zone_in";
                } else if (notificationTitle.toLowerCase().contains("zoneout")) {
                    notificationChannel = "event_zone_out";
                }
                // The event channels exist only while voice alerts are on; a notification posted to
                // a missing channel is dropped, so it goes to the default channel then.
                if (NotificationManagerCompat.from(this).getNotificationChannel(notificationChannel) == null) {
                    notificationChannel = getString(R.string.alert_notification_channel_id);
                }

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                Intent notificationIntent = new Intent(this, MainActivity.class);
                // Tapping clears the existing task and opens MainActivity as its new root.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                // Request code 0 and an identical intent mean every notification shares one
                // PendingIntent. FLAG_IMMUTABLE is required for PendingIntents on Android 12 and
                // later.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        notificationIntent,
                        PendingIntent.FLAG_IMMUTABLE);

                // The channel is passed both to the builder and to setChannelId. Vibration follows
                // the default pattern, and the body expands through BigTextStyle.
                Notification notification = new NotificationCompat.
                        Builder(getApplicationContext(), notificationChannel).
                        setSmallIcon(R.drawable.ic_launcher_web_custom).
                        setContentTitle(title).
                        setContentText(body).
                        setStyle(new NotificationCompat.BigTextStyle().bigText(body)).
                        setChannelId(notificationChannel).
                        setContentIntent(pendingIntent).
                        setDefaults(Notification.DEFAULT_VIBRATE).
                        build();

                // requireNonNull turns a missing NotificationManager into an exception that the
                // catch below handles.
                Objects.requireNonNull(notificationManager).notify(notificationId, notification);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
