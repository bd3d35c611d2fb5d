/*
 * Callback reporting whether a settings change succeeded or failed, with no data.
 */
package com.fenlarel.gps.callbacks;

public interface OnSettingsObjectsChanged {
    void settingsChangedSuccessfully();

    void settingsChangedFailed();
}
