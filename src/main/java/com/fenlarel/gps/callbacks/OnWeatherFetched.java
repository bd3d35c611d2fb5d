/*
 * Callback receiving a weather icon bitmap and a temperature string separately.
 */
package com.fenlarel.gps.callbacks;

import android.graphics.Bitmap;

public interface OnWeatherFetched {
    void setIcon(Bitmap bmp);

    void setTemp(String temp);
}
