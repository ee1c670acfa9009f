/*
 * Butter Knife binder for IDFaceBaiduActivity: bind returns a new IdFaceBaiduViewBinder built from
 * the target, the finder and the source.
 */
package brameza.commerce.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IDFaceBaiduActivity_ViewBinder implements ViewBinder<IDFaceBaiduActivity> {
  @Override public Unbinder bind(final Finder finder, final IDFaceBaiduActivity target, Object source) {
    return new IdFaceBaiduViewBinder<IDFaceBaiduActivity>(target, finder, source);
  }
}
