/*
 * Binds ten views of the V2 settings screen, nine TextViews and one Switch, into a
 * V2SettingActivity's fields and clears them on unbind. No click or checked-change listeners are
 * set here, so the class keeps only its target reference and unbind just nulls fields.
 */
package com.brameza.xuepay.ui.activity;

import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import brameza.commerce.R;

public class V2SettingActivityUnbinder<T extends V2SettingActivity> implements Unbinder {
  protected T target;

  public V2SettingActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.v2ToolbarLeftText = finder.findRequiredViewAsType(source, R.id.v2_toolbar_left_text, "field 'v2ToolbarLeftText'", TextView.class);
    target.v2ToolbarTitle = finder.findRequiredViewAsType(source, R.id.v2_toolbar_title, "field 'v2ToolbarTitle'", TextView.class);
    target.v2TvSettingBill = finder.findRequiredViewAsType(source, R.id.v2_tv_setting_bill, "field 'v2TvSettingBill'", TextView.class);
    target.v2TvSettingPay = finder.findRequiredViewAsType(source, R.id.v2_tv_setting_pay, "field 'v2TvSettingPay'", TextView.class);
    target.v2TvSettingPwd = finder.findRequiredViewAsType(source, R.id.v2_tv_setting_pwd, "field 'v2TvSettingPwd'", TextView.class);
    target.v2TvSettingSecurity = finder.findRequiredViewAsType(source, R.id.v2_tv_setting_security, "field 'v2TvSettingSecurity'", TextView.class);
    target.v2TvSettingLanguage = finder.findRequiredViewAsType(source, R.id.v2_tv_setting_language, "field 'v2TvSettingLanguage'", TextView.class);
    // The message setting is the only Switch, an android.widget.Switch; finding a different view
    // type at that id makes findRequiredViewAsType throw.
    target.v2StSettingMessage = finder.findRequiredViewAsType(source, R.id.v2_st_setting_message, "field 'v2StSettingMessage'", Switch.class);
    target.v2TvSettingVersion = finder.findRequiredViewAsType(source, R.id.v2_tv_setting_version, "field 'v2TvSettingVersion'", TextView.class);
    target.v2TvSettingLogout = finder.findRequiredViewAsType(source, R.id.v2_tv_setting_logout, "field 'v2TvSettingLogout'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throwing here on a second call keeps unbind from running twice against an activity whose
    // fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.v2ToolbarLeftText = null;
    target.v2ToolbarTitle = null;
    target.v2TvSettingBill = null;
    target.v2TvSettingPay = null;
    target.v2TvSettingPwd = null;
    target.v2TvSettingSecurity = null;
    target.v2TvSettingLanguage = null;
    target.v2StSettingMessage = null;
    target.v2TvSettingVersion = null;
    target.v2TvSettingLogout = null;

    // Dropping target means this unbinder no longer holds the activity, and it marks the bindings
    // as cleared for the check above.
    this.target = null;
  }
}
