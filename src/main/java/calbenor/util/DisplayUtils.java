/*
 * Converts dp to whole pixels by screen density; adding 0.5 before the int cast rounds, so 11 dp
 * at density 1.5 gives 17.
 */
package calbenor.util;

import android.content.Context;

/**
 * Display units.
 */
public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
