/*
 * Paints a filled rectangle of fixed size, from the origin, in the wheel style's background color.
 */
package com.wx.wheelview.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.wx.wheelview.widget.WheelView;

/**
 * 实体矩形
 * 
 */
public class SolidRectDrawable extends Drawable {

	protected int width;
	protected int height;
	private Paint paint;
	protected WheelView.WheelViewStyle style;

	public SolidRectDrawable(int width, int height, WheelView.WheelViewStyle style) {
		this.width = width;
		this.height = height;
		this.style = style;
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		// Both branches yield style.backgroundColor, since -1 maps to -1; as an ARGB int, -1 is
		// opaque white.
		paint.setColor(style.backgroundColor != -1 ? style.backgroundColor : -1);
	}

	@Override
	public void draw(Canvas canvas) {
		// Drawable bounds are not used; the rectangle always spans 0,0 to the width and height
		// given at construction.
		canvas.drawRect(0, 0, width, height, paint);
	}

	@Override
	public void setAlpha(int alpha) {

	}

	@Override
	public void setColorFilter(ColorFilter cf) {

	}

	@Override
	public int getOpacity() {
		// 0 is PixelFormat.UNKNOWN.
		return 0;
	}

}
