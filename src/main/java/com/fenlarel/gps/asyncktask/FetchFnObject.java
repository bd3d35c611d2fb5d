/*
 * Refreshes the locally cached per-device object data. It first asks the server whether the login
 * session is still valid, then loads object data and writes it to the "fn_objects" MainPrefs: one
 * entry per IMEI plus an "imei" entry listing them all. doInBackground returns a status string
 * that onPostExecute maps onto the listener: the empty string means success, and "session
 * expired", "data empty" or "got error" go to onError unchanged.
 */
package com.fenlarel.gps.asyncktask;

import android.os.AsyncTask;
import android.util.Log;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.callbacks.OnDataLoadedListener;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;
import com.fenlarel.gps.sharedPrefs.MainPrefs;

import java.util.Map;

import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class FetchFnObject extends AsyncTask<Void, Void, String> {

    private static final String TAG = "FetchFnObject";
    private final OnDataLoadedListener loadedListener;
    private final MainPrefs fnObjectMainPrefs = new MainPrefs(Application.getApp(), "fn_objects");
    private final LoginSettings loginSettings = new LoginSettings(Application.getApp());

    public FetchFnObject(OnDataLoadedListener loadedListener) {
        this.loadedListener = loadedListener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            // Read once so both requests carry the same session cookies.
            Map<String, String> cookies = loginSettings.getCookie_var();

            Connection.Response session_check_response = Jsoup
                    .connect(Helper.getBaseUrl() + "/func/fn_connect.php")
                    .cookies(cookies)
                    .data("cmd", "session_check")
                    .maxBodySize(0)
                    .timeout(0)
                    .ignoreContentType(true)
                    .ignoreHttpErrors(true)
                    .method(Connection.Method.POST)
                    .execute();

            Log.i(TAG, "doInBackground: session check " + session_check_response.body());

            // Only a body of exactly false is taken as an expired session, and then the object
            // request is skipped. Any other body continues, including an HTTP error page that
            // ignoreHttpErrors lets through.
            if (session_check_response.body().equals("false")) {
                return "session expired";
            }

            Connection.Response response = Jsoup
                    .connect(Helper.getBaseUrl() + "/func/fn_objects.php")
                    .cookies(cookies)
                    .data("cmd", "load_object_data")
                    .maxBodySize(0)
                    .timeout(0)
                    .ignoreContentType(true)
                    .ignoreHttpErrors(true)
                    .method(Connection.Method.POST)
                    .execute();
            if (response.body().isEmpty()) {
                return "data empty";
            }
            // An empty JSON array means there are no objects, so the whole cache is cleared and
            // this counts as success.
            if (response.body().equals("[]")) {
                fnObjectMainPrefs.clearAll();
                return "";
            }
            try {
                JSONObject jsonObject = new JSONObject(response.body());

                // Each top-level key is treated as an IMEI whose value must be a JSON object. For
                // {"123":{...},"456":{...}} this stores keys 123 and 456 and then imei =
                // ["123","456"]. A body of {} gives names() null, so length() throws and the task
                // returns "got error".
                final int length = jsonObject.names().length();
                for (int i = 0; i < length; i++) {
                    String imei = jsonObject.names().getString(i);
                    String object = jsonObject.getJSONObject(imei).toString();
                    fnObjectMainPrefs.setData(imei, object);
                }
                // The list of IMEIs is written only after every per-IMEI entry is stored; if the
                // loop throws, the list from an earlier run is left as it was.
                fnObjectMainPrefs.setData("imei", jsonObject.names().toString());
                return "";

            } catch (Exception e) {
                e.printStackTrace();
                return "got error";
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "got error";
        }

    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // s cannot be null here, since every path in doInBackground returns a string literal.
        if (s.equals("")) {
            loadedListener.onSuccess("");
        } else {
            loadedListener.onError(s);
        }

    }
}
