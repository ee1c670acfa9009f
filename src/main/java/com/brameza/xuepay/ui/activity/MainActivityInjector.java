/*
 * Static setter that stores the given TokenStore in a MainActivity's tokenStore field.
 */
package com.brameza.xuepay.ui.activity;

import com.brameza.xuepay.support.TokenStore;

public final class MainActivityInjector {

    public static void injectMainDependency(MainActivity instance, TokenStore sharedPreferencesTokenStore){
        instance.tokenStore = sharedPreferencesTokenStore;
    }
}
