package com.brameza.xuepay.puhsc.alipay;

/**
 * Alipay pay results: a paid order is posted on the EventBus as an AliPayResult.
 */
public class AliPayEntryActivity {

    /**
     * An Alipay payment went through; web pages then show their result page.
     */
    public static class AliPayResult {
    }
}
