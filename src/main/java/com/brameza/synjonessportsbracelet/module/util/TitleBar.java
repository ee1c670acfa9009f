/*
 * Title bar control built on BaseControl. initView inflates a layout with a title, a text button
 * and an image button on each side, plus a background and a bottom line. Buttons are tagged with
 * TitleBarButton values, so one click listener can tell left from right with getTag. The other
 * methods change text, images, colours and visibility, and getButtonByType maps a side and a
 * text-or-image choice to the matching view.
 */
package com.brameza.synjonessportsbracelet.module.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameza.synjonessportsbracelet.R;

public class TitleBar extends BaseControl {

	private TextView txtTitle;
	private Button btnLeft;
	private Button btnRight;
	private ImageButton btnRightImage;
	public ImageButton btnLeftImage;
	private View bottomLine;
	private RelativeLayout backgroundRel;
	private RelativeLayout btnLeftImageBack;

	public TitleBar(Context context) {
		super(context);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initView() {
		// mInflater comes from BaseControl. The layout is attached to this view, so the
		// findViewById calls below find its children.
		mInflater.inflate(R.layout.control_titlebar, this);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnRight = (Button) findViewById(R.id.btnRight);
		btnLeftImage = (ImageButton) findViewById(R.id.btnLeftImage);
		btnRightImage = (ImageButton) findViewById(R.id.btnRightImage);

		// Text and image buttons on the same side share one tag, so a listener cannot tell them
		// apart by tag alone.
		btnLeft.setTag(TitleBarButton.Left);
		btnRight.setTag(TitleBarButton.Right);
		btnLeftImage.setTag(TitleBarButton.Left);
		btnRightImage.setTag(TitleBarButton.Right);
		btnLeftImageBack = (RelativeLayout) findViewById(R.id.btnLeftImageBack);
		backgroundRel = (RelativeLayout) findViewById(R.id.title_background_RelativeLayout);
		bottomLine = findViewById(R.id.title_bottom_line);
	}

	public enum TitleBarButton {
		Left, Right

	}

	public void setTitle(int resId) {
		if (txtTitle != null) {
			txtTitle.setText(resId);
		}
	}

	public void setTitle(String text) {
		if (txtTitle != null) {
			txtTitle.setText(text);
		}
	}

	/**
	 * One listener serves all four buttons and reads each view's tag to learn the side.
	 */
	public void setButtonClickListener(View.OnClickListener onClickListener) {
		btnLeft.setOnClickListener(onClickListener);
		btnRight.setOnClickListener(onClickListener);
		btnLeftImage.setOnClickListener(onClickListener);
		btnRightImage.setOnClickListener(onClickListener);
	}

	/**
	 * 设置右边的按钮不可见
	 */
	public void setRightBtnGone() {
		btnRight.setVisibility(View.GONE);
		btnRightImage.setVisibility(View.GONE);
	}

	/**
	 * 设置左边的按钮不可见
	 */
	public void setLeftBtnGone() {
		btnLeft.setVisibility(View.GONE);
		btnLeftImage.setVisibility(View.GONE);
		// Only the left side has a container around its image button, and it is hidden too.
		btnLeftImageBack.setVisibility(View.GONE);
	}

	/**
	 * 设置右边的按钮可见
	 */
	public void setRightBtnVisible() {
		btnRight.setVisibility(View.VISIBLE);
		btnRightImage.setVisibility(View.VISIBLE);
	}

	/**
	 * 标题栏文字设置白色
	 */
	public void setTitleTxtWhite() {
		// Only the text views change colour; the image buttons keep their look.
		btnLeft.setTextColor(Color.WHITE);
		txtTitle.setTextColor(Color.WHITE);
		btnRight.setTextColor(Color.WHITE);
	}

	/**
	 * 设置背景透明
	 */
	public void settitleBackgroundGone() {
		backgroundRel.setBackgroundColor(Color.TRANSPARENT);
		bottomLine.setBackgroundColor(Color.TRANSPARENT);
	}

	public void setButton(TitleBarButton position, int resId) {
		Button btn = this.getButtonByType(position, false);
		if (btn == null) {
			return;
		}

		btn.setVisibility(View.VISIBLE);
		// resId 0 clears the text instead of going to setText(int), because 0 is never a valid
		// resource id.
		if (resId == 0) {
			btn.setText("");
		} else {
			btn.setText(resId);
		}
	}

	public void setButton(TitleBarButton position, String text) {
		Button btn = this.getButtonByType(position, false);
		if (btn == null) {
			return;
		}

		btn.setVisibility(View.VISIBLE);
		btn.setText(text);
	}

	/**
	 * Unlike setButton, this does not change visibility, so an image button hidden by
	 * setRightBtnGone stays hidden.
	 */
	public void setImageButton(TitleBarButton position, int resId) {
		ImageButton btn = this.getButtonByType(position, true);
		if (btn == null) {
			return;
		}

		btn.setImageResource(resId);
	}

	@SuppressWarnings("unchecked")
	private <T> T getButtonByType(TitleBarButton position, boolean isImage) {
		T button = null;
		switch (position) {
		case Left:
			button = (T) (isImage ? btnLeftImage : btnLeft);
			break;
		case Right:
			button = (T) (isImage ? btnRightImage : btnRight);
			break;
		default:
			button = null;
		}

		return button;
	}
}
