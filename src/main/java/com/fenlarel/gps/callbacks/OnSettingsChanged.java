package com.fenlarel.gps.callbacks;

/**
 * Success passes a type string, and failure passes a message.
 */
public interface OnSettingsChanged {
    void settingsChangedSuccessfully(String type);

    void settingsChangedFailed(String message);
}
