/*
 * Sets a MessagePagerFragment's tabView and pagerView from the source views message_tab and
 * message_pager; unbind later clears both fields.
 */
package brameza.commerce.views.message;

import android.support.design.widget.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import brameza.commerce.R;
import brameza.commerce.views.widget.NonScrollableViewPager;

public final class MessagePagerUnbinder implements Unbinder {
    private MessagePagerFragment target;

    public MessagePagerUnbinder(MessagePagerFragment target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails if the view is missing or of another class, and the quoted
        // text names the field in that error.
        target.tabView = finder.findRequiredViewAsType(source, R.id.message_tab, "field 'tabView'", TabLayout.class);
        target.pagerView = finder.findRequiredViewAsType(source, R.id.message_pager, "field 'pagerView'", NonScrollableViewPager.class);
    }

    @Override
    public void unbind() {
        MessagePagerFragment target = this.target;
        // unbind nulls target at its end, so a second call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tabView = null;
        target.pagerView = null;

        this.target = null;
    }
}
