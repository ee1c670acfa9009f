/*
 * Fills the holder's alphabet text view from the source at construction, and on unbind clears that
 * field and drops its own holder reference.
 */
package brameza.commerce.views.select_school;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import brameza.commerce.R;

public final class IndexHolderUnbinder implements Unbinder {
  private IndexHolder holder;

  public IndexHolderUnbinder(IndexHolder holder, Finder finder, Object source) {
    this.holder = holder;

    holder.alphabetView = finder.findRequiredViewAsType(source, R.id.alphabet, "field 'alphabetView'", TextView.class);
  }

  @Override
  public void unbind() {
    IndexHolder holder = this.holder;
    // A second unbind finds the holder already cleared and throws, so each instance can be unbound
    // only once.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    holder.alphabetView = null;

    this.holder = null;
  }
}
