// Stand-in for MPAndroidChart's BarData: the bar series of a BarChart, their bar width (in x units)
// and side-by-side grouping of several series.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    /**
     * Moves the entries so that the i-th entries of all sets form group i. Groups start at fromX and
     * follow each other; a group is, in order, groupSpace / 2, then per set barSpace / 2, the bar
     * (the entry's x is its centre) and barSpace / 2, then groupSpace / 2. So a group is
     * setCount * (barWidth + barSpace) + groupSpace wide.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // A single set is grouped too, unlike MPAndroidChart, which throws when fewer than two
        // sets are held.
        List<IBarDataSet> sets = getDataSets();
        int groups = 0;
        for (IBarDataSet set : sets) {
            groups = Math.max(groups, set.getValues().size());
        }
        float groupWidth = sets.size() * (barWidth + barSpace) + groupSpace;
        for (int i = 0; i < groups; i++) {
            float x = fromX + i * groupWidth + groupSpace / 2f;
            for (IBarDataSet set : sets) {
                if (i < set.getValues().size()) {
                    set.getValues().get(i).setX(x + barSpace / 2f + barWidth / 2f);
                }
                x += barSpace + barWidth;
            }
        }
        notifyDataChanged();
    }
}
