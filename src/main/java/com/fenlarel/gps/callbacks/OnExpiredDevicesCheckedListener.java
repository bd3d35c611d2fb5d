/*
 * Callback invoked with the imei of a device found expired.
 */
package com.fenlarel.gps.callbacks;

public interface OnExpiredDevicesCheckedListener {

    void expiredDevicesFound(String imei);
}
