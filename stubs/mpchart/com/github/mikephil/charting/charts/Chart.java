// Stands in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

/**
 * Base of the charts: holds the data, the description and legend, the one highlighted entry, the
 * selection listener and the marker. Until data is set it shows "No chart data available.".
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    protected T mData;
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected boolean mTouchEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    protected OnChartValueSelectedListener mSelectionListener;
    protected MarkerView mMarker;
    protected boolean mDrawMarkers = true;
    /** The highlighted entry, or null. */
    protected Highlight mHighlight;

    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    public T getData() {
        return mData;
    }

    /** Shows new data; the highlight stays as long as its entry still exists. */
    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    /** Redraws after the data or its values changed. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Whether taps and drags highlight entries. */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /**
     * Friction of the fling after a pan. This chart does not pan (it is never zoomed), so there is
     * no fling to slow down.
     */
    public void setDragDecelerationFrictionCoef(float newValue) {
    }

    /** Whether a drag moves the highlight along with the finger. */
    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    /** The marker drawn at the highlighted entry. */
    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public MarkerView getMarkerView() {
        return mMarker;
    }

    /** Whether the marker is drawn at the highlighted entry. */
    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    /** Same as setDrawMarkers. */
    public void setDrawMarkerViews(boolean enabled) {
        setDrawMarkers(enabled);
    }

    /**
     * Called as the intro animation along x for durationMillis; the data is simply drawn at once.
     */
    public void animateX(int durationMillis) {
        // MPAndroidChart animates the values in over durationMillis; this stub ignores the
        // duration and only redraws.
        invalidate();
    }

    /**
     * Highlights the entry h points at, or clears the highlight when h is null or its entry is
     * gone, and tells the listener when callListener.
     */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = null;
        if (h != null && mData != null) {
            e = mData.getEntryForHighlight(h);
        }
        mHighlight = e == null ? null : h;
        if (callListener && mSelectionListener != null) {
            if (e == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, h);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // MPAndroidChart also draws the enabled description text at the bottom right; this stub
        // never draws mDescription.
        if (mData == null || mData.isEmpty()) {
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mInfoPaint);
        }
    }
}
