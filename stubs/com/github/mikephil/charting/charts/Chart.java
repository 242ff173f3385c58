// Stand-in for MPAndroidChart 2.x's Chart (not served by Maven Central): a view holding its data,
// a legend and the highlighted x index; subclasses draw the data plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    protected int highlightedX = -1;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(24);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public void setDescription(String description) {
    }

    public void setDescriptionColor(int color) {
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void highlightValue(int xIndex, int dataSetIndex) {
        highlightedX = xIndex;
        invalidate();
    }

    public int getHighlightedX() {
        return highlightedX;
    }
}
