// Stand-in for MPAndroidChart's ColorTemplate: a soft palette for bars.
package com.github.mikephil.charting.utils;

public final class ColorTemplate {
    public static final int[] VORDIPLOM_COLORS = {0xffb5e48c, 0xfffff3a3, 0xffffd6a5, 0xffa0e7e5, 0xffffadad};

    private ColorTemplate() {
    }
}
