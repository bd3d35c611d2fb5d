/*
 * Callback asking for an alarm and a notification with title and message.
 */
package com.fenlarel.gps.callbacks;

public interface OnParkingChange {
    void playAlarmAndSetNotification(String title, String message);
}
