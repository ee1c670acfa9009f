/*
 * Converts between dp and pixels and reports screen size, caching density, width and height in
 * static fields on first read. The overloads without a Context take it from SdkInfo and throw
 * ContextNotSetException when none is set. A cached value is only read again while it is zero or
 * below, so later configuration changes are not picked up.
 */
package com.garbebex.sharkey.util;

import android.content.Context;

public final class DisplayUtils {
	/**
	 * -1 marks a value not yet read; any value of zero or below triggers a read from the context.
	 */
	private static float density = -1F;
	private static int screenWidth = -1;
	private static int screenHeight = -1;

	private DisplayUtils() {
	}

	public static float getDensity() {

		final Context context = SdkInfo.getInstance().getContext();
		if (context != null) {
			return getDensity(context);
		} else {
			throw new ContextNotSetException(
					"AppContextInit setApplicationContext must call first!");
		}
	}

	public static float getDensity(final Context context) {

		if (density <= 0) {
			density = context.getResources().getDisplayMetrics().density;
		}

		return density;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 * 
	 * @param dpValue
	 *            dp值
	 * @return 实际像素
	 */
	public static int dpToPx(final float dpValue, final Context context) {
		// Adding 0.5 before the int cast rounds positive values to the nearest integer, e.g. 11dp
		// at density 1.5 is 16.5, plus 0.5 casts to 17.
		return (int) (dpValue * getDensity(context) + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 * 
	 * @param pxValue
	 *            实际像素
	 * @return dp
	 */
	public static int pxToDp(final float pxValue, final Context context) {
		// The same rounding applies after division: 17px at density 1.5 is about 11.33, which
		// becomes 11.
		return (int) (pxValue / getDensity(context) + 0.5f);
	}

	public static int dpToPx(final float dpValue) {

		return (int) (dpValue * getDensity() + 0.5f);
	}

	public static int pxToDp(final float pxValue) {

		return (int) (pxValue / getDensity() + 0.5f);
	}

	public static int getScreenWidth() {

		final Context context = SdkInfo.getInstance().getContext();
		if (context != null) {
			return getScreenWidth(context);
		} else {
			throw new ContextNotSetException(
					"AppContextInit setApplicationContext must call first!");
		}

	}

	public static int getScreenHeight() {
		final Context context = SdkInfo.getInstance().getContext();
		if (context != null) {
			return getScreenHeight(context);
		} else {
			throw new ContextNotSetException(
					"AppContextInit setApplicationContext must call first!");
		}
	}

	public static int getScreenWidth(final Context context) {
		// Once cached, the width ignores whichever context is passed in.
		if (screenWidth <= 0) {
			screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		}

		return screenWidth;
	}

	public static int getScreenHeight(final Context context) {

		if (screenHeight <= 0) {
			screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		}

		return screenHeight;
	}

}
