// Stand-in for JAnalytics (analytics SDK, not served): nothing is collected.
package cn.jiguang.analytics.android.api;

public class JAnalyticsInterface {

    public static void setDebugMode(boolean debug) {
    }
}
