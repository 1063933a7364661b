/*
 * Chart marker popup that lists the highlighted x label and, under it, one line for each named
 * series giving that series' y value at the same index. setData supplies the series map and the
 * labels. On each refreshContent the text rows inside marker_ll are built again from nothing, and
 * getOffset places the popup above the touched point.
 */
package cn.valnoria.im.view.chart;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnoria.im.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RiverMarkerView extends MarkerView {

    /**
     * Maps each series name to its entries. refreshContent looks an entry up by its position in
     * the list, not by its x value.
     */
    private Map<String, List<Entry>> markNames = new HashMap<>();
    private List<String> xValues = new ArrayList<>();
    private Context context;
    private LinearLayout marker_ll;

    public RiverMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        this.context = context;
        marker_ll = findViewById(R.id.marker_ll);
    }

    public void setData(Map<String, List<Entry>> markNames, List<String> xValues) {
        this.xValues = xValues;
        this.markNames = markNames;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Drops the rows from the previous highlight first. Without this, each touch would add
        // another full set of lines.
        marker_ll.removeAllViews();
        TextView marker_date_tv = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        marker_date_tv.setLayoutParams(layoutParams);
        marker_date_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.marker_view_textsize_r));
        marker_date_tv.setTextColor(context.getResources().getColor(R.color.White));
        marker_date_tv.setSingleLine(true);
        marker_date_tv.setEllipsize(TextUtils.TruncateAt.END);
        // Truncates x to an index, as the series lookup below also does. An index outside the
        // labels leaves the date row with no text.
        if (xValues.size() > 0 && xValues.size() > (int) e.getX()) {
            marker_date_tv.setText(xValues.get((int) e.getX()));
        }
        marker_ll.addView(marker_date_tv);
        // Rows come out in the iteration order of the map given to setData. With a HashMap that
        // order is not the order in which the series were added.
        for (String name : markNames.keySet()) {
            // Skips a series that is too short for the highlighted index. With 3 entries and x =
            // 3, size - 1 = 2 < 3, so that name gets no row.
            if (markNames.get(name).size() - 1 < (int) e.getX()) {
                continue;
            }
            TextView marker_aqi_tv = new TextView(context);
            LinearLayout.LayoutParams layoutAqiParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Puts a top margin between each series row and the row above it.
            layoutAqiParams.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.margin_default), 0, 0);
            marker_aqi_tv.setLayoutParams(layoutAqiParams);
            marker_aqi_tv.setTextColor(context.getResources().getColor(R.color.White));
            marker_aqi_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.marker_view_textsize_r));
            // Prints the raw float without rounding, so 12.5 shows as 12.5 and 3.0 shows as 3.0.
            String aqiStr = name + ":" + markNames.get(name).get((int) e.getX()).getY();
            marker_aqi_tv.setText(aqiStr);
            marker_aqi_tv.setSingleLine(true);
            marker_aqi_tv.setEllipsize(TextUtils.TruncateAt.END);
            marker_ll.addView(marker_aqi_tv);
        }


        // The base call measures and lays out the marker. It runs after the rows are added, so the
        // popup's size takes them into account.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the popup horizontally over the point and raises it by its full height.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
