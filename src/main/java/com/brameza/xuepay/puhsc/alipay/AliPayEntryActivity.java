package com.brameza.xuepay.puhsc.alipay;

import android.app.Activity;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's receiver of Alipay pay results: a paid order is posted on the EventBus as an AliPayResult.
 */
public class AliPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an Intent with "paid" set to true posts a result. A missing extra counts as unpaid.
        if (getIntent().getBooleanExtra("paid", false)) {
            EventBus.getDefault().post(new AliPayResult());
        }
        // Finishes right away whether or not a result was posted, and shows no view of its own.
        finish();
    }

    /**
     * An Alipay payment went through; web pages then show their result page.
     */
    public static class AliPayResult {
    }
}
