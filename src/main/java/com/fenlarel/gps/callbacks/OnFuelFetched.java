/*
 * Callback that shows a given text or hides it again.
 */
package com.fenlarel.gps.callbacks;

public interface OnFuelFetched {
    void showText(String text);

    void hideText();
}
