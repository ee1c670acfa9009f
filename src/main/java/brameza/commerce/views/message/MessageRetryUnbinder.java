/*
 * Connects the message_retry view to MessageRetryFragment.onRetryClicked through a debouncing
 * click listener. On unbind it removes that listener and drops its references.
 */
package brameza.commerce.views.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import brameza.commerce.R;

public final class MessageRetryUnbinder implements Unbinder {
    private MessageRetryFragment target;

    private View retryView;

    public MessageRetryUnbinder(final MessageRetryFragment target, Finder finder, Object source) {
        this.target = target;

        retryView = finder.findRequiredView(source, R.id.message_retry, "method 'onRetryClicked'");
        // The debouncing listener ignores clicks that arrive before it re-enables itself after the
        // previous one, so near-simultaneous taps do not each call onRetryClicked.
        retryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRetryClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MessageRetryFragment target = this.target;
        // A cleared target marks an earlier unbind, so repeating it throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        retryView.setOnClickListener(null);
        retryView = null;

        this.target = null;
    }
}
