/*
 * Callback reporting load success or error, each with a message string.
 */
package com.fenlarel.gps.callbacks;

public interface OnDataLoadedListener {
    void onSuccess(String message);

    void onError(String message);
}
