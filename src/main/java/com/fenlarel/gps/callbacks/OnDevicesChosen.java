/*
 * Callback reporting one imei added to or removed from a set.
 */
package com.fenlarel.gps.callbacks;

public interface OnDevicesChosen {

    void imeiAdded(String imei);

    void imeiRemoved(String imei);
}
