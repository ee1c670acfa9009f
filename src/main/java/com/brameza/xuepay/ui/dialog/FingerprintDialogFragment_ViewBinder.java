/*
 * bind only creates FingerprintDialogFragmentUnbinder; that constructor does the view lookup and
 * the click wiring.
 */
package com.brameza.xuepay.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class FingerprintDialogFragment_ViewBinder implements ViewBinder<FingerprintDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, FingerprintDialogFragment target, Object source) {
    return new FingerprintDialogFragmentUnbinder<>(target, finder, source);
  }
}
