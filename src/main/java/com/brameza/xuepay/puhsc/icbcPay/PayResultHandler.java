package com.brameza.xuepay.puhsc.icbcPay;

import android.app.Activity;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's receiver of ICBC pay results: a paid order is posted on the EventBus as a PayResult.
 */
public class PayResultHandler extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an Intent with "paid" set to true posts a result. A missing extra counts as unpaid.
        if (getIntent().getBooleanExtra("paid", false)) {
            EventBus.getDefault().post(new PayResult());
        }
        // Finishes right away whether or not a result was posted, and shows no view of its own.
        finish();
    }

    /**
     * An ICBC payment went through; web pages then show their result page.
     */
    public static class PayResult {
    }
}
