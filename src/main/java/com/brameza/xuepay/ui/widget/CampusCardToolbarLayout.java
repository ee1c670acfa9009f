package com.brameza.xuepay.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The campus-card screen's collapsing header: the background image under the toolbar.
 */
public class CampusCardToolbarLayout extends FrameLayout {

    /**
     * Passes null attrs to the two-argument constructor, so creation from code and from XML share
     * one path.
     */
    public CampusCardToolbarLayout(Context context) {
        this(context, null);
    }

    public CampusCardToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
