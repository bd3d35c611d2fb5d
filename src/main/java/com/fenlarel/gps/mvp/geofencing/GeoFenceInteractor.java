/*
 * Starts each geofence network task on AsyncTask's thread pool executor, so loads, adds and
 * deletes can run in parallel rather than queueing on the serial default executor.
 */
package com.fenlarel.gps.mvp.geofencing;

import android.os.AsyncTask;

public class GeoFenceInteractor implements GeoFenceMvpInteractor {

    @Override
    public void loadZones(OnZonesLoaded onZonesLoaded) {
        new FetchZones(onZonesLoaded).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void addGeoFenceToServer(String name, String latlng, String imei, boolean zone_in, boolean zone_out, OnAdded onAdded) {
        new AddGeoFenceToServer(name, latlng, imei, zone_in, zone_out, onAdded).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void deleteZone(String zone_id, OnDeleted onDeleted) {
        new DeleteZoneServer(zone_id, onDeleted).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
