package com.brameza.xuepay.ui.fragment;

import com.brameza.xuepay.api.AccountApi;
import com.brameza.xuepay.support.TokenStore;

/**
 * Writes a message page's stores into its fields, so they must stay visible within this package.
 */
public final class MessagePageFragmentInjector {
  /**
   * Every load reads both fields, starting from onViewCreated, so injection has to come before
   * that.
   */
  public static void injectAppDataSource(MessagePageFragment instance, AccountApi appDataSource) {
    instance.appDataSource = appDataSource;
  }

  public static void injectLoginRepository(MessagePageFragment instance, TokenStore loginRepository) {
    instance.loginRepository = loginRepository;
  }
}
