// Stand-in for Umeng analytics (not served): the events are only written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void onProfileSignIn(String provider, String id) {
        log("sign-in " + provider + " " + id);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
        log("page " + page);
    }

    public static void onEvent(Context context, String event) {
        log("event " + event);
    }

    /**
     * Events only go to the log here, and only in debug mode. Umeng's SDK sends them to its
     * servers.
     */
    private static void log(String text) {
        if (debugMode) {
            Log.d("MobclickAgent", text);
        }
    }
}
