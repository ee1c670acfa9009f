/*
 * Reads the telephony device ID through the context held by SdkInfo, returning null if anything in
 * that chain throws.
 */
package com.garbebex.sharkey.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtils {

	public static String getDeviceId() {
		try {
			final TelephonyManager tm = (TelephonyManager) SdkInfo.getInstance().getContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		} catch (final Throwable e) {
			return null;
		}
	}

}
