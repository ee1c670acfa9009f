/*
 * Creates a centered progress dialog through createDialog, which stores the new instance in a
 * static field. setMessage and onBackPressed act on that stored instance, whichever instance they
 * are called through, so createDialog must run first. Pressing back dismisses the dialog and
 * finishes the host, so the context passed in must be an Activity.
 */
package com.sollator.zqxy.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.sollator.mylibrary.R;

public class LoadingProgressDialog extends Dialog {

	/**
	 * Holds only the most recently created dialog; each createDialog call replaces it.
	 */
	private static LoadingProgressDialog currentDialog = null;
	private Context context = null;

	public LoadingProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public static LoadingProgressDialog createDialog(Context context) {
		currentDialog = new LoadingProgressDialog(context, R.style.CustomProgressDialog);
		currentDialog.setContentView(R.layout.custom_progress_dialog);
		// 获得窗口对象
		Window dialogWindow = currentDialog.getWindow();
		// 设置窗口位置
		dialogWindow.getAttributes().gravity = Gravity.CENTER;
		return currentDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (currentDialog == null) {
			return;
		}
	}

	/**
	 * [Summary] setMessage 提示内容
	 * 
	 * @param strMessage
	 * @return LoadingProgressDialog
	 * 
	 */
	public LoadingProgressDialog setMessage(String strMessage) {
		TextView tvMsg = (TextView) currentDialog.findViewById(R.id.id_tv_loadingmsg);

		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}

		return currentDialog;
	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (currentDialog != null) {
			currentDialog.dismiss();
		}
		((Activity) context).finish();
	}
}
