// Stand-in for the Google Maps SDK's CameraUpdateFactory. Bounds are fitted with Web Mercator arithmetic on the
// map's size in pixels.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((c, w, h, d, max) -> position);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((c, w, h, d, max) -> new CameraPosition(latLng, Math.min(zoom, max), c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // The SDK throws if the map has not been laid out yet, but here the map's move falls back
        // to the display size when the view has none.
        return new CameraUpdate((c, w, h, d, max) -> fit(bounds, w, h, padding, d, max));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((c, w, h, d, max) -> fit(bounds, width, height, padding, d, max));
    }

    private static CameraPosition fit(LatLngBounds b, int w, int h, int padding, float density, float max) {
        double tile = 256 * density;
        double lngFraction = (b.northeast.longitude - b.southwest.longitude) / 360;
        double latFraction = (mercatorY(b.northeast.latitude) - mercatorY(b.southwest.latitude)) / (2 * Math.PI);
        double zx = log2(Math.max(1, w - 2 * padding) / (tile * lngFraction));
        double zy = log2(Math.max(1, h - 2 * padding) / (tile * latFraction));
        float zoom = (float) Math.max(0, Math.min(max, Math.min(zx, zy)));
        return new CameraPosition(b.getCenter(), zoom, 0, 0);
    }

    private static double mercatorY(double lat) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
