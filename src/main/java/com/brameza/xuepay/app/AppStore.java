package com.brameza.xuepay.app;

import android.content.Context;

import brameza.commerce.domian.PreferencesKeyValueStore;

/**
 * The app's own stored settings (the lock gesture among them), kept in preferences.
 */
public class AppStore extends PreferencesKeyValueStore {

    /**
     * XuePayApp passes the application context, so the store holds no screen.
     */
    public AppStore(Context context) {
        super(context);
    }
}
