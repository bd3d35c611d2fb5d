/*
 * Callback reporting whether a command was sent or failed, without details.
 */
package com.fenlarel.gps.callbacks;

public interface OnCommandSentListener {
    void onCommandSent();

    void onCommandFailed();
}
