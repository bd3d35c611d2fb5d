package com.fenlarel.gps.callbacks;

/**
 * Hands the bottom sheet the tapped vehicle's name, position, imei and speed.
 */
public interface SendDataBetweenFragments {
    void sendData(String name, String lat, String lng, String imei, String speed);
}
