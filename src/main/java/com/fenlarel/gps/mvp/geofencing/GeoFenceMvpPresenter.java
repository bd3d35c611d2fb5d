/*
 * Requests the view can make: load zones, add one, delete one.
 */
package com.fenlarel.gps.mvp.geofencing;

public interface GeoFenceMvpPresenter {
    void loadZones();

    void addGeoFenceToServer(String name, String latlng, String imei, boolean zone_in, boolean zone_out);

    void deleteZone(String zone_id);
}
