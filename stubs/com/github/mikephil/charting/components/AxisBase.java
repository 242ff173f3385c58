// Stand-in for MPAndroidChart 2.x's AxisBase: whether the axis draws its labels.
package com.github.mikephil.charting.components;

public class AxisBase extends ComponentBase {
    private boolean drawLabels = true;

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }
}
