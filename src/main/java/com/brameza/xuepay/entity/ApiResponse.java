/*
 * Holds the portal's common answer as Gson reads it: the success flag and message, plus data, list
 * and rows kept as raw JSON trees. Each caller parses the shape it expects; for example,
 * CampusCardActivity turns list into AppTypeGroup objects. A key missing from the answer leaves
 * its field null, or false for success.
 */
package com.brameza.xuepay.entity;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 接口的通用返回对象: success flag, message, and the data, list or rows the call answers.
 */
public class ApiResponse {

    @SerializedName("success")
    private boolean success;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private JsonElement data;
    @SerializedName("list")
    private JsonElement list;
    @SerializedName("rows")
    private JsonElement rows;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getData() {
        return data;
    }

    public JsonElement getList() {
        return list;
    }

    public JsonElement getRows() {
        return rows;
    }
}
