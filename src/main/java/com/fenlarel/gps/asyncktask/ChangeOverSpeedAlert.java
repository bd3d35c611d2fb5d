/*
 * Creates or updates the server's over-speed event on a background thread, then reports a status
 * message to the caller. doInBackground picks the path from currentJsonObject. With no event, it
 * posts a new save_event carrying the given speed. With an event, it rewrites that event's imei
 * list and posts it again under the same id and name. Both POSTs send the session cookies from
 * LoginSettings and the same fixed form for the weekly schedule and notification options.
 * onPostExecute then hands the returned message to onUpdate on the UI thread.
 */
package com.fenlarel.gps.asyncktask;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.adapters.OnUpdate;
import com.fenlarel.gps.helpers.AppConfig;
import com.fenlarel.gps.sharedPrefs.LoginSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class ChangeOverSpeedAlert extends AsyncTask<Void, Void, String> {

    private static final String TAG = ChangeOverSpeedAlert.class.getSimpleName();

    /**
     * The event as the server holds it, read for its name, id and imei list. It may be null, which
     * selects the create path.
     */
    private final JSONObject currentJsonObject;
    private final OnUpdate onUpdate;
    private final String speed;
    private final String imei;
    private final boolean enable;

    public ChangeOverSpeedAlert(JSONObject currentJsonObject, boolean enable, String speed, String imei, OnUpdate onUpdate) {
        this.currentJsonObject = currentJsonObject;
        this.enable = enable;
        this.speed = speed;
        this.imei = imei;
        this.onUpdate = onUpdate;
    }

    /**
     * Returns one of three fixed messages. The server's reply is never read, so any POST that
     * completes without an exception counts as success.
     */
    @Override
    protected String doInBackground(Void... voids) {
        LoginSettings loginSettings = new LoginSettings(Application.getApp());
        try {
            String name, id;
            String unique_id;
            // A null event means none exists yet, so a new one is saved with event_id=false and
            // only this device's imei in its list, or an empty list when the box is unticked.
            if (currentJsonObject == null) {
                Jsoup.connect(AppConfig.BASE_URL + "/func/fn_settings.events.php").cookies(loginSettings.getCookie_var())
                        .requestBody("cmd=save_event&event_id=false&type=overspeed&name=OVER SPEED&active=true&duration_from_last_event=false" +
                                "&duration_from_last_event_minutes=0&week_days=true%2Ctrue%2Ctrue%2Ctrue%2Ctrue%2Ctrue%2Ctrue&day_time=" +
                                "%7B%22dt%22%3Afalse%2C%22mon%22%3Afalse%2C%22mon_from%22%3A%2200%3A00%22%2C%22mon_to%22%3A%2224%3A00%" +
                                "22%2C%22tue%22%3Afalse%2C%22tue_from%22%3A%2200%3A00%22%2C%22tue_to%22%3A%2224%3A00%22%2C%22wed%22%3A" +
                                "false%2C%22wed_from%22%3A%2200%3A00%22%2C%22wed_to%22%3A%2224%3A00%22%2C%22thu%22%3Afalse%2C%22thu_from" +
                                "%22%3A%2200%3A00%22%2C%22thu_to%22%3A%2224%3A00%22%2C%22fri%22%3Afalse%2C%22fri_from%22%3A%2200%3A00%22%2" +
                                "C%22fri_to%22%3A%2224%3A00%22%2C%22sat%22%3Afalse%2C%22sat_from%22%3A%2200%3A00%22%2C%22sat_to%22%3A%2224%3A" +
                                "00%22%2C%22sun%22%3Afalse%2C%22sun_from%22%3A%2200%3A00%22%2C%22sun_to%22%3A%2224%3A00%22%7D&imei=" + (enable ? imei : "") +
                                "&checked_value=" + speed + "&route_trigger=off&zone_trigger=off&routes=&zones=&notify_system=true%2Ctrue%2Ctrue" +
                                "%2Calarm1.mp3&notify_push=true&notify_email=false&notify_email_address=&notify_sms=false&notify_sms_number=" +
                                "&email_template_id=0&sms_template_id=0&notify_arrow=false&notify_arrow_color=arrow_yellow&notify_ohc=false" +
                                "&notify_ohc_color=%23FFFF00&cmd_send=false&cmd_gateway=gprs&cmd_type=ascii&cmd_string=")
                        .method(Connection.Method.POST).execute();
                return "Speed Alert Created";
            } else {
                // getString throws JSONException if a key is absent; the catch below turns that
                // into the error message.
                name = currentJsonObject.getString("name");
                id = currentJsonObject.getString("id");
                unique_id = currentJsonObject.getString("imei");

                // The event keeps one comma-separated imei list shared by all devices. Disabling
                // removes this device from the list, and enabling adds it once.
                List<String> ids = new ArrayList<>(Arrays.asList(unique_id.split(",")));
                // removeAll drops every copy of the device and every blank entry from an empty or
                // trailing comma. For example, list "111,222,,111" with imei "111" becomes [222];
                // enabling then gives "222,111", and disabling gives "222".
                ids.removeAll(Arrays.asList("", imei));
                if (enable) ids.add(imei);
                // When the last device is disabled, this is the empty string and the event is
                // saved with no imei.
                String unique_id_all = TextUtils.join(",", ids);


                // The update resends the whole form rather than a single field, so speed replaces
                // the stored checked_value on every call, even when only the device list changed.
                Jsoup.connect(AppConfig.BASE_URL + "/func/fn_settings.events.php").cookies(loginSettings.getCookie_var())
                        .requestBody("cmd=save_event&event_id=" + id + "&type=overspeed&name=" + name + "&active=true&duration_from_last_event=false" +
                                "&duration_from_last_event_minutes=0&week_days=true%2Ctrue%2Ctrue%2Ctrue%2Ctrue%2Ctrue%2Ctrue&day_time=" +
                                "%7B%22dt%22%3Afalse%2C%22mon%22%3Afalse%2C%22mon_from%22%3A%2200%3A00%22%2C%22mon_to%22%3A%2224%3A00%" +
                                "22%2C%22tue%22%3Afalse%2C%22tue_from%22%3A%2200%3A00%22%2C%22tue_to%22%3A%2224%3A00%22%2C%22wed%22%3A" +
                                "false%2C%22wed_from%22%3A%2200%3A00%22%2C%22wed_to%22%3A%2224%3A00%22%2C%22thu%22%3Afalse%2C%22thu_from" +
                                "%22%3A%2200%3A00%22%2C%22thu_to%22%3A%2224%3A00%22%2C%22fri%22%3Afalse%2C%22fri_from%22%3A%2200%3A00%22%2" +
                                "C%22fri_to%22%3A%2224%3A00%22%2C%22sat%22%3Afalse%2C%22sat_from%22%3A%2200%3A00%22%2C%22sat_to%22%3A%2224%3A" +
                                "00%22%2C%22sun%22%3Afalse%2C%22sun_from%22%3A%2200%3A00%22%2C%22sun_to%22%3A%2224%3A00%22%7D&imei=" + unique_id_all +
                                "&checked_value=" + speed + "&route_trigger=off&zone_trigger=off&routes=&zones=&notify_system=true%2Ctrue%2Ctrue" +
                                "%2Calarm1.mp3&notify_push=true&notify_email=false&notify_email_address=&notify_sms=false&notify_sms_number=" +
                                "&email_template_id=0&sms_template_id=0&notify_arrow=false&notify_arrow_color=arrow_yellow&notify_ohc=false" +
                                "&notify_ohc_color=%23FFFF00&cmd_send=false&cmd_gateway=gprs&cmd_type=ascii&cmd_string=")
                        .method(Connection.Method.POST).execute();


                return "Speed Alert Updated";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when a call above threw; the stack trace is printed and nothing else is
        // reported.
        return "Error Updating Speed Alert";
    }

    /**
     * Runs on the UI thread, so onUpdate may touch views directly.
     */
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        onUpdate.showText(s);
    }
}
