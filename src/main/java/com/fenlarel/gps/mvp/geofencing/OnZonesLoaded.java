/*
 * A callback that delivers loaded zone data as a JSONObject through showZones.
 */
package com.fenlarel.gps.mvp.geofencing;

import org.json.JSONObject;

public interface OnZonesLoaded {
    void showZones(JSONObject data);
}
