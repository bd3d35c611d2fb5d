/*
 * Callback reporting a language change succeeded, or failed with a message.
 */
package com.fenlarel.gps.callbacks;

public interface OnLanguageChanged {
    void languageChangedSuccessfully();

    void languageChangeFailed(String message);
}
