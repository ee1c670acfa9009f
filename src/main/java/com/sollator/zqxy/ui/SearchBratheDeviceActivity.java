package com.sollator.zqxy.ui;

import android.os.Bundle;

import com.sollator.mylibrary.R;

/**
 * 搜索设备: the Bluetooth search entry for the device type in the "type" extra
 */
public class SearchBratheDeviceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zq_title_bar);
		setTitleText("搜索设备");
	}
}
