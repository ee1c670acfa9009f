/*
 * Stores the session token, user id and account in a private SharedPreferences file named
 * xuepay_token. Every write uses commit, so the value is on disk before the call returns.
 */
package com.brameza.xuepay.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsTokenStore implements TokenStore {
    private final SharedPreferences prefs;

    public SharedPrefsTokenStore(Context context) {
        this.prefs = context.getSharedPreferences("xuepay_token", Context.MODE_PRIVATE);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void setToken(String token) {
        prefs.edit()
                .putString("TOKEN", token)
                .commit();
    }

    @Override
    public String getToken() {
        // Returns "0" when no token has been saved. Only hasToken can tell a stored "0" apart from
        // an absent token.
        return prefs.getString("TOKEN", "0");
    }

    @Override
    public boolean hasToken() {
        // Checks whether the key exists rather than looking at its value, so even an empty stored
        // token counts as present.
        return prefs.contains("TOKEN");
    }

    @Override
    public void setUserId(String userId) {
        prefs.edit()
                .putString("USER_ID", userId)
                .commit();
    }

    @Override
    public String getUserId() {
        return prefs.getString("USER_ID", "0");
    }

    @Override
    public void setUserAccount(String userAccount) {
        prefs.edit()
                .putString("USER_ACCOUNT", userAccount)
                .commit();
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void clearToken() {
        // clear removes every key in this file, including the user id and account, not only the
        // token.
        prefs.edit()
                .clear()
                .commit();
    }
}
