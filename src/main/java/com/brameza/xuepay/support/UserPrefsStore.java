/*
 * Opens a private SharedPreferences file named xuepay_user when constructed. The UserSession
 * interface it implements declares no methods.
 */
package com.brameza.xuepay.support;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefsStore implements UserSession {
    private final SharedPreferences prefs;

    public UserPrefsStore(Context context) {
        this.prefs = context.getSharedPreferences("xuepay_user", Context.MODE_PRIVATE);
    }
}
