// Stand-in for the ICBC pay SDK's ICBCAPI (not served): a billing stand-in that answers every pay unpaid (cancelled)
// through the app's receiver of the result, unless a test's own call sets paid.
package com.icbc.paysdk;

import android.content.Context;
import android.content.Intent;

import com.icbc.paysdk.c.b;

public class ICBCAPI {

    /** The results the SDK hands to the app: ICBC pay and its Alipay pay, each to the receiver the manifest names. */
    public static final String ACTION_PAY_RESULT = "com.icbc.paysdk.PAY_RESULT";
    public static final String ACTION_ALIPAY_RESULT = "com.icbc.paysdk.ALIPAY_RESULT";

    /** The answer to the pays; only a test sets it. */
    public static boolean paid;

    public void a(Context context, b request) {
        answer(context, ACTION_PAY_RESULT);
    }

    /** Starts the app's receiver of action with the result ("paid"). */
    public static void answer(Context context, String action) {
        context.startActivity(new Intent(action).setPackage(context.getPackageName()).putExtra("paid", paid));
    }
}
