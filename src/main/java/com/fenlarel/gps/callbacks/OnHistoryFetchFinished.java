package com.fenlarel.gps.callbacks;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Either every history result arrives in one call, or onHistoryNotFetched runs with no data.
 */
public interface OnHistoryFetchFinished {

    void onHistoryFetchFinished(JSONArray stopsArray, JSONArray eventsJSONArray, LinkedList<LatLng> hisLatLon, ArrayList<String> latlonSpeedArray, JSONObject jsonObject);

    void onHistoryNotFetched();
}
