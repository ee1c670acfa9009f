package com.brameza.xuepay.ui.fragment;

import com.brameza.xuepay.api.AccountApi;
import com.brameza.xuepay.support.TokenStore;

/**
 * Writes the home page's stores into its fields, so they must stay visible within this package.
 */
public final class HomeFragmentInjector {
  public static void injectAppDataSource(HomeFragment instance, AccountApi appDataSource) {
    instance.appDataSource = appDataSource;
  }

  public static void injectLoginRepository(HomeFragment instance, TokenStore loginRepository) {
    instance.loginRepository = loginRepository;
  }
}
