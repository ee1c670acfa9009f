// Stand-in for MPAndroidChart's XAxis (v3.0.x, not served).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public XAxis() {
        mGranularityEnabled = true;
    }

    /**
     * Ignored here; labels always sit below the chart.
     */
    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }
}
