/*
 * Sends e and i messages to Android's log through one gate. The Builder's setters change that
 * gate's switch, global tag and minimum priority for the whole process, so a setter call affects
 * every later message from any caller.
 */
package com.brameza.synjonessportsbracelet.utils;

import android.util.Log;

/**
 * Log helper: the Builder sets the process-wide switch, global tag and filter that e and i obey.
 */
public final class LogUtils {

    private static boolean logSwitch = true;
    private static String globalTag = "";
    private static int logFilter = Log.VERBOSE;

    private LogUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static class Builder {

        public Builder setLogSwitch(boolean logSwitch) {
            LogUtils.logSwitch = logSwitch;
            return this;
        }

        public Builder setGlobalTag(String tag) {
            // A null tag is kept as the empty string, which log reads as having no global tag.
            LogUtils.globalTag = tag == null ? "" : tag;
            return this;
        }

        public Builder setLog2FileSwitch(boolean log2FileSwitch) {
            return this;
        }

        public Builder setBorderSwitch(boolean borderSwitch) {
            return this;
        }

        /**
         * Only messages of this priority (Log.VERBOSE … Log.ERROR) or higher are written.
         */
        public Builder setLogFilter(int logFilter) {
            LogUtils.logFilter = logFilter;
            return this;
        }
    }

    public static void e(String msg) {
        log(Log.ERROR, globalTag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    private static void log(int priority, String tag, String msg) {
        // Example: with the filter at Log.INFO, both e (ERROR) and i (INFO) are written, but at
        // Log.ERROR i is dropped. A non-empty global tag replaces the tag the caller passed.
        if (logSwitch && priority >= logFilter) {
            Log.println(priority, globalTag.isEmpty() ? tag : globalTag, msg);
        }
    }
}
