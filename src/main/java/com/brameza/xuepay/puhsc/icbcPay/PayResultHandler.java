package com.brameza.xuepay.puhsc.icbcPay;

/**
 * ICBC pay results: a paid order is posted on the EventBus as a PayResult.
 */
public class PayResultHandler {

    /**
     * An ICBC payment went through; web pages then show their result page.
     */
    public static class PayResult {
    }
}
