/*
 * Lays out a background filling the whole view and a toolbar placed below the top system-window
 * inset. Insets are cached in lastInsets only when fitsSystemWindows is set, and a change triggers
 * a relayout. Both dimensions come straight from the measure specs. The toolbar is offered the
 * height left over after the inset.
 */
package com.brameza.xuepay.ui.widget;

import android.content.Context;
import android.support.v4.util.ObjectsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import brameza.commerce.R;

public class PersonalToolbarLayout extends ViewGroup {
    public PersonalToolbarLayout(Context context) {
        this(context, null);
    }

    public PersonalToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setOnApplyWindowInsetsListener(this,
                (view, insets) -> {
                    return applyWindowInsets(insets);
                });
    }

    private WindowInsetsCompat lastInsets;

    /**
     * A copy is kept only when fitsSystemWindows is on, and layout is requested only when the
     * cached value differs. Consuming the system window insets keeps the dispatch from passing
     * them on to children.
     */
    WindowInsetsCompat applyWindowInsets(WindowInsetsCompat insets) {
        WindowInsetsCompat gotLastInsets = null;
        if (ViewCompat.getFitsSystemWindows(this)) {
             gotLastInsets = new WindowInsetsCompat(insets);
        }
        if (!ObjectsCompat.equals(lastInsets, gotLastInsets)) {
            lastInsets = gotLastInsets;
            requestLayout();
        }
        return insets.consumeSystemWindowInsets();
    }

    /**
     * For example, a height spec of 200 with a 24 inset offers the toolbar an exact 176, which
     * measureChild combines with the toolbar's layout params. The background gets the parent's
     * spec unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        //statusbar height
        int statusBarHeight = 0;
        if (lastInsets != null) {
            statusBarHeight = lastInsets.getSystemWindowInsetTop();
        }

        View toolbar = getToolbar();
        measureChild(toolbar, widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height - statusBarHeight, MeasureSpec.EXACTLY));

        View bg = getBackgroundView();
        bg.measure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    /**
     * The toolbar's top sits at the inset height, and its bottom comes from its measured height,
     * not from this view's bottom.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        //background
        getBackgroundView().layout(0, 0, right - left, bottom - top);

        //statusbar
        int height = 0;
        if (lastInsets != null) {
            height = lastInsets.getSystemWindowInsetTop();
        }

        View toolbar = getToolbar();
        toolbar.layout(0, height, right - left, height + toolbar.getMeasuredHeight());
    }

    private View getToolbar() {
        return findViewById(R.id.toolbar);
    }
    private View getBackgroundView() {
        return findViewById(R.id.background);
    }
}
