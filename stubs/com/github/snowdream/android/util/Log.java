package com.github.snowdream.android.util;

// Stand-in for snowdream android-log's Log (not served; its members keep the callers' obfuscated names): holds the settings LogConfig makes and writes to android.util.Log.

/**
 * Log settings: level, switches, prefix, tag and file path generator; a() applies them.
 */
public class Log {

    public enum LEVEL {
        VERBOSE, DEBUG, INFO, WARN, ERROR
    }

    private static LEVEL level = LEVEL.DEBUG;

    private static boolean enabled = true;

    private static boolean console = true;

    private static boolean file;

    private static boolean thread;

    private static String prefix = "";

    private static String tag = "Log";

    private static a_2 pathGenerator;

    private Log() {
    }

    /** log level */
    public static void a(LEVEL l) {
        level = l;
    }

    /** logging on or off */
    public static void a(boolean b) {
        enabled = b;
    }

    /** to the console */
    public static void b(boolean b) {
        console = b;
    }

    /** to a file (through the path generator) */
    public static void c(boolean b) {
        file = b;
    }

    /** thread name in each line */
    public static void d(boolean b) {
        thread = b;
    }

    /** line prefix */
    public static void c(String p) {
        prefix = p;
    }

    /** global tag */
    public static void b(String t) {
        tag = t;
    }

    /** file path generator */
    public static void a(a_2 generator) {
        pathGenerator = generator;
    }

    /** applies the settings */
    public static void a() {
        if (enabled && console) {
            android.util.Log.i(tag, prefix + "log level " + level + (file && pathGenerator != null
                    ? ", file " + pathGenerator.path() : "") + (thread ? ", thread names" : ""));
        }
    }
}
