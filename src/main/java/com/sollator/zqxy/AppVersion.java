package com.sollator.zqxy;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本: the version name sent with the login
 */
public class AppVersion {

	public static String versionName = "";

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
