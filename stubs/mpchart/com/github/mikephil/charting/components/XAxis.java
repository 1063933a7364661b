// Stands in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.components;

/** The horizontal axis; its labels sit below the content and can be rotated. */
public class XAxis extends AxisBase {

    /**
     * setPosition ignores its argument in this stub. In MPAndroidChart the position is stored, and
     * its default is TOP.
     */
    public enum XAxisPosition {
        BOTTOM
    }

    private float mLabelRotationAngle = 0f;

    /** Labels below the content, the only place they are drawn. */
    public void setPosition(XAxisPosition pos) {
    }

    /** Degrees, clockwise; negative values tilt the labels up to the right. */
    public void setLabelRotationAngle(float angle) {
        mLabelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }
}
