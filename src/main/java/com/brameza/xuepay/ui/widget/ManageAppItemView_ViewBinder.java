/*
 * Binder for ManageAppItemView: bind returns a new ManageAppItemViewUnbinder, whose constructor
 * performs the view lookups and the click wiring.
 */
package com.brameza.xuepay.ui.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManageAppItemView_ViewBinder implements ViewBinder<ManageAppItemView> {

    @Override public Unbinder bind(Finder finder, ManageAppItemView target, Object source) {
        return new ManageAppItemViewUnbinder<>(target, finder, source);
    }
}
