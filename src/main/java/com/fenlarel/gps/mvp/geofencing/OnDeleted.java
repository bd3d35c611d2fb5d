/*
 * Declares a single no-argument callback method, reload, with no return value.
 */
package com.fenlarel.gps.mvp.geofencing;

public interface OnDeleted {
    void reload();
}
