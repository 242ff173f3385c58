// Stand-in for MPAndroidChart 2.x's BarChart: one bar per entry, scaled to the largest value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        // Only the first data set is drawn here, while the library's BarChart draws every data set
        // it holds.
        BarDataSet set = data.getDataSets().get(0);
        float max = maxValue(set.getYVals());
        float plotHeight = drawAxes(canvas, max);
        float step = (getWidth() - LABELS) / Math.max(1, data.getXVals().size());
        for (int i = 0; i < set.getYVals().size(); i++) {
            BarEntry entry = set.getYVals().get(i);
            paint.setColor(set.getColor(i));
            float left = LABELS + entry.getXIndex() * step + step * 0.1f;
            canvas.drawRect(left, plotHeight * (1 - entry.getVal() / max), left + step * 0.8f, plotHeight, paint);
        }
    }
}
