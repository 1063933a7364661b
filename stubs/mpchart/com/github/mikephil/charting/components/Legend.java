// Stands in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

/**
 * The legend below the chart: per data set a form in the set's colour and its label, in one row
 * that wraps.
 */
public class Legend extends ComponentBase {

    public enum LegendForm {
        /** No form; only the label is drawn. */
        NONE,
        /** A filled square (the default). */
        SQUARE,
        /** A short thick line. */
        LINE
    }

    private LegendForm mForm = LegendForm.SQUARE;
    private float mFormSize = Utils.convertDpToPixel(8f);

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public LegendForm getForm() {
        return mForm;
    }

    /** Size in dp. */
    public void setFormSize(float size) {
        mFormSize = Utils.convertDpToPixel(size);
    }

    /** Size in pixels. */
    public float getFormSize() {
        return mFormSize;
    }
}
