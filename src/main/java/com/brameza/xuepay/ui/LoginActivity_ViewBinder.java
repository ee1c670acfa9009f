/*
 * Implements ButterKnife's ViewBinder by building a LoginActivityUnbinder, whose constructor does
 * all the binding, and returning it for a later unbind.
 */
package com.brameza.xuepay.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginActivityUnbinder<>(target, finder, source);
  }
}
