// Stand-in for MPAndroidChart's BarChart (v3.0.x, not served): one bar per entry, from zero to its value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /**
     * This stub always gives a fixed half unit of room, whatever the bar width; MPAndroidChart
     * pads by half the bar width, and only after setFitBars(true).
     */
    @Override
    protected float getXPadding() {
        return 0.5f;
    }

    @Override
    protected float getDataYMin() {
        return Math.min(0, mData.getYMin());
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getValues()) {
                float left = toX(e.getX() - half);
                float right = toX(e.getX() + half);
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, toY(Float.MAX_VALUE), right, toY(-Float.MAX_VALUE), mPaint);
                }
                float top = toY(Math.max(e.getY(), 0));
                mPaint.setColor(set.getColor());
                canvas.drawRect(left, top, right, toY(Math.min(e.getY(), 0)), mPaint);
                if (set.isDrawValuesEnabled()) {
                    mPaint.setTextSize(set.getValueTextSize() * mDensity);
                    float y = mDrawValueAboveBar ? top - 3 * mDensity : top + mPaint.getTextSize();
                    canvas.drawText(String.valueOf(e.getY()), (left + right) / 2, y, mPaint);
                }
            }
        }
    }
}
