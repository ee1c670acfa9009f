package com.brameza.xuepay.ui.activity;

import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import brameza.commerce.R;
import brameza.commerce.views.BaseActivity;

/**
 * 设置界面
 */

public class V2SettingActivity extends BaseActivity {
    /**
     * These views are only bound. This screen sets no listeners or values on them, so nothing
     * reacts to taps here.
     */
    @BindView(R.id.toolbar_left_text) TextView v2ToolbarLeftText;
    @BindView(R.id.toolbar_title) TextView v2ToolbarTitle;
    @BindView(R.id.tv_setting_bill) TextView v2TvSettingBill;
    @BindView(R.id.tv_setting_logout) TextView v2TvSettingLogout;
    @BindView(R.id.tv_setting_pay) TextView v2TvSettingPay;
    @BindView(R.id.tv_setting_pwd) TextView v2TvSettingPwd;
    @BindView(R.id.tv_setting_security) TextView v2TvSettingSecurity;
    @BindView(R.id.tv_setting_version) TextView v2TvSettingVersion;
    @BindView(R.id.tv_setting_language) TextView v2TvSettingLanguage;
    @BindView(R.id.st_setting_message) Switch v2StSettingMessage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_setting);
        ButterKnife.bind(this);
    }
}
