/*
 * Callback delivering a fetched language string, or signalling failure without details.
 */
package com.fenlarel.gps.callbacks;

public interface OnLanguageFetched {
    void failed();

    void languageFetched(String language);
}
