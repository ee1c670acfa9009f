/*
 * Shows short toasts from text or a string resource. showToast and showText are other names for
 * show, and the resource forms look up their text through the given context first.
 */
package brameza.commerce.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts, under the names the screens use.
 */
public class ToastUtils2 {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showText(Context context, String text) {
        show(context, text);
    }
}
