/*
 * Callback through which a caller receives a String in showText.
 */
package com.fenlarel.gps.adapters;

public interface OnUpdate {

    void showText(String text);
}
