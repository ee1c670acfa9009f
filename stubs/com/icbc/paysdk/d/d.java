// Stand-in for the ICBC pay SDK's checkout (obfuscated name d, not served): a billing stand-in, no order is ever paid.
package com.icbc.paysdk.d;

import android.content.Context;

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

    /** Opens the checkout for the order; the stand-in's checkout is always left unpaid. */
    public void a(Context context, e order) {
    }
}
