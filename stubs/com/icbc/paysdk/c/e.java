// Stand-in for the ICBC pay SDK's checkout order (obfuscated name e, not served): holds the order as the callers set it.
package com.icbc.paysdk.c;

public class e {

    String shopName, totalAmount, shopCode, mallOrderId;

    public void a(String shopName) {
        this.shopName = shopName;
    }

    public void b(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void c(String shopCode) {
        this.shopCode = shopCode;
    }

    public void d(String mallOrderId) {
        this.mallOrderId = mallOrderId;
    }
}
