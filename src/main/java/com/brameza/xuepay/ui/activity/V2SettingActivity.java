/*
 * Settings screen where each row starts one action: opening portal web pages, changing the
 * password through a dialog, opening the lock or version screens, switching language, toggling
 * push messages, or logging out. The push switch is stored under "message_switch" and immediately
 * resumes or stops JPush.
 */
package com.brameza.xuepay.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.brameza.xuepay.event.LogoutEvent;

import org.greenrobot.eventbus.EventBus;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.session.LoginController;
import brameza.commerce.utils.LanguageUtils;
import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.utils.ToastUtils2;
import brameza.commerce.views.BaseActivity;
import brameza.commerce.views.VersionUpdateActivity;
import brameza.commerce.views.WebMessageActivity;

/**
 * 设置界面
 */

public class V2SettingActivity extends BaseActivity {
    /**
     * Bound by V2SettingActivityUnbinder; onCreate gives each row its action.
     */
    @BindView(R.id.v2_toolbar_left_text) TextView v2ToolbarLeftText;
    @BindView(R.id.v2_toolbar_title) TextView v2ToolbarTitle;
    @BindView(R.id.v2_tv_setting_bill) TextView v2TvSettingBill;
    @BindView(R.id.v2_tv_setting_logout) TextView v2TvSettingLogout;
    @BindView(R.id.v2_tv_setting_pay) TextView v2TvSettingPay;
    @BindView(R.id.v2_tv_setting_pwd) TextView v2TvSettingPwd;
    @BindView(R.id.v2_tv_setting_security) TextView v2TvSettingSecurity;
    @BindView(R.id.v2_tv_setting_version) TextView v2TvSettingVersion;
    @BindView(R.id.v2_tv_setting_language) TextView v2TvSettingLanguage;
    @BindView(R.id.v2_st_setting_message) Switch v2StSettingMessage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_setting);
        ButterKnife.bind(this);
        // The toolbar's left text closes the screen.
        v2ToolbarLeftText.setOnClickListener(v -> finish());
        v2TvSettingBill.setOnClickListener(v -> openPage("PPage/Bill"));
        v2TvSettingPay.setOnClickListener(v -> openPage("PPage/PaySetting"));
        v2TvSettingPwd.setOnClickListener(v -> changePassword());
        v2TvSettingSecurity.setOnClickListener(v -> startActivity(LockSettingsActivity.class));
        v2TvSettingVersion.setOnClickListener(v -> startActivity(VersionUpdateActivity.class));
        v2TvSettingLanguage.setOnClickListener(v -> switchLanguage());
        // The saved state is applied before the listener is attached, so showing it neither writes
        // the preference nor toggles push again.
        v2StSettingMessage.setChecked(PreferenceUtils.getBoolean("message_switch"));
        v2StSettingMessage.setOnCheckedChangeListener((button, checked) -> {
            PreferenceUtils.putBoolean("message_switch", checked);
            if (checked) {
                JPushInterface.resumePush(getApplicationContext());
            } else {
                JPushInterface.stopPush(getApplicationContext());
            }
        });
        v2TvSettingLogout.setOnClickListener(v -> logout());
    }

    private void openPage(String path) {
        // The path is appended directly to the portal base URL, so "PPage/Bill" opens the portal
        // URL followed by that path in WebMessageActivity.
        startActivity(new Intent(this, WebMessageActivity.class).putExtra("url", ApiConfig.getPortalUrl() + path));
    }

    private void changePassword() {
        final EditText input = new EditText(this);
        // The password variation masks what is typed.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The change counts as successful only when state is 0 and the result is exactly
        // "succeed"; anything else shows the load-error message.
        new AlertDialog.Builder(this).setTitle(R.string.msgs_new_password).setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.msgs_ok, (dialog, which) ->
                        LoginController.getInstance().changePassword(input.getText().toString(), (id, state, result) ->
                                ToastUtils2.showToast(this, state == 0 && "succeed".equals(result)
                                        ? R.string.msgs_password_changed : R.string.err_load_data)))
                .show();
    }

    /** Switches between Chinese and English and rebuilds the main screen in the new language. */
    private void switchLanguage() {
        // Chinese switches to "en", and any other current language switches to "zh".
        LanguageUtils.getInstance().setLanguage(LanguageUtils.getInstance().isChinese() ? "en" : "zh");
        Intent refresh = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK discards the whole back stack, this screen included, so every
        // screen is rebuilt in the new language.
        refresh.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(refresh);
    }

    /**
     * Ends the session, turns gesture_status off, posts LogoutEvent so subscribed screens can
     * react, then shows a toast and closes.
     */
    private void logout() {
        LoginController.getInstance().logout2();
        PreferenceUtils.putBoolean("gesture_status", false);
        EventBus.getDefault().post(new LogoutEvent());
        ToastUtils2.showToast(this, R.string.logout_success);
        finish();
    }
}
