// Stand-in for MPAndroidChart's BarLineChartBase (v3.0.x, not served): a chart with x and y axes, drawn without animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<?>>> extends View {

    protected T mData;
    /**
     * Callers can configure the description, but it is never drawn here, whereas MPAndroidChart
     * draws its text in the chart's corner.
     */
    private final ComponentBase mDescription = new ComponentBase();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    /**
     * This stub never draws the right axis, whereas MPAndroidChart shows a right y axis unless it
     * is disabled.
     */
    private final YAxis mAxisRight = new YAxis();
    private String mNoDataText = "No chart data available.";
    private boolean mDrawGridBackground = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private float mExtraLeftOffset;
    private float mExtraBottomOffset;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;
    private float mLeft, mRight, mTop, mBottom, mXMin, mXMax, mYMin, mYMax;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public ComponentBase getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /**
     * Nothing here reads the scale or pinch-zoom flags, as this stub handles no touch, whereas
     * MPAndroidChart uses them for its zoom gestures.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /** In dp. */
    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = offset;
    }

    /** In dp. */
    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    /**
     * Both animate calls ignore the duration and just redraw at once, whereas MPAndroidChart
     * animates the drawing over that many milliseconds.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        invalidate();
    }

    /** Room left of the lowest and right of the highest x value, in x units. */
    protected abstract float getXPadding();

    /** The lowest y the axis shows when it has no set minimum. */
    protected abstract float getDataYMin();

    protected abstract void drawData(Canvas canvas);

    protected float toX(float x) {
        return mLeft + (x - mXMin) / (mXMax - mXMin) * (mRight - mLeft);
    }

    protected float toY(float y) {
        return mBottom - (Math.max(Math.min(y, mYMax), mYMin) - mYMin) / (mYMax - mYMin) * (mBottom - mTop);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getDataSetCount() == 0 || mData.getXMin() > mData.getXMax()) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(12 * mDensity);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        mLeft = (40 + mExtraLeftOffset) * mDensity;
        mRight = getWidth() - 15 * mDensity;
        mTop = (mLegend.isEnabled() ? 30 : 15) * mDensity;
        mBottom = getHeight() - (20 + mExtraBottomOffset) * mDensity;
        mXMin = mData.getXMin() - getXPadding();
        mXMax = Math.max(mData.getXMax() + getXPadding(), mXMin + 1);
        mAxisLeft.calculate(getDataYMin(), mData.getYMax());
        mYMin = mAxisLeft.getAxisMinimum();
        mYMax = Math.max(mAxisLeft.getAxisMaximum(), mYMin + 1);
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mLeft, mTop, mRight, mBottom, mPaint);
        }
        if (mAxisLeft.isEnabled()) {
            float step = mAxisLeft.getLabelStep(mYMin, mYMax);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            for (float v = mYMin; v <= mYMax + step / 1000; v += step) {
                line(mAxisLeft.isDrawGridLinesEnabled(), mAxisLeft.getGridColor(), mAxisLeft.getGridLineWidth(), canvas,
                        mLeft, toY(v), mRight, toY(v));
                label(canvas, mAxisLeft, v, mLeft - 4 * mDensity, toY(v));
            }
            line(mAxisLeft.isDrawAxisLineEnabled(), Color.GRAY, 1, canvas, mLeft, mTop, mLeft, mBottom);
        }
        if (mXAxis.isEnabled()) {
            float step = mXAxis.getLabelStep(mXMin, mXMax);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (float v = (float) Math.ceil(mXMin); v <= mXMax; v += step) {
                line(mXAxis.isDrawGridLinesEnabled(), mXAxis.getGridColor(), mXAxis.getGridLineWidth(), canvas,
                        toX(v), mTop, toX(v), mBottom);
                label(canvas, mXAxis, v, toX(v), mBottom + 14 * mDensity);
            }
            line(mXAxis.isDrawAxisLineEnabled(), Color.GRAY, 1, canvas, mLeft, mBottom, mRight, mBottom);
        }
        drawData(canvas);
        // By default MPAndroidChart places the legend below the chart at the left; this stub
        // always draws it at the top right, whatever the legend's alignment settings.
        if (mLegend.isEnabled()) {
            drawLegend(canvas);
        }
    }

    private void line(boolean enabled, int color, float width, Canvas canvas, float x1, float y1, float x2, float y2) {
        if (enabled) {
            mPaint.setColor(color);
            mPaint.setStrokeWidth(width * mDensity);
            canvas.drawLine(x1, y1, x2, y2, mPaint);
        }
    }

    /** The axis formatter's label for value, else the plain value. */
    private void label(Canvas canvas, AxisBase axis, float value, float x, float y) {
        String text = axis.getValueFormatter() != null ? axis.getValueFormatter().getFormattedValue(value, axis)
                : new DecimalFormat("###.#").format(value);
        mPaint.setColor(axis.getTextColor());
        mPaint.setTextSize(axis.getTextSize() * mDensity);
        canvas.drawText(text, x, y, mPaint);
    }

    /** Labels and colours of the data sets, right-aligned above the chart. */
    private void drawLegend(Canvas canvas) {
        float form = mLegend.getFormSize() * mDensity;
        float x = getWidth() - 15 * mDensity;
        float y = 15 * mDensity;
        mPaint.setTextSize(mLegend.getTextSize() * mDensity);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = mData.getDataSetCount() - 1; i >= 0; i--) {
            DataSet<?> set = mData.getDataSetByIndex(i);
            mPaint.setColor(mLegend.getTextColor());
            canvas.drawText(set.getLabel(), x, y, mPaint);
            x -= mPaint.measureText(set.getLabel()) + mLegend.getFormToTextSpace() * mDensity;
            mPaint.setColor(set.getColor());
            canvas.drawRect(x - form, y - form, x, y, mPaint);
            x -= form + 10 * mDensity;
        }
    }
}
