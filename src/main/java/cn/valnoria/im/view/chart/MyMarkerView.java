/*
 * Chart marker popup that shows the highlighted point's x label and its y value, with a pollutant
 * tag in front chosen by an integer type. Callers pass the label list and the type through
 * setData, and the chart library then calls refreshContent for each highlight and getOffset to
 * place the popup.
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

public class MyMarkerView extends MarkerView {

    /**
     * Chooses the prefix in refreshContent, from 0 for AQI up to 6 for O3. Any other value leaves
     * the value text empty.
     */
    private int currentAqiType = 0;
    private List<String> xValues = new ArrayList<>();
    private TextView marker_date_tv;
    private TextView marker_aqi_tv;

    public MyMarkerView(Context context, int layoutResource) {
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
        // The entry's x is cut down to an integer index into xValues, so x = 2.7 reads label 2.
        // When the index is past the end of the list, the date text keeps whatever it showed last.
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
                // Only CO keeps one decimal. For y = 1.26, round(12.6) gives 13, and the float
                // division 13f / 10 gives 1.3.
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
        // Moves the popup left by half its width (integer division) and up by its full height, so
        // it sits centred above the touched point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
