package com.garbebex.sharkey.sdk;

/**
 * sdk配置: version, execution mode (2 production, other values test) and the device server's address.
 */
public final class SdkConf {

    private static final String SDK_VERSION = "1.0.0";

    private static int exeMode = 2;

    private static String serverUrl;

    private SdkConf() {}

    public static void enableTestMode(boolean testMode) {
        exeMode = testMode ? 1 : 2;
    }

    public static int getExeMode() {
        return exeMode;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * @param url base URL (ending in "/") of the device server the app is set to use, e.g. the stand-in
     */
    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static String getServerUrl() {
        return serverUrl;
    }
}
