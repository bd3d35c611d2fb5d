/*
 * Loads one event's details from the server by event id and hands eight of its string fields to an
 * OnEventFetchedListener. doInBackground posts cmd load_event_data with the saved login cookies
 * and the first execute argument as event_id, then parses the reply into the shared jsonObject
 * field. onPostExecute reads that field on the main thread. If execute gets no argument,
 * strings[0] throws inside the try, jsonObject stays empty and the task ends in onError.
 */
package com.fenlarel.gps.asyncktask;

import android.os.AsyncTask;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.callbacks.OnEventFetchedListener;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class FetchEventDetails extends AsyncTask<String, Void, Void> {

    private final OnEventFetchedListener eventFetchedListener;
    /**
     * Starting as an empty object rather than null means a failed fetch leads to a JSONException
     * in onPostExecute, not a NullPointerException.
     */
    private JSONObject jsonObject = new JSONObject();

    public FetchEventDetails(OnEventFetchedListener eventFetchedListener) {
        this.eventFetchedListener = eventFetchedListener;
    }

    @Override
    protected Void doInBackground(String... strings) {
        try {

            // timeout(0) and maxBodySize(0) remove jsoup's time and size limits, so a slow or
            // large reply is waited for and read in full. ignoreContentType lets a JSON reply
            // through, which jsoup would otherwise reject as non-HTML.
            Connection.Response document = Jsoup
                    .connect(Helper.getBaseUrl() + "/func/fn_events.php")
                    .cookies(new LoginSettings(Application.getApp()).getCookie_var())
                    .data("cmd", "load_event_data")
                    .data("event_id", strings[0])
                    .ignoreContentType(true)
                    .timeout(0)
                    .maxBodySize(0)
                    .method(Connection.Method.POST)
                    .execute();

            // If the request or parsing fails, jsonObject stays empty. Then the first getString in
            // onPostExecute throws and the listener's onError is called.
            jsonObject = new JSONObject(document.body());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        try {
            // One missing key aborts the whole callback, so no fields are delivered, only the error.
            eventFetchedListener.onEventFetched(
                    jsonObject.getString("name"),
                    jsonObject.getString("event_desc"),
                    jsonObject.getString("lat"),
                    jsonObject.getString("lng"),
                    jsonObject.getString("altitude"),
                    jsonObject.getString("angle"),
                    jsonObject.getString("dt_tracker"),
                    jsonObject.getString("speed")
            );
        } catch (JSONException e) {
            e.printStackTrace();
            // The listener learns only that the fetch failed, not whether a key or the network was
            // the cause.
            eventFetchedListener.onError();
        }
    }
}
