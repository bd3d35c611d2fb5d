/*
 * Callback asking the receiver to show an insurance dialog for one imei.
 */
package com.fenlarel.gps.callbacks;

public interface OnInsuranceExpired {
    void showInsuranceDialog(String imei);
}
