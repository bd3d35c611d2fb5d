/*
 * Feeds MapReportTypes a JSON object with one made-up label per report key, then checks the label
 * list it returns and the lookup from a label back to its report code. Labels come back in the
 * fixed KEYS order, and one missing key turns the whole list into null.
 */
package com.fenlarel.gps.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

/** The report type list comes from the server's labels (J27): label -> code, in the puts' order. */
public class MapReportTypesTest {

    /**
     * All 21 keys the mapping reads, in the order the returned array must follow.
     */
    private static final String[] KEYS = {"GENERAL_INFO", "GENERAL_INFO_MERGED", "OBJECT_INFO",
            "DRIVES_AND_STOPS", "TRAVEL_SHEET", "OVERSPEEDS", "UNDERSPEEDS", "ZONE_IN_OUT", "EVENTS",
            "SERVICE", "DRIVER_BEHAVIOR_RAG", "LOGIC_SENSORS", "IGNITION_ACC", "FUEL_LEVEL_GRAPH",
            "FUEL_FILLINGS", "FUEL_THEFTS", "TEMPERATURE_GRAPH", "SENSOR_GRAPH", "SPEED_GRAPH",
            "ALTITUDE_GRAPH", "ROUTES"};

    private static JSONObject labels() throws Exception {
        JSONObject json = new JSONObject();
        // Each label is its key with a prefix, so an expected label can be written straight from
        // the key.
        for (String key : KEYS) json.put(key, "Label " + key);
        return json;
    }

    @Test
    public void labelsMapToCodesInOrder() throws Exception {
        JSONObject json = labels();
        String[] types = MapReportTypes.getReportTypes(json);
        assertEquals(21, types.length);
        assertEquals("Label GENERAL_INFO", types[0]);
        assertEquals("Label ROUTES", types[20]);
        // Lookups go from label to code; an unknown label gives null rather than an exception.
        assertEquals("overspeed", MapReportTypes.getReportTypeValues(json, "Label OVERSPEEDS"));
        assertEquals("drives_stops", MapReportTypes.getReportTypeValues(json, types[3]));
        assertNull(MapReportTypes.getReportTypeValues(json, "no such label"));
    }

    @Test
    public void missingLabelGivesNull() throws Exception {
        JSONObject json = labels();
        // Removing just the last key is enough to make the result null.
        json.remove("ROUTES");
        assertNull(MapReportTypes.getReportTypes(json));
    }
}
