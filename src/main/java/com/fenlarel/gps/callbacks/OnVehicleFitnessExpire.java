/*
 * Callback asking the receiver to show a vehicle-fitness dialog for one imei.
 */
package com.fenlarel.gps.callbacks;

public interface OnVehicleFitnessExpire {

    void showVehicleFitnessDialog(String imei);
}
