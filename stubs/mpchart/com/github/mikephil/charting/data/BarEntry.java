// Stands in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.data;

/** One bar: x, its height y, and a payload the app attaches to it. */
public class BarEntry extends Entry {

    /** The app's payload (its IAQI or the AQI again); the chart itself does not read it. */
    private final Object data;

    public BarEntry(float x, float y, Object data) {
        super(x, y);
        this.data = data;
    }
}
