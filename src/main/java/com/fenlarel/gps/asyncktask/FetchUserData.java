/*
 * Loads the signed-in account's settings from the server in two POST requests, both sending the
 * stored session cookies read in onPreExecute. The user-data reply is kept as JSON until
 * onPostExecute. There, on the UI thread, its privileges string is saved and handed to the
 * OnDataFetched callback. The second reply, the template data, is searched for an api_key entry,
 * which is saved to LoginSettings from the background thread.
 */
package com.fenlarel.gps.asyncktask;

import android.os.AsyncTask;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.activities.OnDataFetched;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class FetchUserData extends AsyncTask<Void, Void, Boolean> {
    private final OnDataFetched onDataFetched;
    /**
     * Starts as an empty object so onPostExecute can read it even when the request fails; the
     * missing privileges key then throws a JSONException, which is caught, and the callback is not
     * called.
     */
    private JSONObject userDataJsonObject = new JSONObject();
    private LoginSettings loginSettings;

    public FetchUserData(OnDataFetched onDataFetched) {
        this.onDataFetched = onDataFetched;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Created on the UI thread before doInBackground runs, so both requests can read the
        // cookies from it.
        loginSettings = new LoginSettings(Application.getApp());
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            Connection.Response user_data_document = Jsoup.connect(Helper.getBaseUrl() + "/func/fn_settings.php")
                    .cookies(loginSettings.getCookie_var())
                    .data("cmd", "load_user_data")
                    .ignoreContentType(true)
                    .method(Connection.Method.POST)
                    .execute();

            userDataJsonObject = new JSONObject(user_data_document.body());
            // Nested so that a failure fetching or parsing the templates is only logged and does
            // not discard the user data already parsed.
            try {
                Connection.Response template_data_document = Jsoup.connect(Helper.getBaseUrl() + "/func/fn_settings.templates.php")
                        .cookies(loginSettings.getCookie_var())
                        .data("cmd", "load_template_data")
                        .ignoreContentType(true)
                        .ignoreHttpErrors(true)
                        .method(Connection.Method.POST)
                        .execute();

                JSONObject templateJson = new JSONObject(template_data_document.body());
                JSONArray ids = templateJson.names();

                String api_key = "";
                // Each top-level value is expected to be an object with name and desc; if several
                // are named api_key, the last one wins. An empty reply has length zero, so the
                // null names() array is never read.
                for (int i = 0; i < templateJson.length(); i++) {
                    try {
                        JSONObject c = templateJson.getJSONObject(ids.getString(i));
                        if (c.getString("name").equals("api_key")) {
                            api_key = c.getString("desc");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // An empty result leaves any previously stored key in place.
                if (!api_key.isEmpty())
                    loginSettings.setAccountApiKey(api_key);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        try {
            String privileges = userDataJsonObject.getString("privileges");
            loginSettings.setPrivileges(privileges);
            onDataFetched.showPrivileges(privileges);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
