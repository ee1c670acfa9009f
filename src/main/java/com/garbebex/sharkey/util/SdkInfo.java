package com.garbebex.sharkey.util;

import android.content.Context;

/**
 * sdk环境信息: the Application context that SharkeyFuncImpl.init hands in.
 */
public class SdkInfo {

    private static final SdkInfo INSTANCE = new SdkInfo();

    private Context context;

    private SdkInfo() {}

    public static SdkInfo getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
