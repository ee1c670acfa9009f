/*
 * Adds offset pixels of top spacing above the one item whose adapter position equals
 * targetPosition.
 */
package com.brameza.xuepay.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TopSpacingDecoration extends RecyclerView.ItemDecoration {
    private int offset;
    private int targetPosition = 0;

    public TopSpacingDecoration(int offset) {
        this.offset = offset;
    }

    public void setTargetPosition(int targetPosition) {
        this.targetPosition = targetPosition;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 0 is the default and disables the spacing, so the first item can never receive it.
        if (targetPosition == 0) return;

        int position = parent.getChildAdapterPosition(view);
        if (targetPosition == position) {
            outRect.set(0, offset, 0, 0);
        }
    }
}
