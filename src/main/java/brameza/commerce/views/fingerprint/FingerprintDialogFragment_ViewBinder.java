/*
 * ButterKnife view binder for FingerprintDialogFragment: binding builds a FingerprintUnbinder,
 * which attaches the cancel handler at once and is returned for unbinding.
 */
package brameza.commerce.views.fingerprint;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FingerprintDialogFragment_ViewBinder implements ViewBinder<FingerprintDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, FingerprintDialogFragment target, Object source) {
    return new FingerprintUnbinder<>(target, finder, source);
  }
}
