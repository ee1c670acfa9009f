/*
 * Binds a MessageWebFragment by creating a MessageWebUnbinder, which assigns its refreshView and
 * webView fields.
 */
package brameza.commerce.views.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageWebFragment_ViewBinder implements ViewBinder<MessageWebFragment> {
    @Override
    public Unbinder bind(Finder finder, MessageWebFragment target, Object source) {
        return new MessageWebUnbinder(target, finder, source);
    }
}
