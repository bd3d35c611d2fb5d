/*
 * Posts a delete_zone command for one zone id with the stored session cookies in the background.
 * On the main thread it asks OnDeleted to reload only if the request raised no IOException.
 */
package com.fenlarel.gps.mvp.geofencing;

import android.os.AsyncTask;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;

import java.io.IOException;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class DeleteZoneServer extends AsyncTask<Void, Void, Boolean> {

    private static final String TAG = "DeleteZoneServer";
    private final String zone_id;
    private final OnDeleted onDeleted;
    private final LoginSettings loginSettings;

    public DeleteZoneServer(String zone_id, OnDeleted onDeleted) {
        this.zone_id = zone_id;
        this.onDeleted = onDeleted;
        loginSettings = new LoginSettings(Application.getApp());
    }

    @Override
    protected Boolean doInBackground(Void... voids) {

        try {

            Jsoup.connect(Helper.getBaseUrl() + "/func/fn_places.php")
                    .data("cmd", "delete_zone")
                    .data("zone_id", zone_id)
                    .ignoreContentType(true)
                    .cookies(loginSettings.getCookie_var())
                    .maxBodySize(0)
                    .timeout(600000)
                    .method(Connection.Method.POST)
                    .execute();

            // true only means the request completed; the reply body is not inspected.
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // On failure nothing is called, so the shown list is left as it was.
        if (result) {
            onDeleted.reload();
        }
    }
}
