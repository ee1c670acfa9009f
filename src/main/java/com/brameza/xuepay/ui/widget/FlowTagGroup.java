package com.brameza.xuepay.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Holder of the search screen's tag rows (hot words, history).
 */
public class FlowTagGroup extends LinearLayout {

    /**
     * There is only the constructor that layout inflation uses.
     */
    public FlowTagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
