// Stand-in for MPAndroidChart's ComponentBase: a part of the chart that can be switched off (axes, legend,
// description).
package com.github.mikephil.charting.components;

public class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
