package com.fenlarel.gps.callbacks;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Delivers the sorted imei array and, keyed by imei, the cached objects and settings JSON.
 */
public interface OnImeiData {
    void data(JSONArray sortedImeiArray, JSONObject objectsJsonObject, JSONObject settingsJsonObject);
}
