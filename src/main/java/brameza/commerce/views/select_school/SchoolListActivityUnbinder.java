/*
 * Writes each of the activity's six bound view fields from the layout at construction and sets all
 * six back to null on unbind.
 */
package brameza.commerce.views.select_school;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brameza.commerce.R;
import brameza.commerce.views.widget.IndexView;

public final class SchoolListActivityUnbinder implements Unbinder {
  private SchoolListActivity activity;

  public SchoolListActivityUnbinder(SchoolListActivity activity, Finder finder, Object source) {
    this.activity = activity;

    // ButterKnife's required lookups throw with the quoted field name when the id is missing or
    // its view has another type, so a layout mismatch fails at bind time.
    activity.backView = finder.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", ImageView.class);
    activity.refreshView = finder.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
    activity.searchView = finder.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", EditText.class);
    // clearView is declared as a plain View, so no type check is needed.
    activity.clearView = finder.findRequiredView(source, R.id.clear_view, "field 'clearView'");
    activity.schoolsView = finder.findRequiredViewAsType(source, R.id.schools, "field 'schoolsView'", RecyclerView.class);
    activity.indexView = finder.findRequiredViewAsType(source, R.id.index, "field 'indexView'", IndexView.class);
  }

  @Override
  public void unbind() {
    SchoolListActivity activity = this.activity;
    // Unbinding twice throws because the activity reference is dropped on the first call.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    activity.backView = null;
    activity.refreshView = null;
    activity.searchView = null;
    activity.clearView = null;
    activity.schoolsView = null;
    activity.indexView = null;

    this.activity = null;
  }
}
