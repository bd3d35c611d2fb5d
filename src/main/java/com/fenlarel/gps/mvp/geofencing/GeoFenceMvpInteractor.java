/*
 * Contract for starting asynchronous zone load, add and delete operations, each reporting through
 * its own callback.
 */
package com.fenlarel.gps.mvp.geofencing;

public interface GeoFenceMvpInteractor {
    void loadZones(OnZonesLoaded onZonesLoaded);

    void addGeoFenceToServer(String name, String latlng, String imei, boolean zone_in, boolean zone_out, OnAdded onAdded);

    void deleteZone(String zone_id, OnDeleted onDeleted);

}
