/*
 * Butter Knife binder for IDFaceVerificationActivity: bind returns a new
 * IdFaceVerificationViewBinder built from the target, the finder and the source view.
 */
package brameza.commerce.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IDFaceVerificationActivity_ViewBinder implements ViewBinder<IDFaceVerificationActivity> {
  @Override public Unbinder bind(final Finder finder, final IDFaceVerificationActivity target, Object source) {
    return new IdFaceVerificationViewBinder<IDFaceVerificationActivity>(target, finder, source);
  }
}
