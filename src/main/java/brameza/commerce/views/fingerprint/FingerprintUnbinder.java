/*
 * Wires the cancel view of a FingerprintDialogFragment, or of a subclass through T, to the
 * fragment's cancel() and undoes this in unbind(). The fragment field marks whether bindings are
 * live: unbind() throws once it is null, so each instance is constructed, then unbound once.
 */
package brameza.commerce.views.fingerprint;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import brameza.commerce.R;

public class FingerprintUnbinder<T extends FingerprintDialogFragment> implements Unbinder {
  /**
   * Protected, so subclasses can use the typed fragment; it is non-null from construction until
   * unbind() clears it.
   */
  protected T fragment;

  private View cancelButton;

  public FingerprintUnbinder(final T fragment, Finder finder, Object source) {
    this.fragment = fragment;

    cancelButton = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    fragment = null;
  }
}
