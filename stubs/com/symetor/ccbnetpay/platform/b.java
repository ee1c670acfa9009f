// Stand-in for the CCB net-pay SDK's app/H5 pay (obfuscated name b, not served): a billing stand-in that answers cancelled.
package com.symetor.ccbnetpay.platform;

import android.app.Activity;

public class b {

    private final com.symetor.ccbnetpay.b.a_2 callback;

    private b(com.symetor.ccbnetpay.b.a_2 callback) {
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

        public a_2 a(Platform.PayStyle style) {
            return this;
        }

        public b a() {
            return new b(callback);
        }
    }
}
