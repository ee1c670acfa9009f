/*
 * Binds a SearchActivity by creating a SearchActivityUnbinder, which performs the view lookups
 * when constructed.
 */
package com.brameza.xuepay.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchActivity target,
      Object source) {
    return new SearchActivityUnbinder<>(target, finder, source);
  }
}
