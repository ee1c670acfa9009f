/*
 * Binds LoginActivity's views and click handlers and later releases them. The constructor finds
 * each required view by id in source, casts it to the field's type, assigns it, and attaches
 * debounced listeners that call close, closeWeb, login and getValidateCode. The four clickable
 * views are kept so unbind can remove their listeners; unbind also nulls every bound field and may
 * run only once.
 */
package com.brameza.xuepay.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.brameza.xuepay.ui.widget.status.StatusLayout;

import brameza.commerce.R;

public class LoginActivityUnbinder<T extends LoginActivity> implements Unbinder {
  /**
   * Cleared by unbind; null marks that the bindings are already gone.
   */
  protected T target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View viewClose;

  private View viewCloseWeb;

  private View viewLogin;

  private View viewValidateCode;

  /**
   * Every lookup is required, so a missing id or a wrong view type fails here, naming the field or
   * method in the message.
   */
  public LoginActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.loginEtAccount = finder.findRequiredViewAsType(source, R.id.login_et_account, "field 'loginEtAccount'", EditText.class);
    target.loginEtPwd = finder.findRequiredViewAsType(source, R.id.login_et_pwd, "field 'loginEtPwd'", EditText.class);
    target.loginCbRemPwd = finder.findRequiredViewAsType(source, R.id.login_cb_rem_pwd, "field 'loginCbRemPwd'", CheckBox.class);
    // The button is found once and serves both as the field and as the click target.
    view = finder.findRequiredView(source, R.id.login_btn_lg, "field 'loginBtnLg' and method 'login'");
    target.loginBtnLg = finder.castView(view, R.id.login_btn_lg, "field 'loginBtnLg'", Button.class);
    viewLogin = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap does
    // not send two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.loginEtYzm = finder.findRequiredViewAsType(source, R.id.login_et_yzm, "field 'loginEtYzm'", EditText.class);
    // The same picture view is the image field and the refresh button for the validate code.
    view = finder.findRequiredView(source, R.id.login_iv_yzm, "field 'loginIvYzm' and method 'getValidateCode'");
    target.loginIvYzm = finder.castView(view, R.id.login_iv_yzm, "field 'loginIvYzm'", ImageView.class);
    viewValidateCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getValidateCode();
      }
    });
    target.loginLlYzm = finder.findRequiredViewAsType(source, R.id.login_ll_yzm, "field 'loginLlYzm'", LinearLayout.class);
    target.loginIvLogo = finder.findRequiredViewAsType(source, R.id.login_iv_logo, "field 'loginIvLogo'", ImageView.class);
    target.loginIvScrollBg = finder.findRequiredViewAsType(source, R.id.login_iv_scroll_bg, "field 'loginIvScrollBg'", ImageView.class);
    target.loginScrollView = finder.findRequiredViewAsType(source, R.id.login_scrollView, "field 'loginScrollView'", ScrollView.class);
    target.webViewParent = finder.findRequiredViewAsType(source, R.id.webView_parent, "field 'webViewParent'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.h5_login_close, "field 'h5LoginClose' and method 'closeWeb'");
    target.h5LoginClose = finder.castView(view, R.id.h5_login_close, "field 'h5LoginClose'", ImageView.class);
    viewCloseWeb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeWeb();
      }
    });
    target.webView = finder.findRequiredViewAsType(source, R.id.login_webView, "field 'webView'", WebView.class);
    target.loginStatusLayout = finder.findRequiredViewAsType(source, R.id.login_status_layout, "field 'loginStatusLayout'", StatusLayout.class);
    // login_ib_close has a click method but no field, so only the listener view is kept.
    view = finder.findRequiredView(source, R.id.login_ib_close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws here instead of working on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer refers to the layout's views.
    target.loginEtAccount = null;
    target.loginEtPwd = null;
    target.loginCbRemPwd = null;
    target.loginBtnLg = null;
    target.loginEtYzm = null;
    target.loginIvYzm = null;
    target.loginLlYzm = null;
    target.loginIvLogo = null;
    target.loginIvScrollBg = null;
    target.loginScrollView = null;
    target.webViewParent = null;
    target.h5LoginClose = null;
    target.webView = null;
    target.loginStatusLayout = null;

    // Listeners are removed so the views no longer hold the activity through their click handlers.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewValidateCode.setOnClickListener(null);
    viewValidateCode = null;
    viewCloseWeb.setOnClickListener(null);
    viewCloseWeb = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
