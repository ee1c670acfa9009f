package com.brameza.xuepay.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands binding to LockSettingsActivityUnbinder, which holds the views until unbind().
 */
public final class LockSettingsActivity_ViewBinder implements ViewBinder<LockSettingsActivity> {
  @Override
  public Unbinder bind(Finder finder, LockSettingsActivity target, Object source) {
    // Unlike the campus-card binder, this passes no resources or theme; only views are bound.
    return new LockSettingsActivityUnbinder<>(target, finder, source);
  }
}
