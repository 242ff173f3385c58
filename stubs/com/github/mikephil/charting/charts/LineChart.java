// Stand-in for MPAndroidChart 2.x's LineChart: each data set as a line, scaled to the largest value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        List<Entry> all = new ArrayList<>();
        for (ILineDataSet set : data.getDataSets()) all.addAll(set.getYVals());
        float max = maxValue(all);
        float plotHeight = drawAxes(canvas, max);
        float step = (getWidth() - LABELS) / Math.max(1, data.getXVals().size() - 1);
        paint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor(0));
            // The set width is doubled here, while the library converts line width from dp to
            // pixels by screen density.
            paint.setStrokeWidth(set.getLineWidth() * 2);
            Entry previous = null;
            for (Entry entry : set.getYVals()) {
                if (previous != null) {
                    canvas.drawLine(LABELS + previous.getXIndex() * step, plotHeight * (1 - previous.getVal() / max),
                            LABELS + entry.getXIndex() * step, plotHeight * (1 - entry.getVal() / max), paint);
                }
                previous = entry;
            }
        }
        paint.setStyle(Paint.Style.FILL);
    }
}
