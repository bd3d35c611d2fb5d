/*
 * Callback asking the receiver to show an oil-change dialog for one imei.
 */
package com.fenlarel.gps.callbacks;

public interface OnOilChangeDevicesExpire {

    void showOilChangeDialog(String imei);
}
