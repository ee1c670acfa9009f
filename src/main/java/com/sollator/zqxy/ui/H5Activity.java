package com.sollator.zqxy.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.sollator.mylibrary.R;
import com.sollator.zqxy.common.AppConfig;

/**
 * 网页: the page named by the "h5_tag" extra on the service's server
 */
public class H5Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h5);
		WebView webView = (WebView) findViewById(R.id.h5_webview);
		// The extra is appended to baseUrl as it is; a missing extra gives the text "null" in the
		// address.
		webView.loadUrl(AppConfig.baseUrl + getIntent().getStringExtra("h5_tag"));
	}
}
