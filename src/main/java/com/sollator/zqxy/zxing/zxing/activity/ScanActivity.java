package com.sollator.zqxy.zxing.zxing.activity;

import android.content.Intent;
import android.os.Bundle;

import brameza.karics.library.zxing.android.CaptureActivity;

import com.sollator.mylibrary.R;
import com.sollator.zqxy.ui.BaseActivity;

/**
 * 扫一扫: reads a device's QR code through the app's scanner (CaptureActivity) and binds the device it names
 * (the device type is in the "capture_type" extra)
 */
public class ScanActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zq_title_bar);
		setTitleText("扫一扫");
		// Only on first creation: after a recreation the earlier scanner request is still open,
		// and its result comes back here.
		if (savedInstanceState == null)
			startActivityForResult(new Intent(this, CaptureActivity.class), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty scan closes this screen; the scanned text is taken as the device
		// code.
		if (resultCode == RESULT_OK && data != null)
			bindDevice(data.getStringExtra("result"));
		else
			finish();
	}
}
