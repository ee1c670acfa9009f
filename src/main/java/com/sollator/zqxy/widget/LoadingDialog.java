/*
 * Builds and shows a centered, lightly dimmed loading dialog through the static showLoading
 * factory, which inflates the layout, fills or hides the message view and applies cancel behaviour
 * before showing it. The spinner's frame animation is started from onWindowFocusChanged, not from
 * the factory.
 */
package com.sollator.zqxy.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollator.mylibrary.R;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// 获取ImageView上的动画背景
		ImageView spinnerImageView = (ImageView) findViewById(R.id.spinnerImageView);

		// The cast requires the spinner view's background to be an AnimationDrawable; start runs
		// on every focus change, whether focus is gained or lost.
		AnimationDrawable spinner = (AnimationDrawable) spinnerImageView
				.getBackground();
		// 开始动画
		spinner.start();
	}

	public static LoadingDialog showLoading(Context context,
			CharSequence message, boolean cancel,
			DialogInterface.OnCancelListener cancellistener) {
		LoadingDialog dialog = new LoadingDialog(context,
				R.style.Custom_Progress);
		dialog.setTitle("");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.loadingdialog_progress);

		// A null or empty message collapses the message view, so the spinner is not shown above a
		// blank line.
		if (message == null || message.length() == 0) {
			dialog.findViewById(R.id.message).setVisibility(View.GONE);
		} else {
			TextView txt = (TextView) dialog.findViewById(R.id.message);
			txt.setText(message);
		}
		// 按返回键是否取消
		dialog.setCancelable(cancel);
		// 监听返回键处理
		dialog.setOnCancelListener(cancellistener);
		// 设置居中
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		// setAttributes pushes both the centered gravity and the dim amount to the window.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// 设置背景层透明度
		lp.dimAmount = 0.16f;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
		return dialog;
	}

}
