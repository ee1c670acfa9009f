/*
 * Binds a MessageRetryFragment by creating a MessageRetryUnbinder, which wires the retry click now
 * and removes it when unbound.
 */
package brameza.commerce.views.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageRetryFragment_ViewBinder implements ViewBinder<MessageRetryFragment> {
    @Override
    public Unbinder bind(Finder finder, MessageRetryFragment target, Object source) {
        return new MessageRetryUnbinder(target, finder, source);
    }
}
