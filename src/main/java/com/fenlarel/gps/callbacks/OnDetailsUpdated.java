/*
 * Single success callback; UpdateCustomField calls it only when its request completes.
 */
package com.fenlarel.gps.callbacks;

public interface OnDetailsUpdated {
    void success();
}
