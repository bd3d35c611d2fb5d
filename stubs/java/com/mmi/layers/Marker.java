// Stand-in for the MapMyIndia map SDK's Marker: a point overlay with a title, a description and an info window
// that it can show or close.
package com.mmi.layers;

import com.mmi.MapView;
import com.mmi.util.GeoPoint;

public class Marker {
    private GeoPoint position;
    private BasicInfoWindow infoWindow;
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

    public void setInfoWindow(BasicInfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public void showInfoWindow() {
        if (infoWindow != null) infoWindow.open();
    }

    public void closeInfoWindow() {
        if (infoWindow != null) infoWindow.close();
    }

    public boolean isInfoWindowShown() {
        return infoWindow != null && infoWindow.isOpen();
    }
}
