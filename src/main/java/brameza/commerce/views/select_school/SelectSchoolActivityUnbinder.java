/*
 * Fills the activity's four view fields and its corner dimension at construction; unbind clears
 * only the four views.
 */
package brameza.commerce.views.select_school;

import android.content.res.Resources;
import android.support.v7.widget.CardView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import brameza.commerce.R;

public final class SelectSchoolActivityUnbinder implements Unbinder {
  private SelectSchoolActivity activity;

  public SelectSchoolActivityUnbinder(SelectSchoolActivity activity, Finder finder, Object source, Resources res) {
    this.activity = activity;

    activity.bgCardView = finder.findRequiredViewAsType(source, R.id.bg_card, "field 'bgCardView'", CardView.class);
    activity.fgCardView = finder.findRequiredViewAsType(source, R.id.fg_card, "field 'fgCardView'", CardView.class);
    activity.selectSchoolView = finder.findRequiredViewAsType(source, R.id.select_school, "field 'selectSchoolView'", Button.class);
    activity.loginView = finder.findRequiredViewAsType(source, R.id.login_view, "field 'loginView'", Button.class);

    // getDimensionPixelSize converts the dimension to whole pixels once; being an int, the field
    // is left as is by unbind.
    activity.loginViewCorner = res.getDimensionPixelSize(R.dimen.login_view_corner);
  }

  @Override
  public void unbind() {
    SelectSchoolActivity activity = this.activity;
    // Unbinding twice throws because the activity reference is dropped on the first call.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    activity.bgCardView = null;
    activity.fgCardView = null;
    activity.selectSchoolView = null;
    activity.loginView = null;

    this.activity = null;
  }
}
