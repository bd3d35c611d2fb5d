/*
 * Refreshes the cached per-device settings in the "fn_settings" MainPrefs from the server's object
 * settings reply. doInBackground reshapes each IMEI's value through Helper.getSettingsObject,
 * stores it, and then writes an "imei" entry listing all keys. The response is kept in a field so
 * onPostExecute can hand its raw body to the listener. Only a true result reaches the listener; an
 * empty body or any exception ends the task without a callback.
 */
package com.fenlarel.gps.asyncktask;

import android.os.AsyncTask;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.callbacks.OnDataLoadedListener;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;
import com.fenlarel.gps.sharedPrefs.MainPrefs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class FetchFnSettings extends AsyncTask<Void, Void, Boolean> {

    private static final String TAG = "FetchFnSettings";
    private final MainPrefs fnSettingsMainPrefs = new MainPrefs(Application.getApp(), "fn_settings");
    private final OnDataLoadedListener loadedListener;
    private final LoginSettings loginSettings = new LoginSettings(Application.getApp());
    private Connection.Response response;

    public FetchFnSettings(OnDataLoadedListener loadedListener) {
        this.loadedListener = loadedListener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            // No timeout or maxBodySize is set on this request, so jsoup's default limits apply.
            response = Jsoup
                    .connect(Helper.getBaseUrl() + "/func/fn_settings.objects.php")
                    .cookies(loginSettings.getCookie_var())
                    .data("cmd", "load_object_data")
                    .ignoreContentType(true)
                    .ignoreHttpErrors(true)
                    .method(Connection.Method.POST)
                    .execute();

            if (response.body().isEmpty()) {
                return false;
            }
            // An empty array clears every cached setting and still counts as success, so the
            // listener receives "[]".
            if (response.body().equals("[]")) {
                fnSettingsMainPrefs.clearAll();
                return true;
            }
            JSONObject jsonObject = new JSONObject(response.body());
            JSONArray imeiArray = jsonObject.names();
            for (int i = 0; i < imeiArray.length(); i++) {
                String imei = imeiArray.getString(i);
                // Each IMEI's value is read as a string and reshaped by Helper.getSettingsObject
                // before being stored as JSON text under that IMEI.
                String object = Helper.getSettingsObject(jsonObject.getString(imei)).toString();
                fnSettingsMainPrefs.setData(imei, object);
            }
            fnSettingsMainPrefs.setData("imei", imeiArray.toString());

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;

    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);

        if (aBoolean) {
            loadedListener.onSuccess(response.body());
        }
    }
}
