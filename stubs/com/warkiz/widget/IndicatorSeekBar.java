// Stand-in for IndicatorSeekBar (not served by Maven Central): a SeekBar in a frame, with the
// float range setters of the original, that shows its progress value above the thumb and reports
// every change of progress, the rider's and the code's, to its OnSeekChangeListener.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class IndicatorSeekBar extends FrameLayout {
    private final SeekBar seekBar;
    private OnSeekChangeListener listener;
    private final Paint indicator = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        indicator.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        indicator.setTextAlign(Paint.Align.CENTER);
        indicator.setColor(Color.DKGRAY);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Math.round(indicator.getTextSize() * 1.5f);
        addView(seekBar, params);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                invalidate();
                if (listener != null) listener.onSeeking(new SeekParams(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (listener != null) listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    /** The indicator: the progress value drawn above the thumb. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float track = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        float x = seekBar.getLeft() + seekBar.getPaddingLeft() + (seekBar.getMax() == 0 ? 0 : track * getProgress() / seekBar.getMax());
        canvas.drawText(String.valueOf(getProgress()), x, indicator.getTextSize(), indicator);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setProgress(float progress) {
        seekBar.setProgress(Math.round(progress));
    }

    public float getMax() {
        return seekBar.getMax();
    }

    public void setMax(float max) {
        seekBar.setMax(Math.round(max));
    }
}
