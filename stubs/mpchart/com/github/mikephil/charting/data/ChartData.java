// Stands in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/** The data sets of one chart, their value ranges and the style of value texts. */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

    protected final List<T> mDataSets;
    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = Utils.convertDpToPixel(10f);

    private float mXMin;
    private float mXMax;

    protected ChartData(List<T> dataSets) {
        mDataSets = dataSets;
        calcMinMax();
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    /** Recomputes the ranges after a data set's values changed. */
    public void notifyDataChanged() {
        calcMinMax();
    }

    private void calcMinMax() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            set.calcMinMax();
            if (!set.getValues().isEmpty()) {
                mXMin = Math.min(mXMin, set.getXMin());
                mXMax = Math.max(mXMax, set.getXMax());
            }
        }
    }

    /** True when no set has an entry. */
    public boolean isEmpty() {
        return mXMin > mXMax;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    /**
     * Lowest y of the sets plotted against the given axis; when none is, of all sets (an axis
     * without sets follows the data of the other).
     */
    public float getYMin(YAxis.AxisDependency axis) {
        float min = Float.MAX_VALUE;
        boolean any = hasSetsFor(axis);
        for (T set : mDataSets) {
            if ((!any || set.getAxisDependency() == axis) && !set.getValues().isEmpty()) {
                min = Math.min(min, set.getYMin());
            }
        }
        return min;
    }

    /** Highest y, chosen like getYMin. */
    public float getYMax(YAxis.AxisDependency axis) {
        float max = -Float.MAX_VALUE;
        boolean any = hasSetsFor(axis);
        for (T set : mDataSets) {
            if ((!any || set.getAxisDependency() == axis) && !set.getValues().isEmpty()) {
                max = Math.max(max, set.getYMax());
            }
        }
        return max;
    }

    private boolean hasSetsFor(YAxis.AxisDependency axis) {
        for (T set : mDataSets) {
            if (set.getAxisDependency() == axis && !set.getValues().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** The entry a highlight points at, or null when it no longer exists. */
    public Entry getEntryForHighlight(Highlight h) {
        if (h.getDataSetIndex() >= mDataSets.size()) {
            return null;
        }
        for (Entry e : mDataSets.get(h.getDataSetIndex()).getValues()) {
            // Only an entry with exactly this x matches, so a highlight between points gives null
            // here. MPAndroidChart instead looks up the entry whose x is closest.
            if (e.getX() == h.getX()) {
                return e;
            }
        }
        return null;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    /** Size in dp. */
    public void setValueTextSize(float size) {
        mValueTextSize = Utils.convertDpToPixel(size);
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }
}
