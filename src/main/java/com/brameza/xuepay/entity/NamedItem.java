/*
 * Gson reads the upper-case ID key and the mixed-case Name key. Gson matches key case exactly, so
 * the JSON has to use the same spelling.
 */
package com.brameza.xuepay.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 包含了唯一标识和名字的最简单的对象
 */
public class NamedItem {
    @SerializedName("ID")
    private String id;
    @SerializedName("Name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
