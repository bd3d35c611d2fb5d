/*
 * Does for wire-cut alerts what the parking service does for parking: a foreground notification
 * shows how many vehicles have wire-cut alerts enabled, and every 10 seconds WireCutAlertHelper
 * checks for battery changes. A reported vehicle whose alert is enabled gets the alarm sound and a
 * violation notification under its own ID. The ongoing count notification is refreshed on the
 * update channel each pass.
 */
package com.fenlarel.gps;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.fenlarel.gps.activities.MainActivity;
import com.fenlarel.gps.callbacks.OnChange;
import com.fenlarel.gps.helpers.WireCutAlertHelper;
import com.fenlarel.gps.sharedPrefs.CustomAlertPref;

public class WireCutForegroundService extends Service {
    /**
     * IMEIs stored under the "wire_cut" key supply both the enabled check and the vehicle count.
     */
    private final CustomAlertPref customAlertPref = new CustomAlertPref("wire_cut");
    private static final String TAG = "WireCutForegroundServic";
    private static final Handler handler = new Handler();
    /**
     * IDs 1339 and 1340 differ from the parking service's 1337 and 1338, so both services can show
     * notifications at the same time.
     */
    private static final int NOTIFICATION_ID = 1339;
    private static final int VIOLATION_NOTIFICATION_ID = 1340;
    private int number_of_vehicles = 0;

    private NotificationCompat.Builder builder;

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // repeat the alert check every 10s
            WireCutAlertHelper.checkBatteryChange(new OnChange() {
                @Override
                public void playAlarmAndSetNotification(String imei, String vehicle_number) {

                    if (customAlertPref.getIsEnabled(imei)) {
                        builder.setChannelId("alert_violation_channel_id");
                        builder.setContentText(getString(R.string.wire_cut_detected) + " : " + vehicle_number);
                        WireCutAlertHelper.startAlarmSound(imei, vehicle_number);
                        startForeground(VIOLATION_NOTIFICATION_ID, builder.build());
                    }
                }
            });

            // Each pass resets the channel and text, since the callback may have left the builder
            // on the violation channel.
            number_of_vehicles = customAlertPref.getAllImei().size();
            builder.setChannelId("alert_update_channel_id");
            builder.setContentText(number_of_vehicles + " " + getString(R.string.vehicles_enabled));
            startForeground(NOTIFICATION_ID, builder.build());

            handler.postDelayed(runnable, 10000);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the exact action "stop_service_action" stops the service. Any other action, or
        // none, starts the foreground notification and polling.
        final String action = intent.getAction();

        if (action != null && action.equals("stop_service_action")) {
            stopForeground(true);
            stopSelf();
        } else {
            Intent i = new Intent(this, MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_IMMUTABLE);

            builder = new NotificationCompat.Builder(this, "alert_update_channel_id")
                    .setContentTitle(getString(R.string.wire_cut_update))
                    .setContentText(number_of_vehicles + " " + getString(R.string.vehicles_enabled))
                    .setSmallIcon(R.drawable.notification_icon)
                    .setContentIntent(pendingIntent);
            Notification notification = builder.build();

            // If startForeground fails, the error is only logged and polling does not begin.
            try {
                startForeground(NOTIFICATION_ID, notification);
                // Clearing queued runs before posting keeps a single polling loop across repeated
                // start commands.
                handler.removeCallbacks(runnable);
                handler.post(runnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Removes the next scheduled pass. The handler is static, so without this step the loop
        // would outlive the service.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
