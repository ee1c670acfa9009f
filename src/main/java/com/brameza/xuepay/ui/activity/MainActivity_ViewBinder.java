package com.brameza.xuepay.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands binding to MainActivityUnbinder, which holds the views until unbind().
 */
public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(Finder finder, MainActivity target, Object source) {
    // Target, finder and source pass straight through. Nothing is read from the source's context.
    return new MainActivityUnbinder<>(target, finder, source);
  }
}
