/*
 * Wraps a caller-named preference file with string get and set and a full clear, all done through
 * one Editor created in the constructor.
 */
package com.fenlarel.gps.sharedPrefs;

import android.content.Context;
import android.content.SharedPreferences;

public class MainPrefs {
    private static final String TAG = "MainPrefs";
    public static final String MAIN_PREFS = "main_pref";
    public static final String IS_LOGGED_IN = "is_logged_in";
    public static final String SERVER_KEY = "SERVER_KEY";
    public static final String FN_OBJECTS = "fn_objects";
    public static final String FN_SETTINGS = "fn_settings";
    public static final String NOTIFICATION_PREFS = "notification_pref";
    public static final String LAST_NOTIFICATION_PREF = "last_notification_pref";
    public static final String COMPANY_NAME = "company_name";
    public static final String CONTACT_NO = "contact_no";
    public static final String EMAIL_ID = "email_id";
    public static final String APP_FIRST_TIME = "app_first_time";
    public static final String LOGO = "logo";
    public static final String KEY_IMEI = "imei";
    public static final String COMPLAINT_KEY = "complaint_key";
    public static final String SERVER_1 = "Server 1";
    public static final String PAY_INFO = "pay_info";
    public static final String EVENT_ID = "event_id";

    private final SharedPreferences sharedPreferences;
    /**
     * One Editor is kept for the object's lifetime and shared by setData and clearAll, so each
     * apply also writes any other edits pending on it.
     */
    private final SharedPreferences.Editor editor;

    public MainPrefs(Context context, String fileName) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void setData(String key, String data) {
        editor.putString(key, data);
        editor.apply();
    }

    public String getData(String key) {
        // A missing key reads as an empty string, so a stored empty value and an absent key look
        // the same to callers.
        return sharedPreferences.getString(key, "");
    }

    public void clearAll() {
        // commit blocks until the cleared file is written, unlike the apply in setData.
        editor.clear().commit();
    }
}
