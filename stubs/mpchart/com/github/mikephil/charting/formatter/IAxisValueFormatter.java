// Stands in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Turns an axis position into its label text. The axis asks once per label, in order from the
 * lowest position, every time it is drawn.
 */
public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
