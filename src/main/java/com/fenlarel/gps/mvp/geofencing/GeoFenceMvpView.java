/*
 * Callbacks through which zone operation results reach the screen.
 */
package com.fenlarel.gps.mvp.geofencing;

import org.json.JSONObject;

public interface GeoFenceMvpView {
    void showZones(JSONObject jsonObject);

    void added(Boolean result);

    void reload();
}
