package com.garbebex.sharkey.sdk.api.ser;

/**
 * 设备服务接口工厂
 */
public class SerApiFactory {

    private static final ISharkeySerApi INSTANCE = new ISharkeySerApi() {};

    private SerApiFactory() {}

    public static ISharkeySerApi getInstance() {
        return INSTANCE;
    }
}
