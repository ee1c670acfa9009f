/*
 * Binds an AdvertHolder for Butter Knife by taking the Context from the source through the Finder,
 * then handing the holder, finder, source, resources and theme to a new AdvertHolderUnbinder.
 */
package brameza.commerce.views.home;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * @see AdvertHolderUnbinder
 */
public final class AdvertHolder_ViewBinder implements ViewBinder<AdvertHolder> {
  @Override public Unbinder bind(final Finder finder, final AdvertHolder target, Object source) {
    // The resources and theme passed on come from the source's own Context.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new AdvertHolderUnbinder(target, finder, source, res, theme);
  }
}
