/*
 * Creates HomeFragment's unbinder. It passes along the target, the finder and the source, plus the
 * Resources of the context that the Finder derives from the source.
 */
package com.brameza.xuepay.ui.fragment;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class HomeFragment_ViewBinder implements ViewBinder<HomeFragment> {
  @Override
  public Unbinder bind(Finder finder, HomeFragment target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new HomeFragmentUnbinder<>(target, finder, source, res);
  }
}
