/*
 * Answers ButterKnife's bind call for IndexHolder by creating an IndexHolderUnbinder, which does
 * the view lookup and is returned for later unbinding.
 */
package brameza.commerce.views.select_school;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndexHolder_ViewBinder implements ViewBinder<IndexHolder> {
    @Override
    public Unbinder bind(Finder finder, IndexHolder target, Object source) {
        return new IndexHolderUnbinder(target, finder, source);
    }
}
