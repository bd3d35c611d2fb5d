package com.fenlarel.gps.callbacks;

/**
 * All event fields, including angle, speed and time, arrive as strings.
 */
public interface OnEventFetchedListener {
    void onEventFetched(String id, String name, String icon_color, String icon, String src, String angle, String speed, String time);

    /**
     * The event could not be fetched or lacks a field.
     */
    void onError();
}
