/*
 * Assigns a SettingsActivity's CoordinatorLayout and Toolbar fields from the views with the
 * matching ids in source, and nulls both fields on unbind. A missing or mistyped view makes
 * construction throw, and calling unbind twice throws an IllegalStateException.
 */
package com.brameza.xuepay.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import brameza.commerce.R;

public class SettingsActivityUnbinder<T extends SettingsActivity> implements Unbinder {
  protected T target;

  public SettingsActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coordinatorLayout = null;
    target.toolbar = null;

    this.target = null;
  }
}
