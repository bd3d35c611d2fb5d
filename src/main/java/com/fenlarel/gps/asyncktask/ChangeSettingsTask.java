/*
 * Saves the user's account settings, changing the time zone, the password or both, and reports the
 * outcome. The cookies are read in onPreExecute before any request is made. doInBackground first
 * loads the current user data, because save_user_settings takes the whole set of fields. It then
 * posts them back with only the time zone and passwords taken from the caller. The output field
 * links the two steps: it stays empty on success and holds the error text otherwise, and
 * onPostExecute branches on it.
 */
package com.fenlarel.gps.asyncktask;

import android.content.Context;
import android.os.AsyncTask;

import com.fenlarel.gps.callbacks.OnSettingsChanged;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class ChangeSettingsTask extends AsyncTask<Void,Void,Void> {

    private final OnSettingsChanged onSettingsChanged;
    private final Context context;
    private final String oldPswd;
    private final String newPswd;
    private Map<String,String> cookies;
    private Connection.Response settingsDocument;
    private JSONObject jsonObject;
    /**
     * Package-private and shared between the background and UI threads. Any non-empty value is
     * passed to the listener as the failure reason.
     */
    String output = "";
    private String timeZone;
    private Connection.Response saveSettingsResponse;

    public ChangeSettingsTask(Context context, OnSettingsChanged onSettingsChanged, String oldPswd, String newPswd, String timeZone) {
        this.context = context;
        this.onSettingsChanged = onSettingsChanged;
        this.oldPswd = oldPswd;
        this.newPswd = newPswd;
        this.timeZone = timeZone;
    }

    /**
     * Runs on the UI thread before doInBackground, so cookies are set before either request uses
     * them.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        LoginSettings loginSettings=new LoginSettings(context);
        cookies = loginSettings.getCookie_var();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            settingsDocument = Jsoup.connect(Helper.getBaseUrl()+"/func/fn_settings.php")
                    .cookies(cookies)
                    .data("cmd","load_user_data")
                    .ignoreContentType(true)
                    .method(Connection.Method.POST)
                    .execute();
            // A reply that is not a JSON object throws JSONException and becomes "Parsing error".
            jsonObject = new JSONObject(settingsDocument.body());

            // An empty timeZone means no change: the stored zone is sent back as it is.
            if (timeZone.isEmpty()){
                timeZone = jsonObject.getString("timezone");
            }

            // Every other setting is copied from the loaded JSON. A key missing from that JSON
            // aborts the save with "Parsing error" before any POST is made.
            saveSettingsResponse = Jsoup.connect(Helper.getBaseUrl()+"/func/fn_settings.php")
                    .cookies(cookies)
                    .data("cmd","save_user_settings")
                    .data("sms_gateway",jsonObject.getString("sms_gateway"))
                    .data("sms_gateway_type",jsonObject.getString("sms_gateway_type"))
                    .data("sms_gateway_url",jsonObject.getString("sms_gateway_url"))
                    .data("sms_gateway_identifier",jsonObject.getString("sms_gateway_identifier"))
                    .data("chat_notify",jsonObject.getString("chat_notify"))
                    .data("map_sp",jsonObject.getString("map_sp"))
                    .data("map_is",jsonObject.getString("map_is"))
                    .data("map_rc",jsonObject.getString("map_rc"))
                    .data("map_rhc",jsonObject.getString("map_rhc"))
                    .data("groups_collapsed",jsonObject.getJSONObject("groups_collapsed")
                            .toString())
                    .data("od",jsonObject.getString("od"))
                    .data("ohc",jsonObject.getJSONObject("ohc").toString())
                    .data("language",jsonObject.getString("language"))
                    //Units separated by comma
                    .data("units",jsonObject.getString("unit_distance")+","+
                            jsonObject.getString("unit_capacity")+","+
                            jsonObject.getString("unit_temperature"))
                    .data("currency",jsonObject.getString("currency"))
                    .data("timezone",timeZone)
                    .data("dst",jsonObject.getString("dst"))
                    .data("dst_start",jsonObject.getString("dst_start"))
                    .data("dst_end",jsonObject.getString("dst_end"))
                    .data("info",jsonObject.getJSONObject("info").toString())
                    .data("old_password",oldPswd)
                    .data("new_password",newPswd)
                    .ignoreContentType(true)
                    .method(Connection.Method.POST)
                    .execute();
            // The server answers OK once it saved the settings, else why not (a wrong old password).
            if (!saveSettingsResponse.body().equals("OK")) output = saveSettingsResponse.body();

        } catch (IOException e) {
            e.printStackTrace();
            // Covers both network failures and error statuses, which jsoup raises as
            // HttpStatusException.
            output = "Internet Error";
        } catch (JSONException e) {
            e.printStackTrace();
            output = "Parsing error";
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // An empty output means the server saved the settings.
        if (!output.isEmpty()){
            onSettingsChanged.settingsChangedFailed(output);
        } else {
            // On this branch the save returned "OK". When a password change was asked for, that
            // body is passed on; otherwise the empty output is passed.
            if (!oldPswd.isEmpty()){
                onSettingsChanged.settingsChangedSuccessfully(saveSettingsResponse.body());
            } else {
                onSettingsChanged.settingsChangedSuccessfully(output);
            }
        }
    }
}
