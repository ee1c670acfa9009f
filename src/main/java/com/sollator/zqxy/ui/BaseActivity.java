package com.sollator.zqxy.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sollator.mylibrary.R;
import com.sollator.zqxy.common.AppConfig;
import com.sollator.zqxy.response.PublicGetData;

import net.android.tools.afinal.FinalHttp;
import net.android.tools.afinal.http.AjaxCallBack;
import net.android.tools.afinal.http.AjaxParams;

/**
 * 基础Activity: the title bar (layout zq_title_bar, included by each screen) and the binding of a chosen device
 */
public class BaseActivity extends Activity {

	protected void setTitleText(String title) {
		((TextView) findViewById(R.id.zq_title)).setText(title);
	}

	/**
	 * Asks the server for the device with this code: its record is stored as the bound device ("device_info" in
	 * "adminInfo") and the device screen opens again to show it; an unknown code gets the server's message.
	 */
	protected void bindDevice(String code) {
		AjaxParams params = new AjaxParams();
		params.put("DevID", code);
		new FinalHttp().post(AppConfig.baseUrl + "getDeviceInfo", params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				// The reply arrives as an Object; its text is parsed as a PublicGetData.
				PublicGetData pg = new Gson().fromJson(t.toString(), PublicGetData.class);
				if (pg.error_code.equals("0")) {
					// The record is stored as the server's JSON text, unparsed. commit() writes it
					// synchronously, so it is on disk before the next screen starts.
					getSharedPreferences("adminInfo", MODE_PRIVATE).edit().putString("device_info", pg.data).commit();
					Intent intent = new Intent(BaseActivity.this, OtherChoseActivity.class);
					// CLEAR_TOP returns to an OtherChoseActivity already in the back stack and
					// closes the search or scan screens above it, instead of stacking a second
					// one.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				} else {
					AppConfig.showToast(BaseActivity.this, pg.message, Gravity.CENTER);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Every failure, whatever errorNo says, shows this same fixed message.
				AppConfig.showToast(BaseActivity.this, "服务器连接不上,请检查你的网络", Gravity.CENTER);
			}
		});
	}
}
