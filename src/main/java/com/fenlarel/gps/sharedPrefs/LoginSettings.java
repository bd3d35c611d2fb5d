/*
 * Stores login and account settings in one private preference file: the session cookie string, the
 * EMAIL and PSWD strings, push token, privileges, map type and account API key. Each value is read
 * back with a fixed fallback when unset. The cookie is saved as one string and parsed into
 * name/value pairs only when asked.
 */
package com.fenlarel.gps.sharedPrefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.maps.GoogleMap;

import java.util.HashMap;
import java.util.Map;

public class LoginSettings {


    private final String LOGIN_COOKIE = "login_cookie";
    private final String EMAIL = "email";
    private final String PSWD = "pswd";
    private final SharedPreferences sharedPreferences;
    private final String SHARED_PREF_FILE_NAME = "trackme2_login_pref";
    private static final String FCM_TOKEN = "fcm_token";
    private static final String ACCOUNT_API_KEY = "account_api_key";

    public LoginSettings(Context context) {
        sharedPreferences = context.getSharedPreferences(SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public void putCookie_var(String cookie_var) {
        sharedPreferences.edit().putString(LOGIN_COOKIE, cookie_var).apply();
    }

    public String getCookieString() {
        // The fallback uses the same ", "-separated name=value form that getCookie_var splits.
        return sharedPreferences.getString(LOGIN_COOKIE, ", not_set=not_set");
    }

    /**
     * Splits the stored string on ", " and then each piece on "="; for example "a=1, b=2" gives
     * {a=1, b=2}, and "a=b=c" keeps only b as the value of a. A piece without "=" throws on index
     * 1 and is skipped, so the fallback's leading empty piece drops out and unset storage yields
     * {not_set=not_set}. A repeated name keeps its last value.
     */
    public Map<String, String> getCookie_var() {
        String mCookieArray_var = sharedPreferences.getString(LOGIN_COOKIE, ", not_set=not_set");
        String[] cctC_array;
        String[] cctC_keyvalue;

        cctC_array = mCookieArray_var.split(", ");
        String key;
        String value;
        Map<String, String> A_Map = new HashMap<>();

        for (String aCctC_array : cctC_array) {

            try {
                cctC_keyvalue = aCctC_array.split("=");
                key = cctC_keyvalue[0];
                value = cctC_keyvalue[1];
                A_Map.put(key, value);
            } catch (Exception e) {
            }
        }

        return A_Map;
    }

    public String getEMAIL() {
        return sharedPreferences.getString(EMAIL, "not_set");
    }

    public void setEMAIL(String email_var) {
        sharedPreferences.edit().putString(EMAIL, email_var).apply();
    }

    public String getPSWD() {
        return sharedPreferences.getString(PSWD, "not_set");
    }

    public void setPSWD(String pswd_var) {
        sharedPreferences.edit().putString(PSWD, pswd_var).apply();
    }

    /**
     * commit writes synchronously, unlike the apply calls elsewhere, and removes every key in this
     * file, including the push token and map type.
     */
    public void clearAll() {
        sharedPreferences.edit().clear().commit();
    }

    public String getFCMToken() {
        return sharedPreferences.getString(FCM_TOKEN, "No Token");
    }

    public void setFCMToken(String fcmToken) {
        sharedPreferences.edit().putString(FCM_TOKEN, fcmToken).apply();
    }

    public String getPrivileges() {
        return sharedPreferences.getString("privileges", "viewer");
    }

    public void setPrivileges(String privileges) {
        sharedPreferences.edit().putString("privileges", privileges).apply();
    }

    /**
     * Stored as an int under "Map Type" with the Google Maps normal type as the default;
     * SettingsPrefs keeps a separate string map type in another file.
     */
    public int getMapType() {
        return sharedPreferences.getInt("Map Type", GoogleMap.MAP_TYPE_NORMAL);
    }

    public void setMapType(int mapType) {
        sharedPreferences.edit().putInt("Map Type", mapType).apply();
    }

    public String getAccountApiKey() {
        return sharedPreferences.getString(ACCOUNT_API_KEY, "");
    }

    public void setAccountApiKey(String accountApiKey) {
        sharedPreferences.edit().putString(ACCOUNT_API_KEY, accountApiKey).apply();
    }
}
