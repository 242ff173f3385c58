// Stand-in for MPAndroidChart 2.x's ChartData: x labels and the data sets drawn over them.
package com.github.mikephil.charting.data;

import java.util.List;

public class ChartData<T> {
    private final List<String> xVals;
    private final List<T> dataSets;

    public ChartData(List<String> xVals, List<T> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public void setDrawValues(boolean enabled) {
    }
}
