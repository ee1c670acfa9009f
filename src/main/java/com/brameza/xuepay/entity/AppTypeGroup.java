/*
 * Gson maps one category group: two type names, plus APPLIST kept as a raw JsonElement. Parsing of
 * the app list is left to the caller, which can use JsonUtils.listFromJsonElement to turn the
 * element into typed objects.
 */
package com.brameza.xuepay.entity;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 根据分类获取应用的分组JSON对象
 */

public class AppTypeGroup {

    @SerializedName("EAPPTYPENAME")
    private String eAppTypeName;
    @SerializedName("APPTYPENAME")
    private String appTypeName;
    /**
     * Kept untyped so that its shape is not fixed at parse time. setAppList can replace it after
     * parsing.
     */
    @SerializedName("APPLIST")
    private JsonElement appList;

    public String getEAppTypeName() {
        return eAppTypeName;
    }

    public String getAppTypeName() {
        return appTypeName;
    }

    public void setAppTypeName(String appTypeName) {
        this.appTypeName = appTypeName;
    }

    public JsonElement getAppList() {
        return appList;
    }

    public void setAppList(JsonElement apps) {
        this.appList = apps;
    }
}
