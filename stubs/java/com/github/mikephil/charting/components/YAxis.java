// Stand-in for MPAndroidChart's YAxis: keeps its settings; a set minimum is where the bars start.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
    public enum AxisDependency { LEFT }

    private Float axisMinimum;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    /** The set minimum, or null. */
    public Float getAxisMinimum() {
        return axisMinimum;
    }
}
