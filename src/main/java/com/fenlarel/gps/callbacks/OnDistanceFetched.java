/*
 * Empty interface declaring no methods for implementers to provide.
 */
package com.fenlarel.gps.callbacks;

public interface OnDistanceFetched {
}
