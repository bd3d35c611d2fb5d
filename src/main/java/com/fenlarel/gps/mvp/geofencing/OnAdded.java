/*
 * A callback that reports, as a Boolean, whether adding a geofence succeeded.
 */
package com.fenlarel.gps.mvp.geofencing;

public interface OnAdded {
    void added(Boolean status);
}
