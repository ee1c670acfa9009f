// Stand-in for the ICBC pay SDK's checkout (obfuscated name d, not served): a billing stand-in, the order is answered
// through ICBCAPI (unpaid unless a test sets paid).
package com.icbc.paysdk.d;

import android.content.Context;

import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.c.b;
import com.icbc.paysdk.c.e;
import com.icbc.paysdk.c.f;

public class d {

    private static final d INSTANCE = new d();

    public static d a() {
        return INSTANCE;
    }

    public void a(b request) {
    }

    public void a(f request) {
    }

    /** Opens the checkout for the order; the result goes to the app's receiver of ICBC pay results. */
    public void a(Context context, e order) {
        ICBCAPI.answer(context, ICBCAPI.ACTION_PAY_RESULT);
    }
}
