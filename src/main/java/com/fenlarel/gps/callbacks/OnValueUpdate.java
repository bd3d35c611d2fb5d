/*
 * Single callback; UpdateVehicleSettings fires it after saving and refreshing settings.
 */
package com.fenlarel.gps.callbacks;

public interface OnValueUpdate {
    void success();
}
