// Stand-in for the ICBC SDK's API factory (obfuscated name a, not served): hands out the billing stand-in ICBCAPI.
package com.icbc.a;

import android.content.Context;

import com.icbc.paysdk.ICBCAPI;

public class a_2 {

    public ICBCAPI a(Context context) {
        return new ICBCAPI();
    }

    public void b(Context context) {
    }
}
