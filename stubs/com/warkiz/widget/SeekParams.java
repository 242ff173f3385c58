// Stand-in for IndicatorSeekBar's SeekParams (not served by Maven Central).
package com.warkiz.widget;

public class SeekParams {
    public final int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
