/*
 * Looks up a street address for a latitude and longitude through the server's geocoding endpoint
 * and hands the text to a listener. The request runs only while ConnectivityReceiver reports a
 * connection. If the device is offline or the call throws, the listener gets the default "Not
 * Available".
 */
package com.fenlarel.gps.asyncktask;

import android.os.AsyncTask;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.callbacks.OnDataLoadedListener;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.receivers.ConnectivityReceiver;
import com.fenlarel.gps.sharedPrefs.LoginSettings;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class FetchAddress extends AsyncTask<Void, Void, String> {
    private static final String TAG = FetchAddress.class.getSimpleName();
    private final OnDataLoadedListener loadedListener;
    private final LoginSettings loginSettings;


    /**
     * Keeps its default unless a request completes, so the listener always receives some text.
     */
    private String addressString = "Not Available";
    private final String lat;
    private final String lng;

    public FetchAddress(String lat, String lng, OnDataLoadedListener loadedListener) {
        this.loginSettings = new LoginSettings(Application.getApp());
        this.loadedListener = loadedListener;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            // When offline, no request is made and the default text is returned.
            if (ConnectivityReceiver.isConnected()) {
                Connection.Response addressDocument = Jsoup.connect(Helper.getBaseUrl() + "/tools/gc_post.php")
                        .cookies(loginSettings.getCookie_var())
                        .data("cmd", "latlng")
                        .data("lat", lat)
                        .data("lng", lng)
                        .ignoreContentType(true)
                        .method(Connection.Method.POST)
                        .execute();
                // The reply body is used as it is, with no check of its content.
                addressString = addressDocument.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addressString;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // This passes the addressString field, which holds the same value doInBackground returned
        // as s.
        loadedListener.onSuccess(addressString);
    }

}
