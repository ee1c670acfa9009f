/*
 * Pairs an app record with a success flag. failure builds a placeholder AppInfo that carries only
 * the group's two type names, so something can still be shown for that group.
 */
package com.brameza.xuepay.entity;

public class AppResult {
    public final boolean success;
    public final AppInfo app;

    public AppResult(boolean success, AppInfo app) {
        this.success = success;
        this.app = app;
    }

    public static AppResult success(AppInfo app) {
        return new AppResult(true, app);
    }

    public static AppResult failure(AppTypeGroup group) {
        AppInfo app = new AppInfo();
        app.setAppName(group.getAppTypeName());
        app.setEAppName(group.getEAppTypeName());
        return new AppResult(false, app);
    }
}
