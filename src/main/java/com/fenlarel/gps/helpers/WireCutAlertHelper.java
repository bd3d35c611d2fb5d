/*
 * Drives the wire-cut alarm: it starts and stops its foreground service, loops an alarm sound, and
 * shows a dialog that only silences it. startAlarmSound records alarming devices in the "wire_cut"
 * CustomAlertPref, and checkIsAlarmRunning reads them back. checkBatteryChange fetches object
 * data, then scans each watched IMEI's stored values for battery keys and reports any that read
 * "0" through the OnChange callback.
 */
package com.fenlarel.gps.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.R;
import com.fenlarel.gps.WireCutForegroundService;
import com.fenlarel.gps.asyncktask.FetchFnObject;
import com.fenlarel.gps.callbacks.OnChange;
import com.fenlarel.gps.callbacks.OnDataLoadedListener;
import com.fenlarel.gps.model.FnSettingsModel;
import com.fenlarel.gps.sharedPrefs.CustomAlertPref;
import com.fenlarel.gps.sharedPrefs.MainPrefs;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class WireCutAlertHelper {
    private static final String TAG = "WireCutAlertHelper";
    /**
     * One player, created at class load, is shared by every alarm from this class. It is separate
     * from the parking player.
     */
    private static final MediaPlayer mediaPlayer = MediaPlayer.create(Application.getApp(), R.raw.caralarm);
    private static final CustomAlertPref customAlertPref = new CustomAlertPref("wire_cut");
    private static final MainPrefs fnSettingsMainPrefs = new MainPrefs(Application.getApp(), "fn_settings");
    private static final MainPrefs fnObjectMainPrefs = new MainPrefs(Application.getApp(), "fn_objects");

    private final Set<String> isPlayingAlarmSet = new HashSet<>();

    /**
     * A failure to start the service propagates to the caller.
     */
    public static void startService() {
        Intent intent = new Intent(Application.getApp(), WireCutForegroundService.class);
        ContextCompat.startForegroundService(Application.getApp(), intent);
    }

    public static void stopService() {
        stopAlarm();
        Intent intent = new Intent(Application.getApp(), WireCutForegroundService.class);
        intent.setAction("stop_service_action");
        ContextCompat.startForegroundService(Application.getApp(), intent);
    }

    /**
     * The isPlaying check keeps a second tripped device from restarting the loop. Each device is
     * still recorded as alarming.
     */
    public static void startAlarmSound(String imei, String objectName) {
        customAlertPref.setAlarmPlaying(imei, true);
        customAlertPref.mapImeiAndName(imei, objectName);
        mediaPlayer.setLooping(true);
        if (!mediaPlayer.isPlaying()) mediaPlayer.start();
    }

    public static void checkIsAlarmRunning(Activity activity) {
        try {
            Map<String, String> alarmPlayingDevices = customAlertPref.getAlarmPlayingDevicesName();
            if (alarmPlayingDevices.size() == 0) return;

            final Dialog alertDialog = new Dialog(activity);
            alertDialog.setContentView(R.layout.alert_alarm_view);
            ImageView alertImageView = alertDialog.findViewById(R.id.alert_image_view);
            alertImageView.setImageResource(R.drawable.wire_cut_alert);
            alertImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopAlarm();
                    alertDialog.dismiss();
                }
            });

            // The shared alert layout includes a lock button, which is hidden here. Tapping the
            // image is the only action left.
            Button button = alertDialog.findViewById(R.id.engine_access_button);
            button.setVisibility(View.GONE);

            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Clears the stored alarm state and pauses the player, so the next start resumes it.
     */
    private static void stopAlarm() {
        customAlertPref.stopRunningAlarm();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public static void checkBatteryChange(OnChange onChange) {
        // The IMEIs are captured before the fetch. The loop then reads JSON stored in prefs, not
        // the fetched response.
        final Set<String> imeiSet = customAlertPref.getAllImei();

        new FetchFnObject(new OnDataLoadedListener() {
            @Override
            public void onSuccess(String response) {
                for (String imei : imeiSet) {
                    try {
                        String lastObjectJsonStr = fnObjectMainPrefs.getData(imei);
                        JSONObject lastObjectJson = new JSONObject(lastObjectJsonStr);
                        JSONArray dArray = lastObjectJson.getJSONArray("d");
                        JSONArray lastObjectJsonArray = new JSONArray();

                        if (dArray.length() != 0) {
                            lastObjectJsonArray = dArray.getJSONArray(0);
                        }

                        // Reads the element at index 7 of the first row as a key/value object. An
                        // empty or shorter row throws here, which skips this IMEI.
                        JSONObject lastObject = lastObjectJsonArray.getJSONObject(7);
                        for (int i = 0; i < lastObject.length(); i++) {
                            String key = lastObject.names().getString(i);
                            String value = lastObject.getString(key);
                            // Keys containing "bats" or "backbat" are checked. For example,
                            // {"bats":"0"} raises the callback and logs, while {"bats":"1"} only
                            // logs. A device with both keys at "0" triggers the callback twice.
                            if (key.contains("bats") || key.contains("backbat")) {
                                FnSettingsModel fnSettingsModelObj = new FnSettingsModel(fnSettingsMainPrefs.getData(imei));
                                String objectName = fnSettingsModelObj.getName();

                                if (value.equals("0")) onChange.playAlarmAndSetNotification(imei, objectName);

                                Log.i(TAG, "onSuccess: "+ objectName + " -- "+ key + " -- "+value);
                            }
                        }
                    } catch (Exception e) {
                        // An error for one IMEI is printed, and the remaining IMEIs are still
                        // checked.
                        e.printStackTrace();
                    }

                }
            }

            // Fetch errors are ignored, so no battery check happens when the fetch fails.
            @Override
            public void onError(String error) {

            }
        }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

    }
}
