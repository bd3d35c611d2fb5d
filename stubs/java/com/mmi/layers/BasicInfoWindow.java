// Stand-in for the MapMyIndia map SDK's BasicInfoWindow: the given layout, inflated once and added to the MapView
// while open.
package com.mmi.layers;

import android.view.LayoutInflater;
import android.view.View;

import com.mmi.MapView;

public class BasicInfoWindow {
    private final MapView mapView;
    private final View view;

    public BasicInfoWindow(int layoutResId, MapView mapView) {
        this.mapView = mapView;
        view = LayoutInflater.from(mapView.getContext()).inflate(layoutResId, mapView, false);
    }

    void open() {
        if (view.getParent() == null) mapView.addView(view);
    }

    void close() {
        mapView.removeView(view);
    }

    boolean isOpen() {
        return view.getParent() == mapView;
    }
}
