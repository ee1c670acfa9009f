// Stand-in for MPAndroidChart's YAxis (v3.0.x, not served): space top and bottom are percent of the data range.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float mSpacePercentTop = 10f;
    private float mSpacePercentBottom = 10f;

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    public void setSpaceBottom(float percent) {
        mSpacePercentBottom = percent;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        // Unlike the library, equal data min and max are not widened by one here.
        float range = Math.abs(dataMax - dataMin);
        mAxisMinimum = mCustomAxisMin ? mAxisMinimum : dataMin - range * mSpacePercentBottom / 100f;
        mAxisMaximum = mCustomAxisMax ? mAxisMaximum : dataMax + range * mSpacePercentTop / 100f;
    }
}
