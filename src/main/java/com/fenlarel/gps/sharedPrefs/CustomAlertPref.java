/*
 * Keeps per-user alert state for devices keyed by IMEI in three preference files whose names start
 * with the user name. One file holds the IMEIs with alerts enabled, one maps IMEIs to display
 * names, and one marks IMEIs whose alarm is playing. Stopping the alarm clears each playing IMEI
 * from both the playing file and the enabled file, while names stay in place for later lookups.
 */
package com.fenlarel.gps.sharedPrefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenlarel.gps.Application;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CustomAlertPref {
    private static final String TAG = "CustomAlertPref";
    SharedPreferences imeiSharedPreferences;
    SharedPreferences alarmPlayingSharedPreferences;
    SharedPreferences imeiNameSharedPreferences;

    public CustomAlertPref(String userName) {
        imeiSharedPreferences = Application.getApp().getSharedPreferences(userName + "_shared_pref",
                Context.MODE_PRIVATE);
        imeiNameSharedPreferences = Application.getApp().getSharedPreferences(userName + "_imei_name_shared_pref",
                Context.MODE_PRIVATE);
        alarmPlayingSharedPreferences = Application.getApp().getSharedPreferences(userName + "_alarm_playing_shared_pref",
                Context.MODE_PRIVATE);
    }

    /**
     * An absent IMEI reads as false, and the only writer here stores true, so any key that is
     * present means enabled.
     */
    public boolean getIsEnabled(String imei) {
        return imeiSharedPreferences.getBoolean(imei, false);
    }

    public void removeImei(String imei) {
        imeiSharedPreferences.edit().remove(imei).apply();
    }

    public void addImei(String imei) {
        imeiSharedPreferences.edit().putBoolean(imei, true).apply();
    }

    public Set<String> getAllImei() {
        return imeiSharedPreferences.getAll().keySet();
    }

    public void setAlarmPlaying(String imei, boolean isPlaying) {
        alarmPlayingSharedPreferences.edit().putBoolean(imei, isPlaying).apply();
    }

    public void mapImeiAndName(String imei, String name) {
        imeiNameSharedPreferences.edit().putString(imei, name).apply();
    }

    /**
     * Every IMEI ever passed to setAlarmPlaying is removed from the playing file and also loses
     * its enabled flag, whether it was stored as true or false.
     */
    public void stopRunningAlarm() {
        Set<String> imeis = alarmPlayingSharedPreferences.getAll().keySet();
        for (String imei : imeis) {
            alarmPlayingSharedPreferences.edit().remove(imei).apply();
            imeiSharedPreferences.edit().remove(imei).apply();
        }
    }

    /**
     * Keys come from the playing file whatever their stored value, and an IMEI with no mapped name
     * gets an empty string.
     */
    public Map<String, String> getAlarmPlayingDevicesName() {
        Set<String> imeis = alarmPlayingSharedPreferences.getAll().keySet();
        Map<String, String> deviceData = new HashMap<>();
        for (String imei : imeis) {
            deviceData.put(imei, imeiNameSharedPreferences.getString(imei, ""));
        }

        return deviceData;
    }
}
