package com.fenlarel.gps.callbacks;

/**
 * Success passes the server's reply text (empty when no old password was given), and failure passes a message.
 */
public interface OnSettingsChanged {
    void settingsChangedSuccessfully(String result);

    void settingsChangedFailed(String message);
}
