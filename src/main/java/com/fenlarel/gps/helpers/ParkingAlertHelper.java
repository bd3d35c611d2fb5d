/*
 * Drives the parking alarm: it starts and stops a foreground service, loops an alarm sound for
 * tripped devices, and shows a dialog to silence the alarm or pick a device to lock. The "parking"
 * CustomAlertPref holds which devices are alarming and their names. startAlarmSound writes there,
 * and checkIsAlarmRunning reads it back later from an activity. checkForIgnitionChange fetches
 * object data, then checks each watched IMEI's stored object and settings JSON and reports any
 * ignition-type sensor reading ON through the OnParkingChange callback. All state is static and
 * shared by every caller.
 */
package com.fenlarel.gps.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.ParkingForegroundService;
import com.fenlarel.gps.R;
import com.fenlarel.gps.activities.LockActivity;
import com.fenlarel.gps.asyncktask.FetchFnObject;
import com.fenlarel.gps.callbacks.OnDataLoadedListener;
import com.fenlarel.gps.callbacks.OnParkingChange;
import com.fenlarel.gps.model.FnSettingsModel;
import com.fenlarel.gps.sharedPrefs.CustomAlertPref;
import com.fenlarel.gps.sharedPrefs.MainPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParkingAlertHelper {
    private static final String TAG = "ParkingAlertHelper";
    /**
     * Created once when the class loads, so every parking alarm shares this one player.
     */
    private static final MediaPlayer mediaPlayer = MediaPlayer.create(Application.getApp(), R.raw.caralarm);
    private static final CustomAlertPref customAlertPref = new CustomAlertPref("parking");
    private static final MainPrefs fnSettingsMainPrefs = new MainPrefs(Application.getApp(), "fn_settings");
    private static final MainPrefs fnObjectMainPrefs = new MainPrefs(Application.getApp(), "fn_objects");


    /**
     * A failure to start the service is printed and otherwise ignored.
     */
    public static void startService() {
        Intent intent = new Intent(Application.getApp(), ParkingForegroundService.class);
        try {
            ContextCompat.startForegroundService(Application.getApp(), intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The sound is silenced first. The stop request then goes to the service as an intent carrying
     * the stop_service_action action.
     */
    public static void stopService() {
        stopAlarm();
        Intent intent = new Intent(Application.getApp(), ParkingForegroundService.class);
        intent.setAction("stop_service_action");
        ContextCompat.startForegroundService(Application.getApp(), intent);
    }

    /**
     * Records the device as alarming, with its name, before sound starts. The isPlaying check
     * keeps a second tripped device from restarting a loop that is already playing.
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

            // Returning here when nothing is alarming also guarantees the builder below is
            // non-empty before its last character is deleted.
            if (alarmPlayingDevices.size() == 0) return;

            final Dialog alertDialog = new Dialog(activity);
            alertDialog.setContentView(R.layout.alert_alarm_view);
            ImageView alertImageView = alertDialog.findViewById(R.id.alert_image_view);
            alertImageView.setImageResource(R.drawable.parking_image);
            TextView deviceNameTv = alertDialog.findViewById(R.id.objects_name_text_view);

            StringBuilder objectBuilder = new StringBuilder();

            // For example, devices named Car and Van give "Car,Van" once the trailing comma is
            // removed. The order follows the map's iteration.
            for (Map.Entry<String, String> entry : alarmPlayingDevices.entrySet()) {
                objectBuilder.append(entry.getValue()).append(",");
            }

            // Remove the last appended ","
            objectBuilder = objectBuilder.deleteCharAt(objectBuilder.length() - 1);

            deviceNameTv.setText(objectBuilder.toString());

            // Tapping the image silences the alarm and closes the dialog without opening the
            // device list.
            alertImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopAlarm();
                    alertDialog.dismiss();
                }
            });

            Button button = alertDialog.findViewById(R.id.engine_access_button);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "onClick() called with: v = [" + view + "]");

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setIcon(R.drawable.ic_launcher_web_custom);
                    alertDialogBuilder.setTitle(R.string.select_one_name);
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, android.R.layout.select_dialog_item);
                    // imeiList is filled in the same keySet loop as the adapter, so list position
                    // which maps back to the IMEI of the row tapped.
                    final List<String> imeiList = new ArrayList<>();

                    for (String imei : alarmPlayingDevices.keySet()) {
                        arrayAdapter.add(alarmPlayingDevices.get(imei));
                        imeiList.add(imei);
                    }


                    alertDialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                            // Settings are read by IMEI from the fn_settings prefs and handed to
                            // LockActivity. lock_cmd and unlock_cmd carry the values of getModel
                            // and getVin.
                            MainPrefs fnSettingsMainPrefs = new MainPrefs(activity, "fn_settings");

                            String imei = imeiList.get(which);
                            String data = fnSettingsMainPrefs.getData(imei);
                            FnSettingsModel fnSettingsModel = new FnSettingsModel(data);
                            Intent intent = new Intent(activity, LockActivity.class);
                            intent.putExtra("sim_number", fnSettingsModel.getSimNumber());
                            intent.putExtra("lock_cmd", fnSettingsModel.getModel());
                            intent.putExtra("unlock_cmd", fnSettingsModel.getVin());
                            intent.putExtra("imei", imei);
                            activity.startActivity(intent);
                            dialog.dismiss();
                        }
                    });

                    alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    // The device list opens while the alert dialog closes and the alarm stops in
                    // the same click, so the user picks a device with the sound already off.
                    alertDialogBuilder.show();
                    alertDialog.dismiss();
                    stopAlarm();

                }
            });
            alertDialog.show();
        } catch (Exception e) {
            // Any failure while building or showing the dialog is printed, and nothing further
            // happens.
            e.printStackTrace();
        }

    }


    /**
     * Clears the stored alarming state and pauses the player, so a later start resumes the same
     * player.
     */
    private static void stopAlarm() {
        customAlertPref.stopRunningAlarm();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public static void checkForIgnitionChange(OnParkingChange onParkingChange) {
        // The IMEI set is read before the fetch. The loop uses only data stored in the fn_objects
        // and fn_settings prefs, not the fetched response string.
        final Set<String> imeiSet = customAlertPref.getAllImei();

        // Runs on AsyncTask's serial executor, so it queues behind other tasks on that executor.
        new FetchFnObject(new OnDataLoadedListener() {
            @Override
            public void onSuccess(String response) {
                for (String imei : imeiSet) {
                    try {
                        String lastObjectJsonStr = fnObjectMainPrefs.getData(imei);
                        JSONObject lastObjectJson = new JSONObject(lastObjectJsonStr);
                        JSONArray dArray = lastObjectJson.getJSONArray("d");
                        JSONArray lastObjectJsonArray = new JSONArray();

                        // With an empty d array the row stays empty, and sensor values are read
                        // against no data.
                        if (dArray.length() != 0) {
                            lastObjectJsonArray = dArray.getJSONArray(0);
                        }

                        FnSettingsModel fnSettingsModelObj = new FnSettingsModel(fnSettingsMainPrefs.getData(imei));

                        String objectName = fnSettingsModelObj.getName();

                        JSONObject sensorJsonObject = fnSettingsModelObj.getSensorJsonObject();

                        JSONArray sensorArray = new JSONArray();
                        // With no sensor object, sensorArray stays empty and the sensor loop is
                        // skipped.
                        if (sensorJsonObject != null) {
                            sensorArray = sensorJsonObject.names();
                        }

                        for (int i = 0; i < sensorArray.length(); i++) {
                            JSONObject sensorNameJsonObject = sensorJsonObject.getJSONObject(sensorArray.getString(i));
                            String name = sensorNameJsonObject.getString("name");
                            // The match is a case-sensitive substring test, so "ACC 1" matches but
                            // "acc" does not.
                            if (name.contains("IGNITION") || name.contains("ACC") || name.contains("Engine") || name.contains("Engine Status")) {

                                String result = Helper.getSensorValueForResultTypeLogic(sensorNameJsonObject, lastObjectJsonArray);
                                // Only an exact "ON" result raises the callback. It can fire once
                                // per matching sensor of the same device.
                                if (result.equals("ON")) {
                                    onParkingChange.playAlarmAndSetNotification(imei, objectName);
                                }
                            }

                        }
                    } catch (Exception e) {
                        // An error for one IMEI is printed, and the loop moves on to the next one.
                        e.printStackTrace();
                    }

                }
            }

            // Fetch errors are ignored, so no ignition check happens when the fetch fails.
            @Override
            public void onError(String error) {

            }
        }).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

    }
}
