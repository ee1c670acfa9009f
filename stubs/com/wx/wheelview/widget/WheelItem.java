// Stand-in for WheelView's WheelItem (com.wx.wheelview 1.3.x, not served): one centred text row of the wheel.
package com.wx.wheelview.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

public class WheelItem extends TextView {

    /** Row height in dp. */
    public static final int HEIGHT = 45;

    public WheelItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (int) (HEIGHT * context.getResources().getDisplayMetrics().density)));
    }
}
