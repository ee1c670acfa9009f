package com.sollator.zqxy.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sollator.zqxy.databean.DeviceInfo;

/**
 * 配置: server address, business id, network check, toasts and the bound device in the "adminInfo" prefs
 */
public class AppConfig {

	public static String baseUrl;
	public static String businessesId;

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showToast(Context context, int resId, int gravity) {
		showToast(context, context.getString(resId), gravity);
	}

	public static void showToast(Context context, String text, int gravity) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setGravity(gravity, 0, 0);
		toast.show();
	}

	/** The bound device stored under "device_info" as JSON, or null when none is bound. */
	public static DeviceInfo getDeviceInfo(SharedPreferences prefs) {
		String json = prefs.getString("device_info", null);
		if (json == null || json.length() == 0)
			return null;
		return new Gson().fromJson(json, DeviceInfo.class);
	}
}
