package calbenor.util;

import android.util.Log;

/**
 * The wallet's log of APDUs, card answers and server replies.
 */
public class FileLogger {

    /**
     * All three write to logcat only, at debug, info and error level.
     */
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
