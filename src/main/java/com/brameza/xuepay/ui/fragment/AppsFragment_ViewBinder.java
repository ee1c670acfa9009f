package com.brameza.xuepay.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class AppsFragment_ViewBinder implements ViewBinder<AppsFragment> {
  @Override
  public Unbinder bind(Finder finder, AppsFragment target, Object source) {
    // The unbinder binds views and clicks in its constructor.
    return new AppsFragmentUnbinder<>(target, finder, source);
  }
}
