/*
 * Shows a short or long toast with the given text. It uses the Context returned by
 * Utils.getContext(), so callers need no Context of their own.
 */
package com.brameza.synjonessportsbracelet.utils;

import android.widget.Toast;

/**
 * Toasts shown through the context kept by Utils.
 */
public final class ToastUtils {

    private ToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void showShortToast(String text) {
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String text) {
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
