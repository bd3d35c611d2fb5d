/*
 * Callback through which a caller receives a JSONObject in showData.
 */
package com.fenlarel.gps.adapters;

import org.json.JSONObject;

public interface OnSpeedLoad {
    void showData(JSONObject jsonObject);
}
