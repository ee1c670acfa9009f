package com.sollator.zqxy.download;

import android.content.Context;

/**
 * 下载: nothing in this module starts a download, so there is nothing to release
 */
public class DownloadHelper {

	public static void release(Context context) {
	}
}
