// Stand-in for the ICBC pay SDK's WeChat pay (obfuscated name t, not served): a billing stand-in, no request is ever paid.
package com.icbc.paysdk;

import android.content.Context;

import com.icbc.paysdk.c.f;

public class t {

    private static final t INSTANCE = new t();

    public static void a(Context context, String wxAppId) {
    }

    public static t a() {
        return INSTANCE;
    }

    public void a(Context context, f request) {
    }
}
