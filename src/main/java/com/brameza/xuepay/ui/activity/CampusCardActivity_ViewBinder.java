package com.brameza.xuepay.ui.activity;

import android.content.Context;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands binding to CampusCardActivityUnbinder, with the resources and theme of the bind source.
 */
public final class CampusCardActivity_ViewBinder implements ViewBinder<CampusCardActivity> {
  @Override
  public Unbinder bind(Finder finder, CampusCardActivity target, Object source) {
    // The resources and theme are taken from the bind source's context and handed to the unbinder
    // with the views.
    Context context = finder.getContext(source);
    return new CampusCardActivityUnbinder<>(target, finder, source, context.getResources(), context.getTheme());
  }
}
