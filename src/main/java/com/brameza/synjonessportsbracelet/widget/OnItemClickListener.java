/*
 * Reports taps on a list item's content or its delete control.
 */
package com.brameza.synjonessportsbracelet.widget;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View itemContent, int position);
    public void onDeleteClick(int position);
}
