/*
 * Answers ButterKnife's bind call for SelectSchoolActivity by creating its unbinder.
 */
package brameza.commerce.views.select_school;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectSchoolActivity_ViewBinder implements ViewBinder<SelectSchoolActivity> {
    @Override
    public Unbinder bind(Finder finder, SelectSchoolActivity target, Object source) {
        // Resources come from the source's context because this activity also binds a dimension,
        // which the unbinder reads from them.
        Resources res = finder.getContext(source).getResources();
        return new SelectSchoolActivityUnbinder(target, finder, source, res);
    }
}
