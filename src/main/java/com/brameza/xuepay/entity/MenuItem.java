/*
 * Gson fills a menu entry's display name and path from the NAME and PATH keys.
 */
package com.brameza.xuepay.entity;

import com.google.gson.annotations.SerializedName;

public class MenuItem {

    @SerializedName("NAME")
    private String name;
    @SerializedName("PATH")
    private String path;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
