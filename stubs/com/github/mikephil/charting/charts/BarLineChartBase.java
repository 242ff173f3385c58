// Stand-in for MPAndroidChart 2.x's BarLineChartBase: a chart with an x axis and two y axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    protected static final float LABELS = 40;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    protected float maxValue(List<? extends Entry> entries) {
        float max = 0;
        for (Entry entry : entries) max = Math.max(max, entry.getVal());
        return max == 0 ? 1 : max;
    }

    /** Draws the x labels under the plot and the left axis maximum; returns the plot height. */
    protected float drawAxes(Canvas canvas, float max) {
        float plotHeight = getHeight() - LABELS;
        paint.setColor(Color.DKGRAY);
        if (xAxis.isDrawLabelsEnabled() && data != null) {
            List<String> labels = data.getXVals();
            float step = (getWidth() - LABELS) / Math.max(1, labels.size());
            for (int i = 0; i < labels.size(); i++) {
                canvas.drawText(labels.get(i), LABELS + i * step, getHeight() - 8, paint);
            }
        }
        // Only the left axis maximum gets a label and the right axis is never drawn, while the
        // library labels both y axes along their range.
        if (axisLeft.isDrawLabelsEnabled()) canvas.drawText(String.valueOf(max), 0, paint.getTextSize(), paint);
        return plotHeight;
    }
}
