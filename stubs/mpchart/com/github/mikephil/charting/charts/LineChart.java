// Stands in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;

/** Straight lines through each set's points, with a circle on every point. */
public class LineChart extends BarLineChartBase<LineData> {

    private final Path mLinePath = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas c) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setPathEffect(null);
        for (LineDataSet set : mData.getDataSets()) {
            mLinePath.reset();
            boolean first = true;
            for (Entry e : set.getValues()) {
                float px = getPixelX(e.getX());
                float py = getPixelY(e.getY(), set.getAxisDependency());
                if (first) {
                    mLinePath.moveTo(px, py);
                    first = false;
                } else {
                    mLinePath.lineTo(px, py);
                }
            }
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth());
            c.drawPath(mLinePath, mPaint);
        }
    }

    /** The circles, which may reach past the content edge. */
    @Override
    protected void drawExtras(Canvas c) {
        mPaint.setStyle(Paint.Style.FILL);
        // Unlike MPAndroidChart, which draws circles only for sets that have circles enabled, this
        // stub draws a circle on every visible point of every set.
        for (LineDataSet set : mData.getDataSets()) {
            float radius = set.getCircleRadius();
            for (Entry e : set.getValues()) {
                float px = getPixelX(e.getX());
                float py = getPixelY(e.getY(), set.getAxisDependency());
                if (!isInContent(px, py)) {
                    continue;
                }
                mPaint.setColor(set.getCircleColor());
                c.drawCircle(px, py, radius, mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    c.drawCircle(px, py, radius / 2f, mPaint);
                }
            }
        }
    }

    /** A vertical and a horizontal line through the point, in the set's highlight colour. */
    @Override
    protected void drawHighlighted(Canvas c, DataSet<? extends Entry> dataSet, Entry e) {
        LineDataSet set = (LineDataSet) dataSet;
        if (!set.isDrawHighlightIndicatorsEnabled()) {
            return;
        }
        float px = getPixelX(e.getX());
        float py = getPixelY(e.getY(), set.getAxisDependency());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setPathEffect(null);
        mPaint.setColor(set.getHighLightColor());
        mPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
        c.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
        c.drawLine(mContent.left, py, mContent.right, py, mPaint);
    }
}
