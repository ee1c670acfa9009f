/*
 * On API 21 and later, lets content draw under a transparent status bar and moves a header view
 * down by the bar's height so it stays below it.
 */
package brameza.commerce.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

/**
 * A transparent status bar over the screen's content; a header view gets the bar's height on top.
 */
public class StatusBarUtils {

    public static void applyStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static void applyStatusBar(Activity activity, View header) {
        if (header == null || Build.VERSION.SDK_INT < 21) {
            return;
        }
        // The height comes from the platform's status_bar_height dimension, and if that resource
        // is not found the shift is 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        header.setPadding(header.getPaddingLeft(), header.getPaddingTop() + height, header.getPaddingRight(), header.getPaddingBottom());
        ViewGroup.LayoutParams params = header.getLayoutParams();
        // Only a fixed height grows, because MATCH_PARENT and WRAP_CONTENT are negative. For
        // example, a 48 px header under a 24 px bar becomes 72 px.
        if (params != null && params.height > 0) {
            params.height += height;
            header.setLayoutParams(params);
        }
    }
}
