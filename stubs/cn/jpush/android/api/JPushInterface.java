// Stand-in for JPush (push service SDK, not served): the app stops push at start and the message switch resumes it; nothing is pushed.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void stopCrashHandler(Context context) {
    }

    /**
     * Unlike JPush, no result is ever reported.
     */
    public static void deleteAlias(Context context, int sequence) {
    }

    public static void cleanTags(Context context, int sequence) {
    }
}
