/*
 * Looks up refresh_view and web_view in source and assigns them to the fragment's refreshView and
 * webView fields; unbind clears both.
 */
package brameza.commerce.views.message;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import brameza.commerce.R;

public final class MessageWebUnbinder implements Unbinder {
    private MessageWebFragment target;

    public MessageWebUnbinder(MessageWebFragment target, Finder finder, Object source) {
        this.target = target;

        // Each lookup fails if the view is absent or not of the given class.
        target.refreshView = finder.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
        target.webView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        MessageWebFragment target = this.target;
        // unbind nulls target at its end, so a second call finds null here and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.refreshView = null;
        target.webView = null;

        this.target = null;
    }
}
