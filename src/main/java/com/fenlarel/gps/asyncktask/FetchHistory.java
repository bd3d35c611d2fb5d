/*
 * Loads a device's route history between two date-time bounds and turns it into what the history
 * view receives: the raw route and stops arrays, stop positions as LatLng, a list of coded
 * timeline lines and a summary object of totals. doInBackground posts cmd load_route_data with
 * dtf, dtt, imei and min_stop_duration. It copies fourteen summary strings into
 * extraHistoryDataJsonObject and builds the timeline from the drives and stops arrays.
 * onPreExecute resets the route, timeline and stop-position collections, and onPostExecute reports
 * success only when both the timeline and the route are non-empty.
 */
package com.fenlarel.gps.asyncktask;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.fenlarel.gps.Application;
import com.fenlarel.gps.callbacks.OnHistoryFetchFinished;
import com.fenlarel.gps.helpers.Helper;
import com.fenlarel.gps.sharedPrefs.LoginSettings;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class FetchHistory extends AsyncTask<Void, Void, Void> {

    private static final String TAG = "FetchHistory";

    private final String dtf;
    private final String dtt;
    private final String imei;
    private final String min_stop_duration;
    private final OnHistoryFetchFinished historyFetchFinished;


    private Connection.Response document;
    private LinkedList<LatLng> stopsLatLngLinkedList;
    private JSONArray routeJsonArray = new JSONArray();
    private JSONArray stopsJsonArray = new JSONArray();
    /**
     * Each entry starts with a digit code and a space. Code 4 uses the first drive's field 3,
     * codes 2 and 3 use each drive's fields 3 and 4, and code 5 uses the last drive's field 5.
     */
    private ArrayList<String> historyArrayList = new ArrayList<>();

    /**
     * Keys match the server's names, so the value held in the duration field is stored under
     * drives_duration.
     */
    JSONObject extraHistoryDataJsonObject = new JSONObject();

    private JSONArray drivesJsonArray = new JSONArray();
    private String route_length;
    private String duration;
    private String avg_speed;
    private String top_speed;
    private String stops_duration;
    private String stops_duration_time;
    private String fuel_consumption;
    private String fuel_consumption_mpg;
    private String fuel_consumption_per_100km;
    private String fuel_cost;
    private String engine_idle;
    private String engine_idle_time;
    private String engine_work;
    private String engine_work_time;

    public FetchHistory(String dtf, String dtt, String imei, String min_stop_duration, OnHistoryFetchFinished historyFetchFinished) {
        this.dtf = dtf;
        this.dtt = dtt;
        this.imei = imei;
        this.min_stop_duration = min_stop_duration;
        this.historyFetchFinished = historyFetchFinished;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        routeJsonArray = new JSONArray();
        historyArrayList = new ArrayList<>();
        // stopsLatLngLinkedList is created only here, so the task must go through execute for the
        // list handed to the listener to be non-null.
        stopsLatLngLinkedList = new LinkedList<>();
    }

    @Override
    protected Void doInBackground(Void... voids) {

        try {
            document = Jsoup.connect(Helper.getBaseUrl() + "/func/fn_history.php")
                    .data("cmd", "load_route_data")
                    .data("dtf", dtf)
                    .data("dtt", dtt)
                    .data("imei", imei)
                    .data("min_stop_duration", min_stop_duration)
                    .maxBodySize(0)
                    .timeout(0)
                    .ignoreContentType(true)
                    .ignoreHttpErrors(true)
                    .cookies(new LoginSettings(Application.getApp()).getCookie_var())
                    .method(Connection.Method.POST)
                    .execute();

            JSONObject jsonObject = new JSONObject(document.body());

            // A missing summary key throws before the route is read. routeJsonArray then stays the
            // empty array from onPreExecute, and onPostExecute reports onHistoryNotFetched.
            route_length = jsonObject.getString("route_length");
            duration = jsonObject.getString("drives_duration");
            top_speed = jsonObject.getString("top_speed");
            avg_speed = jsonObject.getString("avg_speed");
            stops_duration = jsonObject.getString("stops_duration");
            stops_duration_time = jsonObject.getString("stops_duration_time");
            fuel_consumption = jsonObject.getString("fuel_consumption");
            fuel_consumption_mpg = jsonObject.getString("fuel_consumption_mpg");
            fuel_consumption_per_100km = jsonObject.getString("fuel_consumption_per_100km");
            fuel_cost = jsonObject.getString("fuel_cost");
            engine_idle = jsonObject.getString("engine_idle");
            engine_idle_time = jsonObject.getString("engine_idle_time");
            engine_work = jsonObject.getString("engine_work");
            engine_work_time = jsonObject.getString("engine_work_time");

            extraHistoryDataJsonObject.put("route_length", route_length);
            extraHistoryDataJsonObject.put("drives_duration", duration);
            extraHistoryDataJsonObject.put("top_speed", top_speed);
            extraHistoryDataJsonObject.put("avg_speed", avg_speed);
            extraHistoryDataJsonObject.put("stops_duration", stops_duration);
            extraHistoryDataJsonObject.put("stops_duration_time", stops_duration_time);
            extraHistoryDataJsonObject.put("fuel_consumption", fuel_consumption);
            extraHistoryDataJsonObject.put("fuel_consumption_mpg", fuel_consumption_mpg);
            extraHistoryDataJsonObject.put("fuel_consumption_per_100km", fuel_consumption_per_100km);
            extraHistoryDataJsonObject.put("fuel_cost", fuel_cost);
            extraHistoryDataJsonObject.put("engine_idle", engine_idle);
            extraHistoryDataJsonObject.put("engine_idle_time", engine_idle_time);
            extraHistoryDataJsonObject.put("engine_work", engine_work);
            extraHistoryDataJsonObject.put("engine_work_time", engine_work_time);

            routeJsonArray = jsonObject.getJSONArray("route");
            stopsJsonArray = jsonObject.getJSONArray("stops");
            drivesJsonArray = jsonObject.getJSONArray("drives");

            // With no drives, getJSONArray(0) throws, so the timeline stays empty and the task
            // reports failure even though the route was already assigned.
            JSONArray firstDrive = drivesJsonArray.getJSONArray(0);
            historyArrayList.add("4 " + Helper.parseDateTime(firstDrive.getString(3)));

            // A stop with coordinates that cannot be parsed is skipped on its own.
            // stopsLatLngLinkedList can therefore be shorter than stopsJsonArray, and positions in
            // the two need not line up.
            for (int j = 0; j < stopsJsonArray.length(); j++) {
                try {

                    JSONArray stop = stopsJsonArray.getJSONArray(j);
                    double lat = Double.parseDouble(stop.getString(2));
                    double lng = Double.parseDouble(stop.getString(3));
                    LatLng latLng = new LatLng(lat, lng);
                    stopsLatLngLinkedList.add(latLng);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            for (int i = 0; i < drivesJsonArray.length(); i++) {
                try {
                    JSONArray drive = drivesJsonArray.getJSONArray(i);

                    // A stop matches when its field 6 text equals the drive's field 3. If several
                    // stops match, the last one's field 8 wins; with none, the label stays NA.
                    String stoppedFor = "NA";
                    for (int j = 0; j < stopsJsonArray.length(); j++) {
                        JSONArray stop = stopsJsonArray.getJSONArray(j);
                        String stopStartTime = stop.getString(6);
                        if (stopStartTime.equals(drive.getString(3))) {
                            stoppedFor = stop.getString(8);
                        }
                    }
                    // A drive with fields 3 = T, 4 = U and 6 = D, plus a matching stop whose field
                    // 8 = S, adds "2 parse(T) ( S )" and then "3 parse(U) ( D )". A failing drive
                    // is skipped without affecting the others.
                    historyArrayList.add("2 " + Helper.parseDateTime(drive.getString(3)) + " ( " + stoppedFor + " )");
                    historyArrayList.add("3 " + Helper.parseDateTime(drive.getString(4)) + " ( " + drive.getString(6) + " )");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // If this read throws after the loop, the entries already added stay in place, so the
            // timeline is still reported.
            JSONArray lastDrive = drivesJsonArray.getJSONArray(drivesJsonArray.length() - 1);
            historyArrayList.add("5 " + Helper.parseDateTime(lastDrive.getString(5)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // A non-empty timeline means the summary, route, stops and first drive were all read. The
        // route check adds the need for the route to actually have points.
        if (historyArrayList.size() > 0 && routeJsonArray.length() > 0) {
            historyFetchFinished.onHistoryFetchFinished(routeJsonArray, stopsJsonArray, stopsLatLngLinkedList, historyArrayList, extraHistoryDataJsonObject);
        } else {
            historyFetchFinished.onHistoryNotFetched();
        }
    }
}
