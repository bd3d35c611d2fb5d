/*
 * Asks the server for a general report on one device over a date range, posts the report HTML back
 * to the save-as endpoint, and scrapes a single total from the returned page. The total goes to
 * OnDataLoadedListener.onSuccess, and an HTTP or network failure goes to onError. doInBackground
 * only sets the total_km and errorString fields. onPostExecute picks the callback by checking
 * which of them is set.
 */
package com.fenlarel.gps.asyncktask;

import android.os.AsyncTask;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.callbacks.OnDataLoadedListener;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;

import java.io.IOException;

import org.jsoup.Connection;
import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class KmAsync extends AsyncTask<String, Void, Void> {
    private static final String TAG = "KmAsync";
    private final OnDataLoadedListener onDataLoadedListener;
    /**
     * Set only for HTTP-status and other I/O failures; any other exception leaves it null.
     */
    String errorString;
    // Stays null when the request fails, so the error branch can report it
    private String total_km = null;
    private LoginSettings loginSettings;

    public KmAsync(OnDataLoadedListener onDataLoadedListener) {
        this.onDataLoadedListener = onDataLoadedListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        loginSettings = new LoginSettings(Application.getApp());
    }

    @Override
    protected Void doInBackground(String... strings) {
        String data_items = "";
        try {
            if (!strings[4].equals("custom")) {
                // Appends a midnight time to both date-only bounds, so each date becomes that date
                // at 00:00:00.
                strings[1] = strings[1] + " 00:00:00";
                strings[2] = strings[2] + " 00:00:00";
            }

            // Maps the report kind to the single data item requested. engine_hours gives
            // engine_work, and fuel_consumption first falls to route_length and is then overridden
            // to fuel_consumption. Anything else gives route_length.
            if (strings[3].equals("engine_hours")) {
                data_items = "engine_work";
            } else {
                data_items = "route_length";
            }

            if (strings[3].equals("fuel_consumption")) {
                data_items = "fuel_consumption";
            }

            // maxBodySize(0) lifts jsoup's body-size limit, and the 600000 ms timeout allows up to
            // ten minutes for the report to be generated.
            Connection.Response data_report = Jsoup.connect(Helper.getBaseUrl() + "/func/fn_reports.gen.php")
                    .data("cmd", "report")
                    .data("data_items", data_items)
                    .data("dtf", strings[1])
                    .data("dtt", strings[2])
                    .data("format", "html")
                    .data("imei", strings[0])
                    .data("name", "")
                    .data("sensor_names", "")
                    .data("show_addresses", "false")
                    .data("show_coordinates", "true")
                    .data("speed_limit", "")
                    .data("stop_duration", "300")
                    .data("type", "general")
                    .data("zone_ids", "")
                    .data("zones_addresses", "false")
                    .ignoreContentType(true)
                    .cookies(loginSettings.getCookie_var())
                    .maxBodySize(0)
                    .timeout(600000)
                    .method(Connection.Method.POST)
                    .execute();
            Document document = Jsoup.connect(Helper.getBaseUrl() + "/func/fn_saveas.php?format=html")
                    .data("filename", "report")
                    .data("content", data_report.body())
                    .cookies(loginSettings.getCookie_var())
                    .ignoreContentType(true)
                    .maxBodySize(1024 * 1024 * 10)
                    .timeout(10000)
                    .post();

            // Takes the text of the second cell in every row of the body's sixth child table; when
            // nothing matches, the text is empty and the callback receives No Data.
            total_km = document.select("body > table:nth-child(6) > tbody > tr > td:nth-child(2)").text();

        } catch (HttpStatusException e) {
            e.printStackTrace();
            errorString = "Failed to connect to Server.";
        } catch (IOException e) {
            e.printStackTrace();
            errorString = "No Internet Connection.";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // With neither field set, as after a non-I/O exception, a fallback message still goes
        // through onSuccess rather than onError.
        if (total_km != null)
            if (total_km.equals(""))
                onDataLoadedListener.onSuccess("No Data");
            else
                onDataLoadedListener.onSuccess(total_km);
        else if (errorString != null)
            onDataLoadedListener.onError(errorString);
        else
            onDataLoadedListener.onSuccess("Data Loading Failed");
    }
}
