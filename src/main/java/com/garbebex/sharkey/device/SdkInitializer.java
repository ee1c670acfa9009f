package com.garbebex.sharkey.device;

import android.content.Context;

import com.garbebex.sharkey.util.SdkInfo;

/**
 * 请求前的sdk初始化: the device server requests run with the context that init set.
 */
public class SdkInitializer {

    /**
     * No instances; only the static method is used.
     */
    private SdkInitializer() {}

    /**
     * Must run before any device server request, since those requests use this context.
     */
    public static void initialize(Context context) {
        SdkInfo.getInstance().init(context);
    }
}
