// Stand-in for the ICBC pay SDK's ICBCAPI (not served): a billing stand-in, no request is ever paid.
package com.icbc.paysdk;

import android.content.Context;

import com.icbc.paysdk.c.b;

public class ICBCAPI {

    public void a(Context context, b request) {
    }
}
