// Stand-in for the Google Maps SDK's BitmapDescriptor: keeps the bitmap the icon was made from (none for the
// default marker).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The bitmap it was made from, or null for a default marker. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
