/*
 * Holds display and notification settings in the "settings_prefs" file: vehicle status colours,
 * theme colour, per-device icons, a cached devices string, map type, locale, language, default
 * home screen, time format and several notification switches. Each getter supplies a fixed default
 * when its key is unset, and each setter writes with apply. The colour setters take hex digits
 * without a leading "#" and add it, so stored colours and their defaults share the "#rrggbb" form.
 */
package com.fenlarel.gps.sharedPrefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPrefs {
    private static final String IS_VOICE_NOTIFICATION = "is_voice_notification";
    private static final String IS_WIRE_CUT_NOTIFICATION = "is_wire_cut_notification";
    private static final String IS_PARKING_NOTIFICATION = "is_parking_notification";
    private static final String DEFAULT_HOME = "default_home";
    private static final String LANGUAGE = "language";
    private static final String IS_12_HOURS_FORMAT = "is_12_hours_format";

    /**
     * No setter in this class writes the idle or no-data colours, so through this class they stay
     * at their defaults.
     */
    private final String IDLE_VEHICLE = "idle_vehicle";
    private final String NO_DATA_VEHICLE = "no_data_color";
    private final String MOVING_VEHICLE = "moving_color";
    private final String STOPPED_VEHICLE = "stopped_color";
    private final String OFFLINE_VEHICLE = "offline_color";
    private final String THEME_COLOR = "themeColor";
    private final String CHOOSE_ICON = "choose_icon";
    private final String UNIQUE_NUMBER = "unique_number";
    private final String MAP_TYPE = "map_type";
    private final String IS_NOTIFICATION = "is_notification";
    private final String LOCALE = "locale";
    private final String DATA = "data";
    private final SharedPreferences sharedPreferences;

    public SettingsPrefs(Context context) {
        String SHARED_PREF_FILE_NAME = "settings_prefs";
        sharedPreferences = context.getSharedPreferences(SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getMOVING_VEHICLE() {
        return sharedPreferences.getString(MOVING_VEHICLE, "#26a69a");

    }

    /**
     * Prefixes "#", so passing "ff0000" stores "#ff0000", the same form as the default "#26a69a";
     * a value that already starts with "#" ends up with two.
     */
    public void setMOVING_VEHICLE(String MOVING_COLOR) {
        sharedPreferences.edit().putString(MOVING_VEHICLE, "#" + MOVING_COLOR).apply();
    }

    public String getSTOPPED_VEHICLE() {
        return sharedPreferences.getString(STOPPED_VEHICLE, "#f4511e");
    }

    public void setSTOPPED_VEHICLE(String STOPPED_COLOR) {
        sharedPreferences.edit().putString(STOPPED_VEHICLE, "#" + STOPPED_COLOR).apply();
    }

    public String getOFFLINE_VEHICLE() {
        return sharedPreferences.getString(OFFLINE_VEHICLE, "#808080");
    }

    public void setOFFLINE_VEHICLE(String OFFLINE_COLOR) {
        sharedPreferences.edit().putString(OFFLINE_VEHICLE, "#" + OFFLINE_COLOR).apply();
    }

    public boolean getIS_NOTIFICATION() {
        // Notifications default to on, while the parking, wire-cut and voice switches below
        // default to off.
        return sharedPreferences.getBoolean(IS_NOTIFICATION, true);
    }


    public void setIS_NOTIFICATION(boolean IS_NOTIFICATION) {
        // this.IS_NOTIFICATION names the key constant because the parameter shadows it; the other
        // setters whose parameter repeats a constant's name use the same pattern.
        sharedPreferences.edit().putBoolean(this.IS_NOTIFICATION, IS_NOTIFICATION).apply();
    }

    public String getTHEME_COLOR() {
        return sharedPreferences.getString(THEME_COLOR, "#0773B2");
    }

    public void setTHEME_COLOR(String THEME_COLOR) {
        sharedPreferences.edit().putString(this.THEME_COLOR, "#" + THEME_COLOR).apply();
    }

    /**
     * The key is "choose_icon_" plus the name with spaces removed and upper-cased, so "My Car" and
     * "mycar" both map to "choose_icon_MYCAR" and share one icon.
     */
    public void setCHOOSE_ICON(String deviceName, String icon) {
        deviceName = deviceName.replace(" ", "").toUpperCase();
        sharedPreferences.edit().putString(CHOOSE_ICON + "_" + deviceName, icon).apply();
    }

    public String getCHOOSE_ICON(String deviceName) {
        // keys are stored upper-cased by setCHOOSE_ICON
        deviceName = deviceName.replace(" ", "").toUpperCase();
        // A device with no stored icon gets the string "default".
        return sharedPreferences.getString(CHOOSE_ICON + "_" + deviceName, "default");
    }

    /**
     * Reads the literal key "devices_array", and when it is unset returns the four-character
     * string "null" rather than a null reference.
     */
    public String getDATA() {
        return sharedPreferences.getString("devices_array", "null");
    }

    public void setDATA(String data) {
        sharedPreferences.edit().putString("devices_array", data).apply();
    }

    public int getUNIQUE_NUMBER() {
        return sharedPreferences.getInt(UNIQUE_NUMBER, 0);
    }

    public void setUNIQUE_NUMBER(int UNIQUE_NUMBER) {
        sharedPreferences.edit().putInt(this.UNIQUE_NUMBER, UNIQUE_NUMBER).apply();
    }


    public String getMAP_TYPE() {
        // Unlike LoginSettings.getMapType, this map type is a string, and it is empty when unset.
        return sharedPreferences.getString(MAP_TYPE, "");
    }

    public void setMAP_TYPE(String MAP_TYPE) {
        sharedPreferences.edit().putString(this.MAP_TYPE, MAP_TYPE).apply();
    }

    public String getLOCALE() {
        // Locale and language are stored under separate keys with different defaults, "en" and
        // "English", and neither setter updates the other.
        return sharedPreferences.getString(LOCALE, "en");
    }

    public void setLOCALE(String LOCALE) {
        sharedPreferences.edit().putString(this.LOCALE, LOCALE).apply();
    }


    public String getIDLE_VEHICLE() {
        return sharedPreferences.getString(IDLE_VEHICLE, "#fc8f22");

    }

    public String getNO_DATA_VEHICLE() {
        return sharedPreferences.getString(NO_DATA_VEHICLE, "#3fc6f3");
    }

    public boolean getIsParkingNotification() {
        return sharedPreferences.getBoolean(IS_PARKING_NOTIFICATION, false);
    }

    public void setIsParkingNotification(boolean isParkingNotification) {
        sharedPreferences.edit().putBoolean(IS_PARKING_NOTIFICATION, isParkingNotification).apply();
    }

    public String getDefaultHome() {
        // Defaults to "list_view" when no home screen has been chosen.
        return sharedPreferences.getString(DEFAULT_HOME, "list_view");
    }

    public void setDefaultHome(String defaultHome) {
        sharedPreferences.edit().putString(DEFAULT_HOME, defaultHome).apply();
    }

    public boolean getIsWireCutNotification() {
        return sharedPreferences.getBoolean(IS_WIRE_CUT_NOTIFICATION, false);
    }

    public void setIsWireCutNotification(boolean isWireCutNotification) {
        sharedPreferences.edit().putBoolean(IS_WIRE_CUT_NOTIFICATION, isWireCutNotification).apply();
    }

    public String getLanguage() {
        return sharedPreferences.getString(LANGUAGE, "English");
    }

    public void setLanguage(String language) {
        sharedPreferences.edit().putString(LANGUAGE, language).apply();
    }

    public boolean getIS_VOICE_NOTIFICATION() {
        return sharedPreferences.getBoolean(IS_VOICE_NOTIFICATION, false);


    }

    public void setIS_VOICE_NOTIFICATION(boolean IS_VOICE_NOTIFICATION) {
        sharedPreferences.edit().putBoolean(this.IS_VOICE_NOTIFICATION, IS_VOICE_NOTIFICATION).apply();
    }

    public boolean getIs12HoursFormat() {
        // Twelve-hour time is the default.
        return sharedPreferences.getBoolean(IS_12_HOURS_FORMAT, true);
    }

    public void setIs12HoursFormat(boolean is12HoursFormat) {
        sharedPreferences.edit().putBoolean(IS_12_HOURS_FORMAT, is12HoursFormat).apply();
    }
}
