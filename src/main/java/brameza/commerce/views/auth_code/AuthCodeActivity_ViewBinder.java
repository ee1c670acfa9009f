/*
 * Supplies ButterKnife's view binder for AuthCodeActivity: each bind call builds an
 * AuthCodeUnbinder, which wires the views at once and is returned for later unbinding.
 */
package brameza.commerce.views.auth_code;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AuthCodeActivity_ViewBinder implements ViewBinder<AuthCodeActivity> {
  @Override public Unbinder bind(final Finder finder, final AuthCodeActivity target, Object source) {
    return new AuthCodeUnbinder(target, finder, source);
  }
}
