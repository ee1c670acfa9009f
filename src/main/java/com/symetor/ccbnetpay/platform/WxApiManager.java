/*
 * Gives one shared holder for an IWXAPI handle and its app id, reached only through getInstance.
 */
package com.symetor.ccbnetpay.platform;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WxApiManager {
    private IWXAPI api;

    public IWXAPI getApi() {
        return api;
    }

    public String getAppId() {
        return appId;
    }

    private String appId;
    private WxApiManager(){
    }
    /**
     * The JVM initializes InstanceHolder on the first getInstance call, so exactly one
     * WxApiManager is created, and only when it is first needed.
     */
    private static class InstanceHolder{
        private static final WxApiManager INSTANCE = new WxApiManager();
    }
    public static final WxApiManager getInstance(){
        return InstanceHolder.INSTANCE;
    }
}
