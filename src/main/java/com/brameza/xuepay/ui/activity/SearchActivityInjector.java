/*
 * Sets the two injected fields of SearchActivity from outside it, relying on their package-private
 * access within this package.
 */
package com.brameza.xuepay.ui.activity;

import com.brameza.xuepay.api.AccountApi;
import com.brameza.xuepay.support.TokenStore;

public final class SearchActivityInjector {
  public static void setApiService(SearchActivity instance, AccountApi apiService) {
    instance.apiService = apiService;
  }

  public static void setUserSession(SearchActivity instance, TokenStore userSession) {
    instance.userSession = userSession;
  }
}
