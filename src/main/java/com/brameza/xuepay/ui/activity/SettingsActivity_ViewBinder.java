/*
 * Binds a SettingsActivity by creating a SettingsActivityUnbinder, which performs the view lookups
 * when constructed.
 */
package com.brameza.xuepay.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingsActivity_ViewBinder implements ViewBinder<SettingsActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingsActivity target,
      Object source) {
    return new SettingsActivityUnbinder<>(target, finder, source);
  }
}
