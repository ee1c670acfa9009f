/*
 * Entry point for binding a NavigationHolder: bind does all its work by constructing the unbinder,
 * which binds at once, and returns it for the later unbind.
 */
package brameza.commerce.views.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NavigationHolder_ViewBinder implements ViewBinder<NavigationHolder> {
    @Override public Unbinder bind(Finder finder, NavigationHolder target, Object source) {
        return new NavigationHolderUnbinder(target, finder, source);
    }
}
