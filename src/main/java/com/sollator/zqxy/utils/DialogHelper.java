package com.sollator.zqxy.utils;

import android.content.Context;

import com.sollator.zqxy.widget.LoadingDialog;

/**
 * 对话框
 */
public class DialogHelper {

	/**
	 * Eager single instance; it holds no state.
	 */
	private static final DialogHelper instance = new DialogHelper();

	public static DialogHelper getInstance() {
		return instance;
	}

	public LoadingDialog showLoadingDialog(Context context, String message) {
		return LoadingDialog.showLoading(context, message, true, null);
	}
}
