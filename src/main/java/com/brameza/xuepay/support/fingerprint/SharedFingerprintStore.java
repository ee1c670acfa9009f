/*
 * Keeps one private preferences file per card id, holding a boolean under each student number. An
 * entry that was never set reads as false, and disable stores an explicit false rather than
 * removing the key.
 */
package com.brameza.xuepay.support.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedFingerprintStore implements FingerprintStore {
    private Context context;

    public SharedFingerprintStore(Context context) {
        // Keeps the application context rather than the caller's context, so the store does not
        // hold a reference to an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isEnabled(String cardId, String sno) {
        SharedPreferences preferences = prefsFor(cardId);
        return preferences.getBoolean(sno, false);
    }

    @Override
    public void enable(String cardId, String sno) {
        SharedPreferences preferences = prefsFor(cardId);
        // commit writes synchronously, so a later isEnabled call sees the new value.
        preferences.edit().putBoolean(sno, true).commit();
    }

    @Override
    public void disable(String cardId, String sno) {
        SharedPreferences preferences = prefsFor(cardId);
        preferences.edit().putBoolean(sno, false).commit();
    }

    private SharedPreferences prefsFor(String cardId) {
        // For example, card id 1001 maps to the file xp_fingerprint_1001, and a null id maps to
        // xp_fingerprint_null.
        String name = "xp_fingerprint_" + cardId;
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
