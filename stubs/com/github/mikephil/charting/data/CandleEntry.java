// Stand-in for MPAndroidChart's CandleEntry: an entry with a high value (its y is the high).
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float high;

    public CandleEntry(float x, float high) {
        super(x, high);
        this.high = high;
    }

    public float getHigh() {
        return high;
    }
}
