/*
 * Wraps the "query_accinfo" JSON object, which Gson reads to reach the nested balance list.
 */
package com.brameza.xuepay.entity;

import com.google.gson.annotations.SerializedName;

public class AccountQuery {
    @SerializedName("query_accinfo")
    private AccInfoList queryAccInfo;

    public AccInfoList getQueryAccInfo() {
        return queryAccInfo;
    }
}
