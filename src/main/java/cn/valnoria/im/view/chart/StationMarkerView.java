/*
 * Marker popup with the same behaviour as MyMarkerView: it shows the highlighted point's x label
 * and its y value behind a pollutant tag picked by an integer type. setData supplies the labels
 * and the type, and the chart then calls refreshContent and getOffset to fill the popup and place
 * it.
 */
package cn.valnoria.im.view.chart;

import android.content.Context;
import android.widget.TextView;

import cn.valnoria.im.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class StationMarkerView extends MarkerView {

    private int currentAqiType = 0;
    private List<String> xValues = new ArrayList<>();
    private TextView marker_date_tv;
    private TextView marker_aqi_tv;

    public StationMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        marker_date_tv = findViewById(R.id.marker_date_tv);
        marker_aqi_tv = findViewById(R.id.marker_aqi_tv);
    }

    public void setData(List<String> xValues, int currentAqiType) {
        this.xValues = xValues;
        this.currentAqiType = currentAqiType;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Truncates x to an index into xValues. If the index is out of range, the earlier date
        // text stays.
        if (xValues.size() > 0 && xValues.size() > (int) e.getX()) {
            marker_date_tv.setText(xValues.get((int) e.getX()));
        }
        String aqiStr = "";
        switch (currentAqiType) {
            case 0:
                aqiStr = "AQI:" + Utils.formatNumber(e.getY(), 0, true);
                break;
            case 1:
                aqiStr = "PM2.5:" + Utils.formatNumber(e.getY(), 0, true);
                break;
            case 2:
                aqiStr = "PM10:" + Utils.formatNumber(e.getY(), 0, true);
                break;
            case 3:
                aqiStr = "SO2:" + Utils.formatNumber(e.getY(), 0, true);
                break;
            case 4:
                aqiStr = "NO2:" + Utils.formatNumber(e.getY(), 0, true);
                break;
            case 5:
                // CO is rounded to one decimal. For example, 0.84 gives round(8.4) = 8, and 8f /
                // 10 gives 0.8. The other types show whole numbers.
                aqiStr = "CO:" + (float) Math.round(e.getY() * 10) / 10;
                break;
            case 6:
                aqiStr = "O3:" + Utils.formatNumber(e.getY(), 0, true);
                break;
        }
        marker_aqi_tv.setText(aqiStr);
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Offsets by half the width to the left and the full height upward, which puts the popup
        // above the touched point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
