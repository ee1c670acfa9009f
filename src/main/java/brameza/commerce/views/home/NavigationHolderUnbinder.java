/*
 * Binds a NavigationHolder: the icon and text views are copied into its fields, and the row's
 * home_navigation_view gets a debounced listener that calls nav. unbind clears both fields,
 * detaches the listener, and throws if run twice.
 */
package brameza.commerce.views.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import brameza.commerce.R;

public final class NavigationHolderUnbinder implements Unbinder {
  private NavigationHolder holder;

  /**
   * Kept only so unbind can remove the listener; the holder has no field for this view.
   */
  private View clickTarget;

  public NavigationHolderUnbinder(NavigationHolder holder, Finder finder, Object source) {
    this.holder = holder;

    holder.iconView = finder.findRequiredViewAsType(source, R.id.home_navigation_icon, "field 'iconView'", ImageView.class);
    holder.textView = finder.findRequiredViewAsType(source, R.id.home_navigation_text, "field 'textView'", TextView.class);
    View view = finder.findRequiredView(source, R.id.home_navigation_view, "method 'nav'");
    clickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        holder.nav();
      }
    });
  }

  @Override public void unbind() {
    NavigationHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    holder.iconView = null;
    holder.textView = null;

    clickTarget.setOnClickListener(null);
    clickTarget = null;

    this.holder = null;
  }
}
