package com.fenlarel.gps.callbacks;

/**
 * All event fields, including angle, speed and time, arrive as strings.
 */
public interface OnEventFetchedListener {
    void onEventFetched(String name, String event, String lat, String lng, String altitude, String angle, String time, String speed);

    /**
     * The event could not be fetched or lacks a field.
     */
    void onError();
}
