package com.sollator.zqxy.ui;

import android.app.Activity;
import android.widget.TextView;

import com.sollator.mylibrary.R;

/**
 * 基础Activity: the title bar (layout zq_title_bar, included by each screen)
 */
public class BaseActivity extends Activity {

	protected void setTitleText(String title) {
		((TextView) findViewById(R.id.zq_title)).setText(title);
	}
}
