/*
 * Runs in the background to create a zone on the server and optionally attach entry and exit alert
 * events to it. The steps must run in order: save the zone, reload the whole zone list, find the
 * new zone's id by matching its name, then create the zone_out and zone_in events that reference
 * that id. Every request sends the session cookies held by LoginSettings. Any IOException or
 * JSONException ends the task with false. The Boolean result is handed to OnAdded on the main
 * thread.
 */
package com.fenlarel.gps.mvp.geofencing;

import android.os.AsyncTask;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class AddGeoFenceToServer extends AsyncTask<Void, Void, Boolean> {

    private static final String TAG = "AddGeoFenceToServer";
    private final String name;
    /**
     * Sent unchanged as the zone_vertices form value.
     */
    private final String latlng;
    private final String imei;
    private final boolean zone_in;
    private final boolean zone_out;
    private final OnAdded onAdded;
    private final LoginSettings loginSettings;

    public AddGeoFenceToServer(String name, String latlng, String imei, boolean zone_in, boolean zone_out, OnAdded onAdded) {
        this.imei = imei;
        this.name = name;
        this.latlng = latlng;
        this.zone_in = zone_in;
        this.zone_out = zone_out;
        this.onAdded = onAdded;

        // Created in the constructor, that is on the thread that builds the task, so the cookies
        // are available to doInBackground.
        loginSettings = new LoginSettings(Application.getApp());
    }

    @Override
    protected Boolean doInBackground(Void... voids) {

        try {

            // The response is not read, so the only test of whether the save worked is the reload
            // below. Within each request, maxBodySize(0) lifts Jsoup's body size limit, timeout is
            // 600000 ms (ten minutes), and ignoreContentType lets non-HTML JSON replies through.
            Jsoup.connect(Helper.getBaseUrl() + "/func/fn_places.php")
                    .data("cmd", "save_zone")
                    .data("zone_id", "false")
                    .data("group_id", "0")
                    .data("zone_name", name)
                    .data("zone_color", "#FF0000")
                    .data("zone_visible", "true")
                    .data("zone_name_visible", "true")
                    .data("zone_area", "0")
                    .data("zone_vertices", latlng)
                    .ignoreContentType(true)
                    .cookies(loginSettings.getCookie_var())
                    .maxBodySize(0)
                    .timeout(600000)
                    .method(Connection.Method.POST)
                    .execute();

            // The save reply carries no id, so the full list is fetched to find the new zone's
            // key.
            Connection.Response zonesResponse = Jsoup.connect(Helper.getBaseUrl() + "/func/fn_places.php")
                    .data("cmd", "load_zone_data")
                    .ignoreContentType(true)
                    .cookies(loginSettings.getCookie_var())
                    .maxBodySize(0)
                    .timeout(600000)
                    .method(Connection.Method.POST)
                    .execute();

            // The body must be a JSON object keyed by zone id. A "[]" body, which the server sends
            // when there are no zones, throws JSONException here and the task returns false.
            JSONObject jsonObject = new JSONObject(zonesResponse.body());

            // names() is null for an empty object, but the loop bound jsonObject.length() is then
            // 0, so it is never read.
            JSONArray keysJsonArray = jsonObject.names();

            String zone_id = "";

            // Find the id of the zone just saved by its name
            for (int i = 0; i < jsonObject.length(); i++) {
                // With duplicate names the first match in names() order wins. With no match,
                // zone_id stays empty.
                String key = keysJsonArray.optString(i);
                JSONObject dataJsonObject = jsonObject.optJSONObject(key);
                // getJSONObject and getString throw JSONException for an entry without data or
                // name, and that ends the task with false.
                String zoneName = dataJsonObject.getJSONObject("data").getString("name");
                if (zoneName.equals(this.name)) {
                    zone_id = key;
                    break;
                }

            }
            // The saved zone is not in the list, so the save failed: no events, and the task
            // reports false.
            if (zone_id.isEmpty()) {
                return false;
            }


            // Sends the zone_out event. Apart from type and name, it posts the same form values as
            // the zone_in request: all seven week_days set to true, and zones set to the id found
            // above.
            if (zone_out) {
                Jsoup.connect(Helper.getBaseUrl() + "/func/fn_settings.events.php")
                        .data("cmd", "save_event")
                        .data("event_id", "false")
                        .data("type", "zone_out")
                        .data("name", name + " Zone Out Auto Event")
                        .data("active", "true")
                        .data("duration_from_last_event", "false")
                        .data("duration_from_last_event_minutes", "0")
                        .data("week_days", "true,true,true,true,true,true,true")
                        .data("day_time", "{\"dt\":false,\"mon\":false,\"mon_from\":\"00:00\",\"mon_to\":\"24:00\",\"tue\":false,\"tue_from\":\"00:00\",\"tue_to\":\"24:00\",\"wed\":false,\"wed_from\":\"00:00\",\"wed_to\":\"24:00\",\"thu\":false,\"thu_from\":\"00:00\",\"thu_to\":\"24:00\",\"fri\":false,\"fri_from\":\"00:00\",\"fri_to\":\"24:00\",\"sat\":false,\"sat_from\":\"00:00\",\"sat_to\":\"24:00\",\"sun\":false,\"sun_from\":\"00:00\",\"sun_to\":\"24:00\"}")
                        .data("imei", imei)
                        .data("checked_value", "")
                        .data("route_trigger", "off")
                        .data("zone_trigger", "off")
                        .data("routes", "")
                        .data("zones", zone_id)
                        .data("notify_system", "true,false,false,alarm1.mp3")
                        .data("notify_push", "true")
                        .data("notify_email", "false")
                        .data("notify_email_address", "")
                        .data("notify_sms", "false")
                        .data("notify_sms_number", "")
                        .data("email_template_id", "0")
                        .data("sms_template_id", "0")
                        .data("notify_arrow", "false")
                        .data("notify_arrow_color", "arrow_yellow")
                        .data("notify_ohc", "false")
                        .data("notify_ohc_color", "#FFFF00")
                        .data("cmd_send", "false")
                        .data("cmd_gateway", "gprs")
                        .data("cmd_type", "ascii")
                        .data("cmd_string", "")
                        .ignoreContentType(true)
                        .cookies(loginSettings.getCookie_var())
                        .maxBodySize(0)
                        .timeout(600000)
                        .method(Connection.Method.POST)
                        .execute();
            }

            // Independent of zone_out: when both flags are set, the two events are created, exit
            // first. Neither event reply is inspected.
            if (zone_in) {
                Jsoup.connect(Helper.getBaseUrl() + "/func/fn_settings.events.php")
                        .data("cmd", "save_event")
                        .data("event_id", "false")
                        .data("type", "zone_in")
                        .data("name", name + " Zone In Auto Event")
                        .data("active", "true")
                        .data("duration_from_last_event", "false")
                        .data("duration_from_last_event_minutes", "0")
                        .data("week_days", "true,true,true,true,true,true,true")
                        .data("day_time", "{\"dt\":false,\"mon\":false,\"mon_from\":\"00:00\",\"mon_to\":\"24:00\",\"tue\":false,\"tue_from\":\"00:00\",\"tue_to\":\"24:00\",\"wed\":false,\"wed_from\":\"00:00\",\"wed_to\":\"24:00\",\"thu\":false,\"thu_from\":\"00:00\",\"thu_to\":\"24:00\",\"fri\":false,\"fri_from\":\"00:00\",\"fri_to\":\"24:00\",\"sat\":false,\"sat_from\":\"00:00\",\"sat_to\":\"24:00\",\"sun\":false,\"sun_from\":\"00:00\",\"sun_to\":\"24:00\"}")
                        .data("imei", imei)
                        .data("checked_value", "")
                        .data("route_trigger", "off")
                        .data("zone_trigger", "off")
                        .data("routes", "")
                        .data("zones", zone_id)
                        .data("notify_system", "true,false,false,alarm1.mp3")
                        .data("notify_push", "true")
                        .data("notify_email", "false")
                        .data("notify_email_address", "")
                        .data("notify_sms", "false")
                        .data("notify_sms_number", "")
                        .data("email_template_id", "0")
                        .data("sms_template_id", "0")
                        .data("notify_arrow", "false")
                        .data("notify_arrow_color", "arrow_yellow")
                        .data("notify_ohc", "false")
                        .data("notify_ohc_color", "#FFFF00")
                        .data("cmd_send", "false")
                        .data("cmd_gateway", "gprs")
                        .data("cmd_type", "ascii")
                        .data("cmd_string", "")
                        .ignoreContentType(true)
                        .cookies(loginSettings.getCookie_var())
                        .maxBodySize(0)
                        .timeout(600000)
                        .method(Connection.Method.POST)
                        .execute();
            }

            // true means every request completed without an exception; it does not mean the event
            // replies were checked.
            return true;

        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // onPostExecute runs on the main thread, so the callback can update the UI directly.
        onAdded.added(result);

    }
}
