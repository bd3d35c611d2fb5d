// Stand-in for the MapMyIndia map SDK's MapView: draws no tiles; keeps its overlays, zoom and centre, and holds
// the info windows that are open.
package com.mmi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mmi.layers.Marker;
import com.mmi.util.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final List<Marker> overlays = new ArrayList<>();
    private int zoom;
    private GeoPoint center;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<Marker> getOverlays() {
        return overlays;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void setCenter(GeoPoint center) {
        this.center = center;
    }

}
