/*
 * Handles pairing callbacks from the Sharkey SDK only by writing log lines, without changing state
 * or showing UI.
 */
package com.brameza.synjonessportsbracelet;

import android.util.Log;

import com.garbebex.sharkey.sdk.api.conn.ISharkeyPairListener;

public class SharkeyPairListener implements ISharkeyPairListener {

    @Override
    public void onPairStatus(int status) {
        // -1 is the only status acted on; all other values are ignored.
        if (-1 == status) {
            Log.w("SharkeyPairListener", "onPairStatus show repair ui......");
        }
    }

    @Override
    public void onPairRes(int res) {
        // 0 means success, and any nonzero result is logged as a failure.
        if (0 != res) {
            Log.i("SharkeyPairListener", "onPairRes repair fail, show fail ui......");
        } else {
            Log.i("SharkeyPairListener", "onPairRes repair ok, dismiss ui......");
        }
    }
}
