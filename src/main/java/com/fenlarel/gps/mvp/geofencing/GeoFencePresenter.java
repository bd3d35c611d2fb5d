/*
 * Forwards each view request to the interactor with an anonymous callback that passes the result
 * straight back to the view. It holds no state beyond the view and interactor references.
 */
package com.fenlarel.gps.mvp.geofencing;

import org.json.JSONObject;

public class GeoFencePresenter implements GeoFenceMvpPresenter {

    private final GeoFenceMvpView geoFenceMvpView;
    private final GeoFenceMvpInteractor geoFenceMvpInteractor;

    public GeoFencePresenter(GeoFenceMvpView geoFenceMvpView, GeoFenceMvpInteractor geoFenceMvpInteractor) {

        this.geoFenceMvpView = geoFenceMvpView;
        this.geoFenceMvpInteractor = geoFenceMvpInteractor;

    }

    @Override
    public void loadZones() {

        geoFenceMvpInteractor.loadZones(new OnZonesLoaded() {
            @Override
            public void showZones(JSONObject jsonObject) {
                geoFenceMvpView.showZones(jsonObject);
            }
        });
    }

    @Override
    public void addGeoFenceToServer(String name, String latlng, String imei, boolean zone_in, boolean zone_out) {
        // The view receives false when the saved zone was not found on reload or a request failed.
        geoFenceMvpInteractor.addGeoFenceToServer(name, latlng, imei, zone_in, zone_out, new OnAdded() {
            @Override
            public void added(Boolean result) {
                geoFenceMvpView.added(result);
            }
        });
    }

    @Override
    public void deleteZone(String zone_id) {
        // DeleteZoneServer calls reload only after a delete request that raised no IOException.
        geoFenceMvpInteractor.deleteZone(zone_id, new OnDeleted() {
            @Override
            public void reload() {
                geoFenceMvpView.reload();
            }
        });
    }
}
