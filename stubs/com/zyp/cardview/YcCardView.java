// Stand-in for YcCardView (com.zyp.cardview): a card with rounded corners and a shadow, here a CardView.
package com.zyp.cardview;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

public class YcCardView extends CardView {

    public YcCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
