/*
 * Binds FingerprintDialogFragment's cancel view. The constructor finds the required view, stores
 * it in mCancelView and routes debounced clicks to cancel(). unbind reverses each step: it nulls
 * the field, removes the listener and drops the target. The generic T lets subclasses of the
 * fragment reuse this binder.
 */
package com.brameza.xuepay.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import brameza.commerce.R;

// Generated code from Butter Knife. Do not modify!
public class FingerprintDialogFragmentUnbinder<T extends FingerprintDialogFragment> implements Unbinder {
  protected T target;

  private View cancelClickView;

  public FingerprintDialogFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'mCancelView' and method 'cancel'");
    target.mCancelView = finder.castView(view, R.id.cancel, "field 'mCancelView'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCancelView = null;

    cancelClickView.setOnClickListener(null);
    cancelClickView = null;

    this.target = null;
  }
}
