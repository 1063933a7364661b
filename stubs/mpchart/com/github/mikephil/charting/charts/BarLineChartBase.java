// Stands in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * A chart with an x axis below the content and y axes left and right of it. Each drawing works out
 * the axis ranges and label positions, asks the x formatter for each label once, in order, sizes
 * the content area to fit the labels and the legend, and draws: grid, axis lines, data, highlight,
 * limit lines, labels, values, legend and marker. A tap highlights the nearest entry (a second tap
 * on it clears it); with drag enabled the highlight follows the finger. There is no zoom or pan.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {

    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mDragEnabled = true;
    private boolean mDrawGridBackground = false;

    /** The data area in pixels. */
    protected final RectF mContent = new RectF();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();
    private final Path mPath = new Path();

    private float mTouchStartX;
    private float mTouchStartY;
    private boolean mDragging;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Whether a drag moves the highlight (see setHighlightPerDragEnabled). */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** Zooming by gesture. This chart does not zoom, so there is nothing to switch. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** Two-finger zoom. This chart does not zoom, so there is nothing to switch. */
    public void setPinchZoom(boolean enabled) {
    }

    /** A light grey fill behind the data area. */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Extra x room at each end of the data, in x units (bars need half a bar). */
    protected float getXSpace() {
        return 0f;
    }

    /** Draws the data sets; the canvas is clipped to the content area. */
    protected abstract void drawData(Canvas c);

    /** Draws the highlight of entry e; the canvas is clipped to the content area. */
    protected abstract void drawHighlighted(Canvas c, DataSet<? extends Entry> set, Entry e);

    /** Draws what may reach past the content area, after the data. */
    protected void drawExtras(Canvas c) {
    }

    protected YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    protected float getPixelX(float x) {
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        return mContent.left + (x - mXAxis.getAxisMinimum()) / (range == 0f ? 1f : range) * mContent.width();
    }

    protected float getPixelY(float y, YAxis.AxisDependency dependency) {
        YAxis axis = getAxis(dependency);
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        float part = (y - axis.getAxisMinimum()) / (range == 0f ? 1f : range) * mContent.height();
        return axis.isInverted() ? mContent.top + part : mContent.bottom - part;
    }

    private float getValueX(float pixelX) {
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        return mXAxis.getAxisMinimum() + (pixelX - mContent.left) / mContent.width() * range;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.isEmpty()) {
            return;
        }
        mXAxis.calculate(mData.getXMin() - getXSpace(), mData.getXMax() + getXSpace());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        mXAxis.computeAxisValues();
        mAxisLeft.computeAxisValues();
        mAxisRight.computeAxisValues();
        String[] xLabels = labels(mXAxis);
        String[] leftLabels = labels(mAxisLeft);
        String[] rightLabels = labels(mAxisRight);

        // content area: room for the labels, the legend, and at least 15dp on every side
        float minOffset = Utils.convertDpToPixel(15f);
        float offsetLeft = yAxisWidth(mAxisLeft, leftLabels);
        float offsetRight = yAxisWidth(mAxisRight, rightLabels);
        float offsetBottom = legendHeight();
        if (offsetBottom > 0) {
            offsetBottom += mLegend.getYOffset();
        }
        float xLabelHeight = 0f;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setTextSize(mXAxis.getTextSize());
            float width = 0f;
            for (String label : xLabels) {
                if (label != null) {
                    width = Math.max(width, mTextPaint.measureText(label));
                }
            }
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
            xLabelHeight = (float) (Math.abs(width * Math.sin(angle))
                    + Math.abs((fm.descent - fm.ascent) * Math.cos(angle)));
            offsetBottom += xLabelHeight + mXAxis.getYOffset();
        }
        mContent.set(Math.max(minOffset, offsetLeft), minOffset,
                getWidth() - Math.max(minOffset, offsetRight), getHeight() - Math.max(minOffset, offsetBottom));
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawAxisLines(canvas);
        drawGridLines(canvas);

        int clip = canvas.save();
        canvas.clipRect(mContent);
        drawData(canvas);
        Entry highlighted = mHighlight == null ? null : mData.getEntryForHighlight(mHighlight);
        if (highlighted != null) {
            drawHighlighted(canvas, mData.getDataSetByIndex(mHighlight.getDataSetIndex()), highlighted);
        }
        canvas.restoreToCount(clip);
        drawExtras(canvas);

        drawLimitLines(canvas, mAxisLeft);
        drawLimitLines(canvas, mAxisRight);
        drawXLabels(canvas, xLabels);
        drawYLabels(canvas, mAxisLeft, leftLabels);
        drawYLabels(canvas, mAxisRight, rightLabels);
        drawValues(canvas);
        // Unlike MPAndroidChart, which draws the description text after the legend, this stub
        // never draws mDescription, so its text and settings have no effect on the chart.
        drawLegend(canvas);

        if (highlighted != null && mMarker != null && mDrawMarkers) {
            DataSet<? extends Entry> set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
            float px = getPixelX(highlighted.getX());
            float py = getPixelY(highlighted.getY(), set.getAxisDependency());
            if (isInContent(px, py)) {
                mMarker.refreshContent(highlighted, mHighlight);
                mMarker.draw(canvas, px, py);
            }
        }
    }

    /** Whether a point lies in the content area, allowing one pixel on each side. */
    protected boolean isInContent(float px, float py) {
        return px >= mContent.left - 1 && px <= mContent.right + 1
                && py >= mContent.top - 1 && py <= mContent.bottom + 1;
    }

    /** The labels of an enabled axis, each asked for once, in order. */
    private String[] labels(AxisBase axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return new String[0];
        }
        String[] labels = new String[axis.mEntries.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = axis.getFormattedLabel(i);
        }
        return labels;
    }

    private float textHeight() {
        mTextPaint.getTextBounds("Q", 0, 1, mTextBounds);
        return mTextBounds.height();
    }

    private float yAxisWidth(YAxis axis, String[] labels) {
        if (labels.length == 0) {
            return 0f;
        }
        mTextPaint.setTextSize(axis.getTextSize());
        float width = 0f;
        for (String label : labels) {
            if (label != null) {
                width = Math.max(width, mTextPaint.measureText(label));
            }
        }
        return width + axis.getXOffset() * 2f;
    }

    private void drawAxisLines(Canvas c) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setPathEffect(null);
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            mPaint.setStrokeWidth(mXAxis.getAxisLineWidth());
            c.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mPaint.setColor(mAxisLeft.getAxisLineColor());
            mPaint.setStrokeWidth(mAxisLeft.getAxisLineWidth());
            c.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            mPaint.setColor(mAxisRight.getAxisLineColor());
            mPaint.setStrokeWidth(mAxisRight.getAxisLineWidth());
            c.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mPaint);
        }
    }

    private void drawGridLines(Canvas c) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setPathEffect(null);
        if (mXAxis.isEnabled()) {
            mPaint.setColor(mXAxis.getGridColor());
            mPaint.setStrokeWidth(mXAxis.getGridLineWidth());
            for (float x : mXAxis.mEntries) {
                float px = getPixelX(x);
                c.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            mPaint.setColor(axis.getGridColor());
            mPaint.setStrokeWidth(axis.getGridLineWidth());
            for (float y : axis.mEntries) {
                float py = getPixelY(y, axis.getAxisDependency());
                c.drawLine(mContent.left, py, mContent.right, py, mPaint);
            }
        }
    }

    /** Dashed or solid line across the content, its label above it at the right end. */
    private void drawLimitLines(Canvas c, YAxis axis) {
        if (!axis.isEnabled()) {
            return;
        }
        for (LimitLine l : axis.getLimitLines()) {
            int clip = c.save();
            RectF clipRect = new RectF(mContent);
            clipRect.inset(0f, -l.getLineWidth());
            c.clipRect(clipRect);
            float py = getPixelY(l.getLimit(), axis.getAxisDependency());
            mPath.reset();
            mPath.moveTo(mContent.left, py);
            mPath.lineTo(mContent.right, py);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(l.getLineColor());
            mPaint.setStrokeWidth(l.getLineWidth());
            mPaint.setPathEffect(l.getDashPathEffect());
            c.drawPath(mPath, mPaint);
            mPaint.setPathEffect(null);
            String label = l.getLabel();
            if (label != null && !label.equals("")) {
                mTextPaint.setTextSize(l.getTextSize());
                mTextPaint.setColor(l.getTextColor());
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                float x = mContent.right - Utils.convertDpToPixel(4f) - l.getXOffset();
                c.drawText(label, x, py - l.getLineWidth() - l.getYOffset(), mTextPaint);
            }
            c.restoreToCount(clip);
        }
    }

    /** Each label centred under its x, turned by the rotation angle around its centre. */
    private void drawXLabels(Canvas c, String[] labels) {
        mTextPaint.setTextSize(mXAxis.getTextSize());
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float angle = mXAxis.getLabelRotationAngle();
        double rad = Math.toRadians(angle);
        float top = mContent.bottom + mXAxis.getYOffset();
        for (int i = 0; i < labels.length; i++) {
            String label = labels[i];
            float px = getPixelX(mXAxis.mEntries[i]);
            if (label == null || px < mContent.left - 1 || px > mContent.right + 1) {
                continue;
            }
            float width = mTextPaint.measureText(label);
            float rotatedHeight = (float) (Math.abs(width * Math.sin(rad)) + Math.abs(lineHeight * Math.cos(rad)));
            int save = c.save();
            // the rotated label's box hangs from the axis, centred on px
            c.translate(px, top + rotatedHeight / 2f);
            c.rotate(angle);
            c.drawText(label, 0f, -fm.ascent - lineHeight / 2f, mTextPaint);
            c.restoreToCount(save);
        }
    }

    private void drawYLabels(Canvas c, YAxis axis, String[] labels) {
        if (labels.length == 0) {
            return;
        }
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        mTextPaint.setTextSize(axis.getTextSize());
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? mContent.left - axis.getXOffset() : mContent.right + axis.getXOffset();
        float half = textHeight() / 2f;
        for (int i = 0; i < labels.length; i++) {
            if (labels[i] != null) {
                c.drawText(labels[i], x, getPixelY(axis.mEntries[i], axis.getAxisDependency()) + half, mTextPaint);
            }
        }
    }

    /** The y values of sets that ask for it, above their points. */
    private void drawValues(Canvas c) {
        mTextPaint.setTextSize(mData.getValueTextSize());
        mTextPaint.setColor(mData.getValueTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float space = Utils.convertDpToPixel(5f);
        float range = 0f;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (!set.getValues().isEmpty()) {
                range = Math.max(range, Math.max(Math.abs(set.getYMax()), Math.abs(set.getYMax() - set.getYMin())));
            }
        }
        // two more decimals than the first significant digit of the range, e.g. 300 gives 0, 5 gives 2
        double step = Utils.roundToNextSignificant(range);
        int decimals = step == 0 ? 0 : Math.max(0, (int) Math.ceil(-Math.log10(step)) + 2);
        // Unlike MPAndroidChart, this stub has no maximum visible count. The library stops drawing
        // values once the data holds at least that many entries (100 by default); here each set
        // with values enabled gets a value on every point inside the content area, however many
        // entries there are.
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            for (Entry e : set.getValues()) {
                float px = getPixelX(e.getX());
                float py = getPixelY(e.getY(), set.getAxisDependency());
                if (isInContent(px, py)) {
                    c.drawText(Utils.formatNumber(e.getY(), decimals, true), px, py - space, mTextPaint);
                }
            }
        }
    }

    /** Legend items: the set's form (unless NONE) and its label; sets with neither are left out. */
    private boolean hasLegendItem(DataSet<? extends Entry> set) {
        return mLegend.getForm() != Legend.LegendForm.NONE
                || (set.getLabel() != null && !set.getLabel().isEmpty());
    }

    private float legendItemWidth(DataSet<? extends Entry> set) {
        float width = 0f;
        boolean hasLabel = set.getLabel() != null && !set.getLabel().isEmpty();
        if (mLegend.getForm() != Legend.LegendForm.NONE) {
            width += mLegend.getFormSize() + (hasLabel ? Utils.convertDpToPixel(5f) : 0f);
        }
        if (hasLabel) {
            width += mTextPaint.measureText(set.getLabel());
        }
        return width;
    }

    /** Height of the legend rows below the chart, 0 when there is nothing to show. */
    private float legendHeight() {
        if (!mLegend.isEnabled()) {
            return 0f;
        }
        mTextPaint.setTextSize(mLegend.getTextSize());
        float maxWidth = getWidth() - 2 * Utils.convertDpToPixel(15f);
        float space = Utils.convertDpToPixel(6f);
        int rows = 0;
        float x = 0f;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (!hasLegendItem(set)) {
                continue;
            }
            float width = legendItemWidth(set);
            if (rows == 0 || x + width > maxWidth) {
                rows++;
                x = 0f;
            }
            x += width + space;
        }
        return rows * Math.max(mTextPaint.getFontSpacing(), mLegend.getFormSize());
    }

    private void drawLegend(Canvas c) {
        float height = legendHeight();
        if (height == 0f) {
            return;
        }
        float lineHeight = Math.max(mTextPaint.getFontSpacing(), mLegend.getFormSize());
        float formSize = mLegend.getFormSize();
        float space = Utils.convertDpToPixel(6f);
        float startX = mContent.left + mLegend.getXOffset();
        float maxX = getWidth() - Utils.convertDpToPixel(15f);
        float x = startX;
        float y = getHeight() - mLegend.getYOffset() - height;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (!hasLegendItem(set)) {
                continue;
            }
            float width = legendItemWidth(set);
            if (x > startX && x + width > maxX) {
                x = startX;
                y += lineHeight;
            }
            float centerY = y + lineHeight / 2f;
            mPaint.setColor(set.getColor());
            mPaint.setPathEffect(null);
            if (mLegend.getForm() == Legend.LegendForm.SQUARE) {
                mPaint.setStyle(Paint.Style.FILL);
                c.drawRect(x, centerY - formSize / 2f, x + formSize, centerY + formSize / 2f, mPaint);
            } else if (mLegend.getForm() == Legend.LegendForm.LINE) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(Utils.convertDpToPixel(3f));
                c.drawLine(x, centerY, x + formSize, centerY, mPaint);
            }
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                float textX = x + width - mTextPaint.measureText(set.getLabel());
                c.drawText(set.getLabel(), textX, centerY - (fm.ascent + fm.descent) / 2f, mTextPaint);
            }
            x += width + space;
        }
    }

    /**
     * The entry nearest to the touch: per set the one closest in x, then the set whose point is
     * nearest in pixels. Null without data or when all are farther than 500dp.
     */
    private Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.isEmpty() || mContent.width() <= 0) {
            return null;
        }
        float xValue = getValueX(x);
        Highlight closest = null;
        float minDistance = Utils.convertDpToPixel(500f);
        List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            Entry e = sets.get(i).getEntryForXValue(xValue);
            if (e == null) {
                continue;
            }
            float dx = getPixelX(e.getX()) - x;
            float dy = getPixelY(e.getY(), sets.get(i).getAxisDependency()) - y;
            float distance = (float) Math.hypot(dx, dy);
            if (distance <= minDistance) {
                minDistance = distance;
                closest = new Highlight(e.getX(), i);
            }
        }
        return closest;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mDragEnabled && Math.hypot(event.getX() - mTouchStartX,
                        event.getY() - mTouchStartY) > Utils.convertDpToPixel(3f)) {
                    mDragging = true;
                }
                if (mDragging && mHighlightPerDragEnabled) {
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    if (h != null && !h.equalTo(mHighlight)) {
                        highlightValue(h, true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    highlightValue(h == null || h.equalTo(mHighlight) ? null : h, true);
                    performClick();
                }
                break;
        }
        return true;
    }
}
