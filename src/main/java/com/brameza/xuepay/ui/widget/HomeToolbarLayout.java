/*
 * Stacks four children found by id inside an AppBarLayout: a status-bar strip as tall as the top
 * window inset, then the toolbar, then the menu, with a background view behind all three. Window
 * insets are cached in lastInsets, and any change to them triggers a relayout. After each layout,
 * every child's position is recorded in a ViewOffsetHelper kept in the view's tag. The
 * AppBarLayout offset listener then uses those helpers to push the toolbar and strip down while
 * the bar scrolls up, and fades their backgrounds from transparent to themeColor.
 */
package com.brameza.xuepay.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.math.MathUtils;
import android.support.v4.util.ObjectsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import brameza.commerce.R;

public class HomeToolbarLayout extends ViewGroup {

    /**
     * Created lazily on the first attach and reused, so the instance removed on detach is the same
     * one that was added.
     */
    private AppBarLayout.OnOffsetChangedListener offsetListener;
    /**
     * Color whose alpha is scaled by scroll progress; setThemeColor only affects later offset
     * events.
     */
    private int themeColor;

    public HomeToolbarLayout(Context context) {
        this(context, null);
    }

    public HomeToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        themeColor = ContextCompat.getColor(context, R.color.app_theme_color);
        ViewCompat.setOnApplyWindowInsetsListener(this,
                (view, insets) -> {
                    return applyWindowInsets(insets);
                });
    }
    /**
     * Null when fitsSystemWindows is off, so measure and layout then give the status strip zero
     * height.
     */
    private WindowInsetsCompat lastInsets;

    /**
     * A copy of the insets is cached only when fitsSystemWindows is set, and a relayout is
     * requested only when the cached value actually changes. The system window insets are then
     * consumed, so the dispatch does not pass them on to children.
     */
    WindowInsetsCompat applyWindowInsets(WindowInsetsCompat insets) {
        WindowInsetsCompat gotLastInsets = ViewCompat.getFitsSystemWindows(this) ? insets: null;
        if (!ObjectsCompat.equals(lastInsets, gotLastInsets)) {
            lastInsets = gotLastInsets == null ? null : new WindowInsetsCompat(gotLastInsets);

            requestLayout();
        }
        return insets.consumeSystemWindowInsets();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        if (parent instanceof AppBarLayout) {
            // Mirrors the parent's fitsSystemWindows, so this view caches insets exactly when the
            // AppBarLayout does.
            setFitsSystemWindows(ViewCompat.getFitsSystemWindows((View) parent));
            if (offsetListener == null) {
                offsetListener = new ToolbarOffsetListener();
            }
            ((AppBarLayout) parent).addOnOffsetChangedListener(offsetListener);

            // Asks for a fresh inset dispatch, because fitsSystemWindows may have just changed.
            ViewCompat.requestApplyInsets(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        ViewParent parent = getParent();
        if (offsetListener != null && parent instanceof AppBarLayout) {
            ((AppBarLayout) parent).removeOnOffsetChangedListener(offsetListener);
        }

        super.onDetachedFromWindow();
    }

    /**
     * The height is built from the content whatever the height spec says: top inset plus toolbar
     * plus menu. For example, an inset of 24, a toolbar of 56 and a menu of 80 give 160, and the
     * background is then measured at exactly 160. The width is simply the spec's size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        //statusbar height
        int height = 0;
        if (lastInsets != null) {
            height = lastInsets.getSystemWindowInsetTop();
        }
        View statusBarView = getStatusBarView();
        statusBarView.measure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        View toolbar = getToolbar();
        measureChild(toolbar, widthMeasureSpec, heightMeasureSpec);

        View menu = getMenuView();
        measureChild(menu, widthMeasureSpec, heightMeasureSpec);

        height += toolbar.getMeasuredHeight() + menu.getMeasuredHeight();

        View bg = getBackgroundView();
        bg.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        setMeasuredDimension(width, height);
    }

    /**
     * Children are placed top-down with no padding. Each child's offset helper then records the
     * new top and reapplies the current scroll offset, so a relayout keeps the shift. The minimum
     * height is set to the toolbar's height.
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
        getStatusBarView().layout(0, 0, right - left, height);

        //Toolbar
        View toolbar = getToolbar();
        int toolbarTop = height;
        height += toolbar.getMeasuredHeight();
        toolbar.layout(0, toolbarTop, right - left, height);

        View menu = getMenuView();
        menu.layout(0, height, right - left, height + menu.getMeasuredHeight());

        // This covers every child, including the background and menu; their target offset stays 0,
        // so their helpers only record positions.
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getOffsetHelper(getChildAt(i)).updateOffsets();
        }

        setMinimumHeight(toolbar.getMeasuredHeight());
    }

    private View getToolbar() {
        return findViewById(R.id.toolbar);
    }
    private View getStatusBarView() {
        return findViewById(R.id.status_bar);
    }
    private View getBackgroundView() {
        return findViewById(R.id.background);
    }
    private View getMenuView() {
        return findViewById(R.id.menu);
    }

    /**
     * verticalOffset is 0 when expanded and negative as the bar scrolls up. Alpha is |offset ×
     * 1.2| / totalScrollRange, clamped to 0..1, so the color is full at about 83% of the range.
     * For example, a range of 200 with an offset of -100 gives 0.6, and -170 gives 1. Each view is
     * moved down by -offset, capped at its room below itself, so it holds its screen position
     * until that room runs out.
     */
    private class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            float source = 1.2f;
            float alpha = MathUtils.clamp(
                    Math.abs(verticalOffset * source) / appBarLayout.getTotalScrollRange(), 0f, 1f);
            int color = blendColorAlpha(themeColor, alpha);

            View toolbar = getToolbar();
            View statusBar = getStatusBarView();

            ViewOffsetHelper toolbarHelper = getOffsetHelper(toolbar);
            toolbarHelper.setTargetTopOffset(
                    MathUtils.clamp(-verticalOffset, 0, getScrollRange(toolbar)));
            ViewOffsetHelper statusBarHelper = getOffsetHelper(statusBar);
            statusBarHelper.setTargetTopOffset(
                    MathUtils.clamp(-verticalOffset, 0, getScrollRange(statusBar)));

            toolbar.setBackgroundColor(color);
            statusBar.setBackgroundColor(color);
        }
    }

    /**
     * Creates one helper per view on first request and stores it under the view_offset_helper tag,
     * so onLayout and the offset listener share the same instance.
     */
    static ViewOffsetHelper getOffsetHelper(View view) {
        ViewOffsetHelper offsetHelper = (ViewOffsetHelper) view.getTag(R.id.view_offset_helper);
        if (offsetHelper == null) {
            offsetHelper = new ViewOffsetHelper(view);
            view.setTag(R.id.view_offset_helper, offsetHelper);
        }
        return offsetHelper;
    }

    /**
     * Distance from the view's laid-out bottom to this layout's bottom. It uses the recorded
     * layout top, so the current shift does not shrink it. For example, a height of 160 with the
     * toolbar at 24 and 56 tall gives 80.
     */
    final int getScrollRange(View v) {
        return getHeight() - getOffsetHelper(v).getLayoutTop() - v.getHeight();
    }

    /**
     * Keeps the RGB channels and scales the color's own alpha by factor, truncating the result; an
     * opaque color at 0.6 gets alpha 153.
     */
    public int blendColorAlpha(int color, float factor) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb((int)(factor * Color.alpha(color)), r, g, b);
    }


    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }
}
