/*
 * Binds a ManageAppsActivity by creating a ManageAppsActivityUnbinder, whose constructor performs
 * all view lookups and click wiring.
 */
package com.brameza.xuepay.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManageAppsActivity_ViewBinder implements ViewBinder<ManageAppsActivity> {
  @Override
  public Unbinder bind(Finder finder, ManageAppsActivity target,
      Object source) {
    return new ManageAppsActivityUnbinder<>(target, finder, source);
  }
}
