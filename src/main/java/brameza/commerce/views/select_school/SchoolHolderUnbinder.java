/*
 * Binds the holder's school text view, attaches a click listener that calls chooseSchool, and on
 * unbind removes the listener and clears every reference.
 */
package brameza.commerce.views.select_school;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import brameza.commerce.R;

public final class SchoolHolderUnbinder implements Unbinder {
  private SchoolHolder holder;

  private View view;

  public SchoolHolderUnbinder(final SchoolHolder holder, Finder finder, Object source) {
    this.holder = holder;

    View view;
    view = finder.findRequiredView(source, R.id.school, "field 'schoolView' and method 'chooseSchool'");
    holder.schoolView = finder.castView(view, R.id.school, "field 'schoolView'", TextView.class);
    this.view = view;
    // ButterKnife's debouncing listener ignores repeated clicks in quick succession, so one double
    // tap does not post two events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        holder.chooseSchool();
      }
    });
  }

  @Override
  public void unbind() {
    SchoolHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    holder.schoolView = null;

    // Removing the listener frees the view from the anonymous listener that holds the holder.
    view.setOnClickListener(null);
    view = null;

    this.holder = null;
  }
}
