/*
 * Callback receiving a clicked device's FnSettingsModel together with its imei.
 */
package com.fenlarel.gps.callbacks;

import com.fenlarel.gps.model.FnSettingsModel;

public interface OnDeviceClick {
    void clicked(FnSettingsModel fnSettingsModel, String imei);
}
