/*
 * Loads all zones in the background as a JSONObject keyed by zone id and hands it to OnZonesLoaded
 * on the main thread. An empty object is passed when there are no zones and also when anything
 * fails.
 */
package com.fenlarel.gps.mvp.geofencing;

import android.os.AsyncTask;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;

import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class FetchZones extends AsyncTask<Void, Void, JSONObject> {

    private final OnZonesLoaded onZonesLoaded;
    private LoginSettings loginSettings;

    public FetchZones(OnZonesLoaded onZonesLoaded) {
        this.onZonesLoaded = onZonesLoaded;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onPreExecute runs on the calling thread before doInBackground, so loginSettings is set
        // before the request reads its cookies.
        loginSettings = new LoginSettings(Application.getApp());
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        try {

            Connection.Response zonesResponse = Jsoup.connect(Helper.getBaseUrl() + "/func/fn_places.php")
                    .data("cmd", "load_zone_data")
                    .ignoreContentType(true)
                    .cookies(loginSettings.getCookie_var())
                    .maxBodySize(0)
                    .timeout(600000)
                    .method(Connection.Method.POST)
                    .execute();

            // The server answers with an empty array when there are no zones
            if (zonesResponse.body().equals("[]")) {


                // Parsing "[]" as a JSONObject would throw, so an empty object stands for the
                // empty list.
                return new JSONObject();
            } else {
                return new JSONObject(zonesResponse.body());
            }


        } catch (Exception e) {
            e.printStackTrace();
            // Failures also produce an empty object, so the caller cannot tell an error apart from
            // having no zones.
            return new JSONObject();
        }
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        onZonesLoaded.showZones(jsonObject);

    }
}
