package com.sollator.zqxy.zxing.zxing.activity;

import android.os.Bundle;

import com.sollator.mylibrary.R;
import com.sollator.zqxy.ui.BaseActivity;

/**
 * 扫一扫: the QR scan entry for the device type in the "capture_type" extra (no camera here)
 */
public class ScanActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zq_title_bar);
		setTitleText("扫一扫");
	}
}
