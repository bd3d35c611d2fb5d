/*
 * Callback with no arguments, invoked when the map is clicked.
 */
package com.fenlarel.gps.callbacks;

public interface OnMapClick {
    void mapClicked();
}
