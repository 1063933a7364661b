// Stands in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.interfaces.datasets;

/**
 * The type line data sets are listed under (List&lt;ILineDataSet&gt;). LineDataSet is its only
 * implementation, and LineData takes the sets as LineDataSets.
 */
public interface ILineDataSet {
}
