/*
 * Keeps a view shifted by target offsets measured from its last laid-out position, so the shift
 * survives relayouts.
 */
package com.brameza.xuepay.ui.widget;

import android.support.v4.view.ViewCompat;
import android.view.View;

public class ViewOffsetHelper {

    private final View view;

    private int layoutTop;
    private int layoutLeft;
    private int targetTopOffset;
    private int targetLeftOffset;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * Call this after each layout: it records where layout put the view, then reapplies the target
     * shift from there.
     */
    public void updateOffsets() {
        layoutTop = view.getTop();
        layoutLeft = view.getLeft();

        applyOffsets();
    }

    private void applyOffsets() {
        // Moves the view only by the gap between the target and its current shift. For example,
        // with a layout top of 24, a current top of 64 and a target of 50, it moves 10.
        ViewCompat.offsetTopAndBottom(view, targetTopOffset - (view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(view, targetLeftOffset - (view.getLeft() - layoutLeft));
    }

    /**
     * Returns whether the target changed. The left target has no setter here, so it stays 0.
     */
    public boolean setTargetTopOffset(int offset) {
        if (targetTopOffset != offset) {
            targetTopOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public int getLayoutTop() {
        return layoutTop;
    }
}
