package com.fenlarel.gps.callbacks;

/**
 * Carries the imei, dtf, dtt and stop duration that TripInfoAsyncTask takes, plus a name.
 */
public interface SendDataBetweenFragments {
    void sendData(String imei, String name, String dtf, String dtt, String stopDuration);
}
