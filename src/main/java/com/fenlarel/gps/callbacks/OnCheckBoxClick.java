/*
 * Callback pair that adds or removes a single imei string.
 */
package com.fenlarel.gps.callbacks;

public interface OnCheckBoxClick {
    void addImei(String imei);

    void removeImei(String imei);
}
