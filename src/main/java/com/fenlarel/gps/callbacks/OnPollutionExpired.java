/*
 * Callback asking the receiver to show a pollution dialog for one imei.
 */
package com.fenlarel.gps.callbacks;

public interface OnPollutionExpired {
    void showPollutionDialog(String imei);
}
