// Stand-in for MPAndroidChart's LineChart (v3.0.x, not served): lines through the entries, with fill, circles and values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getXPadding() {
        return 0;
    }

    @Override
    protected float getDataYMin() {
        return mData.getYMin();
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> values = set.getValues();
            if (values.isEmpty()) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < values.size(); i++) {
                float x = toX(values.get(i).getX());
                float y = toY(values.get(i).getY());
                // CUBIC_BEZIER is drawn here with the control points MPAndroidChart uses for
                // HORIZONTAL_BEZIER, halfway along x and at each end's height, whereas the
                // library's cubic mode bends by the set's cubic intensity; STEPPED and
                // HORIZONTAL_BEZIER fall to straight lines here, though the library draws them as
                // steps and curves.
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float px = toX(values.get(i - 1).getX());
                    float py = toY(values.get(i - 1).getY());
                    path.cubicTo((px + x) / 2, py, (px + x) / 2, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                float bottom = toY(-Float.MAX_VALUE);
                fill.lineTo(toX(values.get(values.size() - 1).getX()), bottom);
                fill.lineTo(toX(values.get(0).getX()), bottom);
                fill.close();
                canvas.save();
                canvas.clipPath(fill);
                if (set.getFillDrawable() != null) {
                    set.getFillDrawable().setBounds(0, 0, getWidth(), (int) bottom);
                    set.getFillDrawable().draw(canvas);
                } else {
                    canvas.drawColor(set.getFillColor());
                }
                canvas.restore();
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : values) {
                float x = toX(e.getX());
                float y = toY(e.getY());
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, set.getCircleRadius() * mDensity, mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, set.getCircleRadius() * mDensity / 2, mPaint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    mPaint.setColor(set.getColor());
                    mPaint.setTextSize(set.getValueTextSize() * mDensity);
                    canvas.drawText(String.valueOf(e.getY()), x, y - (set.getCircleRadius() + 3) * mDensity, mPaint);
                }
            }
        }
    }
}
