/*
 * Binds ManageAppItemView's three view fields by id from the source and routes debounced clicks on
 * the state view to toggleState. Calling unbind clears the fields and the click listener, and it
 * can only be done once.
 */
package com.brameza.xuepay.ui.widget;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;

import brameza.commerce.R;

public class ManageAppItemViewUnbinder<T extends ManageAppItemView> implements Unbinder {
    protected T target;

    private View sourceView;

    public ManageAppItemViewUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The description strings name the field and method for the error raised when the view is
        // missing or has the wrong type.
        view = finder.findRequiredView(source, R.id.item_manage_app_state, "field 'mStateView' and method 'toggleState'");
        target.mStateView = finder.castView(view, R.id.item_manage_app_state, "field 'mStateView'", CheckedTextView.class);
        // Kept so that unbind can clear the click listener after the target fields are nulled.
        sourceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleState();
            }
        });
        target.mIconView = finder.findRequiredViewAsType(source, R.id.item_manage_app_icon, "field 'mIconView'", SimpleDraweeView.class);
        target.mTextView = finder.findRequiredViewAsType(source, R.id.item_manage_app_text, "field 'mTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mStateView = null;
        target.mIconView = null;
        target.mTextView = null;

        sourceView.setOnClickListener(null);
        sourceView = null;

        this.target = null;
    }
}
