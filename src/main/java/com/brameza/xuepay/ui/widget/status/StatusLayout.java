/*
 * Wraps a page's content and creates its loading spinner and its error panel on the first call
 * that needs them. showLoading and showError each show one overlay, hide the other and tint with
 * the given color. showContent hides both overlays. The overlays are added after the content, so
 * they draw above it.
 */
package com.brameza.xuepay.ui.widget.status;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import brameza.commerce.R;

/**
 * Holds a page's content and lays a loading view or an error view with a retry button over it.
 */
public class StatusLayout extends FrameLayout {

    /**
     * Null until the first call to showLoading or showError.
     */
    private ProgressBar loadingView;
    private LinearLayout errorView;
    private Button retryButton;

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * color tints the spinner only.
     */
    public void showLoading(int color) {
        ensureStatusViews();
        loadingView.setIndeterminateTintList(ColorStateList.valueOf(color));
        errorView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    public void showError(int color, View.OnClickListener retry) {
        ensureStatusViews();
        // color tints the retry button; the listener replaces any earlier one.
        ViewCompat.setBackgroundTintList(retryButton, ColorStateList.valueOf(color));
        retryButton.setOnClickListener(retry);
        loadingView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
    }

    /**
     * Does nothing before the overlays exist, as there is nothing to hide.
     */
    public void showContent() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
            errorView.setVisibility(GONE);
        }
    }

    private void ensureStatusViews() {
        // Builds the overlays only once; later calls reuse them.
        if (loadingView != null) {
            return;
        }
        loadingView = new ProgressBar(getContext());
        // Added after the content, so the spinner draws above it, centred.
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new LinearLayout(getContext());
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(Gravity.CENTER);
        // An opaque white background hides the content behind the error panel.
        errorView.setBackgroundColor(0xFFFFFFFF);
        TextView message = new TextView(getContext());
        message.setText(R.string.err_network_unaviliable);
        errorView.addView(message);
        retryButton = new Button(getContext());
        retryButton.setText(R.string.status_retry);
        errorView.addView(retryButton);
        // Fills the layout so the error panel covers the whole page.
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
