/*
 * Looks up the account's overspeed event definition. doInBackground downloads all event
 * definitions as one JSON object keyed by event id and keeps the first match in currentJsonObject.
 * onPostExecute passes that match to OnSpeedLoad only when one was found.
 */
package com.fenlarel.gps.asyncktask;

import android.os.AsyncTask;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.adapters.OnSpeedLoad;
import com.fenlarel.gps.helpers.AppConfig;
import com.fenlarel.gps.sharedPrefs.LoginSettings;

import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class LoadOverSpeedInfo extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = "LoadOverSpeedInfo";
    private final String imei;
    private final OnSpeedLoad onSpeedLoad;
    private JSONObject currentJsonObject;

    public LoadOverSpeedInfo(String imei, OnSpeedLoad onSpeedLoad) {
        this.imei = imei;
        this.onSpeedLoad = onSpeedLoad;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        LoginSettings loginSettings = new LoginSettings(Application.getApp());
        try {
            Connection.Response document = Jsoup.connect(AppConfig.BASE_URL + "/func/fn_settings.events.php")
                    .cookies(loginSettings.getCookie_var())
                    .data("cmd", "load_event_data")
                    .method(Connection.Method.POST)
                    .execute();
            JSONObject jsonObject = new JSONObject(document.body());
            // An empty reply makes names() null, and the resulting exception is caught, so the
            // task ends with false.
            for (int i = 0; i < jsonObject.names().length(); i++) {
                String key = jsonObject.names().getString(i);
                JSONObject internalObject = jsonObject.getJSONObject(key);
                String name = internalObject.getString("name");
                String type = internalObject.getString("type");
                // The name must equal overspeed after spaces are removed, ignoring case, so Over
                // Speed qualifies. The type must be exactly overspeed.
                if(name.replace(" ", "").equalsIgnoreCase("overspeed") && type.equals("overspeed")){
                    // The event id exists only as the outer key, so it is copied into the object
                    // and the callback receives it along with the event data.
                    internalObject.put("id", key);
                    currentJsonObject = internalObject;
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success){
        super.onPostExecute(success);
        if(success){
            onSpeedLoad.showData(currentJsonObject);
        }
    }
}
