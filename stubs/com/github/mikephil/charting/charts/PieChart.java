// Stand-in for MPAndroidChart 2.x's PieChart: slices over maxAngle from rotationAngle, a hole with
// the centre text, and the highlighted slice drawn wider.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends Chart<PieData> {
    private CharSequence centerText = "";
    private boolean drawCenterText = true, drawHole = true, rotationEnabled = true, highlightPerTap = true;
    private int centerTextColor = Color.BLACK, holeColor = Color.WHITE;
    private float holeRadius = 50, maxAngle = 360, rotationAngle = 270, centerTextSize = 24;
    private Typeface centerTextTypeface = Typeface.DEFAULT;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextTypeface = typeface;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setCenterTextSize(float sizeDp) {
        centerTextSize = sizeDp * getResources().getDisplayMetrics().density;
    }

    /**
     * Ignored here; the library then draws slice values as percentages of the total.
     */
    public void setUsePercentValues(boolean enabled) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /**
     * The transparent circle settings do nothing here; the library draws a translucent ring around
     * the hole.
     */
    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
    }

    /**
     * Ignored, as no slice labels are drawn here at all; the library draws labels on slices when
     * enabled.
     */
    public void setDrawSliceText(boolean enabled) {
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    /**
     * Only stored, as this view handles no touch; the library turns the pie on drag and highlights
     * a tapped slice when enabled.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTap;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public float getMaxAngle() {
        return maxAngle;
    }

    public void setMaxAngle(float maxAngle) {
        this.maxAngle = maxAngle;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.9f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (data != null) {
            PieDataSet set = data.getDataSets().get(0);
            float total = 0;
            for (Entry entry : set.getYVals()) total += entry.getVal();
            float angle = rotationAngle;
            for (int i = 0; i < set.getYVals().size(); i++) {
                Entry entry = set.getYVals().get(i);
                float sweep = total == 0 ? 0 : entry.getVal() / total * maxAngle;
                float r = entry.getXIndex() == highlightedX ? radius + set.getSelectionShift() : radius;
                paint.setColor(set.getColor(i));
                canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), angle, sweep - set.getSliceSpace(), true, paint);
                angle += sweep;
            }
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100, paint);
        }
        if (drawCenterText) {
            paint.setColor(centerTextColor);
            paint.setTextSize(centerTextSize);
            paint.setTypeface(centerTextTypeface);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(centerText.toString(), cx, cy, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }
}
