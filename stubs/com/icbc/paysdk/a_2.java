// Stand-in for the ICBC pay SDK's Alipay pay (obfuscated name a, not served): a billing stand-in, the pay is answered
// through ICBCAPI (unpaid unless a test sets paid).
package com.icbc.paysdk;

import android.content.Context;

import com.icbc.paysdk.c.f;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(Context context, f request) {
        ICBCAPI.answer(context, ICBCAPI.ACTION_ALIPAY_RESULT);
    }
}
