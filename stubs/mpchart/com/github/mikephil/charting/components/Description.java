// Stands in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.components;

/**
 * The chart's description corner. The app only switches it off and never gives it a text, so
 * there is nothing for it to draw.
 */
public class Description extends ComponentBase {
}
