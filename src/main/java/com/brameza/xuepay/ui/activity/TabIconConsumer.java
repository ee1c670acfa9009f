package com.brameza.xuepay.ui.activity;

import android.graphics.drawable.Drawable;

import com.brameza.xuepay.ui.widget.tab.TabItemView;

import io.reactivex.functions.Consumer;

/**
 * Adapts an Rx Consumer so each emitted item becomes the icon of one tab view.
 */
final class TabIconConsumer implements Consumer {

    private final TabItemView tabView;

    /**
     * Private so instances come only from create.
     */
    private TabIconConsumer(TabItemView tabView) {
        this.tabView = tabView;
    }

    static Consumer create(TabItemView tabView) {
        return new TabIconConsumer(tabView);
    }

    /**
     * Sets the given drawable as the tab's icon.
     *
     * @param d the drawable to show
     */
    @Override
    public void accept(Object d) {
        // The cast throws ClassCastException if the stream emits anything other than a Drawable.
        tabView.setIconDrawable((Drawable) d);
    }
}
