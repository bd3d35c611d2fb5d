/*
 * Callback asking the receiver to show a service-change dialog for one imei.
 */
package com.fenlarel.gps.callbacks;

public interface OnServiceChangeDevicesExpire {

    void showServiceChangeDialog(String imei);
}
