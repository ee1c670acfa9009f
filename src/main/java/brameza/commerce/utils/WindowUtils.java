package brameza.commerce.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window settings of a screen.
 */
public class WindowUtils {

    /** Screen brightness of this window, 0 to 255. */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // 0 to 255 maps to 0.0 to 1.0, e.g. 128 gives about 0.5. Only this window changes.
        params.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(params);
    }
}
