// Stand-in for MPAndroidChart's MPPointF: a point in pixels.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x, y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Kept for callers that hand points back; nothing is pooled. */
    public static void recycleInstance(MPPointF point) {
    }
}
