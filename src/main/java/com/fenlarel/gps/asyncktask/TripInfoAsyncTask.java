/*
 * Fetches a drives-and-stops report for one device and time range, and turns the rows of its HTML
 * table into a JSON array of trips. onPreExecute loads the login settings, and doInBackground uses
 * their cookies for two POSTs. The first POST generates the report, and the second posts that body
 * to a save-as endpoint whose reply is parsed as HTML. Rows marked "Stopped" are skipped, and each
 * other row takes its start and end locations from the fifth cell of the rows around it.
 * onPostExecute hands the array to the listener, or reports an error if any step threw.
 */
package com.fenlarel.gps.asyncktask;

import android.os.AsyncTask;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.callbacks.OnTripInfoAsyncFinishedListener;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class TripInfoAsyncTask extends AsyncTask<String, Void, Void> {

    private final OnTripInfoAsyncFinishedListener listener;
    private final String imei, dtf, dtt, stopDuration;
    private static final String TAG = "TripInfoAsyncTask";
    /**
     * An empty value means success; the catch block sets it to "error", and onPostExecute branches
     * on it.
     */
    String output = "";
    /**
     * Stays null if a request fails before the array is created, but output is then "error", so
     * onSuccess never receives null.
     */
    private JSONArray fullTripJsonArray;
    /**
     * Created in onPreExecute, which AsyncTask runs before doInBackground reads its cookies.
     */
    private LoginSettings loginSettings;

    public TripInfoAsyncTask(String imei, String dtf, String dtt, String stop_duration, OnTripInfoAsyncFinishedListener listener) {
        this.imei = imei;
        this.dtf = dtf;
        this.dtt = dtt;
        this.stopDuration = stop_duration;
        this.listener = listener;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        loginSettings = new LoginSettings(Application.getApp());
    }

    @Override
    protected Void doInBackground(String... strings) {
        try {
            // In Jsoup, maxBodySize(0) and timeout(0) remove the body-size limit and the timeout,
            // so a large report or a slow server cannot cut this call short.
            final Connection.Response reportResponse = Jsoup.connect(Helper.getBaseUrl() + "/func/fn_reports.gen.php")
                    .data("cmd", "report")
                    .data("data_items", "status,start,end,duration,move_duration,stop_duration,route_length,top_speed,avg_speed,fuel_consumption,fuel_cost,engine_work,engine_idle")
                    .data("dtf", dtf)
                    .data("dtt", dtt)
                    .data("format", "html")
                    .data("imei", imei)
                    .data("name", "")
                    .data("sensor_names", "")
                    .data("show_addresses", "true")
                    .data("show_coordinates", "false")
                    .data("speed_limit", "")
                    .data("stop_duration", stopDuration)
                    .data("type", "drives_stops")
                    .data("zone_ids", "")
                    .data("zones_addresses", "false")
                    .ignoreContentType(true)
                    .cookies(loginSettings.getCookie_var())
                    .maxBodySize(0)
                    .timeout(0)
                    .method(Connection.Method.POST)
                    .execute();
            // Caps the body at 1048576 * 10 = 10,485,760 bytes and waits at most 10 s; post()
            // returns the reply already parsed as a Document.
            Document doc = Jsoup.connect(Helper.getBaseUrl() + "/func/fn_saveas.php?format=html")
                    .data("filename", "report")
                    .data("content", reportResponse.body())
                    .cookies(loginSettings.getCookie_var())
                    .ignoreContentType(true)
                    .maxBodySize(1048576 * 10)
                    .timeout(10000)
                    .post();
            fullTripJsonArray = new org.json.JSONArray();
            // nth-child is 1-based, so starting at 3 skips the first two rows, and <= includes the
            // last row; with 5 rows, i takes the values 3, 4 and 5.
            for (int i = 3; i <= doc.select("body > table.report > tbody > tr").size(); i++) {
                Elements trip_elements = doc.select("body > table.report > tbody > tr:nth-child(" + i + ")");
                String status = trip_elements.select("td:nth-child(1)").text();
                String start = trip_elements.select("td:nth-child(2)").text();
                String end = trip_elements.select("td:nth-child(3)").text();
                String duration = trip_elements.select("td:nth-child(4)").text();
                String length = trip_elements.select("td:nth-child(5)").text();
                String top_speed = trip_elements.select("td:nth-child(6)").text();
                String avg_speed = trip_elements.select("td:nth-child(7)").text();
                String fuel_consumption = trip_elements.select("td:nth-child(8)").text();
                String fuel_cost = trip_elements.select("td:nth-child(9)").text();

                /*Start Location*/
                String start_location = "";
                if (!status.equals("Stopped")) {
                    // True only when i is 3: the previous row would be row 2, one of the skipped
                    // rows, so the first trip gets an empty start location.
                    if (i - 1 < 3) {
                        start_location = "";
                    } else {
                        start_location = doc.select("body > table.report > tbody > tr:nth-child(" + (i - 1) + ") > td:nth-child(5)").text();
                    }
                } else {
                    continue;
                }
                /*End Location*/
                String end_location = "";
                // The last row has no next row; with 5 rows, i = 5 keeps end_location empty.
                if (i != doc.select("body > table.report > tbody > tr").size()) {
                    end_location = doc.select("body > table.report > tbody > tr:nth-child(" + (i + 1) + ") > td:nth-child(5)").text();
                }

                JSONObject jSingleTrip = new JSONObject();
                jSingleTrip.put("start", start);
                jSingleTrip.put("end", end);
                jSingleTrip.put("duration", duration);
                jSingleTrip.put("length", length);
                jSingleTrip.put("top_speed", top_speed);
                jSingleTrip.put("avg_speed", avg_speed);
                jSingleTrip.put("fuel_consumption", fuel_consumption);
                jSingleTrip.put("fuel_cost", fuel_cost);

                jSingleTrip.put("start_location", start_location);
                jSingleTrip.put("end_location", end_location);

                fullTripJsonArray.put(jSingleTrip);
            }
        } catch (Exception e) {
            // Any exception, including a JSON or selector failure, discards the whole result, even
            // if some trips were already added.
            output = "error";
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (output.isEmpty()) {
            listener.onSuccess(fullTripJsonArray);
        } else {
            // The reason is always empty, so listeners cannot tell which step failed.
            listener.onError("");
        }
    }
}
