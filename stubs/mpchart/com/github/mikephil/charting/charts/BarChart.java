// Stands in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/** A bar from 0 to each entry's y, centred on its x; bar i takes the set's colour i. */
public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Half a bar at each end, so the outer bars show whole. */
    @Override
    protected float getXSpace() {
        // Always adds half a bar, unlike MPAndroidChart, which widens the range only after
        // setFitBars(true).
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected void drawData(Canvas c) {
        mPaint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : mData.getDataSets()) {
            int i = 0;
            for (BarEntry e : set.getValues()) {
                mPaint.setColor(set.getColor(i++));
                drawBar(c, set, e);
            }
        }
    }

    /** The bar covered in the highlight colour at the set's highlight alpha. */
    @Override
    protected void drawHighlighted(Canvas c, DataSet<? extends Entry> dataSet, Entry e) {
        BarDataSet set = (BarDataSet) dataSet;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(set.getHighLightColor());
        mPaint.setAlpha(set.getHighLightAlpha());
        drawBar(c, set, e);
    }

    private void drawBar(Canvas c, BarDataSet set, Entry e) {
        float half = mData.getBarWidth() / 2f;
        float left = getPixelX(e.getX() - half);
        float right = getPixelX(e.getX() + half);
        float top = getPixelY(e.getY(), set.getAxisDependency());
        float bottom = getPixelY(0f, set.getAxisDependency());
        c.drawRect(left, Math.min(top, bottom), right, Math.max(top, bottom), mPaint);
    }
}
