/*
 * Maps the report display names held in a label JSON object to fixed report type codes, and lists
 * those names in a fixed order. Both methods read the same twenty-one keys from the label object,
 * so a name taken from getReportTypes can be passed back to getReportTypeValues to get its code.
 * Each call reads every key again. A single missing key makes the whole call print the error and
 * return null.
 */
package com.fenlarel.gps.helpers;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MapReportTypes {

    /**
     * Keys looked up in the label JSON. Their values are the display names, not the codes returned
     * by getReportTypeValues.
     */
    private static final String GENERAL_INFORMATION = "GENERAL_INFO";
    private static final String GENERAL_INFORMATION_MERGED = "GENERAL_INFO_MERGED";
    private static final String OBJECT_INFORMATION = "OBJECT_INFO";
    private static final String DRIVES_AND_STOPS = "DRIVES_AND_STOPS";
    private static final String TRAVEL_SHEET = "TRAVEL_SHEET";
    private static final String OVERSPEEDS = "OVERSPEEDS";
    private static final String UNDERSPEEDS = "UNDERSPEEDS";
    private static final String ZONE_IN_OUT = "ZONE_IN_OUT";
    private static final String EVENTS = "EVENTS";
    private static final String SERVICE = "SERVICE";
    private static final String DRIVER_BEHAVIOR_RAG = "DRIVER_BEHAVIOR_RAG";
    private static final String IGNITION_ACC = "IGNITION_ACC";
    private static final String FUEL_LEVEL_GRAPH = "FUEL_LEVEL_GRAPH";
    private static final String FUEL_FILLINGS = "FUEL_FILLINGS";
    private static final String FUEL_THEFTS = "FUEL_THEFTS";
    private static final String LOGIC_SENSORS = "LOGIC_SENSORS";
    private static final String TEMPERATURE_GRAPH = "TEMPERATURE_GRAPH";
    private static final String SENSOR_GRAPH = "SENSOR_GRAPH";
    private static final String SPEED_GRAPH = "SPEED_GRAPH";
    private static final String ALTITUDE_GRAPH = "ALTITUDE_GRAPH";
    private static final String ROUTES = "ROUTES";

    /**
     * Builds a reverse map from display name to code on every call, then looks up reportName in
     * it. If two keys share a display name, the later put wins: if OVERSPEEDS and UNDERSPEEDS both
     * read "Speed", then "Speed" yields "underspeed".
     */
    public static String getReportTypeValues(JSONObject labelJson, String reportName) {
        try {
            HashMap<String, String> values = new HashMap<>();
            values.put(labelJson.getString(GENERAL_INFORMATION), "general");
            values.put(labelJson.getString(GENERAL_INFORMATION_MERGED), "general_merged");
            values.put(labelJson.getString(OBJECT_INFORMATION), "object_info");
            values.put(labelJson.getString(DRIVES_AND_STOPS), "drives_stops");
            values.put(labelJson.getString(TRAVEL_SHEET), "travel_sheet");
            values.put(labelJson.getString(OVERSPEEDS), "overspeed");
            values.put(labelJson.getString(UNDERSPEEDS), "underspeed");
            values.put(labelJson.getString(ZONE_IN_OUT), "zone_in_out");
            values.put(labelJson.getString(EVENTS), "events");
            values.put(labelJson.getString(SERVICE), "service");
            values.put(labelJson.getString(DRIVER_BEHAVIOR_RAG), "rag");
            values.put(labelJson.getString(LOGIC_SENSORS), "logic_sensor_info");
            values.put(labelJson.getString(IGNITION_ACC), "acc_graph");
            values.put(labelJson.getString(FUEL_LEVEL_GRAPH), "fuellevel_graph");
            values.put(labelJson.getString(FUEL_FILLINGS), "fuelfillings");
            values.put(labelJson.getString(FUEL_THEFTS), "fuelthefts");
            values.put(labelJson.getString(TEMPERATURE_GRAPH), "temperature_graph");
            values.put(labelJson.getString(SENSOR_GRAPH), "sensor_graph");
            values.put(labelJson.getString(SPEED_GRAPH), "speed_graph");
            values.put(labelJson.getString(ALTITUDE_GRAPH), "altitude_graph");
            values.put(labelJson.getString(ROUTES), "routes");

            // HashMap.get returns null when reportName matches none of the display names, and also
            // when reportName is null, because getString never stores a null key.
            return values.get(reportName);
        } catch (JSONException je) {
            // getString throws JSONException when a key is missing or its value is null. The error
            // is only printed, and control falls through to the null return.
            je.printStackTrace();
        }
        return null;
    }

    /**
     * The array follows the same key order as the map above, so LOGIC_SENSORS comes before
     * IGNITION_ACC even though the constants are declared the other way round.
     */
    public static String[] getReportTypes(JSONObject labelJson) {
        try {
            return new String[]{
                    labelJson.getString(GENERAL_INFORMATION),
                    labelJson.getString(GENERAL_INFORMATION_MERGED),
                    labelJson.getString(OBJECT_INFORMATION),
                    labelJson.getString(DRIVES_AND_STOPS),
                    labelJson.getString(TRAVEL_SHEET),
                    labelJson.getString(OVERSPEEDS),
                    labelJson.getString(UNDERSPEEDS),
                    labelJson.getString(ZONE_IN_OUT),
                    labelJson.getString(EVENTS),
                    labelJson.getString(SERVICE),
                    labelJson.getString(DRIVER_BEHAVIOR_RAG),
                    labelJson.getString(LOGIC_SENSORS),
                    labelJson.getString(IGNITION_ACC),
                    labelJson.getString(FUEL_LEVEL_GRAPH),
                    labelJson.getString(FUEL_FILLINGS),
                    labelJson.getString(FUEL_THEFTS),
                    labelJson.getString(TEMPERATURE_GRAPH),
                    labelJson.getString(SENSOR_GRAPH),
                    labelJson.getString(SPEED_GRAPH),
                    labelJson.getString(ALTITUDE_GRAPH),
                    labelJson.getString(ROUTES)
            };
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return null;
    }

}
