/*
 * A background task that builds per-day chart data for one vehicle's imei over a date range. It
 * maps the display label report_type to a server data item and posts one report request per day.
 * Each reply is decoded from Base64 and parsed as HTML, and one summary cell is added to a
 * JSONArray as a [date, summary] pair. After each day the growing array goes to showGraphTemp
 * without animation, so the chart fills in day by day; once every day succeeds, onPostExecute
 * calls showGraph with animation. Any exception stops the loop and returns false, leaving only the
 * partial updates already sent.
 */
package com.fenlarel.gps.mvp.graphs;

import android.os.AsyncTask;
import android.util.Base64;

import com.fenlarel.gps.Application;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.model.DatesModel;
import com.fenlarel.gps.sharedPrefs.LoginSettings;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

class FetchDistanceGraph extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = "FetchDistanceGraph";
    private final OnGraphLoad onGraphLoad;
    private final String report_type;
    private final String imei;
    private final DatesModel datesModel;
    /**
     * The cookies from the login settings are attached to every report request.
     */
    private final LoginSettings loginSettings = new LoginSettings(Application.getApp());
    /**
     * The fixed locale keeps the formatted date from changing with the device's locale.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Shared between doInBackground, which appends to it, and the view callbacks, which receive
     * this same instance.
     */
    private JSONArray jsonArray = new JSONArray();

    public FetchDistanceGraph(String report_type, String imei, DatesModel datesModel, OnGraphLoad onGraphLoad) {
        this.report_type = report_type;
        this.imei = imei;
        this.datesModel = datesModel;
        this.onGraphLoad = onGraphLoad;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // On false no final, animated graph is drawn; only the partial updates already sent
        // remain.
        if (aBoolean) {
            onGraphLoad.showGraph(jsonArray, report_type, true);
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        jsonArray = new JSONArray();
        try {
            // find request parameters from report_type

            String request_param = "";
            // The cases must match the labels in GraphsActivity's spinner exactly; an unmatched
            // label leaves data_items empty.
            switch (report_type) {
                case "Distance Report (km)":
                    request_param = "route_length";
                    break;
                case "Move Duration (hour)":
                    request_param = "move_duration";
                    break;
                case "Stop Duration (hour)":
                    request_param = "stop_duration";
                    break;
                case "Stop Count (number)":
                    request_param = "stop_count";
                    break;
                case "Top Speed (kph)":
                    request_param = "top_speed";
                    break;
                case "Average Speed (kph)":
                    request_param = "avg_speed";
                    break;
                case "Overspeed Count (number)":
                    request_param = "overspeed_count";
                    break;
                case "Fuel Consumption (liters)":
                    request_param = "fuel_consumption";
                    break;
                case "Avg. fuel cons. (100 km) (liters)":
                    request_param = "avg_fuel_consumption";
                    break;
                case "Fuel Cost (EUR)":
                    request_param = "fuel_cost";
                    break;
                case "Engine Work (hours)":
                    request_param = "engine_work";
                    break;
                case "Engine Idle (hours)":
                    request_param = "engine_idle";
                    break;
            }

            // One request per date in the range, so a three-day range makes three requests and
            // adds three pairs.
            for (Date date : Helper.getDatesBetween(datesModel.getStartDate(), datesModel.getEndDate())) {
                String startDate = simpleDateFormat.format(date);
                // dtt uses the string Helper.getNextDate returns for this day, so each request
                // covers midnight of this day up to midnight of that string.
                String endDate = Helper.getNextDate(date);
                // The timeout is 600000 ms, which is ten minutes per day; maxBodySize(0) lifts
                // Jsoup's body size limit, and ignoreContentType lets a non-HTML reply through.
                Connection.Response res = Jsoup.connect(Helper.getBaseUrl() + "/func/fn_reports.gen.php")
                        .data("cmd", "report")
                        .data("data_items", request_param)
                        .data("dtf", startDate + " 00:00:00")
                        .data("dtt", endDate + " 00:00:00")
                        .data("format", "html")
                        .data("imei", imei)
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
                // The response body is Base64 text.
                String decoded_string = new String(Base64.decode(res.body(), Base64.DEFAULT), StandardCharsets.UTF_8);
                Document doc = Jsoup.parse(decoded_string);
                // This takes the second cell of the sixth child table of the body; if that cell is
                // missing the result is an empty string, which showGraph turns into zero.
                String summary = doc.select("body > table:nth-child(6) > tbody > tr > td:nth-child(2)").text();
                // Each pair holds [date, summary], and showGraph reads the summary from index 1.
                jsonArray.put(new JSONArray().put(startDate).put(summary));
                // Called from the background thread; GraphsActivity.showGraphTemp moves the
                // drawing onto the UI thread.
                onGraphLoad.showGraphTemp(jsonArray, report_type, false);

            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
