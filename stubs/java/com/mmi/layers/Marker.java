// Stand-in for the MapMyIndia map SDK's Marker: a point overlay with a title and a description.
package com.mmi.layers;

import com.mmi.MapView;
import com.mmi.util.GeoPoint;

public class Marker extends k {
    private GeoPoint position;
    private String title, description;

    public Marker(MapView mapView) {
    }

    public GeoPoint getPosition() {
        return position;
    }

    public void setPosition(GeoPoint position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void remove(MapView mapView) {
        closeInfoWindow();
        mapView.getOverlays().remove(this);
        mapView.invalidate();
    }
}
