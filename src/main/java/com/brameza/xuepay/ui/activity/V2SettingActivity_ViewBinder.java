/*
 * Binds a V2SettingActivity by creating a V2SettingActivityUnbinder, which performs the view
 * lookups when constructed.
 */
package com.brameza.xuepay.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class V2SettingActivity_ViewBinder implements ViewBinder<V2SettingActivity> {
  @Override
  public Unbinder bind(Finder finder, V2SettingActivity target,
      Object source) {
    return new V2SettingActivityUnbinder<>(target, finder, source);
  }
}
