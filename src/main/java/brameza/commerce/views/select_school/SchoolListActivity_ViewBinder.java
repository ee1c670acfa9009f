/*
 * Answers ButterKnife's bind call for SchoolListActivity by creating a SchoolListActivityUnbinder,
 * which fills the six view fields.
 */
package brameza.commerce.views.select_school;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SchoolListActivity_ViewBinder implements ViewBinder<SchoolListActivity> {
    @Override
    public Unbinder bind(Finder finder, SchoolListActivity target, Object source) {
        return new SchoolListActivityUnbinder(target, finder, source);
    }
}
