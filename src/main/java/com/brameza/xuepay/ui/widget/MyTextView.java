/*
 * TextView with a public enabled flag set to true in its only constructor; the flag is separate
 * from View's enabled state.
 */
package com.brameza.xuepay.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MyTextView extends TextView {

    public boolean enabled;

    public MyTextView(Context context) {
        super(context);
        enabled = true;
    }

}
