/*
 * Binds a MessagePagerFragment's views by creating a MessagePagerUnbinder, which looks them up now
 * and clears them when unbound.
 */
package brameza.commerce.views.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessagePagerFragment_ViewBinder implements ViewBinder<MessagePagerFragment> {
    @Override
    public Unbinder bind(Finder finder, MessagePagerFragment target, Object source) {
        return new MessagePagerUnbinder(target, finder, source);
    }
}
