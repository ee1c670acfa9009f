// Stand-in for the CCB net-pay SDK's WeChat pay (obfuscated name c, not served): a billing stand-in that answers cancelled.
package com.symetor.ccbnetpay.platform;

import android.app.Activity;

public class c {

    private final com.symetor.ccbnetpay.b.a_2 callback;

    private c(com.symetor.ccbnetpay.b.a_2 callback) {
        this.callback = callback;
    }

    /** Pays the order; the stand-in's order is always cancelled. */
    public void a() {
        callback.a("cancelled");
    }

    public static class a_2 {
        private com.symetor.ccbnetpay.b.a_2 callback;

        public a_2 a(Activity activity) {
            return this;
        }

        public a_2 a(com.symetor.ccbnetpay.b.a_2 callback) {
            this.callback = callback;
            return this;
        }

        public a_2 a(String params) {
            return this;
        }

        public c a() {
            return new c(callback);
        }
    }
}
