package com.brameza.xuepay.ui.fragment;

import com.brameza.xuepay.api.AccountApi;
import com.brameza.xuepay.support.TokenStore;

/**
 * Writes the apps page's stores into its fields, so they must stay visible within this package.
 */
public final class AppsFragmentInjector {
  /**
   * The parameter types fix the fields: appDataSource takes an AccountApi, appRepository a
   * TokenStore.
   */
  public static void injectAppDataSource(AppsFragment instance, AccountApi appDataSource) {
    instance.appDataSource = appDataSource;
  }

  public static void injectAppRepository(AppsFragment instance, TokenStore appRepository) {
    instance.appRepository = appRepository;
  }
}
