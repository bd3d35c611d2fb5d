/*
 * Interpolates map coordinates. Linear moves each coordinate in a straight line from a to b, so
 * fraction 0.25 from latitude 10 to 20 gives 12.5.
 */
package com.fenlarel.gps.helpers;

import com.google.android.gms.maps.model.LatLng;

public interface LatLngInterpolator {
    class Linear implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            double lat = (b.latitude - a.latitude) * fraction + a.latitude;
            double lng = (b.longitude - a.longitude) * fraction + a.longitude;
            return new LatLng(lat, lng);
        }
    }

    LatLng interpolate(float fraction, LatLng a, LatLng b);
}
