package com.brameza.xuepay.ui.widget.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * One tab of the main screen's tab bar: its label with its icon above it.
 */
public class TabItemView extends AppCompatTextView {

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconDrawable(Drawable drawable) {
        // The icon goes in the top slot at its intrinsic size, above the text. The other three
        // slots are cleared.
        setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }
}
