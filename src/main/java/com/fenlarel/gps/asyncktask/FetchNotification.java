/*
 * Fetches up to 100 of the newest events, sorted by dt_tracker descending. Each event's cell array
 * is cached in the "notification_pref" MainPrefs under its id, along with an "event_id" entry
 * listing the ids in reply order. The caller supplies the login cookies. The parsed reply is kept
 * in jsonObject so onPostExecute can hand it to onSuccess, and errorMessage holds the text passed
 * to onError.
 */
package com.fenlarel.gps.asyncktask;

import android.os.AsyncTask;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.callbacks.OnAsyncTaskFinishedListener;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.receivers.ConnectivityReceiver;
import com.fenlarel.gps.sharedPrefs.MainPrefs;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class FetchNotification extends AsyncTask<Void, Void, Boolean> {

    private final Map<String, String> loginCookies;
    private final OnAsyncTaskFinishedListener onAsyncTaskFinishedListener;
    JSONObject jsonObject;
    Connection.Response document;
    String errorMessage = "Error";


    public FetchNotification(Map<String, String> loginCookies, OnAsyncTaskFinishedListener onAsyncTaskFinishedListener) {
        this.loginCookies = loginCookies;
        this.onAsyncTaskFinishedListener = onAsyncTaskFinishedListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Boolean doInBackground(Void... voids) {

        try {

            // When offline, onPostExecute calls onError("Not connected"); on any other failure,
            // onError("Error").
            if (ConnectivityReceiver.isConnected()) {
                // Only page 1 with 100 rows is requested. The timeout of 999999 is in
                // milliseconds, about 16.7 minutes.
                document = Jsoup
                        .connect(Helper.getBaseUrl() + "/func/fn_events.php")
                        .cookies(loginCookies)
                        .data("cmd", "load_event_list")
                        .data("_search", "false")
                        .data("rows", "100")
                        .data("page", "1")
                        .data("sidx", "dt_tracker")
                        .data("sord", "desc")
                        .timeout(999999)
                        .ignoreContentType(true)
                        .method(Connection.Method.GET)
                        .execute();

                jsonObject = new JSONObject(document.body());
                MainPrefs mainPrefs = new MainPrefs(Application.getApp(), "notification_pref");

                JSONArray eventsArray = new JSONArray();
                // A reply without rows still succeeds and writes [] as the event_id list; per-id
                // entries stored by earlier runs are left in place.
                if (jsonObject.has("rows")) {
                    for (int i = 0; i < jsonObject.getJSONArray("rows").length(); i++) {
                        String event_id = jsonObject.getJSONArray("rows").getJSONObject(i).getString("id");
                        // For a row {"id":"7","cell":[...]}, key 7 gets the cell array as JSON
                        // text and "7" is added to eventsArray.
                        mainPrefs.setData(event_id, jsonObject.getJSONArray("rows").getJSONObject(i).getJSONArray("cell").toString());
                        eventsArray.put(event_id);
                    }
                }
                mainPrefs.setData("event_id", eventsArray.toString());
                return true;
            } else {
                errorMessage = "Not connected";
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (aBoolean) {
            onAsyncTaskFinishedListener.onSuccess(jsonObject);
        } else {
            onAsyncTaskFinishedListener.onError(errorMessage);
        }
    }
}
