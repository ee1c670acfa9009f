/*
 * Answers ButterKnife's bind call for SchoolHolder by creating a SchoolHolderUnbinder, which does
 * the lookup and listener setup.
 */
package brameza.commerce.views.select_school;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SchoolHolder_ViewBinder implements ViewBinder<SchoolHolder> {
    @Override
    public Unbinder bind(Finder finder, SchoolHolder target, Object source) {
        return new SchoolHolderUnbinder(target, finder, source);
    }
}
