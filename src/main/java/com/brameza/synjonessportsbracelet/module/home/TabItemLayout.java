/*
 * Sizes an item to one third of the device's screen width while taking the height the parent
 * offers.
 */
package com.brameza.synjonessportsbracelet.module.home;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 描述：自定义Tab布局，宽度为屏幕宽度的三分之一
 */
public class TabItemLayout extends LinearLayout {
    public TabItemLayout(Context context) {
        super(context);
    }

    public TabItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measure still runs so children are measured before this view's own size is
        // overridden.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // Integer division: a 1080-pixel-wide screen gives 360, and a 1081-pixel one also gives
        // 360; the height uses the spec size whatever its mode.
        setMeasuredDimension(getScreenWidth() / 3, heightSize);
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
