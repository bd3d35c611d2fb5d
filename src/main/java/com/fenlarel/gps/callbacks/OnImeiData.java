package com.fenlarel.gps.callbacks;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Delivers one array and two JSON objects, one of them named drivers.
 */
public interface OnImeiData {
    void data(JSONArray jsonArray, JSONObject jsonObject, JSONObject drivers);
}
