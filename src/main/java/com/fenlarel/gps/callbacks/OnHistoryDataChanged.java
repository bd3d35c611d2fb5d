/*
 * Callback asking the receiver to show data for a selected index.
 */
package com.fenlarel.gps.callbacks;

public interface OnHistoryDataChanged {
    void showData(int selected);
}
