/*
 * Binding entry for NewsHolder: constructing the returned unbinder performs the whole bind at
 * once.
 */
package brameza.commerce.views.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsHolder_ViewBinder implements ViewBinder<NewsHolder> {
    @Override public Unbinder bind(Finder finder, NewsHolder target, Object source) {
        return new NewsHolderUnbinder(target, finder, source);
    }
}
