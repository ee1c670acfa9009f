/*
 * Has the same success-or-placeholder shape as AppResult, plus a selected flag that can change
 * after construction. failure always starts unselected and fills its placeholder AppInfo with only
 * the group's two type names.
 */
package com.brameza.xuepay.entity;

public class SelectableAppResult {
    private final boolean success;
    private final AppInfo app;
    /**
     * The only mutable field. setSelected changes it in place, so every holder of the same
     * instance sees the new value.
     */
    private boolean selected;

    public SelectableAppResult(boolean success, AppInfo app, boolean selected) {
        this.success = success;
        this.app = app;
        this.selected = selected;
    }

    public boolean isSuccess() {
        return success;
    }

    public AppInfo getApp() {
        return app;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static SelectableAppResult success(AppInfo app, boolean selected) {
        return new SelectableAppResult(true, app, selected);
    }

    public static SelectableAppResult failure(AppTypeGroup group) {
        AppInfo app = new AppInfo();
        app.setAppName(group.getAppTypeName());
        app.setEAppName(group.getEAppTypeName());
        return new SelectableAppResult(false, app, false);
    }
}
