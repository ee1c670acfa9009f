// Stand-in for the Getui push SDK (not served): nothing is pushed.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * Does nothing in this stub; Getui's PushManager starts its push service from this call.
     */
    public void initialize(Context context, Class serviceClass) {
    }
}
