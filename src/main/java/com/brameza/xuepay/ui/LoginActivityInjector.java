/*
 * Static setters that assign LoginActivity's package-private api, tokenStore and appSettings
 * fields from outside the class, one field for each method.
 */
package com.brameza.xuepay.ui;

import com.brameza.xuepay.api.AccountApi;
import com.brameza.xuepay.support.TokenStore;
import com.brameza.xuepay.support.UserSession;

public final class LoginActivityInjector {
  public static void injectAccountApi(LoginActivity target, AccountApi _accountApi) {
    target.api = _accountApi;
  }

  public static void injectTokenStore(LoginActivity target, TokenStore _tokenStore) {
    target.tokenStore = _tokenStore;
  }

  public static void injectAppSettings(LoginActivity target, UserSession _appSettings) {
    target.appSettings = _appSettings;
  }
}
