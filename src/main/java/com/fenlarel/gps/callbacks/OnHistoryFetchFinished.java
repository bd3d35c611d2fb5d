/*
 * Delivers fetched history as route and stop JSON arrays, stop positions, a string list and extra
 * data, or signals failure.
 */
package com.fenlarel.gps.callbacks;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public interface OnHistoryFetchFinished {

    void onHistoryFetchFinished(JSONArray routeJsonArray, JSONArray stopsJsonArray, LinkedList<LatLng> stopsLatLngLinkedList, ArrayList<String> historyArrayList, JSONObject extraHistoryDataJsonObject);

    void onHistoryNotFetched();
}
