/*
 * Callback asking the receiver to play an alarm and post a notification.
 */
package com.fenlarel.gps.callbacks;

public interface OnChange {
    public void playAlarmAndSetNotification(String title, String message);
}
