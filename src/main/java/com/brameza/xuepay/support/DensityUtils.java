/*
 * Converts dp and sp values to whole pixels using the system display metrics, with rounding. For
 * example, 10dp at density 2.75 gives 27.5, which Math.round turns into 28.
 */
package com.brameza.xuepay.support;

import android.content.res.Resources;

/**
 * 屏幕密度转换
 */

public final class DensityUtils {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int spToPx(float sp) {
        return Math.round(sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }
}
